/*
 * A template base for activities: onCreate calls loadViewLayout, findView, setListener and
 * initData in that order. Subclasses can therefore rely on their views being found before
 * listeners are attached and data is loaded. A click on the title's left button finishes the
 * activity, and every other click goes to onClickEvent.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.R;

public abstract class SubBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		loadViewLayout();//加载布局
		findView();//查找控件
		setListener();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			onLeftButtonClick();
			return;
		}
		onClickEvent(v);
	}

	//点击left_button，销毁当前activity
	@Override
	protected void onLeftButtonClick() {
		finish();
	}

	protected abstract void loadViewLayout();

	protected abstract void findView();
	
	protected abstract void setListener();

	protected abstract void onClickEvent(View v);

	protected abstract void initData();

}
