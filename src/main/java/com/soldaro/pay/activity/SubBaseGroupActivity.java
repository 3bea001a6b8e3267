/*
 * The same template built on BaseGroupActivity, except that initData runs before setListener. Data
 * setup in a subclass therefore cannot rely on its listeners being attached yet. Left-button
 * clicks finish the activity, and every other click reaches onClickEvent.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.R;

public abstract class SubBaseGroupActivity extends BaseGroupActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		loadViewLayout();
		findViewById();
		initData();
		setListener();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.left_button:
			onLeftButtonClick();
			return;

		default:
			break;
		}
		
		
		onClickEvent(v);
	}

	protected abstract void loadViewLayout();

	protected abstract void initData();

	protected abstract void setListener();

	protected abstract void findViewById();

	protected abstract void onClickEvent(View v);

	@Override
	protected void onLeftButtonClick() {
		finish();
	}
	
}
