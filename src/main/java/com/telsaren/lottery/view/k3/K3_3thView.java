/*
 * Builds a betting screen for triple numbers with two grids: six single triples and one combined
 * option covering all six. Selections flow from the grids into activity.map through checkCanBet,
 * which enables betting once either grid has any selection. saveNumber gives the combined option a
 * count of one and the rest of the activity's count to the single-triple grid. It then maps
 * display labels to request values through initMap and stores one betting record per selected grid
 * through CaipiaoDao. The grid fields exist only after init has run.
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

public class K3_3thView extends K3BaseBetView
{
	private RectangleGridView rectangleView1;
	private RectangleGridView rectangleView2;

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;

	/**
	 * Each triple label such as "111" pairs by index with a single-digit request value in
	 * requestStr1, so "111" is sent as "1".
	 */
	private String[] strs1 = new String[]
	{ "111", "222", "333", "444", "555", "666" };
	private String[] bottomStrs1 = new String[]
	{ "奖金240", "奖金240", "奖金240", "奖金240", "奖金240", "奖金240" };
	private String[] requestStr1 = new String[]
	{ "1", "2", "3", "4", "5", "6" };

	private String[] strs2 = new String[]
	{ "111  222  333  444  555  666" };
	private String[] bottomStrs2 = new String[]
	{ "任意一个三同号开出即中奖40元" };
	/**
	 * The one combined cell pairs with a single request string of three comma-separated values.
	 */
	private String[] requestStr2 = new String[]
	{ "7,7,7" };

	/**
	 * The dx maps serve the single-triple grid and the tx maps the combined option; each keeps its
	 * vector under key 0.
	 */
	private HashMap<Integer, Vector<String>> dxSaveMap = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> dxShowMap = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> txSaveMap = new HashMap<Integer, Vector<String>>();
	private HashMap<Integer, Vector<String>> txShowMap = new HashMap<Integer, Vector<String>>();

	public K3_3thView(K3BettingActivity activity)
	{
		super(activity);
	}

	@Override
	public View init()
	{
		View view = View.inflate(activity, R.layout.k3_3th_view, null);

		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		choose_hint.setVisibility(View.VISIBLE);
		// Unlike the consecutive-number screen, the hint text is shown here because one pick in
		// either grid is enough.
		choose_hint.setText("至少选择一个三同号投注");
		shake_iv.setVisibility(View.VISIBLE);

		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 18, 1,1,6);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) view.findViewById(R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, strs2, getInfo2(), 18, 2,0,1);
		rectangleView2.setAdapter(adapter2);

		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);

		return view;
	}

	@Override
	public void doClean()
	{
		rectangleView1.clear();
		rectangleView2.clear();
	}

	@Override
	public void doShake()
	{
		vib.vibrate(100);
		Random rand = new Random();
		// nextInt(2) yields 0 or 1, so a shake picks one triple or the combined option, never
		// both, clearing the other grid.
		int temp = rand.nextInt(2);
		switch (temp)
		{
		case 0:
			rectangleView2.clear();
			rectangleView1.setRandom(1);
			break;
		case 1:
			rectangleView1.clear();
			rectangleView2.setRandom(1);
			break;
		}

	}

	@Override
	public void checkCanBet()
	{
		// Either grid needs only one selection, so picking any single triple or the combined cell
		// enables betting.
		if (rectangleView1.getSelRecShowVec().size() > 0 || rectangleView2.getSelRecShowVec().size() > 0)
		{
			activity.isCanBet = true;
			// The map is cleared first so key 0 always holds the single-triple grid and key 1 the
			// combined grid.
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

	private void initMap()
	{
		// Maps are written only for a grid that has a selection, so an empty grid leaves its maps
		// as they were.
		if (rectangleView1.getSelRecShowVec().size() > 0)
		{
			Vector<String> result = rectangleView1.getSelRecRequestVec(creatMap(strs1, requestStr1));
			dxSaveMap.put(0, result);
			Vector<String> showresult = rectangleView1.getSelRecShowVec();
			dxShowMap.put(0, showresult);
		}

		if (rectangleView2.getSelRecShowVec().size() > 0)
		{
			Vector<String> showresult = rectangleView2.getSelRecShowVec();
			Vector<String> result = rectangleView2.getSelRecRequestVec(creatMap(strs2, requestStr2));
			txSaveMap.put(0, result);
			txShowMap.put(0, showresult);
		}
	}

	@Override
	protected void saveNumber()
	{
		// A selected triple-all option counts as one bet of its own
		int hasDtCount = 0;
		int count = activity.count;
		if (rectangleView2.getSelRecShowVec().size() > 0)
		{
			hasDtCount = 1;
			// Example: an activity.count of 3 with the combined option selected leaves 2 for the
			// single-triple record and 1 for the combined record.
			count = activity.count - 1;
		}
		// initMap fills the dx and tx maps that the two records below read, so it has to come
		// first.
		initMap();

		if (rectangleView1.getSelRecShowVec().size() > 0)
		{
			// The show map passes through GenRandom.orderStrs before getShowNumber turns it into
			// the stored display string.
			GenRandom.orderStrs(dxShowMap);
			// The code 25 goes to both getSaveNumber and insertBettingNum for single triples; 26
			// does the same for the combined record.
			String saveNumless = ALG.getSaveNumber(dxSaveMap, count, lotteryType, 25, "三同号单选");
			String showNumless = ALG.getShowNumber(dxShowMap, lotteryType, activity.mBetItem.getPlayWayType());
			CaipiaoDao.getInstance().insertBettingNum(activity, 25, "普通-" + activity.mBetItem.getPlayWayName(), lotteryType, activity.lotteryName,
					showNumless, saveNumless, count);
		}

		if (rectangleView2.getSelRecShowVec().size() > 0)
		{
			GenRandom.orderStrs(txShowMap);
			String saveNumless = ALG.getSaveNumber(txSaveMap, hasDtCount, lotteryType, 26, "三同号通选");
			String showNumless = ALG.getShowNumber(txShowMap, lotteryType, activity.mBetItem.getPlayWayType());
			CaipiaoDao.getInstance().insertBettingNum(activity, 26, "三同号通选-" + activity.mBetItem.getPlayWayName(), lotteryType, activity.lotteryName,
					showNumless, saveNumless, hasDtCount);
		}
	}

	private ArrayList<K3RectangleViewInfo> getInfo1()
	{
		ArrayList<K3RectangleViewInfo> ret = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs1.length; i++)
		{
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = strs1[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bottomStrs1[i];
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
			// Index 0 is used directly; with one entry in strs2 this matches bottomStrs2[i].
			info.bottomDesValue = bottomStrs2[0];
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
		// Adapters stay null until init runs, so a refresh before then changes nothing; sanThDx
		// feeds the single-triple grid and sanThTx the combined option.
		if(adapter1 != null)
		{
			String[] yilouList = data.sanThDx;
			adapter1.refreshYiLouView(yilouList);
		}
		if(adapter2 != null)
		{
			String[] yilouList = data.sanThTx;
			adapter2.refreshYiLouView(yilouList);
		}
	}

}
