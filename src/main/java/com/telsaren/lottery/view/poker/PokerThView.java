/*
 * Builds the straight-flush-free flush betting panel: one grid holds a pick for each of the four
 * suits and a second grid holds a single any-suit pick. init inflates the layout, fills each grid
 * from its item list and registers this view as the grids' change listener. doClean, doShake and
 * refreshYiLouView then act on the grids stored by init. On every selection change,
 * onSelecteChanged rereads both grids, writes their bet values into the activity's map under keys
 * 0 and 1, and asks the activity to refresh its revenue panel.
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
 * 同花
 */
public class PokerThView extends PokerBaseBetView {
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;

	/**
	 * Per-suit grid, whose picks go to map key 0; grid 2 holds the any-suit pick, which goes to
	 * key 1.
	 */
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;

	public PokerThView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {

		// The straight-flush panel inflates the same layout resource; only the texts and items put
		// into it differ.
		View view = View.inflate(activity, R.layout.poker_bz_view, null);

		// Hint views go into inherited fields, and the shake icon is shown because doShake offers
		// a random pick on this panel.
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);

		// 单项选择
		PokerBetItemTitleView betItem_titile_view1 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view1);

		// Offsets 15 and 17 bracket the prize amount "90" in the text, which is passed with the
		// colour #ffcc00.
		SpannableStringBuilder builder1 = CPBCharSequenceTool.getSpanableString("开出的三张牌都是所选花色即中奖90元", "#ffcc00", 15, 17);
		betItem_titile_view1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), builder1);

		pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos1();
		// Play type 35 here matches the playType that createInfos1 sets on every item.
		adapter1 = new PokerAdapter(activity, list, 35, 0, 1, 4);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);

		PokerBetItemTitleView betItem_titile_view2 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view2);
		// Offsets 14 and 16 bracket the amount "22".
		SpannableStringBuilder builder2 = CPBCharSequenceTool.getSpanableString("任意花色,只要开出同花即中奖22元", "#ffcc00", 14, 16);
		betItem_titile_view2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), builder2);

		pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView2);
		ArrayList<PokerBetSeItemInfo> list2 = createInfos2();
		adapter2 = new PokerAdapter(activity, list2, 35, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);

		return view;
	}

	/**
	 * The items are built in fixed order spade, heart, club, diamond, with bet values "0" to "3"
	 * following that order. The three arrays must stay as long as the loop count of 4. Each item
	 * starts unselected with the miss value "-" until refreshYiLouView supplies figures.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1() {

		String showNames[] = { "黑桃同花", "红桃同花", "梅花同花", "方块同花" };
		String betValues[] = { "0", "1", "2", "3" };
		int imgId[] = new int[] { R.drawable.poker_th_heitao, R.drawable.poker_th_hongtao, R.drawable.poker_th_meihua, R.drawable.poker_th_fangkuai };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 4; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = showNames[i];
			info.betValue = betValues[i];
			info.drawableResList.add(imgId[i]);
			info.isSelected = false;
			info.playType = 35;
			info.subPlayType = PokerBetSeItemInfo.BetType_DX;
			info.yiLouValue = "-";
			list.add(info);
		}

		return list;
	}

	/**
	 * Builds the single any-suit item; its bet value "15" is what lands under map key 1 when it is
	 * picked.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2() {

		String showNames[] = { "同花包选" };
		String betValues[] = { "15" };
		int imgId[] = new int[] { R.drawable.poker_th_bx_img };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = showNames[i];
			info.betValue = betValues[i];
			info.drawableResList.add(imgId[i]);
			info.isSelected = false;
			info.playType = 35;
			info.subPlayType = PokerBetSeItemInfo.BetType_BX;
			info.yiLouValue = "-";
			list.add(info);
		}

		return list;
	}

	@Override
	public void doClean() {
		// Both grids are cleared so that no selection carries over into the next bet.
		this.pokerRectangleGridView1.clear();
		this.pokerRectangleGridView2.clear();
	}

	@Override
	public void doShake() {
		// Vibrates for 100 ms, then asks only the per-suit grid for a random pick with argument 1;
		// the any-suit grid is left as it is.
		vib.vibrate(100L);
		this.pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {

		// Per-suit miss figures arrive as an array, while the any-suit figure is one
		// comma-separated string that is split first, so "7" becomes {"7"}.
		String[] dxInfo = info.TongHuaDanXuan;
		this.pokerRectangleGridView1.refreshYiLou(dxInfo);

		String[] baoXuanInfo = info.TongHuaBaoXuan.split(",");
		this.pokerRectangleGridView2.refreshYiLou(baoXuanInfo);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> selectedList, int selectedGridViewIndex) {
		if (this.pokerRectangleGridView1.getIsCanBet() || this.pokerRectangleGridView2.getIsCanBet()) {

			activity.isCanBet = true;

			// The map and the display text are rebuilt from scratch. For example, picking 黑桃同花 and
			// 同花包选 gives the map {0:["0"], 1:["15"]} and showStr "黑桃同花 同花包选 ".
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
			// When neither grid can bet, only the flag is cleared and the map keeps what it held.
			activity.isCanBet = false;
		}

		// Runs on both branches, so the revenue panel follows every change.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
