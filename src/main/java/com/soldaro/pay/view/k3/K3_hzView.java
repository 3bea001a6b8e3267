/*
 * Builds a sum-betting panel from two linked grids: rectangleView1 holds the sums 3 to 18, each
 * with its prize label, and rectangleView2 holds the four sumStrs2 categories. Choosing cells in
 * either grid calls rectangleChange, which copies the choice into the other grid as the matching
 * sum set or category set. checkCanBet reads only rectangleView1 and hands its chosen sums to the
 * activity. init must run first, because it creates both grids and both adapters.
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
import java.util.Arrays;
import java.util.Vector;

public class K3_hzView extends K3BaseBetView {
	/**
	 * 和值1
	 */
	private RectangleGridView rectangleView1;
	private K3Adapter adapter1 = null;
	/**
	 * sumStrs1 and bonusStrs are parallel arrays. getInfo1 labels the sum at index i with
	 * bonusStrs[i], so "3" gets bonusStrs[0]. Both arrays must keep the same length of 16.
	 */
	private String []sumStrs1 = {"3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18"};
	private final String []bonusStrs = {"奖金240","奖金80","奖金40","奖金25","奖金16","奖金12","奖金10",
			"奖金9","奖金9","奖金10","奖金12","奖金16","奖金25","奖金40","奖金80","奖金240"};

	/**
	 * 和值2
	 */
	private RectangleGridView rectangleView2;
	private K3Adapter adapter2 = null;
	private String []sumStrs2 = {"大","小","单","双"};
	/**
	 * Each of these arrays is the exact sum set for one category or a pair of categories. ddStrs,
	 * for example, is the overlap of daStrs and danStrs: 11, 13, 15 and 17.
	 */
	private String []xiaoStrs = {"3","4","5","6","7","8","9","10"};
	private String []daStrs = {"11","12","13","14","15","16","17","18"};
	private String []danStrs = {"3","5","7","9","11","13","15","17"};
	private String []shuangStrs = {"4","6","8","10","12","14","16","18"};
	private String []ddStrs = {"11","13","15","17"};
	private String []dasStrs = {"12","14","16","18"};
	private String []xdStrs = {"3","5","7","9"};
	private String []xsStrs = {"4","6","8","10"};

	/**
	 * dx and ds group the two pairs of sumStrs2 entries that exclude each other. Field
	 * initializers run in textual order, so sumStrs2 is already set when these read it.
	 */
	private String []dx = {sumStrs2[0],sumStrs2[1]};
	private String []ds = {sumStrs2[2],sumStrs2[3]};

	public K3_hzView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.k3_hz_view, null);
		hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选一个和值,与开奖号码和一致即中奖");
		shake_iv.setVisibility(View.VISIBLE);

		rectangleView1 = (RectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, sumStrs1, getInfo1(), 17, 1, 1, 18);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, sumStrs2, getInfo2(), 17, 2, 0, 4);
		rectangleView2.setAdapter(adapter2);

		// Both grids report selection changes and bet readiness back to this view.
		rectangleView1.setOnRectangleChangeListener(this);
		rectangleView2.setOnRectangleChangeListener(this);
		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);
		return view;
	}

	@Override
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}

	@Override
	public void doShake() {
		vib.vibrate(100);
		rectangleView1.setRandom(1);
	}

	@Override
	public void checkCanBet() {
		// The bet is judged on rectangleView1 alone, because any category choice has already been
		// turned into a sum selection there.
		if (rectangleView1.getIsCanBet()) {
			activity.isCanBet = true;
			// The map is cleared first, so key 0 is the only entry passed on to
			// changeRevenuePanel.
			activity.map.clear();
			Vector<String> selRecShowVec = rectangleView1.getSelRecShowVec();
			activity.map.put(0, selRecShowVec);
		} else {
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	@Override
	public void rectangleChange(Vector<String> selData, LinearLayout layout, int type) {
		switch (type) {
		case 1:
			// A change in rectangleView1 is mirrored into rectangleView2. Selecting exactly 11,
			// 13, 15 and 17 matches ddStrs and selects sumStrs2 entries 0 and 2. If the selection
			// matches none of the eight sets, rectangleView2 is cleared.
			if (rectangleView1.checkOnlySpecificStrsIsSel(daStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[0]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xiaoStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[1]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(danStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[2]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(shuangStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[3]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(ddStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[0],sumStrs2[2]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(dasStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[0],sumStrs2[3]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xdStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[1],sumStrs2[2]});
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xsStrs)) {
				rectangleView2.setOnlySpecificStrsSel(new String[]{sumStrs2[1],sumStrs2[3]});
			} else {
				rectangleView2.clear();
			}
			break;
		case 2:
			int size = selData.size();
			switch (size) {
			// With no category left selected, the sum grid is cleared as well.
			case 0:
				rectangleView1.clear();
				break;
			// If the two selected entries are both from dx or both from ds, they exclude each
			// other, so the first element of selData is unselected.
			case 2:
				if (selData.containsAll(Arrays.asList(dx))
						|| selData.containsAll(Arrays.asList(ds))) {
					rectangleView2.setUnSel(selData.get(0));
				}
				break;
			// Three selections always contain exactly one conflicting pair. The first and third
			// entries are tested as a pair: if they conflict, the first is dropped; otherwise the
			// second is dropped. Example: [entry 0, entry 2, entry 3] gives the pair [0, 3], which
			// does not conflict, so entry 2 goes and dasStrs follows. The locals dx and ds hide
			// the fields, which is why the test uses this.dx and this.ds.
			case 3:
				String dx = selData.get(0);
				String ds = selData.get(1);
				String sel2 = selData.get(2);
				Vector<String> tempVec = new Vector<String>();
				tempVec.add(dx);
				tempVec.add(sel2);
				if (tempVec.containsAll(Arrays.asList(this.dx))
						|| tempVec.containsAll(Arrays.asList(this.ds))) {
					rectangleView2.setUnSel(dx);
				} else {
					rectangleView2.setUnSel(ds);
				}
				break;
			}
			// After the conflicts are resolved, rectangleView1 is set to the sum set that matches
			// what remains in rectangleView2. If nothing matches, rectangleView1 is left as it is.
			if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[0]})) {
				rectangleView1.setOnlySpecificStrsSel(daStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[1]})) {
				rectangleView1.setOnlySpecificStrsSel(xiaoStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[2]})) {
				rectangleView1.setOnlySpecificStrsSel(danStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[3]})) {
				rectangleView1.setOnlySpecificStrsSel(shuangStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[0],sumStrs2[2]})) {
				rectangleView1.setOnlySpecificStrsSel(ddStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[0],sumStrs2[3]})) {
				rectangleView1.setOnlySpecificStrsSel(dasStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[1],sumStrs2[2]})) {
				rectangleView1.setOnlySpecificStrsSel(xdStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]{sumStrs2[1],sumStrs2[3]})) {
				rectangleView1.setOnlySpecificStrsSel(xsStrs);
			}
			break;
		}
	}

	private ArrayList<K3RectangleViewInfo> getInfo1() {
		ArrayList<K3RectangleViewInfo> infos = new ArrayList<K3RectangleViewInfo>();
		for (int i=0; i<sumStrs1.length; i++) {
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = sumStrs1[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bonusStrs[i];
			info.isShowYiLou = true;
			// The yilou left view is shown at indices 0, 4, 8 and 12, the first cell of each group
			// of four.
			if (i%4 == 0) {
				info.isShowYiLouLeftView = true;
			} else {
				info.isShowYiLouLeftView = false;
			}
			infos.add(info);
		}
		return infos;
	}

	/**
	 * Category cells show no prize label and no yilou data.
	 */
	private ArrayList<K3RectangleViewInfo> getInfo2() {
		ArrayList<K3RectangleViewInfo> infos = new ArrayList<K3RectangleViewInfo>();
		for (int i=0; i<sumStrs2.length; i++) {
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = sumStrs2[i];
			info.isShowBottomDesValue = false;
			info.isShowYiLou = false;
			info.isShowYiLouLeftView = false;
			infos.add(info);
		}
		return infos;
	}

	@Override
	public void refreshYiLouView(K3PeriodInfo periodInfo) {
		// adapter1 stays null until init runs, so a refresh before init is skipped. Only the sum
		// grid shows yilou, which is why adapter2 is not refreshed.
		if (adapter1 != null) {
			adapter1
					.refreshYiLouView(periodInfo.heZhi);
		}
	}
}
