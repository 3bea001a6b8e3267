/*
 * Lists dice draw results, one K3PrizeResultBean per row, in one of two layouts chosen by the
 * Context given at construction. Inside a GaoPinBettingBaseActivity a compact row is sized to that
 * activity's leftMenuHistoryWidth; anywhere else a fuller row also shows the three numbers and a
 * big/small and odd/even label. setData supplies the list that getCount, getItem and setView all
 * read. getView inflates or reuses a row, and setView sums the three dice, pads the sum to two
 * digits and fills the views.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.GaoPinBettingBaseActivity;
import com.soldaro.pay.adapter.GaoPinAwardBaseAdapter;

import java.util.ArrayList;

/**
 * @description 快三 开奖信息Adapter
 */
public class K3AwardAdapter extends GaoPinAwardBaseAdapter {
	/**
	 * This is set once in the constructor; it decides which row layout is used and supplies
	 * resources for the dice text.
	 */
	private Context context;
	/**
	 * Stays null until setData is called, and getCount reports zero until then.
	 */
	private ArrayList<K3PrizeResultBean> resultList;

	public K3AwardAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		if (resultList != null) {
			return resultList.size();
		} else {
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

	class ViewHolder {
		TextView saizi_tv1, saizi_tv2, saizi_tv3, award_hezhi_tv, award_num_tv, award_dxds_tv, period_num_tv;
		LinearLayout layout_leftmenu_history_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The views looked up inside each branch exist only in that layout, so award_num_tv
			// and award_dxds_tv stay null for the compact row; setView tests the same condition
			// before touching them.
			if (context instanceof GaoPinBettingBaseActivity) {
				view = View.inflate(context, R.layout.k3_award_item_layout2, null);
				holder.layout_leftmenu_history_item = (LinearLayout) view
						.findViewById(com.telsaren.lottery.R.id.layout_leftmenu_history_item);
				// The width comes from the activity's leftMenuHistoryWidth field and the height
				// fills the parent, so every compact row has the same width.
				holder.layout_leftmenu_history_item.setLayoutParams(new LinearLayout.LayoutParams(
						((GaoPinBettingBaseActivity) context).leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				holder.layout_leftmenu_history_item.setGravity(Gravity.CENTER);
			} else {
				view = View.inflate(context, R.layout.k3_award_item_layout, null);
				holder.award_num_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.award_num_tv);
				holder.award_dxds_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.award_dxds_tv);
			}
			// These views are looked up in both layouts, so both layouts need these ids, or the
			// setText calls in setView would hit null.
			holder.period_num_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.period_num_tv);

			holder.saizi_tv1 = (TextView) view.findViewById(com.telsaren.lottery.R.id.saizi_tv1);
			holder.saizi_tv2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.saizi_tv2);
			holder.saizi_tv3 = (TextView) view.findViewById(com.telsaren.lottery.R.id.saizi_tv3);

			holder.award_hezhi_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.award_hezhi_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		setView(holder, position);
		return view;
	}

	private void setView(ViewHolder holder, int position) {
		K3PrizeResultBean mk3PrizeResultBean = resultList.get(position);
		String periodNum = mk3PrizeResultBean.getPeriodShowNumber();
		// The result array needs at least three entries, each a String of digits; otherwise the
		// get, the cast or the Integer.parseInt calls below throw.
		String saizi1 = (String) mk3PrizeResultBean.getRsultArr().get(0);// 开奖：1
		String saizi2 = (String) mk3PrizeResultBean.getRsultArr().get(1); // 2
		String saizi3 = (String) mk3PrizeResultBean.getRsultArr().get(2); // 3
		// 和值
		int hezhi = Integer.parseInt(saizi1) + Integer.parseInt(saizi2) + Integer.parseInt(saizi3);

		// 开奖信息
		holder.saizi_tv1.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi1, context));
		holder.saizi_tv2.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi2, context));
		holder.saizi_tv3.setText(CPBCharSequenceTool.getK3SaiziNumCharSequenceSmall(saizi3, context));

		// The sum is padded to two digits: dice 1, 2 and 4 give 7, shown as 07, while 6, 5 and 4
		// give 15, left as 15.
		String hezhiStr = hezhi + "";
		if (hezhi < 10) {
			hezhiStr = "0" + hezhiStr;
		}
		holder.award_hezhi_tv.setText("和值: " + hezhiStr);
		// Compact rows show the period number alone; the fuller layout appends 期 and also fills in
		// the numbers and the size and parity label.
		if (context instanceof GaoPinBettingBaseActivity) {
			holder.period_num_tv.setText(periodNum);
		} else {
			holder.period_num_tv.setText(periodNum + "期");

			holder.award_num_tv.setText(saizi1 + "  " + saizi2 + "  " + saizi3);
			String dxds = getDXDS(hezhi);
			holder.award_dxds_tv.setText(dxds + "");
		}
	}

	/**
	 * 获取大小单双
	 */
	private String getDXDS(int hezhi) {
		// Sums above 10 count as 大 and 10 or below as 小; even sums give 双 and odd sums 单. For a
		// sum of 11 the result is two spaces, 大, two spaces, 单, two spaces.
		StringBuilder resultStrBuilder = new StringBuilder();
		resultStrBuilder.append("  ");
		if (hezhi > 10) {
			resultStrBuilder.append("大");
		} else {
			resultStrBuilder.append("小");
		}
		resultStrBuilder.append("  ");
		if (hezhi % 2 == 0) {
			resultStrBuilder.append("双");
		} else {
			resultStrBuilder.append("单");
		}
		resultStrBuilder.append("  ");
		return resultStrBuilder.toString();
	}

	/**
	 * Returns a new empty list on each call, for a caller that needs an initial list before any
	 * results arrive.
	 */
	public ArrayList<K3PrizeResultBean> getDefaultDataList() {
		return new ArrayList<K3PrizeResultBean>();
	}

	@Override
	public void setData(ArrayList<K3PrizeResultBean> resultList) {
		// The list reference is kept rather than copied, so later changes to it show on the next
		// getView; this method does not call notifyDataSetChanged itself.
		this.resultList = resultList;
	}
}
