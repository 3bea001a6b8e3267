/*
 * Shows one draw's result: lottery name, period, draw date, the number view, sales and prize pool,
 * and a table of prize tiers, with a button to bet on the same lottery. onCreate reads the extras
 * first, then finds views, fills the header and number view in initData, and adds the sales and
 * tier block in setView. Both of those later steps read mDetailInfo, so they depend on
 * getIntentData having run first. The bet button picks one of three betting screens from the
 * lottery type code.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;
import com.telsaren.newlottery.serializable.AwardPrizeItem;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.util.LotteryAwardResultUtil;
import com.telsaren.system.AppController;

public class AwardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys for the draw detail, the lottery type code and the display name;
     * AwardHistoryActivity fills them.
     */
    public static final String DETAIL_INFO = "detailInfo";
    public static final String DETAIL_TYPE = "type";
    public static final String DETAIL_NAME = "name";
    private static final String TAG = "AwardDetailActivity";
    private int mLotteryType;
    private String name;
    TextView mAwardName;
    TextView mAwardProid;
    TextView mAwardTime;
    ImageView mAwardLogo;
    LinearLayout mAwardContent;
    LinearLayout mTableContent;
    LinearLayout mDetailContent;
    AwardNumberItemDetail mDetailInfo;
    Context mContext;
    LayoutInflater mInflater;
    private Button bet;
    private LinearLayout orderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_detail_activity);
        setTitleLeftButtonVisibility(true);
        mContext = this;

        mInflater = LayoutInflater.from(this);

        getIntentData();
        PalLog.d(TAG, "type : " + mLotteryType);
        initView();

        initData();

        setView();

    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The type defaults to 2 when the extra is absent.
        mLotteryType = bundle.getInt(DETAIL_TYPE, 2);
        name = bundle.getString(DETAIL_NAME);
        // The draw detail; initData and setView read its fields without a null check.
        mDetailInfo = (AwardNumberItemDetail) bundle.getSerializable(DETAIL_INFO);
    }

    private void initView() {
        mAwardName = (TextView) findViewById(R.id.game_name);
        mAwardProid = (TextView) findViewById(R.id.period);
        mAwardTime = (TextView) findViewById(R.id.time);
        mAwardName.setTextColor(Color.parseColor("#ff996629"));
        mAwardProid.setTextColor(Color.parseColor("#ff996629"));
        mAwardTime.setTextColor(Color.parseColor("#ff996629"));

        mAwardLogo = (ImageView) findViewById(R.id.logo);
        mAwardLogo.setVisibility(View.GONE);
        mAwardContent = (LinearLayout) findViewById(R.id.award_content);
        mDetailContent = (LinearLayout) findViewById(R.id.detail_content);

        bet = (Button) findViewById(R.id.bet);
        bet.setOnClickListener(this);

        super.setCenterTitle(R.string.award_period_details);
        // When the app flag is "1", the betting row is hidden.
        if ("1".equals(AppController.getInstance().getFlag())) {
            findViewById(R.id.ll_tou_zhu).setVisibility(View.GONE);
        }
    }

    private void initData() {

        mAwardName.setText(name);
        // The period text is the "the" string, then the period number, then the "period" string.
        String proid = mContext.getString(R.string.the) + mDetailInfo.periodNumber
                + mContext.getString(R.string.period);
        mAwardProid.setText(proid);
        if (mDetailInfo.prizeTime != null) {
            // Only the part before the first space is shown, so a "date time" value shows just the
            // date; a value with no space, or with a leading space, is shown whole.
            int spaceindex = mDetailInfo.prizeTime.indexOf(" ");
            PalLog.d(TAG, "spaceindex:" + spaceindex);
            String date = mDetailInfo.prizeTime;
            if (spaceindex > 0) {
                date = mDetailInfo.prizeTime.substring(0, spaceindex);
            }
            mAwardTime.setText(date);
        }
        // The number view is built per lottery type by LotteryAwardResultUtil.
        mAwardContent.addView(LotteryAwardResultUtil.getAwardResultView(mLotteryType,
                mContext, mDetailInfo, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bet: {
                // Bets use this draw's periodId.
                goToBet(mLotteryType, mDetailInfo.periodId);
            }
                break;
            case R.id.left_button:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void goToBet(int lotteryType, int periodId) {
        Intent intent = null;
        // Types 14 and 15 open BetMatchTwoActivity; 16, 23, 25 to 28, 30 and 130 open
        // K3BettingActivity; all others open BettingActivity. Each intent carries the lottery_type
        // and periodId extras.
        if (lotteryType == 15 || lotteryType == 14) {
            intent = new Intent(mContext, BetMatchTwoActivity.class);
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("periodId", periodId);
        } else if (lotteryType == 16 || lotteryType == 23
                || lotteryType == 25 || lotteryType == 26 || lotteryType == 27 || lotteryType == 28 || lotteryType == 30 || lotteryType == 130) {
            intent = new Intent(mContext, K3BettingActivity.class);
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("periodId", periodId);
        } else {
            intent = new Intent(mContext, BettingActivity.class);
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("periodId", periodId);
        }
        // Called just before the betting screen starts.
        CPBTools.cleanBeforeToBet();
        startActivity(intent);
    }

    private void setView() {
        // Type 10 gets its own fixed layout with no sales or tier data; every other type, 4
        // included, gets the sales, pool and tier table.
        if (mLotteryType == 10) {
            View v = mInflater.inflate(R.layout.kl8_award_detail_content, null);
            mDetailContent.addView(v);
        } else if (mLotteryType == 4) {
            PalLog.d(TAG, "mDetailInfo.totalSales:" + mDetailInfo.totalSales);
            mDetailContent.addView(setDetailContent("" + mDetailInfo.totalSales, ""
                            + mDetailInfo.prizePool
            ));
        } else {
            mDetailContent.addView(setDetailContent("" + mDetailInfo.totalSales, ""
                            + mDetailInfo.prizePool
            ));
        }
    }

    private View setDetailContent(String saleNumber, String countNumber) {
        View v = mInflater.inflate(R.layout.award_detail_content, null);
        // The tier table container is stored in the field mTableContent, which is replaced on each
        // call.
        mTableContent = (LinearLayout) v.findViewById(R.id.award_detail_content_list);
        final LinearLayout saleLayout = (LinearLayout) v.findViewById(R.id.sale_layout);
        final LinearLayout countLayout = (LinearLayout) v.findViewById(R.id.count_layout);
        ((TextView) v.findViewById(R.id.tv_sale_number)).setText("" + saleNumber);
        // The pool row is hidden when the value is "0", empty or null; otherwise it shows the
        // value.
        if ("0".equals(countNumber) || "".equals(countNumber) || countNumber == null)
            countLayout.setVisibility(View.GONE);
        else
            ((TextView) v.findViewById(R.id.tv_count_number)).setText("" + countNumber);

        // Adds one row per prize tier: the name, then units in the middle column and the prize
        // amount in the third.
        if (mDetailInfo.tableList != null) {
            for (int i = 0; i < mDetailInfo.tableList.size(); i++) {
                View item = mInflater.inflate(R.layout.award_detail_content_table_item, null);
                TextView t1 = (TextView) item.findViewById(R.id.textView1);
                TextView t2 = (TextView) item.findViewById(R.id.textView2);
                TextView t3 = (TextView) item.findViewById(R.id.textView3);
                // Entries are cast to AwardPrizeItem, so tableList must hold only that type.
                AwardPrizeItem detailItem = (AwardPrizeItem) mDetailInfo.tableList.get(i);
                t1.setText(detailItem.itemName);
                t3.setText("" + detailItem.prize);
                t2.setText("" + detailItem.units);
                mTableContent.addView(item);
            }
        }
        return v;
    }

}
