/*
 * Shows one row per entry of a group-buy scheme. The list passed in only sets the row count, while
 * each row's text comes from the HeMaiSFCInfo scheme object, looked up by position. getView
 * inflates a stake row or reuses one tagged with a Holder, then fills a mode line and a number
 * line.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.adapter.GroupBuyDetailListAdapter;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.parcelable.HeMaiSFCInfo;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class GroupBuySFCDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuySFCDetailAdapter";
	protected boolean mExpand = true;
	/**
	 * Holds the constructor's list; getCount reads this field, not the superclass's.
	 */
	protected ArrayList<Object> mDataList;
	private HeMaiSFCInfo mSFCInfo;
	
	public GroupBuySFCDetailAdapter(Context context, int lotteryType, ArrayList list,
			SchemeInfo si) {
		super(context, lotteryType, list, si);
		mDataList = list;
		// The SchemeInfo must really be a HeMaiSFCInfo, or this cast throws ClassCastException.
		mSFCInfo = (HeMaiSFCInfo) si;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		View view = convertView;

		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.stake_number_item, null);

			holder.mMode = (TextView) view.findViewById(com.telsaren.lottery.R.id.betTimes);
			// The color is applied only when a row is inflated; recycled rows keep it.
			int color = mContext.getResources().getColor(R.color.tc_default);
			holder.mMode.setTextColor(color);
			holder.mNumber = (TextView) view.findViewById(com.telsaren.lottery.R.id.stakeNumber);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// Both texts are looked up by position, so the scheme must hold at least as many items as
		// the list has entries.
		StringBuffer mode = mSFCInfo.getItemMode(mContext,
				position);
		CharSequence ss = mSFCInfo
				.getItemNumber(position);
		PalLog.d(TAG, "position:" + position + "mode:" + mode + " ss:" + ss);
		holder.mMode.setText(mode);
		holder.mNumber.setText(ss);

		return view;
	}

	@Override
	public int getCount() {
		// With a null list the adapter reports 0 rows.
		if (mDataList != null) {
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

	class Holder {
		TextView mMode;
		TextView mNumber;
	}

}
