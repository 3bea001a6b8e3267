/*
 * Android list adapter that draws a ranking table whose first row is a header built from the
 * `GuoGuanInfo` summary and whose other rows come from `mList`, recycled through `ViewHolder`
 * tags. The caller passes data with `setData` and picks the ranking mode and lottery type with
 * `setCurrentType`. Both calls must happen before the list draws, because `getView` and the header
 * read `lotteryType` and `info` directly. The mode decides which panel of the shared row layout is
 * shown and what type each list element is cast to. The values "ren9" and "sfzc" choose which
 * columns are visible and which hit-count thresholds colour the cells.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BFZBActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.newlottery.serializable.GuoGuanInfo;
import com.telsaren.newlottery.serializable.GuoGuanItemInfo;
import com.telsaren.newlottery.serializable.GuoGuanUserInfo;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

public class GuoGuanListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private ArrayList mList = null;
	
	//榜单总的信息数据
	private GuoGuanInfo info;


	public GuoGuanListAdapter(Context context,ArrayList list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// Row 0 is always the header, so with header data the count is the list size plus one;
		// with no list but header data there is exactly one row, the header.
		if (this.mList != null) {
			return info!=null ? mList.size()+1 : mList.size();
		} else if(info!=null) {
			return 1;
		}
		return 0;
	}


	@Override
	public Object getItem(int position) {
		// Indexes `mList` with the raw adapter position, not shifted past the header. With no list
		// but header data it returns the boxed Integer 1; with neither it returns null.
		if (this.mList != null) {
			return mList.get(position);
		} else if(info!=null) {
			return 1;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第一行是标题栏
		if (position == 0) {
			return initTitleContent();
		}
		ViewHolder viewHolder;
		if (null != convertView && null != convertView.getTag()) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();		
			convertView = View.inflate(mContext, R.layout.item_guoguan_list,
					null);
			viewHolder.other_info_panel = (LinearLayout) convertView.findViewById(R.id.other_info_panel);
			viewHolder.tv_site_ranking = (TextView) convertView.findViewById(R.id.tv_site_ranking);
			viewHolder.one_total_units_tv = (TextView) convertView.findViewById(R.id.one_total_units_tv);
			viewHolder.one_win_units_tv = (TextView) convertView.findViewById(R.id.one_win_units_tv);
			viewHolder.second_win_ll_panel = (LinearLayout) convertView.findViewById(R.id.second_win_ll_panel);
			viewHolder.second_total_units_tv = (TextView) convertView.findViewById(R.id.second_total_units_tv);
			viewHolder.second_win_units_tv = (TextView) convertView.findViewById(R.id.second_win_units_tv);
			
			viewHolder.benzhan_info_panel = (LinearLayout) convertView.findViewById(R.id.benzhan_info_panel);
			viewHolder.userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
			viewHolder.zhanji_tv = (TextView) convertView.findViewById(R.id.zhanji_tv);
			viewHolder.lost0_tv = (TextView) convertView.findViewById(R.id.lost0_tv);
			viewHolder.lost1_tv = (TextView) convertView.findViewById(R.id.lost1_tv);
			viewHolder.right_count_tv = (TextView) convertView.findViewById(R.id.right_count_tv);
			convertView.setTag(viewHolder);
		}
		// Converts the adapter row to a list index, so adapter row 1 binds `mList.get(0)`.
		setView(position-1,viewHolder);
		return convertView;
	}
	
	private void setView(int position, ViewHolder viewHolder){
		// Any tag other than 0 or 1 leaves the row views as the recycled view last had them.
		if (mCurrentTag == SITE_RANKING ) {
			setBenZhanView(position,viewHolder);
		}else if (mCurrentTag == TOTAL_RANKING) {
			setOtherView(position, viewHolder);
		}
	}
	
	/**
	 * Total-ranking rows expect `GuoGuanItemInfo` elements. Backgrounds alternate by list index:
	 * index 0 is transparent, index 1 (adapter row 2) is translucent white.
	 */
	private void setOtherView(int position, ViewHolder viewHolder){
		GuoGuanItemInfo itemInfo = (GuoGuanItemInfo)mList.get(position);
		viewHolder.benzhan_info_panel.setVisibility(View.GONE);
		viewHolder.other_info_panel.setVisibility(View.VISIBLE);
		//控制背景
		if(position%2==0){
			viewHolder.other_info_panel.setBackgroundColor(Color.parseColor("#00000000"));
		}else{
			viewHolder.other_info_panel.setBackgroundColor(Color.parseColor("#75ffffff"));
		}		
		viewHolder.tv_site_ranking.setText(itemInfo.getRanking()+"");
		viewHolder.one_win_units_tv.setText(itemInfo.getFirstWinUnits()+"");
		// A lottery type other than these two leaves the second-win panel with whatever visibility
		// the recycled row last had.
		if (lotteryType.equals("ren9")) {
			viewHolder.second_win_ll_panel.setVisibility(View.GONE);
		}else if (lotteryType.equals("sfzc")) {//胜负游戏
			viewHolder.second_win_ll_panel.setVisibility(View.VISIBLE);
			viewHolder.second_win_units_tv.setText(itemInfo.getSecondWinUnits()+"");
		}
		
	}
	
	/**
	 * Site-ranking rows expect `GuoGuanUserInfo` elements. The first two entries of the zhanji
	 * list feed the icon string, so that list needs at least two items.
	 */
	private void setBenZhanView(int position,ViewHolder viewHolder){
		final GuoGuanUserInfo info = (GuoGuanUserInfo)mList.get(position);		
		viewHolder.benzhan_info_panel.setVisibility(View.VISIBLE);
		viewHolder.other_info_panel.setVisibility(View.GONE);
		//控制背景
		if(position%2==0){
			viewHolder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#00000000"));
		}else{
			viewHolder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#75ffffff"));
		}
		ArrayList <Integer> zhanjiList = info.getZhanji();
		//显示战绩图标
		CharSequence zjIconStr = ZhanJiTool.getZJIconListStr(zhanjiList.get(0),zhanjiList.get(1),mContext,"middleSize");
		viewHolder.zhanji_tv.setText(zjIconStr);
		viewHolder.userName_tv.setText(info.getSponsorName()+"");
		
		// `Integer.valueOf` parses the strings and throws `NumberFormatException` on non-numeric
		// text.
		int lost0 = Integer.valueOf(info.getLost0());
		int lost1 = Integer.valueOf(info.getLost1());
		int passCount = Integer.valueOf(info.getPasscount());
		//设置颜色
		setColor(viewHolder,lost0,lost1,passCount,lotteryType);
		viewHolder.lost0_tv.setText(lost0+"");
		viewHolder.lost1_tv.setText(lost1+"");
		viewHolder.right_count_tv.setText(passCount+"");
		
		// The listener is replaced on every bind, so a recycled row opens the scheme of the user
		// currently bound to it. The lowercased lottery type is looked up in
		// `ComTools.LotteryTypeMap`, and the local int shadows the `lotteryType` field.
		viewHolder.benzhan_info_panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String schemeNumber = info.getSchemeNumber();
				int lotteryType = ComTools.LotteryTypeMap.get(info.getLotteryType().toLowerCase());
				Intent intent = new Intent();
				intent.setClass(mContext, BetSchemeDetailActivity.class);

				intent.putExtra("scheme_number", schemeNumber);
				intent.putExtra("lottery_type", lotteryType);
				mContext.startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Hit counts below the threshold are grey, equal to it red and normal weight, above it red and
	 * bold. The threshold is 8 for ren9 and 12 for sfzc. Examples: ren9 with 8 hits is red, not
	 * bold; sfzc with 13 is red and bold. In ren9 the lost1 cell is always grey.
	 */
	private void setColor(ViewHolder viewHolder, int lost0, int lost1, int count,String lotteryType){
		//错数为0及命中数不足时显示成灰色，否则显示成红色
		if(lotteryType.equals("ren9")){
			//错0
			if(lost0<=0){
				setTextStyle(viewHolder.lost0_tv,false,"#ff848484");
			}else {
				setTextStyle(viewHolder.lost0_tv,true,"#ffbb0000");
			}
			//错1
			setTextStyle(viewHolder.lost1_tv,false,"#ff848484");
			//命中数
			if(count<8){
				setTextStyle(viewHolder.right_count_tv,false,"#ff848484");
			}else if(count==8){
				setTextStyle(viewHolder.right_count_tv,false,"#ffbb0000");
			}else {
				setTextStyle(viewHolder.right_count_tv,true,"#ffbb0000");
			}
		}else if(lotteryType.equals("sfzc")){
			//错0
			if(lost0<=0){
				setTextStyle(viewHolder.lost0_tv,false,"#ff848484");
			}else {
				setTextStyle(viewHolder.lost0_tv,true,"#ffbb0000");
			}
			//错1
			if(lost1<=0){
				setTextStyle(viewHolder.lost1_tv,false,"#ff848484");
			}else {
				setTextStyle(viewHolder.lost1_tv,true,"#ffbb0000");
			}
			//命中数
			if(count<12){
				setTextStyle(viewHolder.right_count_tv,false,"#ff848484");
			}else if(count==12){
				setTextStyle(viewHolder.right_count_tv,false,"#ffbb0000");
			}else {
				setTextStyle(viewHolder.right_count_tv,true,"#ffbb0000");
			}
		}
	}
	
	/**
	 * Every call sets both colour and fake-bold, so a recycled `TextView` never keeps the previous
	 * row's style.
	 */
	private void setTextStyle(TextView tv, boolean isBold, String colorStr){		
		tv.setTextColor(Color.parseColor(colorStr));
		tv.getPaint().setFakeBoldText(isBold); 
	}
	
	
	/**
	 * 设置数据
	 */
	public void setData(ArrayList list,GuoGuanInfo info){
		this.mList = list;
		this.info = info;
	}
	
	/**
	 * Defaults to 0, which equals `SITE_RANKING` until `setCurrentType` runs.
	 */
	private int mCurrentTag;
	//当前彩种
	private String lotteryType;
	//设置当前排行类型和彩种
	public void setCurrentType(int mCurrentTag,String lotteryType){
		this.mCurrentTag = mCurrentTag;
		this.lotteryType = lotteryType;
	}
	private static final int SITE_RANKING = 0;//站内排行
	private static final int TOTAL_RANKING = 1;//总的排行
	
	/**
	 * Holds the views of both panels because one layout serves both ranking modes. `setView` shows
	 * one panel and hides the other.
	 */
	class ViewHolder{
		TextView userName_tv;
		TextView zhanji_tv;
		TextView lost0_tv;
		TextView lost1_tv;
		TextView right_count_tv;
		LinearLayout benzhan_info_panel;
		
		LinearLayout other_info_panel;
		TextView tv_site_ranking;
		TextView one_total_units_tv;
		TextView one_win_units_tv;
		LinearLayout second_win_ll_panel;
		TextView second_total_units_tv;
		TextView second_win_units_tv;
	}
	
	/**
	 * Builds the header from `info` and `lotteryType`. ren9 hides the second-prize row and the
	 * second total count. sfzc shows them, and then `isShowPrizeItem` can hide both prize panels.
	 * Prize texts are filled regardless of whether their panels are visible.
	 */
	private View initTitleContent(){
		View view = View.inflate(mContext,
				R.layout.guoguan_activity_titlecontent, null);
		//彩果栏
		LinearLayout ll_caiguo_content = (LinearLayout) view.findViewById(R.id.ll_caiguo_content);
		//销量
		TextView xiaoliang_tv = (TextView) view.findViewById(R.id.xiaoliang_tv);
		//滚存
		TextView guncun_tv = (TextView) view.findViewById(R.id.guncun_tv);
		
		//一等奖栏
		LinearLayout first_prize_panel = (LinearLayout) view.findViewById(R.id.first_prize_panel);
		TextView first_prize_number = (TextView) view.findViewById(R.id.first_prize_number);
		TextView first_prize_money = (TextView) view.findViewById(R.id.first_prize_money);
		
		//二等奖栏
		LinearLayout second_prize_panel = (LinearLayout) view.findViewById(R.id.second_prize_panel);
		TextView second_prize_number = (TextView) view.findViewById(R.id.second_prize_number);
		TextView second_prize_money = (TextView) view.findViewById(R.id.second_prize_money);
		
		//总的中奖数
		LinearLayout ll_total_secondWinCount = (LinearLayout) view.findViewById(R.id.ll_total_secondWinCount);
		TextView total_firstWinCount = (TextView)view.findViewById(R.id.total_firstWinCount);//第一行总的中奖数
		TextView total_secondWinCount = (TextView)view.findViewById(R.id.total_secondWinCount);//第二行总的中奖数
		
		
		if (lotteryType.equals("ren9")) {
			second_prize_panel.setVisibility(View.GONE);
			ll_total_secondWinCount.setVisibility(View.GONE);
			//一等奖栏
			if(info.isShowPrizeItem()){
				first_prize_panel.setVisibility(View.VISIBLE);
			}else{
				first_prize_panel.setVisibility(View.GONE);
			}				
			total_firstWinCount.setText(info.getTotalFirstWinCount());
			
		}else if (lotteryType.equals("sfzc")) {//胜负游戏
			second_prize_panel.setVisibility(View.VISIBLE);
			ll_total_secondWinCount.setVisibility(View.VISIBLE);
			if(info.isShowPrizeItem()){
				first_prize_panel.setVisibility(View.VISIBLE);
				second_prize_panel.setVisibility(View.VISIBLE);
			}else{
				first_prize_panel.setVisibility(View.GONE);
				second_prize_panel.setVisibility(View.GONE);
			}					
			total_firstWinCount.setText(info.getTotalFirstWinCount());
			total_secondWinCount.setText(info.getTotalSecondWinCount());
		}
		first_prize_money.setText(info.getFirstPrizeMoney()+"");
		first_prize_number.setText(info.getFirstPrizeNumber()+"");
		second_prize_money.setText(info.getSecondPrizeMoney()+"");
		second_prize_number.setText(info.getSecondPrizeNumber()+"");
		
		showCaiguo(ll_caiguo_content,info.getResult()+"");
		xiaoliang_tv.setText(info.getTotalSales()+"");
		guncun_tv.setText(info.getPrizePool());
		// Makes the header clickable with an empty handler, so tapping it does nothing.
		view.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		RelativeLayout caiguo_fl = (RelativeLayout) view.findViewById(R.id.caiguo_fl);
		final LinearLayout caiguo_panel = (LinearLayout) view.findViewById(R.id.caiguo_panel);
		// Down and move clear the result panel's background to show a pressed state, and cancel
		// restores white. Up opens `BFZBActivity` with default position 1 and restores white.
		// Returning true consumes every event from this area.
		caiguo_fl.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					caiguo_panel.setBackgroundColor(Color
							.parseColor("#00000000"));
					break;
				case MotionEvent.ACTION_MOVE:
					caiguo_panel.setBackgroundColor(Color.parseColor("#00000000"));
					break;
				case MotionEvent.ACTION_CANCEL:
					caiguo_panel.setBackgroundColor(Color.parseColor("#ffffff"));
					break;
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(mContext, BFZBActivity.class);
		    		intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
		    		mContext.startActivity(intent);
					caiguo_panel.setBackgroundColor(Color.parseColor("#ffffff"));
					break;
				}
				return true;
			}
		});
		
		// The no-data alert is hidden only for a non-empty list; otherwise it keeps its visibility
		// from the layout.
		if(mList != null && mList.size() != 0)
		{
			View nodataview = (View) view.findViewById(R.id.no_data_alert);
			nodataview.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * 彩果
	 * @param ll_caiguo_content
	 */
	private void showCaiguo(LinearLayout ll_caiguo_content,String result){
		String caiguo_arr[] = result.toString().split(" ");
		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams linearParams2 =new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		for (int i = 0; i < caiguo_arr.length; i++) {
			if(" ".equals(caiguo_arr[i]) || "".equals(caiguo_arr[i]))
				continue;
			View view = new View(mContext);
			view.setLayoutParams(linearParams1);
			ll_caiguo_content.addView(view);
			
			TextView tv = new TextView(mContext);
			tv.setLayoutParams(linearParams2);
			tv.setGravity(Gravity.CENTER);
			tv.setText(caiguo_arr[i]);
			tv.setTextSize(18);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.lvjx);
			ll_caiguo_content.addView(tv);
		}
}

}
