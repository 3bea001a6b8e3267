/*
 * Drives the pick-six card screen: one grid of thirteen ranks is built in init with this view as
 * its listener, and each selection change rebuilds the activity's bet map from the grid's picks.
 * The clean, shake and omission-refresh methods all work on the grid field that init assigns, so
 * they require init to have been called.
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

public class PokerRx6View extends PokerBaseBetView{

	private PokerAdapter adapter;
	private PokerRectangleGridView pokerRectangleGridView;
	
	public PokerRx6View(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init(){
		View view = View.inflate(activity, R.layout.poker_rx_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		
		tv_poker_title = (TextView) view.findViewById(R.id.tv_poker_title);
		// The font tag inside the string is rendered by Html.fromHtml, colouring just the prize
		// amount.
		tv_poker_title.setText(Html.fromHtml("投注号码包含开奖号码（不分花色）即中<font color=\"#ffc600\">12</font>元"));
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选6张牌");
		shake_iv.setVisibility(View.VISIBLE);
		
		pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos();
		// 43 agrees with the playType stamped on every item, and 6 with the count setRandom
		// receives in doShake.
		adapter = new PokerAdapter(activity, list, 43, 0, 6, 13);
		pokerRectangleGridView.setAdapter(adapter);
		pokerRectangleGridView.setOnRectangleChangeListener(this);
		return view;
	}

	/**
	 * Builds one item per rank from three arrays indexed together, e.g. i = 12 yields "K", bet
	 * value "13" and poker_num_13; the hard-coded bound of 13 has to match the array lengths.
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
			info.playType = 43;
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
		vib.vibrate(100);
		// After a 100 ms vibration the grid picks 6 cards at random.
		pokerRectangleGridView.setRandom(6);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] rxArray = info.RenXuan;
		pokerRectangleGridView.refreshYiLou(rxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> itemlist,
			int maxPos) {
		// When the grid does not allow a bet, only the flag is lowered and the map is left as it
		// was.
		if (pokerRectangleGridView.getIsCanBet()) {
			activity.isCanBet = true;
			
			// The map is emptied first so key 0 is its only entry, carrying the bet values of the
			// current selection.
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
		
		// The activity receives the flag and map after either branch.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
