/*
 * Builds stake rows for a scheme whose info object is an HeMaiQXCInfo. For each position, getView
 * asks that object for a mode text and a number sequence and puts them in two TextViews; mDataList
 * only sets how many rows exist. A row is inflated only when no view is recycled, gets the
 * tc_default colour on its mode view at that point, and stores a Holder tag so reused views skip
 * the lookups.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.parcelable.HeMaiQXCInfo;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuyQXCDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuySFCDetailAdapter";
	protected boolean mExpand = true;

	/**
	 * This field hides the inherited list of the same name; getCount reads this one, and the
	 * constructor fills it with the same list it passes to super.
	 */
	protected ArrayList<Object> mDataList;
	
	private HeMaiQXCInfo mQXCInfo;
	
	public GroupBuyQXCDetailAdapter(Context context, int year,
			ArrayList dataList, SchemeInfo info) {
		super(context, year,dataList, info);
		mDataList = dataList;
		// The cast throws ClassCastException unless info is an HeMaiQXCInfo.
		mQXCInfo = (HeMaiQXCInfo)info;
	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
	    Holder holder;
	    StringBuffer modeStrBuf;
	    CharSequence ss;
	
	    if (convertView == null) {
	        holder = new Holder();
	        view = mInflater.inflate(R.layout.stake_number_item, null);
	        holder.mMode = (TextView) view.findViewById(com.telsaren.lottery.R.id.betTimes);
	        int color = mContext.getResources().getColor(R.color.tc_default);
	        // The colour is set only when the row is created, and a recycled row keeps it without
	        // repeating the resource lookup.
	        holder.mMode.setTextColor(color);
	        holder.mNumber = (TextView) view.findViewById(com.telsaren.lottery.R.id.stakeNumber);
	        view.setTag(holder);
	    } else {
	        holder = (Holder) convertView.getTag();
	        view = convertView;
	    }
	    // Row text comes from mQXCInfo by index, not from mDataList, so mQXCInfo is asked for
	    // every index from 0 to mDataList.size() - 1.
	    modeStrBuf = mQXCInfo.getItemMode(mContext, position);
	    ss = mQXCInfo.getItemNumber(position);
	    PalLog.d(TAG, "position:"+ position + "mode:" + modeStrBuf + " ss:" + ss);
	    
	    holder.mMode.setText(modeStrBuf);
	    holder.mNumber.setText(ss);
	    
		
		return view;
	}

	@Override
	public int getCount() {
        int size = 0;
		// A null list yields zero rows instead of an exception.
		if(mDataList != null) {
			size = mDataList.size();

		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class Holder {
		TextView mMode;
		TextView mNumber;
	}

}
