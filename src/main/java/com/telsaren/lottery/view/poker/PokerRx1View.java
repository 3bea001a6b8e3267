/*
 * Builds the pick-one poker page: init inflates the shared poker_rx_view layout, sets the prize
 * title and hint, and fills one grid with the thirteen ranks A to K under play type 38. Selection
 * changes come back through onSelecteChanged, which copies the chosen betValues into key 0 of the
 * activity's bet map and updates the revenue panel. doShake picks one random card.
 */
package com.telsaren.lottery.view.poker;

import android.text.SpannableStringBuilder;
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
import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 扑克中任选1号的显示
 */
public class PokerRx1View extends PokerBaseBetView{
	private PokerAdapter adapter;
	private PokerRectangleGridView pokerRectangleGridView;
	public PokerRx1View(PokerBettingActivity activity) {
		super(activity);
	}
	
	@Override
	public View init() {
		View pokerdzView = View.inflate(activity, R.layout.poker_rx_view, null);
		 hint_panel=(LinearLayout) pokerdzView.findViewById(R.id.hint_panel);
		 choose_hint=(TextView) hint_panel.findViewById(R.id.choose_hint);
		 shake_iv=(ImageView) hint_panel.findViewById(R.id.shake_iv);
		 tv_poker_title=(TextView) pokerdzView.findViewById(R.id.tv_poker_title);
		 // Indices 19 and 20 bracket the "5" prize digit in this text; they have to move if the
		 // sentence changes.
		 SpannableStringBuilder sp=CPBCharSequenceTool.getSpanableString("与开奖任意1个号码相同（不分花色）即中5元", "#ffcc00", 19, 20);
		 tv_poker_title.setText(sp);
		 choose_hint.setVisibility(View.VISIBLE);
		 choose_hint.setText("请至少选1张牌");
		 shake_iv.setVisibility(View.VISIBLE);
		 pokerRectangleGridView=(PokerRectangleGridView) pokerdzView.findViewById(R.id.rectangleView1);
		 	ArrayList<PokerBetSeItemInfo> infos = createInfos();
		 	// Play type 38 matches the playType that createInfos writes into each item.
		 	adapter=new PokerAdapter(activity, infos, 38, 0, 1,13);
			pokerRectangleGridView.setAdapter(adapter); 
			pokerRectangleGridView.setOnRectangleChangeListener(this);
			return pokerdzView;
	}
	
	/**
	 * Item i gets showName A, 2 to 10, J, Q or K and betValue i+1 as text, so K is "13". Unlike
	 * the pair page, no subPlayType is set.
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
			info.playType = 38;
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
		// One random card, in line with the one-card hint set in init.
		pokerRectangleGridView.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo data) {
		// The same RenXuan array also feeds the pick-two and pick-three pages.
		String[] rxArray=data.RenXuan;
		pokerRectangleGridView.refreshYiLou(rxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> list, int playType) {
		// On a valid selection the map is cleared and rebuilt with key 0 only. If getSels returns
		// A then Q, the map becomes {0: ["1","12"]} and showStr "A Q ".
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
