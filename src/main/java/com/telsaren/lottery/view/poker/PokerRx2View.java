/*
 * Builds the pick-two poker page on the shared poker_rx_view layout: thirteen rank items under
 * play type 39, a hint asking for at least two cards, and this view as the grid's listener.
 * onSelecteChanged turns the grid's selection into key 0 of the activity's bet map and updates the
 * revenue panel. doShake draws two random cards.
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

/**
 * 扑克中任选2号的显示
 */
public class PokerRx2View extends PokerBaseBetView{
	private PokerAdapter adapter;
	private PokerRectangleGridView pokerRectangleGridView;
	public PokerRx2View(PokerBettingActivity activity) {
		super(activity);
	}
	@Override
	public View init() {
		 View pokerRx2View = View.inflate(activity, R.layout.poker_rx_view, null);
		 hint_panel=(LinearLayout) pokerRx2View.findViewById(R.id.hint_panel);
		 choose_hint=(TextView) hint_panel.findViewById(R.id.choose_hint);
		 shake_iv=(ImageView) hint_panel.findViewById(R.id.shake_iv);
		 tv_poker_title=(TextView) pokerRx2View.findViewById(R.id.tv_poker_title);
		 // The prize amount is colored by an HTML font tag, so there are no character indices to
		 // keep in step with the text.
		 tv_poker_title.setText(Html.fromHtml("与开奖任意2个号码相同（不分花色）即中<font color=\"#ffc600\">33</font>元"));
		 choose_hint.setVisibility(View.VISIBLE);
		 choose_hint.setText("请至少选2张牌");
		 shake_iv.setVisibility(View.VISIBLE);
		 pokerRectangleGridView=(PokerRectangleGridView) pokerRx2View.findViewById(R.id.rectangleView1);
		 	ArrayList<PokerBetSeItemInfo> infos = createInfos();
		 	// 39 matches the playType that createInfos writes into every item.
		 	adapter=new PokerAdapter(activity, infos, 39, 0, 2,13);
			pokerRectangleGridView.setAdapter(adapter);
			pokerRectangleGridView.setOnRectangleChangeListener(this);
		 return pokerRx2View;
	}
	
	/**
	 * Same thirteen ranks as the pick-one page, with betValue "1" for A up to "13" for K, but with
	 * playType 39.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos() {
		String[] array1={"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
		String[] array2={"1","2","3","4","5","6","7","8","9","10","11","12","13"};
		int[] array3={R.drawable.poker_num_1,R.drawable.poker_num_2,R.drawable.poker_num_3,R.drawable.poker_num_4,
				R.drawable.poker_num_5,R.drawable.poker_num_6,R.drawable.poker_num_7,R.drawable.poker_num_8,
				R.drawable.poker_num_9,R.drawable.poker_num_10,R.drawable.poker_num_11,R.drawable.poker_num_12,R.drawable.poker_num_13};

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 13; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = array1[i];
			info.betValue = array2[i];
			info.drawableResList.add(array3[i]);
			info.isSelected = false;
			info.playType = 39;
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
		// Two random cards, in line with the at-least-two hint.
		pokerRectangleGridView.setRandom(2);
	}
	@Override
	public void refreshYiLouView(PokerPeriodInfo data) {
		// Reads the same RenXuan yiLou array as the pick-one and pick-three pages.
		String[] rxArray=data.RenXuan;
		pokerRectangleGridView.refreshYiLou(rxArray);
	}
	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> list, int playType) {
		// getIsCanBet decides whether the current selection counts as a bet. If it does, the map
		// is rebuilt with key 0 only: with 3 and 7 selected, the map becomes {0: ["3","7"]} and
		// showStr "3 7 ".
		if(pokerRectangleGridView.getIsCanBet()){
		 activity.isCanBet=true;
		 activity.map.clear();
		 showStr=new StringBuffer();
		 Vector<String> v=new Vector<String>();
		 ArrayList<PokerBetSeItemInfo> infos = pokerRectangleGridView.getSels();
			 for(PokerBetSeItemInfo info:infos){
				 v.add(info.betValue);
				 showStr.append(info.showName+" ");
			 }
			activity.map.put(0, v);
			}else{
			activity.isCanBet=false;
			}
		activity.changeRevenuePanel(activity.isCanBet,activity.map);
	}
}
