/*
 * Runs the betting screen for the K3 lottery. It builds one of eight bet views chosen by play-way
 * id, shows the latest draw with a countdown to the current period's close, and shows the bet
 * count and price for the current selection. initData asks for the current period info.
 * refreshData sends that request and parses the reply into info. It then restarts the countdown
 * with the listener built in initTopAward and calls refreshView, which passes info to the bet
 * view, the draw history, the winner marquee and the online count. Changing play way resets the
 * bet state before the view is rebuilt.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBetScrollListViewAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.k3.K3BaseBetView;
import com.telsaren.lottery.view.k3.K3_2bthDanView;
import com.telsaren.lottery.view.k3.K3_2bthView;
import com.telsaren.lottery.view.k3.K3_2thdxView;
import com.telsaren.lottery.view.k3.K3_2thfxView;
import com.telsaren.lottery.view.k3.K3_3bthDanView;
import com.telsaren.lottery.view.k3.K3_3bthView;
import com.telsaren.lottery.view.k3.K3_3thView;
import com.telsaren.lottery.view.k3.K3_hzView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.atwice.K3AwardAdapter;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.K3PeriodInfo;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.RevenueInfoCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 快三
 */
public class K3BettingActivity extends GaoPinBettingBaseActivity {
    private static final String TAG = "K3BettingActivity";

    //在当前期次截至时间没到之前，要刷新上一期的时候使用
    private CountDownTimeManager.CountDownListener countDownListener;

    /**
     * Bet view shown now, set by intiViewByPlayWayId; the shake, buy and clear handlers act on it
     * and check it for null first.
     */
    private K3BaseBetView k3BetView;
    /**
     * Read from the "had_showed_left_splide" preference. While false, the side panel starts on
     * screen 0 and is snapped to screen 1 after the first reply or error, and then the flag is
     * saved as true.
     */
    private boolean hadShowedLeftSplide;
    //和值
    private K3_hzView k3_hzView;
    //三同号复式
    private K3_3thView k3_3thView;
    //二同号复选
    private K3_2thfxView k3_2thfxView;
    //二同号单选
    private K3_2thdxView k3_2thdxView;
    //三不同号复式
    private K3_3bthView k3_3bthView;
    //二不同号复式
    private K3_2bthView k3_2bthView;
    //三不同号单式
    private K3_3bthDanView k3_3bthDanView;
    //二不同号单式
    private K3_2bthDanView k3_2bthDanView;
    /**
     * Holds exactly one item, the root of the current bet view; it is cleared and refilled on each
     * play-way change and handed to the bet list adapter.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Draw history adapter, created once in refreshView and reused after that.
     */
    private K3AwardAdapter k3AwardAdaper;
    /**
     * Latest parsed period info. It is null until a reply parses, and it is set again on every
     * successful reply, so a failed parse can return it to null; the buy button refuses while it
     * is null.
     */
    public K3PeriodInfo info;

    /**
     * 加载布局
     */
    @Override
    public void loadLayout() {
        setTitleViewVisibility(true);
        setContentView(R.layout.gaopincai_layout);
    }

    @Override
    public void findCustomViewById() {
        // Views are built here and not in loadLayout, because the play-way fields must be known
        // first.
        initView();
    }

    @Override
    public void initPanelStyle() {
        // Only restyles the shared panel from the base class with K3 drawables and colours; no
        // state changes here.
        mainView.setBackgroundResource(R.drawable.k3_top_award_background);
        top_bottomLine_iv.setBackgroundResource(R.drawable.k3_line);
        latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ffffffff"));
        latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ffffffff"));
        latestPeriodAwardInfoPanel.awarding_time_icon_iv.setImageResource(R.drawable.awarding_time_icon);
        latestPeriodAwardInfoPanel.awarding_time_icon_tv.setTextColor(Color.parseColor("#ffffffff"));
        latestPeriodAwardInfoPanel.time_hour_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        latestPeriodAwardInfoPanel.time_hour_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        latestPeriodAwardInfoPanel.time_minute_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        latestPeriodAwardInfoPanel.time_minute_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        latestPeriodAwardInfoPanel.time_second_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        latestPeriodAwardInfoPanel.time_second_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
        revenue_panel.setBackgroundResource(R.drawable.k3_bottom_revenue_alert_bg);
        latestPeriodAwardInfoPanel.hour_iv.setImageResource(R.drawable.k3_count_down_maohao);
        latestPeriodAwardInfoPanel.minute_iv.setImageResource(R.drawable.k3_count_down_maohao);
        tv_latest_win_people.setBackgroundResource(R.drawable.k3_online_info_bg);
        tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_k3_leftmenu_qihao);
        tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#ffffffff"));
        tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_k3_leftmenu_qihao);
        tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#ffffffff"));
        layout_leftmenu.setBackgroundResource(R.color.color_gaopin_k3_leftmenu_history);
        win_alert_panel.setBackgroundColor(0xFF093F03);

    }

    /**
     * A playWayType of -1 means no play way was given, so the first id in playWayIds is used.
     * BetItem is built for that play way, and its index in the parallel arrays playWayIds and
     * playWayNames picks the title.
     */
    private void initView() {

        if (playWayType == -1) {
            playWayType = playWayIds[0];
            this.mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
        } else {
            this.mBetItem = new BetItem(this, lotteryType, playWayType);
        }
        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
        mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWayIndex]);
        // With a single play way the title arrow is hidden and the title cannot be clicked, so
        // mPop is never created in that case.
        if (playWayNames.length == 1) {
            mCenterTitleTextViewImage.setVisibility(View.GONE);
            mCentertTitleTextView.setClickable(false);
        } else {
            mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
            mCentertTitleTextView.setClickable(true);
            final View view = getLayoutInflater().inflate(R.layout.switch_rule_layout,
                    null);
            mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);
            mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(this);
            mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A fully transparent background is set, and the popup is made focusable, so it can be
            // closed by touching outside it.
            mPop.setBackgroundDrawable(new PaintDrawable(Color
                    .parseColor("#00000000")));
            mPop.setFocusable(true);
        }
        // Builds the bet view for the resolved play way; this also runs the first refreshView,
        // with info still null.
        intiViewByPlayWayId(playWayIds[playWayIndex]);
    }

    @Override
    public void initTopAward() {
        // Panel subclass that draws a K3PrizeResultBean: the short period number, the three dice,
        // and their sum.
        latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(latest_period_award_info_root_panel) {
            @Override
            public void setLastPeriodAwardData(Object data) {
                K3PrizeResultBean model = (K3PrizeResultBean) data;
                String periodNumber = model.getPeriodNumber();
                // Keeps the last two characters of the period number, so a number ending in "34"
                // shows as "34"; the string needs at least two characters.
                periodNumber = periodNumber.substring(periodNumber.length() - 2,
                        periodNumber.length());
                String num1 = model.getRsultArr().get(0);
                String num2 = model.getRsultArr().get(1);
                String num3 = model.getRsultArr().get(2);
                // Needs at least three numeric strings in the result list. Sums below 10 get a
                // leading zero, so 1+2+3=6 is shown as "06", and 6+6+6=18 stays "18".
                int sum = Integer.parseInt(num1) + Integer.parseInt(num2) + Integer.parseInt(num3);
                String sum2 = sum + "";
                info_text.setText(periodNumber + "期开奖:  " + num1 + "  " + num2 + "  "
                        + num3 + "  " + "和值:  "
                        + (sum < 10 ? "0" + sum2 : sum2));
                number_tv1.setVisibility(View.VISIBLE);
                // Each die is drawn with a char sequence from CPBCharSequenceTool and no longer as
                // plain digits.
                number_tv1.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num1, K3BettingActivity.this.mContext));
                number_tv2.setVisibility(View.VISIBLE);
                number_tv2.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num2, K3BettingActivity.this.mContext));
                number_tv3.setVisibility(View.VISIBLE);
                number_tv3.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num3, K3BettingActivity.this.mContext));
            }
        };

        // Countdown listener, attached in refreshData every time a reply parses; it ticks once per
        // 1000 ms step.
        countDownListener = new CountDownTimeManager.CountDownListener() {

            @Override
            public void onTick(long time) {
                //设置倒计时
                latestPeriodAwardInfoPanel.setCountDownTime(time);
                //判断当前倒计时下的最近12秒的最近一期是否已经开奖
                if (!info.checkIsLastPeriodAwarded()) {
                    //没开奖
                    latestPeriodAwardInfoPanel.showAwardingPanel();
                    // While the previous period is not drawn, this alert text is set again on
                    // every tick.
                    String showAlertText = info.getLastPeriodShowNumber() + "期开奖中...";
                    latestPeriodAwardInfoPanel.setAwardingAlertText(showAlertText);
                    // The remaining time decides whether to ask for draw data again, so fetches
                    // happen only at the times K3PeriodInfo allows and not on every tick.
                    if (info.isNeedToGetPrizeData(time)) {
                        //需要刷新开奖广告
                        refreshManager.getLastAwardInfo();
                    }
                } else {
                    //已开奖
                    latestPeriodAwardInfoPanel.showAwardedPanel();
                    // Once the previous period is drawn, the first entry of the result list is
                    // shown as the latest draw.
                    latestPeriodAwardInfoPanel.setLastPeriodAwardData(info.getResultList().get(0));
                }
            }


            @Override
            public void onFinish() {
                // The display is set to zero before any new request starts.
                latestPeriodAwardInfoPanel.setCountDownTime(0L);
                PalLog.d("onFinish", "onFinish");
                //当前期次金额已经截至
                if (!refreshManager.getLastPeriodAwardTask.isWorking) {
                    // This runs only when the last-period fetch is idle. It announces that the
                    // period has closed and asks for the next period, and the reply restarts the
                    // countdown in refreshData.
                    showCurrentPeriodEndAlert(info.getCurrentPeriodRealNumber() + "");
                    refreshManager.getCurrentPeriodInfo();
                }
            }
        };

    }

    /**
     * 初始化数据，获取当前期次信息
     */
    @Override
    public void initData() {
        // A new manager is made per initData call, and the current period is requested at once.
        refreshManager = new RefreshPeriodManager(this);
        refreshManager.getCurrentPeriodInfo();
        hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this, "had_showed_left_splide");
        if (!hadShowedLeftSplide) {
            // The first launch opens on the side panel (screen 0) until the first reply arrives.
            sl.setToScreen(0);
        }
    }

    /**
     * Ids 17 to 24 map to the eight bet views. Each view is made on first use and cached, so going
     * back to a play way reuses the same instance. Any other id leaves k3BetView as it was.
     */
    private void intiViewByPlayWayId(int playWayId) {
        switch (playWayId) {
            case 17:
                //和值玩法
                k3BetView = initHzView();
                break;
            case 18:
                //三同号复式玩法
                k3BetView = init3THView();
                break;
            case 19:
                //二同号单选玩法
                k3BetView = init2THDXView();
                break;
            case 20:
                //二同号复选玩法
                k3BetView = init2THFXView();
                break;
            case 21:
                //三不同号复式玩法
                k3BetView = init3BTHView();
                break;
            case 22:
                //二不同号复式玩法
                k3BetView = init2BTHView();
                break;
            case 23:
                //三不同号单式玩法
                k3BetView = init3BTH_DanView();
                break;
            case 24:
                //二不同号单式玩法
                k3BetView = init2BTH_DanView();
                break;
            default:
                break;
        }
        // The list is created with the field, so this always clears it and leaves exactly one view
        // in it.
        if (views != null) {
            views.clear();
        }
        // init() is called on every switch, including for cached views.
        views.add(k3BetView.init());
        refreshView();
    }

    /**
     * With no info yet, the history shows the adapter's default data. Otherwise the bet view, the
     * history, the marquee, the online count and the alarm footer are filled from info.
     */
    private void refreshView() {

        //刷新开奖列表
        if (k3AwardAdaper == null) {
            k3AwardAdaper = new K3AwardAdapter(this);
        }

        if (info == null) {
            k3AwardAdaper.setData(k3AwardAdaper.getDefaultDataList());
        } else {
            k3BetView.refreshYiLouView(info);
            k3AwardAdaper.setData(info.getResultList());
            marqueeTextManager.setMessages(info.getWinPeopleList());
            marqueeTextManager.startScoll();
            // Builds "在线" in white, the online count in #ffc600 and "人" in white as HTML, which
            // Html.fromHtml then turns into styled text.
            String tip = CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "在线") + CPBCharSequenceTool.getHtmlStrByColor("#ffc600", info.getZxNumber() + "") + CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "人");
            online_people_count_tv.setText(Html.fromHtml(tip));
            alarmView.setText(info.getAlarm(), 0xfff5f5f5);
        }
        if (viewAdapter == null) {
            //刷新玩法列表
            viewAdapter = new MyBetScrollListViewAdapter();
            viewAdapter.setViews(views);
            list_contain_gaopin.setAdapter(viewAdapter);
            // The footer is added only when the adapter is first created, so later refreshes do
            // not add it again.
            list_contain_gaopin.addFooterView(alarmView);
        } else {
            //刷新玩法列表
            viewAdapter.setViews(views);
            viewAdapter.notifyDataSetChanged();
        }

        listHistory.setAdapter(k3AwardAdaper);
        // Shows or hides the online info based on whether a bet can be placed now.
        handleIsShowOnLineInfo(isCanBet);
    }

    /**
     * 二不同号单式view
     *
     * @return
     */
    private K3BaseBetView init2BTH_DanView() {
        // Each init method below creates its view once, stores it in its field and returns the
        // cached instance after that.
        if (k3_2bthDanView == null) {
            k3_2bthDanView = new K3_2bthDanView(this);
        }
        return k3_2bthDanView;
    }

    /**
     * 三不同号单式view
     *
     * @return
     */
    private K3BaseBetView init3BTH_DanView() {
        if (k3_3bthDanView == null) {
            k3_3bthDanView = new K3_3bthDanView(this);
        }
        return k3_3bthDanView;
    }

    /**
     * 二不同号复式view
     *
     * @return
     */
    private K3BaseBetView init2BTHView() {
        if (k3_2bthView == null) {
            k3_2bthView = new K3_2bthView(this);
        }
        return k3_2bthView;
    }

    /**
     * 三不同号复式view
     *
     * @return
     */
    private K3BaseBetView init3BTHView() {
        if (k3_3bthView == null) {
            k3_3bthView = new K3_3bthView(this);
        }
        return k3_3bthView;
    }

    /**
     * 二同号单选view
     *
     * @return
     */
    private K3BaseBetView init2THDXView() {
        if (k3_2thdxView == null) {
            k3_2thdxView = new K3_2thdxView(this);
        }
        return k3_2thdxView;
    }

    /**
     * 二同号复选view
     *
     * @return
     */
    private K3BaseBetView init2THFXView() {
        if (k3_2thfxView == null) {
            k3_2thfxView = new K3_2thfxView(this);
        }
        return k3_2thfxView;
    }

    /**
     * 三同号复式View
     *
     * @return
     */
    private K3BaseBetView init3THView() {
        if (k3_3thView == null) {
            k3_3thView = new K3_3thView(this);
        }
        return k3_3thView;
    }

    /**
     * 和值view
     *
     * @return
     */
    private K3BaseBetView initHzView() {
        if (k3_hzView == null) {
            k3_hzView = new K3_hzView(this);
        }
        return k3_hzView;
    }

    @Override
    protected void onResume() {
        // A new shake listener is made on every resume and paused in onPause. A shake clears the
        // selection first and then has the view pick one random bet.
        shake = new ShakeListener(this);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                if (k3BetView != null) {
                    k3BetView.doClean();
                    k3BetView.doShake();
                    Toast.makeText(K3BettingActivity.this, "机选一注", Toast.LENGTH_SHORT).show();
                }
            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the listener created in the last onResume.
        shake.pause();
        super.onPause();
    }

    /**
     * 执行点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles the shared clicks first; then the K3 buttons are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.center_textview:
                //点击切换玩法按钮
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    mPop.showAsDropDown(v);
                }
                break;
            case R.id.buy_it:
                //点击投注按钮
                if (info == null) {
                    // Betting is blocked until a period info reply has parsed.
                    ToastManager.showShortToast(this, "请获取到最新期次信息后再试！");
                    return;
                }
                if (k3BetView != null) {
                    k3BetView.toBet();
                }
                break;
            case R.id.clear:
                //点击清空按钮
                if (k3BetView != null) {
                    k3BetView.doClean();
                }
                // Resets the count, the price, the revenue panel and the selection map after the
                // view is cleared.
                recoverState();
                break;
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Price is two per bet, so 3 bets show "3注" and "6".
     */
    private void calBetCount(HashMap<Integer, Vector<String>> map) {
        count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
        total_count.setText(count + "注");
        totalPriceTv.setText(count * 2 + "");
    }

    /**
     * Called with the current selection map. When a bet can be placed, it works out the count and
     * shows the revenue text; otherwise it shows zero bets and a zero price and hides the panel.
     */
    public void changeRevenuePanel(boolean isCanBet, HashMap<Integer, Vector<String>> map) {
        if (isCanBet) {
            calBetCount(map);
            String betInfo = RevenueInfoCreator.getInfo(map, lotteryType,
                    mBetItem.getPlayWayType(), count);
            revenue_panel.setVisibility(View.VISIBLE);
            tv_revenue.setText(betInfo);
        } else {
            total_count.setText(0 + "注");
            totalPriceTv.setText("0");
            revenue_panel.setVisibility(View.GONE);
        }
        handleIsShowOnLineInfo(isCanBet);
    }

    /**
     * 当玩法变换的时候，需要恢复这个状态
     */
    private void recoverState() {
        // Clears the shared selection map and isCanBet, so no selection from the old play way
        // carries over.
        isCanBet = false;
        total_count.setText(0 + "注");
        totalPriceTv.setText("0");
        revenue_panel.setVisibility(View.GONE);
        map.clear();
    }

    @Override
    public void playWayChange(boolean isLive, int playWay, String playWayName) {
        // BetItem gets the new play way before the view is rebuilt, so later bet counts use the
        // new type.
        mBetItem.setPlayWay(playWay);
        recoverState();
        intiViewByPlayWayId(playWay);
        // The title index is taken as playWay minus 17, so 17 gives 0 and 24 gives 7; this relies
        // on playWayNames being in id order from 17.
        mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWay - 16 - 1]);
        mPop.dismiss();
    }

    @Override
    public void refreshData(final RefreshTask task) {
        // A reply with status 0 is parsed into info and reported to the task. Any other status, or
        // an error, reports null.
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int seqid, int subClass, int status, Object returnObj) {
                dismissProgressDialog();
                if (status == 0) {
                    //请求成功
                    info = new K3PeriodInfo().parse(returnObj.toString());
                    boolean isSuccess = task.setSuccess(info);
                    // If the reply does not parse, the countdown is stopped and not started again.
                    if (info == null && countDownTimeManager != null)
                        countDownTimeManager.stopCountDown();
                    if (info != null && countDownTimeManager != null) {
                        countDownTimeManager.stopCountDown();
                        // The value is multiplied by 1000 with a step of 1000, so 90 becomes a
                        // 90000 ms countdown ticking each second.
                        long time = info.getNewMinute();
                        countDownTimeManager.setCountDownListener(countDownListener);
                        countDownTimeManager.startCountDown(time * 1000, 1000);
                    }
                    // The title and views are refreshed only when the task accepts the result.
                    if (isSuccess) {
                        latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距" + info.getCurrentPeriodShowNumber() + "期截止");
                        //拿到页面则刷新
                        refreshView();
                    }
                } else {
                    task.setSuccess(null);
                }

                // After the first reply of either kind, the side panel moves to screen 1 and the
                // flag is saved, so this happens only once.
                if (!hadShowedLeftSplide) {
                    sl.snapToScreenFirstTime(1);
                    PreferencesSaver.setBooleanAttr(K3BettingActivity.this, "had_showed_left_splide", true);
                    hadShowedLeftSplide = true;
                }

            }

            @Override
            public void handleError(int seqid, int errorCode, int status,
                                    Object returnObj) {
                dismissProgressDialog();
                task.setSuccess(null);
                if (!hadShowedLeftSplide) {
                    sl.snapToScreenFirstTime(1);
                    PreferencesSaver.setBooleanAttr(K3BettingActivity.this, "had_showed_left_splide", true);
                    hadShowedLeftSplide = true;
                }
            }
        };
        // Only the first request shows a progress dialog; the flag is then flipped so later
        // requests run without one.
        if (isFirstRequest) {
            showProgressDialog();
            isFirstRequest = !isFirstRequest;
        }
        // The request is identified by the type name for lotteryType, and its reply arrives in the
        // handler above.
        getService().doGetGaoPinPeriodInfo(handler, BetItem.getTypeNameByType(lotteryType));
    }

}
