/*
 * Bet page for the 豹子 play (playType 34), with two grids. The first holds thirteen single picks,
 * 豹子A to 豹子K, with bet values 1 to 13 and type BetType_DX. The second holds one 豹子包选 item with bet
 * value 18 and type BetType_BX. Each selection change rebuilds activity.map (key 0 from the first
 * grid, key 1 from the second) and showStr, then passes them to the revenue panel. doShake picks
 * at random only in the first grid, while doClean clears both.
 */
package com.telsaren.lottery.view.poker;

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

public class PokerBzView extends PokerBaseBetView{
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;
	
	public PokerBzView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		View v = View.inflate(activity, R.layout.poker_bz_view, null);
		hint_panel = (LinearLayout) v.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);
		
		PokerBetItemTitleView itemTitleView1 = (PokerBetItemTitleView) v
				.findViewById(R.id.betItem_titile_view1);
		CharSequence charSequence = CPBCharSequenceTool.getSpanableString(
				"所选的豹子开出(不分花色)即中奖6400元", "#ffcc00", 16, 20);
		itemTitleView1.setViewData(
				activity.getResources().getDrawable(R.drawable.poker_dx_icon),
				charSequence);
		
		pokerRectangleGridView1 = (PokerRectangleGridView) v.findViewById(R.id.rectangleView1);
		
		ArrayList<PokerBetSeItemInfo> infos = createInfos1();
		adapter1 = new PokerAdapter(activity, infos, 34, 0, 1, 13);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);
		
		PokerBetItemTitleView itemTitleView2 = (PokerBetItemTitleView) v
				.findViewById(R.id.betItem_titile_view2);
		CharSequence charSequence2 = CPBCharSequenceTool.getSpanableString(
				"任意数字，只要开出豹子即中500元", "#ffcc00", 13, 16);
		itemTitleView2.setViewData(
				activity.getResources().getDrawable(R.drawable.poker_bx_icon),
				charSequence2);
		
		pokerRectangleGridView2 = (PokerRectangleGridView) v.findViewById(R.id.rectangleView2);
		
		ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
		adapter2 = new PokerAdapter(activity, infos2, 34, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);
		
		return v;
	}
	
	private ArrayList<PokerBetSeItemInfo> createInfos1() {
		String[] names = {"豹子A","豹子2","豹子3","豹子4","豹子5","豹子6","豹子7",
				"豹子8","豹子9","豹子10","豹子J","豹子Q","豹子K"};
		// Bet values match names by index, so 豹子A is "1" and 豹子K is "13".
		String[] betValues = {"1","2","3","4","5","6","7","8","9","10","11","12","13"};
		int[] resIds = {R.drawable.poker_num_1,R.drawable.poker_num_2,R.drawable.poker_num_3,
				R.drawable.poker_num_4,R.drawable.poker_num_5,R.drawable.poker_num_6,
				R.drawable.poker_num_7,R.drawable.poker_num_8,R.drawable.poker_num_9,
				R.drawable.poker_num_10,R.drawable.poker_num_11,R.drawable.poker_num_12,R.drawable.poker_num_13};
		
		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < names.length; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo= new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = names[i];
			pokerBetSeItemInfo.betValue = betValues[i];
			// Each single pick lists the same resource three times, unlike the single entry used
			// by the 包选 item.
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 34;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_DX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}
	
	private ArrayList<PokerBetSeItemInfo> createInfos2() {
		String[] names = {"豹子包选"};
		String[] betValues = {"18"};
		int[] resIds = {R.drawable.poker_bz_bx_img};
		
		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < names.length; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo= new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = names[i];
			pokerBetSeItemInfo.betValue = betValues[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 34;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_BX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}
	
	@Override
	public void doClean() {
		pokerRectangleGridView1.clear();
		pokerRectangleGridView2.clear();
	}
	
	@Override
	public void doShake() {
		vib.vibrate(100);
		// Only the first grid gets a random pick; the 豹子包选 grid keeps its state.
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] dxArray = info.BaoZiDanXuan;
		pokerRectangleGridView1.refreshYiLou(dxArray);
		// BaoZiBaoXuan arrives as one comma-separated string; a value with no comma splits into a
		// one-element array for the single 豹子包选 item.
		String[] bxArray = info.BaoZiBaoXuan.split(",");
		pokerRectangleGridView2.refreshYiLou(bxArray);
	}
	
	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> allSelectInfos,
			int selectCount) {
		// One bettable grid is enough. Picking 豹子A and 豹子包选 gives map {0: ["1"], 1: ["18"]} and
		// showStr "豹子A 豹子包选 ", with first-grid names before second-grid names.
		if(pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()){
			activity.isCanBet = true;
			activity.map.clear();
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<String>();
			// 收集选中项的投注值和显示名
			ArrayList<PokerBetSeItemInfo> list1 = pokerRectangleGridView1
					.getSels();
			for (PokerBetSeItemInfo k3BetSeItemInfo : list1) {
				vector.add(k3BetSeItemInfo.betValue);
				showStr.append(k3BetSeItemInfo.showName + " ");
			}
			// Both keys are written even when one grid has no picks, so either key can hold an
			// empty vector.
			activity.map.put(0, vector);
			
			ArrayList<PokerBetSeItemInfo> list2 = pokerRectangleGridView2
					.getSels();
			Vector<String> vector2 = new Vector<String>();
			for (PokerBetSeItemInfo k3BetSeItemInfo : list2) {
				vector2.add(k3BetSeItemInfo.betValue);
				showStr.append(k3BetSeItemInfo.showName + " ");
			}
			activity.map.put(1, vector2);
			
		}else{
			// Only the flag is cleared; the map from the last bettable state is still passed to
			// changeRevenuePanel.
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

}
