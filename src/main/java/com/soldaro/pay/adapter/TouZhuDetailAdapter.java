/*
 * Shows a list of HeMaiMatchItem entries, one lottery_detail_listitem row each, with the match key
 * text, home team, guest team and totalScore. getView reuses rows through a ViewHolder kept as the
 * row's tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiMatchItem;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class TouZhuDetailAdapter extends BaseAdapter {
	
	private static final String TAG = "TouZhuDetailAdapter";
	
	/**
	 * Caches a row's four TextViews so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView matchKeyView;
		TextView hostView;
		TextView guestView;
		TextView choiceVIew;
	}
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference as passed in; a null list shows as an empty adapter.
	 */
	private ArrayList<HeMaiMatchItem> mDataList = null;
	
	public TouZhuDetailAdapter(Context context, ArrayList<HeMaiMatchItem> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		if(mDataList != null){
			// Logs the size every time the count is read.
			PalLog.d(TAG, " adapter list size:"+mDataList.size());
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// A new row is inflated and its views are found once; a recycled row gets its holder back
		// from the tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.lottery_detail_listitem, null);
			holder = new ViewHolder();
			holder.matchKeyView = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.lottery_detail_listitem_matchkey);
			holder.hostView = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.lottery_detail_listitem_host);
			holder.guestView = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.lottery_detail_listitem_guest);
			holder.choiceVIew = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.lottery_detail_listitem_code);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Reads the list directly, so the list must not change size without notifyDataSetChanged.
		HeMaiMatchItem item = mDataList.get(position);
		PalLog.d(TAG, "item.matchkey:"+item.matchKey);
		holder.matchKeyView.setText(item.matchKeyText);
		holder.hostView.setText(item.homeTeamName);
		holder.guestView.setText(item.guestTeamName);
		// totalScore goes into the view held as choiceVIew, whose id ends in _code.
		holder.choiceVIew.setText(item.totalScore);
		
		return convertView;
	}
	
}
