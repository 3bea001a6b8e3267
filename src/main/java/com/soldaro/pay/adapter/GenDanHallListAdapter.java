/*
 * Fills each row from a GenDanBean.ArrayBean through BaseCommonAdapter's convert callback. Each
 * row shows win and profit rates, play name, time, an avatar loaded by Picasso, grade icons, and
 * money figures rendered from small HTML snippets. Tapping the avatar opens
 * CopyOrderUserIndexActivity with the item's nick. Tapping the row opens GenDanDetailActivity with
 * its scheme id. Both intents also carry the lot string given to the constructor.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.GenDanBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.CopyOrderUserIndexActivity;
import com.soldaro.pay.activity.GenDanDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GenDanHallListAdapter extends BaseCommonAdapter<GenDanBean.ArrayBean> {
    /**
     * Passed unchanged as the "lot" extra in both intents.
     */
    private String lot;

    public GenDanHallListAdapter(Context context, List<GenDanBean.ArrayBean> list,String lot) {
        super(context, list, R.layout.list_item_gen_dan_hall);
        this.lot = lot;
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final GenDanBean.ArrayBean item, int i) {
        TextView tvWinPercent=holder.getTextView(com.telsaren.lottery.R.id.tv_win_percent);
        TextView tvProfitPercent=holder.getTextView(com.telsaren.lottery.R.id.tv_profit_percent);
        tvWinPercent.setText("胜率:" + item.getWinning()+"%");
        tvProfitPercent.setText("盈利率:" + item.getProfit() + "%");
        holder.setText(com.telsaren.lottery.R.id.tv_play_name,item.getPlayName());
        holder.setText(com.telsaren.lottery.R.id.tv_time,item.getTime());
        ImageView userImg=holder.getImageView(com.telsaren.lottery.R.id.iv_head);
        Picasso.with(mContext).load(item.getImg()).into(userImg);
        // Both click listeners are set again on every bind, so they capture the item the recycled
        // view now shows.
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick",item.getNick());
                intent.putExtra("lot",lot);
                mContext.startActivity(intent);
            }
        });
        holder.setText(com.telsaren.lottery.R.id.tv_nick, item.getNickName());
        String grade = item.getGrade();
        // The grade is bar-separated, and split takes a regex, so the bar is escaped; for example
        // "1|5|0" yields the icon names _1, _9 and _0.
        String[] grades = grade.split("\\|");
        ArrayList<String> lis = new ArrayList<String>();
        for (String s : grades) {
            // grades other than 0 and 1 share one icon
            if (!s.equals("0") & !s.equals("1")) {
                s="9";
            }
            lis.add("customizationprofesser_w_" + s);
        }
        holder.setText(com.telsaren.lottery.R.id.tv_grade, CPBCharSequenceTool.getCharSequence(lis,mContext, 0.8));
        // The value is wrapped in a black font tag and then a big tag, with the unit outside both
        // so it keeps normal size and colour; for example "200" becomes <big><font
        // color='#000000'>200</font></big> followed by the yuan sign.
        holder.setText(com.telsaren.lottery.R.id.tv_sum_money,getSpanned(getBigerText(getColorText(item.getSumMoney(), "#000000")) + "元"));
        holder.setText(com.telsaren.lottery.R.id.tv_single_money,getSpanned(getBigerText(getColorText(item.getSingleMoney(), "#000000")) + "元"));
        holder.setText(com.telsaren.lottery.R.id.tv_commission,getSpanned(getBigerText(getColorText(item.getCommission(), "#000000")) + "%"));
        // Only the exact string "0" replaces the formatted commission, so a value such as "0.0"
        // still shows as a percentage.
        if (item.getCommission().equals("0")) {
            holder.setText(com.telsaren.lottery.R.id.tv_commission,"无");
        }
        holder.setText(com.telsaren.lottery.R.id.cop_people,getSpanned(getBigerText(getColorText(item.getCopPeople(), "#ff5908")) + "人"));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(mContext, GenDanDetailActivity.class);
                intent.putExtra("scheme_id",item.getSchemeID());
                intent.putExtra("lot",lot);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Parses the tags built by getColorText and getBigerText into styled text for a TextView.
     */
    public Spanned getSpanned(String content) {
        Spanned text = null;
        text = Html.fromHtml(content);
        return text;
    }

    public String getColorText(String content, String color) {
        return "<font color='" + color + "'>" + content + "</font>";
    }

    public String getBigerText(String content) {
        return "<big>" + content + "</big>";
    }
}
