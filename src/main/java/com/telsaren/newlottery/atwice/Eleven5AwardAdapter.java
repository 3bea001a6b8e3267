/*
 * Binds eleven-of-five draw results to list rows, each showing a period and five numbers. The
 * caller supplies the list through setData; getView then inflates or reuses a row, and setView
 * fills it from the bean at that position. The type given to the constructor decides how the
 * result strings become the five numbers. Whether the context is a GaoPinBettingBaseActivity
 * decides the row layout and its styling.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.activity.GaoPinBettingBaseActivity;
import com.telsaren.lottery.adapter.GaoPinAwardBaseAdapter;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.pay.R;

import java.util.ArrayList;

/**
 * 11选5历史走势 gaopin adapter
 *
 */
public class Eleven5AwardAdapter extends GaoPinAwardBaseAdapter {

	private ArrayList<K3PrizeResultBean> resultList;
	
	private Context context;
	
	/**
	 * Either BetAwardType or LastAwardType; any other value leaves all five numbers blank.
	 */
	private int type = 0;
	
	public static final int BetAwardType = 0;
	
	public static final int LastAwardType = 1;
	
	public Eleven5AwardAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		// resultList stays null until setData is called, so an adapter without data reports no
		// rows.
		return resultList != null ? resultList.size() : 0;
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
		ViewHolder holder;

		if (convertView == null) {
			View convertView1;
			holder = new ViewHolder();
			// Inside the betting screen the side-menu layout is used, and its width is fixed to
			// the activity's leftMenuHistoryWidth. The context never changes for an adapter, so
			// recycled rows always come from the same layout.
			if(this.context instanceof GaoPinBettingBaseActivity){
				convertView1 = View.inflate(this.context, R.layout.eleven5_award_item_layout_leftmenu, null);
				holder.layout_gaopin_ssc_history_item = (LinearLayout) convertView1.findViewById(com.telsaren.lottery.R.id.layout_gaopin_ssc_history_item);
				holder.layout_gaopin_ssc_history_item.setLayoutParams(new LinearLayout.LayoutParams(((GaoPinBettingBaseActivity)this.context).leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				holder.layout_gaopin_ssc_history_item.setGravity(Gravity.CENTER);
			}else{
				convertView1 = View.inflate(this.context, R.layout.eleven5_award_item_layout, null);
			}
			holder.period_num_tv = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.period_num_tv);
			holder.number_tv1 = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.number_tv1);
			holder.number_tv2 = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.number_tv2);
			holder.number_tv3 = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.number_tv3);
			holder.number_tv4 = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.number_tv4);
			holder.number_tv5 = (TextView) convertView1
					.findViewById(com.telsaren.lottery.R.id.number_tv5);
			convertView = convertView1;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setView(holder, position);
		
		return convertView;
	}
	
	private void setView(ViewHolder holder, int position){
		K3PrizeResultBean prizeResultBean = resultList.get(position);
		String periodNumberStr = prizeResultBean.getPeriodShowNumber();

		ArrayList<String> rsultArr = prizeResultBean.getRsultArr();
		String num1 = "";
		String num2 = "";
		String num3 = "";
		String num4 = "";
		String num5 = "";
		if(type == LastAwardType){
			// Last-award results arrive as single digits, two per number. The list is padded at
			// the front with "0" up to ten entries, and adjacent pairs are joined. For example,
			// the nine entries 1,0,2,0,6,0,3,1,1 become 0,1,0,2,0,6,0,3,1,1 and so give 01, 02,
			// 06, 03 and 11. Entries past the tenth are ignored.
			while(rsultArr.size() < 10){
				rsultArr.add(0, "0");
			}
			num1 = rsultArr.get(0) + rsultArr.get(1);
			num2 = rsultArr.get(2) + rsultArr.get(3);
			num3 = rsultArr.get(4) + rsultArr.get(5);
			num4 = rsultArr.get(6) + rsultArr.get(7);
			num5 = rsultArr.get(8) + rsultArr.get(9);
		}else if(type == BetAwardType){
			// Bet-award results already hold one whole number per entry, so at least five entries
			// are needed.
			num1 = rsultArr.get(0);
			num2 = rsultArr.get(1);
			num3 = rsultArr.get(2);
			num4 = rsultArr.get(3);
			num5 = rsultArr.get(4);
		}
		
		holder.number_tv1.setVisibility(TextView.VISIBLE);
		holder.number_tv2.setVisibility(TextView.VISIBLE);
		holder.number_tv3.setVisibility(TextView.VISIBLE);
		holder.number_tv4.setVisibility(TextView.VISIBLE);
		holder.number_tv5.setVisibility(TextView.VISIBLE);
		
		// The side menu shows the bare period number. Elsewhere the period is wrapped as 第N期, and
		// each number gets the red ball background.
		if(context instanceof GaoPinBettingBaseActivity){
			holder.period_num_tv.setText(periodNumberStr);
		}else{
			holder.period_num_tv.setText("第" + periodNumberStr + "期");
			holder.number_tv1.setBackgroundResource(R.drawable.eleven5_award_red_ball);
			holder.number_tv2.setBackgroundResource(R.drawable.eleven5_award_red_ball);
			holder.number_tv3.setBackgroundResource(R.drawable.eleven5_award_red_ball);
			holder.number_tv4.setBackgroundResource(R.drawable.eleven5_award_red_ball);
			holder.number_tv5.setBackgroundResource(R.drawable.eleven5_award_red_ball);
		}
		
		holder.number_tv1.setText(num1);
		holder.number_tv2.setText(num2);
		holder.number_tv3.setText(num3);
		holder.number_tv4.setText(num4);
		holder.number_tv5.setText(num5);
	}
	

	class ViewHolder {
		/** 期数 */
		public TextView period_num_tv;
		/** 号码1 */
		public TextView number_tv1;
		/** 号码2 */
		public TextView number_tv2;
		/** 号码3 */
		public TextView number_tv3;
		/** 号码4 */
		public TextView number_tv4;
		/** 号码5 */
		public TextView number_tv5;
		
		/**
		 * Only looked up for the side-menu layout; it stays null in the standard layout.
		 */
		LinearLayout layout_gaopin_ssc_history_item;
		
	}

	@Override
	public void setData(ArrayList<K3PrizeResultBean> dataList) {
		// No notifyDataSetChanged is called here, so the caller has to refresh the list after
		// setting data.
		resultList  = dataList;
	}

	public ArrayList<K3PrizeResultBean> getDefaultDataList() {
		// Returns a new empty list on each call.
		return new ArrayList<K3PrizeResultBean>();
	}
}
