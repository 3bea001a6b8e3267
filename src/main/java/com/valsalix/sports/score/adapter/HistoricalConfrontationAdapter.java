/*
 * Binds head-to-head match rows for a list adapter, one pipe-separated value string per item. Each
 * row's score cell is coloured according to a result type field, and the team whose name equals
 * hostName gets the same text colour. Because rows are reused, the default colours of the three
 * coloured views are recorded on first use and restored before each bind, so colours from an
 * earlier row do not carry over.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;

import java.util.List;

/**
 * 历史对战数据Adapter
 */
public class HistoricalConfrontationAdapter extends BaseCommonAdapter<BaFangInfoAnalysisBean.DataBean.ValueBean> {

    /**
     * hostName is null until setHostName is called. While it is null no team name matches, so team
     * text colors keep their defaults.
     */
    private String hostName;

    public HistoricalConfrontationAdapter(Context context, List<BaFangInfoAnalysisBean.DataBean.ValueBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean item, int position) {
        setView(holder, item);
    }

    private void setView(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean item) {
        String value = item.getValue();
        // The value must hold at least six fields in the order time, competition, host, score,
        // guest, type, or indexing throws. For example, "t|c|A|2:1|B|3" with hostName "A" gives
        // both the score background and the host name the colour #ff2600.
        String[] split = value.split("\\|");
        holder.getTextView(R.id.tv_time).setText(split[0]);
        holder.getTextView(R.id.tv_competition).setText(split[1]);
        holder.getTextView(R.id.tv_host).setText(split[2]);
        holder.getTextView(R.id.tv_score).setText(split[3]);
        holder.getTextView(R.id.tv_guest).setText(split[4]);
        // Types "0", "1" and "3" each pick one color for the score background. The same color goes
        // to the team name equal to hostName. Any other type keeps the default colors.
        restoreDefaultColors(holder.getTextView(R.id.tv_score));
        restoreDefaultColors(holder.getTextView(R.id.tv_host));
        restoreDefaultColors(holder.getTextView(R.id.tv_guest));
        String type = split[5];
        switch (type) {
            case "0":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#47b0fd"));
                if (split[2].equals(hostName)) {
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#47b0fd"));
                }
                if (split[4].equals(hostName)) {
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#47b0fd"));
                }
                break;
            case "1":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#43b429"));
                if (split[2].equals(hostName)) {
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#43b429"));
                }
                if (split[4].equals(hostName)) {
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#43b429"));
                }
                break;
            case "3":
                holder.getTextView(R.id.tv_score).setBackgroundColor(Color.parseColor("#ff2600"));
                if (split[2].equals(hostName)) {
                    holder.getTextView(R.id.tv_host).setTextColor(Color.parseColor("#ff2600"));
                }
                if (split[4].equals(hostName)) {
                    holder.getTextView(R.id.tv_guest).setTextColor(Color.parseColor("#ff2600"));
                }
                break;
        }
    }


    /**
     * The tag keyed by R.id.tv_score holds the view's original text colours and background. The
     * first call only records them, while the view still shows its layout defaults, and every
     * later call puts them back.
     */
    private static void restoreDefaultColors(TextView view) {
        Object saved = view.getTag(R.id.tv_score);
        if (saved == null) {
            view.setTag(R.id.tv_score, new Object[]{view.getTextColors(), view.getBackground()});
            return;
        }
        Object[] defaults = (Object[]) saved;
        view.setTextColor((ColorStateList) defaults[0]);
        view.setBackground((Drawable) defaults[1]);
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Rows already on screen keep their colours until they are bound again, because this setter
     * does not refresh the list.
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
