/*
 * Builds the bet screen for choosing a pair number together with a different single number: one
 * grid of pairs "11" to "66" and one grid of digits 1 to 6. Each grid's listener keeps the two
 * groups from sharing a digit. Every selection change reaches checkCanBet, which turns betting on
 * only when both grids have a pick, and it then puts both selections into the activity's map for
 * the revenue panel. getRequestMap turns the shown labels into request strings, with the pair
 * format set by activity.count, and refreshYiLouView splits one twelve-entry period array across
 * the two grids.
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
 * 快三2同号单选View
 */
public class K3_2thdxView extends K3BaseBetView {

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;

	private RectangleGridView rectangleView1;
	private RectangleGridView rectangleView2;

	String[] strs1 = new String[] { "11", "22", "33", "44", "55", "66" };
	/**
	 * Request form of each pair when activity.count is 1, matched to strs1 by index, so "33" is
	 * sent as "3,3".
	 */
	String[] requestStr1_danZhu = new String[] { "1,1", "2,2", "3,3", "4,4", "5,5", "6,6" };// 单注
	/**
	 * Request form used when activity.count is above 1, so "33" is sent unchanged.
	 */
	String[] requestStr1_duoZhu = new String[] { "11", "22", "33", "44", "55", "66" };// 多注
	/**
	 * Labels of the singles grid; requestStr2 matches them one to one by index, so a single digit
	 * is sent as shown.
	 */
	String[] strs2 = new String[] { "1", "2", "3", "4", "5", "6" };
	String[] requestStr2 = new String[] { "1", "2", "3", "4", "5", "6" };

	public K3_2thdxView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {

		View newview = View.inflate(activity, R.layout.k3_2thdx_view, null);

		hint_panel = (LinearLayout) newview.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);

		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中同号和不同号的组合,即中奖80元");
		shake_iv.setVisibility(View.VISIBLE);

		rectangleView1 = (RectangleGridView) newview.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		// The labels and the info list from getInfo1 are built from the same strs1, so cell order
		// and info order line up.
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 19, 1, 1, 6);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) newview.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, strs2, getInfo2(), 19, 2, 1, 6);
		rectangleView2.setAdapter(adapter2);

		rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {

			@Override
			public void rectangleChange(Vector<String> selRecShowVec,
					LinearLayout rectView, int tipLayoutViewWidth) {
				// Acts only when the changed cell's tag is Boolean true, as after a selection; a
				// deselection leaves the singles grid untouched.
				if ((Boolean) rectView.getTag()) {
					// 同号选中后，取消不同号中的相同数字
					String lastSel = selRecShowVec.get(selRecShowVec.size() - 1).substring(0, 1);
					rectangleView2.getSelRecShowVec().contains(lastSel);
					rectangleView2.setUnSel(lastSel);
				}

			}
		});
		rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {

			@Override
			public void rectangleChange(Vector<String> selRecShowVec,
					LinearLayout rectView, int tipLayoutViewWidth) {
				if ((Boolean) rectView.getTag()) {
					// 不同号选中后，取消同号中的对应号码
					String lastSel = selRecShowVec.get(selRecShowVec.size() - 1);
					String temStr = lastSel + lastSel;
					rectangleView1.getSelRecShowVec().contains(temStr);
					rectangleView1.setUnSel(temStr);
				}

			}
		});
		// Both grids report changes to this view, so checkCanBet runs after a change in either
		// grid.
		rectangleView1.setCanBetListener(K3_2thdxView.this);
		rectangleView2.setCanBetListener(K3_2thdxView.this);
		return newview;
	}

	/**
	 * 判断投注按钮是否可以使用
	 */
	@Override
	public void checkCanBet() {
		// The product is positive only when both counts are nonzero; 2 pairs and 0 singles gives
		// 0, so betting stays off.
		if (rectangleView1.getSelRecShowVec().size() * rectangleView2.getSelRecShowVec().size() > 0) {// 两组都选中了号码
			activity.isCanBet = true;
			// The map is cleared before the two selections go under keys 0 and 1, so entries from
			// an earlier state do not remain.
			activity.map.clear();
			Vector<String> selRecShowVec1 = rectangleView1.getSelRecShowVec();
			Vector<String> selRecShowVec2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, selRecShowVec1);
			activity.map.put(1, selRecShowVec2);
		} else {
			activity.isCanBet = false;
		}
		// Called in both branches, so the revenue panel follows every change, including the one
		// that turns betting off.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	/**
	 * 机选
	 */
	@Override
	public void doShake() {
		vib.vibrate(100);
		// If both grids already have picks, the first pass breaks at once and keeps them;
		// otherwise it clears both grids, draws one pick in each, and checks the counts again.
		boolean isAgainst = true;
		while (isAgainst) {
			if (rectangleView1.getSelRecShowVec().size() * rectangleView2.getSelRecShowVec().size() == 0) {// 随机选球
				doClean();
				rectangleView1.setRandom(1);
				rectangleView2.setRandom(1);
			} else {
				break;
			}
		}
	}

	/**
	 * 清除
	 */
	@Override
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}

	/**
	 * 获取投注号码，0为同号，1为不同号
	 * 
	 * @return
	 */
	@Override
	public HashMap<Integer, Vector<String>> getRequestMap() {
		HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
		// With activity.count at 2 the pair "55" is requested as "55"; with count 1 it is
		// requested as "5,5".
		String[] request1 = activity.count > 1 ? requestStr1_duoZhu : requestStr1_danZhu;
		Vector<String> selRecShowVec1 = rectangleView1.getSelRecRequestVec(creatMap(strs1, request1));
		Vector<String> selRecShowVec2 = rectangleView2.getSelRecRequestVec(creatMap(strs2, requestStr2));
		map.put(0, selRecShowVec1);
		map.put(1, selRecShowVec2);
		return map;
	}

	/**
	 * Makes one info per pair label, with the bottom description hidden and the omission value
	 * shown; the left omission view is set only at indices 0 and 3, that is "11" and "44".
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
	 * Same layout rules as getInfo1 for the single digits, so "1" and "4" get the left omission
	 * view.
	 */
	private ArrayList<K3RectangleViewInfo> getInfo2() {
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < strs2.length; i++) {
			K3RectangleViewInfo tempEntity = new K3RectangleViewInfo();
			tempEntity.value = strs2[i];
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
		// twoThDx needs at least twelve entries: 0 to 5 are the pairs in strs1 order and 6 to 11
		// are the singles in strs2 order.
		String twoThDx[] = periodInfo.twoThDx;

		if (null != adapter1) {
			String[] pairYiLou = new String[6];
			for (int i = 0; i < 6; i++) {
				pairYiLou[i] = twoThDx[i];
			}
			adapter1.refreshYiLouView(pairYiLou);
		}

		if (null != adapter2) {
			String[] singleYiLou = new String[6];
			for (int i = 0; i < 6; i++) {
				// The offset of 6 skips the pair entries, so i = 0 reads entry 6, the value for
				// single "1".
				singleYiLou[i] = twoThDx[i + 6];
			}
			adapter2.refreshYiLouView(singleYiLou);
		}
	}

}
