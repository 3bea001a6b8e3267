/*
 * Base screen for fast-draw lottery betting: onCreate sizes the left menu from the screen width,
 * then init() runs the layout, view-lookup, intent-reading and subclass setup steps in a fixed
 * order. Subclasses supply the layout, custom views, top award area, panel style, initial data and
 * the refreshData handler. RefreshPeriodManager owns two RefreshTask objects that call refreshData
 * and retry through a Handler until setSuccess reports success. LatestPeriodAwardInfoPanel
 * switches between the "awarding" and "awarded" views and draws the countdown, with a row of
 * blinking dots for poker games. finish() and onDestroy() share doExitClean, which detaches
 * listeners and cancels refresh work.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBetScrollListViewAdapter;
import com.telsaren.lottery.view.GaoPinAlarmView;
import com.telsaren.lottery.view.MarqueeText;
import com.telsaren.lottery.view.ScrollLayoutGaoPin;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.serializable.GaoPinPeriodInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.MarqueeTextManager;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

/**
 * Abstract, so a subclass must implement the five setup hooks and refreshData; those hooks are
 * called from init() during onCreate.
 */
public abstract class GaoPinBettingBaseActivity extends BettingBaseActivity implements PlayWayView.IPlayWayChangeCallBack{
    public GaoPinAlarmView alarmView;
    public Vibrator vib = null;
    /**
     * Filled from the launching intent's "_id" extra in initCommonData; -1 when the extra is
     * absent.
     */
    public int _ID;
    public String appStr = "";
    public boolean isAddZero = false;
    public HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
    public boolean isCanBet = false;
    /**
     * Filled from the "SAVE_NUM" intent extra; null when the extra is absent.
     */
    public String saveNum = null;
    public int beforeTime = 0;
    public String mCurPeriodNumber = "";
    public boolean isFinish = false;
    public boolean isUpdateBetNumber = false;
    public int count;

    protected MyBetScrollListViewAdapter viewAdapter;
    public ScrollLayoutGaoPin sl;
    public ListView listHistory;
    public ListView list_contain_gaopin;
    public PlayWayView mPlayWayView;
    public RelativeLayout mainView;
    public ViewGroup topViewGroup;
    public LinearLayout win_alert_panel;
    public ImageView top_bottomLine_iv;
    public TextView online_people_count_tv;
    public MarqueeText tv_latest_win_people;
    public MarqueeTextManager marqueeTextManager;
    public LinearLayout revenue_panel;
    public TextView totalPriceTv;
    public TextView total_count;
    public LinearLayout layout_leftmenu;
    public LinearLayout layout_gaopin_leftmenu_history_title;
    public LinearLayout layout_gaopin_leftmenu_state_title;
    public TextView tv_gaopin_leftmenu_qihao, tv_gaopin_leftmenu_history, tv_gaopin_leftmenu_state;
    public TextView tv_prize;
    public TextView tv_revenue;
    public ImageView btn_clear;
    public Button btn_buy;
    /**
     * Time in milliseconds when the period-end alert was last shown; it starts at 0, so the first
     * alert always passes the 60-second check.
     */
    private long theTimeShowDialog;
    public PopupWindow mPop;
    public Context mContext;
    public ShakeListener shake;
    public BetItem mBetItem;
    public String playWayName;
    public LinearLayout layout_contain_gaopin;
    public int playWayIndex;
    public int playSplitIndex;
    public String lotteryName;
    public int[] playWayIds;
    public String[] playWayNames;
    /**
     * The three widths and screenWidth are set by getLeftMenuHistoryWidth before init(), so they
     * are ready when initCommonView lays out the menu header.
     */
    public int leftMenuWidth;
    public int leftMenuHistoryWidth;
    public int leftMenuStateWidth;
    int screenWidth;
    public LatestPeriodAwardInfoPanel latestPeriodAwardInfoPanel;
    public RelativeLayout latest_period_award_info_root_panel;

    public int mainBgRes = R.drawable.k3_top_award_background;
    public int betBgRes = R.drawable.k3_top_award_background;
    public int lineBgRes = R.drawable.k3_line;
    /**
     * Read during onCreate by getLeftMenuHistoryWidth, initCommonView and the panel constructor,
     * so a subclass must set it before onCreate runs, for example in its field initializer or
     * constructor.
     */
    public boolean isPoker = false;
    protected CountDownTimeManager countDownTimeManager;
    protected RefreshPeriodManager refreshManager;
    protected ArrayList<View> views = new ArrayList<View>();
    /**
     * Fifteen dots of 40 seconds each cover 600000 ms, which is ten minutes of countdown.
     */
    private static final int PROGRESS_NUM = 15; //高频扑克的投注进度小圆点个数
    protected boolean isFirstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The widths must be computed before init(), because initCommonView reads
        // leftMenuHistoryWidth and leftMenuStateWidth when it sets the header layout params.
        super.onCreate(savedInstanceState);
        getLeftMenuHistoryWidth();
        init();
    }

    private void getLeftMenuHistoryWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // The menu takes three quarters of the screen; a 1080 px screen gives 810 px.
        leftMenuWidth = screenWidth * 3 / 4;
        if (isPoker) {
            leftMenuHistoryWidth = leftMenuWidth - PixelUtil.dip2px(this, 80 + 62);
            leftMenuStateWidth = PixelUtil.dip2px(this, 60);
        } else {
            leftMenuHistoryWidth = leftMenuWidth - PixelUtil.dip2px(this, 90 + 1);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this override reacts only to the award panel.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.latest_period_award_info_panel:
                // Tapping the award panel toggles the scroll layout between screens 0 and 1; the
                // listener is only registered in the non-poker branch of initCommonView.
                if (sl.getCurScreen() == 0) {
                    sl.snapToScreen(1);
                } else {
                    sl.snapToScreen(0);
                }
                break;
        }
    }

    private void init() {
        // Order matters: loadLayout must set the content view before the findViewById calls in
        // initCommonView. initCommonData fills lotteryType and the play-way arrays before the
        // subclass hooks that follow run.
        loadLayout();
        initCommonView();
        initCommonData();
        findCustomViewById();
        initTopAward();
        initPanelStyle();
        initData();
    }

    /**
     * Must install a layout that holds every id looked up in initCommonView, or those lookups
     * return null and later calls on them fail.
     */
    public abstract void loadLayout();

    private void initCommonView() {
        setTitleLeftButtonVisibility(true);  //  标题左边是否显示返回键
        sl = (ScrollLayoutGaoPin) findViewById(R.id.ScrollLayoutTest);
        listHistory = (ListView) findViewById(R.id.list_show_history);
        list_contain_gaopin = (ListView) findViewById(R.id.list_contain_gaopin);
        mainView = (RelativeLayout) findViewById(R.id.mainView);

        // Poker and non-poker screens use different top containers, and only the non-poker one has
        // the clickable latest-award panel.
        if (isPoker) {
            topViewGroup = (ViewGroup) findViewById(R.id.layout_gaopin_top_poker);
        } else {
            topViewGroup = (ViewGroup) findViewById(R.id.layout_gaopin_top1);
            latest_period_award_info_root_panel = (RelativeLayout) findViewById(R.id.latest_period_award_info_panel);
            latest_period_award_info_root_panel.setOnClickListener(this);
        }
        topViewGroup.setVisibility(View.VISIBLE);

        top_bottomLine_iv = (ImageView) findViewById(R.id.top_bottomLine_iv);
        win_alert_panel = (LinearLayout) findViewById(R.id.win_alert_panel);
        online_people_count_tv = (TextView) findViewById(R.id.online_people_count_tv);
        tv_latest_win_people = (MarqueeText) findViewById(R.id.tv_latest_win_people);
        marqueeTextManager = new MarqueeTextManager(this, tv_latest_win_people);
        revenue_panel = (LinearLayout) findViewById(R.id.revenue_panel);
        // Hidden at start; its child views are still looked up below through revenue_panel.
        revenue_panel.setVisibility(View.GONE);
        totalPriceTv = (TextView) findViewById(R.id.total_price);
        total_count = (TextView) findViewById(R.id.total_count);
        layout_leftmenu = (LinearLayout) findViewById(R.id.layout_leftmenu);
        layout_gaopin_leftmenu_history_title = (LinearLayout) findViewById(R.id.layout_gaopin_leftmenu_history_title);
        tv_gaopin_leftmenu_qihao = (TextView) findViewById(R.id.tv_gaopin_leftmenu_qihao);
        if (isPoker) {
            layout_gaopin_leftmenu_state_title = (LinearLayout) findViewById(R.id.layout_gaopin_leftmenu_state_title);
            layout_gaopin_leftmenu_state_title.setVisibility(View.VISIBLE);
            // The header columns get the same widths computed in getLeftMenuHistoryWidth, so the
            // header lines up with the history rows.
            tv_gaopin_leftmenu_qihao.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 80), LinearLayout.LayoutParams.MATCH_PARENT));
            layout_gaopin_leftmenu_history_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            layout_gaopin_leftmenu_state_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuStateWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            layout_gaopin_leftmenu_state_title.setGravity(Gravity.CENTER);
        }else {
            tv_gaopin_leftmenu_qihao.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 90), LinearLayout.LayoutParams.MATCH_PARENT));
            layout_gaopin_leftmenu_history_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        layout_gaopin_leftmenu_history_title.setGravity(Gravity.CENTER);
        tv_gaopin_leftmenu_history = (TextView) findViewById(R.id.tv_gaopin_leftmenu_history);
        tv_gaopin_leftmenu_state = (TextView) findViewById(R.id.tv_gaopin_leftmenu_state);
        tv_prize = (TextView) revenue_panel.findViewById(R.id.tv_prize);
        tv_revenue = (TextView) revenue_panel.findViewById(R.id.tv_revenue);
        btn_clear = (ImageView) findViewById(R.id.clear);
        btn_buy = (Button) findViewById(R.id.buy_it);
        // The title, buy and clear clicks all go to this activity's onClick, which passes them to
        // the base class.
        mCentertTitleTextView.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        alarmView = new GaoPinAlarmView(this);
    }

    private void initCommonData() {
        mContext = this;
        // Each intent extra has a default, so a missing extra gives -1, false or null rather than
        // an error.
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        saveNum = getIntent().getStringExtra("SAVE_NUM");
        _ID = getIntent().getIntExtra("_id", -1);
        isFinish = getIntent().getBooleanExtra("FINISH", false);
        isUpdateBetNumber = getIntent().getBooleanExtra("UPDATE_BET_NUMBER", false);
        // lotteryType falls back to -1, and that value is still passed to every BetItem lookup
        // below.
        lotteryType = getIntent().getIntExtra("lottery_type", -1);
        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        isAddZero = BetItem.getNeedAddZeroByType(lotteryType);
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
        // A shared singleton; doExitClean clears its listener so it stops calling back into this
        // activity after exit.
        countDownTimeManager = CountDownTimeManager.getInstance();
    }

    /**
     * 显示当前奖期结束提示框（一分钟内最多显示一次）
     *
     * @param periodNumber 已截止的期号
     */
    public void showCurrentPeriodEndAlert(String periodNumber) {
        // Limits the alert to one per 60000 ms. If it shows at time t, a call at t+30 s is ignored
        // and a call at t+61 s shows it again.
        long curTime = System.currentTimeMillis();
        if (curTime - theTimeShowDialog > 60000) {
            theTimeShowDialog = curTime;
            showAlertDialog("温馨提示", "第" + periodNumber + "期已截止投注,下一期即将开售，请确认期次投注。");
        }
    }

    public abstract void findCustomViewById();

    public abstract void initTopAward();

    public abstract void refreshData(RefreshTask task);

    public abstract void initData();

    public abstract void initPanelStyle();

    public interface TouchEventListenerForOutSide {
        public void awardPanelPaddingBottom();
    }

    @Override
    public void finish() {
        // finish() and onDestroy() both run the cleanup, so it can run twice. Each step only
        // clears a listener, sets a cancel flag, cancels a timer or stops scrolling, so
        // repeating it is harmless.
        doExitClean();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        doExitClean();
        super.onDestroy();
    }

    /**
     * Null checks are needed because a subclass may never create the refresh manager, and the
     * countdown manager is only set in initCommonData.
     */
    private void doExitClean() {
        if (countDownTimeManager != null) {
            countDownTimeManager.setCountDownListener(null);
        }
        if (refreshManager != null) {
            // Cancelling both tasks makes any retry message that arrives later do nothing.
            refreshManager.stopRefresh();
            refreshManager.timer.cancel();
        }
        if (marqueeTextManager != null) {
            marqueeTextManager.stopScroll();
        }
        dismissAlertDialog();
    }

    //处理是否显示在线信息
    public void handleIsShowOnLineInfo(boolean isOnLine) {
        // For the first two lottery groups, isOnLine is ignored and the panel is only hidden for
        // the listed play ways; for other play ways in those groups its visibility is left
        // unchanged.
        if (BetItem.isGaoPinEl11to5(lotteryType)) {
            if (playWayType == 18) {
                win_alert_panel.setVisibility(View.GONE);
            }
        } else if (lotteryType == 9 || lotteryType == 8) {
            if (playWayType == 13 || playWayType == 14 || playWayType == 15) {
                win_alert_panel.setVisibility(View.GONE);
            }
        } else {
            //离线可以显示中奖时间
            if (isOnLine) {
                win_alert_panel.setVisibility(View.GONE);
            } else {
                win_alert_panel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新（获取最新期次&获取最新开奖号码）任务封装
     */
    public class RefreshTask {

        public static final int TaskType_NewPeriod = 1;
        public static final int TaskType_GetLastPeriodAward = 2;

        /**
         * The manager checks this flag so that a second request does not start a parallel chain
         * while one is running.
         */
        public boolean isWorking;
        int maxExcuteCount = 5;
        /**
         * 已经执行的重试次数
         */
        private int excuteCount = 0;
        private int taskType = 0;
        public long delay = 0;
        public long period = 5000;
        private boolean isCancel = false;

        final int ACTION_REFRESH = 0;
        /**
         * Created with no Looper argument, so it binds to the Looper of the thread that builds the
         * task, and retries run refreshData on that thread.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A retry that arrives after cancel() is dropped here, even when its sleeping
                // thread was started before the cancel.
                if (msg.what == ACTION_REFRESH && !isCancel) {
                    RefreshTask task = (RefreshTask) msg.obj;
                    refreshData(task);
                }
            }
        };

        public RefreshTask(int taskType, long delay, long period, int maxExcuteCount) {
            this.delay = delay;
            this.period = period;
            this.maxExcuteCount = maxExcuteCount;
            this.taskType = taskType;
        }

        /**
         * Calls refreshData synchronously on the caller's thread; later attempts arrive through
         * the handler.
         */
        public void toDo() {
            refreshData(this);
        }

        public boolean isWorking() {
            return isWorking;
        }

        /**
         * isWorking is cleared only by setSuccess via setWorking(false), so the refreshData
         * implementation must report each result through setSuccess to end the chain.
         */
        public void setWorking(boolean isWorking) {
            this.isWorking = isWorking;
            this.excuteCount = 0;
        }

        /**
         * 数据处理是否成功，失败时5秒后重试
         */
        public boolean setSuccess(GaoPinPeriodInfo periodInfo) {
            // The success rule depends on the task type: a new period needs a positive
            // getNewMinute(), and the last award needs checkIsLastPeriodAwarded(). A null result
            // or an unknown type always counts as failure.
            boolean isSuccess = true;
            if (taskType == TaskType_NewPeriod) {
                isSuccess = (periodInfo != null && periodInfo.getNewMinute() > 0);
            } else if (taskType == TaskType_GetLastPeriodAward) {
                isSuccess = (periodInfo != null && periodInfo.checkIsLastPeriodAwarded());
            } else {
                isSuccess = false;
            }
            // Unlike the period field, the retry wait is a fixed 5 seconds. The count is checked
            // with <= 5 and reset to 0 by setWorking(true), so one chain can schedule up to six
            // retries. Once cancelled, no new retry is scheduled, and a message that a thread
            // already sleeping still posts is ignored.
            if (!isSuccess && excuteCount <= 5 && !isCancel) {
                // The count rises before each retry is scheduled, so it stops at 6 at most before
                // the chain ends.
                excuteCount++;
                // The wait runs on its own thread so the caller is not blocked; the result is
                // posted back through the handler.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.obj = RefreshTask.this;
                        msg.what = ACTION_REFRESH;
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // Reached on success, when retries run out, or after cancel; the task becomes
                // available to the manager again.
                setWorking(false);
            }
            return isSuccess;
        }

        public void cancel() {
            // Nothing resets this flag, so after cancel() the task never schedules or runs another
            // retry.
            isCancel = true;
        }
    }

    /**
     * 刷新期次、获取最新开奖号码
     */
    public class RefreshPeriodManager {
        public final int maxExcuteCount = 5;
        public Timer timer;
        public RefreshTask getNewPeriodTask;
        public RefreshTask getLastPeriodAwardTask;

        Activity activity;

        public RefreshPeriodManager(Activity activity) {
            this.activity = activity;
            this.timer = new Timer();
            this.getNewPeriodTask = new RefreshTask(RefreshTask.TaskType_NewPeriod, 0, 3000, maxExcuteCount);
            this.getLastPeriodAwardTask = new RefreshTask(RefreshTask.TaskType_GetLastPeriodAward, 0, 5000, maxExcuteCount);
        }

        /**
         * Returns at once if a chain is already running, so repeated calls while a request is in
         * progress do nothing.
         */
        public void getCurrentPeriodInfo() {
            if (getNewPeriodTask.isWorking()) {
                return;
            }
            getNewPeriodTask.setWorking(true);
            getNewPeriodTask.toDo();
        }

        /**
         * Same guard as getCurrentPeriodInfo, applied to the last-award task.
         */
        public void getLastAwardInfo() {
            if (getLastPeriodAwardTask.isWorking()) {
                return;
            }
            getLastPeriodAwardTask.setWorking(true);
            getLastPeriodAwardTask.toDo();
        }

        /**
         * Cancels both tasks for good; the manager cannot restart them after this.
         */
        public void stopRefresh() {
            getLastPeriodAwardTask.cancel();
            getNewPeriodTask.cancel();
        }
    }

    /**
     * 最新开奖信息面板
     */
    public class LatestPeriodAwardInfoPanel {
        public ViewGroup rootView;
        public View latest_period_award_info_rl;
        public RelativeLayout awarding_rl;
        public TextView awarding_time_icon_tv;
        public ImageView awarding_time_icon_iv;
        public TextView awarding_text_tv;

        public TextView jiezhi_period_tv;
        public TextView info_text;
        public TextView number_tv1;
        public TextView number_tv2;
        public TextView number_tv3;
        public TextView number_tv4;
        public TextView number_tv5;


        public TextView time_hour_tv1;
        public TextView time_hour_tv2;
        public TextView time_minute_tv1;
        public TextView time_minute_tv2;
        public TextView time_second_tv1;
        public TextView time_second_tv2;
        public ImageView hour_iv;
        public ImageView minute_iv;
        public LinearLayout ll_progress;
        AlphaAnimation animation;


        /**
         * Most views are looked up under rootView. minute_iv, hour_iv and, for poker, ll_progress
         * are looked up in the whole activity window through the outer findViewById.
         */
        public LatestPeriodAwardInfoPanel(ViewGroup rootView) {
            this.rootView = rootView;
            latest_period_award_info_rl = rootView.findViewById(R.id.latest_period_award_info_rl);
            awarding_rl = (RelativeLayout) rootView.findViewById(R.id.awarding_rl);
            awarding_time_icon_tv = (TextView) rootView.findViewById(R.id.awarding_time_icon_tv);
            awarding_time_icon_iv = (ImageView) rootView.findViewById(R.id.awarding_time_icon_iv);
            awarding_text_tv = (TextView) rootView.findViewById(R.id.awarding_text_tv);
            jiezhi_period_tv = (TextView) rootView.findViewById(R.id.jiezhi_period_tv);
            info_text = (TextView) rootView.findViewById(R.id.info_text);
            number_tv1 = (TextView) rootView.findViewById(R.id.number_tv1);
            number_tv2 = (TextView) rootView.findViewById(R.id.number_tv2);
            number_tv3 = (TextView) rootView.findViewById(R.id.number_tv3);
            number_tv4 = (TextView) rootView.findViewById(R.id.number_tv4);
            number_tv5 = (TextView) rootView.findViewById(R.id.number_tv5);
            time_hour_tv1 = (TextView) rootView.findViewById(R.id.time_hour_tv1);
            time_hour_tv2 = (TextView) rootView.findViewById(R.id.time_hour_tv2);
            time_minute_tv1 = (TextView) rootView.findViewById(R.id.time_minute_tv1);
            time_minute_tv2 = (TextView) rootView.findViewById(R.id.time_minute_tv2);
            minute_iv = (ImageView) findViewById(R.id.minute_iv);
            time_second_tv1 = (TextView) rootView.findViewById(R.id.time_second_tv1);
            time_second_tv2 = (TextView) rootView.findViewById(R.id.time_second_tv2);
            // Poker screens use a separate hour icon and also build the progress dots, which
            // setCountDownTime needs when isPoker is true.
            if (isPoker) {
                hour_iv = (ImageView) findViewById(R.id.hour_iv_poker);
                initLittlePic();
            } else {
                hour_iv = (ImageView) findViewById(R.id.hour_iv);
            }
        }

        /**
         * 显示开奖问号面板
         */
        public void showAwardingPanel() {
            // Shows the question panel and hides the numbers; showAwardedPanel does the reverse,
            // so exactly one of the two is visible.
            awarding_rl.setVisibility(View.VISIBLE);
            latest_period_award_info_rl.setVisibility(View.GONE);
        }

        /**
         * 设置时间提示信息
         */
        public void setAwardingAlertText(CharSequence text) {
            awarding_text_tv.setText(text);
        }

        /**
         * 显示开奖号码面板
         */
        public void showAwardedPanel() {
            awarding_rl.setVisibility(View.GONE);
            latest_period_award_info_rl.setVisibility(View.VISIBLE);
        }

        /**
         * 设置最新开奖信息，默认不做处理
         */
        public void setLastPeriodAwardData(Object awardData) {}

        /**
         * 设置下一期开奖倒计时
         *
         * @param remainMillions 剩余毫秒数
         */
        public void setCountDownTime(long remainMillions) {
            // Each element is read by two single-character substrings, so every hour, minute and
            // second string must be at least two characters, for example "01", "05", "09".
            String[] timeStr = CountDownTimeManager.getRemainHMS(remainMillions);

            // The hour digits and hour icon are hidden when the hours part is exactly "00", which
            // leaves only minutes and seconds.
            if (timeStr[0].equals("00")) {
                time_hour_tv1.setVisibility(View.GONE);
                time_hour_tv2.setVisibility(View.GONE);
                hour_iv.setVisibility(View.GONE);
            } else {
                time_hour_tv1.setVisibility(View.VISIBLE);
                time_hour_tv2.setVisibility(View.VISIBLE);
                hour_iv.setVisibility(View.VISIBLE);
                String ch1 = timeStr[0].substring(0, 1);
                String ch2 = timeStr[0].substring(1, 2);
                time_hour_tv1.setText(getCountDownNumCharSequence(ch1));
                time_hour_tv2.setText(getCountDownNumCharSequence(ch2));
            }
            String mch1 = timeStr[1].substring(0, 1);
            String mch2 = timeStr[1].substring(1, 2);

            String ss1 = timeStr[2].substring(0, 1);
            String ss2 = timeStr[2].substring(1, 2);

            time_minute_tv1.setText(getCountDownNumCharSequence(mch1));
            time_minute_tv2.setText(getCountDownNumCharSequence(mch2));

            time_second_tv1.setText(getCountDownNumCharSequence(ss1));
            time_second_tv2.setText(getCountDownNumCharSequence(ss2));
            //扑克玩法需要倒计时进度条，每个小点代表40秒
            if (isPoker) {
                // Rounds up to the number of 40-second slots, then makes it zero-based. For 85000
                // ms: quotient 2, remainder 5000, giving 3 and then position 2. For 80000 ms: 2
                // and then position 1.
                long div = remainMillions % 40000;
                long shang = remainMillions / 40000;
                int position = (int) ((div == 0) ? shang : shang + 1);
                position -= 1;
                // At 0 ms, position is -1. Dot 0 is cleared and hidden only when dot 1 is already
                // hidden; nothing else changes.
                if (position < 0) {
                    View littlePic = ll_progress.getChildAt(1);
                    if (littlePic.getVisibility() == View.INVISIBLE) {
                        littlePic = ll_progress.getChildAt(0);
                        littlePic.clearAnimation();
                        littlePic.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                //当倒计时大于10分钟是progress会出现位置错误，要做特殊处理
                if (position >= PROGRESS_NUM) {
                    ll_progress.getChildAt(PROGRESS_NUM - 1).startAnimation(animation);
                    return;
                }
                // Hides every dot from position onward and stops its animation, so dots left over
                // from a longer countdown disappear.
                for (int i = position; i < PROGRESS_NUM; i++) {
                    View view = ll_progress.getChildAt(i);
                    view.setVisibility(View.INVISIBLE);
                    view.clearAnimation();
                }
                // Shows dots 0 to position, and only the dot at position blinks; for position 2,
                // dots 0 to 2 show and dot 2 blinks.
                for (int i = 0; i <= position; i++) {
                    View view = ll_progress.getChildAt(i);
                    view.setVisibility(View.VISIBLE);
                    if (i == position) {
                        view.startAnimation(animation);
                    }
                }
            }
        }


        /**
         * 获取设置k3样式的倒计时的Char
         *
         * @param text
         * @return
         */
        public CharSequence getCountDownNumCharSequence(String text) {
            // Each countdown digit is styled the same way by the shared tool, using the activity
            // context.
            return CPBCharSequenceTool.getK3CountDownNumCharSequence(text, mContext);
        }

        private void initLittlePic() { // 动态初始化进度小点
            ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
            // Fifteen dots share half the screen width using integer division; a 1080 px screen
            // gives 540/15 = 36 px per dot. All dots share one params object.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 2 / PROGRESS_NUM, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 1, 0, 1);
            for (int i = 0; i < PROGRESS_NUM; i++) {
                View view = new View(mContext);
                view.setBackgroundResource(R.drawable.poker_progress_normal);
                view.setLayoutParams(lp);
                ll_progress.addView(view);
            }
            // Fades from fully opaque to transparent over one second. No repeat count is set, so
            // each startAnimation call gives one fade.
            animation = new AlphaAnimation(1.0f, 0);
            animation.setDuration(1000);
        }
    }
}
