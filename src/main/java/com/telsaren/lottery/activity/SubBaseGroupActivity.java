/*
 * Works like SubBaseActivity but extends BaseGroupActivity, and it loads data before attaching
 * listeners. The order is layout, view lookup, initData, then setListener. The left title button
 * finishes the activity, and every other click goes to onClickEvent.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.R;

/**
     * 业务子页面
     * 
     * 页面碎片
     */
    public abstract class SubBaseGroupActivity extends BaseGroupActivity {

    	/**
    	 * 初始化页面法则
    	 * <p>
    	 * 1.加载布局
    	 * <p>
    	 * 2.初始化控件
    	 * <p>
    	 * 3.初始化数据
    	 * <p>
    	 * 4.设置监听
    	 * 
    	 */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init();
        }

        /**
         * 初始化控件、数据
         */
        private void init() {
            loadViewLayout();
            // This is the abstract no-argument hook, an overload separate from the framework's
            // findViewById(int), which subclasses still call to locate views.
            findViewById();
            initData();
            // Listeners are set after initData, so anything initData triggers runs before these
            // listeners exist.
            setListener();
        }

        /**
         * 加载布局
         */
        protected abstract void loadViewLayout();

        /**
         * 初始化控件
         */
        protected abstract void findViewById();

        /**
         * 设置监听
         */
        protected abstract void setListener();

        /**
         * 初始化数据
         */
        protected abstract void initData();

        /**
         * 点击事件
         * 
         * @param view
         */
        protected abstract void onClickEvent(View view);

        /**
         * 具体实现代码请在子类中完成 处理OnClick()
         * 
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The left_button id is kept for closing the screen, so subclasses never receive it in
            // onClickEvent.
            if (v.getId() != R.id.left_button) {
                onClickEvent(v);
            } else {
                // 点击返回按钮
                onLeftButtonClick();
            }
        }

        /**
         * 点击返回按钮事件
         */
        @Override
        protected void onLeftButtonClick() {
            finish();
        }
    }
