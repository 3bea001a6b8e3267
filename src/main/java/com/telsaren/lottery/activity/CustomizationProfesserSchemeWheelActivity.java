/*
 * Picker screen that shows a wheel of options for one scheme factor. The intent's "factor" chooses
 * the set: 0 gives eight extra-match options plus the professor's recent record and a description,
 * and any other value gives ten chase-period options with ll2 hidden. The intent's "index" sets
 * the starting item. Confirm writes the current item back as "index" into the same intent and
 * finishes with result 1011; cancel, or a touch that reaches the activity, finishes with no
 * result.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.wheelview.WheelView;
import com.telsaren.newlottery.client.ListWheelAdapter;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.util.ArrayList;
import java.util.List;

public class CustomizationProfesserSchemeWheelActivity extends Activity implements View.OnClickListener {

	WheelView wheelview;
	private LinearLayout layout;
	TextView tv_detail, tv_desc_add;
	private String recentProfesser;
	private int factor;
	/**
	 * Launching intent, kept so that confirm can return it with the chosen index.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customizationprofesser_scheme_wheelview);
		wheelview = getView(R.id.wheelview_view);
		findViewById(R.id.match_cancel).setOnClickListener(this);
		findViewById(R.id.match_confirm).setOnClickListener(this);
		tv_detail = (TextView) getView(R.id.tv_detail);
		tv_desc_add = (TextView) getView(R.id.tv_desc_add);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// 拦截弹层内部点击,避免触发外部关闭
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		initData();
	}
	private void initData(){
		List<String> list = new ArrayList<String>();
		intent = getIntent();
		factor = intent.getIntExtra("factor", 0);
		if(factor==0){
			list.add(getResources().getString(R.string.cust_scheme_factor1_0));
			list.add(getResources().getString(R.string.cust_scheme_factor1_1));
			list.add(getResources().getString(R.string.cust_scheme_factor1_2));
			list.add(getResources().getString(R.string.cust_scheme_factor1_3));
			list.add(getResources().getString(R.string.cust_scheme_factor1_4));
			list.add(getResources().getString(R.string.cust_scheme_factor1_5));
			list.add(getResources().getString(R.string.cust_scheme_factor1_6));
			list.add(getResources().getString(R.string.cust_scheme_factor1_7));
			recentProfesser=intent.getStringExtra("professerRecent");
			// Only factor 0 reads professerRecent, so the other set does not need it.
			initDetailRecentProfessor();
		}else{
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
			// For chase periods, the ll2 section that holds the recent-record views is hidden.
			findViewById(R.id.ll2).setVisibility(View.GONE);
		}
		
		ListWheelAdapter adapter = new ListWheelAdapter(list);
		wheelview.setAdapter(adapter);
		wheelview.setCurrentItem(intent.getIntExtra("index", 0));
	
		
	}
	private void initDetailRecentProfessor() {
		ArrayList<String> list=new ArrayList<String>();
		// Splits on a literal "|"; the pipe is escaped because split takes a regex.
		String[]recentProfesserArray= recentProfesser.split("\\|");
		for(String temp:recentProfesserArray){
			// Each token becomes a "customizationprofesser_w_" name, and the list goes to
			// CPBCharSequenceTool with factor 0.8.
			list.add("customizationprofesser_w_"+temp);
		}
		int totalNumber=0,parseNumber=0;
		boolean hitOne=false;
		// Walks back from the last token, counting non-"1" tokens. "1|0|0" stops on the "0" after
		// the "1" and gives 2. "1|2|0" reaches the "1", so hitOne makes it 0. "2|3|4" has no "1"
		// and gives 3.
		for(int j=recentProfesserArray.length-1;j>=0;j--){
			//遇到1则不计数
			if(recentProfesserArray[j].equals("1")){
				hitOne=true;
				break;
			}else{
				parseNumber++;
				//看是不是初始值为0的情况,则跳出计数,取那个0的位置和那个1的位置
				if(j>0&&(recentProfesserArray[j].equals("0"))&&(recentProfesserArray[j-1].equals("1"))){
					break;
				}
			}
		}
		if(!hitOne){
			totalNumber=parseNumber;
		}
		tv_detail.setText(CPBCharSequenceTool.getCharSequence(list, this, 0.8));
		// Counts 0 to 7 get their own text; any other count falls back to desc0.
		tv_desc_add.setText(getResources().getString(getDescStringId(totalNumber)));
	}
	/**
	 * The generic return type lets callers assign the found view without a cast; on
	 * ClassCastException it logs and rethrows.
	 */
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
		case R.id.match_cancel:
			finish();
			break;
		case R.id.match_confirm:
			// The index is written into the incoming intent, which the caller's onActivityResult
			// reads for request 10 or 11.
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
		finish();
		return true;
	}
	
	private int getDescStringId(int totalNumber){
		// The default desc0 also covers any count outside 0 to 7.
		int desc=R.string.cust_scheme_desc0;
		switch (totalNumber) {
		case 0:
			desc=R.string.cust_scheme_desc0;
			break;
		case 1:
			desc=R.string.cust_scheme_desc1;
			break;
		case 2:
			desc=R.string.cust_scheme_desc2;
			break;
		case 3:
			desc=R.string.cust_scheme_desc3;
			break;
		case 4:
			desc=R.string.cust_scheme_desc4;
			break;
		case 5:
			desc=R.string.cust_scheme_desc5;
			break;
		case 6:
			desc=R.string.cust_scheme_desc6;
			break;
		case 7:
			desc=R.string.cust_scheme_desc7;
			break;
		}
		return desc;
		
	}
}
