/*
 * Binds one list row per HomePageNewLotteryEntity into the row layout passed to the base adapter.
 * convert fills in the win and profit percentages, player name, time, avatar, grade icons and
 * money fields, then sets taps on the avatar and on the whole row to open other screens. The money
 * and people-count fields are built as small HTML strings by getColorText and getBigerText and
 * turned into styled text by getSpanned.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.newlottery.serializable.HomePageNewLotteryEntity;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePageNew1LotteryAdapter extends BaseCommonAdapter<HomePageNewLotteryEntity>{

	/**
	 * Shared scratch buffer for the percentage labels; convert clears it before each label, so
	 * nothing carries over between rows or fields.
	 */
	private StringBuffer buffer=new StringBuffer();
	
	public HomePageNew1LotteryAdapter(Context context,List<HomePageNewLotteryEntity> data) {
		super(context,data, R.layout.list_item_gen_dan_hall_new1);
	}

	@Override
	public void convert(BaseCommonViewHolder holder,
			final HomePageNewLotteryEntity item,final int position) {
		buffer.delete(0, buffer.length());
		buffer.append("胜率:");
		buffer.append(item.getWinning());
		buffer.append("%");
		holder.setText(R.id.tv_winner, buffer.toString());
		
		buffer.delete(0, buffer.length());
		buffer.append("盈利率:");
		buffer.append(item.getProfit());
		buffer.append("%");
		TextView tv_profit=(TextView) holder.getView(R.id.tv_profit);
		tv_profit.setText(buffer.toString());
		tv_profit.setSelected(true);
		
		holder.setText(R.id.tv_play_name,item.getPlayName());
		holder.setText(R.id.tv_time,item.getTime());
		ImageView iv_head=holder.getImageView(R.id.iv_head);
		Picasso.with(mContext).load(item.getImg()).into(iv_head);
		// Listeners are set again on every bind, so a recycled row always opens the entry it
		// currently shows.
		iv_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(mContext,CopyOrderUserIndexActivity.class);
				in.putExtra("nick",item.getNick());
				mContext.startActivity(in);
			}
		});
		holder.setText(R.id.tv_nick,item.getNickName());
		// Grade is a pipe-separated list, and each part maps to an icon name: 0 and 1 are kept and
		// anything else becomes 9. For "0|1|5" the names are customizationprofesser_w_0,
		// customizationprofesser_w_1 and customizationprofesser_w_9.
		String []str=item.getGrade().split("\\|");
		ArrayList<String> grades=new ArrayList<String>();
		for(String ss:str){
			grades.add("customizationprofesser_w_"+(ss.equals("0")|ss.equals("1")?ss:"9"));
		}
		holder.setText(R.id.tv_grade, CPBCharSequenceTool.getCharSequence(grades,mContext,0.8));
		// For a sum of 12 this gives <big><font color='#000000'>12</font></big> followed by the
		// unit, which Html.fromHtml renders as larger black text.
		holder.setText(R.id.tv_sum_money,getSpanned(getBigerText(getColorText(item.getSumMoney(), "#000000"))+"元")); 
		holder.setText(R.id.tv_single_money,getSpanned(getBigerText(getColorText(item.getSingleMoney(), "#000000"))+"元")); 
		holder.setText(R.id.tv_commission,getSpanned(getBigerText(getColorText(item.getCommission(), "#000000"))+"%")); 
		// A commission of exactly "0" replaces the styled percentage set just above with a plain
		// text.
		if(item.getCommission().equals("0")){
			holder.setText(R.id.tv_commission,"无");
		}
		holder.setText(R.id.cop_people,getSpanned(getBigerText(getColorText(item.getCopPeople(), "#ff5908"))+"人")); 
		
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenDanDetailActivity.class);
                intent.putExtra("scheme_id", item.getSchemeID());
                mContext.startActivity(intent);
            }
        });
	}

	public Spanned getSpanned(final String text) {
		return Html.fromHtml(text);
	}

	public String getColorText(final String text, final String color) {
		StringBuilder sb = new StringBuilder();
		sb.append("<font color='").append(color).append("'>");
		sb.append(text);
		sb.append("</font>");
		return sb.toString();
	}
	
	public String getBigerText(final String text) {
		StringBuilder sb = new StringBuilder();
		sb.append("<big>").append(text).append("</big>");
		return sb.toString();
	}
}
