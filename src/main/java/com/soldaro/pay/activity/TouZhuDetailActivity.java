/*
 * Shows the matches of a bet order. The list comes from a serialized list of match items passed in
 * the intent extras, and two text views show the pass type and bet text from the same extras. All
 * data is read once in onCreate through initView and then init, in that order, because init writes
 * into the views that initView finds.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiMatchItem;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.TouZhuDetailAdapter;

import java.util.ArrayList;

/**
 * 合买注单详情界面
 */
public class TouZhuDetailActivity extends BaseActivity {
	public static final String BUNDLE_INFO = "bundle_info";
	public static final String BUNDLE_CHUAN = "bundle_chuan";
	public static final String BUNDLE_ZHU = "bundle_zhu";
	private static final String TAG = "TouZhuDetailActivity";
	private ListView mListView;
	private TextView mPassTypeView;
	private TextView mPassTouView;
	
	/**
	 * 传进来的数据集合
	 */
	private ArrayList<HeMaiMatchItem> list;
	private TouZhuDetailAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_detail);
		initView();
		init();
	}

	private void initView() {
		mPassTypeView = (TextView) findViewById(com.telsaren.lottery.R.id.lottery_detail_chuan_textview);
		mPassTouView = (TextView) findViewById(com.telsaren.lottery.R.id.lottery_detail_touzhu_textview);
		setTitleLeftButtonVisibility(true);
	}

	private void init() {
		setCenterTitle(R.string.touzhu_detail);
		//对listview进行赋值
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.lottery_detail_listview);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, the list, the pass-type text and the adapter are all left unset.
		if(bundle != null){
			list = (ArrayList<HeMaiMatchItem>) bundle.getSerializable(BUNDLE_INFO);
			String chuan = bundle.getString(BUNDLE_CHUAN);
			if(chuan != null){
				// Turns each "x" into the Chinese pass character; for example, "2x1" becomes
				// "2串1".
				chuan=chuan.replaceAll("x", "串");
				mPassTypeView.setText(chuan);
			}
			if(list != null){
				PalLog.d(TAG, " list size:" + list.size());
			}
			mPassTouView.setText(bundle.getString(BUNDLE_ZHU));
			// The adapter is built only once and may receive a null list when BUNDLE_INFO is
			// absent.
			if(mAdapter == null){
				mAdapter = new TouZhuDetailAdapter(TouZhuDetailActivity.this, list);
			}
			mListView.setAdapter(mAdapter);
		}
	}
}
