/*
 * Renders one head-to-head basketball record per row by splitting the bean's single value string
 * into fields and writing them into the row's text views. convert hands each row to setView, which
 * sets time and league directly. It passes team names to setTvColor, which colours the text, and
 * the two scores to setBgColor, which colours the background. Each "text^code" pair uses its code
 * to pick one of four fixed colours. The seventh field, "a/b^code", is shown with only b coloured
 * through HTML. Every value needs at least seven '|' fields and a '^' code in each coloured field,
 * otherwise indexing throws ArrayIndexOutOfBoundsException.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;

import java.util.List;

/**
 * 对阵
 */
public class BasketballConfrontationAdapter extends BaseCommonAdapter<BaFangInfoAnalysisBean.DataBean.ValueBean> {

    /**
     * Hands the data list and row layout id to BaseCommonAdapter unchanged.
     */
    public BasketballConfrontationAdapter(Context context, List<BaFangInfoAnalysisBean.DataBean.ValueBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean bean, int position) {
        setView(holder, bean);
    }

    /**
     * Field order after the '|' split: 0 time, 1 league, 2 host name^code, 3 host score^code, 4
     * guest score^code, 5 guest name^code, 6 "x/y^code". For example
     * "19:30|L1|A^r|101^b|99^g|B^bk|2/5^r" shows host A with text code r, host score 101 with
     * background code b, and "2/" followed by 5 coloured by code r.
     */
    private void setView(BaseCommonViewHolder holder, BaFangInfoAnalysisBean.DataBean.ValueBean bean) {

        // fields are separated by '|', a value and its colour code by '^'
        String strs[] = bean.getValue().split("\\|");

        holder.getTextView(R.id.tv_time).setText(strs[0]);
        holder.getTextView(R.id.tv_competition).setText(strs[1]);//联赛

        // The guest name sits at index 5, after both scores, so the name and score indices are not
        // symmetric.
        setTvColor(holder.getTextView(R.id.tv_host), strs[2].split("\\^"));
        setTvColor(holder.getTextView(R.id.tv_guest), strs[5].split("\\^"));
        TextView finaltv = holder.getTextView(R.id.tv_score_host);//最终主队
        TextView finaltvguo = holder.getTextView(R.id.tv_score_guest);//最终客队

        String zhuduisss[] = strs[3].split("\\^");//主队
        String kedui[] = strs[4].split("\\^");//客队

        setBgColor(finaltv, zhuduisss);
        setBgColor(finaltvguo, kedui);

        TextView finaltvrl = holder.getTextView(R.id.tv_score_difference);
        String strs_rl[] = strs[6].split("\\^");
        // The part before '^' must contain a '/', otherwise strs_scr[1] is out of range.
        String strs_scr[] = strs_rl[0].split("\\/");
        String rl = strs_rl[1];

        // A code outside the four cases sets no text, so a recycled row keeps the previous row's
        // difference text.
        switch (rl) {
            case "bk":
                finaltvrl.setText(Html.fromHtml(strs_scr[0] + "/<font color='#222222'> " + strs_scr[1] + "</font>"));
                break;
            case "b":
                finaltvrl.setText(Html.fromHtml(strs_scr[0] + "/<font color='#47b0fd'> " + strs_scr[1] + "</font>"));
                break;
            case "r":
                finaltvrl.setText(Html.fromHtml(strs_scr[0] + "/<font color='#ff2600'> " + strs_scr[1] + "</font>"));
                break;
            case "g":
                finaltvrl.setText(Html.fromHtml(strs_scr[0] + "/<font color='#959595'> " + strs_scr[1] + "</font>"));
                break;
        }

    }


    /**
     * Sets vss[0] as the text and colours the text by code vss[1]; an unknown code leaves the
     * view's previous text colour in place.
     */
    private void setTvColor(TextView tv, String vss[]) {
        tv.setText(vss[0]);
        String vaaaa = vss[1];
        switch (vaaaa) {
            case "bk":
                tv.setTextColor(Color.parseColor("#222222"));
                break;
            case "b":
                tv.setTextColor(Color.parseColor("#47b0fd"));
                break;
            case "r":
                tv.setTextColor(Color.parseColor("#ff2600"));
                break;
            case "g":
                tv.setTextColor(Color.parseColor("#959595"));
                break;
        }
    }


    /**
     * Same code-to-colour mapping as setTvColor, but applied to the background; an unknown code
     * keeps the earlier background.
     */
    private void setBgColor(TextView tv, String vss[]) {
        tv.setText(vss[0]);
        String vaaaa = vss[1];
        switch (vaaaa) {
            case "bk":
                tv.setBackgroundColor(Color.parseColor("#222222"));
                break;
            case "b":
                tv.setBackgroundColor(Color.parseColor("#47b0fd"));
                break;
            case "r":
                tv.setBackgroundColor(Color.parseColor("#ff2600"));
                break;
            case "g":
                tv.setBackgroundColor(Color.parseColor("#959595"));
                break;
        }
    }

}
