/*
 * Builds the pair-betting panel of the poker betting screen from two grids: thirteen single-pair
 * items and one any-pair item. init inflates the layout and fills both grids from createInfos1 and
 * createInfos2. It also registers this view as the change listener of both grids, so every tap in
 * either grid lands in onSelecteChanged. That callback rebuilds the activity's shared map, with
 * key 0 from grid 1 and key 1 from grid 2, and rebuilds showStr, then hands both to
 * changeRevenuePanel. doClean, doShake and refreshYiLouView all use the grids, so init must have
 * run before any of them.
 */
package com.soldaro.pay.view.poker;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

public class PokerDzView extends PokerBaseBetView {

    public PokerDzView(PokerBettingActivity activity) {
        super(activity);
    }


    /**
     * Grid 1 holds the thirteen single-pair items and grid 2 holds the lone any-pair item; both
     * are assigned only in init.
     */
    private PokerRectangleGridView pokerRectangleGridView1, pokerRectangleGridView2;

    private PokerAdapter adapter1, adapter2;

    @Override
    public View init() {
        View view = View.inflate(activity, R.layout.poker_dz_view, null);

        hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
        choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
        shake_iv.setVisibility(View.VISIBLE);

        PokerBetItemTitleView betItemTitleView1 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view1);
        // Offsets 16 and 18 bracket the "88" prize in this text and colour it #ffcc00, so any
        // change to the wording means recounting them.
        SpannableStringBuilder ssb = CPBCharSequenceTool.getSpanableString("所选的对子开出(不分花色)即中奖88元", "#ffcc00", 16, 18);
        betItemTitleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), ssb);

        pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        ArrayList<PokerBetSeItemInfo> infos1 = createInfos1();
        // Play type 33 is given both to the adapter and to every item from createInfos1, so keep
        // the two values equal if either changes.
        adapter1 = new PokerAdapter(activity, infos1, 33, 0,1,13);

        pokerRectangleGridView1.setAdapter(adapter1);
        pokerRectangleGridView1.setOnRectangleChangeListener(this);


        PokerBetItemTitleView betItemTitleView2 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view2);
        // Offsets 13 and 14 bracket the "7" prize in this text.
        SpannableStringBuilder ssb2 = CPBCharSequenceTool.getSpanableString("任意数字，只要开出对子即中7元", "#ffcc00", 13, 14);
        betItemTitleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), ssb2);

        pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView2);
        ArrayList<PokerBetSeItemInfo> infos2 = createInfos2();
        adapter2 = new PokerAdapter(activity, infos2, 33, 1,1,1);

        pokerRectangleGridView2.setAdapter(adapter2);
        pokerRectangleGridView2.setOnRectangleChangeListener(this);

        return view;
    }

    /**
     * Builds the 13 pair items from three parallel arrays read at the same index. The loop length
     * comes from showValues, so the other two arrays must be at least as long and in the same
     * order. Bet values run from "1" for A to "13" for K; for example, index 10 yields "对子J" with
     * bet value "11".
     */
    private ArrayList<PokerBetSeItemInfo> createInfos1() {
        String[] showValues = {"对子A", "对子2", "对子3", "对子4", "对子5", "对子6", "对子7", "对子8", "对子9", "对子10", "对子J", "对子Q", "对子K"};
        String[] betValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        int[] imageRes = {R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3, R.drawable.poker_num_4, R.drawable.poker_num_5, R.drawable.poker_num_6, R.drawable.poker_num_7,
                R.drawable.poker_num_8, R.drawable.poker_num_9, R.drawable.poker_num_10, R.drawable.poker_num_11, R.drawable.poker_num_12, R.drawable.poker_num_13};

        ArrayList<PokerBetSeItemInfo> infos = new ArrayList<>();

        for (int i = 0; i < showValues.length; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showValues[i];
            info.betValue = betValues[i];
            // The rank image is added twice, so each pair item carries two identical card images.
            info.drawableResList.add(imageRes[i]);
            info.drawableResList.add(imageRes[i]);
            info.isSelected = false;
            info.playType = 33;
            info.subPlayType = PokerBetSeItemInfo.BetType_DX;
            info.yiLouValue = "-";
            infos.add(info);
        }

        return infos;
    }

    /**
     * Yields one item of subtype BX with bet value "19" and a single image, unlike the two-image
     * pair items.
     */
    private ArrayList<PokerBetSeItemInfo> createInfos2() {
        String[] showValues = {"对子包选"};
        String[] betValues = {"19"};
        int[] imageRes = {R.drawable.poker_dz_bx_img};

        ArrayList<PokerBetSeItemInfo> infos = new ArrayList<>();

        for (int i = 0; i < showValues.length; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showValues[i];
            info.betValue = betValues[i];
            info.drawableResList.add(imageRes[i]);
            info.isSelected = false;
            info.playType = 33;
            info.subPlayType = PokerBetSeItemInfo.BetType_BX;
            info.yiLouValue = "-";
            infos.add(info);
        }

        return infos;
    }

    @Override
    public void doClean() {
        pokerRectangleGridView1.clear();
        pokerRectangleGridView2.clear();
    }

    @Override
    public void doShake() {
        // Only grid 1 gets setRandom, with 1, so a shake leaves the any-pair grid untouched.
        vib.vibrate(100);
        pokerRectangleGridView1.setRandom(1);
    }


    @Override
    public void refreshYiLouView(PokerPeriodInfo info) {
        // The single-pair data arrives as an array, while the any-pair data is one comma-separated
        // string split here, e.g. "4" becomes a one-element array for the lone item; info and
        // DuiZiBaoXuan must be non-null.
        String[] duiZiDanXuanYiLouList = info.DuiZiDanXuan;
        pokerRectangleGridView1.refreshYiLou(duiZiDanXuanYiLouList);

        String[] duiZiBaoXuanYiLouList = info.DuiZiBaoXuan.split(",");
        pokerRectangleGridView2.refreshYiLou(duiZiBaoXuanYiLouList);
    }

    @Override
    public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> seList, int tag) {
        // Betting is allowed when either grid reports it can bet. The map is then cleared and
        // rebuilt from both grids, so stale picks from an earlier call do not survive.
        if (pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()) {
            activity.isCanBet = true;
            activity.map.clear();
            showStr = new StringBuffer();
            ArrayList<PokerBetSeItemInfo> sels1 = pokerRectangleGridView1.getSels();

            //单选
            Vector<String> v1 = new Vector<>();
            for (PokerBetSeItemInfo info : sels1) {
                v1.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            // For example, picking 对子A and 对子K gives key 0 ["1", "13"], and if the any-pair item
            // is also picked, key 1 gets ["19"]. showStr then reads "对子A 对子K 对子包选 ".
            activity.map.put(0, v1);

            //包选
            ArrayList<PokerBetSeItemInfo> sels2 = pokerRectangleGridView2.getSels();
            Vector<String> v2 = new Vector<>();
            for (PokerBetSeItemInfo info : sels2) {
                v2.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            activity.map.put(1, v2);

        } else {
            activity.isCanBet = false;
        }

        // This runs on both branches, so the revenue panel also updates when the selection stops
        // allowing a bet.
        activity.changeRevenuePanel(activity.isCanBet, activity.map);
    }
}
