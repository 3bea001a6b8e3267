/*
 * Lists K3 draw results, one row per K3PrizeResultBean given to setData, showing the period, the
 * three dice, their sum and a big/small and odd/even label. The layout depends on the context.
 * Inside a GaoPinBettingBaseActivity, rows use the compact left-menu layout sized to that
 * activity's leftMenuHistoryWidth; elsewhere, rows use the full layout with the number and label
 * views. getView builds or reuses a ViewHolder and setView fills it, and both branch on the same
 * instanceof test.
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
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;

import java.util.ArrayList;

/**
 * 快三开奖结果的adapter
 */
public class K3AwardAdapter extends GaoPinAwardBaseAdapter {

	/**
	 * Stays null until setData is called, so getCount reports 0 rows before then.
	 */
	private ArrayList<K3PrizeResultBean> resultList;
	private Context context;
	public K3AwardAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {

		if (null != resultList) {
			return resultList.size();
		}
		return 0;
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 在投注页面中使用左侧菜单的历史开奖样式
			if (context instanceof GaoPinBettingBaseActivity) {
				convertView = View.inflate(context,
						R.layout.k3_award_item_layout2, null);
				viewHolder.layout_leftmenu_history_item = (LinearLayout) convertView
						.findViewById(com.telsaren.lottery.R.id.layout_leftmenu_history_item);

				// The compact row takes the activity's left-menu width and fills its parent's
				// height.
				LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
						((GaoPinBettingBaseActivity) context).leftMenuHistoryWidth,
						LinearLayout.LayoutParams.FILL_PARENT);

				viewHolder.layout_leftmenu_history_item.setLayoutParams(linear);
				viewHolder.layout_leftmenu_history_item
						.setGravity(Gravity.CENTER);
			} else {
				convertView = View.inflate(context,
						R.layout.k3_award_item_layout, null);

				// Only the full layout binds these two views. setView touches them only in the
				// matching branch, so the two instanceof checks must stay in step, or a null view
				// would be used.
				viewHolder.award_num_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.award_num_tv);
				viewHolder.award_dxds_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.award_dxds_tv);
			}

			viewHolder.period_num_tv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.period_num_tv);

			viewHolder.saizi_tv1 = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.saizi_tv1);
			viewHolder.saizi_tv2 = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.saizi_tv2);
			viewHolder.saizi_tv3 = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.saizi_tv3);
			viewHolder.award_hezhi_tv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.award_hezhi_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setView(viewHolder, position);
		return convertView;
	}

	private void setView(ViewHolder viewHolder, int position) {
		K3PrizeResultBean k3PrizeResultBean = resultList.get(position);
		String period_num = k3PrizeResultBean.getPeriodShowNumber();
		// Each result needs at least three entries that parse as integers. Otherwise get or
		// parseInt throws and the row is never drawn.
		String saizi1 = k3PrizeResultBean.getRsultArr().get(0);
		String saizi2 = k3PrizeResultBean.getRsultArr().get(1);
		String saizi3 = k3PrizeResultBean.getRsultArr().get(2);
		// The sum of the three dice. For example, dice 3, 4 and 6 give 13.
		int hezhi = Integer.parseInt(saizi1) + Integer.parseInt(saizi2)
				+ Integer.parseInt(saizi3);
		viewHolder.saizi_tv1.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi1, context));
		viewHolder.saizi_tv2.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi2, context));
		viewHolder.saizi_tv3.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi3, context));
		
		String hezhiStr = hezhi + "";
		String hezhiShow = "";
		// Sums below 10 get a leading zero. For example, 1, 2 and 4 give "07", so the label reads
		// "和值: 07".
		if (hezhi < 10) {
			hezhiStr = "0" + hezhiStr;
		}
		hezhiShow = hezhiStr;
		viewHolder.award_hezhi_tv.setText("和值: " + hezhiShow);

		// The compact layout shows only the bare period. The full layout adds the "期" suffix, the
		// spaced dice and the big/small label.
		if (context instanceof GaoPinBettingBaseActivity) {
			viewHolder.period_num_tv.setText(period_num);
		} else {
			viewHolder.period_num_tv.setText(period_num + "期");
			viewHolder.award_num_tv.setText(saizi1 + "" + "  " + saizi2 + "" + "  " + saizi3
					+ "");
			String awardDXDSStr = getDXDS(hezhi);
			viewHolder.award_dxds_tv.setText("" + awardDXDSStr);
		}
	}

	/**
	 * 获取和值的大小单双
	 */
	private String getDXDS(int hezhi) {

		StringBuilder sb = new StringBuilder();
		sb.append("  ");

		// A sum above 10 counts as big (大), otherwise small (小); an even sum is 双, an odd one 单.
		// For example, 13 yields "  大  单  " and 10 yields "  小  双  ".
		if (hezhi > 10) {
			sb.append("大");
		} else {
			sb.append("小");
		}
		sb.append("  ");
		if (hezhi % 2 == 0) {
			sb.append("双");
		} else {
			sb.append("单");
		}
		sb.append("  ");
		return sb.toString();
	}

	@Override
	public void setData(ArrayList<K3PrizeResultBean> dataList) {
			// Only the reference is stored. Callers change rows by passing a new list and then
			// notifying the adapter.
			this.resultList = dataList;
	}
	/**
	 * Returns a new empty list on each call, which fits setData's parameter type.
	 */
	public ArrayList<K3PrizeResultBean> getDefaultDataList() {
		return new ArrayList<K3PrizeResultBean>();
	}
	
	
	
	class ViewHolder {
		LinearLayout layout_leftmenu_history_item;
		TextView period_num_tv;
		TextView award_num_tv;
		TextView saizi_tv1;
		TextView saizi_tv2;
		TextView saizi_tv3;
		TextView award_hezhi_tv;
		TextView award_dxds_tv;
	}
}
