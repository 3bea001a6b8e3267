/*
 * Builds the pick-6 betting panel: one grid of the thirteen ranks A to K, where the rule text says
 * a bet wins 12 yuan when the chosen ranks contain the drawn ones, suit ignored. init inflates the
 * layout, fills the grid from createInfos and registers this view as the grid's change listener,
 * and every other method assumes that grid exists. Each selection change rewrites the activity's
 * bet flag and map and then refreshes its revenue panel.
 */
package com.soldaro.pay.view.poker;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * @Description:    任选6
 */
public class PokerRx6View extends PokerBaseBetView{
	private PokerRectangleGridView pokerRectangleGridView;
	
	private PokerAdapter adapter;
	
	public PokerRx6View(PokerBettingActivity context) {
		super(context);
	}
	
	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.poker_rx_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
		
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		
		tv_poker_title = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_poker_title);
		tv_poker_title.setText(Html.fromHtml("投注号码包含开奖号码（不分花色）即中<font color=\"#ffc600\">12</font>元"));
		
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选6张牌");
		
		shake_iv.setVisibility(View.VISIBLE);
		
		pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		
		ArrayList<PokerBetSeItemInfo> infos1 = createInfos();
		// Play type 43 matches the playType on each item from createInfos, and 6 matches both the
		// at-least-6 hint and the setRandom count in doShake.
		adapter = new PokerAdapter(activity, infos1, 43, 0, 6, 13);
		pokerRectangleGridView.setAdapter(adapter);
		pokerRectangleGridView.setOnRectangleChangeListener(this);
		
		return view;
	}
	
	/**
	 * Each index i joins a display name, a bet value and an image, so the three arrays must stay
	 * at 13 entries; for example, i = 12 gives K, bet value 13 and poker_num_13.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos() {
		String[] showNames = new String[] { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

		String[] betValues = new String[]{ "1", "2", "3","4", "5", "6","7",
				"8", "9", "10", "11", "12", "13"};
		
		int[] butResId = new int[] { R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3,
				R.drawable.poker_num_4, R.drawable.poker_num_5, R.drawable.poker_num_6,
				R.drawable.poker_num_7, R.drawable.poker_num_8, R.drawable.poker_num_9,
				R.drawable.poker_num_10, R.drawable.poker_num_11, R.drawable.poker_num_12, 
				R.drawable.poker_num_13};
		
		
		ArrayList<PokerBetSeItemInfo> is = new ArrayList<>();
		for (int i = 0; i < 13; i++) {
			PokerBetSeItemInfo itemInfo = new PokerBetSeItemInfo();
			itemInfo.showName = showNames[i];
			itemInfo.betValue = betValues[i];
			itemInfo.drawableResList.add(butResId[i]);
			itemInfo.isSelected = false;
			itemInfo.playType = 43;
			itemInfo.yiLouValue = "-";
			is.add(itemInfo);
		}
		return is;
	}
	
	@Override
	public void doClean() {
		pokerRectangleGridView.clear();
	}
	
	@Override
	public void doShake() {
		vib.vibrate(100);
		// The random pick uses 6, the minimum the hint asks for.
		pokerRectangleGridView.setRandom(6);
	}
	
	@Override
	public void refreshYiLouView(PokerPeriodInfo periodInfo) {
		// RenXuan is shared with the pick-4 and pick-5 panels and goes to the grid as is.
		String[] strs = periodInfo.RenXuan;
		pokerRectangleGridView.refreshYiLou(strs);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> infos, int totleCount) {
		// On a valid bet, key 0 of the cleared map gets the selected bet values and showStr gets
		// their names joined by spaces, each name followed by one space.
		if (pokerRectangleGridView.getIsCanBet()) {
			activity.isCanBet = true;
			activity.map.clear();
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<>();
			ArrayList<PokerBetSeItemInfo> item1s = pokerRectangleGridView.getSels();
			
			for (PokerBetSeItemInfo information : item1s) {
				vector.add(information.betValue);
				showStr.append(information.showName + " ");
			}
			activity.map.put(0, vector);
			
		} else {
			// The map stays as it was, and the panel call below still runs with the false flag.
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet,activity.map);
	}

}
