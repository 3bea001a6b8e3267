/*
 * Fills one basketball match result row: league name, time, teams, a full-time score colored by
 * the match's own color string, and a bracketed half-time score. It then shows one play/odds pair
 * per even-indexed child of an inner container. The row layout is passed to the common base
 * adapter in the constructor.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BasketBallResult;
import com.soldaro.pay.R;

import java.util.List;

public class BasketballAwardListAdapter extends BaseCommonAdapter<BasketBallResult.MatchListBean> {
    private static final String TAG = BasketballAwardListAdapter.class.getSimpleName();

    public BasketballAwardListAdapter(Context context, List<BasketBallResult.MatchListBean> lists) {
        super(context, lists, R.layout.match_award_basketball_list_item);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, BasketBallResult.MatchListBean item, int position) {


            holder.setText(com.telsaren.lottery.R.id.tv_game_name, item.getGameName());
            holder.setText(com.telsaren.lottery.R.id.tv_match_time, item.getMatchTime());
            holder.setText(com.telsaren.lottery.R.id.tv_host_team, item.getHostTeam());
            holder.setText(com.telsaren.lottery.R.id.tv_full_score, item.getHostFullScore() + ":" + item.getGuestFullScore());
            // Color.parseColor throws IllegalArgumentException when the game color string is not a
            // recognised color such as #RRGGBB.
            holder.getTextView(com.telsaren.lottery.R.id.tv_full_score).setTextColor(Color.parseColor(item.getGameColor()));
            holder.setText(com.telsaren.lottery.R.id.tv_half_score, "(" + item.getHostHalfScore() + ":" + item.getGuestHalfScore() + ")");
            holder.setText(com.telsaren.lottery.R.id.tv_guest_team, item.getGuestTeam());

            LinearLayout ll_jc_zq_lq = (LinearLayout) holder.getView(com.telsaren.lottery.R.id.ll_jc_zq_lq);
            // Only even-indexed children are visited, and child i maps to play index i / 2, so
            // children 0, 2 and 4 show plays 0, 1 and 2; odd-indexed children are never touched.
            for (int i = 0; i < ll_jc_zq_lq.getChildCount(); i += 2) {
                if (ll_jc_zq_lq.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) ll_jc_zq_lq.getChildAt(i);
                    // Each row is hidden first so a recycled view never keeps a pair from an
                    // earlier item. It is shown again only when a pair exists for this index and
                    // the play and odds lists have equal length; if the lengths differ, every row
                    // stays hidden.
                    linearLayout.setVisibility(View.GONE);
                    int j = i / 2;
                    if ((j < item.getPlay().size()) && (item.getPlay().size() == item.getSp().size())) {
                        linearLayout.setVisibility(View.VISIBLE);
                        // The row's first two children must be TextViews: child 0 gets the play
                        // name and child 1 the odds at the same index.
                        TextView textView1 = (TextView) linearLayout.getChildAt(0);
                        TextView textView2 = (TextView) linearLayout.getChildAt(1);
                        textView1.setText(item.getPlay().get(j));
                        textView2.setText(item.getSp().get(j));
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
