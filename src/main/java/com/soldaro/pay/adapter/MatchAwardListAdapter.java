/*
 * Binds one JCZQResult.MatchListBean per row of match_award_list_item through BaseCommonAdapter,
 * which supplies the holder and calls convert for each position. Besides game name, time, teams
 * and scores, it fills a container of two-text rows from the bean's parallel play and sp lists.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.JCZQResult;
import com.soldaro.pay.R;

import java.util.List;

public class MatchAwardListAdapter extends BaseCommonAdapter<JCZQResult.MatchListBean> {
    private static final String TAG = MatchAwardListAdapter.class.getSimpleName();


    public MatchAwardListAdapter(Context context, List<JCZQResult.MatchListBean> dataList) {
        super(context, dataList, R.layout.match_award_list_item);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, JCZQResult.MatchListBean matchListBean, int position) {
        holder.setText(com.telsaren.lottery.R.id.tv_game_name, matchListBean.getGameName());
        holder.setText(com.telsaren.lottery.R.id.tv_match_time, matchListBean.getMatchTime());
        holder.setText(com.telsaren.lottery.R.id.tv_host_team, matchListBean.getHostTeam());
        holder.setText(com.telsaren.lottery.R.id.tv_full_score, matchListBean.getHostFullScore() + ":" + matchListBean.getGuestFullScore());
        // getGameColor must hold a string Color.parseColor accepts, such as #RRGGBB, or parseColor
        // throws.
        holder.getTextView(com.telsaren.lottery.R.id.tv_full_score).setTextColor(Color.parseColor(matchListBean.getGameColor()));
        holder.setText(com.telsaren.lottery.R.id.tv_half_score, "(" + matchListBean.getHostHalfScore() + ":" + matchListBean.getGuestHalfScore() + ")");
        holder.setText(com.telsaren.lottery.R.id.tv_guest_team, matchListBean.getGuestTeam());

        LinearLayout child_parent = (LinearLayout) holder.getView(com.telsaren.lottery.R.id.ll_jc_zq_lq);
        // Only even child indices are visited and row i shows pair i/2, so the odd indices are
        // left untouched.
        for (int i = 0; i < child_parent.getChildCount(); i = i + 2) {
            if (child_parent.getChildAt(i) instanceof LinearLayout) {
                LinearLayout child_item = (LinearLayout) child_parent.getChildAt(i);
                // Each pair row is hidden first so a recycled view does not keep pairs from an
                // earlier match.
                child_item.setVisibility(View.GONE);
                // A row is shown only while i/2 is a valid index and play and sp have equal sizes;
                // with 3 entries in each and 8 children, indices 0, 2 and 4 show pairs 0-2 and
                // index 6 stays hidden, while unequal sizes hide every pair row.
                if (i / 2 < matchListBean.getPlay().size() && matchListBean.getPlay().size() == matchListBean.getSp().size()) {
                    child_item.setVisibility(View.VISIBLE);
                    // Each pair row must hold two TextViews at child positions 0 and 1, and the
                    // list elements are cast to CharSequence.
                    TextView child_one = (TextView) child_item.getChildAt(0);
                    TextView child_two = (TextView) child_item.getChildAt(1);
                    child_one.setText((CharSequence) matchListBean.getPlay().get(i / 2));
                    child_two.setText((CharSequence) matchListBean.getSp().get(i / 2));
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
