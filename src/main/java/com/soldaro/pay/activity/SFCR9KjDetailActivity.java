/*
 * Shows the prize results for one period of the win-draw-lose game and its pick-nine variant. It
 * reads the lottery type and an AwardNumberItemDetail from the intent, writes the period heading,
 * and then requests award detail for that period's id. On success, the handler parses the reply
 * into SfcAwardDetailInfo. setView writes sales, pool and prize figures into the text views and
 * passes the match list to MatchListPanel. MatchListPanel pairs the child rows of award_content_ll
 * with match entries by position. initData writes to periodNumber_tv, and the reply fills the
 * other views, so the views must already be bound when initData runs.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.AwardNumberItemDetail;
import com.soldaro.newlottery.serializable.MatchItemInfo;
import com.soldaro.newlottery.serializable.SfcAwardDetailInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;

public class SFCR9KjDetailActivity extends SubBaseActivity {

    /**
     * Extra keys the launching screen uses to pass the type, display name and serializable period
     * detail; getIntentData reads all three.
     */
    public static final String DETAIL_TYPE = "type";
    public static final String DETAIL_NAME = "name";
    public static final String DETAIL_INFO = "detailInfo";

    private int mLotteryType; //SFC或者R9
    private String name; //胜负彩和任9

    /**
     * Supplies periodNumber for the heading text and periodId for the award-detail request.
     */
    private AwardNumberItemDetail mDetailInfo;
    private TextView periodNumber_tv;//第XXX期
    private LinearLayout award_content_ll;
    private TextView sfc_count; // 胜负彩销量
    private TextView ren9_count; // 任9销量
    private TextView gunCun_count; // 滚存
    private TextView sfc_first_won_count; // 胜负彩一等奖 中奖注数
    private TextView sfc_first_won_money; // 胜负彩一等奖 每注奖金
    private TextView sfc_second_won_count; // 胜负彩二等奖 中奖注数
    private TextView sfc_second_won_money; // 胜负彩二等奖 每注奖金
    private TextView ren9_won_count; // 任9一等奖 中奖注数
    private TextView ren9_won_money; // 任9一等奖 每注奖金

    /**
     * Built in findView right after award_content_ll is found, because its constructor counts that
     * layout's children once; rows added to the layout later get no PanelItem.
     */
    private MatchListPanel matchListPanel;

    private SfcAwardDetailInfo awardDetailInfo;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sfc_award_detail);
    }

    @Override
    protected void findView() {
        periodNumber_tv = (TextView) findViewById(com.telsaren.lottery.R.id.period_number_tv);
        award_content_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.award_content_ll);
        matchListPanel = new MatchListPanel(this,award_content_ll);
        sfc_count = (TextView) findViewById(com.telsaren.lottery.R.id.sfc_count);
        ren9_count = (TextView) findViewById(com.telsaren.lottery.R.id.ren9_count);
        gunCun_count = (TextView) findViewById(com.telsaren.lottery.R.id.gunCun_count);
        sfc_first_won_count = (TextView) findViewById(com.telsaren.lottery.R.id.sfc_first_won_count);
        sfc_first_won_money = (TextView) findViewById(com.telsaren.lottery.R.id.sfc_first_won_money);
        sfc_second_won_count = (TextView) findViewById(com.telsaren.lottery.R.id.sfc_second_won_count);
        sfc_second_won_money = (TextView) findViewById(com.telsaren.lottery.R.id.sfc_second_won_money);
        ren9_won_count = (TextView) findViewById(com.telsaren.lottery.R.id.ren9_won_count);
        ren9_won_money = (TextView) findViewById(com.telsaren.lottery.R.id.ren9_won_money);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onClickEvent(View view) {
    }

    @Override
    protected void initData() {
        // Must run before the lines below, which dereference mDetailInfo. The launching intent
        // must carry extras, or bundle is null and getIntentData throws.
        getIntentData();
        setTitleLeftButtonVisibility(true);
        setCenterTitle("胜负彩/任九");
        // The period number sits between two string resources, so for periodNumber 123 the heading
        // is R.string.the, then "123", then R.string.period.
        periodNumber_tv.setText(getResources().getString(R.string.the)+
                mDetailInfo.periodNumber+getResources().getString(R.string.period));
        //任选九
        getSFCAwardDetail(mDetailInfo.periodId);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // When the type extra is absent this falls back to 2. The value is passed unchanged to
        // doGetSFCAwardDetail.
        mLotteryType = bundle.getInt(DETAIL_TYPE, 2);
        name = bundle.getString(DETAIL_NAME);
        mDetailInfo = (AwardNumberItemDetail) bundle.getSerializable(DETAIL_INFO);
    }

    /**
     * Places a newline between every pair of characters so a name renders one character per line.
     * For example, "ABC" becomes "A\nB\nC", a one-character input stays as it is, and null or
     * empty gives an empty string.
     */
    private CharSequence handleText(CharSequence temp) {
        StringBuffer buffer = new StringBuffer();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                buffer.append(temp.subSequence(i, i + 1));
                if (i < temp.length() - 1) {
                    buffer.append("\n");
                }

            }
        }
        return buffer.toString();
    }

    /**
     * The period id is sent as text, so 57 becomes "57". The progress dialog stays up until one of
     * the two callbacks dismisses it.
     */
    private void getSFCAwardDetail(int period){
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int type, int status, int arg, Object obj) {
                dismissProgressDialog();
                // Only arg 0 counts as success, and obj must then be non-null. Any other arg, or
                // handleError, just closes the dialog and leaves the views as they were.
                if (0 == arg) {
                    awardDetailInfo = new SfcAwardDetailInfo().parse(obj.toString());
                    setView(awardDetailInfo);
                }
            }

            @Override
            public void handleError(int type, int status, int arg, Object obj) {
                dismissProgressDialog();
            }
        };

        showProgressDialog();
        getService().doGetSFCAwardDetail(handler, mLotteryType, period + "");
    }

    /**
     * Each number is turned into text with +"" and so shows in its default string form. The _14
     * getters fill the full-game and pool views, and the plain getters fill the pick-nine views.
     * periodData must be non-null whenever awardDetailInfo is.
     */
    protected void setView(SfcAwardDetailInfo awardDetailInfo){
        if (awardDetailInfo != null){
            sfc_count.setText(awardDetailInfo.periodData.getTotalSales_14()+"");
            ren9_count.setText(awardDetailInfo.periodData.getTotalSales()+"");
            gunCun_count.setText(awardDetailInfo.periodData.getPrizePool_14()+"");
            sfc_first_won_count.setText(awardDetailInfo.periodData.getFirstWinUnits_14()+"");
            sfc_first_won_money.setText(awardDetailInfo.periodData.getFirstPrize_14()+"");
            sfc_second_won_count.setText(awardDetailInfo.periodData.getSecondWinUnits_14()+"");
            sfc_second_won_money.setText(awardDetailInfo.periodData.getSecondPrize_14()+"");
            ren9_won_count.setText(awardDetailInfo.periodData.getFirstWinUnits()+"");
            ren9_won_money.setText(awardDetailInfo.periodData.getFirstPrize()+"");

            matchListPanel.setView(awardDetailInfo);
        }
    }

    class MatchListPanel {

        Activity activity;
        public LinearLayout rootView;
        /**
         * Stays null when rootView has no children, which is why setView checks items before
         * looping.
         */
        ArrayList<PanelItem> items = null;

        public MatchListPanel(Activity activity, LinearLayout rootView) {
            this.rootView = rootView;
            this.activity = activity;
            initChild();
        }

        /**
         * 为根布局中的每个子布局创建一个PanelItem
         */

        private void initChild() {
            int childs = rootView.getChildCount();
            for (int i = 0; i < childs; i++) {
                if (items == null) {
                    items = new ArrayList<PanelItem>();
                }
                // Every direct child is cast to LinearLayout, so a child of any other view type
                // throws ClassCastException here.
                PanelItem item = new PanelItem(activity, (LinearLayout) rootView.getChildAt(i));
                items.add(item);
            }
        }

        public void setView(SfcAwardDetailInfo awardDetailInfo) {
            if (awardDetailInfo != null && awardDetailInfo.matchInfos != null && items != null) {
                // The loop runs to the row count, not the match count. matchInfos needs at least
                // as many entries as there are rows, and entries beyond the row count are never
                // shown.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setView(awardDetailInfo.matchInfos.get(i), i);
                }
            }
        }

        /**
         * Holds the four text views found inside one row layout. setView fills them from a single
         * MatchItemInfo.
         */
        public class PanelItem {
            LinearLayout rootView;
            Activity activity;
            TextView orderNumber_tv; // 序号
            TextView host_team_name_tv; // 主队名字
            TextView result_tv; // 比分
            TextView guest_team_name_tv; // 客队名字

            public PanelItem(Activity activity, LinearLayout rootView) {
                this.rootView = rootView;
                this.activity = activity;
                orderNumber_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.order_number_tv);
                host_team_name_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.host_team_name_tv);
                result_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.result_tv);
                guest_team_name_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.guest_team_name_tv);

            }

            public void setView(MatchItemInfo matchItemInfo, int index) {
                if (matchItemInfo != null) {
                    // Integer addition happens before the string concatenation, so index 0 shows
                    // "1" and index 13 shows "14".
                    orderNumber_tv.setText(index + 1 + "");
                    // Appending "" turns a null team name into the text "null" before it is split
                    // into one character per line.
                    CharSequence temp = handleText(matchItemInfo.getHomeTeamName()+"");
                    host_team_name_tv.setText(temp);
                    result_tv.setText(matchItemInfo.getResult()+"");
                    CharSequence temp2 = handleText(matchItemInfo.getGuestTeamName()+"");
                    guest_team_name_tv.setText(temp2);
                }
            }


        }
    }

}
