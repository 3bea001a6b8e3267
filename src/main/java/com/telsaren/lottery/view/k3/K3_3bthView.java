/*
 * Builds a betting screen with two grids: six single numbers and one combined consecutive-number
 * option. Both grids report selection changes to this view, and checkCanBet copies their
 * selections into activity.map and tells the activity whether a bet is possible. saveNumber splits
 * the activity's bet count between the two grids. It fills the save and show maps through initMap
 * and stores one betting record per grid that has a selection through CaipiaoDao. init must run
 * before the methods that touch the grids, since it creates them.
 */
package com.telsaren.lottery.view.k3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.K3BettingActivity;
import com.telsaren.lottery.adapter.K3Adapter;
import com.telsaren.lottery.view.widget.RectangleGridView;
import com.telsaren.newlottery.data.K3PeriodInfo;
import com.telsaren.newlottery.data.K3RectangleViewInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.GenRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class K3_3bthView extends K3BaseBetView
{
	private RectangleGridView rectangleView1;
	private RectangleGridView rectangleView2;

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;

	/**
	 * Display labels for the six number cells; requestStr1 holds the value sent for each, matched
	 * by index when creatMap pairs the two arrays.
	 */
	String[] strs1 = new String[]
	{ "1", "2", "3", "4", "5", "6" };
	String[] requestStr1 = new String[]
	{ "1", "2", "3", "4", "5", "6" };

	String[] strs2 = new String[]
	{ "123  234  345  456" };
	String[] bottomStrs2 = new String[]
	{ "任意一个连号开出即中奖10元" };
	/**
	 * The single combined cell pairs with one request string that holds three comma-separated
	 * values.
	 */
	String[] requestStr2 = new String[]
	{ "7,8,9" };
	
	/**
	 * Save maps hold request values and show maps hold display values, each under key 0, one pair
	 * per grid.
	 */
	private HashMap<Integer, Vector<String>> saveMap1 = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> showMap1 = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> saveMap2 = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> showMap2 = new HashMap<Integer, Vector<String>>();

	public K3_3bthView(K3BettingActivity activity)
	{
		super(activity);
	}

	@Override
	public View init()
	{
		View view = View.inflate(activity, R.layout.k3_3bth_view, null);
		
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		choose_hint.setVisibility(View.GONE);
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		adapter1 = new K3Adapter(activity,rectangleView1,strs1,getInfo1(),21,1,3,6);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) view.findViewById(R.id.rectangleView2);
		adapter2 = new K3Adapter(activity,rectangleView2,strs2,getInfo2(),21,2,0,1);
		rectangleView2.setAdapter(adapter2);
		
		// Each selection change in either grid calls back into this view, which drives
		// checkCanBet.
		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);

		return view;
	}

	@Override
	public void checkCanBet()
	{
		// The number grid needs at least three picks (size above 2) while the combined cell needs
		// one; either condition alone enables betting.
		if (rectangleView1.getSelRecShowVec().size() > 2 || rectangleView2.getSelRecShowVec().size() > 0)
		{
			activity.isCanBet = true;
			// The map is cleared before both vectors are stored, so key 0 always holds the number
			// grid and key 1 the combined grid.
			activity.map.clear();
			Vector<String> vec1 = rectangleView1.getSelRecShowVec();
			Vector<String> vec2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, vec1);
			activity.map.put(1, vec2);
		} else
		{
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	@Override
	public void rectangleChange(Vector<String> vVec, LinearLayout lay, int throwType)
	{

	}

	@Override
	public void doShake()
	{
		vib.vibrate(100);
		Random rand = new Random();
		// nextInt(2) yields 0 or 1, so a shake fills one grid and clears the other.
		int temp = rand.nextInt(2);
		switch (temp)
		{
			case 0:
				rectangleView2.clear();
				// Three random picks meet the more-than-two threshold in checkCanBet.
				rectangleView1.setRandom(3);
				break;
			case 1:
				rectangleView1.clear();
				rectangleView2.setRandom(1);
				break;
		}

	}

	@Override
	public void doClean()
	{
		rectangleView1.clear();
		rectangleView2.clear();
	}
	
	private void initMap()
	{
		// Each pair of maps is written only when its grid has a selection; an empty grid leaves
		// its maps as they were.
		if (rectangleView1.getSelRecShowVec().size() > 0)
		{
			Vector<String> result = rectangleView1.getSelRecRequestVec(creatMap(strs1, requestStr1));
			saveMap1.put(0, result);
			Vector<String> showresult = rectangleView1.getSelRecShowVec();
			showMap1.put(0, showresult);
		}

		if (rectangleView2.getSelRecShowVec().size() > 0)
		{
			Vector<String> showresult = rectangleView2.getSelRecShowVec();
			Vector<String> result = rectangleView2.getSelRecRequestVec(creatMap(strs2, requestStr2));
			saveMap2.put(0, result);
			showMap2.put(0, showresult);
		}
	}
	
	@Override
	protected void saveNumber()
	{
		// A selected consecutive-number option counts as one bet of its own
		int hasDtCount = 0;
		int count = activity.count;
		if(rectangleView2.getSelRecShowVec().size() > 0)
		{
			hasDtCount = 1;
			// Example: an activity.count of 5 with the combined cell selected leaves 4 for the
			// number-grid record and 1 for the combined record.
			count = activity.count-1;
		}
		// initMap has to run before the records below read the save and show maps.
		initMap();
		
		if(rectangleView1.getSelRecShowVec().size() > 2)
		{
			// The show map passes through GenRandom.orderStrs before getShowNumber formats it for
			// display.
			GenRandom.orderStrs(showMap1);
			// The code 27 goes both to getSaveNumber and to insertBettingNum for this record; 28
			// plays the same part for the combined record below.
			String saveNumless = ALG.getSaveNumber(saveMap1, count, lotteryType, 27, "三不同号");
			String showNumless = ALG.getShowNumber(showMap1, lotteryType, activity.mBetItem.getPlayWayType());
			CaipiaoDao.getInstance().insertBettingNum(activity, 27, "普通-"+activity.mBetItem.getPlayWayName(), lotteryType, activity.lotteryName, showNumless, saveNumless, count);
		}
		
		if(rectangleView2.getSelRecShowVec().size() > 0)
		{
			GenRandom.orderStrs(showMap2);
			String saveNumless = ALG.getSaveNumber(saveMap2, hasDtCount, lotteryType, 28, "三连号通选");
			String showNumless = ALG.getShowNumber(showMap2, lotteryType, activity.mBetItem.getPlayWayType());
			CaipiaoDao.getInstance().insertBettingNum(activity, 28, "三连号-"+activity.mBetItem.getPlayWayName(), lotteryType, activity.lotteryName, showNumless, saveNumless, hasDtCount);
		}
	}

	private ArrayList<K3RectangleViewInfo> getInfo1()
	{
		ArrayList<K3RectangleViewInfo> ret = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs1.length; i++)
		{
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs1[i];
			info.isShowBottomDesValue = false;
			info.isShowYiLou = true;
			// With six entries, only indices 0 and 3 get the left yi-lou view.
			if (i % 3 == 0)
			{
				info.isShowYiLouLeftView = true;
			} else
			{
				info.isShowYiLouLeftView = false;
			}
			ret.add(info);
		}
		return ret;
	}

	private ArrayList<K3RectangleViewInfo> getInfo2()
	{
		ArrayList<K3RectangleViewInfo> ret = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs2.length; i++)
		{
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs2[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bottomStrs2[i];
			info.isShowYiLou = true;
			// Any index modulo 1 is 0, so the single entry always shows the left view.
			if (i % 1 == 0)
			{
				info.isShowYiLouLeftView = true;
			} else
			{
				info.isShowYiLouLeftView = false;
			}
			ret.add(info);
		}
		return ret;
	}
	
	@Override
	public void refreshYiLouView(K3PeriodInfo data)
	{
		// Adapters stay null until init runs, so a refresh before then changes nothing; sanBTH
		// feeds the number grid and sanLianHao the combined cell.
		if(adapter1 != null)
		{
			String[] yilouList = data.sanBTH;
			adapter1.refreshYiLouView(yilouList);
		}
		if(adapter2 != null)
		{
			String[] yilouList = data.sanLianHao;
			adapter2.refreshYiLouView(yilouList);
		}
	}
}
