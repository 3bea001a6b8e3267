/*
 * Lists matches from an ArrayList of MatchHistory, one row each with competition name, time, home
 * team, score, away team and the result field. Rows are inflated only when no view is offered for
 * reuse, and the looked-up TextViews are kept in a holder on the view's tag. A null list reports
 * zero rows, so getView is then never asked for a position.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.MatchHistory;

import java.util.ArrayList;

public class MatchRecentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MatchHistory> recentList = null;

    public MatchRecentAdapter(Context context, ArrayList<MatchHistory> recentList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.recentList = recentList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of throwing.
        if (recentList != null) {
            return recentList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // Passing no parent means layout attributes on the row's root element are not applied
            // from a parent.
            convertView = mInflater.inflate(R.layout.live_score_record_content, null);
            holder.nameView = convertView.findViewById(R.id.tv_score_match_name);
            holder.timeView = convertView.findViewById(R.id.tv_score_match_time);
            holder.homeView = convertView.findViewById(R.id.tv_score_home_team);
            holder.bfView = convertView.findViewById(R.id.tv_score_match_bf);
            holder.guestView = convertView.findViewById(R.id.tv_score_guest_team);
            holder.halfView = convertView.findViewById(R.id.tv_score_match_half_part);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads straight from the list by position, so the list must not shrink between getCount
        // and getView without a notify.
        MatchHistory item = recentList.get(i);
        holder.nameView.setText(item.lsname);
        holder.timeView.setText(item.time);
        holder.homeView.setText(item.hteam);
        // The score shows as home:away; for example, hscore 2 and ascore 1 give 2:1. The half-time
        // field is filled from result exactly as it is.
        holder.bfView.setText(item.hscore + ":" + item.ascore);
        holder.guestView.setText(item.ateam);
        holder.halfView.setText(item.result);

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView homeView;
        TextView bfView;
        TextView guestView;
        TextView halfView;
    }
}
