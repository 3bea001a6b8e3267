/*
 * Base class for the scheme detail list adapters. The constructor turns the lowercased
 * info.lotteryType into a type code through ComTools.LotteryTypeMap and takes its rows from
 * info.htmlViewItems. Subclasses supply getView, and mVisiable switches the list between showing
 * all its rows and showing none.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.newlottery.util.ComTools;

import java.util.ArrayList;

public abstract class SchemeInfoDetailBaseAdapter extends BaseAdapter {

	
	private static final String TAG = "GroupBuyDetailListAdapter";
	
	public Context mContext;
	
	public LayoutInflater mInflater;
	
	public boolean mVisiable = true;
	
	public SchemeInfo info;
	
	public ArrayList<BetInfoItem> mDataList;
	
	public int mLotteryType;
	
	public SchemeInfoDetailBaseAdapter(Context context, SchemeInfo info) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// info.lotteryType must not be null. The type must also have an entry in the map, since
		// unboxing a missing value throws a NullPointerException.
		int lotteryTypeObj = ComTools.LotteryTypeMap.get(info.lotteryType.toLowerCase());
		mLotteryType = lotteryTypeObj;
		this.info = info;
		// The adapter holds the same list reference as info, so changes to info.htmlViewItems
		// appear after notifyDataSetChanged.
		mDataList = info.htmlViewItems;
	}
	
	public void setVisiable(boolean isVisiable) {
		mVisiable = isVisiable;
		// Makes the attached list ask getCount again, so passing false collapses it to zero rows.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (mVisiable) {
			return mDataList.size();
		}
		return 0;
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
