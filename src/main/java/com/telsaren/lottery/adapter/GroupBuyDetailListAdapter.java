/*
 * Abstract base for lists of a scheme's bet items. It holds the context, inflater, bet items,
 * lottery type and optional scheme info as public fields. getCount reports the item count only
 * while mVisiable is true, so setVisiable(false) collapses the list to no rows and redraws it. In
 * this class getItem and getView return null and getItemId returns 0.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.parcelable.SchemeInfo;

import java.util.ArrayList;

public abstract class GroupBuyDetailListAdapter extends BaseAdapter {

    private static final String TAG = "GroupBuyDetailListAdapter";
    public Context mContext;
    public LayoutInflater mInflater;
    public ArrayList<BetInfoItem> mDataList;
    public int mLotteryType;
    public SchemeInfo hmInfo;
    /**
     * Starts true, so a new adapter shows all its items.
     */
    public boolean mVisiable = true;

    /**
     * This constructor leaves hmInfo null until setHeiMaiInfo is called.
     */
    public GroupBuyDetailListAdapter(Context context, int lotteryType,
                                     ArrayList<BetInfoItem> betInfoItemList) {
        super();
        mContext = context;
        mDataList = betInfoItemList;
        mLotteryType = lotteryType;
        mInflater = LayoutInflater.from(context);
    }

    public GroupBuyDetailListAdapter(Context context, int lotteryType,
                                     ArrayList<BetInfoItem> betInfoItemList, SchemeInfo hmInfo) {
        super();
        mContext = context;
        mDataList = betInfoItemList;
        mLotteryType = lotteryType;
        mInflater = LayoutInflater.from(context);
        this.hmInfo = hmInfo;
    }

    public void setHeiMaiInfo(SchemeInfo hm) {
        hmInfo = hm;
    }

    public void setVisiable(boolean visiable) {
        mVisiable = visiable;
        // Notifies so the attached list re-reads getCount and shows or hides its rows at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mVisiable) {
            count = mDataList.size();
        } else {
            count = 0;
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
