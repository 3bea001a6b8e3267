/*
 * Shows one lottery draw in detail, with its name, period, draw date, result view, sales and pool
 * figures and a prize table, and offers a bet button. onCreate reads the intent extras before
 * anything else, because initData and setView use the name, type and draw detail that this step
 * stores. initView binds the header views and hides the bet row when the app flag is "1". initData
 * fills the header and adds the result view. setView then adds the detail section chosen by
 * lottery type. The bet button chooses one of three betting screens from the lottery type and
 * passes the draw's period id.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardNumberItemDetail;
import com.soldaro.newlottery.serializable.AwardPrizeItem;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.util.LotteryAwardResultUtil;
import com.soldaro.pay.R;
import com.soldaro.system.AppController;

public class AwardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys that callers must use when starting this screen.
     */
    public static final String DETAIL_INFO = "detailInfo";

    public static final String DETAIL_NAME = "name";

    public static final String DETAIL_TYPE = "type";

    private static final String TAG = "AwardDetailActivity";

    private Button bet;

    LinearLayout mAwardContent;

    ImageView mAwardLogo;

    TextView mAwardName;

    TextView mAwardProid;

    TextView mAwardTime;

    Context mContext;

    LinearLayout mDetailContent;

    AwardNumberItemDetail mDetailInfo;

    LayoutInflater mInflater;

    /**
     * Assigned in setDetailContent; stays null for type 10, which never calls it.
     */
    LinearLayout mTableContent;

    /**
     * Taken from the DETAIL_TYPE extra, with 2 as the default when the extra is absent.
     */
    private int mLotteryType;

    private String name;

    private LinearLayout orderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_detail_activity);
        setTitleLeftButtonVisibility(true);
        mContext = this;
        this.mInflater = LayoutInflater.from(this);

        initIntentData();

        PalLog.d(TAG, "type : " + this.mLotteryType);
        initView();
        initData();
        setView();
    }

    /**
     * 接收参数（彩种类型、名称、开奖详情）
     */
    private void initIntentData() {
        // Assumes the intent carries extras. initData also dereferences mDetailInfo, so
        // DETAIL_INFO must be supplied.
        Bundle b = this.getIntent().getExtras();
        this.mLotteryType = b.getInt(DETAIL_TYPE, 2);
        this.name = b.getString(DETAIL_NAME);
        this.mDetailInfo = (AwardNumberItemDetail) b.getSerializable(DETAIL_INFO);
    }

    private void initView() {
        mAwardName = (TextView) findViewById(com.telsaren.lottery.R.id.game_name);
        mAwardProid = (TextView) findViewById(com.telsaren.lottery.R.id.period);
        mAwardTime = (TextView) findViewById(qiu.niorgai.R.id.time);
        // All three header texts share one color.
        mAwardName.setTextColor(Color.parseColor("#ff996629"));
        mAwardProid.setTextColor(Color.parseColor("#ff996629"));
        mAwardTime.setTextColor(Color.parseColor("#ff996629"));
        mAwardLogo = (ImageView) findViewById(com.telsaren.lottery.R.id.logo);
        mAwardLogo.setVisibility(View.GONE);
        mAwardContent = (LinearLayout) findViewById(com.telsaren.lottery.R.id.award_content);
        mDetailContent = (LinearLayout) findViewById(com.telsaren.lottery.R.id.detail_content);

        bet = (Button) findViewById(com.telsaren.lottery.R.id.bet);
        bet.setOnClickListener(this);

        super.setCenterTitle(R.string.award_period_details);
        String flag = AppController.getInstance().getFlag();
        if ("1".equals(flag)) {// flag 为 1 时隐藏投注按钮
        	((View)findViewById(com.telsaren.lottery.R.id.ll_tou_zhu)).setVisibility(View.GONE);
        }
    }

    private void initData() {
        mAwardName.setText(this.name);
        // Built as the R.string.the text, then the period number, then the R.string.period text.
        String period = mContext.getString(R.string.the) + this.mDetailInfo.periodNumber + mContext.getString(R.string.period);
        mAwardProid.setText(period);
        // Shows only the text before the first space, so a value with a time part loses that part.
        // When there is no space, or the space is at index 0, the whole value is shown.
        if (null != this.mDetailInfo.prizeTime) {
            int spaceindex = this.mDetailInfo.prizeTime.indexOf(" ");
            PalLog.d(TAG, "spaceindex:" + spaceindex);
            if (spaceindex > 0) {
                String time = this.mDetailInfo.prizeTime.substring(0, spaceindex);
                mAwardTime.setText(time);
            } else {
                mAwardTime.setText(this.mDetailInfo.prizeTime);
            }
        }
        // Builds the result view from the lottery type and the draw detail, then adds it to the
        // award content area.
        mAwardContent.addView(LotteryAwardResultUtil.getAwardResultView(this.mLotteryType, mContext, this.mDetailInfo, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.bet:
                goToBet(mLotteryType, mDetailInfo.periodId);
                break;
            // Also finishes the screen when a view with the left_button id is routed to this
            // listener.
            case com.telsaren.lottery.R.id.left_button:
                finish();
                break;
        }
    }

    private void goToBet(int lotteryType, int periodId) {
        Intent intent;

        // Types 14 and 15 open BetMatchTwoActivity; types 16, 23, 25 to 28, 30 and 130 open
        // K3BettingActivity; every other type opens BettingActivity. For example, type 25 opens
        // K3BettingActivity and type 4 opens BettingActivity. All three targets receive the same
        // two extras.
        switch (lotteryType) {
            case 14:
            case 15:
                intent = new Intent(mContext, BetMatchTwoActivity.class);
                intent.putExtra("lottery_type", lotteryType);
                intent.putExtra("periodId", periodId);
                break;
            case 16:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
            case 130:
                intent = new Intent(mContext, K3BettingActivity.class);
                intent.putExtra("lottery_type", lotteryType);
                intent.putExtra("periodId", periodId);
                break;
            default:
                intent = new Intent(mContext, BettingActivity.class);
                intent.putExtra("lottery_type", lotteryType);
                intent.putExtra("periodId", periodId);
                break;
        }
        // Called just before the betting screen is started, whichever target was chosen.
        CPBTools.cleanBeforeToBet();
        startActivity(intent);
    }

    private void setView() {
        // Type 10 adds only a fixed layout, without sales, pool or a prize table. Type 4 takes the
        // same path as the default case and only logs the sales figure first.
        if (mLotteryType == 10) {
            View detailView = mInflater.inflate(R.layout.kl8_award_detail_content, null);
            mDetailContent.addView(detailView);
        } else if (mLotteryType == 4) {
            PalLog.d(TAG, "mDetailInfo.totalSales:" + mDetailInfo.totalSales);
            mDetailContent.addView(setDetailContent("" + mDetailInfo.totalSales, "" + mDetailInfo.prizePool));
        } else {
            mDetailContent
                    .addView(setDetailContent("" + mDetailInfo.totalSales, "" + mDetailInfo.prizePool));
        }
    }

    /**
     * The second argument receives the prize pool, although the parameter is named totalCount.
     */
    private View setDetailContent(String totalSales, String totalCount) {
        View detailView = mInflater.inflate(R.layout.award_detail_content, null);
        mTableContent = (LinearLayout) detailView
                .findViewById(com.telsaren.lottery.R.id.award_detail_content_list);
        LinearLayout mSale = (LinearLayout) detailView.findViewById(com.telsaren.lottery.R.id.sale_layout);
        LinearLayout mCount = (LinearLayout) detailView.findViewById(com.telsaren.lottery.R.id.count_layout);
        ((TextView) detailView.findViewById(com.telsaren.lottery.R.id.tv_sale_number)).setText("" + totalSales);

        // Callers build the value with "" + prizePool, so it is never null here; a pool of "0" or
        // an empty string hides the count row.
        if ("0".equals(totalCount) || "".equals(totalCount) || totalCount == null) {
            mCount.setVisibility(View.GONE);
        } else {
            ((TextView) detailView.findViewById(com.telsaren.lottery.R.id.tv_count_number)).setText("" + totalCount);
        }

        // Adds one table row per prize item; a null tableList leaves the table empty.
        if (mDetailInfo.tableList != null) {
            for (int i = 0; i < mDetailInfo.tableList.size(); i++) {
                View tableView = this.mInflater
                        .inflate(R.layout.award_detail_content_table_item, null);

                TextView tv1 = (TextView) tableView.findViewById(com.telsaren.lottery.R.id.textView1);
                TextView tv2 = (TextView) tableView.findViewById(com.telsaren.lottery.R.id.textView2);
                TextView tv3 = (TextView) tableView.findViewById(com.telsaren.lottery.R.id.textView3);

                AwardPrizeItem prize = (AwardPrizeItem) mDetailInfo.tableList.get(i);
                tv1.setText(prize.itemName);
                // The second column shows units and the third column shows the prize amount.
                tv3.setText("" + prize.prize);
                tv2.setText("" + prize.units);
                mTableContent.addView(tableView);
            }
        }
        return detailView;
    }
}
