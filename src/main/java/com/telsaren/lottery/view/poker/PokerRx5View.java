/*
 * Drives the pick-five card screen: init builds a thirteen-rank grid from createInfos and makes
 * this view its listener, and onSelecteChanged turns the grid's current picks into the activity's
 * bet map and bet flag. doShake, doClean and refreshYiLouView reach only the grid field set in
 * init, so they depend on init having run.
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

public class PokerRx5View extends PokerBaseBetView{

	private PokerAdapter adapter;
	private PokerRectangleGridView pokerRectangleGridView;
	
	public PokerRx5View(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init(){
		View view = View.inflate(activity, R.layout.poker_rx_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		
		tv_poker_title = (TextView) view.findViewById(R.id.tv_poker_title);
		// Html.fromHtml turns the font tag into a coloured span around the prize amount only.
		tv_poker_title.setText(Html.fromHtml("投注号码包含开奖号码（不分花色）即中<font color=\"#ffc600\">22</font>元"));
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选5张牌");
		shake_iv.setVisibility(View.VISIBLE);
		
		pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos();
		// 42 is the same play type set on every item below, and 5 is the same count given to
		// setRandom in doShake.
		adapter = new PokerAdapter(activity, list, 42, 0, 5, 13);
		pokerRectangleGridView.setAdapter(adapter);
		pokerRectangleGridView.setOnRectangleChangeListener(this);
		return view;
	}

	/**
	 * Item i takes NAMES[i], VALUES[i] and PIC_RES[i]; for i = 0 that is "A", bet value "1" and
	 * poker_num_1. The loop runs a fixed 13 times, so the arrays must keep 13 entries each.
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
			info.playType = 42;
			// Each item starts with "-" as its omission value until refreshYiLouView passes the
			// period's RenXuan array to the grid.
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
		
		pokerRectangleGridView.setRandom(5);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] rxArray = info.RenXuan;
		pokerRectangleGridView.refreshYiLou(rxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> itemlist,
			int maxPos) {
		// getIsCanBet decides both the flag and whether the map is rebuilt.
		if (pokerRectangleGridView.getIsCanBet()) {
			activity.isCanBet = true;
			
			// Clearing before the put leaves key 0 as the only entry, holding the current picks.
			activity.map.clear();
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
		
		// Called on both branches so the activity always sees the latest flag together with the
		// map.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
