/*
 * Renders one head-to-head basketball record per row from a single pipe-delimited string. Each
 * field after the first two is split on ^ into display text and a short color code. Team names
 * take the code as text color and the two scores take it as background color. The last field is
 * split again on / so that only its second half is colored through HTML. The caller supplies the
 * layout id, and that layout must contain every view id looked up in setView.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.BaFangInfoAnalysisBean;

import java.util.List;

public class BasketballConfrontationAdapter extends BaseCommonAdapter<BaFangInfoAnalysisBean.DataBean.ValueBean> {
    public BasketballConfrontationAdapter(Context context, List<BaFangInfoAnalysisBean.DataBean.ValueBean> lists, int layoutId) {
        super(context, lists, layoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean item, int position) {
        setView(holder, item);
    }

    private void setView(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean item) {

        // The split pattern is escaped because split takes a regular expression, where a bare |
        // would match the empty string. A value with fewer than seven fields makes the indexing
        // below throw ArrayIndexOutOfBoundsException.
        String value = item.getValue();

        //         [0] [1] [2] [3] [4] [5] [6]
        //比赛时间|联赛|主队|比分|比分|客队|大小/分差

        String[] values = value.split("\\|");
        String[] host;
        String[] score_host;
        String[] scorr_guest;
        String[] guest;
        String[] competition;
        // 比赛时间
        holder.getTextView(R.id.tv_time).setText(values[0]);
        // 联赛
        holder.getTextView(R.id.tv_competition).setText(values[1]);
        // 主队
        host = values[2].split("\\^");
        TextView tv_host = holder.getTextView(R.id.tv_host);
        setTvColor(tv_host, host);
        // 主队比分
        score_host = values[3].split("\\^");
        // 客队
        guest = values[5].split("\\^");
        TextView tv_guest = holder.getTextView(R.id.tv_guest);
        setTvColor(tv_guest, guest);
        // 客队比分
        scorr_guest = values[4].split("\\^");
        // 主队客队比分背景色
        TextView tv_score_host = holder.getTextView(R.id.tv_score_host);
        TextView tv_score_guest = holder.getTextView(R.id.tv_score_guest);

        setBgColor(tv_score_host, score_host);
        setBgColor(tv_score_guest, scorr_guest);
        // 大小/分差

        TextView tv_score_difference = holder.getTextView(R.id.tv_score_difference);

        // Example: "210/+4.5^r" gives competition {"210/+4.5", "r"} and split {"210", "+4.5"}, so
        // the view shows 210/ +4.5 with the part after the slash wrapped in a #ff2600 font tag.
        competition = values[6].split("\\^");

        String[] split = competition[0].split("\\/");

        switch (competition[1]) {

            case "bk":

                tv_score_difference.setText(Html.fromHtml(split[0] + "/" + "<font color='#222222'>" + " " + split[1] + "</font>"));

                break;
            case "b":

                tv_score_difference.setText(Html.fromHtml(split[0] + "/" + "<font color='#47b0fd'>" + " " + split[1] + "</font>"));

                break;

            case "r":

                tv_score_difference.setText(Html.fromHtml(split[0] + "/" + "<font color='#ff2600'>" + " " + split[1] + "</font>"));

                break;
            case "g":

                tv_score_difference.setText(Html.fromHtml(split[0] + "/" + "<font color='#959595'>" + " " + split[1] + "</font>"));

                break;
            // Any other code sets no text on this view at all.
            default:
                break;
        }
    }

    /**
     * Shows the first ^-part as text and maps the second part, one of bk, b, r or g, to a fixed
     * text color. An unknown code keeps the view's current color, and the array must have at least
     * two elements.
     */
    private void setTvColor(TextView tv_host, String[] host) {

        tv_host.setText(host[0]);

        switch (host[1]) {

            case "bk":

                tv_host.setTextColor(Color.parseColor("#222222"));

                break;
            case "b":

                tv_host.setTextColor(Color.parseColor("#47b0fd"));

                break;

            case "r":

                tv_host.setTextColor(Color.parseColor("#ff2600"));

                break;

            case "g":

                tv_host.setTextColor(Color.parseColor("#959595"));

                break;

            default:
                break;
        }
    }

    /**
     * Same mapping as setTvColor, but applied to the background so the score cell is filled with
     * the code's color; the text color is not touched.
     */
    private void setBgColor(TextView tv_host, String[] host) {

        tv_host.setText(host[0]);

        switch (host[1]) {

            case "bk":

                tv_host.setBackgroundColor(Color.parseColor("#222222"));

                break;
            case "b":

                tv_host.setBackgroundColor(Color.parseColor("#47b0fd"));

                break;

            case "r":

                tv_host.setBackgroundColor(Color.parseColor("#ff2600"));

                break;

            case "g":

                tv_host.setBackgroundColor(Color.parseColor("#959595"));

                break;

            default:
                break;
        }
    }
}
