/*
 * Base list adapter that holds a data list, an inflater and a lottery type for subclasses, and can
 * collapse to zero rows. getCount reports the list size only while mExpand is true. setData always
 * refreshes the list view, while setExpand refreshes it only when the flag changes.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class DetailAdapter extends BaseAdapter
{
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ArrayList<Object> mDataList = null;
	protected String mLotteryType;
	protected boolean mExpand = true;
	
	public DetailAdapter(Context context, ArrayList<Object> data, String lotteryType)
	{
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataList = data;
		mLotteryType = lotteryType;
	}
	
	public void setData(ArrayList<Object> data)
	{
		mDataList = data;
		notifyDataSetChanged();
	}
	
	public void setExpand(boolean expand)
	{
		// Equal values return early, so repeated calls trigger no extra redraw.
		if (mExpand != expand)
		{
			mExpand = expand;
			notifyDataSetChanged();
		}
	}
	
	public boolean getExpand()
	{
		return mExpand;
	}
	
	@Override
	public int getCount()
	{
		if (mExpand)
			return mDataList.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		return null;
	}

}
