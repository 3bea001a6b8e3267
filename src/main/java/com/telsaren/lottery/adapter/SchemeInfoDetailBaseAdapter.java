/*
 * Base for list adapters that show the bet entries of a SchemeInfo. The constructor uses the
 * scheme's htmlViewItems list as the row data and resolves the lottery type code, while subclasses
 * supply getView. setVisiable switches the list between all rows and none.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

public abstract class SchemeInfoDetailBaseAdapter extends BaseAdapter {

    private static final String TAG = "GroupBuyDetailListAdapter";

    public ArrayList<BetInfoItem> mDataList;

    public boolean mVisiable = true;

    public Context mContext;
    public SchemeInfo info;
    public LayoutInflater mInflater;
    public int mLotteryType;
    public SchemeInfoDetailBaseAdapter(Context context,SchemeInfo info) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The type name is lowercased before the ComTools.LotteryTypeMap lookup, so the map's keys
        // must be lowercase to match.
        mLotteryType = ComTools.LotteryTypeMap.get(info.lotteryType.toLowerCase());
        this.info = info;
        this.mDataList = info.htmlViewItems;
    }

    public void setVisiable(boolean isVisiable) {
        mVisiable = isVisiable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reporting zero rows when hidden collapses the list without touching mDataList, and
        // setVisiable triggers the redraw.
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
    public long getItemId(int id) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
