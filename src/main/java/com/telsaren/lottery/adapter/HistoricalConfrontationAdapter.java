/*
 * Fills each row of a list of past meetings from one pipe-separated record: time, competition,
 * home team, score, away team and an outcome code. The outcome sets the colour of the score cell's
 * background and of the name of the team equal to hostName: 3 gives red, 1 green and 0 blue, and
 * any other code leaves the defaults. Rows are recycled, so restoreDefaultColors first puts the
 * three cells back to the colours they had when first bound. hostName comes from setHostName, and
 * when it matches neither team only the score cell is coloured.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;

import java.util.List;

public class HistoricalConfrontationAdapter extends BaseCommonAdapter<BaFangInfoAnalysisBean.DataBean.ValueBean> {
    private String hostName;

    public HistoricalConfrontationAdapter(Context context, List<BaFangInfoAnalysisBean.DataBean.ValueBean> mDatas, int itemLayoutID) {
        super(context, mDatas, itemLayoutID);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean valueBean, int position) {
        setView(holder,valueBean);
    }

    private void setView(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean valueBean) {
        String value = valueBean.getValue();
        // The pipe is escaped because split takes a regular expression; the record needs at least
        // six fields, since indexes 0 to 5 are read.
        String[] values = value.split("\\|");
        holder.getTextView(R.id.tv_time).setText(values[0]);
        holder.getTextView(R.id.tv_competition).setText(values[1]);
        holder.getTextView(R.id.tv_host).setText(values[2]);
        holder.getTextView(R.id.tv_score).setText(values[3]);
        holder.getTextView(R.id.tv_guest).setText(values[4]);
        // The reset comes before colouring, so a recycled row drops the previous match's
        // highlight.
        restoreDefaultColors(holder.getTextView(R.id.tv_score));
        restoreDefaultColors(holder.getTextView(R.id.tv_host));
        restoreDefaultColors(holder.getTextView(R.id.tv_guest));
        switch (values[5]){
            case "3":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#ff2600"));
                // The side whose name equals hostName is coloured, so the highlight follows that
                // team whether it played home or away; with a record ending A|2:1|B|3 and hostName
                // A, the score cell turns red and A gets red text.
                if(values[2].equals(hostName)){
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#ff2600"));
                }
                if(values[4].equals(hostName)){
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#ff2600"));
                }
                break;
            case "1":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#43b429"));
                if(values[2].equals(hostName)){
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#43b429"));
                }
                if(values[4].equals(hostName)){
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#43b429"));
                }
                break;
            case "0":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                if(values[2].equals(hostName)){
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#47b0fd"));
                }
                if(values[4].equals(hostName)){
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#47b0fd"));
                }
                break;
        }
    }

    /**
     * On the first call for a view it saves the text colours and the background's constant state
     * under the tv_score tag key; later calls restore from that saved pair and build a new
     * drawable from the state each time.
     */
    private void restoreDefaultColors(TextView view) {
        Object[] saved = (Object[]) view.getTag(R.id.tv_score);
        // A missing background is saved as null and restored as no background.
        if (saved == null) {
            Drawable background = view.getBackground();
            saved = new Object[]{view.getTextColors(), background == null ? null : background.getConstantState()};
            view.setTag(R.id.tv_score, saved);
        }
        view.setTextColor((ColorStateList) saved[0]);
        Drawable.ConstantState state = (Drawable.ConstantState) saved[1];
        view.setBackgroundDrawable(state == null ? null : state.newDrawable());
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
