/*
 * Builds the straight betting panel from two grids: the top one lists twelve specific straights,
 * each paying 400 yuan if that straight is drawn regardless of suit, and the bottom one holds a
 * single any-straight item paying 33 yuan. init builds both grids and registers this view as the
 * change listener of each, and the later methods assume that has happened. Selections from both
 * grids merge into one bet map, with key 0 for specific straights and key 1 for the any-straight
 * pick, before the activity's revenue panel is refreshed.
 */
package com.soldaro.pay.view.poker;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.util.PokerHelper;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * @Description:  扑克顺子玩法  
 */
public class PokerSzView extends PokerBaseBetView {
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;

	private PokerAdapter adapter1;
	private PokerAdapter adapter2;

	public PokerSzView(PokerBettingActivity context) {
		super(context);
	}

	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.poker_bz_view, null);

		hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);

		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);

		PokerBetItemTitleView titleView1 = (PokerBetItemTitleView) view
				.findViewById(com.telsaren.lottery.R.id.betItem_titile_view1);
		// Positions 16 and 19 bracket the characters 400 in this text, which places the colour
		// span on the prize amount.
		SpannableStringBuilder spannable = CPBCharSequenceTool.getSpanableString("所选的顺子开出(不分花色)即中奖400元", "#ffcc00", 16,19);
		titleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon),
				spannable);

		pokerRectangleGridView1 = (PokerRectangleGridView) view
				.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> infos1 = createInfos1();
		// Play type 36 is shared by every item from createInfos1 and createInfos2, and this grid
		// holds the 12 specific straights.
		adapter1 = new PokerAdapter(activity, infos1,
				36, 0, 1, 12);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);

		PokerBetItemTitleView titleView2 = (PokerBetItemTitleView) view
				.findViewById(com.telsaren.lottery.R.id.betItem_titile_view2);
		// Here positions 9 and 11 bracket the 33 in the text.
		spannable = CPBCharSequenceTool.getSpanableString("开出任意顺子即中奖33元", "#ffcc00", 9,11);
		titleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), spannable);

		pokerRectangleGridView2 = (PokerRectangleGridView) view
				.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
		// This uses the same play type 36 as the first grid, but the second argument is 1 instead
		// of 0 and the grid holds a single item.
		adapter2 = new PokerAdapter(activity, infos2,
				36, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);

		return view;
	}

	/**
	 * Each straight is keyed by its middle rank, so betValues[i] is the centre card of
	 * showNames[i]: 顺子A 2 3 has 2, 顺子789 has 8 and 顺子Q K A has 13.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1() {
		String[] showNames = new String[] { "顺子A 2 3", "顺子2 3 4",
				"顺子3 4 5", "顺子4 5 6", "顺子5 6 7", "顺子6 7 8", "顺子789",
				"顺子8 9 10", "顺子9 10 J", "顺子10 J Q", "顺子J Q K", "顺子Q K A" };

		String[] betValues = new String[]{ "2","3", "4","5", "6","7", "8",
				"9","10", "11","12", "13"};
		//字符窜转成int

		ArrayList<PokerBetSeItemInfo> is = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			PokerBetSeItemInfo itemInfo = new PokerBetSeItemInfo();
			itemInfo.showName = showNames[i];
			itemInfo.betValue = betValues[i];
			int middleValue = Integer.valueOf(itemInfo.betValue);
			// The three images are added in the order getLastPokerResId, getPokerResId and
			// getNextPokerResId, all computed from the same parsed middle rank.
			itemInfo.drawableResList.add(PokerHelper.getLastPokerResId(middleValue));
			itemInfo.drawableResList.add(PokerHelper.getPokerResId(middleValue));
			itemInfo.drawableResList.add(PokerHelper.getNextPokerResId(middleValue));
			itemInfo.isSelected = false;
			itemInfo.playType = 36;
			itemInfo.subPlayType = PokerBetSeItemInfo.BetType_DX;
			itemInfo.yiLouValue = "-";
			is.add(itemInfo);
		}
		return is;
	}

	/**
	 * Builds the lone any-straight item with bet value 17; subPlayType BetType_BX separates it
	 * from the BetType_DX items of the first grid.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2() {
		String[] showNames = new String[] { "顺子包选" };

		String[] betValues = new String[] { "17" };

		int[] butResId = new int[] { R.drawable.poker_sz_bx_img };

		ArrayList<PokerBetSeItemInfo> is = new ArrayList<>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo itemInfo = new PokerBetSeItemInfo();
			itemInfo.showName = showNames[i];
			itemInfo.betValue = betValues[i];
			itemInfo.drawableResList.add(butResId[i]);
			itemInfo.isSelected = false;
			itemInfo.playType = 36;
			itemInfo.subPlayType = PokerBetSeItemInfo.BetType_BX;
			itemInfo.yiLouValue = "-";
			is.add(itemInfo);
		}
		return is;
	}

	@Override
	public void doClean() {
		pokerRectangleGridView1.clear();
		pokerRectangleGridView2.clear();
	}

	@Override
	public void doShake() {
		vib.vibrate(100);
		// Only the specific-straight grid is randomised, with a count of 1, and the any-straight
		// grid keeps its state.
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo periodInfo) {
		String[] strs = periodInfo.ShunZiDanXuan;
		pokerRectangleGridView1.refreshYiLou(strs);

		// Unlike ShunZiDanXuan, which already arrives as an array, ShunZiBaoXuan is one
		// comma-separated string that is split here.
		String[] baoxuanStrs = periodInfo.ShunZiBaoXuan.split(",");
		pokerRectangleGridView2.refreshYiLou(baoxuanStrs);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> infos, int totleCount) {
		// If either grid allows a bet, both keys are written, so key 1 holds an empty vector when
		// only a straight is chosen; picking 顺子2 3 4 plus the any-straight item gives {0: [3], 1:
		// [17]} and showStr "顺子2 3 4 顺子包选 ".
		if (!pokerRectangleGridView1.getIsCanBet()
				&& !pokerRectangleGridView2.getIsCanBet()) {
			// The map is not rebuilt when neither grid allows a bet, and the panel call below
			// still runs with the false flag.
			activity.isCanBet = false;
		} else {
			activity.isCanBet = true;
			activity.map.clear();
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<>();
			ArrayList<PokerBetSeItemInfo> item1s = pokerRectangleGridView1
					.getSels();
			for (PokerBetSeItemInfo information : item1s) {
				vector.add(information.betValue);
				showStr.append(information.showName + " ");
			}
			activity.map.put(0, vector);

			ArrayList<PokerBetSeItemInfo> item2s = pokerRectangleGridView2
					.getSels();
			vector = new Vector<>();
			for (PokerBetSeItemInfo information : item2s) {
				vector.add(information.betValue);
				showStr.append(information.showName + " ");
			}
			activity.map.put(1, vector);
		}

		activity.changeRevenuePanel(activity.isCanBet,activity.map);
	}

}
