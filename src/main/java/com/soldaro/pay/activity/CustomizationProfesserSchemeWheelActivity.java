/*
 * A wheel picker that opens over its caller to choose one scheme factor, picked by the "factor"
 * extra and starting at the "index" extra. Factor 0 also draws the expert's recent record as
 * images. Under it goes a description chosen by how many results follow the last "1". Confirm
 * returns the chosen index with result code 1011, while cancel or a touch outside the popup just
 * closes.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.client.ListWheelAdapter;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.view.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 智能获奖点选
 */
public class CustomizationProfesserSchemeWheelActivity extends Activity implements View.OnClickListener {
	WheelView wheelview;
	private LinearLayout layout;
	private Intent intent;
	private int factor; // 表示哪个因子
	private String recentProfesser; // 表示最新的定制专家战绩
	TextView tv_detail;
	TextView tv_desc_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customizationprofesser_scheme_wheelview);

		wheelview = getView(com.telsaren.lottery.R.id.wheelview_view);
		findViewById(com.telsaren.lottery.R.id.match_cancel).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.match_confirm).setOnClickListener(this);

		tv_detail = (TextView) getView(com.telsaren.lottery.R.id.tv_detail); // 已发生的详情
		tv_desc_add = (TextView) getView(com.telsaren.lottery.R.id.tv_desc_add); // 根据和顺序方式加的描述
		// 弹出区域内的点击在此消费，不会走到 onTouchEvent 而关闭界面
		layout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.pop_layout);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		initData();
	}

	private void initData() {
		ArrayList<String> list = new ArrayList<String>();
		intent = getIntent();
		// Any factor other than 0 shows the ten chase-count entries.
		factor = intent.getIntExtra("factor", 0);
		if (factor == 0) {
			list.add(getResources().getString(R.string.cust_scheme_factor1_0));
			list.add(getResources().getString(R.string.cust_scheme_factor1_1));
			list.add(getResources().getString(R.string.cust_scheme_factor1_2));
			list.add(getResources().getString(R.string.cust_scheme_factor1_3));
			list.add(getResources().getString(R.string.cust_scheme_factor1_4));
			list.add(getResources().getString(R.string.cust_scheme_factor1_5));
			list.add(getResources().getString(R.string.cust_scheme_factor1_6));
			list.add(getResources().getString(R.string.cust_scheme_factor1_7));
			// initDetailRecentProfessor splits this string, so factor 0 needs the
			// "professerRecent" extra to be present.
			recentProfesser = intent.getStringExtra("professerRecent");
			initDetailRecentProfessor();
		} else {
			list.add(getResources().getString(R.string.cust_scheme_factor2_1));
			list.add(getResources().getString(R.string.cust_scheme_factor2_2));
			list.add(getResources().getString(R.string.cust_scheme_factor2_3));
			list.add(getResources().getString(R.string.cust_scheme_factor2_4));
			list.add(getResources().getString(R.string.cust_scheme_factor2_5));
			list.add(getResources().getString(R.string.cust_scheme_factor2_6));
			list.add(getResources().getString(R.string.cust_scheme_factor2_7));
			list.add(getResources().getString(R.string.cust_scheme_factor2_8));
			list.add(getResources().getString(R.string.cust_scheme_factor2_9));
			list.add(getResources().getString(R.string.cust_scheme_factor2_10));
			// ll2 is hidden because the chase-count picker draws no recent record.
			findViewById(com.telsaren.lottery.R.id.ll2).setVisibility(View.GONE);
		}
		ListWheelAdapter adapter = new ListWheelAdapter<String>(list);
		wheelview.setAdapter(adapter);

		int index = intent.getIntExtra("index", 0);
		wheelview.setCurrentItem(index);// 设置item
	}

	/**
	 * 使用CPBCharSequenceTool工具显示最近战绩，并设置战绩描述
	 */
	private void initDetailRecentProfessor() {
		ArrayList<String> mImageNameList = new ArrayList<String>();
		// 截取定制专家最近战绩字符串
		String[] recentProfessor = recentProfesser.split("\\" + "|");
		for (String imageName : recentProfessor) {
			mImageNameList.add("customizationprofesser_w_" + imageName);
		}
		int count = 0;
		boolean lastWin = false;
		// 从最近一期往前数，直到遇到"1"或者"1"后面紧跟的"0"
		outer: for (int i = recentProfessor.length - 1; i >= 0; i--) {
			if (recentProfessor[i].equals("1")) {
				lastWin = true;
				break outer;
			} else {
				count++;
				if (recentProfessor[i].equals("0") && i > 0 && recentProfessor[i - 1].equals("1")) {
					break outer;
				}
			}
		}
		// After a win the count is ignored and the first description is used.
		int descCount = lastWin ? 0 : count;
		CharSequence dd = CPBCharSequenceTool.getCharSequence(mImageNameList, this, 0.8);
		tv_detail.setText(dd);
		tv_desc_add.setText(getResources().getString(getDescStringId(descCount)));
	}

	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {
		try {
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			PalLog.e("getView", "Could not cast View to concrete class." + ex);
			throw ex;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.match_cancel:
			finish();
			break;
		case com.telsaren.lottery.R.id.match_confirm:
			// Returns the same intent that started this activity, with "index" overwritten, so the
			// caller gets its own extras back together with the chosen position.
			intent.putExtra("index", wheelview.getCurrentItem());
			setResult(1011, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches no view consumes, such as those outside pop_layout, close the picker without
		// setting a result, so the caller sees a code other than 1011.
		finish();
		return true;
	}

	/**
	 * 根据相应战绩得到战绩描述的stringId
	 */
	private int getDescStringId(int count) {
		// Counts 1 to 7 get their own text; 0 and any count above 7 fall back to
		// cust_scheme_desc0.
		int res = R.string.cust_scheme_desc0;
		switch (count) {
		case 1:
			res = R.string.cust_scheme_desc1;
			break;
		case 2:
			res = R.string.cust_scheme_desc2;
			break;
		case 3:
			res = R.string.cust_scheme_desc3;
			break;
		case 4:
			res = R.string.cust_scheme_desc4;
			break;

		case 5:
			res = R.string.cust_scheme_desc5;
			break;
		case 6:
			res = R.string.cust_scheme_desc6;
			break;
		case 7:
			res = R.string.cust_scheme_desc7;
			break;
		}
		return res;
	}
}
