/*
 * Builds the pick-two poker panel: a single grid of the thirteen ranks, paying 33 when two chosen
 * ranks match drawn cards, per its title. init inflates the shared rx layout, sets the title and
 * the at-least-2 hint, fills the grid from createInfos and registers this view as the grid's
 * listener. Every selection change goes through onSelecteChanged, which rewrites key 0 of the
 * activity's map and showStr before refreshing the revenue panel. The grid exists only after init,
 * so doClean, doShake and refreshYiLouView must come later.
 */
package com.soldaro.pay.view.poker;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

public class PokerRx2View extends PokerBaseBetView {
    private PokerRectangleGridView pokerRectangleGridView;
    private PokerAdapter adapter;

    public PokerRx2View(PokerBettingActivity activity) {
        super(activity);
    }

    @Override
    public View init() {
        View view = View.inflate(activity, R.layout.poker_rx_view, null);
        hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
        choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);

        tv_poker_title = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_poker_title);

        // The prize colour comes from a font tag parsed by Html.fromHtml rather than from span
        // offsets, so the amount can change without recounting characters.
        String str = "与开奖任意2个号码相同（不分花色）即中<font color=\"#ffc600\">" + "33" + "</font>元";
        tv_poker_title.setText(Html.fromHtml(str));

        choose_hint.setVisibility(View.VISIBLE);
        choose_hint.setText("请至少选2张牌");

        shake_iv.setVisibility(View.VISIBLE);

        pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        ArrayList<PokerBetSeItemInfo> infos = createInfos();
        // Play type 39 must match the value createInfos gives each item.
        adapter = new PokerAdapter(activity, infos, 39, 0,2,13);
        pokerRectangleGridView.setAdapter(adapter);
        pokerRectangleGridView.setOnRectangleChangeListener(this);
        return view;
    }


    /**
     * The three arrays are read at the same index, so they must stay aligned: index 12 gives "K",
     * bet value "13" and the thirteenth rank image.
     */
    private ArrayList<PokerBetSeItemInfo> createInfos() {
        String[] showValues = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
        String[] betValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        int[] imageRes = {R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3, R.drawable.poker_num_4, R.drawable.poker_num_5, R.drawable.poker_num_6, R.drawable.poker_num_7,
                R.drawable.poker_num_8, R.drawable.poker_num_9, R.drawable.poker_num_10, R.drawable.poker_num_11, R.drawable.poker_num_12, R.drawable.poker_num_13};

        ArrayList<PokerBetSeItemInfo> infos = new ArrayList<>();

        for (int i = 0; i < showValues.length; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showValues[i];
            info.betValue = betValues[i];
            info.drawableResList.add(imageRes[i]);
            info.isSelected = false;
            info.playType = 39;
            info.yiLouValue = "-";
            infos.add(info);
        }


        return infos;
    }


    @Override
    public void doClean() {
        pokerRectangleGridView.clear();
    }

    @Override
    public void doShake() {
        vib.vibrate(100);
        // setRandom receives 2, the same count as the minimum in the hint text.
        pokerRectangleGridView.setRandom(2);
    }

    @Override
    public void refreshYiLouView(PokerPeriodInfo info) {
        // This reads the same RenXuan array as the pick-one and pick-three panels.
        String[] rxYiLouList = info.RenXuan;
        pokerRectangleGridView.refreshYiLou(rxYiLouList);
    }

    @Override
    public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> seList, int tag) {

        // When the grid allows a bet, key 0 is rebuilt from scratch; for example, picks A and 10
        // give ["1", "10"] and showStr "A 10 ".
        if (pokerRectangleGridView.getIsCanBet()) {
            activity.isCanBet = true;
            activity.map.clear();
            showStr = new StringBuffer();
            ArrayList<PokerBetSeItemInfo> sels1 = pokerRectangleGridView.getSels();

            Vector<String> v1 = new Vector<>();
            for (PokerBetSeItemInfo info : sels1) {
                v1.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            activity.map.put(0, v1);

        } else {
            activity.isCanBet = false;
        }

        // This runs on both branches, so the panel also updates when the selection drops below
        // what a bet needs.
        activity.changeRevenuePanel(activity.isCanBet, activity.map);
    }
}
