/*
 * Builds stake rows for a scheme whose info object is an HeMaiSFCInfo. getView asks that object
 * for each position's mode text and number sequence and sets them on two TextViews, while the
 * length of mDataList decides the row count. Rows are inflated only when no view is recycled, the
 * mode view is coloured tc_default at creation, and a Holder tag lets reused views skip
 * findViewById.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.parcelable.HeMaiSFCInfo;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuySFCDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuySFCDetailAdapter";
	protected boolean mExpand = true;
	/**
	 * This hides the inherited list of the same name; getCount uses this copy, which the
	 * constructor sets to the same list handed to super.
	 */
	protected ArrayList<Object> mDataList;
	private HeMaiSFCInfo mSFCInfo;

	public GroupBuySFCDetailAdapter(Context context, int year,
			ArrayList dataList, SchemeInfo info) {
		super(context, year,dataList, info);
		mDataList = dataList;
		// A SchemeInfo that is not an HeMaiSFCInfo makes this cast throw ClassCastException.
		mSFCInfo = (HeMaiSFCInfo)info;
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
	        // Applied once per inflated row, and reused rows keep the colour.
	        holder.mMode.setTextColor(color);
	        holder.mNumber = (TextView) view.findViewById(com.telsaren.lottery.R.id.stakeNumber);
	        view.setTag(holder);
	    } else {
	        holder = (Holder) convertView.getTag();
	        view = convertView;
	    }
	    // Content is looked up in mSFCInfo by position, so it is queried for every index below
	    // mDataList.size().
	    modeStrBuf = mSFCInfo.getItemMode(mContext, position);
	    ss = mSFCInfo.getItemNumber(position);
	    PalLog.d(TAG, "position:"+ position + "mode:" + modeStrBuf + " ss:" + ss);
	    
	    holder.mMode.setText(modeStrBuf);
	    holder.mNumber.setText(ss);
	    
		
		return view;
	}

	@Override
	public int getCount() {
		int size = 0;
		// With no list the adapter reports zero rows.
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
