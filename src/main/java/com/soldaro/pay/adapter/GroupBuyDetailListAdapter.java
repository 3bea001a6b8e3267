/*
 * Abstract base that holds the state shared by the bet lists of a scheme's detail screen: context,
 * inflater, bet items, lottery type, an optional SchemeInfo and a visibility flag. Subclasses
 * supply the rows. getCount reports zero rows while hidden, so setVisiable collapses or expands
 * the list without touching its data.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.parcelable.SchemeInfo;

import java.util.ArrayList;

public abstract  class GroupBuyDetailListAdapter extends BaseAdapter {
	private static final String TAG = "GroupBuyDetailListAdapter";
	public Context mContext;
	public SchemeInfo hmInfo;
	public LayoutInflater mInflater;
	public ArrayList<BetInfoItem> mDataList;
	public int mLotteryType;
	/**
	 * Starts visible, so rows show until setVisiable(false) is called.
	 */
	public boolean mVisiable = true;
	

	public GroupBuyDetailListAdapter(Context context, int lotteryType, ArrayList<BetInfoItem> list) {		
		mContext =context;
		mDataList = list;
		mLotteryType = lotteryType;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Unlike the first constructor, which leaves hmInfo null until setHeiMaiInfo is called, this
	 * one also sets it.
	 */
	public GroupBuyDetailListAdapter(Context context, int lotteryType, ArrayList<BetInfoItem> list, SchemeInfo hmInfo) {
		mContext =context;
		mDataList = list;
		mLotteryType = lotteryType;
		mInflater = LayoutInflater.from(mContext);
		this.hmInfo = hmInfo;
	}
	
	/**
	 * Does not notify the list, so views already drawn keep the old info until the next refresh.
	 */
	public void setHeiMaiInfo(SchemeInfo hmInfo){
		this.hmInfo = hmInfo;
	}

	/**
	 * Notifies so the list calls getCount again and shows or drops every row at once.
	 */
	public void setVisiable(boolean isVisiable) {
		mVisiable = isVisiable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mVisiable) {
			count = mDataList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
