/*
 * Feeds a list that shows a summary header row followed by one row per entry in a raw list. Row 0
 * is always built by initTitleContent from a GuoGuanInfo, and every later row is bound from mList
 * by one of two layouts picked by mCurrentTag. The lottery type string, "ren9" or "sfzc", decides
 * which second-prize views are shown and the thresholds at which counts turn red or bold. Callers
 * set the header data and list through setData and the tag and type through setCurrentType before
 * the list draws, because lotteryType is dereferenced during binding. Tapping a user row opens
 * BetSchemeDetailActivity, and tapping the results strip in the header opens BFZBActivity.
 */
package com.soldaro.pay.adapter;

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

import com.soldaro.newlottery.serializable.GuoGuanInfo;
import com.soldaro.newlottery.serializable.GuoGuanItemInfo;
import com.soldaro.newlottery.serializable.GuoGuanUserInfo;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BFZBActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;

import java.util.ArrayList;

public class GuoGuanListAdapter extends BaseAdapter {
	/**
	 * Header data; when non-null, getCount reserves one extra row for it at position 0.
	 */
	private GuoGuanInfo info;
	private Context mContext=null;
	/**
	 * Untyped list whose elements are cast to GuoGuanUserInfo when mCurrentTag is 0 and to
	 * GuoGuanItemInfo when it is 1, so its contents must match the current tag.
	 */
	private ArrayList mList=null;
	/**
	 * 0 selects setBenZhanView and 1 selects setOtherView; any other value binds nothing, so a
	 * recycled row keeps whatever it showed before.
	 */
	private int mCurrentTag;
	/**
	 * Compared with "ren9" and "sfzc" through lotteryType.equals during binding, so setCurrentType
	 * must set it before any row is drawn.
	 */
	private String lotteryType;
	public GuoGuanListAdapter(Context context,ArrayList list){
		mContext=context;
		mList=list;
	}
	@Override
	public int getCount() {
		if(mList!=null){
			return info!=null ? mList.size()+1 : mList.size();
		}else if(info!=null){
			return 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(mList!=null){
			return mList.get(position);
		}else if(info!=null){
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
		ViewHolder holder;
		if (position == 0) {
			convertView = initTitleContent();
			return convertView;
		} else {
			if (convertView == null||convertView.getTag()==null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_guoguan_list,
						null);
				holder.other_info_panel = (LinearLayout) convertView
						.findViewById(com.telsaren.lottery.R.id.other_info_panel);
				holder.tv_site_ranking =(TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.tv_site_ranking);
				holder.one_total_units_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.one_total_units_tv);
				holder.one_win_units_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.one_win_units_tv);
				holder.second_win_ll_panel = (LinearLayout) convertView
						.findViewById(com.telsaren.lottery.R.id.second_win_ll_panel);
				holder.second_total_units_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.second_total_units_tv);
				holder.second_win_units_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.second_win_units_tv);

				holder.benzhan_info_panel = (LinearLayout) convertView
						.findViewById(com.telsaren.lottery.R.id.benzhan_info_panel);
				holder.userName_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.userName_tv);
				holder.zhanji_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.zhanji_tv);
				holder.lost0_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.lost0_tv);
				holder.lost1_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.lost1_tv);
				holder.right_count_tv = (TextView) convertView
						.findViewById(com.telsaren.lottery.R.id.right_count_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The header occupies position 0, so position 3 binds mList.get(2).
			int currentPosion = position - 1;
			setView(currentPosion, holder);
			return convertView;
		}
	}

	private void setView(int position, ViewHolder holder) {
		if (mCurrentTag == 0) {
			setBenZhanView(position, holder);
		} else if (mCurrentTag == 1) {
			setOtherView(position, holder);
		}
	}

	/**
	 * Shows the other-site panel and hides the user panel in the shared row layout. The background
	 * alternates by data index: index 0 is transparent and index 1 is translucent white.
	 */
	private void setOtherView(int position, ViewHolder holder) {
		GuoGuanItemInfo item = (GuoGuanItemInfo) mList.get(position);
		holder.benzhan_info_panel.setVisibility(View.GONE);
		holder.other_info_panel.setVisibility(View.VISIBLE);
		if (position % 2 == 0) {
			holder.other_info_panel.setBackgroundColor(Color
					.parseColor("#00000000"));
		} else {
			holder.other_info_panel.setBackgroundColor(Color
					.parseColor("#75ffffff"));

		}
		holder.tv_site_ranking.setText(item.getRanking()+"");
		holder.one_win_units_tv.setText(item.getFirstWinUnits()+"");
		// ren9 hides the second-prize units and sfzc shows and fills them; any other type leaves
		// that panel as the previous binding left it.
		if (lotteryType.equals("ren9")) {
			holder.second_win_ll_panel.setVisibility(View.GONE);
		} else if (lotteryType.equals("sfzc")) {
			holder.second_win_ll_panel.setVisibility(View.VISIBLE);
			holder.second_win_units_tv.setText(item.getSecondWinUnits()+"");

		}
	}

	private void setBenZhanView(int position, ViewHolder holder) {
		// Shows the user panel, fills the record icons, name and counts, and gives the row a click
		// listener that opens the scheme detail.
		final GuoGuanUserInfo item = (GuoGuanUserInfo) mList.get(position);
		holder.benzhan_info_panel.setVisibility(View.VISIBLE);
		holder.other_info_panel.setVisibility(View.GONE);
		if (position % 2 == 0) {
			holder.benzhan_info_panel.setBackgroundColor(Color
					.parseColor("#00000000"));
		} else {
			holder.benzhan_info_panel.setBackgroundColor(Color
					.parseColor("#75ffffff"));
		}
		// The record list needs at least two entries, since its first two values are passed to
		// ZhanJiTool to build the icon text.
		ArrayList<Integer> zhanjiList = item.getZhanji();
		CharSequence zhanji = ZhanJiTool.getZJIconListStr(zhanjiList.get(0),
				zhanjiList.get(1), mContext, "middleSize");
		holder.zhanji_tv.setText(zhanji);
		holder.userName_tv.setText(item.getSponsorName() + "");

		// The counts are converted to ints so setColor can compare them against zero and the pass
		// thresholds.
		int lost0=Integer.valueOf(item.getLost0());
		int lost1=Integer.valueOf( item.getLost1());
		int passCount=Integer.valueOf(item.getPasscount());
		setColor(holder,lost0,lost1,passCount,lotteryType);
		holder.lost0_tv.setText(lost0 + "");
		holder.lost1_tv.setText(lost1 + "");
		holder.right_count_tv.setText(passCount + "");
		// The listener is replaced on every bind, so a recycled row opens the scheme of the item
		// it currently shows, which the anonymous class captures as final.
		holder.benzhan_info_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String schemeNumber = item.getSchemeNumber();
				// The type is lowercased and looked up in ComTools.LotteryTypeMap, and intValue is
				// called on the result, so the lowercased type must be a key in that map.
				int lotteryType = ComTools.LotteryTypeMap.get(item
						.getLotteryType().toLowerCase()).intValue();
				Intent intent = new Intent();
				intent.setClass(mContext, BetSchemeDetailActivity.class);
				intent.putExtra("scheme_number", schemeNumber);
				intent.putExtra("lottery_type", lotteryType);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Greys zero or negative losses and makes positive losses bold red. In ren9, lost1 is always
	 * grey. The pass count is grey below the threshold, red at it and bold red above it: with ren9
	 * (threshold 8), 7 is grey, 8 is red and 9 is bold red; sfzc uses 12.
	 */
	private void setColor(ViewHolder holder, int lost0, int lost1,
			int passCount, String lotteryType) {
		if (lotteryType.equals("ren9")) {
			if (lost0 <=0 ) {
				setTextStyle(holder.lost0_tv, false, "#ff848484");
			} else {
				setTextStyle(holder.lost0_tv, true, "#ffbb0000");
			}
			setTextStyle(holder.lost1_tv, false, "#ff848484");
			if(passCount < 8){
				setTextStyle(holder.right_count_tv, false, "#ff848484");
			}else if(passCount ==8){
				setTextStyle(holder.right_count_tv, false, "#ffbb0000");
			}else{
				setTextStyle(holder.right_count_tv, true, "#ffbb0000");
			}
		} else if (lotteryType.equals("sfzc")) {
			if (lost0 <= 0) {
				setTextStyle(holder.lost0_tv, false, "#ff848484");
			} else {
				setTextStyle(holder.lost0_tv, true, "#ffbb0000");
			}
			if (lost1 <= 0) {
				setTextStyle(holder.lost1_tv, false, "#ff848484");
			} else {
				setTextStyle(holder.lost1_tv, true, "#ffbb0000");
			}
			if(passCount<12){
				setTextStyle(holder.right_count_tv, false, "#ff848484");
			}else if(passCount ==12){
				setTextStyle(holder.right_count_tv, false, "#ffbb0000");
			}else{
				setTextStyle(holder.right_count_tv, true, "#ffbb0000");
			}
		}
	}

	/**
	 * The colour string is ARGB hex parsed by Color.parseColor, and boldness is faked through the
	 * view's Paint rather than a bold typeface.
	 */
	private void setTextStyle(TextView tv, boolean isBlod, String colorText) {
		tv.setTextColor(Color.parseColor(colorText));
		tv.getPaint().setFakeBoldText(isBlod);
	}

	/**
	 * Only swaps the references; the caller must notify the adapter for the list to redraw.
	 */
	public void setData( ArrayList list,GuoGuanInfo info) {
		mList=list;
		this.info=info;
	}

	public void setCurrentType(int currentTag, String lotteryType) {
		mCurrentTag = currentTag;
		this.lotteryType = lotteryType;
	}

	/**
	 * Reads info throughout, so info must be non-null whenever position 0 is drawn.
	 */
	private View initTitleContent() {
		View convertView = View.inflate(mContext,
				R.layout.guoguan_activity_titlecontent, null);
		LinearLayout caiguoContentLayout = (LinearLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.ll_caiguo_content);// 彩果
		TextView xiaoliangTv = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.xiaoliang_tv);// 销量
		TextView guncunTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.guncun_tv);// 滚存

		LinearLayout first_prize_panel = (LinearLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.first_prize_panel);
		TextView first_prize_number = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.first_prize_number);
		TextView first_prize_money = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.first_prize_money);
		LinearLayout second_prize_panel = (LinearLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.second_prize_panel);
		TextView second_prize_number = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.second_prize_number);
		TextView second_prize_money = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.second_prize_money);
		LinearLayout ll_total_secondWinCount = (LinearLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.ll_total_secondWinCount);
		TextView total_firstWinCount = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.total_firstWinCount);
		TextView total_secondWinCount = (TextView) convertView
				.findViewById(com.telsaren.lottery.R.id.total_secondWinCount);

		// 设置奖项状况和奖金/元
		if (lotteryType.equals("ren9")) {
			second_prize_panel.setVisibility(View.GONE);
			ll_total_secondWinCount.setVisibility(View.GONE);
			// For ren9 only the first-prize panel depends on isShowPrizeItem, since the
			// second-prize views were just hidden.
			if (info.isShowPrizeItem() == true) {
				first_prize_panel.setVisibility(View.VISIBLE);
			 
			} else {
				first_prize_panel.setVisibility(View.GONE);
				
			}
			total_firstWinCount.setText(info.getTotalFirstWinCount());
		} else if (lotteryType.equals("sfzc")) {
			second_prize_panel.setVisibility(View.VISIBLE);
			ll_total_secondWinCount.setVisibility(View.VISIBLE);
			// In sfzc the second-prize panel was set visible just above, so this branch decides
			// its final visibility together with the first-prize panel.
			if (info.isShowPrizeItem() == true) {
				first_prize_panel.setVisibility(View.VISIBLE);
				second_prize_panel.setVisibility(View.VISIBLE);
			} else {
				first_prize_panel.setVisibility(View.GONE);
				second_prize_panel.setVisibility(View.GONE);
			}
			total_firstWinCount.setText(info.getTotalFirstWinCount());
			total_secondWinCount.setText(info.getTotalSecondWinCount());

		}
		// Prize money and numbers are filled for both types even when their panels are hidden.
		first_prize_money.setText(info.getFirstPrizeMoney()+"");
		first_prize_number.setText(info.getFirstPrizeNumber()+"");
		second_prize_money.setText(info.getSecondPrizeMoney()+"");
		second_prize_number.setText(info.getSecondPrizeNumber()+"");
		// The result cells are appended to a layout that was just inflated, so they never
		// accumulate across redraws.
		showCaiguo(caiguoContentLayout, info.getResult()+"");
		xiaoliangTv.setText(info.getTotalSales()+"");// 销量
		guncunTv.setText(info.getPrizePool());// 滚存

		// An empty listener still makes the header view clickable while doing nothing on click.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// 设置彩果的监听
		final RelativeLayout caiguo_fl = (RelativeLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.caiguo_fl); // 彩果对应点击的布局
		final LinearLayout caiguo_panel = (LinearLayout) convertView
				.findViewById(com.telsaren.lottery.R.id.caiguo_panel); // 彩果对应点击的linearLayout
		// Returning true for every event keeps the whole gesture on this view. Down and move clear
		// the panel background as pressed feedback, up opens BFZBActivity with default position 1
		// and restores white, and cancel only restores white.
		caiguo_fl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					caiguo_panel.setBackgroundColor(Color.TRANSPARENT);
					break;
				case MotionEvent.ACTION_MOVE:
					caiguo_panel.setBackgroundColor(Color.TRANSPARENT);
					break;
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(mContext, BFZBActivity.class);
					intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
					mContext.startActivity(intent);
					caiguo_panel.setBackgroundColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_CANCEL:
					caiguo_panel.setBackgroundColor(Color.WHITE);
					break;
				default:
					break;
				}
				return true;
			}

		});

		// The no-data alert is hidden only when the list has entries; otherwise it keeps the
		// visibility the layout gives it.
		if (mList != null && mList.size() != 0) {
			convertView.findViewById(com.telsaren.lottery.R.id.no_data_alert).setVisibility(View.GONE);	
		}
		return convertView;
	}

	// 显示彩果
	private void showCaiguo(LinearLayout caiGuoLayout, String result) {
		String[] rq_result = result.split(" ");
		LinearLayout.LayoutParams lineSeperatorLineParams = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams rq_cgitem_params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int j = 0; j < rq_result.length; j++) {
			if (!" ".equals(rq_result[j]) && !"".equals(rq_result[j])) {
				View lineSeperator = new View(mContext);
				lineSeperator.setLayoutParams(lineSeperatorLineParams);
				caiGuoLayout.addView(lineSeperator);
				TextView rq_caiguo_item = new TextView(mContext);
				rq_caiguo_item.setLayoutParams(rq_cgitem_params);
				rq_caiguo_item.setGravity(Gravity.CENTER);
				rq_caiguo_item.setText(rq_result[j]);
				rq_caiguo_item.setTextSize(18);
				rq_caiguo_item.setTextColor(Color.WHITE);
				rq_caiguo_item.setBackgroundResource(R.drawable.lvjx);
				caiGuoLayout.addView(rq_caiguo_item);
			}

		}
	}

	/**
	 * Caches the views of one row layout that holds both the user panel and the other-site panel,
	 * which binding toggles between.
	 */
	class ViewHolder {
		TextView tv_site_ranking;
		TextView one_total_units_tv;
		TextView one_win_units_tv;
		LinearLayout second_win_ll_panel;
		TextView second_total_units_tv;
		TextView second_win_units_tv;
		LinearLayout other_info_panel;

		LinearLayout benzhan_info_panel;
		TextView userName_tv;
		TextView zhanji_tv;
		TextView lost0_tv;
		TextView lost1_tv;
		TextView right_count_tv;

	}

}
