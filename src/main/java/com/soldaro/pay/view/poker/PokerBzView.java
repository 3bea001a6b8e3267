/*
 * Bet view for the poker bao zi play, with two grids: thirteen single-rank picks and one bao xuan
 * item for any triple. One listener serves both grids, so each change rebuilds the activity's map
 * and the display text from both. Single picks go under key 0 and the bao xuan pick under key 1.
 * Titles above each grid use PokerBetItemTitleView, and miss values for both grids come from the
 * period info in refreshYiLouView.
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

public class PokerBzView extends PokerBaseBetView {
    private PokerRectangleGridView pokerRectangleGridView1;
    private PokerAdapter adapter1;
    private PokerRectangleGridView pokerRectangleGridView2;
    private PokerAdapter adapter2;

    public PokerBzView(PokerBettingActivity mContext) {
        super(mContext);
    }

    @Override
    public View init() {
        // 视图
        View view = View.inflate(activity, R.layout.poker_bz_view, null);
        hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
        choose_hint = (TextView) hint_panel.findViewById(com.telsaren.lottery.R.id.choose_hint);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);

        shake_iv.setVisibility(View.VISIBLE);

        // 上面title
        PokerBetItemTitleView betItemTitleView1 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view1);
        // Indices 16 and 20 fall on the first digit of "6400" and on the following "元" in this
        // text.
        SpannableStringBuilder span = CPBCharSequenceTool.getSpanableString("所选的豹子开出(不分花色)即中奖6400元", "#ffcc00", 16, 20);
        betItemTitleView1.setViewData(activity.getResources().getDrawable(R.drawable.poker_dx_icon), span);

        // 豹子单选的数字视图
        pokerRectangleGridView1 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos1 = createInfos1();
        adapter1 = new PokerAdapter(activity, pokerBetSeItemInfos1, 34, 0, 1, 13);
        pokerRectangleGridView1.setAdapter(adapter1);
        pokerRectangleGridView1.setOnRectangleChangeListener(this);

        // 下面title
        PokerBetItemTitleView betItemTitleView2 = (PokerBetItemTitleView) view.findViewById(com.telsaren.lottery.R.id.betItem_titile_view2);
        // Here 13 and 16 fall on the first digit of "500" and on "元".
        SpannableStringBuilder span2 = CPBCharSequenceTool.getSpanableString("任意数字，只要开出豹子即中500元", "#ffcc00", 13, 16);
        betItemTitleView2.setViewData(activity.getResources().getDrawable(R.drawable.poker_bx_icon), span2);
        // 豹子包选的特殊玩法
        pokerRectangleGridView2 = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView2);

        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos2 = createInfos2();
        adapter2 = new PokerAdapter(activity, pokerBetSeItemInfos2, 34, 1, 1, 1);
        pokerRectangleGridView2.setAdapter(adapter2);
        pokerRectangleGridView2.setOnRectangleChangeListener(this);

        return view;
    }

    /** 第一个玩法：豹子选号 */
    private ArrayList<PokerBetSeItemInfo> createInfos1() {
        // The three arrays are read by the same index up to 13, so they must keep that length and
        // the same order; index 0 pairs "豹子A" with value "1".
        String[] showNames = new String[] { "豹子A", "豹子2", "豹子3", "豹子4", "豹子5", "豹子6", "豹子7", "豹子8", "豹子9", "豹子10", "豹子J", "豹子Q", "豹子K" };
        String[] nums = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13" };
        int[] resIds = new int[] { R.drawable.poker_num_1, R.drawable.poker_num_2, R.drawable.poker_num_3, R.drawable.poker_num_4, R.drawable.poker_num_5, R.drawable.poker_num_6,
                R.drawable.poker_num_7, R.drawable.poker_num_8, R.drawable.poker_num_9, R.drawable.poker_num_10, R.drawable.poker_num_11, R.drawable.poker_num_12, R.drawable.poker_num_13 };
        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = new ArrayList<PokerBetSeItemInfo>();
        for (int i = 0; i < 13; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showNames[i];
            info.betValue = nums[i];
            // The same drawable is added three times, so each item holds three copies of one card
            // image.
            info.drawableResList.add(resIds[i]);
            info.drawableResList.add(resIds[i]);
            info.drawableResList.add(resIds[i]);
            info.isSelected = false;
            info.playType = 34;
            // subPlayType separates these items from the bao xuan item, which uses BetType_BX,
            // while both share play type 34.
            info.subPlayType = PokerBetSeItemInfo.BetType_DX;
            info.yiLouValue = "-";
            pokerBetSeItemInfos.add(info);
        }
        return pokerBetSeItemInfos;
    }

    /** 第二个玩法：豹子特殊包选 */
    private ArrayList<PokerBetSeItemInfo> createInfos2() {
        String[] showNames = new String[] { "豹子包选" };
        // Uses the same bet value, "18", as the 豹子包选 item in PokerBxView.
        String[] nums = new String[] { "18" };
        int[] resIds = new int[] { R.drawable.poker_bz_bx_img };
        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = new ArrayList<PokerBetSeItemInfo>();
        for (int i = 0; i < 1; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showNames[i];
            info.betValue = nums[i];
            info.drawableResList.add(resIds[i]);
            info.isSelected = false;
            info.playType = 34;
            info.subPlayType = PokerBetSeItemInfo.BetType_BX;
            info.yiLouValue = "-";
            pokerBetSeItemInfos.add(info);
        }
        return pokerBetSeItemInfos;
    }

    @Override
    public void doClean() {
        pokerRectangleGridView1.clear();
        pokerRectangleGridView2.clear();
    }

    @Override
    public void doShake() {
        vib.vibrate(100);
        // Only the single-pick grid gets a random pick; the bao xuan grid is left as it is.
        pokerRectangleGridView1.setRandom(1);// 随机选号
    }

    @Override
    public void refreshYiLouView(PokerPeriodInfo pokerPeriodInfo) {
        // 遗漏值：豹子单选
        String[] dxYiLou = pokerPeriodInfo.BaoZiDanXuan;
        pokerRectangleGridView1.refreshYiLou(dxYiLou);

        // 遗漏值：豹子包选
        String baoXuanStr = pokerPeriodInfo.BaoZiBaoXuan;
        // Unlike BaoZiDanXuan, this value arrives as one comma-separated string; a string with no
        // comma splits into a one-element array, matching the single item in this grid.
        String[] baoXuan = baoXuanStr.split(",");
        pokerRectangleGridView2.refreshYiLou(baoXuan);
    }

    @Override
    public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> selIndexs, int sum) {

        // Either grid being betable is enough; both grids are then read, so the map holds keys 0
        // and 1 every time, either of which may hold an empty vector.
        if (pokerRectangleGridView1.getIsCanBet() || pokerRectangleGridView2.getIsCanBet()) {
            activity.isCanBet = true;
            activity.map.clear();
            showStr = new StringBuffer();

            // 单选
            Vector<String> vectorStr1 = new Vector<String>();
            ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos1 = pokerRectangleGridView1.getSels();
            for (PokerBetSeItemInfo info : pokerBetSeItemInfos1) {
                vectorStr1.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            // Example: with 豹子A and 豹子K picked and the bao xuan item selected, the map becomes {0:
            // ["1", "13"], 1: ["18"]} and showStr "豹子A 豹子K 豹子包选 ".
            activity.map.put(0, vectorStr1);

            // 包选
            ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos2 = pokerRectangleGridView2.getSels();
            Vector<String> vectorStr2 = new Vector<String>();
            for (PokerBetSeItemInfo info : pokerBetSeItemInfos2) {
                vectorStr2.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            activity.map.put(1, vectorStr2);
        } else {
            // map and showStr keep their previous contents here; the false flag is what keeps
            // toBet from using them.
            activity.isCanBet = false;
        }
        activity.changeRevenuePanel(activity.isCanBet, activity.map);
    }
}
