/*
 * Builds the straight-flush betting panel from two grids: four single-suit straight-flush picks
 * and one any-suit straight-flush pick. init inflates the shared layout, fills the grids with
 * items of play type 37 and registers this view for their change events. doClean, doShake and
 * refreshYiLouView work on those two grids afterwards. onSelecteChanged gathers the selected bet
 * values from both grids into the activity's map (key 0 for per-suit, key 1 for any-suit) and
 * hands the result to the activity's revenue panel.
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

/***
 * 同花顺
 */

public class PokerThsView extends PokerBaseBetView {
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;

	/**
	 * Grid for per-suit straight flushes, which feeds map key 0; grid 2 holds the any-suit item,
	 * which feeds key 1.
	 */
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;

	public PokerThsView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {

		// This is the same layout the flush panel uses, so the view ids below are shared with it.
		View view = View.inflate(activity, R.layout.poker_bz_view, null);

		// Stored in inherited fields; the shake icon is made visible since doShake picks at random
		// on this panel.
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);


		// 单项选择
		PokerBetItemTitleView betItem_titile_view1 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view1);
		// Offsets 17 and 21 bracket the four-digit amount "2150" in the text.
		SpannableStringBuilder builder1 = CPBCharSequenceTool.getSpanableString("开出的任意顺子只要是所选花色即中奖2150元", "#ffcc00", 17, 21);
		betItem_titile_view1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), builder1);

		pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos1();
		// Play type 37 matches the playType given to each item in createInfos1.
		adapter1 = new PokerAdapter(activity, list, 37, 0, 1, 4);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);
		
		PokerBetItemTitleView betItem_titile_view2 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view2);
		// Offsets 14 and 17 bracket the amount "535".
		SpannableStringBuilder builder2 = CPBCharSequenceTool.getSpanableString("开出的任意花色同花顺子即中奖535元", "#ffcc00", 14, 17);
		betItem_titile_view2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), builder2);
			

		pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView2);
		ArrayList<PokerBetSeItemInfo> list2 = createInfos2();
		adapter2 = new PokerAdapter(activity, list2, 37, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);

		return view;
	}

	/**
	 * Item i gets showNames[i], betValues[i] and imgId[i], so the three arrays must keep the suit
	 * order spade, heart, club, diamond and hold at least 4 entries. Miss values start as "-" and
	 * are replaced through refreshYiLouView.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1() {

		String showNames[] = { "黑桃同花顺", "红桃同花顺", "梅花同花顺", "方块同花顺" };
		String betValues[] = { "0", "1", "2", "3" };
		int imgId[] = new int[] { R.drawable.poker_ths_heitao, R.drawable.poker_ths_hongtao, R.drawable.poker_ths_meihua, R.drawable.poker_ths_fangkuai };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 4; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = showNames[i];
			info.betValue = betValues[i];
			info.drawableResList.add(imgId[i]);
			info.isSelected = false;
			info.playType = 37;
			info.subPlayType = PokerBetSeItemInfo.BetType_DX;
			info.yiLouValue = "-";
			list.add(info);
		}

		return list;
	}

	/**
	 * Builds the lone any-suit item; when it is selected, its bet value "16" is placed under map
	 * key 1.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2() {

		String showNames[] = { "同花顺包选" };
		String betValues[] = { "16" };
		int imgId[] = new int[] { R.drawable.poker_ths_bx_img };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = showNames[i];
			info.betValue = betValues[i];
			info.drawableResList.add(imgId[i]);
			info.isSelected = false;
			info.playType = 37;
			info.subPlayType = PokerBetSeItemInfo.BetType_BX;
			info.yiLouValue = "-";
			list.add(info);
		}

		return list;
	}

	@Override
	public void doClean() {
		// Both grids are reset together so that no earlier pick remains.
		this.pokerRectangleGridView1.clear();
		this.pokerRectangleGridView2.clear();

	}

	@Override
	public void doShake() {
		// After a 100 ms vibration, only the per-suit grid receives setRandom(1); the any-suit
		// grid keeps its state.
		vib.vibrate(100L);
		this.pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		// The per-suit figures already come as an array, but the any-suit figure is a
		// comma-separated string and is split before use.
		String[] dxInfo = info.TongHuaShunDanXuan;
		this.pokerRectangleGridView1.refreshYiLou(dxInfo);

		String[] baoXuanInfo = info.TongHuaShunBaoXuan.split(",");
		this.pokerRectangleGridView2.refreshYiLou(baoXuanInfo);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> selectedList, int selectedGridViewIndex) {

		if (this.pokerRectangleGridView1.getIsCanBet() || this.pokerRectangleGridView2.getIsCanBet()) {

			activity.isCanBet = true;

			// Clearing first drops the previous entries. For example, selecting 红桃同花顺 alone yields
			// the map {0:["1"], 1:[]} and showStr "红桃同花顺 ".
			activity.map.clear();
			showStr = new StringBuffer();

			ArrayList<PokerBetSeItemInfo> list1 = this.pokerRectangleGridView1.getSels();
			Vector<String> vct1 = new Vector<String>();

			for (PokerBetSeItemInfo item : list1) {
				vct1.add(item.betValue);
				showStr.append(item.showName + " ");
			}
			activity.map.put(0, vct1);

			ArrayList<PokerBetSeItemInfo> list2 = this.pokerRectangleGridView2.getSels();
			Vector<String> vct2 = new Vector<String>();
			for (PokerBetSeItemInfo item : list2) {
				vct2.add(item.betValue);
				showStr.append(item.showName + " ");
			}
			activity.map.put(1, vct2);

		} else {
			// Only the flag is reset here; the map is left unchanged.
			activity.isCanBet = false;
		}

		// Called whether or not betting is possible, so the panel always reflects the current
		// flag.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
