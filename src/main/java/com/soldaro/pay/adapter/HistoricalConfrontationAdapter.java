/*
 * Fills head-to-head match rows from ValueBean entries whose value is one pipe-separated string.
 * BaseCommonAdapter calls convert for each row, and setView splits the string, writes five fields,
 * then colours the score and any team matching hostName by the result code. restoreDefaultColors
 * first puts each view back to the colours it had when first seen, so a row never keeps a previous
 * row's colouring. setHostName sets the name those comparisons match against.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.BaFangInfoAnalysisBean;

import java.util.List;

public class HistoricalConfrontationAdapter extends BaseCommonAdapter<BaFangInfoAnalysisBean.DataBean.ValueBean> {
    /**
     * Team whose name gets coloured in each row; while it is null only the score is coloured.
     */
    private String hostName;

    public HistoricalConfrontationAdapter(Context mContext, List<BaFangInfoAnalysisBean.DataBean.ValueBean> mDataList, int layoutId) {
        super(mContext, mDataList, layoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder viewHolder, BaFangInfoAnalysisBean.DataBean.ValueBean datas, int position) {
        setView(viewHolder, datas);
    }

    /**
     * 填充对阵记录，并按结果设置颜色
     */
    private void setView(BaseCommonViewHolder viewHolder, BaFangInfoAnalysisBean.DataBean.ValueBean datas) {
        // Fields are time, competition, home team, score, away team and result code, as in
        // "t|c|A|2:1|B|3", so at least six are needed. The pipe is escaped because split takes a
        // regular expression.
        String[] split = datas.getValue().split("\\|");
        viewHolder.getTextView(R.id.tv_time).setText(split[0]);
        viewHolder.getTextView(R.id.tv_competition).setText(split[1]);
        viewHolder.getTextView(R.id.tv_host).setText(split[2]);
        viewHolder.getTextView(R.id.tv_score).setText(split[3]);
        viewHolder.getTextView(R.id.tv_guest).setText(split[4]);
        restoreDefaultColors(viewHolder.getTextView(R.id.tv_score));
        restoreDefaultColors(viewHolder.getTextView(R.id.tv_host));
        restoreDefaultColors(viewHolder.getTextView(R.id.tv_guest));
        // Only the codes "3", "1" and "0" set colours; any other code keeps the layout's colours.
        switch (split[5]) {
            case "3":
                viewHolder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#ff2600"));
                // The name is checked on both sides, so the matching team is coloured whether it
                // played at home or away.
                if (split[2].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#ff2600"));
                }
                if (split[4].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#ff2600"));
                }
                break;
            case "1":
                viewHolder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#43b429"));
                if (split[2].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#43b429"));
                }
                if (split[4].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#43b429"));
                }
                break;
            case "0":
                viewHolder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                viewHolder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                if (split[2].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#47b0fd"));
                }
                if (split[4].equals(hostName)) {
                    viewHolder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#47b0fd"));
                }
                break;
        }
    }

    private void restoreDefaultColors(TextView view) {
        // The original text colours and background state are saved in the view's tag under the
        // tv_score id the first time, then reapplied on each bind. A ConstantState is kept so each
        // restore gets a new Drawable.
        Object[] saved = (Object[]) view.getTag(R.id.tv_score);
        if (saved == null) {
            Drawable background = view.getBackground();
            saved = new Object[]{view.getTextColors(), background == null ? null : background.getConstantState()};
            view.setTag(R.id.tv_score, saved);
        }
        view.setTextColor((ColorStateList) saved[0]);
        Drawable.ConstantState state = (Drawable.ConstantState) saved[1];
        // A null saved state leaves the view with no background.
        view.setBackgroundDrawable(state == null ? null : state.newDrawable());
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
