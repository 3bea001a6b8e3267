/*
 * Fills one basketball match row through a BaseCommonViewHolder: match name, time, team names, the
 * full-time score coloured by the match's colour string, and the half-time score in brackets.
 * Pairs of play and odds come from two parallel lists, getPlay and getSp, and are laid into the
 * even-numbered children of one LinearLayout.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BasketBallResult;

import java.util.List;

// 篮球竞彩奖金适配器
public class BasketballAwardListAdapter extends BaseCommonAdapter<BasketBallResult.MatchListBean> {
    private static final String TAG = BasketballAwardListAdapter.class.getSimpleName();

    public BasketballAwardListAdapter(Context context, List<BasketBallResult.MatchListBean> datas) {
        super(context, datas, R.layout.match_award_basketball_list_item);
    }

    @Override
    public void convert(final BaseCommonViewHolder helper, final BasketBallResult.MatchListBean item, final int position) {

        helper.setText(R.id.tv_game_name, item.getGameName());
        helper.setText(R.id.tv_match_time, item.getMatchTime());
        helper.setText(R.id.tv_host_team, item.getHostTeam());
        helper.setText(R.id.tv_full_score, item.getHostFullScore() + ":" + item.getGuestFullScore());
        // Color.parseColor throws IllegalArgumentException if getGameColor is not a colour string
        // it recognises.
        helper.getTextView(R.id.tv_full_score).setTextColor(Color.parseColor(item.getGameColor()));
        helper.setText(R.id.tv_half_score, "(" + item.getHostHalfScore() + ":" + item.getGuestHalfScore() + ")");
        helper.setText(R.id.tv_guest_team, item.getGuestTeam());

        // 竞彩奖金投注相关
        LinearLayout ll_jc_lg = helper.getView(R.id.ll_jc_zq_lq);
        // Only even-indexed children are visited, and child j shows pair j / 2, so children 0, 2
        // and 4 show pairs 0, 1 and 2.
        for (int j = 0; j < ll_jc_lg.getChildCount(); j += 2) {
            LinearLayout ll_jc_lg_child_index = null;
            if (ll_jc_lg.getChildAt(j) instanceof LinearLayout) {
                ll_jc_lg_child_index = (LinearLayout) ll_jc_lg.getChildAt(j);

                // 先隐藏所有的子项
                ll_jc_lg_child_index.setVisibility(View.GONE);

                int scoreIndex = j / 2;
                // A group stays hidden when it has no pair or when the two lists differ in length.
                // With two plays and two odds, the third group is hidden; with three plays but two
                // odds, every group is hidden.
                if (scoreIndex >= item.getPlay().size() || item.getPlay().size() != item.getSp().size()) {
                    continue;
                }
                // 处理竞彩投注的展示
                ll_jc_lg_child_index.setVisibility(View.VISIBLE);
                // Each group expects a play TextView at child 0 and its odds at child 1.
                TextView tv_play = (TextView) ll_jc_lg_child_index.getChildAt(0);
                TextView tv_sp = (TextView) ll_jc_lg_child_index.getChildAt(1);
                tv_play.setText(item.getPlay().get(scoreIndex));
                tv_sp.setText(item.getSp().get(scoreIndex));
            }
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
