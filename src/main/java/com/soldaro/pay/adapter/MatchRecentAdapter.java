/*
 * Shows past matches from a MatchHistory list, one live_score_record_content row each, with the
 * lsname text, time, teams, a home:away score and the result text. The list is held by reference,
 * so a caller that changes it must call notifyDataSetChanged itself. getItem returns null and
 * getItemId returns 0, so the rows are reached only through getView, which reuses views through a
 * ViewHolder tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.data.MatchHistory;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class MatchRecentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * A null list reports 0 rows.
     */
    private ArrayList<MatchHistory> recentList;

    public MatchRecentAdapter(Context context, ArrayList<MatchHistory> recentList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.recentList = recentList;
    }

    @Override
    public int getCount() {
        if (null != recentList) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent skips the layout root's params; the list gives the row
            // default params when it attaches it.
            convertView = mInflater.inflate(R.layout.live_score_record_content, null);
            holder.nameView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_match_name);
            holder.timeView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_match_time);
            holder.homeView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_home_team);
            holder.bfView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_match_bf);
            holder.guestView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_guest_team);
            holder.halfView = convertView.findViewById(com.telsaren.lottery.R.id.tv_score_match_half_part);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes recentList directly and must be below getCount.
        int position = i;
        MatchHistory matchHistory = this.recentList.get(position);

        holder.nameView.setText(matchHistory.lsname);
        holder.timeView.setText(matchHistory.time);
        holder.homeView.setText(matchHistory.hteam);
        // The home score comes first, so an hscore of 2 and an ascore of 1 display as 2:1.
        holder.bfView.setText(matchHistory.hscore+":"+matchHistory.ascore);
        holder.guestView.setText(matchHistory.ateam);
        // halfView is filled from result.
        holder.halfView.setText(matchHistory.result);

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
