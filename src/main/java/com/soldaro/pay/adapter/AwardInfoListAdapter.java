/*
 * Shows one row per lottery draw with the lottery name, period, prize time, a logo chosen from the
 * item's localType and a result view from LotteryAwardResultUtil. getView reuses rows through a
 * ViewHolder, clears the result container and calls setView to fill it. setData swaps the backing
 * list but does not call notifyDataSetChanged.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardItem;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.LotteryAwardResultUtil;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class AwardInfoListAdapter extends BaseAdapter {
	private static final String TAG = "AwardInfoListAdapter";

	private ArrayList<AwardItem> mDataList;
	private Context mContext;
	private LayoutInflater mInflater;

	public AwardInfoListAdapter(Context context, ArrayList<AwardItem> dataList) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mDataList = dataList;

	}

	public void setData(ArrayList<AwardItem> mDataList) {
		this.mDataList = mDataList;
	}

	public int getCount() {
		// A null list reports 0 rows, so getItem and setView are not reached for it.
		if (mDataList != null)
			return mDataList.size();
		else
			return 0;
	}

	public Object getItem(int position) {
		// Unlike getCount, this does not check for null and relies on the list being present.
		return mDataList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_peroid;
		TextView tv_time;
		ImageView iv_logo;
		LinearLayout ll_content;
		ImageView iv_arrow;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_info_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.game_name);
			holder.tv_peroid = (TextView) convertView.findViewById(R.id.period);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.award_content);
			holder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.icon_arrow);
			
			// The arrow is made visible once, at inflation; recycled rows keep it because nothing
			// here hides it again.
			holder.iv_arrow.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Removes the result view left from the row's previous position before setView adds the
		// current one.
		holder.ll_content.removeAllViews();
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		PalLog.e(TAG, "position : " + position);
		AwardItem item = (AwardItem) mDataList.get(position);

		holder.tv_name.setText(item.lotteryName);
		// The period label is R.string.the, then the period number, then R.string.period.
		holder.tv_peroid.setText( mContext.getString(R.string.the) + item.periodNumber + mContext.getString(R.string.period));
		holder.tv_time.setText(item.prizeTime);
		PalLog.d(TAG, "type:" + item.localType);
		// The logo resource is looked up per row from localType, so rows of different lotteries
		// show different logos.
		holder.iv_logo.setImageResource(LotteryInfo
				.getDrawableResId(item.localType));
		
		// localType picks the result layout for each row, and true always requests the open-award
		// status; when no view comes back the container simply stays empty.
		View v = LotteryAwardResultUtil.getAwardResultView(item.localType,mContext, item, true);
		if(v != null)
		{
			holder.ll_content.addView(v);
		}
		
	}

}
