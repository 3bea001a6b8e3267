/*
 * Builds the straight-flush betting page. init inflates a layout with two selection grids, one
 * holding four per-suit items and one holding a single any-suit item, and registers this view as
 * their change listener. Each selection change reaches onSelecteChanged, which rebuilds the
 * activity's bet map under keys 0 and 1 and the summary text from both grids, then updates the
 * revenue panel. doClean, doShake and refreshYiLouView all work on the grid fields that init
 * assigns, so init must run before any of them.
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
 * 同花
 * 
 *
 */
public class PokerThView extends PokerBaseBetView {
	/**
	 * The first grid shows the four per-suit items and the second shows the single any-suit item;
	 * both are assigned only in init.
	 */
	private PokerRectangleGridView pokerRectangleGridView1;
	private PokerRectangleGridView pokerRectangleGridView2;
	
	/**
	 * Each adapter is built in init from the matching createInfos list and attached to its grid.
	 */
	private PokerAdapter adapter1;
	private PokerAdapter adapter2;
	
	public PokerThView(PokerBettingActivity activity) {
		super(activity);
	}

	/**
	 * shake_iv is made visible so the shake control appears; doShake below randomizes only the
	 * first grid.
	 */
	@Override
	public View init() {
		View view  = View.inflate(activity, R.layout.poker_bz_view, null);
		hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		shake_iv.setVisibility(View.VISIBLE);
		
		PokerBetItemTitleView pokerBetItemTitleView1 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view1);
		// The 15 and 17 mark the prize figure in the text: indices 15 and 16 hold the digits of
		// "90" and 17 is the currency character after them, so the amount is the part coloured
		// #ffcc00.
		SpannableStringBuilder sp1 = CPBCharSequenceTool.getSpanableString("开出的三张牌都是所选花色即中奖90元", "#ffcc00", 15, 17);
		pokerBetItemTitleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), sp1);
		
		pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		//创建数据
		ArrayList<PokerBetSeItemInfo> infos1 = createInfos1();
		//创建视图
		adapter1 = new PokerAdapter(activity, infos1, 35, 0, 1, 4);
		pokerRectangleGridView1.setAdapter(adapter1);
		// Registering this view routes every selection change in this grid to onSelecteChanged.
		pokerRectangleGridView1.setOnRectangleChangeListener(this);  //监听选择变换
		
		PokerBetItemTitleView pokerBetItemTitleView2 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view2);
		SpannableStringBuilder sp2 = CPBCharSequenceTool.getSpanableString("任意花色,只要开出同花即中奖22元", "#ffcc00", 14, 16);
		pokerBetItemTitleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), sp2);
		
		pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		//创建数据
		ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
		//创建视图
		adapter2 = new PokerAdapter(activity, infos2, 35, 1, 1, 1);
		pokerRectangleGridView2.setAdapter(adapter2);
		pokerRectangleGridView2.setOnRectangleChangeListener(this);  //监听选择变换
		
		return view;
	}

	/**
	 * showNames, values and resIds are parallel arrays read at the same index, so item i pairs
	 * suit name i with bet value "i" and icon i, and the loop bound 4 must equal their length.
	 * Every item starts unselected with yiLouValue "-" until refreshYiLouView hands period data to
	 * the grid.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos1(){
		String[] showNames = {"黑桃同花","红桃同花","梅花同花","方块同花"};
		String[] values = {"0", "1", "2","3"};
		int[] resIds = {R.drawable.poker_th_heitao, R.drawable.poker_th_hongtao,R.drawable.poker_th_meihua,R.drawable.poker_th_fangkuai};

		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 4; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo = new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = showNames[i];
			pokerBetSeItemInfo.betValue = values[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 35;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_DX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}
	
	/**
	 * Same shape as createInfos1, but with one item whose bet value is "15" and whose sub-type is
	 * BetType_BX, under the same play type 35 as the per-suit items.
	 */
	private ArrayList<PokerBetSeItemInfo> createInfos2(){
		String[] showNames = {"同花包选"};
		String[] values = {"15"};
		int[] resIds = {R.drawable.poker_th_bx_img};

		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < 1; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo = new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = showNames[i];
			pokerBetSeItemInfo.betValue = values[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 35;
			pokerBetSeItemInfo.subPlayType = PokerBetSeItemInfo.BetType_BX;
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}

	
	/**
	 * Resets both grids so that neither zone keeps a selection.
	 */
	@Override
	public void doClean() {
		pokerRectangleGridView1.clear();
		pokerRectangleGridView2.clear();
	}

	/**
	 * Vibrates first, then asks the first grid for one random pick; the any-suit grid is never
	 * randomized here.
	 */
	@Override
	public void doShake() {
		vib.vibrate(100);
		pokerRectangleGridView1.setRandom(1);
	}

	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		// The per-suit data already arrives as an array, while the any-suit data is a
		// comma-separated string that must be split first, e.g. "7" becomes {"7"} for the one-item
		// grid.
		String[] danxuandatas = info.TongHuaDanXuan;//同花单选
		pokerRectangleGridView1.refreshYiLou(danxuandatas);
		
		String[] baoxuandatas = info.TongHuaBaoXuan.split(",");//同花包选 
		pokerRectangleGridView2.refreshYiLou(baoxuandatas);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> items, int type) {
		// Example: choosing spade and heart in the first grid and nothing in the second gives map
		// {0: ["0","1"], 1: []} and showStr "黑桃同花 红桃同花 ".
		if(pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()){// 任一区域可下注
			activity.isCanBet = true;
			// Clearing first stops keys from an earlier selection from surviving; both keys are
			// put again on every call, with an empty vector for a zone that has nothing chosen.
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
			// In this branch only the flag changes and the map keeps its earlier contents; the
			// panel call below runs after either branch.
			activity.isCanBet = false; 
		}
		//改变底部面板状态
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
		
	}

}
