/*
 * Builds a bet screen from two selectable grids, six triple-number cells and one catch-all cell,
 * and turns the selections into stored bet records. init inflates the layout, shows a text hint,
 * wires each RectangleGridView to a K3Adapter and registers this view as the grids' can-bet
 * listener, and checkCanBet then publishes the selections to the activity. saveNumber calls
 * initMap to fill the dx and tx save and show maps, then writes one CaipiaoDao record for each
 * grid that has a selection. doShake, doClean and refreshYiLouView act on the two grids and their
 * adapters.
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

public class K3_3thView extends K3BaseBetView {

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;
	
	private RectangleGridView rectangleView1;
	/**
	 * The display labels, bottom texts and request codes are paired by index, six entries each;
	 * initMap and getInfo1 rely on that alignment.
	 */
	private String[] strs1 = { "111", "222", "333", "444", "555", "666" };
	private String[] bottomStrs1 = { "奖金240", "奖金240", "奖金240", "奖金240","奖金240", "奖金240" };
	private String[] requestStr1 = { "1", "2", "3", "4", "5", "6" };
	
	
	private RectangleGridView rectangleView2;
	/**
	 * A single cell covering all six triples; its request code is the only entry of requestStr2.
	 */
	private String[] strs2 = { "111  222  333  444  555  666" };
	private String[] bottomStrs2 = { "任意一个三同号开出即中奖40元" };
	private String[] requestStr2 = { "7,7,7" };

	// 保存投注号码的map
	private HashMap<Integer, Vector<String>> dxSaveMap = new HashMap<Integer, Vector<String>>();
	// 格式化显示的map
	private HashMap<Integer, Vector<String>> dxShowMap = new HashMap<Integer, Vector<String>>();

	/**
	 * Second-grid save and show maps; initMap fills key 0 only when that grid has a selection.
	 */
	private HashMap<Integer, Vector<String>> txSaveMap = new HashMap<Integer, Vector<String>>();
	// 格式化显示的map
	private HashMap<Integer, Vector<String>> txShowMap = new HashMap<Integer, Vector<String>>();

	public K3_3thView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		
		View v = View.inflate(activity, R.layout.k3_3th_view, null);
		hint_panel = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.hint_panel);

		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		
		// Unlike the other play, this screen shows a fixed text hint next to the shake icon.
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("至少选择一个三同号投注");
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) v
				.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1,
				getInfo1(), 18, 1,1,6);
		rectangleView1.setAdapter(adapter1);
		
		rectangleView2 = (RectangleGridView) v
				.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, strs2,
				getInfo2(), 18, 2,0,1);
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
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}

	@Override
	public void doShake() {
		vib.vibrate(100);
		// Picks one grid at random and clears the other, so a shake always ends with exactly one
		// random cell chosen in a single grid.
		int index = new Random().nextInt(2);
		switch (index) {
		case 0:
			rectangleView2.clear();
			rectangleView1.setRandom(1);//三同号选择1个
			break;
		case 1:
			rectangleView1.clear();
			rectangleView2.setRandom(1);
			break;
		}
	}


	@Override
	public void checkCanBet() {
		int size1 = rectangleView1.getSelRecShowVec().size();
		int size2 = rectangleView2.getSelRecShowVec().size();

		// Any single selection in either grid enables betting. For example, one triple in the
		// first grid and nothing in the second gives isCanBet true, and empty grids give false.
		if (size1 <= 0 && size2 <= 0) {
			activity.isCanBet = false;
		} else {
			activity.isCanBet = true;
			// The map is rebuilt with key 0 for the first grid and key 1 for the second, so both
			// vectors are passed on even when one of them is empty.
			activity.map.clear();
			Vector<String> value1 = rectangleView1.getSelRecShowVec();
			Vector<String> value2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, value1);
			activity.map.put(1, value2);

		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}
	
	/**
	 * 初始化投注参数
	 */
	private void initMap() {
		// 单选
		Vector<String> name1 = rectangleView1.getSelRecShowVec();
		// creatMap pairs labels with request codes, so a selected label such as "333" becomes its
		// request value before both vectors are stored under key 0.
		if (name1.size() > 0) {
			HashMap<String, String> hashMap1 = creatMap(strs1, requestStr1);
			Vector<String> num1 = rectangleView1.getSelRecRequestVec(hashMap1);

			dxSaveMap.put(0, num1);
			dxShowMap.put(0, name1);
		}

		// 通选
		Vector<String> name2 = rectangleView2.getSelRecShowVec();
		if (name2.size() > 0) {
			HashMap<String, String> hashMap2 = creatMap(strs2, requestStr2);
			Vector<String> num2 = rectangleView2.getSelRecRequestVec(hashMap2);

			txSaveMap.put(0, num2);
			txShowMap.put(0, name2);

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

		// When the catch-all cell is chosen it takes one from activity.count through typeIndex,
		// and the first grid's record gets the remainder. With a count of 3 and both grids chosen,
		// the first record uses 2 and the second uses 1.
		if (!rectangleView2IsNull) {
			typeIndex++;
			totalNumNum = activity.count - 1;
		} else {
			totalNumNum = activity.count;
		}
		// initMap has to run before the dx and tx maps are read below.
		initMap();

		// The threshold is zero here, matching checkCanBet, so a single triple is enough to write
		// a record.
		boolean rectangleView1Null = (rectangleView1.getSelRecShowVec().size() <= 0);
		if (!rectangleView1Null) {
			/* 排序显示的号码 */
			GenRandom.orderStrs(dxShowMap); 
			// dxShowMap is sorted in place just before formatting. The save string and the
			// inserted record both carry totalNumNum.
			String numberBettingStr1 = ALG.getSaveNumber(dxSaveMap,
					totalNumNum, lotteryType, 25, "三同号单选");
			String showName1 = ALG.getShowNumber(dxShowMap, lotteryType,activity.mBetItem.getPlayWayType());

			CaipiaoDao.getInstance().insertBettingNum(activity, 25,
					"普通" + "-" + activity.mBetItem.getPlayWayName(),
					lotteryType, activity.lotteryName, showName1,
					numberBettingStr1, totalNumNum);
		}

		boolean rectangleView2Null = (rectangleView2.getSelRecShowVec().size() <= 0);
		if (!rectangleView2Null) {
			GenRandom.orderStrs(txShowMap);
			// typeIndex is always 1 here, because this branch runs only when the second grid has a
			// selection.
			String numberBettingStr2 = ALG.getSaveNumber(txSaveMap, typeIndex,
					lotteryType, 26, "三同号通选");
			String showName2 = ALG.getShowNumber(txShowMap, lotteryType,activity.mBetItem.getPlayWayType());

			CaipiaoDao.getInstance().insertBettingNum(activity, 26,
					"三同号通选" + "-" + activity.mBetItem.getPlayWayName(),
					lotteryType, activity.lotteryName, showName2,
					numberBettingStr2, typeIndex);
		}
	}
	
	
	private ArrayList<K3RectangleViewInfo> getInfo1() {
		ArrayList<K3RectangleViewInfo> infos = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs1.length; i++) {
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs1[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bottomStrs1[i];
			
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
			// Reads index 0 rather than i, so every cell gets the first bottom text; with one cell
			// this matches the array.
			info.bottomDesValue = bottomStrs2[0];
			
			info.isShowYiLou = true;
			
			// i % 1 is always 0, so every second-grid cell shows the left view.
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
		// The null checks cover calls that arrive before init has created the adapters. sanThDx
		// feeds the first grid and sanThTx the second.
		if (adapter1 != null) {
			String[] ssx = periodINfo.sanThDx;
			adapter1.refreshYiLouView(ssx);
		}
		if (adapter2 != null) {
			String[] ssh = periodINfo.sanThTx;
			adapter2.refreshYiLouView(ssh);
		}
	}
	
}
