/*
 * Builds the pick-four card screen: init inflates poker_rx_view, fills one PokerRectangleGridView
 * with the thirteen ranks from createInfos and registers this view as the grid's change listener.
 * Each selection change then calls onSelecteChanged, which puts the picked bet values under key 0
 * of the activity's map. doClean, doShake and refreshYiLouView all use the grid that init stores,
 * so init must run first.
 */
package com.telsaren.lottery.view.poker;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.PokerBettingActivity;
import com.telsaren.lottery.adapter.PokerAdapter;
import com.telsaren.lottery.view.widget.PokerRectangleGridView;
import com.telsaren.newlottery.data.PokerPeriodInfo;
import com.telsaren.newlottery.data.poker.PokerBetSeItemInfo;

import java.util.ArrayList;
import java.util.Vector;

public class PokerRx4View extends PokerBaseBetView{

	private PokerAdapter adapter;
	private PokerRectangleGridView pokerRectangleGridView;
	
	public PokerRx4View(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init(){
		View view = View.inflate(activity, R.layout.poker_rx_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		// choose_hint and shake_iv are looked up inside hint_panel rather than the whole view, so
		// hint_panel has to be assigned first.
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		
		tv_poker_title = (TextView) view.findViewById(R.id.tv_poker_title);
		tv_poker_title.setText(Html.fromHtml("投注号码包含开奖号码（不分花色）即中<font color=\"#ffc600\">46</font>元"));
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选4张牌");
		shake_iv.setVisibility(View.VISIBLE);
		
		pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos();
		// 41 matches the playType given to every item in createInfos, and 4 matches the count
		// doShake passes to setRandom; change them together.
		adapter = new PokerAdapter(activity, list, 41, 0, 4, 13);
		pokerRectangleGridView.setAdapter(adapter);
		pokerRectangleGridView.setOnRectangleChangeListener(this);
		return view;
	}

	/**
	 * Three parallel arrays are read at the same index, so i = 10 gives name "J", bet value "11"
	 * and poker_num_11. The fixed bound of 13 must equal every array's length.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos() {
		final String[] NAMES = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J",
				"Q", "K" };
		final String[] VALUES = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
				"12", "13" };
		
		final int[] PIC_RES = { R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3,
				R.drawable.poker_num_4, R.drawable.poker_num_5, R.drawable.poker_num_6,
				R.drawable.poker_num_7,  R.drawable.poker_num_8, R.drawable.poker_num_9,
				R.drawable.poker_num_10, R.drawable.poker_num_11, R.drawable.poker_num_12,
				R.drawable.poker_num_13};

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		
		for (int i = 0; i < 13; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = NAMES[i];
			info.betValue = VALUES[i];
			info.drawableResList.add(PIC_RES[i]);
			info.isSelected = false;
			info.playType = 41;
			info.yiLouValue = "-";
			list.add(info);
		}
		return list;
	}
	@Override
	public void doClean() {
		pokerRectangleGridView.clear();
	}

	@Override
	public void doShake() {
		//摇一摇
		
		vib.vibrate(100);
		pokerRectangleGridView.setRandom(4);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] rxArray = info.RenXuan;
		pokerRectangleGridView.refreshYiLou(rxArray);
		
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> itemlist,
			int maxPos) {
		// Selections are copied only when the grid reports a bettable selection; otherwise just
		// isCanBet drops and the map keeps its earlier entry.
		if (pokerRectangleGridView.getIsCanBet()) {
			activity.isCanBet = true;
			
			activity.map.clear();
			// showStr is rebuilt on every change, so picks A, 5 and K give "A 5 K ".
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<String>();
			for(PokerBetSeItemInfo info : pokerRectangleGridView.getSels()){
				vector.add(info.betValue);
				showStr.append(info.showName + " ");
			}	
			
			activity.map.put(0, vector);
		} else {
			activity.isCanBet = false;
		}
		
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
