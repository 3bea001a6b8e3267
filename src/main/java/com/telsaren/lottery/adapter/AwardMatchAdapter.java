/*
 * Drives an expandable list of match results: each JingCaiAward in the list is one group and its
 * matchItems are the children. initData builds the group labels once in the constructor, so the
 * group count is fixed to the list size at that moment. Group rows show the label and an up or
 * down arrow by expansion state; child rows show league, line number, the time part of matchTime,
 * both teams and the bfResult text with its result codes turned into Chinese, using the basketball
 * layout when the match type is 13.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.JingCaiAward;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardMatchAdapter extends BaseExpandableListAdapter{
	private static final String TAG = "AwardMatchAdapter";

	/**
	 * Holds each group's index as text, "0", "1", and so on, which getGroupView shows as the group
	 * header.
	 */
	private ArrayList<String> group;
	private ArrayList<JingCaiAward> list;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mMatchType;

	private ExpandableListView mListView;
	/**
	 * Both maps are keyed by group position and written on every getGroupView call; groupStatusMap
	 * stores 0 for collapsed and 1 for expanded.
	 */
	private HashMap<Integer,ImageView> mGroupIndicators;
	private HashMap<Integer, Integer> groupStatusMap=new HashMap<Integer, Integer>();

	public AwardMatchAdapter(Context context,int matchType,ExpandableListView listView,ArrayList<JingCaiAward> list){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListView = listView;
		// Clears the built-in indicator since getGroupView draws its own arrow image.
		mListView.setGroupIndicator(null);
		mGroupIndicators = new HashMap<Integer, ImageView>();
		mMatchType = matchType;
		this.list=list;
		//init data
		initData();
	}

	private void initData(){

		group = new ArrayList<String>();

		// A null list leaves group empty, so getGroupCount returns 0 and no other list access
		// happens.
		if(list!=null){
			for(int i=0;i<list.size();i++){
				JingCaiAward jczqItem = list.get(i);
				group.add(i+"");
			}
		}

	}

	@Override
	public int getGroupCount() {
		return group!=null?group.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A negative position gives 0; otherwise the list is read directly, so it must hold this
		// group.
		return groupPosition<0?0:list.get(groupPosition).matchItems.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).matchItems.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder gholder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item, null);
			gholder.matchDateText=(TextView) convertView.findViewById(R.id.award_match_group_date);
			gholder.isExpandState=(ImageView) convertView.findViewById(R.id.award_match_group_state);
			convertView.setTag(gholder);
		} else {
			gholder = (GroupViewHolder) convertView.getTag();
		}
		gholder.matchDateText.setText(getGroup(groupPosition).toString());
		if(!isExpanded){
			gholder.isExpandState.setImageResource(R.drawable.icon_up);
			groupStatusMap.put(groupPosition, 0);
		}else{
			gholder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		mGroupIndicators.put(groupPosition, gholder.isExpandState);
		return convertView;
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
		TextView result;
		TextView team2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder cholder = new ChildViewHolder();
		if (convertView == null) {
			// The layout is chosen only when a row is first inflated; a recycled row keeps the
			// layout it was built with.
			if(mMatchType == 13){//篮球
				convertView = mInflater.inflate(R.layout.award_match_child_basketball_item, null);
			}else{
				convertView = mInflater.inflate(R.layout.award_match_child_football_item, null);
			}
			cholder.leagueName=(TextView) convertView.findViewById(R.id.league_name);
			cholder.matchNo=(TextView) convertView.findViewById(R.id.match_no);
			cholder.matchTime=(TextView) convertView.findViewById(R.id.match_time);
			cholder.team1=(TextView) convertView.findViewById(R.id.tv_team1);
			cholder.team2=(TextView) convertView.findViewById(R.id.tv_team2);
			cholder.result=(TextView) convertView.findViewById(R.id.tv_result);
			convertView.setTag(cholder);
		} else {
			cholder = (ChildViewHolder) convertView.getTag();
		}
		//设置竞彩物品
		Object obj=getChild(groupPosition, childPosition);
		if(obj!=null){
			JingCaiAward.JingCaiAwardMatchItemInfo  item=(JingCaiAward.JingCaiAwardMatchItemInfo)obj;
			cholder.leagueName.setText(item.gameName);
			cholder.matchNo.setText(String.valueOf(item.lineId));
			cholder.matchTime.setText(getTime(item.matchTime));
			cholder.team1.setText(item.homeTeamName);
			cholder.result.setText(replace(item.bfResult));
			
			// Every result is drawn in the same match_win color whatever its outcome.
			int colorRes = mContext.getResources().getColor(R.color.match_win);
			cholder.result.setTextColor(colorRes);
			
			cholder.team2.setText(item.guestTeamName);
		}

		return convertView;
	}
    /**
     * 获取截取的时间（最后一个空格之后的部分）
     */
	private String getTime(String time){
	    // lastIndexOf returns -1 when there is no space, so substring(0) returns the whole string;
	    // "x 19:30" gives "19:30".
	    if(time!=null){
	        int index = time.lastIndexOf(" ");
	        return time.substring(index + 1);
	    }
	    return time;
	}
	/**
	 * 将赛果的英文标识替换为中文
	 */
	private String replace(String str){
	    if(str!=null){
	        // Each code is replaced wherever it occurs, so a text holding several codes has all of
	        // them converted; null is passed through.
	        return str.replace("LOS", "负").replace("WIN", "胜").replace("DRAW", "平");
	    }
	    return str;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so tapping them fires no child click callback.
		return false;
	}
}
