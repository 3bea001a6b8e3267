/*
 * Supplies list rows for five-number draw results, each with a period number and five number
 * cells. getView reuses convertView through a tagged ViewHolder. When the context is a
 * GaoPinBettingBaseActivity, it picks a side-menu layout sized to that activity's
 * leftMenuHistoryWidth. setView then pads each result to five entries and fills the cells. setData
 * must supply the list before any rows show, since getCount reports zero while the list is null.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.GaoPinBettingBaseActivity;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;

import java.util.ArrayList;

public class SscAwardAdapter  extends GaoPinAwardBaseAdapter{
	
	private Context context;
	private ArrayList<K3PrizeResultBean> resultList;
	
	public SscAwardAdapter(Context context) {
		this.context = context;

	}
	
	@Override
	public int getCount() {
		if(resultList != null){
			return resultList.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The width comes from the hosting activity, so this layout is chosen only when the
			// context can be cast to it.
			if(context instanceof GaoPinBettingBaseActivity){
				view = View.inflate(context, R.layout.eleven5_award_item_layout_leftmenu, null);
				viewHolder.layout_gaopin_ssc_history_item = (LinearLayout) view.findViewById(R.id.layout_gaopin_ssc_history_item);
				viewHolder.layout_gaopin_ssc_history_item.setLayoutParams(new LinearLayout.LayoutParams(((GaoPinBettingBaseActivity)context).leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				viewHolder.layout_gaopin_ssc_history_item.setGravity(Gravity.CENTER);
			}else{
				view = View.inflate(context, R.layout.eleven5_award_item_layout, null);
			}
			
			// These six lookups run whichever layout was inflated, so both layouts need all of
			// these ids.
			viewHolder.period_num_tv = (TextView) view.findViewById(R.id.period_num_tv);
			viewHolder.results[0] = (TextView) view.findViewById(R.id.number_tv1);
			viewHolder.results[1] = (TextView) view.findViewById(R.id.number_tv2);
			viewHolder.results[2] = (TextView) view.findViewById(R.id.number_tv3);
			viewHolder.results[3] = (TextView) view.findViewById(R.id.number_tv4);
			viewHolder.results[4] = (TextView) view.findViewById(R.id.number_tv5);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setView(viewHolder, position);
		return view;
	}

	private void setView(ViewHolder holder, int position) {
		K3PrizeResultBean prizeResult= resultList.get(position);
		String periodNum = prizeResult.getPeriodNumber();
		ArrayList<String> resultArr = prizeResult.getRsultArr();

		// Pad the result with leading zeros up to five digits
		while (resultArr.size() < 5) {
			// Inserting at index 0 shifts the digits to the right, so [3, 7] becomes [0, 0, 0, 3,
			// 7]. The bean's own list is changed, so later binds find it already padded.
			resultArr.add(0, "0");
		}

		if(context instanceof GaoPinBettingBaseActivity){
			for (int i = 0; i < resultArr.size(); i++) {
				holder.results[i].setVisibility(View.VISIBLE);
				holder.results[i].setText(""+prizeResult.getRsultArr().get(i));
			}
	        holder.period_num_tv.setText(periodNum);
		}else{
			// Keeps only the last three characters, so the period number 1234567 shows as 第567期.
			// The period number must have at least three characters.
			String period = periodNum.substring(periodNum.length() - 3, periodNum.length());	
			
			for (int i = 0; i < resultArr.size(); i++) {
				holder.results[i].setVisibility(View.VISIBLE);
				// Only this layout gives each number cell a red-ball background.
				holder.results[i].setBackgroundResource(R.drawable.eleven5_award_red_ball);
				holder.results[i].setText(""+prizeResult.getRsultArr().get(i));
			}
			holder.period_num_tv.setText("第"+period+"期");
		}
		
	}

	@Override
	public void setData(ArrayList<K3PrizeResultBean> list) {
		this.resultList = list;
		
	}

	class ViewHolder {
		TextView period_num_tv;
		TextView[] results = new TextView[5];
		TextView number_tv1,number_tv2,number_tv3,number_tv4,number_tv5;
		LinearLayout layout_gaopin_ssc_history_item;
	}
	
	public ArrayList<K3PrizeResultBean> getDefaultDataList(){
		// Returns a new empty list on each call.
		return new ArrayList<K3PrizeResultBean>();
	}

}
