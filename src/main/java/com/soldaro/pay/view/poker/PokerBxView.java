/*
 * Bet view for the poker bao xuan play: one grid of five card-type items, each carrying a fixed
 * bet value. Each selection change rebuilds the activity's map under key 0 and the display text,
 * then refreshes the revenue panel. The question icon opens a full-screen explanation dialog.
 */
package com.soldaro.pay.view.poker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.adapter.PokerAdapter;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

public class PokerBxView extends PokerBaseBetView {
    private PokerRectangleGridView pokerRectangleGridView;
    private PokerAdapter adapter;
    /**
     * Holds the most recent explanation dialog so its button listeners can dismiss it; each call
     * to showShengJiAlertDialog replaces it.
     */
    private Dialog alertDialog;

    public PokerBxView(PokerBettingActivity mContext) {
        super(mContext);
    }

    @Override
    public View init() {
        // 视图
        View view = View.inflate(activity, R.layout.poker_bx_view, null);
        hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.hint_panel);
        shake_iv = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.shake_iv);
        final ImageView okBettingImageView = (ImageView) hint_panel.findViewById(com.telsaren.lottery.R.id.iv_ask);
        okBettingImageView.setVisibility(View.VISIBLE);
        okBettingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShengJiAlertDialog();
            }
        });
        // 摇一摇按钮
        shake_iv.setVisibility(View.VISIBLE);

        // 找到标题
        tv_poker_title = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_poker_title);
        Spanned text = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "包选即将开出三张牌的类型"));
        tv_poker_title.setText(text);

        // 初始化号码
        pokerRectangleGridView = (PokerRectangleGridView) view.findViewById(com.telsaren.lottery.R.id.rectangleView1);
        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = createInfos();
        adapter = new PokerAdapter(activity, pokerBetSeItemInfos, 32, 0, 1, 5);
        pokerRectangleGridView.setAdapter(adapter);
        pokerRectangleGridView.setOnRectangleChangeListener(this);
        return view;
    }

    private ArrayList<PokerBetSeItemInfo> createInfos() {
        // The three arrays are read by the same index, so they must keep the loop's length of five
        // and the same order; item i pairs showNames[i] with nums[i] and resIds[i].
        String[] showNames = new String[] { "对子包选", "豹子包选", "同花包选", "顺子包选", "同花顺包选" };
        String[] nums = new String[] { "19", "18", "15", "17", "16" };
        int[] resIds = new int[] { R.drawable.poker_bx_dz_img, R.drawable.poker_bx_bz_img, R.drawable.poker_bx_th_img, R.drawable.poker_bx_sz_img, R.drawable.poker_bx_ths_img };
        ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = new ArrayList<PokerBetSeItemInfo>();
        for (int i = 0; i < 5; i++) {
            PokerBetSeItemInfo info = new PokerBetSeItemInfo();
            info.showName = showNames[i];
            // betValue is what onSelecteChanged puts into the map and so what gets saved, while
            // showName only feeds the display text.
            info.betValue = nums[i];
            info.drawableResList.add(resIds[i]);
            info.isSelected = false;
            info.playType = 32;
            // A dash is shown until refreshYiLouView supplies real miss values.
            info.yiLouValue = "-";
            pokerBetSeItemInfos.add(info);
        }
        return pokerBetSeItemInfos;
    }

    @Override
    public void doClean() {
        pokerRectangleGridView.clear();
    }

    @Override
    public void doShake() {
        vib.vibrate(100);
        pokerRectangleGridView.setRandom(1);// 随机选号
    }

    @Override
    public void refreshYiLouView(PokerPeriodInfo pokerPeriodInfo) {
        String[] dxYiLou = pokerPeriodInfo.BaoXuan;
        pokerRectangleGridView.refreshYiLou(dxYiLou);
    }

    @Override
    public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> selIndexs, int sum) {
        // The arguments are not used; the grid's own state decides, and the whole bet is rebuilt
        // from getSels on every change. If the grid cannot bet, isCanBet goes false and map and
        // showStr keep their previous contents, which toBet then does not use.
        if (pokerRectangleGridView.getIsCanBet()) {
            activity.isCanBet = true;
            activity.map.clear();
            showStr = new StringBuffer();
            Vector<String> vectorStr = new Vector<String>();

            ArrayList<PokerBetSeItemInfo> pokerBetSeItemInfos = pokerRectangleGridView.getSels();
            for (PokerBetSeItemInfo info : pokerBetSeItemInfos) {
                vectorStr.add(info.betValue);
                showStr.append(info.showName + " ");
            }
            // Example: with 对子包选 and 顺子包选 returned in that order by getSels, the map becomes {0:
            // ["19", "17"]} and showStr "对子包选 顺子包选 ".
            activity.map.put(0, vectorStr);
        } else {
            activity.isCanBet = false;
        }

        activity.changeRevenuePanel(activity.isCanBet, activity.map);
    }

    // 包选说明弹出框
    public void showShengJiAlertDialog() {
        // 创建对话框
        alertDialog = new AlertDialog.Builder(activity).create();
        // With cancel and outside touch both off, the dialog closes only through its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            // show() comes before the window content is replaced, because an AlertDialog installs
            // its own layout when first shown and would cover content set earlier.
            alertDialog.show();
        }
        LayoutInflater inflater = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity());
        View show = inflater.inflate(R.layout.poker_bx_explain, null);
        ImageView remove_rl = (ImageView) show.findViewById(com.telsaren.lottery.R.id.remove_iv);

        Button tv_show = (Button) show.findViewById(com.telsaren.lottery.R.id.tv_show);
        tv_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // After closing, this button opens the activity's popup below the center title
                // view.
                activity.mPop.showAsDropDown(activity.findViewById(com.telsaren.lottery.R.id.center_textview));
            }
        });

        remove_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 退出
                alertDialog.dismiss();
            }
        });
        // 将对话框设置为指定视图
        alertDialog.getWindow().setContentView(show);
        // Stretches the dialog window to fill the screen in both directions.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
