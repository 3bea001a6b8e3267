/*
 * Shows the result of one 胜负彩/任九 draw period. It reads the period passed in the extras, requests
 * that period's award detail, and then fills the sales and prize views and the match rows from the
 * reply. initData reads views bound in findView, so findView must run first. The request runs
 * asynchronously: the progress dialog opens before it is sent and both callbacks close it. Only a
 * reply with errorCode 0 reaches setView, which fills the numbers and then passes the same data to
 * MatchListPanel for the per-match rows.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;
import com.telsaren.newlottery.serializable.MatchItemInfo;
import com.telsaren.newlottery.serializable.SfcAwardDetailInfo;

import java.util.ArrayList;

/**
 * 胜负彩/任选9开奖详情界面
 *
 */
public class SFCR9KjDetailActivity extends SubBaseActivity {

    /**
     * 彩种类型，未传时默认为2
     */
    public static final String DETAIL_TYPE = "type";
    /**
     * 彩种名称
     */
    public static final String DETAIL_NAME = "name";

    /**
     * 开奖信息封装
     */
    public static final String DETAIL_INFO = "detailInfo";
    private TextView periodNumber_tv;
    private LinearLayout award_content_ll;

    /**
     * Built in findView right after the rows' parent layout is found, because its constructor
     * scans that layout's children at once.
     */
    private MatchListPanel matchListPanel;
    /**
     * Lottery type sent with the detail request; it is 2 when the caller put no int under
     * DETAIL_TYPE.
     */
    private int mLotteryType;
    private String name;
    /**
     * Period row handed over by the previous screen: periodNumber goes into the header and
     * periodId picks the period to fetch.
     */
    private AwardNumberItemDetail mDetailInfo;
    /**
     * Holds the last parsed reply; it is set only when a request returns errorCode 0.
     */
    private SfcAwardDetailInfo awardDetailInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sfc_award_detail);
    }

    @Override
    protected void findView() {
        periodNumber_tv = (TextView) findViewById(R.id.period_number_tv);
        award_content_ll = (LinearLayout) findViewById(R.id.award_content_ll);
        // Rows are captured once, here: a row added to award_content_ll later gets no PanelItem
        // and is never filled.
        matchListPanel = new MatchListPanel(this, award_content_ll);

        sfc_count = (TextView) findViewById(R.id.sfc_count);
        ren9_count = (TextView) findViewById(R.id.ren9_count);
        gunCun_count = (TextView) findViewById(R.id.gunCun_count);

        sfc_first_won_count = (TextView) findViewById(R.id.sfc_first_won_count);
        sfc_first_won_money = (TextView) findViewById(R.id.sfc_first_won_money);
        sfc_second_won_count = (TextView) findViewById(R.id.sfc_second_won_count);
        sfc_second_won_money = (TextView) findViewById(R.id.sfc_second_won_money);

        ren9_won_count = (TextView) findViewById(R.id.ren9_won_count);
        ren9_won_money = (TextView) findViewById(R.id.ren9_won_money);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Runs first because both the header text and the request need mDetailInfo.
        getIntentData();
        setTitleLeftButtonVisibility(true);
        setCenterTitle("胜负彩/任九");
        periodNumber_tv.setText(getResources().getString(R.string.the) +
                mDetailInfo.periodNumber + getResources().getString(R.string.period));
        getSFCAwardDetail(mDetailInfo.periodId);
    }

    /**
     * 接收从上一界面传递过来的值
     */
    private void getIntentData() {
        // getExtras() returns null when the intent carries no extras, so the caller must always
        // send at least DETAIL_INFO.
        Bundle extras = getIntent().getExtras();
        mLotteryType = extras.getInt(DETAIL_TYPE, 2);
        name = extras.getString(DETAIL_NAME);
        mDetailInfo = (AwardNumberItemDetail) extras.getSerializable(DETAIL_INFO);
    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * 在每个字符之间插入换行，使文字竖排显示
     */
    private CharSequence handleText(CharSequence text) {
        StringBuffer sb = new StringBuffer();
        if (text != null) {
            // Each character gets its own line and there is no trailing newline: "AB" becomes
            // "A\nB", one character stays as it is, and null or empty input gives an empty string.
            for (int i = 0; i < text.length(); i++) {
                sb.append(text.subSequence(i, i + 1));
                if (i < text.length() - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取对应期的开奖详情
     *
     * @param number 期号id
     */
    private void getSFCAwardDetail(final int number) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int index, int subIndex, int errorCode,
                                      Object object) {
                // The dialog is dismissed before the code check, so it closes on success and on a
                // nonzero code alike; a nonzero code leaves the screen unfilled and shows no
                // message.
                dismissProgressDialog();
                if (errorCode == 0) {

                    // Parsed from the reply's string form, kept in awardDetailInfo, and handed
                    // straight to setView.
                    awardDetailInfo = new SfcAwardDetailInfo().parse(object.toString());

                    SFCR9KjDetailActivity.this.setView(awardDetailInfo);
                }
            }

            @Override
            public void handleError(int what, int arg1, int errorCode, Object obj) {
                dismissProgressDialog();
            }
        };
        // Opened before the request is sent; handleMessage and handleError each close it.
        showProgressDialog();
        // The period id is sent as text, so 1234 becomes "1234".
        getService().doGetSFCAwardDetail(handler, mLotteryType, number + "");

    }


    protected void setView(SfcAwardDetailInfo sfcAwardDetailInfo) {
        if (null != sfcAwardDetailInfo) {
            // Getters ending in _14 feed the sfc_ views and the pool view, and the plain getters
            // feed the ren9_ views; appending "" turns each number into text.
            sfc_count.setText(sfcAwardDetailInfo.periodData.getTotalSales_14() + "");
            ren9_count.setText(sfcAwardDetailInfo.periodData.getTotalSales() + "");
            gunCun_count.setText(sfcAwardDetailInfo.periodData.getPrizePool_14() + "");

            sfc_first_won_count.setText(sfcAwardDetailInfo.periodData.getFirstWinUnits_14() + "");
            sfc_first_won_money.setText(sfcAwardDetailInfo.periodData.getFirstPrize_14() + "");

            sfc_second_won_count.setText(sfcAwardDetailInfo.periodData.getSecondWinUnits_14() + "");
            sfc_second_won_money.setText(sfcAwardDetailInfo.periodData.getSecondPrize_14() + "");

            ren9_won_count.setText(sfcAwardDetailInfo.periodData.getFirstWinUnits() + "");
            ren9_won_money.setText(sfcAwardDetailInfo.periodData.getFirstPrize() + "");

            // Match rows are filled last, from the same reply.
            matchListPanel.setView(sfcAwardDetailInfo);
        }
    }

    /**
     * Pairs each child row of the award content layout with a PanelItem in layout order, so row i
     * shows match i and numbers itself i + 1.
     */
    class MatchListPanel {

        public LinearLayout rootView;
        Activity activity;
        ArrayList<PanelItem> items = null;

        public MatchListPanel(Activity activity, LinearLayout rootView) {
            this.rootView = rootView;
            this.activity = activity;
            initChild();
        }

        private void initChild() {
            // With no child rows the loop never runs, items stays null, and setView then skips the
            // match list.
            int childCount = rootView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (null == items) {
                    items = new ArrayList<PanelItem>();
                }
                PanelItem item = new PanelItem(activity,
                        (LinearLayout) rootView.getChildAt(i));
                items.add(item);
            }
        }

        public void setView(SfcAwardDetailInfo sfcAwardDetailInfo) {
            if (null != sfcAwardDetailInfo) {
                if (null != sfcAwardDetailInfo.matchInfos && null != items) {
                    // The loop counts rows, not matches: matchInfos must hold at least as many
                    // entries as there are rows, and any extra matches are not shown.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setView(sfcAwardDetailInfo.matchInfos.get(i),
                                i);
                    }
                }
            }
        }

        public class PanelItem {

            LinearLayout rootView;
            Activity activity;

            TextView orderNumber_tv;
            TextView host_team_name_tv;
            TextView result_tv;
            TextView guest_team_name_tv;

            /**
             * Each row layout must contain the four ids looked up below.
             */
            public PanelItem(Activity activity, LinearLayout rootView) {
                this.rootView = rootView;
                this.activity = activity;
                //序号
                orderNumber_tv = (TextView) rootView
                        .findViewById(R.id.order_number_tv);
                //主队名字
                host_team_name_tv = (TextView) rootView
                        .findViewById(R.id.host_team_name_tv);
                //赛果
                result_tv = (TextView) rootView
                        .findViewById(R.id.result_tv);
                //客队名字
                guest_team_name_tv = (TextView) rootView
                        .findViewById(R.id.guest_team_name_tv);
            }

            public void setView(MatchItemInfo info, int orderNumber) {

                if (null != info) {
                    // 设置游戏编号
                    orderNumber_tv.setText(orderNumber + 1 + "");
                    // 设置主队名称
                    CharSequence text = handleText(info.getHomeTeamName()
                            + "");
                    // Team names pass through handleText so each character sits on its own line.
                    host_team_name_tv.setText(text);
                    // 设置胜负平
                    result_tv.setText(info.getResult() + "");
                    // 设置客队名称
                    CharSequence text1 = handleText(info.getGuestTeamName()
                            + "");
                    guest_team_name_tv.setText(text1);

                }
            }
        }

    }

    /**
     * Result views bound in findView and filled by setView; each shows a number as plain text.
     */
    private TextView sfc_count;
    private TextView ren9_count;
    private TextView gunCun_count;

    private TextView sfc_first_won_count;
    private TextView sfc_first_won_money;
    private TextView sfc_second_won_count;
    private TextView sfc_second_won_money;

    private TextView ren9_won_count;
    private TextView ren9_won_money;

}
