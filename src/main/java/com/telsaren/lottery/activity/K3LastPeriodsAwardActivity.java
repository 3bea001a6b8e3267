/*
 * Shows recent award results for the lottery type passed in the "lottery_type" intent extra, split
 * across three date tabs. initData reads the type. initByType then picks a list adapter and the
 * skin resources and starts the network request. initSelectTogPanel styles the tabs with that
 * skin, which is why it runs second. When the response arrives, awardInfo is parsed, the last
 * date's results fill the list and the tab labels come from awardInfo.dates. Tapping another tab
 * restyles the tabs, shows a progress dialog and, after a 500 ms background delay, swaps the
 * adapter data on the main thread, while the sort button reverses the current tab's list.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GaoPinAwardBaseAdapter;
import com.telsaren.lottery.adapter.SscAwardAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.atwice.Eleven5AwardAdapter;
import com.telsaren.newlottery.atwice.K3AwardAdapter;
import com.telsaren.newlottery.atwice.PokerAwardAdapter;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.serializable.K3LastPeriodsAwardInfo;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;

import java.util.ArrayList;
import java.util.Collections;

public class K3LastPeriodsAwardActivity extends SubBaseActivity {
	private K3LastPeriodsAwardInfo awardInfo;
	// 选择开关
	private TextView[] select_btns  = new TextView[3];
	private int mainBg              = R.drawable.k3_top_award_background;
	/**
	 * Defaults that initByType overwrites for the types it matches; changeItemState reads them on
	 * every state change.
	 */
	private int defaultBg           = R.drawable.k3_bet_num_n, selBg = R.drawable.k3_bet_num_p;
	private int mlotteryType;
	
	/**
	 * Parsed with Color.parseColor each time changeItemState runs, so they must stay valid color
	 * strings.
	 */
	private String textTopDefColor  = "#ffffffff", textTopSelColor = "#fffacc67";
	
	private GaoPinAwardBaseAdapter adapter;

	private FlsdListView listView;
	/**
	 * Message code that doItemChecked posts to handler after its delay.
	 */
	protected static final int CHANGE_SELECTED_ITEM = 0;//改变选择日期
	private ViewGroup mainView;
	private ImageView split_line;
	@Override
	protected void onClickEvent(View v) {
		
	}
	@Override
	protected void setListener() {
		
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.k3_last_periods_award);
	}
	@Override
	protected void findView() {
		mainView = (ViewGroup) findViewById(R.id.mainView);
		split_line = (ImageView) findViewById(R.id.split_line);
		listView = (FlsdListView) findViewById(R.id.listview);
	}
	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("近期走势");
		//rightButton--排序
				ImageView rightBtn = getRightImageBtn();
				rightBtn.setImageResource(R.drawable.sort);
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Ignores taps before a response has been parsed, since dates and result
						// are read below.
						if (awardInfo == null)
							return;
						//获得当前选择的tab
						int current_select_index = select_btns.length-1;			
						for(int i=0; i<select_btns.length; i++){
							if(select_btns[i].isSelected()){
								current_select_index = i;
								break;
							}
						}
						ArrayList<K3PrizeResultBean> data = awardInfo.result.get(awardInfo.dates[current_select_index]);
						// Reverses the list in place rather than a copy, then hands that same list
						// back to the adapter.
						Collections.reverse(data);
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.setSelection(0);
					}
				});
				
		// With the extra missing, -1 falls through to the default branch.
		mlotteryType = getIntent().getIntExtra("lottery_type", -1);		
		initByType(mlotteryType);
		// Must follow initByType, because changeItemState uses the backgrounds and colors chosen
		// there.
		initSelectTogPanel();		
	}
	private void initByType(int mlotteryType) {
		
		// Types 8, 9 and 31 are matched directly; any other value is tested with the BetItem
		// checks in the default branch.
		switch (mlotteryType) {
		case 8:
		case 9:
			adapter = new SscAwardAdapter(this);
			mainView.setBackgroundColor(Color.TRANSPARENT);
			split_line.setBackgroundResource(R.drawable.shixian_x);
			defaultBg = R.drawable.eleven5_date_bg2_n; selBg = R.drawable.eleven5_date_bg2_p;
			textTopDefColor  = "#b9976d"; textTopSelColor = "#ff996629";
			break;
		case 31:
			adapter = new PokerAwardAdapter(this);
			split_line.setBackgroundResource(R.drawable.k3_line);
			mainView.setBackgroundResource(R.drawable.poker_background);
			defaultBg = R.drawable.k3_bet_num_n; selBg = R.drawable.k3_bet_num_p;
			textTopDefColor  = "#ffffffff"; textTopSelColor = "#fffacc67";
			break;
		default:
			if(BetItem.isGaoPinEl11to5(mlotteryType)){
				adapter = new Eleven5AwardAdapter(this, 1);
				mainView.setBackgroundColor(Color.TRANSPARENT);
				split_line.setBackgroundResource(R.drawable.shixian_x);
				defaultBg = R.drawable.eleven5_date_bg2_n; selBg = R.drawable.eleven5_date_bg2_p;
				textTopDefColor  = "#b9976d"; textTopSelColor = "#ff996629";
			}else if(BetItem.isGaoPinK3(mlotteryType)){
				adapter = new K3AwardAdapter(this);
				split_line.setBackgroundResource(R.drawable.k3_line);
				mainView.setBackgroundResource(mainBg);
				defaultBg = R.drawable.k3_bet_num_n; selBg = R.drawable.k3_bet_num_p;
				textTopDefColor  = "#ffffffff"; textTopSelColor = "#fffacc67";
				
			}
			break;
		}
		// The adapter is attached before the request starts so the response handler can fill it.
		listView.setAdapter(adapter);
		getDataByLotteryType(mlotteryType);
	}
	private void initSelectTogPanel() {

		initBtns(select_btns, new int[]{R.id.button1, R.id.button2, R.id.button3});
	}
	private void initBtns(TextView[] btns, int[] viewIds) {

		for (int i = 0; i < btns.length; i++) {
			btns[i] = (TextView) findViewById(viewIds[i]);
			// Replaces the layout id with the tab index, so the click handler passes v.getId()
			// straight on as an index; the third tab gets id 2 and shows awardInfo.dates[2].
			btns[i].setId(i);
			// The last tab starts selected, matching the response handler, which first shows
			// dates[dates.length - 1].
			if(i == (btns.length -1)){
				btns[i].setSelected(true);
				changeItemState(btns[i], true);
			}else{
				btns[i].setSelected(false);
				changeItemState(btns[i], false);
			}
			
			btns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the already selected tab does nothing, so no delay or dialog runs.
					if (v.isSelected())
						return;
					
					doItemChecked(v.getId());
				}
			});
		}

	}

	/**
	 * 设置开奖日期
	 * @param btns
	 * @param itemText
	 */
	private void setButtonsShowText(TextView[] btns, String[] itemText) {
		// itemText needs at least btns.length entries (three here), or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < btns.length; i++) {
			btns[i].setText(itemText[i]);
		}
	}
	
	private void doItemChecked(int checkId) {
		
		// Tabs are restyled at once, before the delayed data swap.
		setChooseBtn(select_btns, checkId);
		Message msg = Message.obtain();
		msg.arg1 = checkId;
		msg.what = CHANGE_SELECTED_ITEM;
		showProgressDialog();
		// Sleeps 500 ms off the main thread, then sends msg to handler, which was created with the
		// activity on the main thread, so the adapter is touched only there.
		new Thread(){
			@Override
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// If no data has arrived yet, only the dialog is dismissed.
			if(awardInfo != null){
				adapter.setData(awardInfo.result.get(awardInfo.dates[msg.arg1]));
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
			dismissProgressDialog();
		};
	};
	
	/**
	 * set perticuler and selected btn
	 * @param checkId
	 */
	private void setChooseBtn(TextView[] btns, int checkId){
		
		for(int i=0; i<btns.length; i++){
			if(i != checkId){
				//unselect
				
				btns[i].setSelected(false);
				changeItemState(btns[i], false);
			}else{
				//select this
				btns[i].setSelected(true);
				changeItemState(btns[i], true);
			}
		}
	}
	
	/**
	 * get last periods award by lottery type
	 * @param lotteryType
	 */
	public void getDataByLotteryType(int lotteryType){
		TransactionHandler handler = new TransactionHandler(){

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object object) {
				
				dismissProgressDialog();				
				if(mlotteryType == 31)
					K3LastPeriodsAwardInfo.isPoker();
				awardInfo = K3LastPeriodsAwardInfo.parse(object.toString());
				if(awardInfo != null){
					// Shows the last date's results, matching the tab that initBtns selected at
					// start.
					adapter.setData(awardInfo.result.get(awardInfo.dates[awardInfo.dates.length - 1]));
					setButtonsShowText(select_btns, awardInfo.dates);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void handleError(int what, int arg1, int arg2, Object object) {
				
				dismissProgressDialog();
			}
		};
		
		showProgressDialog();
		// The request uses the mlotteryType field; initByType passes the same value as
		// lotteryType.
		getService().doGetGaoPinLotteryLastPeriodsAwardInfo(handler, mlotteryType);
		
	}
	/**
	 * 改变图片，文本颜色和选择状态
	 * @param btn
	 * @param selected
	 */
	private void changeItemState(TextView btn, boolean selected){
		
		// The tag mirrors the selection as a Boolean alongside the background and text color.
		if(selected){
			btn.setBackgroundResource(selBg);
			btn.setTextColor(Color.parseColor(textTopSelColor));
			btn.setTag(true);
		}else{
			btn.setBackgroundResource(defaultBg);
			btn.setTextColor(Color.parseColor(textTopDefColor));
			btn.setTag(false);
		}
	}
}
