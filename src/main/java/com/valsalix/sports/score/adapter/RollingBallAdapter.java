/*
 * Renders rows of in-play odds history: minute, time, score and three odds cells, each parsed from
 * strings delimited by "^", "#" and "|". Backgrounds alternate by row position. Text and
 * background colors mark whether a value rose, held or fell. convert sets the plain fields and the
 * score, then splits the handicap string into three parts and hands each part to setView, which
 * styles one cell. The constructor caches Resources once, and every color lookup uses that cache.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.RollingBallBean;

import java.util.List;

/**
 * 功能描述：滚球实时指数
 */
public class RollingBallAdapter extends BaseCommonAdapter<RollingBallBean.DataBean.HistoryBean> {

    private Resources resources;

    public RollingBallAdapter(Context context, List<RollingBallBean.DataBean.HistoryBean> datas) {
        super(context, datas, R.layout.item_rolling_ball);
        resources = context.getResources();
    }

    @Override
    public void convert(BaseCommonViewHolder holder, RollingBallBean.DataBean.HistoryBean historyBean, int position) {
        LinearLayout ll_parent = (LinearLayout) holder.getView(R.id.ll_parent);
        TextView tv_min = (TextView) holder.getView(R.id.tv_min);
        TextView tv_score = (TextView) holder.getView(R.id.tv_score);
        TextView tv_one = (TextView) holder.getView(R.id.tv_one);
        TextView tv_two = (TextView) holder.getView(R.id.tv_two);
        TextView tv_three = (TextView) holder.getView(R.id.tv_three);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        String min = historyBean.getMinute();
        String time = historyBean.getTime();
        String tvScore = historyBean.getScore();
        String tvHandicap = historyBean.getHandicap();
        // Null or empty minute and time show a blank cell rather than "null".
        tv_min.setText(TextUtils.isEmpty(min) ? "" : min);
        tv_time.setText(TextUtils.isEmpty(time) ? "" : time);
        // These colors are written on every bind, so the minute and time cells always end up dark
        // whatever state the view held before.
        tv_min.setTextColor(resources.getColor(R.color.color_313131));
        tv_time.setTextColor(resources.getColor(R.color.color_313131));
        // Even positions get f7f7f7 and odd positions white, so position 0 is gray and position 1
        // is white. setView repeats the same rule for neutral cells so they blend with the row.
        if (position % 2 == 0) {
            ll_parent.setBackgroundColor(resources.getColor(R.color.color_f7f7f7));
        } else {
            ll_parent.setBackgroundColor(resources.getColor(R.color.color_ffffff));
        }
        //比分
        String[] scores = tvScore.split("\\^");
        if (scores.length >= 2) {
            tv_score.setText(scores[0]);
            String isChanged = scores[1].split("\\#")[1].toUpperCase();
            if (TextUtils.equals(isChanged, "B")) {
                tv_score.setTextColor(resources.getColor(R.color.color_313131));
            } else {
                tv_score.setTextColor(resources.getColor(R.color.color_ff7600));
            }
        }
        //-0^B#NONE|0^B#NONE|0^B#NONE
        String[] handicaps = tvHandicap.split("\\|");
        // Fewer than three "|" parts leaves all three odds cells unset.
        if (handicaps.length >= 3) {
            String oneOdds = handicaps[0];
            String twoOdds = handicaps[1];
            String threeOdds = handicaps[2];
            setView(tv_one, oneOdds, position);
            setView(tv_two, twoOdds, position);
            setView(tv_three, threeOdds, position);
        }
    }

    /**
     * Unlike the score, the direction letter here comes before "#". For "1^B#BIG" the text is "1"
     * and the letter is "B". The letter is uppercased, so "r" counts as "R".
     */
    private void setView(TextView textView, String oddsStr, int position) {
        String[] oddsStrs = oddsStr.split("\\^");//"1^B#BIG"
        if (oddsStrs.length >= 2) {
            textView.setText(oddsStrs[0]);
            String angle = oddsStrs[1].split("\\#")[0].toUpperCase();
            //R表示升，B表示平，F表示降
            if (TextUtils.equals(angle, "R")) {
                textView.setBackgroundColor(resources.getColor(R.color.color_ffe7e2));
                textView.setTextColor(resources.getColor(R.color.color_e83e3f));
            } else if (TextUtils.equals(angle, "B")) {
                textView.setTextColor(resources.getColor(R.color.color_313131));
                if (position % 2 == 0) {
                    textView.setBackgroundColor(resources.getColor(R.color.color_f7f7f7));
                } else {
                    textView.setBackgroundColor(resources.getColor(R.color.color_ffffff));
                }
            } else if (TextUtils.equals(angle, "F")) {
                textView.setTextColor(resources.getColor(R.color.color_43b429));
                textView.setBackgroundColor(resources.getColor(R.color.color_e4f4e0));
            }
        } else {
            textView.setText(oddsStr);
            if (position % 2 == 0) {
                textView.setBackgroundColor(resources.getColor(R.color.color_f7f7f7));
            } else {
                textView.setBackgroundColor(resources.getColor(R.color.color_ffffff));
            }
            textView.setTextColor(resources.getColor(R.color.color_313131));
        }
    }
}
