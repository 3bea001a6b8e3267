/*
 * Base for business screens that runs four hooks in a fixed order right after the parent's
 * onCreate: layout, view lookup, listeners, then data. Clicks on the left title button close the
 * screen, and all other clicks go to onClickEvent.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.R;

/**
 * 业务页面BaseActivity
 * 
 */
public abstract class SubBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 初始化控件、数据
	 */
	private void init()
	{
		// findView relies on the content view that loadViewLayout sets, so this order must hold.
		loadViewLayout();
		findView();
		setListener();
		initData();
	}

	/**
	 * 初始化布局
	 */
	protected abstract void loadViewLayout();

	/**
	 * findView
	 */
	protected abstract void findView();
	
	/**
	 * 设置监听
	 */
	protected abstract void setListener();
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	

	/**
	 * 在此处理OnClick()
	 * 
	 * @param v
	 */
	protected abstract void onClickEvent(View v);

	/**
	 * 具体实现代码请在子类中完成 处理OnClick()
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() != R.id.left_button)
		{
			onClickEvent(v);
		}
		else
		{
			// 点击返回按钮
			onLeftButtonClick();
		}
	}

	/**
	 * 点击返回按钮事件
	 */
	@Override
	protected void onLeftButtonClick()
	{
		finish();
	}
}
