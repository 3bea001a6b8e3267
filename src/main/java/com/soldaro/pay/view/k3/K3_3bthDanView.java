/*
 * Builds the 胆拖 screen for three different numbers, where both grids show the digits 1 to 6: the
 * first grid holds the 胆码 and the second holds the other numbers. Each grid's listener removes a
 * newly picked digit from the other grid, so no digit sits in both. checkCanBet turns betting on
 * once the first grid has at least one digit and both grids hold at least three in total, and it
 * stores the two selections under keys 0 and 1. doShake draws one digit for the first grid and two
 * for the second, and refreshYiLouView gives the same sanBTH array to both adapters.
 */
package com.soldaro.pay.view.k3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.K3PeriodInfo;
import com.soldaro.newlottery.data.K3RectangleViewInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.K3BettingActivity;
import com.soldaro.pay.adapter.K3Adapter;
import com.soldaro.pay.view.widget.RectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 快三3不同号胆拖View
 */
public class K3_3bthDanView extends K3BaseBetView {

	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;

	private RectangleGridView rectangleView1;
	private RectangleGridView rectangleView2;

	/**
	 * Both grids use these labels, so a digit looks the same in each grid and can be matched
	 * directly between them.
	 */
	String[] strs1 = new String[] { "1", "2", "3", "4", "5", "6" };

	public K3_3bthDanView(K3BettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {

		View newview = View.inflate(activity, R.layout.k3_3bth_dan_view, null);

		hint_panel = (LinearLayout) newview.findViewById(com.telsaren.lottery.R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);

		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中的开奖号码中的3个不同号码，即中奖40元");
		shake_iv.setVisibility(View.VISIBLE);

		rectangleView1 = (RectangleGridView) newview.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(),
                21, 1, 1, 2);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) newview.findViewById(com.telsaren.lottery.R.id.rectangleView2);
        // The second grid gets its own info list from a separate getInfo1 call, built from the
        // same labels.
        adapter2 = new K3Adapter(activity, rectangleView2, strs1, getInfo1(),
                21, 2, 1, 6);
		rectangleView2.setAdapter(adapter2);

		rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {

			@Override
			public void rectangleChange(Vector<String> selRecShowVec,
					LinearLayout rectView, int tipLayoutViewWidth) {
				if ((Boolean) rectView.getTag()) {
					// The labels match across grids, so the newest digit is used as it is and
					// deselected in the second grid only if it is there.
					String lastSel = selRecShowVec.get(selRecShowVec.size() - 1);
					if (rectangleView2.getSelRecShowVec().contains(lastSel)) {
						rectangleView2.setUnSel(lastSel);
					}
				}
			}
		});
		rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {

            @Override
            public void rectangleChange(Vector<String> selRecShowVec,
                                        LinearLayout rectView, int tipLayoutViewWidth) {
                if ((Boolean) rectView.getTag()) {
                    // Same rule in the other direction: a digit newly picked here is removed from
                    // the first grid if present.
                    String lastSel = selRecShowVec.get(selRecShowVec.size() - 1);
                    if (rectangleView1.getSelRecShowVec().contains(lastSel)) {
                        rectangleView1.setUnSel(lastSel);
                    }
                }
            }
        });
		rectangleView1.setCanBetListener(K3_3bthDanView.this);
        rectangleView2.setCanBetListener(K3_3bthDanView.this);
		return newview;
	}

	/**
	 * 判断投注按钮是否可以使用
	 */
	@Override
	public void checkCanBet() {
		PalLog.d("rectangleView1",rectangleView1.getSelRecShowVec().size()+"");
		// One digit in the first grid and two in the second gives 3 and passes; two in the first
		// and none in the second gives 2 and fails.
		if (rectangleView1.getSelRecShowVec().size()>=1&&rectangleView1.getSelRecShowVec().size()+ rectangleView2.getSelRecShowVec().size()>=3) {
											// 至少1个胆码，且总共至少3个号码
			activity.isCanBet = true;
			activity.map.clear();
			Vector<String> selRecShowVec1 = rectangleView1.getSelRecShowVec();
			Vector<String> selRecShowVec2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, selRecShowVec1);
			activity.map.put(1, selRecShowVec2);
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
		boolean isAgainst = true;
		while (isAgainst) {
			// Redraws while the first grid is empty or the second has fewer than two digits; each
			// pass clears both grids, draws one and two digits, and the counts are checked again.
			if (rectangleView1.getSelRecShowVec().size() == 0|| rectangleView2.getSelRecShowVec().size()<2 ) {// 随机选球
			doClean();
            rectangleView1.setRandom(1);
            rectangleView2.setRandom(2);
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
	 * Gives every digit the omission value and hides the bottom description; the left omission
	 * view is set only for "1" and "4", at indices 0 and 3.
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
			// Both grids show the same six digits, so the same omission array fits either adapter.
			String strs[] = periodInfo.sanBTH;
			adapter1.refreshYiLouView(strs);
		}

		if (null != adapter2) {
			String strs[] = periodInfo.sanBTH;
			adapter2.refreshYiLouView(strs);
		}
	}

}
