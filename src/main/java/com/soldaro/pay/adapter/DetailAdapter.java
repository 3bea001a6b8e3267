/*
 * Base adapter for plan detail pages, holding an untyped data list, the lottery type and an expand
 * flag. getView returns null here, and the protected fields are left for overriding classes to
 * use. Collapsing makes getCount return 0, so the list shows no rows while mDataList keeps its
 * contents.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 所有方案类型detail页面的adapter
 * 
 */
public class DetailAdapter extends BaseAdapter {
	//上下文
	protected Context mContext;
	//Inflater
	protected LayoutInflater mInflater;
	//内容数据，ArrayList类型，包含所有的分期方案的对象
	protected ArrayList<Object> mDataList;
	//彩种
	protected String mLotteryType;
	//显示或隐藏标志
	protected boolean mExpand = true;
	
	public DetailAdapter(Context context, ArrayList<Object> dataList, String lotteryType) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDataList = dataList;
		mLotteryType = lotteryType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * 设置数据改变完毕以后 通知刷新
	 * 
	 */
	public void setData(ArrayList<Object> dataList) {
		this.mDataList = dataList;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 控制显示或隐藏
	 * 
	 */
	public void setExpand(boolean expand) {
		// Refreshes only when the flag actually changes, so repeated calls with the same value
		// cost nothing.
		if (this.mExpand != expand) {
			this.mExpand = expand;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 返回是否展开的标志
	 * 
	 */
	public boolean getExpand() {
		return this.mExpand;
	}
	
	@Override
	public int getCount() {
		// When collapsed the list reports 0 rows, but getItem still indexes into mDataList.
		if (mExpand) {
			return mDataList.size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

}
