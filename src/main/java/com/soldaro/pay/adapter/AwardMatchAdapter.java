/*
 * Drives an ExpandableListView of match results in which each JingCaiAward in the list is one
 * group and its matchItems are that group's children. initData makes one group label per award,
 * the award's index as a string, and each header shows that label with an up or down icon that
 * follows its expansion state. Child rows show league, line id, time of day, both teams and the
 * result, using a layout picked by the match type given to the constructor. The constructor also
 * clears the list view's built-in group indicator because headers draw their own icon.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.data.JingCaiAward;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardMatchAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "AwardMatchAdapter";

	private ArrayList<String> group;
	private ArrayList<JingCaiAward> list;

	private LayoutInflater mInflater;
	private Context mContext;
	private ExpandableListView mListView;
	/**
	 * Holds 0 for collapsed and 1 for expanded per group position, rewritten each time that
	 * group's header is drawn.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	/**
	 * Maps each group position to the icon view most recently drawn for it.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators;
	private int mMatchType;

	public AwardMatchAdapter(Context context, int type, ExpandableListView listview,
			ArrayList<JingCaiAward> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listview;
		// A null indicator removes the default arrow so only the icon inside the group layout
		// shows the state.
		mListView.setGroupIndicator(null);
		mGroupIndicators = new HashMap<Integer, ImageView>();
		mMatchType = type;
		this.list = list;
		initData();
	}

	/**
	 * 初始化分组
	 */
	private void initData() {
		group = new ArrayList<String>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JingCaiAward item = (JingCaiAward) list.get(i);
				// Labels are "0", "1", … in list order, so the group count always equals
				// list.size(), or 0 for a null list.
				group.add("" + i);
			}
		}
	}

	public int getGroupCount() {
		if (group != null) {
			return group.size();
		} else {
			return 0;
		}
	}

	public int getChildrenCount(int groupPosition) {
		// A negative position yields no children; any other position must lie inside list, and
		// list must not be null at this point.
		if (groupPosition < 0) {
			return 0;
		}
		return list.get(groupPosition).matchItems.size();
	}

	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).matchItems.get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the tagged one when the row is
		// recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item,
					null);
			holder.matchDateText = (TextView) convertView
					.findViewById(R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView
					.findViewById(R.id.award_match_group_state);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.matchDateText.setText(getGroup(groupPosition).toString());

		// Collapsed groups show icon_up and record 0, expanded ones show icon_down and record 1.
		if (!isExpanded) {
			holder.isExpandState.setImageResource(R.drawable.icon_up);

			groupStatusMap.put(groupPosition, 0);
		} else {
			holder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		mGroupIndicators.put(groupPosition, holder.isExpandState);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = new ChildViewHolder();
		if (convertView == null) {
			// Type 13 inflates the basketball child layout; every other type uses the football
			// layout, and both must contain the same six view ids.
			if (mMatchType == 13) {
				// 篮球赛
				convertView = mInflater.inflate(
						R.layout.award_match_child_basketball_item, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.award_match_child_football_item, null);
			}

			holder.leagueName = (TextView) convertView
					.findViewById(R.id.league_name);
			holder.matchNo = (TextView) convertView.findViewById(R.id.match_no);
			holder.matchTime = (TextView) convertView
					.findViewById(R.id.match_time);
			holder.team1 = (TextView) convertView.findViewById(R.id.tv_team1);
			holder.team2 = (TextView) convertView.findViewById(R.id.tv_team2);
			holder.result = (TextView) convertView.findViewById(R.id.tv_result);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		Object item = getChild(groupPosition, childPosition);

		if (item != null) {
			JingCaiAward.JingCaiAwardMatchItemInfo info = (JingCaiAward.JingCaiAwardMatchItemInfo) item;

			holder.leagueName.setText(info.gameName);
			holder.matchNo.setText(String.valueOf(info.lineId));
			holder.matchTime.setText(getTime(info.matchTime));
			holder.team1.setText(info.homeTeamName);

			// bfResult passes through replace, so LOS, WIN and DRAW codes appear as Chinese
			// labels.
			holder.result.setText(replace(info.bfResult));

			// The result text always gets the match_win color, whatever the outcome.
			int color = mContext.getResources().getColor(R.color.match_win);
			holder.result.setTextColor(color);
			holder.team2.setText(info.guestTeamName);
		}
		return convertView;
	}

	/**
	 * Keeps only the text after the last space, so "… 19:30" becomes "19:30"; a string without a
	 * space comes back whole, because lastIndexOf gives -1 and substring(0) is taken.
	 */
	private String getTime(String datetime) {
		return datetime != null ? datetime.substring(datetime.lastIndexOf(" ") + 1)
				: datetime;
	}

	/**
	 * Replaces every LOS, WIN and DRAW with the labels for loss, win and draw, in that order; null
	 * is returned unchanged.
	 */
	private String replace(String msg) {
		return msg != null ? msg.replace("LOS", "负")
				.replace("WIN", "胜")
				.replace("DRAW", "平") : msg;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class GroupViewHolder {
		TextView matchDateText;
		ImageView isExpandState;
	}

	private class ChildViewHolder {
		TextView leagueName;
		TextView matchNo;
		TextView matchTime;
		TextView team1;
		TextView team2;
		TextView result;

	}
}
