/*
 * Builds a bet screen from two selectable grids, one of six single digits and one single catch-all
 * cell, and turns what is picked into stored bet records. init inflates the layout, wires each
 * RectangleGridView to a K3Adapter and registers this view as the grids' can-bet listener, and
 * checkCanBet publishes both selections to the activity. doShake and doClean change the grids, and
 * refreshYiLouView pushes per-period values into the adapters. saveNumber runs initMap to fill the
 * save and show maps, then writes one record through CaipiaoDao for each grid whose selection
 * passes its threshold.
 */
package com.soldaro.pay.view.k3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.K3PeriodInfo;
import com.soldaro.newlottery.data.K3RectangleViewInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.K3BettingActivity;
import com.soldaro.pay.adapter.K3Adapter;
import com.soldaro.pay.view.widget.RectangleGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class K3_3bthView extends K3BaseBetView {

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;
	
	private RectangleGridView rectangleView1;
	/**
	 * Display labels of the first grid; requestStr1 holds the request code at the same index, and
	 * initMap pairs the two arrays by position.
	 */
	String[] strs1 = { "1", "2", "3", "4", "5", "6" };
	String[] requestStr1 = { "1", "2", "3", "4", "5", "6" };
	
	
	private RectangleGridView rectangleView2;
	/**
	 * The second grid has a single cell; getInfo2 reads bottomStrs2 at the same index as strs2, so
	 * these arrays need the same length.
	 */
	String[] strs2 = { "123  234  345  456" };
	String[] bottomStrs2 = { "任意一个连号开出即中奖10元" };
	String[] requestStr2 = { "7,8,9" };

	// 保存投注号码的map
	private HashMap<Integer, Vector<String>> saveMap1 = new HashMap<Integer, Vector<String>>();
	// 格式化显示的map
	private HashMap<Integer, Vector<String>> showMap1 = new HashMap<Integer, Vector<String>>();

	/**
	 * Second-grid counterparts of saveMap1 and showMap1; initMap only ever writes key 0, and only
	 * when that grid has a selection.
	 */
	private HashMap<Integer, Vector<String>> saveMap2 = new HashMap<Integer, Vector<String>>();
	// 格式化显示的map
	private HashMap<Integer, Vector<String>> showMap2 = new HashMap<Integer, Vector<String>>();

	public K3_3bthView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		
		View v = View.inflate(activity, R.layout.k3_3bth_view, null);
		hint_panel = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.hint_panel);

		choose_hint = (TextView) hint_panel
				.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel
				.findViewById(com.telsaren.lottery.R.id.shake_iv);
		
		// This play hides the text hint and shows only the shake icon.
		choose_hint.setVisibility(View.GONE);
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) v .findViewById(com.telsaren.lottery.R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1,  getInfo1(), 21, 1,3,6);
		rectangleView1.setAdapter(adapter1);
		
		rectangleView2 = (RectangleGridView) v.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, strs2, getInfo2(), 21, 2,0,1);
		rectangleView2.setAdapter(adapter2);
		
		// Registering this view lets either grid call back into checkCanBet when its selection
		// changes.
		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);
		return v;
	}

	@Override
	public void rectangleChange(Vector<String> dxVec, LinearLayout bottomPanel, int index) {
		
	}


	@Override
	public void checkCanBet() {
		
		int size1 = rectangleView1.getSelRecShowVec().size();
		int size2 = rectangleView2.getSelRecShowVec().size();
		
		// Betting needs at least three cells in the first grid or any cell in the second. For
		// example, two picks in the first grid and none in the second leave isCanBet false, while
		// three picks, or the second grid's cell alone, enable it.
		if (size1 <= 2 && size2 <= 0) {
			activity.isCanBet = false;
		} else {
			activity.isCanBet = true;
			// The map is cleared and refilled with key 0 for the first grid and key 1 for the
			// second, so both vectors are present even when one is empty. On the disabled path the
			// map is passed on holding whatever it last held.
			activity.map.clear();
			Vector<String> value1 = rectangleView1.getSelRecShowVec();
			Vector<String> value2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, value1);
			activity.map.put(1, value2);

		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
	
	@Override
	public void doShake() {
		vib.vibrate(100);
		// Picks one grid at random and clears the other, so a shake leaves a selection in only one
		// grid: three random cells in the first, or the single cell of the second.
		int index = new Random().nextInt(2);
		switch (index) {
		case 0:
			rectangleView2.clear();
			rectangleView1.setRandom(3);//三不同号选择3个
			break;
		case 1:
			rectangleView1.clear();
			rectangleView2.setRandom(1);
			break;
		}
	}
	
	@Override
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}

	/**
	 * 初始化投注参数
	 */
	private void initMap() {
		Vector<String> name1 = rectangleView1.getSelRecShowVec();
		if (name1.size() > 0) {
			// creatMap pairs the display labels with their request codes, and getSelRecRequestVec
			// uses that pairing to turn the selected labels into request values.
			HashMap<String, String> hashMap1 = creatMap(strs1, requestStr1);
			Vector<String> num1 = rectangleView1.getSelRecRequestVec(hashMap1);

			saveMap1.put(0, num1);
			showMap1.put(0, name1);
		}

		Vector<String> name2 = rectangleView2.getSelRecShowVec();
		if (name2.size() > 0) {
			HashMap<String, String> hashMap2 = creatMap(strs2, requestStr2);
			Vector<String> num2 = rectangleView2.getSelRecRequestVec(hashMap2);

			saveMap2.put(0, num2);
			showMap2.put(0, name2);

		}

	}

	@Override
	protected void saveNumber() {
		int totalNumNum = 0;
		int typeIndex = 0;

		/*******************************************************************************************
		 * 获取不同的投注结果
		 */
		boolean rectangleView2IsNull = (rectangleView2.getSelRecShowVec().size() <= 0);

		// A second-grid selection takes one from activity.count for its own record through
		// typeIndex, and the first grid's record gets the rest. With a count of 5 and both grids
		// chosen, the first record uses 4 and the second uses 1.
		if (!rectangleView2IsNull) {
			typeIndex++;
			totalNumNum = activity.count - 1;
		} else {
			totalNumNum = activity.count;
		}
		// initMap has to run before the save and show maps are read below.
		initMap();

		// Uses the same more-than-two threshold as checkCanBet, so a first grid with only one or
		// two picks writes no record.
		boolean rectangleView1Null = (rectangleView1.getSelRecShowVec().size() <= 2);
		if (!rectangleView1Null) {
			/* 排序显示的号码 */
			GenRandom.orderStrs(showMap1); 
			// showMap1 is sorted in place just before formatting so the displayed numbers come out
			// ordered. The save string and the inserted record both carry totalNumNum.
			String numberBettingStr1 = ALG.getSaveNumber(saveMap1,
					totalNumNum, lotteryType, 27, "三不同号");
			String showName1 = ALG.getShowNumber(showMap1, lotteryType,activity.mBetItem.getPlayWayType());

			CaipiaoDao.getInstance().insertBettingNum(activity, 27,
					"普通" + "-" + activity.mBetItem.getPlayWayName(),
					lotteryType, activity.lotteryName, showName1,
					numberBettingStr1, totalNumNum);
		}

		boolean rectangleView2Null = (rectangleView2.getSelRecShowVec().size() <= 0);
		if (!rectangleView2Null) {
			GenRandom.orderStrs(showMap2);
			// typeIndex is always 1 here, because this branch runs only when the second grid has a
			// selection.
			String numberBettingStr2 = ALG.getSaveNumber(saveMap2, typeIndex,
					lotteryType, 28, "三连号通选");
			String showName2 = ALG.getShowNumber(showMap2, lotteryType,activity.mBetItem.getPlayWayType());

			CaipiaoDao.getInstance().insertBettingNum(activity, 28,
					"三连号" + "-" + activity.mBetItem.getPlayWayName(),
					lotteryType, activity.lotteryName, showName2,
					numberBettingStr2, typeIndex);
		}
	}
	
	private ArrayList<K3RectangleViewInfo> getInfo1() {
		ArrayList<K3RectangleViewInfo> infos = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs1.length; i++) {
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs1[i];
			info.isShowBottomDesValue = false;
			info.isShowYiLou = true;
			
			// Only indexes 0 and 3 of the six cells get isShowYiLouLeftView set.
			if (i % 3 == 0) {
				info.isShowYiLouLeftView = true;
			} else {
				info.isShowYiLouLeftView = false;
			}
			infos.add(info);
		}
		
		return infos;
	}
	
	
	private ArrayList<K3RectangleViewInfo> getInfo2() {
		ArrayList<K3RectangleViewInfo> infos = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs2.length; i++) {
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs2[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bottomStrs2[i];
			info.isShowYiLou = true;
			
			// i % 1 is always 0, so every cell of the second grid shows the left view.
			if (i % 1 == 0) {
				info.isShowYiLouLeftView = true;
			} else {
				info.isShowYiLouLeftView = false;
			}
			infos.add(info);
		}
		
		return infos;
	}


	@Override
	public void refreshYiLouView(K3PeriodInfo periodINfo) {
		// The null checks cover calls that arrive before init has created the adapters. sanBTH
		// feeds the first grid and sanLianHao the second.
		if (adapter1 != null) {
			String[] ssx = periodINfo.sanBTH;
			adapter1.refreshYiLouView(ssx);
		}
		if (adapter2 != null) {
			String[] ssh = periodINfo.sanLianHao;
			adapter2.refreshYiLouView(ssh);
		}
	}
	
}
