/*
 * Provides the plain two-different-number bet screen, a single grid of the values 1 to 6. Any
 * selection of at least two numbers makes a valid bet. The whole selection is stored under map key
 * 0 of the host activity, and a shake picks two random numbers.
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
import java.util.Vector;

public class K3_2bthView extends K3BaseBetView {
    private RectangleGridView rectangleView1;
    private K3Adapter adapter1 = null;
    /**
     * These six values set both the grid's cells and the length of the info list built in
     * getInfo1.
     */
    String strs1[] = {"1", "2", "3", "4", "5", "6"};
    public K3_2bthView(K3BettingActivity activity) {
        super(activity);
    }
    @Override
    public View init() {
        View rechargeView=View.inflate(activity, R.layout.k3_2bth_view, null);
        hint_panel = (LinearLayout) rechargeView.findViewById(com.telsaren.lottery.R.id.hint_panel);
        choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
        choose_hint.setVisibility(View.VISIBLE);
        choose_hint.setText("选中2个开奖的不同号码，即中奖8元");
        shake_iv.setVisibility(View.VISIBLE);
        rectangleView1 = (RectangleGridView) rechargeView.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        adapter1 = new K3Adapter(activity,rectangleView1, strs1, getInfo1(), 22,0,2,6);
        rectangleView1. setAdapter(adapter1);
        rectangleView1.setCanBetListener(this);
        return  rechargeView;
    }

    @Override
    public void rectangleChange(Vector<String> vector, LinearLayout group, int position) {

    }

    @Override
    public void checkCanBet() {
        // Two or more selected numbers are required. Choosing three, for example, still gives a
        // valid bet, with all three stored under key 0.
        if (rectangleView1.getSelRecShowVec().size()>=2){
            activity.isCanBet = true;
            activity.map.clear();
            Vector<String> result1 = rectangleView1.getSelRecShowVec();
            activity.map.put(0, result1);
        }else{
            // On failure the map is left unchanged, and only the flag and panel update.
            activity.isCanBet = false;
        }
        activity.changeRevenuePanel(activity.isCanBet,
                activity.map);
    }

    @Override
    public void doShake() {
        vib.vibrate(100);
        // Exactly two numbers are requested, the minimum that checkCanBet accepts.
        rectangleView1.setRandom(2);
    }

    @Override
    public void doClean() {
        rectangleView1.clear();
    }
    // 行转换方法1
    private ArrayList<K3RectangleViewInfo> getInfo1() {
        ArrayList<K3RectangleViewInfo> resultList = new ArrayList<>();
        for (int i = 0; i < strs1.length; i++) {
            K3RectangleViewInfo info1 = new K3RectangleViewInfo();
            info1.value = strs1[i];
            info1.isShowBottomDesValue = false;
            info1.isShowYiLou = true;
            // Indexes 0 and 3 ("1" and "4") start a group of three and show the left missing-count
            // view.
            if (i % 3 == 0) {
                info1.isShowYiLouLeftView = true;
            } else {
                info1.isShowYiLouLeftView = false;
            }
            resultList.add(info1);
        }
        return resultList;
    }

    @Override
    public void refreshYiLouView(K3PeriodInfo info) {
        // The null check covers refreshes that arrive before init has built the adapter.
        if (adapter1 != null) {
            String[] keys;
            keys = info.twoBTh;
            adapter1.refreshYiLouView(keys);
        }
    }
}
