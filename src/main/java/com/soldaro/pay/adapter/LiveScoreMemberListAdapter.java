/*
 * Fills an expandable list with a fixed shape of 3 groups of 10 children each. Every group header
 * shows the same title text and every child row the same two names and two numbers. Both view
 * methods follow the holder pattern: a row is inflated and its TextViews are looked up once, the
 * holder is stored as the view's tag, and recycled views reuse it. getGroup and getChild return
 * null and every id is 0, so the rows are not backed by any data.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.soldaro.pay.R;

public class LiveScoreMemberListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "LiveScoreMemberListAdapter";
    Context mContext;
    LayoutInflater mInflater;
    int mLotteryType;

    /**
     * Caches an inflater from the given context; both view methods inflate through it.
     */
    public LiveScoreMemberListAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A null convertView means no recycled header is available, so one is inflated and its
        // holder attached as the tag; otherwise the tag is cast back, which relies on recycled
        // headers having come from this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_score_item_member_title, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.memberType = convertView.findViewById(com.telsaren.lottery.R.id.member_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.memberType.setText("主力");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_score_item_member, null);
            childViewHolder = new ChildViewHolder();

            // The IDs map in the order textView2 home name, textView1 home number, textView3 road
            // number, textView4 road name, and the setText calls below rely on this mapping.
            childViewHolder.homeTeamMemberName = convertView.findViewById(com.telsaren.lottery.R.id.textView2);
            childViewHolder.homeTeamMemberNum = convertView.findViewById(com.telsaren.lottery.R.id.textView1);
            childViewHolder.roadTeamMemberNum = convertView.findViewById(com.telsaren.lottery.R.id.textView3);
            childViewHolder.roadTeamMemberName = convertView.findViewById(com.telsaren.lottery.R.id.textView4);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        // Every child gets the same fixed names and numbers whatever its group and child position.
        childViewHolder.homeTeamMemberName.setText("奥德赛");
        childViewHolder.homeTeamMemberNum.setText("11");

        childViewHolder.roadTeamMemberName.setText("艾迪西");
        childViewHolder.roadTeamMemberNum.setText("9");

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has 10 children, so with all 3 groups expanded the list shows 30 child rows
        // plus 3 headers.
        return 10;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // All ids are 0, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as not selectable, so the list treats them as disabled items.
        return false;
    }

    class ChildViewHolder {
        TextView homeTeamMemberName;
        TextView homeTeamMemberNum;
        TextView roadTeamMemberNum;
        TextView roadTeamMemberName;
    }

    class GroupViewHolder {
        TextView memberType;
    }
}
