/*
 * Builds the straights screen from two grids in poker_bz_view: grid 1 offers twelve specific
 * straights, grid 2 one item covering any straight, and both report changes to this view.
 * onSelecteChanged allows a bet when either grid has a bettable selection, then writes grid 1's
 * bet values under key 0 and grid 2's under key 1 of the activity's map. refreshYiLouView feeds
 * each grid its own omission data, while doShake randomizes only grid 1.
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
import com.telsaren.newlottery.util.PokerHelper;

import java.util.ArrayList;
import java.util.Vector;

public class PokerSzView extends PokerBaseBetView{

	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;
	
	public PokerSzView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init(){
		View view = View.inflate(activity, R.layout.poker_bz_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);

		PokerBetItemTitleView betItemTitleView1 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view1);
		// 16 and 19 bracket the characters of "400" in this text, so the numbers must move with
		// any edit to the string.
		SpannableStringBuilder builder = CPBCharSequenceTool.getSpanableString("所选的顺子开出(不分花色)即中奖400元", "#ffcc00", 16, 19);
		betItemTitleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), builder);
		
		pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView1);
		ArrayList<PokerBetSeItemInfo> list = createInfos1();
		// Play type 36 matches the items from createInfos1, and 1 matches the count doShake gives
		// to setRandom.
		adapter1 = new PokerAdapter(activity, list, 36, 0, 1, 12);
		pokerRectangleGridView1.setAdapter(adapter1);
		pokerRectangleGridView1.setOnRectangleChangeListener(this);
		
		PokerBetItemTitleView betItemTitleView2 = (PokerBetItemTitleView) view.findViewById(R.id.betItem_titile_view2);
		// 9 and 11 bracket "33" in this text.
		builder = CPBCharSequenceTool.getSpanableString("开出任意顺子即中奖33元", "#ffcc00", 9, 11);
		betItemTitleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), builder);
		
		pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(R.id.rectangleView2);
		ArrayList<PokerBetSeItemInfo> list2 = createInfos2();
		// Same play type 36 as grid 1; this grid holds the single item from createInfos2.
		adapter2 = new PokerAdapter(activity, list2, 36, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);
		
		return view;
	}
	
	/**
	 * Each bet value is the middle rank of its straight, e.g. "A 2 3" has value "2" and "Q K A"
	 * has value "13".
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1() {
		final String[] NAMES = { "顺子A 2 3", "顺子2 3 4", "顺子3 4 5", "顺子4 5 6", "顺子5 6 7", "顺子6 7 8",
				"顺子789", "顺子8 9 10", "顺子9 10 J", "顺子10 J Q", "顺子J Q K", "顺子Q K A"};
		final String[] VALUES = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12","13" };
		
		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		
		for (int i = 0; i < NAMES.length; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = NAMES[i];
			info.betValue = VALUES[i];
			
			// Integer.valueOf throws NumberFormatException if a VALUES entry is not a plain
			// integer string.
			int code = Integer.valueOf(info.betValue);
			
			// the straight is drawn as the card below, the card itself and the card above
			info.drawableResList.add(PokerHelper.getLastPokerResId(code));
			info.drawableResList.add(PokerHelper.getPokerResId(code));
			info.drawableResList.add(PokerHelper.getNextPokerResId(code));
			
			info.isSelected = false;
			info.playType = 36;
			// BetType_DX here and BetType_BX in createInfos2 mark which grid an item belongs to,
			// even though both use play type 36.
			info.subPlayType = PokerBetSeItemInfo.BetType_DX;
			info.yiLouValue = "-";
			list.add(info);
		}
		return list;
	}
	/**
	 * Builds the single any-straight item with bet value "17" and one drawable.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2() {
		final String[] NAMES = { "顺子包选"};
		final String[] VALUES = { "17" };
		
		final int[] PIC_RES = { R.drawable.poker_sz_bx_img } ;

		ArrayList<PokerBetSeItemInfo> list = new ArrayList<PokerBetSeItemInfo>();
		
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo info = new PokerBetSeItemInfo();
			info.showName = NAMES[i];
			info.betValue = VALUES[i];
			info.drawableResList.add(PIC_RES[i]);
			info.isSelected = false;
			info.playType = 36;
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
		//摇一摇
		
		vib.vibrate(100);
		
		// Only grid 1 is randomized; grid 2 keeps its current state.
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] dxArray = info.ShunZiDanXuan;
		pokerRectangleGridView1.refreshYiLou(dxArray);
		// The any-straight omission data arrives as one comma-separated string, so it is split
		// into an array before reaching the grid.
		String[] bxArray = info.ShunZiBaoXuan.split(",");
		pokerRectangleGridView2.refreshYiLou(bxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> itemlist,
			int maxPos) {
		// Either grid alone is enough to allow a bet, so a key can hold an empty vector when its
		// grid has no picks.
		if (pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()) {
			activity.isCanBet = true;
			
			activity.map.clear();
			// showStr lists grid 1 picks first, then grid 2 picks, each followed by a space.
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<String>();
			for(PokerBetSeItemInfo info : pokerRectangleGridView1.getSels()){
				vector.add(info.betValue);
				showStr.append(info.showName + " ");
			}
			activity.map.put(0, vector);
			
			// key 1 holds the selections of the second grid
			ArrayList<PokerBetSeItemInfo> list = pokerRectangleGridView2.getSels();
			Vector<String> vector2 = new Vector<String>();
			for(PokerBetSeItemInfo info : list){
				vector2.add(info.betValue);
				showStr.append(info.showName + " ");
			}
			activity.map.put(1, vector2);
		} else {
			activity.isCanBet = false;
		}
		
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
}
