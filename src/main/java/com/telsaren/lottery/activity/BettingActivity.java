/*
 * Runs a lottery betting screen: the user picks balls on one or more ball panels, sees the bet
 * count and price, and either saves the bet or goes on to a confirmation screen. onCreate reads
 * the lottery and play way from the intent and asks the service for period data. The reply handler
 * fills the award history and then builds the title popup and ball panels through intiView. Each
 * ball change flows through ballChange, which resolves conflicting picks, rebuilds the per-panel
 * selection map and recomputes the count. The buy button turns that map into save and show strings
 * for CaipiaoDao.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.BallView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardItem;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.GenRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Listens to its own buttons, to play-way choices from the popup and to ball selection changes
 * from every BallView. mBallView stays null until the first period reply or error arrives, so
 * handlers that touch the panels check for null first.
 */
public class BettingActivity extends BettingBaseActivity
        implements View.OnClickListener, PlayWayView.IPlayWayChangeCallBack, BallView.IBallSelChangeCallBack {

    private static final String TAG = "BettingActivity-";
    private Context mContext;
    private String lotteryName;

    /**
     * Row id passed in as "_id"; used only to update an existing saved bet when isFinish is set
     * and saveNum is not null.
     */
    private int _ID;

    private TextView mTitleTv;
    private ImageView mTriangleTv;
    private ShakeListener shake;
    private Vibrator vib = null;
    private ImageView btn_clear;
    private Button btn_buy;
    private TextView total_count;
    private TextView totalPriceTv;
    private RadioGroup rgGroup;
    private RadioGroup rgGroupNumber;
    private RadioButton rbDanMa;
    private RadioButton rbTuoMa;
    private RadioButton rbMiss;
    private RadioButton rbHot;

    /**
     * One BallView per sub item of mBetItem, in the same order as bet_panel's children; the array
     * index is the "item" used by ballChange and setSameBall.
     */
    private BallView [] mBallView  ;

    private PlayWayView mPlayWayView;
    private LinearLayout bet_panel;

    /**
     * Selected ball strings keyed by panel index, rebuilt on every count calculation and handed to
     * ALG and GenRandom when buying.
     */
    private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
    private PopupWindow mPop;
    private String appStr = "";
    /**
     * Bet count from the last calculation; the price shown is twice this value, and buying is
     * refused above 10000 (a price of 20000).
     */
    private int count;
    /**
     * Set by any ball change and cleared when a panel reports it cannot bet, on clear, and on
     * play-way change; buying needs it true together with a positive count.
     */
    private boolean isCanBet = false;
    private BetItem mBetItem;
    private RelativeLayout revenue_panel;
    /**
     * Previously saved number string from the "SAVE_NUM" extra; when present, initBallData parses
     * it back into panel selections, and on buy it decides between insert and update.
     */
    private String saveNum = null;
    private boolean isAddZero = false;
    /**
     * From the "FINISH" extra: when true, buying stores the bet and returns RESULT_OK instead of
     * opening BetOkActivity.
     */
    private boolean isFinish = false;

    // 期号信息
    private TextView tv_this;
    private TextView prev;
    private TextView tv_time;
    private TextView guncun_tv;
    private LinearLayout awardLinear;
    private LinearLayout award_panel;
    /**
     * Position of the current play way inside playWayIds and playWayNames, used for the title and
     * the popup's initial selection.
     */
    private int playWayIndex ;
    private String[] playWayNames ;
    private int[] playWayIds;
    private int playSplitIndex;
    /**
     * Per-ball numbers from the period's miss or hot data, filled only for lottery type 10 by
     * getRateStrs.
     */
    private String[] rateStrs;
    /**
     * The five award history rows View01 to View05, in display order; the period reply fills at
     * most this many.
     */
    private ArrayList<View> mTList = new ArrayList<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_activity);
        mContext = this;
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // lotteryType and playWayType are not declared here, so they are fields of
        // BettingBaseActivity that this screen sets from the intent.
        saveNum = getIntent().getStringExtra("SAVE_NUM");
        _ID     = getIntent().getIntExtra("_id", -1);
        isFinish= getIntent().getBooleanExtra("FINISH",false);
        lotteryType = getIntent().getIntExtra("lottery_type", -1);
        playWayType = getIntent().getIntExtra("playway_type", -1);

        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        isAddZero   = BetItem.getNeedAddZeroByType(lotteryType);
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);

        // A missing "playway_type" extra falls back to the lottery's first play way, so
        // playWayType always holds a real id before initBallData compares it.
        if (playWayType == -1 ) {
            playWayType = playWayIds[0];
            mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
        } else {
            mBetItem = new BetItem(this, lotteryType, playWayType);
        }

        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

        // The award panel views must exist before initData, since the period reply writes into
        // tv_this, tv_time, prev and mTList.
        initAwardPanel();
        setTitleLeftButtonVisibility(true);
        mTitleTv = getCenterTextView();

        btn_clear = (ImageView)findViewById(R.id.clear);
        btn_buy = (Button)findViewById(R.id.buy_it);

        mTriangleTv = (ImageView)findViewById(R.id.center_textview_image);
        total_count = (TextView)findViewById(R.id.total_count);
        totalPriceTv = (TextView)findViewById(R.id.total_price);

        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rgGroupNumber = (RadioGroup) findViewById(R.id.rg_group_number);
        rbDanMa = (RadioButton) findViewById(R.id.rb_danma);
        rbTuoMa = (RadioButton) findViewById(R.id.rb_tuoma);
        rbMiss = (RadioButton) findViewById(R.id.rb_miss);
        rbHot = (RadioButton) findViewById(R.id.rb_hot);

        mTitleTv.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        revenue_panel = (RelativeLayout) findViewById(R.id.revenue_panel);
        revenue_panel.setVisibility(View.GONE);

        bet_panel = (LinearLayout) findViewById(R.id.bet_panel);
        // Ball panels are not built here; they are built when the period request answers, through
        // either handleMessage or handleError.
        initData();
    }

    private void initData() {
        getService().doGetPeriodNumber(getPeriodHandler, lotteryType);
    }

    /**
     * Lets only the first period reply compute rateStrs directly; later changes come from the
     * miss/hot radio listener.
     */
    private boolean isFirst = true ;
    private PeriodInfo mPeriodInfo;
    /**
     * Receives the period request result: parses PeriodInfo, sets up the type-10 miss/hot switch,
     * fills the current period, latest result, pool and up to five history rows. It then always
     * calls intiView, so a second reply, such as the one asked for from the buy button, rebuilds
     * the title popup and all ball panels.
     */
    private TransactionHandler getPeriodHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            dismissProgressDialog();
            mPeriodInfo = PeriodInfo.getPeriodInfo(lotteryType, obj.toString());

            try {
                if (lotteryType == 10){
                    rgGroupNumber.setVisibility(View.VISIBLE);
                    // The button is checked before the listener below is set, so this first check
                    // does not fire the listener.
                    rbMiss.setChecked(true);
                    final PeriodInfo.MissHot mh = mPeriodInfo.getMissHot();
                    if(rbMiss.isChecked() && isFirst){
                        rateStrs = getRateStrs(mh, 0);
                        isFirst = false ;
                    }
                    // Switching between miss and hot recomputes rateStrs and rebuilds panel 0 so
                    // it shows the new numbers, keeping the current mode: plain when rgGroup is
                    // hidden, otherwise the dan mode (type 1) or tuo mode (type 2) that intiView's
                    // listener also uses.
                    rgGroupNumber.setOnCheckedChangeListener((RadioGroup group,  int checkedId) -> {
                        if(checkedId == R.id.rb_miss){
                            rateStrs = getRateStrs(mh, 0);
                            ToastManager.showShortToast(BettingActivity.this,
                                    "指此号码自上次开出至本期未出现的次数");
                        } else {
                            rateStrs = getRateStrs(mh, 1);
                            ToastManager.showShortToast(BettingActivity.this,
                                    "指此号码近20期出现的次数");
                        }
                        BetItem.SubBetItem subItem = mBetItem.getSubBetItem()[0];

                        if (rgGroup.getVisibility() == View.GONE){
                            mBallView[0].initView(0, subItem.getBallCount(),
                                    subItem.getAtLeastSelCount(), subItem.getAtMostSelCount(), mBetItem.getBallColors()[0], false,
                                    subItem.getBallStrs(),rateStrs, lotteryType);
                        } else {
                            if (rbDanMa.isChecked()) {
                                mBallView[0].initView(0,
                                        subItem.getBallCount(),
                                        subItem.getAtLeastSelCount(),
                                        subItem.getAtMostSelCount(), false, false,
                                        subItem.getBallStrs(),rateStrs, 1,lotteryType);
                            } else {
                                // Tuo mode lets the user pick anywhere from 1 up to every ball on
                                // the panel.
                                mBallView[0].initView(0,
                                        subItem.getBallCount(),
                                        1,
                                        subItem.getBallCount(), true, false,
                                        subItem.getBallStrs(),rateStrs, 2,lotteryType);
                            }
                        }
                    });
                }
                mPeriodInfo.setCurTime(System.currentTimeMillis());
                // The now-period string is split on "#", and its third field is shown as the time;
                // fewer than three fields throws and lands in the catch below.
                String[] periods = mPeriodInfo.getNowPeriod().split("#");
                tv_this.setText("当前 " + mPeriodInfo.getperiodNumber() + " 期");
                tv_time.setText(periods[2]);
                ArrayList<AwardItem > mList = mPeriodInfo.getAwardList();

                if (mList != null ){
                    int size = mList.size();
                    // The latest result and its prize pool come from the first award entry; the
                    // history rows then take entries 0 to 4.
                    prev.setText(Html.fromHtml(convertText(mList.get(0).result)));
                    guncun_tv.setText("滚存：" + mList.get(0).prizePool);
                    for (int i = 0 ; (i <size) && (i < 5 ); i ++ ){

                        ViewGroup childLayout = (ViewGroup)mTList.get(i);
                        ((TextView)childLayout.getChildAt(0)).setText(mList.get(i).periodNumber + " 期");
                        // For type 10, a plain comma-separated result is spaced out with a line
                        // break after the tenth number; results starting with "<" already carry
                        // markup and go through convertText.
                        if (lotteryType == 10 && !mList.get(i).result.startsWith("<")){
                            String [] awardStr = mList.get(i).result.split("\\,");
                            StringBuffer buffer = new StringBuffer();
                            for (int j = 0 ; j < awardStr.length ; j ++ ){
                                buffer.append(awardStr[j] + " ");
                                if(j==9)
                                    buffer.append("\r\n");
                            }
                            ((TextView)childLayout.getChildAt(1)).setText(buffer.toString());
                        } else {
                            ((TextView)childLayout.getChildAt(1)).setText(Html.fromHtml(convertText(mList.get(i).result)));
                        }

                        // Type 6 also shows the third child of each row, filled only when the
                        // entry has a non-blank test result.
                        if (lotteryType == 6){
                            String testResult = mList.get(i).testResult;
                            childLayout.getChildAt(2).setVisibility(View.VISIBLE);
                            if (testResult != null && !testResult.trim().equals("")){
                                ((TextView)childLayout.getChildAt(2)).setText("试机号："+convertText(testResult));
                            }
                        }
                    }
                }
            } catch (Exception e)  {
                e.printStackTrace();
                ToastManager.showLongToast(mContext, "数据获取错误！");
                award_panel.setClickable(false);
            }

            intiView();
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            dismissProgressDialog();
            Toast.makeText(BettingActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
            // Builds the panels only once; a later failed retry leaves the current panels and
            // selections alone.
            if (mBallView == null) {
                intiView();
            }
        }
    };

    /**
     * Builds type-10 rate strings from the miss (flag 0) or hot (flag 1) list, adding a leading
     * space to each occurrence of the maximum's text and appending "m" or "h" as the last entry.
     * Example: miss "0,3,7" with max 7 gives "0,3, 7,m", split into "0", "3", " 7", "m".
     */
    private String[] getRateStrs(PeriodInfo.MissHot mh ,int flag){
        String items = "";
        String itemsTmp = "";
        if (flag == 0){
            items =  mh.getMiss() + "," + "m";
            itemsTmp =  "" + mh.getMissMax();
            items = items.replace(itemsTmp, " " + itemsTmp);
        } else {
            items =  mh.getHot() + "," + "h";
            itemsTmp =  "" + mh.getHostMax();
            items = items.replace(itemsTmp, " " + itemsTmp);
        }

        String [] rs = items.split(",");
        return rs;
    }

    /**
     * Turns a comma-separated draw result into space-separated two-digit numbers with HTML font
     * tags. Type 0 colors the last number and type 1 the last two. Example for type 0: "1,5,12,3"
     * becomes "01 05 12 <FONT COLOR=BLUE>03</FONT> "; the tagged entry is already longer than two
     * characters, so the loop adds no second zero.
     */
    private String convertText(String text){
        String [] awardStr = text.split("\\,");
        if(lotteryType  == 0){
            if (awardStr[awardStr.length -1 ].length() < 2)
                awardStr[awardStr.length -1] =  "0" + awardStr[awardStr.length -1];
            awardStr[awardStr.length -1] = "<FONT COLOR=BLUE>" + awardStr[awardStr.length -1] + "</FONT>";
        } else if(lotteryType  == 1) {
            // For type 1 the padded entries also get a trailing space before tagging, so they end
            // with a double space once the loop appends its own.
            if (awardStr[awardStr.length -1 ].length() < 2)
                awardStr[awardStr.length -1] = "0" + awardStr[awardStr.length -1] + " ";
            if (awardStr[awardStr.length -2 ].length() < 2)
                awardStr[awardStr.length -2] = "0" + awardStr[awardStr.length -2] + " ";
            awardStr[awardStr.length -1] = "<FONT COLOR=BLUE>" + awardStr[awardStr.length -1] + "</FONT>";
            awardStr[awardStr.length -2] = "<FONT COLOR=BLUE>" + awardStr[awardStr.length -2] + "</FONT>";
        }

        String temp = "";
        for (int j = 0 ; j < awardStr.length ; j ++ ){
            if (awardStr[j].length() < 2 )
                temp += "0" + awardStr[j] + " ";
            else
                temp += awardStr [j ]+ " ";

        }
        return temp;
    }

    @Override
    protected void onResume() {
        // A new listener is made on each resume and paused in onPause, so shaking only works while
        // the screen is in front.
        shake = new ShakeListener(this);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Shaking fills every panel with a random, non-repeating pick of its minimum ball
                // count, but only once the panels exist and the play way allows random picks.
                if (mBetItem.isCanRandomSel() && mBallView != null) {
                    vib.vibrate(100);
                    try {
                        for (int i = 0; i < mBallView.length; i++) {
                            int[] num = GenRandom.genNotRepeatNum(mBallView[i].getAtLeastCount(),
                                    mBallView[i].getAllBallCount());
                            mBallView[i].setRandom(num);
                            mBallView[i].setExceedPrice(false, 1);
                        }
                    } catch (GenRandom.TargetMinException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        shake.pause();
        super.onPause();
    }

    /**
     * Sets the title, builds the play-way popup when there is more than one play way, creates the
     * ball panels, restores any saved numbers, and then sets the dan/tuo radio listener. The order
     * matters: initBallData writes into the mBallView array that initBallView has just created.
     */
    private void intiView() {

        if (lotteryType == 10){
            mTitleTv.setText(playWayNames[playWayIndex]);
        } else {
            mTitleTv.setText(lotteryName + "-" + playWayNames[playWayIndex]);
        }
        // With a single play way the title is not clickable and mPop stays null. A
        // center_textview click while mPop is null, as before the period reply, does nothing.
        if (playWayNames.length == 1) {
            mTriangleTv.setVisibility(View.GONE);
            mTitleTv.setClickable(false);
        } else {
            mTriangleTv.setVisibility(View.VISIBLE);
            mTitleTv.setClickable(true);
            View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
            mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);
            if (lotteryType == 10){
                mPlayWayView.initKl8View(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
            } else {
                mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
            }
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(this);
            mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
            mPop.setFocusable(true);
        }
        initBallView();
        initBallData();

        // Switching between dan and tuo mode only rebuilds panel 0, using the same arguments as
        // the period handler's miss/hot listener.
        rgGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId)->{
            BetItem.SubBetItem subItem = mBetItem.getSubBetItem()[0];
            if (checkedId == R.id.rb_danma){
                mBallView[0].initView(0,
                        subItem.getBallCount(),
                        subItem.getAtLeastSelCount(),
                        subItem.getAtMostSelCount(), false, false,
                        subItem.getBallStrs(),rateStrs, 1,lotteryType);
            } else {
                mBallView[0].initView(0,
                        subItem.getBallCount(),
                        1,
                        subItem.getBallCount(), true, false,
                        subItem.getBallStrs(),rateStrs, 2,lotteryType);
            }
        });
    }

    /**
     * Binds the award panel's text views and its five history rows; the panel tag starts false and
     * is flipped on each click in onClick.
     */
    private void initAwardPanel() {
        award_panel = (LinearLayout)findViewById(R.id.award_panel);
        tv_time = (TextView) award_panel.findViewById(R.id.tv_time);
        tv_this = (TextView) award_panel.findViewById(R.id.tv_this);
        prev = (TextView) award_panel.findViewById(R.id.prev);
        guncun_tv = (TextView) award_panel.findViewById(R.id.guncun_tv);
        award_panel.setTag(false);
        award_panel.setOnClickListener(this);

        awardLinear = (LinearLayout) award_panel.findViewById(R.id.award_linear);
        mTList.add(awardLinear.findViewById(R.id.View01));
        mTList.add(awardLinear.findViewById(R.id.View02));
        mTList.add(awardLinear.findViewById(R.id.View03));
        mTList.add(awardLinear.findViewById(R.id.View04));
        mTList.add(awardLinear.findViewById(R.id.View05));

    }


    /**
     * Parses saveNum back into panel selections. The part after the first ":" holds the numbers;
     * without a colon, only type 10 play ways up to 20 give text, by turning double-space gaps
     * into commas. The separator between panels depends on lottery and play way. Example in the
     * default branch: "x:01,02|03" gives sections "01,02" and "03", so panel 0 gets 01 and 02 and
     * panel 1 gets 03.
     */
    private void initBallData() {
        if (saveNum != null && !saveNum.equals("")) {
            int index = saveNum.indexOf(":");
            String temp = "";
            if (index > 0) {
                temp = saveNum.substring(index + 1);

            } else {
                if (lotteryType == 10 && mBetItem.getPlayWayType() <= 20){
                    StringBuffer buffer = new StringBuffer();
                    String [] numbers = saveNum.split("  ");
                    for( int k = 0, len=numbers.length ; k< len; k++){
                        buffer.append(numbers[k] + ",");
                    }
                    temp = buffer.toString();
                }
            }

            String[] str;
            if (lotteryType == 5
                    || lotteryType == 6
                    || lotteryType == 2 || lotteryType == 3) {
                // These lottery types keep panels apart with "-", and each section is then split
                // on commas below.
                str = temp.split("\\-");
                PalLog.d(TAG, " tempStrs:" + str[0]);

            } else if ((lotteryType == 0 && playWayType == 2)
                    || (lotteryType == 4 && playWayType == 6)) {

                // Here ";" also separates panels, so it is turned into "|" before the split.
                String result = temp.replaceAll(";", "\\|");
                PalLog.d(TAG, " result:" + result);
                str = result.split("\\|");
            } else if(lotteryType == 1 && playWayType == 3) {
                String result = temp.replaceAll(";", "\\|");
                PalLog.d(TAG, " result:" + result);
                str = result.split("\\|");

                // For type 1 play way 3, the saved order of sections 1 and 2 differs from the
                // panel order, so they are swapped before filling.
                String tm = str[1];
                str[1] = str[2];
                str[2] = tm;
            } else if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {

                // Type 10 play ways above 20 use a space-separated form: the first token is
                // skipped and each ")" ends a group. The groups go to panel 0's setKl8DtRandom,
                // and the method returns without the shared loop.
                String[] sSF = saveNum.split(" ");
                StringBuffer buffer = new StringBuffer();
                for (int i = 1; i < sSF.length; i++) {
                    if (!sSF[i].equals(")"))
                        buffer.append(sSF[i]+" ");
                    else
                        buffer.append("-");
                }
                str = buffer.toString().split("-");
                mBallView[0].setKl8DtRandom(str);
                return;
            } else {
                // Default form: "-" inside a section becomes a comma and panels are separated by
                // "|".
                String result = temp.replaceAll("-", ",");
                PalLog.d(TAG, " result:" + result);
                str = result.split("\\|");
            }

            // Section i fills panel i, so a saved string needs no more sections than there are
            // panels.
            for (int i = 0; i < str.length; i++) {
                PalLog.d(TAG, "str :" + str[i]);
                String[] num = str[i].split(",");
                mBallView[i].setRandom(num);
            }
        }
    }

    /**
     * Replaces every bet panel with fresh inflated views, one per sub item of the current play
     * way. Each panel's hint row, left label and dan/tuo switch follow the sub item's flags and
     * getLeftStrs, and each panel reports changes back to ballChange.
     */
    private void initBallView() {
        bet_panel.removeAllViews();
        mBallView = new BallView[mBetItem.getItemCount()];
        for (int i = 0; i < mBetItem.getItemCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.bet_item, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
            TextView left = (TextView) view.findViewById(R.id.choose_indicator);
            LinearLayout linear = (LinearLayout) view.findViewById(R.id.bet_item_hint_panel);
            TextView text01 = (TextView) view.findViewById(R.id.hint);
            TextView text02 = (TextView) view.findViewById(R.id.hint2);

            mBallView[i] = (BallView) view.findViewById(R.id.choose_panel);
            BetItem.SubBetItem subItem = mBetItem.getSubBetItem()[i];

            // With neither hint shown, type 10 shows the dan/tuo switch and resets it to dan; any
            // panel with a hint hides the switch.
            if (!subItem.getisLeftTvShow() && !subItem.getisShapeTvShow()) {
                linear.setVisibility(View.GONE);
                if (lotteryType == 10){
                    rbDanMa.setChecked(true);
                    rbTuoMa.setChecked(false);
                    rgGroup.setVisibility(View.VISIBLE);
                }
            } else {
                rgGroup.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                if (subItem.getisLeftTvShow()) {
                    text01.setVisibility(View.VISIBLE);
                    text01.setText(subItem.getHintStr());
                } else {
                    text01.setVisibility(View.GONE);
                }
                if (subItem.getisShapeTvShow()) {
                    text02.setVisibility(View.VISIBLE);
                } else {
                    text02.setVisibility(View.GONE);
                }
            }

            // Without left labels, the switch's visibility just set above picks the setup: plain
            // panels when it is hidden (type 10 uses rateStrs from the period data), dan mode when
            // it is shown and dan is checked.
            if (mBetItem.getLeftStrs() == null) {
                layout.setVisibility(View.GONE);
                if (rgGroup.getVisibility() == View.GONE) {
                    if (lotteryType == 10){
                        mBallView[i].initView(i, subItem.getBallCount(),
                                subItem.getAtLeastSelCount(), subItem.getAtMostSelCount(), mBetItem.getBallColors()[i], false,
                                subItem.getBallStrs(),rateStrs, lotteryType);
                    } else {
                        mBallView[i].initView(i, subItem.getBallCount(),
                                subItem.getAtLeastSelCount(), subItem.getAtMostSelCount(), mBetItem.getBallColors()[i], false,
                                subItem.getBallStrs(),subItem.getRateStrs(), lotteryType);
                    }

                } else if (rbDanMa.isChecked()) {
                    mBallView[i].initView(i,
                            subItem.getBallCount(),
                            subItem.getAtLeastSelCount(),
                            subItem.getAtMostSelCount(), false, false,
                            subItem.getBallStrs(),rateStrs, 1,lotteryType);
                }
            } else {
                // With left labels, each panel shows its own label and is set up with the sub
                // item's own rate strings.
                layout.setVisibility(View.VISIBLE);
                left.setText(mBetItem.getLeftStrs()[i]);
                mBallView[i].initView(i, subItem.getBallCount(),
                        subItem.getAtLeastSelCount(), subItem.getAtMostSelCount(), mBetItem.getBallColors()[i], true,
                        subItem.getBallStrs(),subItem.getRateStrs(), lotteryType);
            }

            mBallView[i].setOnBallChangeListener(this);
            bet_panel.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // Toggles the play-way popup under the title.
            case R.id.center_textview:
                if (mPop == null) {
                    break;
                }
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    mPop.showAsDropDown(v);
                }
                break;
            case R.id.clear:
                // Clears every panel and resets the bet state and bottom counts; with no panels
                // yet it only resets the counts.
                for (int i = 0; mBallView != null && i < mBallView.length; i++) {
                    mBallView[i].clear();
                }
                isCanBet = false;
                setBottomInfo(0, 0);
                revenue_panel.setVisibility(View.GONE);
                break;
            case R.id.buy_it:

                // At 2 per bet, a count above 10000 means a price above 20000, so the purchase is
                // refused.
                if (isCanBet && count > 10000) {
                    Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (isCanBet && count > 0) {
                    String saveNumber;
                    String showNumber;

                    // Type 10 play ways above 20 skip GenRandom.orderNum and use the map as
                    // selected; every other play way has it ordered first, with isAddZero passed
                    // along.
                    if (lotteryType == 10 && mBetItem.getPlayWayType() > 20){
                        saveNumber = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
                        showNumber = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());
                    } else {
                        GenRandom.orderNum(map, isAddZero);
                        saveNumber = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
                        showNumber = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());
                    }

                    PalLog.d(TAG, saveNumber);
                    PalLog.d(TAG, showNumber);
                    appStr = "";
                    // In finish mode, a new bet is inserted when no saved number came in;
                    // otherwise row _ID is updated. The caller gets RESULT_OK.
                    if (isFinish) {
                        PalLog.d(TAG, "isFinish:" + isFinish);
                        if(saveNum == null){
                            CaipiaoDao.getInstance().insertBettingNum(BettingActivity.this,
                                    mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
                                    lotteryType, lotteryName, showNumber, saveNumber, count);
                        } else {
                            CaipiaoDao.getInstance().updateBettingNum(BettingActivity.this,
                                    mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
                                    lotteryType, lotteryName, showNumber, saveNumber, count, _ID);
                        }

                        setResult(RESULT_OK, new Intent());
                    } else {
                        PalLog.d(TAG, "isFinish false:" + isFinish);

                        // Without period data the screen cannot open the confirmation, so it asks
                        // again and returns early, skipping finish(), and the user has to press
                        // buy again once the reply arrives.
                        if (mPeriodInfo == null) {
                            showProgressDialog();
                            initData();
                            Toast.makeText(BettingActivity.this, "请等待获取服务器时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The bet is stored before BetOkActivity starts, and the period info and
                        // its current id go with it.
                        intent = new Intent(this, BetOkActivity.class);
                        CaipiaoDao.getInstance().insertBettingNum(BettingActivity.this,
                                mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
                                lotteryType, lotteryName, showNumber, saveNumber, count);

                        intent.putExtra("lottery_type", lotteryType);
                        intent.putExtra("playway_type", mBetItem.getPlayWayType());

                        intent.putExtra("periodinfo", mPeriodInfo);
                        intent.putExtra("periodId", mPeriodInfo.getCurrentPeriodId());

                        startActivity(intent);
                    }

                    // Reached after either branch stores the bet; the early return above is the
                    // only way to stay on screen.
                    finish();
                } else if (mBallView == null) {
                    break;
                } else if (mBetItem.isCanRandomSel()) {

                    vib.vibrate(100);
                    try {
                        for (int i = 0; i < mBallView.length; i++) {
                            int[] num = GenRandom.genNotRepeatNum(mBallView[i].getAtLeastCount(),
                                    mBallView[i].getAllBallCount());
                            mBallView[i].setRandom(num);
                        }
                    } catch (GenRandom.TargetMinException e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.award_panel:
                // The tag holds the next state: a false tag hides the history rows on this click
                // and becomes true, so the next click shows them.
                if ((boolean) v.getTag())
                    awardLinear.setVisibility(View.VISIBLE);
                else
                    awardLinear.setVisibility(View.GONE);
                v.setTag(! (boolean) v.getTag());
                break;
        }
    }

    /**
     * Rebuilds map from every panel's current selection, then computes count either with
     * kl8CalSelectDanNum (type 10 play ways above 20) or with ALG.getBetCount. The bottom bar is
     * updated only when the count is 10000 or less, so above that it keeps the last allowed
     * values. Example: count 3 shows "3注" and price 6.
     */
    private void calBetCountAndRevenue() {
        for (int i = 0; i < mBallView.length; i++) {
            map.put(i, mBallView[i].getSelBallVec());
        }
        if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {

            int dmBalls = mBallView[0].getKl8DmVecSize();
            int tmBalls = mBallView[0].getKl8TmVecSize();
            // The number of balls a bet needs is the play way id minus 19, so play way 23 needs 4
            // balls.
            count = (int) kl8CalSelectDanNum(dmBalls, tmBalls, mBetItem.getPlayWayType() - 19);
        } else {
            count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
        }
        if (count <= 10000 )
            setBottomInfo(count, count * 2);
    }

    /**
     * Counts combinations when dm_col balls are fixed and the rest of num come from tm_col balls,
     * that is C(tm_col, num - dm_col). Returns 0 when too few balls are chosen and 1 when exactly
     * enough. Example: dm 2, tm 5, num 4 gives c = 2, a = 5*4 = 20, b = 2, result 10.
     */
    private long kl8CalSelectDanNum(int dm_col, int tm_col, int num) {
        long a = 1, b = 1, c = 1;
        int ncol = dm_col + tm_col;
        if (ncol < num)
            return 0;
        if (ncol == num)
            return 1;

        c = num - dm_col;
        for (long i = tm_col; i > tm_col - c; i--)
            a *= i;

        for (; c >= 1; c--){
            b *= c;
        }
        a /= b;

        return a;
    }

    /**
     * Removes a just-picked ball from any panel that may not hold the same ball. Type 0 play way 2
     * pairs panels 0 and 1, and panels from 2 up have no partner. Type 1 play way 3 pairs 0 with 2
     * and 1 with 3. Every other play way clears the ball from all other panels.
     */
    private void setSameBall(String ballStr, int item) {
        if (lotteryType == 0
                && mBetItem.getPlayWayType() == 2) {
            int isConflictIndex = 0;
            switch (item) {
                case 0:
                    isConflictIndex = 1;
                    break;
                case 1:
                    isConflictIndex = 0;
                    break;
                default:
                    isConflictIndex = 2;
                    break;
            }

            Vector<String> vec;
            // Index 2 marks "no partner", so picks on panels 2 and up are left alone.
            if (isConflictIndex != 2) {
                vec = mBallView[isConflictIndex].getSelBallVec();
                if (vec.contains(ballStr)) {
                    mBallView[isConflictIndex].setUnSel(ballStr);
                }
            }
            return;
        } else if (lotteryType == 1
                && mBetItem.getPlayWayType() == 3) {
            int isConflictIndex = 0;
            switch (item) {
                case 0:
                    isConflictIndex = 2;
                    break;
                case 1:
                    isConflictIndex = 3;
                    break;
                case 2:
                    isConflictIndex = 0;
                    break;
                case 3:
                    isConflictIndex = 1;
                    break;
            }

            Vector<String> vec;
            vec = mBallView[isConflictIndex].getSelBallVec();
            if (vec.contains(ballStr)) {
                mBallView[isConflictIndex].setUnSel(ballStr);
            }
            return;
        } else {
            Vector<String> vec;
            for (int j = 0; j < mBallView.length; j++) {
                if (j == item)
                    continue;
                vec = mBallView[j].getSelBallVec();
                if (vec.contains(ballStr)) {
                    mBallView[j].setUnSel(ballStr);
                }
            }
        }
    }

    @Override
    public void ballChange(final Vector<String> vec, TextView tv, int item) {
        isCanBet = true;
        if (tv == null) {
            calBetCountAndRevenue();
            return;
        }
        String ballStr = tv.getText().toString();
        if (!mBetItem.isCanSelSameBall()) {
            setSameBall(ballStr, item);
        }

        for (int j = 0; j < mBallView.length; j++) {
            // This test does not depend on j, so for type 1 play way 3, when panel 1 cannot bet,
            // every panel is skipped and the count is computed anyway.
            if (lotteryType == 1
                    && mBetItem.getPlayWayType() == 3
                    && !mBallView[1].getIsCanBet()) {
                continue;
            }
            if (!mBallView[j].getIsCanBet()) {
                isCanBet = false;
                setBottomInfo(0, 0);
                revenue_panel.setVisibility(View.GONE);
                return;
            }
        }

        calBetCountAndRevenue();
        PalLog.d(TAG, "???count:" + count);
        if (count > 10000) {
            // The limit toast is posted to the ball's view so it shows after the current touch
            // handling ends.
            tv.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
                }
            });

            for (int i = 0; i < mBallView.length; i++) {
                mBallView[i].setExceedPrice(true, count);
            }
        } else {
            for (int i = 0; i < mBallView.length; i++) {
                mBallView[i].setExceedPrice(false, count);
            }
        }
    }

    @Override
    public void playWayChange(boolean isCancel, int whichNo, String title) {
        mPop.dismiss();
        if (!isCancel) {
            isCanBet = false;
            PalLog.d(TAG, "playWay:" + whichNo);
            map.clear();
            mBetItem.setPlayWay(whichNo);
            setPlayWayTitle(whichNo, title);
            setBottomInfo(0, 0);
            revenue_panel.setVisibility(View.GONE);
            initBallView();
        }
    }

    /**
     * Type 10 titles show only the play-way name; other lotteries prefix the lottery name,
     * matching intiView.
     */
    private void setPlayWayTitle(int playWayType, String text) {
        if (lotteryType == 10){
            mTitleTv.setText(text);
        } else {
            mTitleTv.setText(lotteryName + "-" + text);
        }
    }

    /**
     * Writes the bet count with its "注" suffix and the price; callers pass count and twice count,
     * or zeros to reset.
     */
    private void setBottomInfo(int betCount, int revenueCount) {
        total_count.setText(String.valueOf(betCount + "注"));
        totalPriceTv.setText(String.valueOf(revenueCount));
    }
}
