/*
 * Binds each follow-order hall entry to a row of list_item_gen_dan_hall_new1. Win and profit rates
 * are set as plain text, alongside the play name, remaining time, avatar, nickname, grade icons,
 * and HTML-styled money, commission and follower figures. The shared StringBuffer is emptied
 * before each reuse inside convert. The three HTML helpers nest, so a figure is colored, then
 * enlarged, then parsed into a Spanned. Tapping the avatar opens the user page for the entry's
 * nick; tapping elsewhere on the row opens the scheme detail with its scheme ID.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HomePageNewLotteryEntity;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 新首頁-跟單item
 */
public class HomePageNew1LotteryAdapter extends BaseCommonAdapter<HomePageNewLotteryEntity> {
    
    /**
     * Reused for both percentage labels of every row; convert empties it before each label, so
     * nothing carries over between rows or labels.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * 構造函數
     */
    public HomePageNew1LotteryAdapter(Context context, List<HomePageNewLotteryEntity> list) {
        super(context, list, R.layout.list_item_gen_dan_hall_new1);
    }

    @Override
    public void convert(BaseCommonViewHolder helper, final HomePageNewLotteryEntity item, int pos) {
        buffer.delete(0, buffer.length());
        buffer.append("胜率:");
        buffer.append(item.getWinning());
        buffer.append("%");
        helper.setText(com.telsaren.lottery.R.id.tv_winner, buffer.toString());  //设置胜率
        
        buffer.delete(0, buffer.length());
        buffer.append("盈利率:");
        buffer.append(item.getProfit());
        buffer.append("%");
        TextView profile = (TextView) helper.getView(com.telsaren.lottery.R.id.tv_profit);
        profile.setText(buffer.toString());  //设置盈利率
        // A TextView with marquee ellipsizing only scrolls while selected, so this lets a long
        // profit label scroll when the layout asks for a marquee.
        profile.setSelected(true);
        
        helper.setText(com.telsaren.lottery.R.id.tv_play_name, item.getPlayName());  //玩法信息
        helper.setText(com.telsaren.lottery.R.id.tv_time, item.getTime());   //设置距离结束时间
        
        ImageView imageView = helper.getImageView(com.telsaren.lottery.R.id.iv_head);
        Picasso.with(mContext).load(item.getImg()).into(imageView);  //设置头像
        // The listener captures the item of this convert call, so each bind points the avatar at
        // the entry now shown; it passes getNick, while the nickname text comes from getNickName.
        imageView.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick", item.getNick());
                mContext.startActivity(intent);
            }
        });
        
        helper.setText(com.telsaren.lottery.R.id.tv_nick,  item.getNickName());  //设置昵称
        
        // The grade is split on a literal pipe, escaped because split takes a regex, and any part
        // other than 0 or 1 becomes 9; for example "0|3|1" gives customizationprofesser_w_0,
        // customizationprofesser_w_9 and customizationprofesser_w_1, handed over with factor 0.8.
        String[] id = item.getGrade().split("\\|");
        ArrayList codes = new ArrayList<>();
        for(String s : id) {
            // 只保留0和1，其余等级统一显示为9
            if(!s.equals("0") & !s.equals("1")) {
                s = "9";
            }
            codes.add("customizationprofesser_w_" + s);
        }
        helper.setText(com.telsaren.lottery.R.id.tv_grade, CPBCharSequenceTool.getCharSequence(codes, mContext, 0.8));  //设置等级
        
        // Each figure becomes <big><font color='#000000'>value</font></big> with the unit appended
        // outside the markup, so for 200 only the number is enlarged and colored while 元 stays
        // plain.
        helper.setText(com.telsaren.lottery.R.id.tv_sum_money, getSpanned(getBigerText(getColorText(item.getSumMoney(), "#000000")) + "元"));  //设置总金额
        helper.setText(com.telsaren.lottery.R.id.tv_single_money, getSpanned(getBigerText(getColorText(item.getSingleMoney(), "#000000")) + "元"));  //设置单人投资金额
        helper.setText(com.telsaren.lottery.R.id.tv_commission, getSpanned(getBigerText(getColorText(item.getCommission(), "#000000")) + "%"));  //设置佣金
        // Only the exact string "0" replaces the styled percentage with 无; another form such as
        // "0.0" keeps the percentage.
        if(item.getCommission().equals("0")) { 
            helper.setText(com.telsaren.lottery.R.id.tv_commission, "无");
        }
        helper.setText(com.telsaren.lottery.R.id.cop_people, getSpanned(getBigerText(getColorText(item.getCopPeople(), "#ff5908")) + "人"));   //设置跟单人数
        
        
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenDanDetailActivity.class);
                intent.putExtra("scheme_id", item.getSchemeID());
                mContext.startActivity(intent);
            }
        });
    }
    
    public Spanned getSpanned(String content) {
        return Html.fromHtml(content);
    }
    
    public String getColorText(String content, String fontColor) {
        String text = "<font color='" + fontColor + "'>" + content + "</font>";
        return text;
    }
    
    public String getBigerText(String content) {
        String text = "<big>" + content + "</big>";
        return text;
    }


   
}
