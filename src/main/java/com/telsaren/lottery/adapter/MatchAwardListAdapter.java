/*
 * Binds one finished football match per row through BaseCommonAdapter. Each row shows the
 * competition name, the time, both teams, the full-time score tinted with the match's color string
 * and the half-time score in parentheses. A strip of play/odds slots is filled from two parallel
 * lists.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.JCZQResult;

import java.util.List;

public class MatchAwardListAdapter extends BaseCommonAdapter<JCZQResult.MatchListBean> {
    private static final String TAG = MatchAwardListAdapter.class.getSimpleName();

    public MatchAwardListAdapter(Context context, List<JCZQResult.MatchListBean> data) {
        super(context, data, R.layout.match_award_list_item);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, JCZQResult.MatchListBean item,int pos) {
        holder.setText(R.id.tv_game_name, item.getGameName());
        holder.setText(R.id.tv_match_time, item.getMatchTime());
        holder.setText(R.id.tv_host_team, item.getHostTeam());

        holder.setText(R.id.tv_full_score, item.getHostFullScore() + ":" + item.getGuestFullScore());
        // Color.parseColor needs text such as #RRGGBB; any other value makes it throw
        // IllegalArgumentException.
        holder.getTextView(R.id.tv_full_score).setTextColor(Color.parseColor(item.getGameColor()));

        holder.setText(R.id.tv_half_score, "(" + item.getHostHalfScore() + ":" + item.getGuestHalfScore() + ")");
        holder.setText(R.id.tv_guest_team, item.getGuestTeam());
        LinearLayout llJcZqLq = (LinearLayout) holder.getView(R.id.ll_jc_zq_lq);
        // Only even-indexed children of the strip are slots, and index i/2 maps a slot to the same
        // position in both the play and sp lists. Each slot is hidden first and shown only when
        // its index exists and both lists have the same length. Example: six children and two
        // plays give slots at i=0, 2, 4 with indexes 0, 1, 2; the first two are shown and the
        // third stays hidden.
        for(int i=0;i<llJcZqLq.getChildCount();i+=2){
            if(llJcZqLq.getChildAt(i) instanceof LinearLayout){
                LinearLayout ll = (LinearLayout) llJcZqLq.getChildAt(i);
                ll.setVisibility(View.GONE);
                int index = i/2;
                if(index < item.getPlay().size() && item.getPlay().size() == item.getSp().size()){
                    ll.setVisibility(View.VISIBLE);
                    TextView tvPlay = (TextView) ll.getChildAt(0);
                    TextView tvSp = (TextView) ll.getChildAt(1);
                    tvPlay.setText(item.getPlay().get(index));
                    tvSp.setText(item.getSp().get(index));
                }
            }
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
