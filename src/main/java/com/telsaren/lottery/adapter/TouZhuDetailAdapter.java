/*
 * Lists HeMaiMatchItem entries, one row per match, each showing the match label, the home and
 * guest team names and totalScore. Rows use the holder pattern: lottery_detail_listitem is
 * inflated once per new row, its four TextViews are kept in the row's tag, and recycled rows reuse
 * them. A null list counts as zero rows.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

public class TouZhuDetailAdapter extends BaseAdapter {

	private final static String TAG = "TouZhuDetailAdapter";

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference and never copied, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HeMaiMatchItem> mDataList;    // 数据

	public TouZhuDetailAdapter(Context context, ArrayList<HeMaiMatchItem> dataList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// Logs the size on every call, and the ListView calls this often.
		if(mDataList != null) {
			PalLog.d(TAG, " adapter list size:" + mDataList.size());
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
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflates and looks up views only for a new row; a recycled row supplies its holder from
		// the tag.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.lottery_detail_listitem, null);
			holder = new ViewHolder();
			holder.matchKeyView = (TextView) convertView.findViewById(R.id.lottery_detail_listitem_matchkey);
			holder.hostView = (TextView) convertView.findViewById(R.id.lottery_detail_listitem_host);
			holder.guestView = (TextView) convertView.findViewById(R.id.lottery_detail_listitem_guest);
			holder.choiceVIew = (TextView) convertView.findViewById(R.id.lottery_detail_listitem_code);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HeMaiMatchItem item = mDataList.get(position);
		// The log shows matchKey, while the row displays matchKeyText.
		PalLog.d(TAG, "item.matchkey:" + item.matchKey);
		holder.matchKeyView.setText(item.matchKeyText);
		holder.hostView.setText(item.homeTeamName);
		holder.guestView.setText(item.guestTeamName);
		// The right-hand column shows totalScore, written into the TextView held as choiceVIew.
		holder.choiceVIew.setText(item.totalScore);
		
		return convertView;
	}
	
	/**
	 * Caches a row's four TextViews so recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView matchKeyView;
		TextView hostView;
		TextView guestView;
		TextView choiceVIew;
	}

}
