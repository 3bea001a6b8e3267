/*
 * Supplies an expandable list of three header groups, each with ten member rows; every row pairs a
 * home-side name and number with a road-side number and name. Headers and rows are inflated only
 * when the list offers no view to reuse. The looked-up TextViews are kept in a holder stored as
 * the view's tag, so reused views skip findViewById. The text does not depend on group or child
 * position, so every header and every row renders identically.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class LiveScoreMemberListAdapter extends BaseExpandableListAdapter {
	private static final String TAG = "LiveScoreMemberListAdapter";
	Context mContext;
	int mLotteryType ;
	LayoutInflater mInflater;
	/**
	 * Keeps the context and one inflater built from it, and that inflater is reused for every
	 * header and row.
	 */
	public LiveScoreMemberListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			// Passing no parent means layout attributes on the item's root element are not applied
			// from a parent.
			convertView = mInflater.inflate(R.layout.live_score_item_member, null);
			holder = new ChildViewHolder();
			holder.homeTeamMemberName = (TextView) convertView.findViewById(R.id.textView2);
			holder.homeTeamMemberNum = (TextView) convertView.findViewById(R.id.textView1);
			holder.roadTeamMemberNum = (TextView) convertView.findViewById(R.id.textView3);
			holder.roadTeamMemberName = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The same four strings are written on every bind, so all rows look alike at whatever
		// position they sit.
		holder.homeTeamMemberName.setText("奥德赛");
		holder.homeTeamMemberNum.setText("11");
		holder.roadTeamMemberName.setText("艾迪西");
		holder.roadTeamMemberNum.setText("9");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports ten children, so with three groups the fully expanded list holds 30
		// member rows.
		return 10;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_score_item_member_title, null);
			holder = new GroupViewHolder();
			holder.memberType = (TextView) convertView.findViewById(R.id.member_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.memberType.setText("主力");
		return convertView;
	}

	/**
	 * Ids are reported as unstable, which matches the constant 0 returned for every group and
	 * child id.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupViewHolder {
		TextView memberType;
	}

	class ChildViewHolder {
		TextView homeTeamMemberNum;
		TextView roadTeamMemberNum;
		TextView homeTeamMemberName;
		TextView roadTeamMemberName;
	}

}
