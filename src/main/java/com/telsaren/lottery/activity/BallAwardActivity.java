/*
 * Shows the award_info_activity layout in a window without a title bar.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.telsaren.lottery.R;

public class BallAwardActivity extends BaseActivity{
	private static final String TAG = "BallAwardActivity";
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_info_activity);
		initData();
		initView();
	}
	private void initData(){
		
	}
	private void initView(){
		
	}
	
}
