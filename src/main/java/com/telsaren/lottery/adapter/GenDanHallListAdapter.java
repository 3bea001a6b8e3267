/*
 * Binds rows of the follow-order hall. Each row shows a player's win and profit rates, play name,
 * time, avatar, nickname, grade icons and HTML-styled money figures. convert runs once per row
 * through BaseCommonAdapter's holder. Tapping the avatar opens the user's index page with the
 * nick, and tapping anywhere else on the row opens the scheme detail with its scheme id. Both
 * intents also carry the lot code fixed at construction.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.CopyOrderUserIndexActivity;
import com.telsaren.lottery.activity.GenDanDetailActivity;
import com.telsaren.newlottery.serializable.GenDanBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单大厅的ListView适配器
 */
public class GenDanHallListAdapter extends BaseCommonAdapter<GenDanBean.ArrayBean> {

    private String lot;

    public GenDanHallListAdapter(Context context, List<GenDanBean.ArrayBean> data, String lot) {
        super(context, data, R.layout.list_item_gen_dan_hall);
        this.lot = lot;
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final GenDanBean.ArrayBean item, int position) {
        TextView tv_win_percent = holder.getTextView(R.id.tv_win_percent);
        TextView tv_profit_percent = holder.getTextView(R.id.tv_profit_percent);
        tv_win_percent.setText("胜率:" + item.getWinning() + "%");
        tv_profit_percent.setText("盈利率:" + item.getProfit() + "%");
        holder.setText(R.id.tv_play_name, item.getPlayName());
        holder.setText(R.id.tv_time, item.getTime());
        ImageView iv_head = holder.getImageView(R.id.iv_head);
        // Picasso loads the avatar URL asynchronously into the reused ImageView, and a new request
        // for the same view replaces the earlier one.
        Picasso.with(mContext).load(item.getImg()).into(iv_head);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick", item.getNick());
                intent.putExtra("lot", GenDanHallListAdapter.this.lot);
                mContext.startActivity(intent);
            }
        });
        holder.setText(R.id.tv_nick, item.getNickName());
        // Grade is a '|'-separated list in which any part other than "0" or "1" becomes "9" before
        // it is turned into an icon name. Example: "0|5|1" gives customizationprofesser_w_0, _w_9
        // and _w_1.
        String[] grades = item.getGrade().split("\\|");
        ArrayList<String> list = new ArrayList<>();
        for (String grade : grades) {
            if (!grade.equals("0") & !grade.equals("1")) {
                grade = "9";
            }
            list.add("customizationprofesser_w_" + grade);
        }
        CharSequence charSequence = CPBCharSequenceTool.getCharSequence(list, mContext, .8);
        holder.setText(R.id.tv_grade, charSequence);
        // Each amount is wrapped in the colour tag and then in big, with the unit appended outside
        // the tags: "100" becomes <big><font color='#000000'>100</font></big>元.
        holder.setText(R.id.tv_sum_money, getSpanned(getBigerText(getColorText(item.getSumMoney(), "#000000")) + "元"));
        holder.setText(R.id.tv_single_money, getSpanned(getBigerText(getColorText(item.getSingleMoney(), "#000000")) + "元"));
        holder.setText(R.id.tv_commission, getSpanned(getBigerText(getColorText(item.getCommission(), "#000000")) + "%"));
        // A commission of exactly "0" replaces the formatted value with 无, which only works
        // because this runs after the line above.
        if (item.getCommission().equals("0")) {
            holder.setText(R.id.tv_commission, "无");
        }
        // The follower count uses #ff5908 instead of the black used for the money figures.
        holder.setText(R.id.cop_people, getSpanned(getBigerText(getColorText(item.getCopPeople(), "#ff5908")) + "人"));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenDanDetailActivity.class);
                intent.putExtra("scheme_id", item.getSchemeID());
                intent.putExtra("lot", GenDanHallListAdapter.this.lot);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Parses the small HTML strings built by the two helpers below; Html.fromHtml handles both the
     * font color and the big tags.
     */
    public Spanned getSpanned(String text) {
        return Html.fromHtml(text);
    }

    public String getColorText(String text, String textColor) {
        return "<font color='" + textColor + "'>" + text + "</font>";
    }

    public String getBigerText(String text) {
        return "<big>" + text + "</big>";
    }

}
