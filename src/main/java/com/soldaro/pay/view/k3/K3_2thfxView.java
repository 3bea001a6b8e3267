/*
 * Builds the bet screen where the player picks one or more pairs, shown as "11*" to "66*", from a
 * single grid. Selection changes call checkCanBet, which turns betting on when at least one pair
 * is picked and stores that selection in the activity's map under key 0. getRequestMap turns each
 * label into its single digit for the request, and refreshYiLouView passes the period's twoThFx
 * array to the adapter as it is.
 */
package com.soldaro.pay.view.k3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.K3PeriodInfo;
import com.soldaro.newlottery.data.K3RectangleViewInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.K3BettingActivity;
import com.soldaro.pay.adapter.K3Adapter;
import com.soldaro.pay.view.widget.RectangleGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 快三2同号复选View
 */
public class K3_2thfxView extends K3BaseBetView {

	private K3Adapter adapter1 = null;

	private RectangleGridView rectangleView1;

	private String[] strs1 = new String[] { "11*", "22*", "33*", "44*", "55*", "66*" };
	/**
	 * Matched to strs1 by index, so a selected "22*" is sent as "2".
	 */
	private String[] requestStr1 = new String[] { "1", "2", "3", "4", "5", "6" };

	public K3_2thfxView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {

		View newview = View.inflate(activity, R.layout.k3_2thfx_view, null);

		hint_panel = (LinearLayout) newview.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);

		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中开奖中两个指定的相同号码,即中奖15元");
		shake_iv.setVisibility(View.VISIBLE);

		rectangleView1 = (RectangleGridView) newview.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 20, 3, 1, 6);
		rectangleView1.setAdapter(adapter1);

		rectangleView1.setCanBetListener(K3_2thfxView.this);
		return newview;
	}

	/**
	 * 判断投注按钮是否可以使用
	 */
	@Override
	public void checkCanBet() {
		// A single pick is enough here; an empty selection turns betting off and leaves the map as
		// it was.
		if (rectangleView1.getSelRecShowVec().size() > 0) {// 已选中号码
			activity.isCanBet = true;
			activity.map.clear();
			Vector<String> selRecShowVec1 = rectangleView1.getSelRecShowVec();
			activity.map.put(0, selRecShowVec1);
		} else {
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	/**
	 * 机选
	 */
	@Override
	public void doShake() {
		vib.vibrate(100);
		// A single grid has no other group to fill, so one random draw is made with no retry loop.
		rectangleView1.setRandom(1);
	}

	/**
	 * 清除
	 */
	@Override
	public void doClean() {
		rectangleView1.clear();
	}

	/**
	 * 获取投注号码
	 * 
	 * @return
	 */
	@Override
	public HashMap<Integer, Vector<String>> getRequestMap() {
		HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
		// creatMap pairs the display labels with requestStr1 by index, and the selected labels are
		// read back as their request digits.
		Vector<String> selRecShowVec1 = rectangleView1.getSelRecRequestVec(creatMap(strs1, requestStr1));
		map.put(0, selRecShowVec1);
		return map;
	}

	/**
	 * One info per pair label, with the left omission view only at indices 0 and 3, that is "11*"
	 * and "44*".
	 */
	private ArrayList<K3RectangleViewInfo> getInfo1() {
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs1.length; i++) {
			K3RectangleViewInfo tempEntity = new K3RectangleViewInfo();
			tempEntity.value = strs1[i];
			tempEntity.isShowBottomDesValue = false;
			tempEntity.isShowYiLou = true;
			if (((i) % 3) == 0) {
				tempEntity.isShowYiLouLeftView = true;
			} else {
				tempEntity.isShowYiLouLeftView = false;
			}
			list.add(tempEntity);
		}
		return list;
	}

	/**
	 * rectChange 回调
	 */
	@Override
	public void rectangleChange(Vector<String> selRecShowVec,
			LinearLayout rectView, int tipLayoutViewWidth) {

	}

	@Override
	public void refreshYiLouView(K3PeriodInfo periodInfo) {
		if (null != adapter1) {
			// The array is passed unchanged, so its order has to follow strs1, from "11*" to
			// "66*".
			String twoThFx[] = periodInfo.twoThFx;
			adapter1.refreshYiLouView(twoThFx);
		}
	}

}
