/*
 * Shows bet details handed over in the intent. A serializable list of match items under
 * BUNDLE_INFO feeds the list adapter, while the BUNDLE_CHUAN and BUNDLE_ZHU strings fill two text
 * views. With no extras at all, nothing is set and the list gets no adapter.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.TouZhuDetailAdapter;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

public class TouZhuDetailActivity extends BaseActivity {

	private static final String TAG = "TouZhuDetailActivity";

	private TextView mPassTypeView;

	private TextView mPassTouView;

	private ListView mListView;

	private TouZhuDetailAdapter mAdapter;

	private ArrayList<HeMaiMatchItem> list;

	public static final String BUNDLE_INFO = "bundle_info";

	public static final String BUNDLE_ZHU = "bundle_zhu";

	public static final String BUNDLE_CHUAN = "bundle_chuan";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_detail);

		initView();
		init();
	}

	private void initView() {
		mPassTypeView = (TextView) findViewById(R.id.lottery_detail_chuan_textview);

		mPassTouView = (TextView) findViewById(R.id.lottery_detail_touzhu_textview);

		this.setTitleLeftButtonVisibility(true);
	}

	private void init() {
		setCenterTitle(R.string.touzhu_detail);

		mListView = (ListView) findViewById(R.id.lottery_detail_listview);

		Bundle extras = getIntent().getExtras();

		if (null != extras) {
			// The cast is unchecked, so a wrong type in BUNDLE_INFO fails only when the adapter
			// uses the items.
			list = (ArrayList<HeMaiMatchItem>) extras.getSerializable(BUNDLE_INFO);
			String chuan = extras.getString(BUNDLE_CHUAN);
			if (null != chuan)
				mPassTypeView.setText(chuan.replaceAll("x", "串"));

			if (null != list) {
				PalLog.d(TAG, " list size:" + list.size());
			}

			String zhu = extras.getString(BUNDLE_ZHU);
			mPassTouView.setText(zhu);
			// The adapter is built once and holds the list read above, which is null when
			// BUNDLE_INFO is absent.
			if (null == mAdapter) {
				mAdapter = new TouZhuDetailAdapter(this, list);
			}

			mListView.setAdapter(mAdapter);
		}
	}
}
