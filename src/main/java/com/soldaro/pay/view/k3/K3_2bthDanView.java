/*
 * Provides the two-different-number "dan" bet screen, built from two number grids of 1 to 6. Each
 * grid's selection listener clears the newly picked value from the other grid, so no number sits
 * in both. checkCanBet writes grid one's selection to map key 0 and grid two's to key 1 whenever
 * the counts are valid. Both adapters receive the same missing-count data on refresh.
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

public class K3_2bthDanView extends K3BaseBetView {

    private K3Adapter adapter1 = null;
    private K3Adapter adapter2 = null;
    public K3_2bthDanView(K3BettingActivity activity) {
        super(activity);
    }

    private RectangleGridView rectangleView1;
    private RectangleGridView rectangleView2;
    /**
     * Both grids use these six values, so strs1 defines the numbers and also the size of the info
     * list.
     */
    String strs1[] = {"1", "2", "3", "4", "5", "6"};

    @Override
    public View init() {
        View rechargeView=View.inflate(activity, R.layout.k3_3bth_dan_view, null);
        hint_panel = (LinearLayout) rechargeView.findViewById(com.telsaren.lottery.R.id.hint_panel);
        choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
        choose_hint.setVisibility(View.VISIBLE);
        choose_hint.setText("选中开奖号码中的2个不同号码,即中奖8元");
        shake_iv.setVisibility(View.VISIBLE);
        rectangleView1 = (RectangleGridView) rechargeView.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        adapter1 = new K3Adapter(activity,rectangleView1, strs1, getInfo1(), 21,1,1,1);
       rectangleView1. setAdapter(adapter1);

        rectangleView2 = (RectangleGridView) rechargeView.findViewById(com.telsaren.lottery.R.id.rectangleView2);
        adapter2 = new K3Adapter(activity,rectangleView2, strs1, getInfo1(), 21,2,1,6);
        rectangleView2. setAdapter(adapter2);
        // group's tag is true when a cell was just selected. The last element of the selection
        // vector is then the value just added, and it is deselected in the other grid.
        rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
            @Override
            public void rectangleChange(Vector<String> selRecShowVec, LinearLayout group, int outPostion) {
                if((Boolean)group.getTag()){
                    String currenAddValue=selRecShowVec.get(selRecShowVec.size()-1);
                    rectangleView2.getSelRecShowVec().contains(currenAddValue);
                    rectangleView2.setUnSel(currenAddValue);
                }
            }
        });
        // Mirror of the first grid's listener. Between them, adding a number in either grid
        // removes it from the other.
        rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
            @Override
            public void rectangleChange(Vector<String> selRecShowVec, LinearLayout group, int outPostion) {
                if((Boolean)group.getTag()){
                    String currenAddValue=selRecShowVec.get(selRecShowVec.size()-1);
                    rectangleView1.getSelRecShowVec().contains(currenAddValue);
                    rectangleView1.setUnSel(currenAddValue);
                }
            }
        });
        rectangleView1.setCanBetListener(this);
        rectangleView2.setCanBetListener(this);
        return  rechargeView;
    }

    @Override
    public void rectangleChange(Vector<String> vector, LinearLayout group, int position) {
    }

    @Override
    public void checkCanBet() {
        // A valid bet needs exactly one number in grid one and at least one in grid two. For
        // example, one plus three passes, while two plus one fails.
        if (rectangleView1.getSelRecShowVec().size()==1&&rectangleView2.getSelRecShowVec().size()>=1){
            activity.isCanBet = true;
            activity.map.clear();
            Vector<String> result1 = rectangleView1.getSelRecShowVec();
            Vector<String> result2 = rectangleView2.getSelRecShowVec();
            activity.map.put(0, result1);
            activity.map.put(1, result2);
        }else{
            activity.isCanBet = false;
        }
        // This is called in both branches, so the revenue panel refreshes even when the selection
        // becomes invalid.
        activity.changeRevenuePanel(activity.isCanBet,
                activity.map);
    }

    @Override
    public void doShake() {
        vib.vibrate(100);
        // The product is zero whenever either grid is empty. The loop keeps clearing and picking
        // one number per grid until both hold at least one.
        while (rectangleView1.getSelRecShowVec().size() * rectangleView2.getSelRecShowVec().size() == 0) {
            doClean();
            rectangleView1.setRandom(1);
            rectangleView2.setRandom(1);
        }
    }

    @Override
    public void doClean() {
        rectangleView1.clear();
        rectangleView2.clear();
    }
    // 行转换方法1
    private ArrayList<K3RectangleViewInfo> getInfo1() {
        ArrayList<K3RectangleViewInfo> resultList = new ArrayList<>();
        for (int i = 0; i < strs1.length; i++) {
            K3RectangleViewInfo info1 = new K3RectangleViewInfo();
            info1.value = strs1[i];
            info1.isShowBottomDesValue = false;
            info1.isShowYiLou = true;
            // Only indexes 0 and 3, the values "1" and "4", show the left missing-count view.
            // These start each group of three.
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
        // Each adapter is checked separately because refresh may arrive before init creates it.
        // Both read the same twoBTh array.
        if (adapter1 != null) {
            String[] keys;
            keys = info.twoBTh;
            adapter1.refreshYiLouView(keys);
        }
        if(adapter2!=null){
            String[] keys;
            keys = info.twoBTh;
            adapter2.refreshYiLouView(keys);
        }
    }
}
