/*
 * Builds the pair-betting page of the poker lottery: init inflates the layout, fills two rectangle
 * grids with bet items and registers this view as the listener of both. The first grid offers
 * thirteen rank pairs, each drawn with its card image twice, and the second a single 对子包选 item.
 * Each selection change in either grid goes to onSelecteChanged, which rebuilds the activity's
 * shared bet map and display string and hands them to the revenue panel.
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
 * 对子UI版
 * 
 */
public class PokerDzView extends PokerBaseBetView {
	/**
	 * Adapters and grids for the two rows; they are assigned only in init, so doClean, doShake,
	 * refreshYiLouView and onSelecteChanged throw a NullPointerException if called before it.
	 */
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;

	public PokerDzView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		View pokerdzView = View.inflate(activity, R.layout.poker_dz_view, null);
		// choose_hint and shake_iv are looked up inside hint_panel, so the panel has to be found
		// first.
		hint_panel = (LinearLayout) pokerdzView.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);
		// 第一行
		PokerBetItemTitleView betItem_titile_view1 = (PokerBetItemTitleView) pokerdzView.findViewById(R.id.betItem_titile_view1);
		// The indices 16 and 18 passed with the color bracket the "88" prize digits in this text,
		// so they have to move if the wording changes.
		SpannableStringBuilder sp1 = CPBCharSequenceTool.getSpanableString("所选的对子开出(不分花色)即中奖88元", "#ffcc00", 16, 18);
		betItem_titile_view1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), sp1);
		pokerRectangleGridView1 = (PokerRectangleGridView) pokerdzView.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> infos1 = createInfos1();
		// Play type 33 matches the playType that createInfos1 and createInfos2 write into every
		// item.
		adapter1 = new PokerAdapter(activity, infos1, 33, 0, 1, 13);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);
		// 第2行
		PokerBetItemTitleView betItem_titile_view2 = (PokerBetItemTitleView) pokerdzView.findViewById(R.id.betItem_titile_view2);
		// Here the indices 13 and 14 bracket the "7" in the text.
		SpannableStringBuilder sp2 = CPBCharSequenceTool.getSpanableString("任意数字，只要开出对子即中7元", "#ffcc00", 13, 14);
		betItem_titile_view2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), sp2);
		pokerRectangleGridView2 = (PokerRectangleGridView) pokerdzView.findViewById(R.id.rectangleView2);
		ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
		adapter2 = new PokerAdapter(activity, infos2, 33, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);

		return pokerdzView;
	}

	/**
	 * Returns 13 items from A (betValue "1") to K ("13"); each item gets its rank image twice so
	 * it shows a pair. Items start unselected, with "-" as their yiLou value until
	 * refreshYiLouView supplies data.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1() {
		String[] array1 = { "对子A", "对子2", "对子3", "对子4", "对子5", "对子6", "对子7", "对子8", "对子9", "对子10", "对子J", "对子Q", "对子K" };
		String[] array2 = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13" };
		int[] array3 = { R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3, R.drawable.poker_num_4, R.drawable.poker_num_5,
				R.drawable.poker_num_6, R.drawable.poker_num_7, R.drawable.poker_num_8, R.drawable.poker_num_9, R.drawable.poker_num_10,
				R.drawable.poker_num_11, R.drawable.poker_num_12, R.drawable.poker_num_13 };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 13; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = array1[i];
			info.betValue = array2[i];
			info.drawableResList.add(array3[i]);
			info.drawableResList.add(array3[i]);
			info.isSelected = false;
			info.playType = 33;
			info.subPlayType = PokerBetSeItemInfo.BetType_DX;
			info.yiLouValue = "-";
			list.add(info);
		}
		return list;
	}

	/**
	 * Builds the one-item list for the second grid: betValue "19", a single image, and subPlayType
	 * BetType_BX instead of BetType_DX.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2() {
		String[] array1 = { "对子包选" };
		String[] array2 = { "19" };
		int[] array3 = { R.drawable.poker_dz_bx_img };

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = array1[i];
			info.betValue = array2[i];
			info.drawableResList.add(array3[i]);
			info.isSelected = false;
			info.playType = 33;
			info.subPlayType = PokerBetSeItemInfo.BetType_BX;
			info.yiLouValue = "-";
			list.add(info);
		}
		return list;
	}

	@Override
	public void doClean() {
		pokerRectangleGridView1.clear();
		pokerRectangleGridView2.clear();
	}

	@Override
	public void doShake() {
		vib.vibrate(100);
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo data) {
		// The 单选 data comes as an array, but the 包选 data is one comma-separated string, so only
		// the latter is split.
		String[] dxArray = data.DuiZiDanXuan;
		pokerRectangleGridView1.refreshYiLou(dxArray);
		String[] bxArray = data.DuiZiBaoXuan.split(",");
		pokerRectangleGridView2.refreshYiLou(bxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> list, int playType) {
		// Rebuilds the bet from scratch when either grid allows betting: key 0 holds the first
		// grid's betValues, key 1 the second's (possibly empty), and showStr joins all showNames,
		// each followed by a space. If the first grid returns 对子A and 对子K and the second none, the
		// map becomes {0: ["1","13"], 1: []} and showStr "对子A 对子K ".
		if (pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()) {
			activity.isCanBet = true;
			activity.map.clear();
			showStr = new StringBuffer();
			Vector<String> v = new Vector<String>();
			ArrayList<PokerBetSeItemInfo> infos1 = pokerRectangleGridView1.getSels();
			for (PokerBetSeItemInfo info : infos1) {
				v.add(info.betValue);
				showStr.append(info.showName + " ");
			}
			activity.map.put(0, v);

			infos1 = pokerRectangleGridView2.getSels();
			v = new Vector<String>();
			for (PokerBetSeItemInfo info : infos1) {
				v.add(info.betValue);
				showStr.append(info.showName + " ");
			}
			activity.map.put(1, v);
		} else {
			// Neither grid allows betting, so only the flag is reset here.
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
