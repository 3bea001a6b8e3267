/*
 * Builds the straight-flush-by-suit betting page. init fills one grid with four single-suit
 * straight-flush items and another with one any-suit item, and listens to both for changes. On
 * each change, onSelecteChanged collects the bet values of both grids into the activity's map
 * under keys 0 and 1, gathers their display names into showStr, and then updates the revenue
 * panel. The remaining overrides clear, randomize or refresh the same grid fields, so they depend
 * on init having assigned them.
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
import com.soldaro.pay.R;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 * 同花顺
 * 
 *
 */
public class PokerThsView extends PokerBaseBetView {
	/**
	 * Grid 1 is for the per-suit choices and grid 2 for the single any-suit choice; both are null
	 * until init runs.
	 */
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;
	
	/**
	 * Built in init from createInfos1 and createInfos2 respectively, with play type 37.
	 */
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;
	
	public PokerThsView(PokerBettingActivity activity) {
		super(activity);
	}

	/**
	 * The shake icon is shown here; it pairs with doShake, which picks only within grid 1.
	 */
	@Override
	public View init() {
		View view  = View.inflate(activity, R.layout.poker_bz_view, null);
		hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);
		
		PokerBetItemTitleView pokerBetItemTitleView1 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view1);
		// 17 and 21 bracket the prize "2150": indices 17 to 20 are its four digits and 21 is the
		// currency character after them.
		SpannableStringBuilder sp1 = CPBCharSequenceTool.getSpanableString("开出的任意顺子只要是所选花色即中奖2150元", "#ffcc00", 17, 21);
		pokerBetItemTitleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), sp1);
		
		pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		//创建数据
		ArrayList<PokerBetSeItemInfo> infos1 = createInfos1();
		//创建视图
		adapter1 = new PokerAdapter(activity, infos1, 37, 0, 1, 4);
		pokerRectangleGridView1.setAdapter(adapter1);
		// Setting the listener is what makes changes in grid 1 reach onSelecteChanged.
		pokerRectangleGridView1.setOnRectangleChangeListener(this);  //监听选择变换
		
		PokerBetItemTitleView pokerBetItemTitleView2 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view2);
		// 14 and 17 bracket "535" in the same way, covering indices 14 to 16.
		SpannableStringBuilder sp2 = CPBCharSequenceTool.getSpanableString("开出的任意花色同花顺子即中奖535元", "#ffcc00", 14, 17);
		pokerBetItemTitleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), sp2);
		
		pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		//创建数据
		ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
		//创建视图
		adapter2 = new PokerAdapter(activity, infos2, 37, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);  //监听选择变换
		
		return view;
	}

	/**
	 * The three arrays are read in step by index i, giving bet values "0" to "3" in the order
	 * spade, heart, club, diamond; adding a suit means extending all three arrays and the loop
	 * bound 4 together.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1(){
		String[] showNames = {"黑桃同花顺","红桃同花顺","梅花同花顺","方块同花顺"};
		String[] values = {"0", "1", "2","3"};
		int[] resIds = {R.drawable.poker_ths_heitao, R.drawable.poker_ths_hongtao,R.drawable.poker_ths_meihua,R.drawable.poker_ths_fangkuai};

		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 4; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo = new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = showNames[i];
			pokerBetSeItemInfo.betValue = values[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 37;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_DX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}
	
	/**
	 * One-item list with bet value "16" and sub-type BetType_BX, sharing play type 37 with the
	 * per-suit list.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2(){
		String[] showNames = {"同花顺包选"};
		String[] values = {"16"};
		int[] resIds = {R.drawable.poker_ths_bx_img};

		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo = new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = showNames[i];
			pokerBetSeItemInfo.betValue = values[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 37;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_BX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}

	
	/**
	 * Drops the selections in both zones.
	 */
	@Override
	public void doClean() {
		pokerRectangleGridView1.clear();
		pokerRectangleGridView2.clear();
	}

	/**
	 * Vibrates, then requests one random selection in grid 1 only.
	 */
	@Override
	public void doShake() {
		vib.vibrate(100);
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		// Per-suit data is already an array, whereas the any-suit data is a comma-joined string
		// split here, e.g. "3" yields {"3"}.
		String[] danxuandatas = info.TongHuaShunDanXuan;//同花顺单选
		pokerRectangleGridView1.refreshYiLou(danxuandatas);
		
		String[] baoxuandatas = info.TongHuaShunBaoXuan.split(",");//同花顺包选 
		pokerRectangleGridView2.refreshYiLou(baoxuandatas);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> items, int type) {
		// Example: picking only the any-suit item gives map {0: [], 1: ["16"]} and showStr "同花顺包选
		// ".
		if(pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()){// 任一区域可下注
			activity.isCanBet = true;
			// Clearing before refilling means the map never mixes this selection with an older
			// one; keys 0 and 1 are both written each time.
			activity.map.clear(); //先清空,再填充
			showStr = new StringBuffer();

			Vector<String> allSelsVector = new Vector<String>();
			//遍历下注区域一
			ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = pokerRectangleGridView1.getSels();
			for (PokerBetSeItemInfo pokerBetSeItemInfo : pokerBetSeItemInfos) {
				allSelsVector.add(pokerBetSeItemInfo.betValue);
				showStr.append(pokerBetSeItemInfo.showName+" ");
			}
			activity.map.put(0, allSelsVector); //第一个下注区域

			//遍历下注区域二
			ArrayList<PokerBetSeItemInfo> sels = pokerRectangleGridView2.getSels();
			Vector<String> selsVector = new Vector<String>();
			for (PokerBetSeItemInfo pokerBetSeItemInfo : sels) {
				selsVector.add(pokerBetSeItemInfo.betValue);
				showStr.append(pokerBetSeItemInfo.showName+" ");
			}
			activity.map.put(1, selsVector);//第二个下注区域
		} else {//两个区域都不可下注
			// The map is not cleared here, so it keeps its prior contents; changeRevenuePanel
			// still runs afterwards with the false flag.
			activity.isCanBet = false; 
		}
		//改变底部面板状态
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

}
