/*
 * Runs a three-reel slot machine screen with a four-digit counter of remaining spins. Each
 * onResume clears the playing flag and fetches the counter, the online player count and the
 * marquee messages from the service. A tap on the mix button gets a prize level, from the server
 * when logged in or from a local draw in trial mode. startSlotMachine then lowers the counter in
 * login mode, starts sound and lamp effects, and has prizeResult scroll each reel by an amount
 * chosen to land on or miss its winning place. The reels run for 3, 6 and 9 seconds, and the
 * shared scroll listener opens the result screen when slot_3 finishes; the flags playing,
 * iswheelScrolling and isStop and the per-reel places index1 to index3 carry state between these
 * steps.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.atwice.NumWheelView;
import com.soldaro.newlottery.client.AbstractWheelAdapter;
import com.soldaro.newlottery.client.OnWheelChangedListener;
import com.soldaro.newlottery.client.OnWheelScrollListener;
import com.soldaro.newlottery.data.SlotMachineInfo;
import com.soldaro.newlottery.serializable.PlayResultInfo;
import com.soldaro.newlottery.tools.MarqueeTextManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.MarqueeText;
import com.soldaro.pay.view.WheelView;
import com.soldaro.system.SysTools;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fills in the SubBaseActivity hooks loadViewLayout, findView, initData, setListener and
 * onClickEvent, and adds its own lifecycle handling in onResume, onStop and onDestroy.
 */
public class SlotMachineAct extends SubBaseActivity {
    public static final int costScore = 200;
    /**
     * Values of playType: test plays from a local draw and never lowers the counter, login asks
     * the server for each result.
     */
    public static String PLAY_TYPE_TEST = "test";
    public static String PLAY_TYPE_LOGIN = "login";
    /**
     * Counter digit wheels with the units first: index 0 is wheel_count4 and index 3 is
     * wheel_count1, matching the right-to-left digit walk in calCount. onDestroy sets it to null.
     */
    private List<WheelView> countList;
    /**
     * Set in onStop and cleared at the end of onResume; while set, reel finish events skip sounds
     * and the result screen.
     */
    boolean isStop;
    private ImageView iv_voice_controller;
    /**
     * Raised when any reel starts scrolling and cleared when slot_3 finishes; loadSlotResultInfo
     * refuses a new spin while it is set.
     */
    private boolean iswheelScrolling = false;
    private Button mix;
    private ImageView iv_slot_start_left;
    private ImageView iv_slot_start_right;
    private ImageView iv_slot_bottom_left_dot;
    private ImageView iv_slot_bottom_right_dot;
    private ImageView iv_slot_bottom_line;
    private ImageView iv_slot_big_lamp;
    /**
     * initView sets this from checkLogin; requestInitData can later switch it to login, for
     * example after the user returns from LoginActivity, but nothing here sets it back to test.
     */
    private String playType = PLAY_TYPE_TEST;
    /**
     * Result of the current spin, parsed from the server or built by doTestPlay, and handed to the
     * result screen by jumpToResultPanel.
     */
    private PlayResultInfo info = null;
    /**
     * Raised in doLoginPlay and doTestPlay before anything else runs, so repeat taps during a
     * network request are dropped.
     */
    private boolean playing = false;
    /**
     * Shared by all three reels, so every reel's finish event arrives here and the reel id decides
     * what happens.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            iswheelScrolling = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            // After onStop the rest is skipped. If slot_3 finishes while stopped, the lamps stop
            // and iswheelScrolling is cleared, but no result screen opens.
            if (isStop) {
                if (wheel.getId() == R.id.slot_3) {
                    stopLampAnimation();
                    iswheelScrolling = false;
                }
                return;
            }

            // Played on each reel's finish, so it can sound up to three times per spin.
            if (isOpenVoice) {
                //老虎拉动的声音
                sm.playSound(getApplicationContext(), 2, 0);
            }

            //滚动老虎声音
            if (wheel.getId() == R.id.slot_2 && isOpenVoice) {
                sm.stop(1);
            }

            // slot_3 gets the longest scroll (9000 ms in prizeResult), so its finish marks the end
            // of the spin; new spins stay blocked by playing until onResume clears it after the
            // result screen.
            if (wheel.getId() == R.id.slot_3) {
                stopLampAnimation();
                jumpToResultPanel();
                iswheelScrolling = false;
            }
        }
    };
    private LinearLayout ll_slot_machine_bg;
    private RelativeLayout ll_slog_bg;
    private LinearLayout ll_bottom_channel;
    private ImageView iv_big_title;
    private MarqueeText tv_latest_win_people;
    private TextView tv_online_people;
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!iswheelScrolling) {
                int id = wheel.getId();
            }
        }
    };
    /**
     * 轮子剩余次数
     */
    private int remainCount = 0;

    private boolean isOpenVoice = true;

    /**
     * Winning place of each reel, kept in 0..imgCount-1. isWin compares landings against it and
     * resetPrizeIndex rebases it after every spin, so the values carry over between spins.
     */
    private int index1 = 3;
    private int index2 = 0;
    private int index3 = 4;
    /**
     * Number of places per reel used by all the modulus arithmetic in prizeResult, isWin and
     * resetPrizeIndex.
     */
    private int imgCount = 6;
    /**
     * Column chosen by the previous level-3 spin; -1 means none yet, which no draw of 1 to 3 can
     * match.
     */
    private int preTheThirdPrizeColum = -1;

    SoundManager sm;

    private MarqueeTextManager marqueeTextManager;

    @Override
    protected void loadViewLayout() {
        setContentView(com.soldaro.pay.R.layout.act_slot_machine);
    }

    @Override
    protected void findView() {
        ll_slog_bg = (RelativeLayout) findViewById(R.id.ll_slog_bg);
        ll_bottom_channel = (LinearLayout) findViewById(R.id.ll_bottom_channel);
        iv_big_title = (ImageView) findViewById(R.id.iv_big_title);
        tv_online_people = (TextView) findViewById(R.id.tv_online_people);
        // The title bitmap set here is released again in onDestroy.
        setViewBitmapBg(iv_big_title, com.soldaro.pay.R.drawable.slot_top_big_title);
        initView();
    }

    private void initView() {
        // Created before the counter wheels so initNumWheel results can be added in order.
        countList = new ArrayList<WheelView>();

        iv_voice_controller = (ImageView) findViewById(R.id.iv_voice_controller);

        initSounds();
        // The reels are scroll-only: initWheel disables touch, so only prizeResult moves them.
        initWheel(R.id.slot_1);
        initWheel(R.id.slot_2);
        initWheel(R.id.slot_3);
        // Added from wheel_count4 down so the list index equals the digit position counted from
        // the right.
        countList.add(initNumWheel(R.id.wheel_count4));
        countList.add(initNumWheel(R.id.wheel_count3));
        countList.add(initNumWheel(R.id.wheel_count2));
        countList.add(initNumWheel(R.id.wheel_count1));
        mix = (Button) findViewById(R.id.btn_mix);

        iv_slot_start_left = (ImageView) findViewById(R.id.iv_slot_start_left);
        iv_slot_start_right = (ImageView) findViewById(R.id.iv_slot_start_right);

        iv_slot_bottom_left_dot = (ImageView) findViewById(R.id.iv_slot_bottom_left_dot);
        iv_slot_bottom_right_dot = (ImageView) findViewById(R.id.iv_slot_bottom_right_dot);

        iv_slot_bottom_line = (ImageView) findViewById(R.id.iv_slot_bottom_line);

        iv_slot_big_lamp = (ImageView) findViewById(R.id.iv_slot_big_lamp);

        ll_slot_machine_bg = (LinearLayout) findViewById(R.id.ll_slot_machine_bg);
        tv_latest_win_people = (MarqueeText) findViewById(R.id.tv_latest_win_people);
        marqueeTextManager = new MarqueeTextManager(this, tv_latest_win_people);

        // Login state is read once here; the trial dialog shows only to users not logged in when
        // the screen is built.
        if (checkLogin()) {
            //登陆的时候
            playType = PLAY_TYPE_LOGIN;
        } else {
            //如果是没有登陆
            playType = PLAY_TYPE_TEST;
            showAlertDialog();//弹窗
        }
    }

    private boolean checkLogin() {
        return ((LotteryApplication) getApplication()).getHasLogin();
    }

    private void showAlertDialog() {

        // The first button opens LoginActivity and the second gets no listener of its own; a touch
        // outside does not close the dialog. A login made here takes effect when onResume calls
        // requestInitData again.
        DialogUtil.createDialog(this, -1, "您还未登录", "未登录只能试玩", "去登录", "先试玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(SlotMachineAct.this, LoginActivity.class);
                startActivity(intent);
            }
        }, null).setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        // The right title button shows the rule icon and opens the rules page through gotoHelp.
        ImageButton rightImageBtn = super.getRightImageBtn();
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setImageResource(com.soldaro.pay.R.drawable.slot_rule_icon);
        rightImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHelp();
            }
        });
    }

    private void gotoHelp() {
        String title = getString(com.soldaro.pay.R.string.slot_machine_rule);
        // The rules page lives under the service host and is shown in HelpWebViewActivity with the
        // localized title.
        String url = SysTools.getHostUrl() + "/mobile/tigerExplain.jsp";
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(this, HelpWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Called from every onResume, so the screen refreshes after returning from the result or login
     * screens. Both handlers close the progress dialog, and only status 0 with a body that parses
     * updates the view.
     */
    private void requestInitData() {
        TransactionHandler initDatahandler = new TransactionHandler() {
            @Override
            public void handleMessage(int reqType, int cacheculture, int statuscode, Object content) {
                dismissProgressDialog();
                if (statuscode == 0) {
                    String responseInfo = content.toString();
                    SlotMachineInfo info = SlotMachineInfo.parse(responseInfo);
                    if (info != null) {
                        setView(info);
                    }
                }
            }

            @Override
            public void handleError(int reqType, int cacheculture, int statuscode, Object content) {
                dismissProgressDialog();
            }
        };

        // Without login the session stays null; setView then forces the count to 0 anyway because
        // playType is test.
        String sessionId = null;
        if (checkLogin()) {
            playType = PLAY_TYPE_LOGIN;
            sessionId = LotteryApplication.getInstace().getCookieSecondTime();
        }
        showProgressDialog();
        getService().doGetSlotMachineData(initDatahandler, sessionId);
    }

    /**
     * A missing or non-numeric count falls back to 0, and test mode always shows 0; for example a
     * server value of "5" in trial mode still leaves the counter at 0000.
     */
    private void setView(SlotMachineInfo info) {
        String count_str = info.getCishu();
        try {
            remainCount = Integer.parseInt(count_str);
        } catch (Exception e) {
            e.printStackTrace();
            remainCount = 0;
        }

        if (playType.equals(PLAY_TYPE_TEST)) {
            remainCount = 0;
        }

        initCount(remainCount);

        // Appending an empty string turns the online count into text whatever type getTigerNumber
        // returns.
        tv_online_people.setText(info.getTigerNumber() + "");

//        设置跑马灯里面的广播信息
        if (marqueeTextManager != null) {
            marqueeTextManager.setMessages(info.getPrizeMessagesCs());
            marqueeTextManager.startScoll();
        }
    }

    /**
     * playing is cleared first and raised again only when the body parses, so an error, a non-zero
     * status or an unparsable reply lets the user tap again.
     */
    private void requestResult() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int reqType, int cacheculture, int statuscode, Object content) {
                dismissProgressDialog();
                playing = false;
                if (statuscode == 0) {
                    String responseInfo = content.toString();
                    info = PlayResultInfo.parse(responseInfo);
                    if (info != null) {
                        playing = true;
                        info.setPlayType(playType);
                        // Server level 1 is played as level 0, so the reels land with no winning
                        // reel; levels 2 and 3 keep their own layouts in prizeResult.
                        int winLevel = Integer.valueOf(info.getWinLevel());
                        if (winLevel == 1) {
                            winLevel = 0;
                        }
                        startSlotMachine(winLevel);
                    }
                }
            }

            @Override
            public void handleError(int reqType, int cacheculture, int statuscode, Object content) {
                dismissProgressDialog();
                playing = false;
            }
        };

        String sessionId = null;
        // The session id is sent only when logged in; otherwise the request goes out with null.
        if (checkLogin()) {
            sessionId = LotteryApplication.getInstace().getCookieSecondTime();
        }
        showProgressDialog();
        getService().doGetSlotMachinePlayResult(handler, sessionId);
    }

    @Override
    protected void setListener() {
        mix.setOnClickListener(this);
        iv_voice_controller.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        // The voice button swaps its icon to the state being entered and then flips isOpenVoice,
        // which gates every sound played here.
        switch (view.getId()) {
            case R.id.btn_mix:
                loadSlotResultInfo();
                break;
            case R.id.iv_voice_controller:
                if (isOpenVoice) {
                    iv_voice_controller.setImageResource(com.soldaro.pay.R.drawable.voice_close);
                } else {
                    iv_voice_controller.setImageResource(com.soldaro.pay.R.drawable.voice_open);
                }
                isOpenVoice = !isOpenVoice;
                break;
            default:
                break;
        }
    }

    /**
     * Each reel gets the image set matching its id, both shared listeners, wrap-around scrolling
     * and disabled touch.
     */
    private void initWheel(int id) {
        WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(getApplicationContext(), id));
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    /**
     * Starts SlotResultAct with the spin's info as the playResultInfo extra; only the scroll
     * listener calls this, once slot_3 stops.
     */
    protected void jumpToResultPanel() {
        Intent intent = new Intent(getApplicationContext(), SlotResultAct.class);
        intent.putExtra("playResultInfo", info);
        startActivity(intent);
    }

    /**
     * Counter wheels are cyclic and disabled, so only calCount changes their digits.
     */
    private NumWheelView initNumWheel(int id) {
        NumWheelView count = getNumWheel(id);
        count.setViewAdapter(new NumberAdapter(getApplicationContext()));
        count.setCyclic(true);
        count.setEnabled(false);
        return count;
    }

    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    private NumWheelView getNumWheel(int id) {
        return (NumWheelView) findViewById(id);
    }

    /**
     * Scrolls a reel by scrollValue items over duration milliseconds; prizeResult passes values
     * between -366 and -296.
     */
    private void mixWheel(int id, int duration, int scrollValue) {
        WheelView wheel = getWheel(id);
        wheel.scroll(scrollValue, duration);
    }

    @Override
    protected void onDestroy() {
        // Only the four counter wheels are in countList, so only they are stopped and detached
        // here; calCount checks for the null list left behind.
        sm.stop(1);
        for (int idx = 0; idx < countList.size(); idx++) {
            WheelView wheelView = countList.get(idx);
            wheelView.stopScrolling();
            wheelView.destroyDrawingCache();
            wheelView.removeScrollingListener(scrolledListener);
            wheelView.removeChangingListener(changedListener);
            wheelView.getViewAdapter();
        }

        countList = null;
        if (marqueeTextManager != null) {
            marqueeTextManager.stopScroll();
        }
        // Frees the view bitmaps of the background and title views before the base class tears
        // down.
        releaseViewBitmap(ll_slog_bg);
        releaseViewBitmap(iv_big_title);
        releaseViewBitmap(ll_bottom_channel);
        super.onDestroy();
    }

    /**
     * 加载声音
     */
    private void initSounds() {
        // sm must exist before onStop and onDestroy call sm.stop, so it is created during
        // initView.
        sm = SoundManager.getInstance(SlotMachineAct.this, 3);
    }

    private void startLampAnimation() {
        // The start lamps get an animation-list background, which the casts to AnimationDrawable
        // below and in stopLampAnimation need.
        iv_slot_start_left.setBackgroundResource(com.soldaro.pay.R.drawable.slot_lamp_animation);
        iv_slot_start_right.setBackgroundResource(com.soldaro.pay.R.drawable.slot_lamp_animation);

        AnimationDrawable animationDrawableLeft = (AnimationDrawable) iv_slot_start_left.getBackground();
        AnimationDrawable animationDrawableRight = (AnimationDrawable) iv_slot_start_right.getBackground();

        // Width and position are read at spin time, so they are 0 if the layout has not been
        // measured yet.
        int lineWidth = iv_slot_bottom_line.getWidth();
        int leftStartMargin = iv_slot_bottom_left_dot.getLeft();

        // An animation still attached to the big lamp is restarted instead of building a new one.
        Animation animation = iv_slot_big_lamp.getAnimation();
        if (animation == null) {
            animation = new AlphaAnimation(0.3f, 1f);
            animation.setDuration(200);
            animation.setRepeatMode(Animation.REVERSE);
            // REVERSE with 26 repeats gives 27 runs of 200 ms, so the lamp pulses from 0.3 to full
            // alpha for 5.4 s.
            animation.setRepeatCount(26);
        }
        iv_slot_big_lamp.startAnimation(animation);

        int xOrigin = Animation.ABSOLUTE;
        float xCurrentValueI = leftStartMargin;
        // The left dot's x offset sweeps from leftStartMargin to half the line width minus 10 px
        // beyond it; with a left of 20 and a width of 300 it goes from 20 to 160.
        float xCurrentValueII = leftStartMargin + lineWidth / 2 - 10;

        int yOrigin = Animation.ABSOLUTE;
        float yCurrentValueI = 0f;
        float yCurrentValueII = 0f;
        TranslateAnimation translateAnimationLeft = new TranslateAnimation(xOrigin, xCurrentValueI, xOrigin, xCurrentValueII, yOrigin, yCurrentValueI, yOrigin, yCurrentValueII);
        translateAnimationLeft.setDuration(500);
        translateAnimationLeft.setRepeatMode(Animation.REVERSE);
        // 13 repeats with REVERSE give 14 runs of 500 ms, 7 s of back-and-forth; the right dot
        // uses the same timing.
        translateAnimationLeft.setRepeatCount(13);

        // The right dot sweeps from the same start offset to minus (leftStartMargin + lineWidth /
        // 2 + 10); with 20 and 300 that is from 20 to -190.
        TranslateAnimation translateAnimationRight = new TranslateAnimation(xOrigin, xCurrentValueI, xOrigin, -(leftStartMargin + lineWidth / 2 + 10), yOrigin, yCurrentValueI, yOrigin, yCurrentValueII);
        translateAnimationRight.setDuration(500);
        translateAnimationRight.setRepeatMode(Animation.REVERSE);
        translateAnimationRight.setRepeatCount(13);

        iv_slot_bottom_left_dot.startAnimation(translateAnimationLeft);
        iv_slot_bottom_right_dot.startAnimation(translateAnimationRight);

        animationDrawableLeft.start();
        animationDrawableRight.start();
    }

    /**
     * Expects the animation-list backgrounds set by startLampAnimation; it stops them and puts the
     * lamp_n image back.
     */
    private void stopLampAnimation() {
        AnimationDrawable animationDrawableLeft = (AnimationDrawable) iv_slot_start_left.getBackground();
        AnimationDrawable animationDrawableRight = (AnimationDrawable) iv_slot_start_right.getBackground();

        animationDrawableLeft.stop();
        animationDrawableRight.stop();
        iv_slot_start_left.setBackgroundResource(com.soldaro.pay.R.drawable.lamp_n);
        iv_slot_start_right.setBackgroundResource(com.soldaro.pay.R.drawable.lamp_n);
    }

    /**
     * 开始转动老虎机
     *
     * @param prizeLevel 中奖等级
     */
    private void startSlotMachine(int prizeLevel) {

        // Only login play lowers the counter, after the server has already answered; 3 remaining
        // becomes 2 and the wheels show 0002.
        if (playType.equalsIgnoreCase(PLAY_TYPE_LOGIN)) {
            remainCount--;
            initCount(remainCount);
        }
        if (isOpenVoice) {
            sm.playSound(getApplicationContext(), 1, 3);
        }
        // Lamps start before the reels move; the scroll listener stops them when slot_3 finishes.
        startLampAnimation();
        prizeResult(prizeLevel);
    }

    /**
     * 显示剩余次数
     */
    private void calCount(int count) {
        // A negative count leaves the wheels showing what they had.
        if (count < 0) {
            return;
        }

        String countStr = "" + count;
        for (int index = 0; countList != null && index < countList.size(); index++) {
            WheelView wheelView = countList.get(index);
            if (wheelView != null) {
                // Digits are read from the right: for 37, index 0 takes 7, index 1 takes 3, and
                // indices 2 and 3 get a pos below 0 and show 0. Counts above 9999 show only their
                // last four digits.
                int pos = countStr.length() - index - 1;
                int currentIndex = pos >= 0 ? Integer.parseInt(countStr.charAt(pos) + "") : 0;
                wheelView.setCurrentItem(currentIndex, true);
            }
        }
    }

    /**
     * Java remainders of negative numbers are 0 or negative, so the landing places compared here
     * lie in -5..0 rather than 0..5.
     */
    private void prizeResult(int level) {
        // 每个轮子随机转动的格数
        int degreeX1 = (int) (Math.random() * 60) - 360;
        int degreeX2 = (int) (Math.random() * 60) - 360;
        int degreeX3 = (int) (Math.random() * 60) - 360;

        int collectRewardPlace1 = degreeX1 % imgCount;
        int collectRewardPlace2 = degreeX2 % imgCount;
        int collectRewardPlace3 = degreeX3 % imgCount;

        // With index1 = 3, isWin expects (3 - 6) % 6 = -3, so an amount of -333 counts as a win
        // for reel 1.
        boolean reward1 = isWin(index1, collectRewardPlace1);
        boolean reward2 = isWin(index2, collectRewardPlace2);
        boolean reward3 = isWin(index3, collectRewardPlace3);

        Random rand = new Random();

        // Levels other than 0 to 3 match no case and leave the random amounts as drawn, so the
        // reels land by chance.
        switch (level) {
            // 未中奖：避开中奖位置
            case 0:
                // Moving a winning amount by 1 to 5 items shifts its remainder to another of the
                // six places; -333 + 2 = -331 gives -1 instead of -3. Amounts stay at or below
                // -296, so remainders stay in -5..0.
                if (reward1) {
                    degreeX1 += rand.nextInt(5) + 1;
                }
                if (reward2) {
                    degreeX2 += rand.nextInt(5) + 1;
                }
                if (reward3) {
                    degreeX3 += rand.nextInt(5) + 1;
                }
                break;
            // 三个轮子都停在中奖位置
            case 1:
                if (!reward1) {
                    // index - imgCount - 360 always lands on the winning place: for index1 = 3 it
                    // is -363, and -363 % 6 = -3, the value isWin expects.
                    degreeX1 = index1 - imgCount - 360;
                }
                if (!reward2) {
                    degreeX2 = index2 - imgCount - 360;
                }
                if (!reward3) {
                    degreeX3 = index3 - imgCount - 360;
                }
                break;
            // 随机一列不中，另外两列中
            case 2:
                // prizeNo names the one reel forced to miss; the other two are set to land on
                // their places.
                int prizeNo = rand.nextInt(3) + 1;

                if (prizeNo == 1) {
                    if (reward1) {
                        degreeX1 += rand.nextInt(5) + 1;
                    }
                    degreeX2 = index2 - imgCount - 360;
                    degreeX3 = index3 - imgCount - 360;
                }

                if (prizeNo == 2) {
                    if (reward2) {
                        degreeX2 += rand.nextInt(5) + 1;
                    }
                    degreeX1 = index1 - imgCount - 360;
                    degreeX3 = index3 - imgCount - 360;
                }

                if (prizeNo == 3) {
                    if (reward3) {
                        degreeX3 += rand.nextInt(5) + 1;
                    }
                    degreeX2 = index2 - imgCount - 360;
                    degreeX1 = index1 - imgCount - 360;
                }
                break;
            // 随机一列中，另外两列不中
            case 3:
                // column names the one reel that lands on its place; the other two are pushed off
                // only if their random amounts happen to hit.
                int column = rand.nextInt(3) + 1;
                // If the drawn column matches the stored one, it is drawn again once. The stored
                // column is then updated to the column used.
                if (column == preTheThirdPrizeColum) {
                    column = rand.nextInt(3) + 1;
                }
                preTheThirdPrizeColum = column;

                if (column == 1) {
                    if (!reward1) {
                        degreeX1 = index1 - imgCount - 360;
                    }
                    if (reward2) {
                        degreeX2 += rand.nextInt(5) + 1;
                    }
                    if (reward3) {
                        degreeX3 += rand.nextInt(5) + 1;
                    }
                }
                if (column == 2) {
                    if (!reward2) {
                        degreeX2 = index2 - imgCount - 360;
                    }
                    if (reward1) {
                        degreeX1 += rand.nextInt(5) + 1;
                    }
                    if (reward3) {
                        degreeX3 += rand.nextInt(5) + 1;
                    }
                }
                if (column == 3) {
                    if (!reward3) {
                        degreeX3 = index3 - imgCount - 360;
                    }
                    if (reward1) {
                        degreeX1 += rand.nextInt(5) + 1;
                    }
                    if (reward2) {
                        degreeX2 += rand.nextInt(5) + 1;
                    }
                }
                break;
        }

        // Durations rise by reel, so slot_3 stops last, which the scroll listener relies on to end
        // the spin.
        mixWheel(R.id.slot_1, 3000, degreeX1);
        mixWheel(R.id.slot_2, 6000, degreeX2);
        mixWheel(R.id.slot_3, 9000, degreeX3);

        // Landing remainders, in -5..0, of the amounts just passed to the reels.
        int imgIndex1 = degreeX1 % imgCount;
        int imgIndex2 = degreeX2 % imgCount;
        int imgIndex3 = degreeX3 % imgCount;

        // Each winning place is rebased by its reel's landing for the next spin's isWin checks.
        index1 = resetPrizeIndex(index1, imgIndex1);
        index2 = resetPrizeIndex(index2, imgIndex2);
        index3 = resetPrizeIndex(index3, imgIndex3);
    }

    /**
     * (result - imgCount) % imgCount maps a place 0..5 into the same range as the landings: 0
     * gives 0, 1 gives -5, 3 gives -3, 5 gives -1.
     */
    private boolean isWin(int result, int collectRewardPlace) {
        boolean win = false;
        if ((result - imgCount) % imgCount == collectRewardPlace) {
            win = true;
        }
        return win;
    }

    /**
     * Subtracts the landing and wraps into 0..5: place 3 after a landing of -3 gives (3 + 3) % 6 =
     * 0, and place 0 after -5 gives 5.
     */
    private int resetPrizeIndex(int result, int place) {
        int results = (result - place) % imgCount;
        if (results < 0) {
            results = results + imgCount;
        }
        result = results;

        return result;
    }

    /**
     * At most one spin per visit. playing is set when a spin starts and cleared in onResume, i.e.
     * after returning from the result screen, or when the play request fails.
     */
    private void loadSlotResultInfo() {
        if (playing) {
            return;
        }
        // A spin still in motion gets a toast instead of a new request.
        if (iswheelScrolling) {
            ToastManager.showShortToast(getApplicationContext(), "请不要太急，上一次结果还没出来哦~");
            return;
        }
        if (playType.equals(PLAY_TYPE_TEST)) {
            /**
             * 代表试玩
             */
            doTestPlay();
        } else if (playType.equals(PLAY_TYPE_LOGIN)) {
            // Login play with no spins left stops here before any request; test play has no such
            // limit.
            if (remainCount <= 0) {
                ToastManager.showShortToast(this, "您今天的次数已用完！");
                return;
            }
            doLoginPlay();
        }
    }

    private void doLoginPlay() {
        playing = true;
        // The server decides the level; startSlotMachine runs only from the success handler.
        requestResult();
    }

    /**
     * 试玩：本地随机生成结果
     */
    private void doTestPlay() {
        playing = true;

        // rand ends in 2..21 with 20 equal values; 2 and 3 give levels 2 and 3 with a prize, each
        // 1 in 20, and every other value gives level 0 without one.
        int rand = (int) (Math.random() * 20);
        int level = 0;
        rand += 2;
        switch (rand) {
            case 2:
            case 3:
                level = rand;
                //                是否中奖
                boolean prize = true;
                info = new PlayResultInfo();
                info.setPrize(prize);
                break;
            default:
                boolean prize_0 = false;
                level = 0;
                info = new PlayResultInfo();
                info.setPrize(prize_0);
                break;
        }

        // The level is stored as a string, the same form requestResult reads back with
        // Integer.valueOf.
        info.setWinLevel(level + "");
        info.setPrizeLevel("$￥");
        info.setPlayType(playType);
        startSlotMachine(level);
    }

    @Override
    protected void onResume() {
        // Every return to the screen, including from SlotResultAct, unlocks playing and reloads
        // the data; isStop is cleared last so finish events count again.
        playing = false;
        requestInitData();
        super.onResume();
        isStop = false;
    }

    private void initCount(int count) {
        calCount(count);
    }

    @Override
    protected void onStop() {
        // A reel that finishes after this point only stops the lamps and clears iswheelScrolling.
        super.onStop();
        isStop = true;
        sm.stop(1);
    }

    /**
     * 图片滚动适配器
     */
    private class NumberAdapter extends AbstractWheelAdapter {
        // Image size
        final int IMAGE_WIDTH = 16;
        final int IMAGE_HEIGHT = 25;

        // Layout params
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Context
        private Context context;
        // Images array
        public List<SoftReference<Bitmap>> images;

        /**
         * Constructor
         */
        public NumberAdapter(Context context) {
            // Decodes every digit image up front and holds each through a SoftReference, so the
            // collector may drop them under memory pressure; getItem reloads any that are gone.
            this.context = context;
            images = new ArrayList<SoftReference<Bitmap>>(Constants.items.length);

            for (int id : Constants.items) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        /**
         * Loads image from resources
         */
        private Bitmap loadImage(int id) {
            Bitmap bitmap = decodeResource(context.getResources(), id);
            // Counter digits are scaled to 16 x 25 px before the decoded source bitmap is
            // recycled.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);
            bitmap.recycle();

            return scaled;
        }

        private Bitmap decodeResource(Resources r, int id) {

            TypedValue value = new TypedValue();
            r.getValue(id, value, true);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Setting the target density to the resource's own density keeps BitmapFactory from
            // scaling for the screen, so the bitmap keeps the file's pixel size.
            opts.inTargetDensity = value.density;

            return BitmapFactory.decodeResource(r, id, opts);

        }

        @Override
        public int getItemsCount() {
            return Constants.items.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ImageView img;
            // A recycled view is reused as an ImageView, so the wheel must hand back only views
            // made here.
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);

            SoftReference<Bitmap> bitmapRef = images.get(index);
            Bitmap bitmap = bitmapRef.get();
            // A reference cleared by the collector is reloaded and stored back so later calls
            // reuse it.
            if (bitmap == null) {
                bitmap = loadImage(Constants.items[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }

            img.setImageBitmap(bitmap);

            return img;
        }
    }

    /**
     * 图片滚动适配器
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {

        private int[] imgIds = null;
        // Layout params
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Context
        private Context context;
        // Images array
        public List<SoftReference<Bitmap>> images;

        /**
         * Constructor
         */

        public SlotMachineAdapter(Context context, int viewId) {
            // viewId must be one of slot_1, slot_2 or slot_3; for any other id imgIds stays null
            // and the loop below cannot run.
            this.context = context;
            images = new ArrayList<SoftReference<Bitmap>>(6);

            if (viewId == R.id.slot_1) {
                this.imgIds = Constants.items1;
            } else if (viewId == R.id.slot_2) {
                this.imgIds = Constants.items2;
            } else if (viewId == R.id.slot_3) {
                this.imgIds = Constants.items3;
            }

            for (int id : imgIds) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        /**
         * Loads image from resources
         */
        private Bitmap loadImage(int id) {
            // Unlike the counter adapter, reel images are not rescaled and keep their decoded
            // size.
            return decodeResource(context.getResources(), id);
        }

        private Bitmap decodeResource(Resources r, int id) {

            TypedValue value = new TypedValue();
            r.getValue(id, value, true);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = value.density;

            return BitmapFactory.decodeResource(r, id, opts);

        }

        @Override
        public int getItemsCount() {
            // The item count comes from the chosen set, while prizeResult's arithmetic treats each
            // reel as imgCount = 6 places.
            return imgIds.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ImageView img;
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);

            // Same reload-on-demand rule as the counter adapter: a cleared reference is decoded
            // again and replaced in the list.
            SoftReference<Bitmap> bitmapRef = images.get(index);
            Bitmap bitmap = bitmapRef.get();
            if (bitmap == null) {
                bitmap = loadImage(imgIds[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }
            img.setImageBitmap(bitmap);

            return img;
        }
    }
}
