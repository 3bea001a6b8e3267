/*
 * Runs the betting screen for a lottery game whose draws show five numbers. It builds one BallView
 * row per sub bet item of the current BetItem, and each BallView reports every selection change
 * back through ballChange, which recomputes the bet count, price and revenue hint from the shared
 * map. A bet is stored through CaipiaoDao, and then the screen either returns RESULT_OK or opens
 * BetOkActivity. Period data arrives in refreshData. Each parsed response replaces info and
 * restarts the countdown with the listener built in initTopAward, so initTopAward must have run
 * before the first response. That listener switches the top panel between its awarding and awarded
 * states and asks for new data when a period ends.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.atwice.Eleven5AwardAdapter;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.Eleven5PeriodInfo;
import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.RevenueInfoCreator;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyBetScrollListViewAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.BallView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Each BallView row reports to ballChange, and the PlayWayView inside the title popup reports to
 * playWayChange.
 */
public class Eleven5BettingActivity extends GaoPinBettingBaseActivity implements
        BallView.IBallSelChangeCallBack {
    private static final String TAG = "Eleven5BettingActivity";

    /**
     * Starts from a stored preference; while false, the side panel opens on screen 0 and is
     * snapped to screen 1 after the first response, and the flag is then stored so later launches
     * skip this.
     */
    private boolean hadShowedLeftSplide;

    /**
     * Latest parsed period data; stays null until a response parses, and a failed parse keeps the
     * previous value.
     */
    private Eleven5PeriodInfo info;
    /**
     * History list adapter, created on the first refreshView and shared with listHistory; it shows
     * its default list while info is null.
     */
    private Eleven5AwardAdapter adapter;

    /**
     * One view per sub bet item, rebuilt by every initBallView; index i here is also key i in map
     * and the i-th saved number group.
     */
    private BallView[] mBallView;

    /**
     * Inflated rows for the betting list; cleared and refilled in place by initBallView, and
     * viewAdapter holds this same list.
     */
    private ArrayList<View> views = new ArrayList<View>();

    /**
     * Built in initTopAward and passed to countDownTimeManager only after a parsed info has been
     * stored, so its callbacks can read info without a null check.
     */
    private CountDownTimeManager.CountDownListener countDownListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.gaopincai_layout);
    }

    @Override
    public void findCustomViewById() {
        intiView();
    }

    @Override
    public void initPanelStyle() {
        mainView.setBackgroundColor(Color.parseColor("#fff7f7f6"));
        top_bottomLine_iv.setBackgroundResource(R.drawable.shixian_x);

        latestPeriodAwardInfoPanel.info_text
                .setTextColor(Color.parseColor("#ff996629"));
        latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color
                .parseColor("#ff996629"));
        latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color
                .parseColor("#ff996629"));

        // onTick casts this background to AnimationDrawable and starts it, so the resource must
        // stay an animation list or the cast fails.
        latestPeriodAwardInfoPanel.awarding_time_icon_iv
                .setBackgroundResource(R.anim.time_going);
        latestPeriodAwardInfoPanel.awarding_time_icon_tv.setTextColor(Color
                .parseColor("#ffff8000"));
        latestPeriodAwardInfoPanel.time_hour_tv1
                .setBackgroundColor(Color.TRANSPARENT);
        latestPeriodAwardInfoPanel.time_hour_tv2
                .setBackgroundColor(Color.TRANSPARENT);
        latestPeriodAwardInfoPanel.time_minute_tv1
                .setBackgroundColor(Color.TRANSPARENT);
        latestPeriodAwardInfoPanel.time_minute_tv2
                .setBackgroundColor(Color.TRANSPARENT);
        latestPeriodAwardInfoPanel.time_second_tv1
                .setBackgroundColor(Color.TRANSPARENT);
        latestPeriodAwardInfoPanel.time_second_tv2
                .setBackgroundColor(Color.TRANSPARENT);

        latestPeriodAwardInfoPanel.hour_iv
                .setImageResource(R.drawable.eleven5_count_down_maohao);
        latestPeriodAwardInfoPanel.minute_iv
                .setImageResource(R.drawable.eleven5_count_down_maohao);

        revenue_panel.setBackgroundResource(R.drawable.eleven5_bottom_revenue_alert_bg);
        tv_prize.setTextColor(Color.parseColor("#ff996629"));
        tv_revenue.setTextColor(Color.parseColor("#ff996629"));

        tv_latest_win_people.setBackgroundResource(R.drawable.online_peoples_bg);
        tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
        tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#FFAA5005"));

        tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
        tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#FFAA5005"));

        layout_leftmenu.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);

        win_alert_panel.setBackgroundColor(0xffcfc7bd);
    }

    @Override
    public void initTopAward() {
        // The anonymous panel subclass supplies the two hooks for how this game draws the last
        // result and the countdown digits.
        latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(
                this.latest_period_award_info_root_panel) {

            @Override
            public void setLastPeriodAwardData(Object data) {
                K3PrizeResultBean resultInfo = (K3PrizeResultBean) data;
                String periodNumber = resultInfo.getPeriodNumber();
                // Keeps only the last two characters of the period number, for example "12345678"
                // gives "78"; a period number shorter than two characters throws.
                String lastNumber = periodNumber.substring(
                        periodNumber.length() - 2, periodNumber.length());
                // The result list must hold at least five entries, because indexes 0 to 4 are
                // read.
                String num1 = resultInfo.getRsultArr().get(0);
                String num2 = resultInfo.getRsultArr().get(1);
                String num3 = resultInfo.getRsultArr().get(2);
                String num4 = resultInfo.getRsultArr().get(3);
                String num5 = resultInfo.getRsultArr().get(4);
                String numSum = "" + (Integer.parseInt(num1) + Integer.parseInt(num2) + Integer.parseInt(num3));
                // With lastNumber "78" and results 01,05,07,09,11 the text reads "78期开奖:  01  05
                // 07  09  11".
                String awardNumStr = lastNumber + "期开奖:" + "  " + num1 + "  "
                        + num2 + "  " + num3 + "  " + num4 + "  " + num5;
                info_text.setText(awardNumStr);
                latestPeriodAwardInfoPanel.number_tv1.setVisibility(View.VISIBLE);
                latestPeriodAwardInfoPanel.number_tv2.setVisibility(View.VISIBLE);
                latestPeriodAwardInfoPanel.number_tv3.setVisibility(View.VISIBLE);
                latestPeriodAwardInfoPanel.number_tv4.setVisibility(View.VISIBLE);
                latestPeriodAwardInfoPanel.number_tv5.setVisibility(View.VISIBLE);
                latestPeriodAwardInfoPanel.number_tv1.setBackgroundResource(R.drawable.eleven5_award_red_ball);
                latestPeriodAwardInfoPanel.number_tv2.setBackgroundResource(R.drawable.eleven5_award_red_ball);
                latestPeriodAwardInfoPanel.number_tv3.setBackgroundResource(R.drawable.eleven5_award_red_ball);
                latestPeriodAwardInfoPanel.number_tv4.setBackgroundResource(R.drawable.eleven5_award_red_ball);
                latestPeriodAwardInfoPanel.number_tv5.setBackgroundResource(R.drawable.eleven5_award_red_ball);
                latestPeriodAwardInfoPanel.number_tv1.setText(num1);
                latestPeriodAwardInfoPanel.number_tv2.setText(num2);
                latestPeriodAwardInfoPanel.number_tv3.setText(num3);
                latestPeriodAwardInfoPanel.number_tv4.setText(num4);
                latestPeriodAwardInfoPanel.number_tv5.setText(num5);

            }

            @Override
            public CharSequence getCountDownNumCharSequence(String js_text) {
                CharSequence jishuText = CPBCharSequenceTool
                        .get11X5CountDownNumCharSequence(js_text,
                                Eleven5BettingActivity.this.mContext);
                return jishuText;
            }
        };

        // onTick runs once per countdown interval: it always updates the time, then shows either
        // the awarding state with its animation or the newest result.
        countDownListener = new CountDownTimeManager.CountDownListener() {
            @Override
            public void onTick(long countdown_in_milli) {
                latestPeriodAwardInfoPanel
                        .setCountDownTime(countdown_in_milli);

                if (!info.checkIsLastPeriodAwarded()) {
                    latestPeriodAwardInfoPanel.showAwardingPanel();
                    String lastPeriodShowNumber = info
                            .getLastPeriodShowNumber();
                    String awardingText = lastPeriodShowNumber + "期开奖中...";
                    latestPeriodAwardInfoPanel.setAwardingAlertText(awardingText);
                    AnimationDrawable ad = (AnimationDrawable) latestPeriodAwardInfoPanel.awarding_time_icon_iv
                            .getBackground();
                    ad.start();
                    // While the last period is still being drawn, info decides from the remaining
                    // milliseconds whether this tick should fetch the last award.
                    if (info.isNeedToGetPrizeData(countdown_in_milli)) {
                        refreshManager.getLastAwardInfo();
                    }
                } else {
                    latestPeriodAwardInfoPanel.showAwardedPanel();
                    // Entry 0 of the result list is the newest draw shown in the awarded panel.
                    latestPeriodAwardInfoPanel
                            .setLastPeriodAwardData(info.getResultList()
                                    .get(0));
                }
            }

            @Override
            public void onFinish() {
                latestPeriodAwardInfoPanel.setCountDownTime(0);
                // While a last-award request is still running nothing else happens here; otherwise
                // a new current period is requested.
                if (refreshManager.getLastPeriodAwardTask.isWorking) {
                } else {
                    // The period-end alert appears only when this activity is the top one, so
                    // another screen is not covered.
                    if (LocalActivityMgr.getInstance().getTopActivity()
                            .getClass().getName().equals(
                                    Eleven5BettingActivity.class.getName())) {
                        String currentPeriodRealNumber = info.getCurrentPeriodRealNumber();
                        showCurrentPeriodEndAlert("" + currentPeriodRealNumber);
                    }
                    // The response to this request lands in refreshData, which restarts the
                    // countdown for the new period.
                    refreshManager.getCurrentPeriodInfo();
                }

            }
        };
    }

    @Override
    public void initData() {
        refreshManager = new RefreshPeriodManager(this);
        // Starts the first period request right after the manager exists.
        refreshManager.getCurrentPeriodInfo();

        hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this, "had_showed_left_splide");
        if (!hadShowedLeftSplide) {
            // First run only: the side panel starts on screen 0 and the response handler later
            // snaps it to screen 1.
            sl.setToScreen(0);
        }
    }

    @Override
    protected void onResume() {
        // A new ShakeListener is made on each resume and paused in onPause; a shake only
        // auto-picks numbers when the current bet item allows random selection.
        shake = new ShakeListener(this);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (mBetItem.isCanRandomSel())
                    createRandomBetNumber();
            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        shake.pause();
        super.onPause();
    }

    private void intiView() {
        // A playWayType of -1 means no play way was supplied, so the first id is used.
        playWayName = playWayNames[0];
        if (playWayType == -1) {
            // 玩法ID
            playWayType = playWayIds[0];
            mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
        } else {
            mBetItem = new BetItem(this, lotteryType, playWayType);
        }

        // A play way saved by playWayChange overrides the supplied one; -1 is treated as no saved
        // value.
        int save = PreferencesSaver.getIntAttr(mContext, "KEY_11XUAN5_PLAYWAYTYPE");
        if (save != -1) {
            playWayType = save;
            mBetItem = new BetItem(this, lotteryType, playWayType);
        }

        // The index of playWayType within playWayIds picks the title name and the preselected
        // entry in the popup.
        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
        mCentertTitleTextView.setText(lotteryName + "-"
                + playWayNames[playWayIndex]);

        // With a single play way no switcher popup is built and mPop stays null, and a title tap
        // does nothing.
        if (playWayNames.length == 1) {
            mCenterTitleTextViewImage.setVisibility(View.GONE);
            mCentertTitleTextView.setClickable(false);

        } else {
            mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
            mCentertTitleTextView.setClickable(true);
            View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
            mPlayWayView = (PlayWayView) view
                    .findViewById(com.telsaren.lottery.R.id.playway_view);
            // The popup's PlayWayView reports choices back to playWayChange on this activity.
            mPlayWayView.initView(playSplitIndex, playWayNames.length,
                    playWayNames, playWayIds);
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(this);
            mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            PaintDrawable cd = new PaintDrawable(Color.parseColor("#00000000"));
            mPop.setBackgroundDrawable(cd);
            mPop.setFocusable(true);
        }
        setTitleLeftButtonVisibility(true);
        // The bottom bar views are looked up before refreshView, because refreshView and later
        // selection updates write to them.
        btn_clear = (ImageView)findViewById(com.telsaren.lottery.R.id.clear);
        btn_buy = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
        total_count = (TextView) findViewById(com.telsaren.lottery.R.id.total_count);

        totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);

        mCentertTitleTextView.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        revenue_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.revenue_panel);
        // The revenue hint stays hidden until calBetCountAndRevenue finds at least one bet.
        revenue_panel.setVisibility(View.GONE);
        tv_revenue = (TextView) revenue_panel.findViewById(com.telsaren.lottery.R.id.tv_revenue);

        // Play way 18 hides the win alert panel; setWinAlertPeopleVisible applies the same rule
        // later.
        if (playWayType == 18) {
            win_alert_panel.setVisibility(View.GONE);
        }

        // info is still null unless a response has already arrived, so the history starts from the
        // adapter's default data.
        refreshView();
    }

    /**
     * Reapplies saved numbers: the text after the first ':' is split into groups on '|', and balls
     * within a group are split on ',' or '-'. For example "x:01,02|03-04" puts 01 and 02 in row 0
     * and 03 and 04 in row 1. There must be no more groups than rows.
     */
    private void initBallData() {
        if (saveNum != null && !saveNum.equals("")) {
            String setNum = "";
            int endIndex = saveNum.indexOf(":");
            if (endIndex > 0)
                setNum = saveNum.substring(1 + endIndex);
            String result = setNum.replaceAll("-", ",");
            PalLog.d(TAG, " result:" + result);
            String[] rsultArr = result.split("\\|");
            for (int i = 0; i < rsultArr.length; i++) {
                PalLog.d(TAG, "str :" + rsultArr[i]);
                String[] selectedBalls = rsultArr[i].split(",");
                mBallView[i].setRandom(selectedBalls);
            }

        }
    }

    /**
     * Inflates one bet_item row per sub bet item and configures its left column, its hint panel
     * and its BallView from that sub item.
     */
    private void initBallView() {
        if (views != null) {
            views.clear();
        }

        // The array is reallocated on each call, so rows from a previous play way are dropped.
        mBallView = new BallView[mBetItem.getItemCount()];

        for (int index = 0; index < mBetItem.getItemCount(); index++) {
            View itemView = LayoutInflater
                    .from(this)
                    .inflate(R.layout.bet_item, null);
            // 如果Item有左边，初始化Item的左边栏显示
            RelativeLayout relativeLayout = (RelativeLayout) itemView
                    .findViewById(com.telsaren.lottery.R.id.RelativeLayout1);
            TextView choose_indicator = (TextView) itemView
                    .findViewById(com.telsaren.lottery.R.id.choose_indicator);

            LinearLayout hint_layout = (LinearLayout) itemView
                    .findViewById(com.telsaren.lottery.R.id.bet_item_hint_panel);

            TextView hint = (TextView) itemView
                    .findViewById(com.telsaren.lottery.R.id.hint);
            TextView hint2 = (TextView) itemView
                    .findViewById(com.telsaren.lottery.R.id.hint2);

            mBallView[index] = (BallView) itemView
                    .findViewById(com.telsaren.lottery.R.id.choose_panel);
            BetItem.SubBetItem subBetItem = mBetItem.getSubBetItem()[index];
            // With no left strings the indicator column is hidden and initView gets false;
            // otherwise that row's left string is shown and initView gets true.
            if (mBetItem.getLeftStrs() == null) {
                relativeLayout.setVisibility(View.GONE);
                mBallView[index].initView(index,
                        subBetItem.getBallCount(),
                        subBetItem.getAtLeastSelCount(),
                        subBetItem.getAtMostSelCount(),
                        mBetItem.getBallColors()[index],
                        false, subBetItem.getBallStrs(),
                        subBetItem.getRateStrs(),
                        lotteryType);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                String leftText = mBetItem.getLeftStrs()[index];
                choose_indicator.setText(leftText);
                mBallView[index].initView(index,
                        subBetItem.getBallCount(),
                        subBetItem.getAtLeastSelCount(),
                        subBetItem.getAtMostSelCount(),
                        mBetItem.getBallColors()[index],
                        true,
                        subBetItem.getBallStrs(),
                        subBetItem.getRateStrs(),
                        lotteryType);
            }

            boolean isleftTvShow = subBetItem.getisLeftTvShow();
            boolean isShapeTvShow = subBetItem.getisShapeTvShow();
            // The hint panel is hidden only when neither hint applies. An unused first hint is
            // INVISIBLE, so it keeps its space and hint2 stays in place.
            if (!isleftTvShow && !isShapeTvShow) {
                hint_layout.setVisibility(View.GONE);
            } else {
                hint_layout.setVisibility(View.VISIBLE);
                if (isleftTvShow) {
                    hint.setVisibility(View.VISIBLE);
                    String hintStr = subBetItem.getHintStr();
                    hint.setText(hintStr);
                } else {
                    hint.setVisibility(View.INVISIBLE);
                }

                if (isShapeTvShow) {
                    hint2.setVisibility(View.VISIBLE);
                } else {
                    hint2.setVisibility(View.GONE);
                }
            }

            // Every row reports its changes to ballChange with its own index.
            mBallView[index].setOnBallChangeListener(this);
            views.add(itemView);
        }

    }

    @Override
    public void onClick(View v) {
        // super handles the shared controls first; the branches below handle only this screen's
        // ids.
        super.onClick(v);
        int id = v.getId();
        // The title toggles the popup only if it was built, which needs more than one play way.
        if (id == com.telsaren.lottery.R.id.center_textview && mPop != null) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            } else {
                mPop.showAsDropDown(v);
            }
        } else if (id == com.telsaren.lottery.R.id.buy_it) {
            toBet();
        } else if (id == com.telsaren.lottery.R.id.clear) {
            // Clear empties every row, marks the selection as not betable, zeroes the bottom bar
            // and hides the revenue hint.
            for (int index = 0; index < mBallView.length; index++) {
                mBallView[index].clear();
            }
            isCanBet = false;
            setBottomInfo(0, 0);
            revenue_panel.setVisibility(View.GONE);
        }
    }

    /**
     * With no valid selection the first tap either auto-picks numbers, when that is allowed, or
     * shows a toast; a later tap then places the bet. Editing an existing bet updates its record
     * and returns RESULT_OK. A new bet needs info and is stored before isFinish chooses between
     * returning and opening BetOkActivity.
     */
    private void toBet() {
        if (!isCanBet || count <= 0) {
            if (mBetItem.isCanRandomSel())
                createRandomBetNumber();
            else
                Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isUpdateBetNumber){
            updateBetNumber();
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
			// The check covers both outcomes, because goToBetActivity reads the current period
			// number from info.
			if (info != null) {
				insertBetNumber();

				if (isFinish) {
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					goToBetActivity();
				}
			} else {
				Toast.makeText(this, "正在获取最新期次信息,请稍后...", Toast.LENGTH_SHORT).show();
			}
        }

    }

    /**
     * Vibrates for 100 ms, then fills each row with getAtLeastCount distinct numbers drawn from
     * getAllBallCount balls. When rows must not share numbers, each row after the first is redrawn
     * until it has no overlap with the earlier rows.
     */
    private void createRandomBetNumber() {
        vib.vibrate(100);
        try {
            int i = 0;
            while (i < mBallView.length) {
                int[] num = GenRandom.genNotRepeatNum(
                        mBallView[i].getAtLeastCount(),
                        mBallView[i].getAllBallCount());

                // 允许同位选球
                if (mBetItem.isCanSelSameBall()) {
                    mBallView[i].setRandom(num);
                    mBallView[i].setExceedPrice(false, 1);
                    i++;
                } else {
                    // 同位不能选择同号
                    if (i > 0) {
                        // i only advances when there is no overlap, so the while loop draws this
                        // row again.
                        boolean isRepSel = checkIsRepSel(i, num);

                        if (!isRepSel) {
                            mBallView[i].setRandom(num);
                            mBallView[i].setExceedPrice(false, 1);
                            i++;
                        }
                    } else {
                        // (i=0) 不验证，直接生成随机数
                        mBallView[i].setRandom(num);
                        mBallView[i].setExceedPrice(false, 1);
                        i++;
                    }
                    continue;
                }

            }
        } catch (GenRandom.TargetMinException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any drawn number already appears in any earlier row. Numbers are zero-padded
     * to two digits (7 becomes "07", 11 stays "11") so they match the ball strings in
     * getSelBallVec.
     */
    private boolean checkIsRepSel(int curIndex, int[] rands) {
        boolean isRepSel = false;
        // 与之前的所有比较
        for (int preIndex = 0; preIndex < curIndex; preIndex++) {
            Vector<String> preBalls = mBallView[preIndex].getSelBallVec();
            for (int i = 0; i < rands.length; i++) {
                String curBall = "";
                if (rands[i] < 10) {
                    curBall = "0" + rands[i];
                } else {
                    curBall = rands[i] + "";
                }

                if (preBalls.contains(curBall)) {
                    isRepSel = true;
                }
            }

        }
        PalLog.d(curIndex + "", "checkIsRepSel" + isRepSel);
        return isRepSel;
    }

    /**
     * 插入投注号码
     */
    private void insertBetNumber() {
        // Orders the selections in map, then stores both the save form and the display form from
        // ALG. Play types from 20 up get the "胆拖-" name prefix and all others get "普通-".
        GenRandom.orderNum(map, isAddZero);

        String number = ALG.getSaveNumber(map, count, lotteryType,
                mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
        String showNumber = ALG.getShowNumber(map, lotteryType,
                mBetItem.getPlayWayType());
        appStr = (mBetItem.getPlayWayType() >= 20 ? "胆拖-" : "普通-");
        CaipiaoDao.getInstance().insertBettingNum(this,
                mBetItem.getPlayWayType(),
                appStr + mBetItem.getPlayWayName(),
                lotteryType,
                lotteryName,
                showNumber,
                number,
                count);
    }

    /**
     * 更新投注号码
     */
    private void updateBetNumber() {
        // The same steps as insertBetNumber, except that the existing record _ID is updated
        // instead of a new one being added.
        GenRandom.orderNum(map, isAddZero);

        String number = ALG.getSaveNumber(map, count, lotteryType, mBetItem
                .getPlayWayType(), mBetItem.getPlayWayTypeName());
        String showNumber = ALG.getShowNumber(map, lotteryType,
                mBetItem.getPlayWayType());
        appStr = (mBetItem.getPlayWayType() >= 20 ? "胆拖-" : "普通-");
        CaipiaoDao.getInstance().updateBettingNum(this,
                mBetItem.getPlayWayType(),
                appStr + mBetItem.getPlayWayName(),
                lotteryType, lotteryName,
                showNumber,
                number,
                count, _ID);
    }

    // 跳转到BetOkActivity
    protected void goToBetActivity() {
        // The current period number must be numeric, because it is parsed with Integer.parseInt to
        // fill the period id. This activity finishes after the result screen starts.
        Intent intent = new Intent(this, BetOkActivity.class);
        intent.putExtra("lottery_type", lotteryType);
        PeriodInfo periodInfo = new PeriodInfo();
        periodInfo.setCurrentPeriodId(Integer.parseInt(info.getCurrentPeriodRealNumber()));
        periodInfo.setperiodNumber(info.getCurrentPeriodRealNumber());
        intent.putExtra("periodinfo", periodInfo);
        intent.putExtra("to_bet", false);
        intent.putExtra("playway_type", mBetItem.getPlayWayType());
        startActivity(intent);
        finish();
    }

    /**
     * Copies each row's selected balls into map under its row index, then asks ALG for the bet
     * count. The price is count * 2, so 3 bets show 6. A positive count shows the revenue hint in
     * place of the win alert.
     */
    private void calBetCountAndRevenue() {
        for (int i = 0; i < mBallView.length; i++) {
            map.put(i, mBallView[i].getSelBallVec());
        }
        count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
        setBottomInfo(count, count * 2);
        if (count > 0) {

            String revenue = RevenueInfoCreator.getInfo(map, lotteryType,
                    mBetItem.getPlayWayType(), count);
            revenue_panel.setVisibility(View.VISIBLE);
            win_alert_panel.setVisibility(View.GONE);
            tv_revenue.setText(revenue);
        } else {
            revenue_panel.setVisibility(View.GONE);
            setWinAlertPeopleVisible();
        }
    }

    /**
     * Removes selBall from every row except the one at index, so a ball is selected in at most one
     * row.
     */
    private void setSameBall(String selBall, int index) {
        for (int i = 0; i < mBallView.length; i++) {
            if (i != index) {
                if (mBallView[i].getSelBallVec().contains(selBall)) {
                    mBallView[i].setUnSel(selBall);
                }
            }
        }
    }

    /**
     * A null tv means the change did not come from a tapped ball, so only the totals are
     * recomputed. After a tap, any row that is not yet betable zeroes the bottom bar and hides the
     * revenue hint.
     */
    @Override
    public void ballChange(Vector<String> v, TextView tv, int index) {
        int currentCount = 0;
        isCanBet = true;
        if (tv != null) {
            String ball = tv.getText().toString();
            // 同位不能重复
            if (!mBetItem.isCanSelSameBall())
                setSameBall(ball, index);

            for (int i = 0; i < mBallView.length; i++) {
                if (!mBallView[i].getIsCanBet()) {
                    isCanBet = false;
                    setBottomInfo(0, 0);
                    revenue_panel.setVisibility(View.GONE);
                    handleIsShowOnLineInfo(isCanBet);
                    return;
                }
            }

            calBetCountAndRevenue();
            handleIsShowOnLineInfo(isCanBet);
            PalLog.d(TAG, "???count:" + count);
            currentCount = count;
            // The limit is 10000 bets; at 2 per bet that is the 20000 named in the toast. Every
            // row is told whether the limit is exceeded, along with the current count.
            if (currentCount > 10000) {
                // The toast is posted through the tapped view so it shows after the current
                // callback returns.
                tv.post(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
                    }
                });
                for (int i = 0; i < mBallView.length; i++) {
                    mBallView[i].setExceedPrice(true, currentCount);
                }
            } else {
                for (int i = 0; i < mBallView.length; i++) {
                    mBallView[i].setExceedPrice(false, currentCount);

                }
            }
        } else {
            calBetCountAndRevenue();
            handleIsShowOnLineInfo(isCanBet);
        }
    }

    @Override
    public void playWayChange(boolean isSame, int way, String name) {
        // Only the popup's PlayWayView calls this, and it exists only when mPop was built.
        mPop.dismiss();
        if (!isSame) {
            isCanBet = false;
            PalLog.d(TAG, "playWay:" + way);
            // A different play way drops the old selections, saves the new type for the next
            // launch and rebuilds the rows through refreshView.
            map.clear();
            playWayType = way;
            PreferencesSaver.setIntAttr(this, "KEY_11XUAN5_PLAYWAYTYPE", playWayType);
            setPlayWayTitle(way, name);
            setBottomInfo(0, 0);
            revenue_panel.setVisibility(View.GONE);
            setWinAlertPeopleVisible();
            refreshView();
        }
    }

    private void initBetView() {
        // Per-row value lists for the current play type are set on mBetItem before the rows are
        // built, so initBallView can use them; saved numbers are reapplied after the rows exist.
        ArrayList<String[]> subBetItemYiLouList = Eleven5PeriodInfo
                .getBetItemYiLouListByPlayType(playWayType, info);
        mBetItem.setBetItemYilouList(subBetItemYiLouList);
        mBetItem.setPlayWay(playWayType);
        initBallView();
        initBallData();
    }

    private void refreshYiLouAndBottomOnLineValue() {
        if (info == null) {
            adapter.setData(adapter.getDefaultDataList());
        } else {
            adapter.setData(info.getResultList());

        }
        adapter.notifyDataSetChanged();

        // The list must have at least one entry per BallView row, because entry i is read for row
        // i.
        ArrayList<String[]> subBetItemYiLouList = Eleven5PeriodInfo
                .getBetItemYiLouListByPlayType(playWayType, info);

        for (int i = 0; i < mBallView.length; i++) {
            String[] subs = subBetItemYiLouList.get(i);
            mBallView[i].setBallBottomViewValue(subs);
        }

        if (info != null) {
            // Only with data present: the marquee gets its people list and starts, the online
            // count is built as colored HTML, and the alarm footer text is set.
            marqueeTextManager.setMessages(info.get11SscPeopleList());
            marqueeTextManager.startScoll();

            String onlineStr = CPBCharSequenceTool.getHtmlStrByColor(
                    "#000000", "在线");
            onlineStr += CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "");
            onlineStr += CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
            online_people_count_tv.setText(Html.fromHtml(onlineStr));

            alarmView.setText(info.getAlarm(), 0xffe94444);
        }
    }

    private void setPlayWayTitle(int way, String name) {
        // 是否是胆拖玩法
        if (way >= 20 && way <= 27) {
            mCentertTitleTextView.setText(lotteryName + "-胆拖-" + name);
        } else {
            mCentertTitleTextView.setText(lotteryName + "-" + name);
        }
    }

    private void setBottomInfo(int num, int price) {
        total_count.setText(String.valueOf(num + "注"));
        totalPriceTv.setText(String.valueOf(price));
    }

    /**
     * Creates the history adapter once and fills it from info or its defaults. It rebuilds the
     * rows, then either creates the list adapter or swaps in the new rows.
     */
    private void refreshView() {
        if (adapter == null) {
            adapter = new Eleven5AwardAdapter(this, 0);
        }

        if (info == null) {
            adapter.setData(adapter.getDefaultDataList());
        } else {
            adapter.setData(info.getResultList());
        }
        initBetView();

        if (viewAdapter == null) {
            viewAdapter = new MyBetScrollListViewAdapter();
            viewAdapter.setViews(views);
            list_contain_gaopin.setAdapter(viewAdapter);

            // The footer is added only when the adapter is first created, so later refreshes do
            // not add it again.
            list_contain_gaopin.addFooterView(alarmView);
        } else {
            viewAdapter.setViews(views);
            viewAdapter.notifyDataSetChanged();
        }

        listHistory.setAdapter(adapter);

        handleIsShowOnLineInfo(isCanBet);
    }

    @Override
    public void refreshData(final RefreshTask task) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int messageType, int position, int code,
                    Object ret) {
                dismissProgressDialog();
                if (code == 0) {
                    Eleven5PeriodInfo parsed = new Eleven5PeriodInfo().parse(ret.toString());
                    // The return value decides whether the title, history and omission values are
                    // redrawn. A failed response still reports null to the task, and the running
                    // countdown keeps the previous info.
                    boolean isNeedRefresh = task.setSuccess(parsed);
                    if (parsed != null) {
                        Eleven5BettingActivity.this.info = parsed;
                    }
                    // getNewMinute is multiplied by 1000 to get milliseconds, so a value of 90
                    // starts a 90000 ms countdown that ticks every 1000 ms. Any running countdown
                    // is stopped first.
                    if (parsed != null
                            && countDownTimeManager != null) {
                        countDownTimeManager.stopCountDown();
                        long initCountDonwValue = Eleven5BettingActivity.this.info.getNewMinute();
                        countDownTimeManager.setCountDownListener(countDownListener);
                        countDownTimeManager.startCountDown(initCountDonwValue * 1000, 1000);
                    }
                    if (isNeedRefresh) {
                        // These redraws read this.info, which holds the latest parsed value or the
                        // previous one.
                        latestPeriodAwardInfoPanel.jiezhi_period_tv
                                .setText("距" + Eleven5BettingActivity.this.info.getCurrentPeriodShowNumber()
                                        + "期截止");
                        refreshYiLouAndBottomOnLineValue();
                    }
                } else {
                    task.setSuccess(null);
                }
                // The same first-run snap runs in handleError, so it happens whichever way the
                // first request ends.
                if (!hadShowedLeftSplide) {
                    sl.snapToScreenFirstTime(1);
                    hadShowedLeftSplide = true;
                    PreferencesSaver.setBooleanAttr(Eleven5BettingActivity.this,
                            "had_showed_left_splide", true);
                }
            }

            @Override
            public void handleError(int messageType, int position, int code,
                    Object ret) {
                dismissProgressDialog();
                task.setSuccess(null);
                if (!hadShowedLeftSplide) {
                    sl.snapToScreenFirstTime(1);
                    hadShowedLeftSplide = true;

                    PreferencesSaver.setBooleanAttr(Eleven5BettingActivity.this,
                            "had_showed_left_splide", true);
                }
            }
        };
        // 首次请求时显示对话框
        if (isFirstRequest) {
            showProgressDialog();
            // The flag flips to false, so the dialog is shown only for the first request.
            isFirstRequest = !isFirstRequest;
        }

        // The request is keyed by this lottery type's type name.
        getService().doGetGaoPinPeriodInfo(handler, BetItem.getTypeNameByType(lotteryType));
    }

    // 是否显示“上期中奖人”
    private void setWinAlertPeopleVisible() {
        // The win alert panel follows the same rule as in intiView: it is hidden for play way 18
        // and shown for every other play way.
        if (playWayType != 18) {
            win_alert_panel.setVisibility(View.VISIBLE);
        } else {
            win_alert_panel.setVisibility(View.GONE);
        }
    }

}
