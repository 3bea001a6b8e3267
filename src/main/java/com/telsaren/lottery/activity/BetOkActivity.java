/*
 * Confirms the list of stored bets for one lottery type before payment: the rows live in the
 * CaipiaoDao table for lotteryType, a CursorAdapter shows them, the header buttons add picked or
 * random rows, and each row's delete icon removes one. initData reads the lottery and play-way
 * codes from the launching Intent and either takes a PeriodInfo from it or asks the service for
 * the current period, whose handlers fill mPeriodInfo later; paying is refused with a toast while
 * it is null, except for types 14 and 15. The multiple field (editTou), the period field
 * (editZui), the add-on checkbox and the stored rows feed showTotalPrice, which recomputes notes ×
 * multiple × periods × unit price after every text change and every row bind. Pay builds a JSON
 * post string through SfRen9Info or QiuCaiBetInfo, checks its schemeCost, and hands it to a web
 * view; the group-buy and chase-setting buttons build similar payloads for other screens.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.ShowLotMoneyPopUtil;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.lottery.view.k3.K3BetAddRandomNumHelper;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.K3PeriodInfo;
import com.telsaren.newlottery.data.QiuCaiBetInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.Eleven5PeriodInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.serializable.SfRen9Info;
import com.telsaren.newlottery.serializable.ZuiHaoSettingInfo;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.GenRandom;
import com.telsaren.newlottery.util.RevenueInfoCreator;
import com.telsaren.newlottery.util.SerectSelectUtils;
import com.telsaren.system.SysTools;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认投注页面
 *
 */
public class BetOkActivity extends BaseActivity implements TextWatcher {

    public static final int RESULT_CODE_ZHUIHAOSHEZHI = 800;

    private static final String TAG = "BetOkActivity";
    /**
     * Intent extra keys shared with the betting screens; UPDATE_BET_NUMBER, SAVE_NUM and FINISH
     * are put on the Intent when a row is reopened for editing, and FINISH also when a new bet is
     * added.
     */
    public static final String UPDATE_BET_NUMBER = "UPDATE_BET_NUMBER";
    public static final String SAVE_NUM = "SAVE_NUM";
    public static final String FINISH = "FINISH";
    public static final String DORANDOM = "doRandom";
    public static final String ActionType = "actionType";


    /**
     * Scratch map from ball-area index to the numbers drawn for it; cleared and refilled by each
     * random pick in doRandom, read by ALG to count and format the bet, and read by checkIsRepSel
     * to reject repeats across areas.
     */
    HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();

    /**
     * 开奖期号
     */
    private String periodNumber;

    /**
     * 开奖期次数字
     */

    private int periodId;

    /**
     * 彩种编码
     */
    private int lotteryType;

    /**
     * 玩法编码
     */
    private int playWayType;

    private String playWayName;


    private String lotteryName;
    private Context mContext;
    private ListView mListView;
    private BettingAdapter mAdapter;
    private Header list_header;
    private Footer list_footer;
    private TextView info;
    /**
     * Cached display density; 0 means it has not been read yet, so countListView fetches it once
     * and reuses it.
     */
    private double deviceDensity = 0;
    private LinearLayout setting_1, append_panel;
    private LinearLayout append_stop_zui;
    private EditText editZui, editTou;
    private CheckBox ckStopZui, dlTZuiTou;
    private LinearLayout follow_panel;
    private Button bt_hemai;
    private Button bt_zhuihaoshezhi;
    private TextView totalPriceTv;//总金额
    private Button payBtn;
    private ImageView clearBtn;
    private Button clearanceBtn;
    private double totalCostmoney;//总金额
    /**
     * Count read from the launching Intent (default 0) and passed unchanged to SfRen9Info when
     * payloads are built for types 14 and 15.
     */
    private int danCount;
    /**
     * Whether numbers are zero-padded when GenRandom.orderNum orders them; BetItem decides this
     * from the lottery type.
     */
    private boolean isAddZero = false;


    /**
     * True when the Intent carries to_bet; then the period is fetched from the service rather than
     * read from the Intent, and discarding the list may start MainActivity.
     */
    private boolean isToBet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_confirm_activity);
        mContext = this;
        // initData must run before initView, because the view setup reads lotteryType and
        // lotteryName and builds the adapter query from the lottery type.
        initData();
        initView();
    }

    /**
     * Binds the add-picked and add-random buttons that sit in the activity layout; both send their
     * clicks to this activity's onClick.
     */
    class Header {
        public LinearLayout betBtnsLayout;
        public Button addZxBtn;
        public Button addJxBtn;

        public Header() {
            betBtnsLayout = (LinearLayout) BetOkActivity.this.findViewById(R.id.bet_btns_layout);
            addZxBtn = (Button) BetOkActivity.this.findViewById(R.id.add_bet);
            addJxBtn = (Button) BetOkActivity.this.findViewById(R.id.add_random_bet);
            addZxBtn.setOnClickListener(BetOkActivity.this);
            addJxBtn.setOnClickListener(BetOkActivity.this);
        }
    }

    /**
     * Inflates the footer row holding the commission agreement link; tapping it reaches gotoHelp
     * through onClick.
     */
    class Footer {
        public View footView;
        public LinearLayout bet_commit_view;

        public Footer() {
            footView = View.inflate(BetOkActivity.this, R.layout.bet_ok_footer, null);
            bet_commit_view = (LinearLayout) footView.findViewById(R.id.bet_agree_commission_view);
            bet_commit_view.setOnClickListener(BetOkActivity.this);
            TextView agree_view = (TextView) footView.findViewById(R.id.goucaixieyi);
            SpannableStringBuilder spb = new SpannableStringBuilder(getResources().getString(R.string.i_read_and_agree_commission));
            // Colours the text from character index 7 to the end, so the agreement string resource
            // must be at least 7 characters long or setSpan throws.
            spb.setSpan(new ForegroundColorSpan(0xFFFF8000), 7, spb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            agree_view.setText(spb);
        }
    }

    /**
     * Current period, taken from the Intent or filled later by one of the two period handlers; it
     * stays null until one of them succeeds, and paying, group buying and chase setting read it.
     */
    private PeriodInfo mPeriodInfo;

    private void initData() {

        isToBet = getIntent().getBooleanExtra("to_bet", false);
        playWayType = getIntent().getIntExtra("playway_type", -1);
        lotteryType = getIntent().getIntExtra("lottery_type", -1);

        // Defaults to -1; for 11选5 types and types 8 and 9 this Intent value is what reaches the
        // payload, while other ball types replace it with the server's period id when paying.
        periodId = getIntent().getIntExtra("periodId", -1);
        danCount = getIntent().getIntExtra("danCount", 0);
        isAddZero = BetItem.getNeedAddZeroByType(lotteryType);
        // mBetItem holds the active play way; random picks and onActivityResult can change it with
        // setPlayWay, so it may differ from playWayType, which keeps the launch value.
        mBetItem = new BetItem(this, lotteryType, playWayType);
        playWayName = mBetItem.getPlayWayName();
        lotteryName = BetItem.getLotteryNameByType(lotteryType);

        // With to_bet, types for which BetItem.isGaoPinType is true use the GaoPin period request
        // and the rest use doGetPeriodNumber; each answers on one of the handlers defined below.
        if (isToBet) {

            if (BetItem.isGaoPinType(lotteryType)) {
                getService().doGetGaoPinPeriodInfo(
                        getGaoPinPeriodHandler, BetItem.getTypeNameByType(lotteryType));
            } else {
                getService().doGetPeriodNumber(getPeriodHandler, lotteryType);
            }

        } else {
            // Otherwise the caller supplies the PeriodInfo; if the extra is absent mPeriodInfo
            // stays null and paying shows the waiting toast.
            mPeriodInfo = (PeriodInfo) getIntent().getSerializableExtra("periodinfo");

        }
    }

    @Override
    protected void onResume() {
        // Requeries the stored rows so bets added or edited on a screen opened from here appear
        // when the user comes back.
        if (mAdapter != null) {
            mAdapter.getCursor().requery();
        }
        super.onResume();
    }

    /**
     * Segment index last chosen on the title control; it is added to each pay payload through
     * SerectSelectUtils and sent multiplied by 3 when group buying.
     */
    private int selectIndex;

    private void initView() {
        SegmentControl segmentControl = getTitleRightSegmentControlShow();
        segmentControl.setVisibility(View.VISIBLE);
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectIndex = index;

            }
        });
        list_header = new Header();
        list_footer = new Footer();
        // Types 14 and 15 skip the chase and add-on panels and hide the add buttons; for the
        // others the setting panel starts visible for type 1 in both branches, since
        // dismissBetSettingPanel shows it for that type.
        if (lotteryType != 15 && lotteryType != 14) {
            append_panel = (LinearLayout) findViewById(R.id.append_panel);
            append_stop_zui = (LinearLayout) findViewById(R.id.append_stop_zui);
            follow_panel = (LinearLayout) findViewById(R.id.follow_panel);
            setting_1 = (LinearLayout) findViewById(R.id.setting_1);

            if (lotteryType == 1) {
                showBetSetingPanel();
            } else {
                dismissBetSettingPanel();
            }


        } else {
            list_header.betBtnsLayout.setVisibility(View.GONE);
        }
        bt_hemai = (Button) findViewById(R.id.hemai);
        bt_hemai.setVisibility(View.GONE);

        bt_zhuihaoshezhi = (Button) findViewById(R.id.bt_zhuihaoshezhi);
        bt_zhuihaoshezhi.setOnClickListener(this);
        // The group-buy button stays hidden in both branches and only its click listener differs;
        // the chase-setting button is shown only for GaoPin types.
        if (BetItem.isGaoPinType(lotteryType)) {
            bt_hemai.setVisibility(View.GONE);
            bt_zhuihaoshezhi.setVisibility(View.VISIBLE);
        } else {
            bt_hemai.setOnClickListener(this);
            bt_zhuihaoshezhi.setVisibility(View.GONE);
        }

        clearBtn = (ImageView) findViewById(R.id.clear);
        clearanceBtn = (Button) findViewById(R.id.clearance);
        clearanceBtn.setVisibility(View.GONE);

        payBtn = (Button) findViewById(R.id.pay);
        payBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        editZui = (EditText) findViewById(R.id.follow_periods);
        editTou = (EditText) findViewById(R.id.bet_times);
        // Both fields report to this activity's onTextChanged, which tells them apart by which one
        // has focus.
        editZui.addTextChangedListener(this);
        editTou.addTextChangedListener(this);

        ckStopZui = (CheckBox) findViewById(R.id.follow_mode);
        dlTZuiTou = (CheckBox) findViewById(R.id.append_bet);
        dlTZuiTou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dealDltZuiTou(isChecked);
            }
        });

        info = (TextView) findViewById(R.id.info);
        totalPriceTv = (TextView) findViewById(R.id.total_price);

        setTitleLeftButtonVisibility(true);
        setCenterTitle(lotteryName);

        mListView = (ListView) findViewById(R.id.betting_list);
        // The footer is added before setAdapter and marked not selectable, so taps on it never
        // reach the item click listener and it is not counted as a bet.
        mListView.addFooterView(list_footer.footView, null, false);

        // The cursor holds every stored row of this lottery type; the adapter keeps it for its
        // lifetime and onDestroy closes it.
        mAdapter = new BettingAdapter(this,
                CaipiaoDao.getInstance().queryCursorByType(this, lotteryType));
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
                LotteryInfo lotteryInfo = CaipiaoDao.getInstance().getBettingNum(
                        cursor);
                PalLog.d(TAG, "_id:" + lotteryInfo.getId());
                // Rows of types 8 and 9 open nothing when tapped; types 14 and 15 reopen in
                // BetMatchTwoActivity and the remaining editable types in BettingActivity.
                if (lotteryType == 8 || lotteryType == 9) {
                    return;
                }
                Intent intent;
                if (lotteryType == 14 || lotteryType == 15) {
                    intent = new Intent(BetOkActivity.this, BetMatchTwoActivity.class);
                } else {
                    // 扑克、11选5和快3的号码不能在此修改
                    if (lotteryType == 31 || BetItem.isGaoPinEl11to5(lotteryType)
                            || BetItem.isGaoPinK3(lotteryType)) {
                        return;
                    }
                    intent = new Intent(BetOkActivity.this, BettingActivity.class);
                }
                // The edit screen receives the row's id, its own play way and its saved number
                // string, with UPDATE_BET_NUMBER and FINISH set to true.
                intent.putExtra("lottery_type", lotteryType);
                intent.putExtra("playway_type", lotteryInfo.getPlayWayType());
                intent.putExtra(SAVE_NUM, lotteryInfo.getSaveNo());
                intent.putExtra("_id", lotteryInfo.getId());
                intent.putExtra(UPDATE_BET_NUMBER, true);
                intent.putExtra(FINISH, true);
                BetOkActivity.this.startActivity(intent);

            }


        });
    }

    /**
     * Unit price per note: 2, or 3 while the add-on box is checked; every total, row cost and
     * payload uses it.
     */
    private int single_price = 2;
    private boolean isSelectZuiTou = false;

    /**
     * Switching the add-on box changes the unit price first, then rebinds the rows so their cost
     * text uses it, then recomputes the page total.
     */
    protected void dealDltZuiTou(boolean checked) {

        isSelectZuiTou = checked;
        single_price = checked ? 3 : 2;
        mAdapter.notifyDataSetChanged();
        showTotalPrice();
    }


    /**
     * 设置List高度
     */
    private void countListView() {
        if (deviceDensity == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            deviceDensity = dm.density;
            PalLog.d(TAG, "deviceDensity:" + deviceDensity);
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            int itemH = listItem.getMeasuredHeight();
            totalHeight += itemH;
            PalLog.d(TAG, "listItem height:" + itemH);
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight
                + (mListView.getDividerHeight() * (mAdapter.getCount() - 1));
        PalLog.d(TAG,
                "listItem divider height:" + mListView.getDividerHeight());
        PalLog.d(TAG,
                "listItem divider height:" + mListView.getDividerHeight());
        mListView.setLayoutParams(params);
    }


    private BetItem mBetItem;
    /**
     * Prefix put in front of the play-way name for 11选5 rows: 胆拖- for play ways 20 and up, 普通-
     * below 20, and empty for every other type.
     */
    private String appStr = "";

    /**
     * Draws one random bet for the current play way, stores it as a new row through CaipiaoDao and
     * refreshes the list.
     */
    private void doRandom(boolean isDantuo) {

        // These types hand the random pick to the listener registered on K3BetAddRandomNumHelper,
        // when one is set, and only refresh the list here.
        switch (lotteryType) {
            case 16:
            case 23:
            case 130:
            case 30:
            case 31:
            case 25:
            case 26:
            case 27:
            case 28:
                //填充号码
                if (K3BetAddRandomNumHelper.doRandomListener != null) {
                    K3BetAddRandomNumHelper.doRandomListener.doRandom();
                }
                mAdapter.getCursor().requery();
                mAdapter.notifyDataSetChanged();
                return;

            default:
                break;
        }
        // The map is cleared first because the fill step only puts keys, and stale areas from an
        // earlier draw would otherwise be counted and checked.
        map.clear();
        getAndPutRandomNumberToMap(isDantuo);
        int franMul = 1;
        // Type 10 with a play way above 20 is stored as a fixed 20-number scheme: franMul is 20,
        // the row name is 任选十-普通, and no play-way type name goes to ALG.getSaveNumber.
        if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {
            franMul = 20;
            int betCount = ALG.getBetCount(map, lotteryType, franMul);
            // The note count is taken before ordering, and the saved and shown strings are built
            // from the map after GenRandom.orderNum has run on it.
            GenRandom.orderNum(map, isAddZero);
            String numsToSave = ALG.getSaveNumber(map, betCount, lotteryType, franMul, null);
            String showNums = ALG.getShowNumber(map, lotteryType, franMul);
            CaipiaoDao.getInstance().insertBettingNum(this, franMul, "任选十-普通", lotteryType, lotteryName,
                    showNums, numsToSave, betCount);

            mAdapter.getCursor().requery();
            mAdapter.notifyDataSetChanged();
        } else {
            // Here franMul is the play-way code itself, which ALG uses together with the map to
            // count notes and format the strings.
            franMul = mBetItem.getPlayWayType();
            int betCount = ALG.getBetCount(map, lotteryType, franMul);
            GenRandom.orderNum(map, isAddZero);
            String numsToSave = ALG.getSaveNumber(map, betCount, lotteryType, franMul, mBetItem.getPlayWayTypeName());
            String showNums = ALG.getShowNumber(map, lotteryType, franMul);
            PalLog.d(TAG, numsToSave);
            PalLog.d(TAG, showNums);
            if (BetItem.isGaoPinEl11to5(lotteryType)) {
                if (mBetItem.getPlayWayType() >= 20) {
                    appStr = "胆拖-";
                } else {
                    appStr = "普通-";
                }
            } else {
                appStr = "";
            }

            CaipiaoDao.getInstance().insertBettingNum(this, franMul,
                    (appStr + mBetItem.getPlayWayName()), lotteryType, lotteryName,
                    showNums, numsToSave, betCount);

            mAdapter.getCursor().requery();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills map with one random pick per ball area of the current play way; doRandom reads the
     * result.
     */
    private void getAndPutRandomNumberToMap(boolean isDantuo) {
        try {
            Vector<String> numVector = null;
            // Type 5 draws plain digits: keys 0 to 5 each get one number from 0 to 9 and key 6
            // gets one from 0 to 14; repeats across keys are allowed.
            if (lotteryType == 5) {
                Random rand = new Random();
                for (int i = 0; i < 6; i++) {
                    final int n = rand.nextInt(10);
                    numVector = new Vector<String>();
                    numVector.add(String.valueOf(n));
                    map.put(i, numVector);
                }
                final int n = rand.nextInt(15);
                numVector = new Vector<String>();
                numVector.add(String.valueOf(n));
                map.put(6, numVector);

            } else if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {
                // Type 10 with a play way above 20 draws 10 distinct numbers from a pool of 80
                // into key 0 alone.
                numVector = GenRandom.genNotRepeatNumVec(10,
                        80, isDantuo, lotteryType);
                map.put(0, numVector);
            } else {
                // Other types draw each sub-item's minimum selection count from its ball count;
                // when the same ball may not appear in two areas and area i shares a number with
                // an earlier one, i is decremented so the loop draws that area again.
                for (int i = 0; i < mBetItem.getItemCount(); i++) {

                    numVector = GenRandom.genNotRepeatNumVec(mBetItem.getSubBetItem()[i].getAtLeastSelCount(),
                            mBetItem.getSubBetItem()[i].getBallCount(), isDantuo, lotteryType);
                    if (mBetItem.isCanSelSameBall() || i <= 0 || !checkIsRepSel(i, numVector)) {
                        map.put(i, numVector);
                    } else {
                        i--;
                    }
                }

            }

        } catch (GenRandom.TargetMinException e) {
            // The exception is only logged; keys put before it stay in map and doRandom still
            // builds and stores a row from them.
            e.printStackTrace();
        }
    }

    /**
     * 检查每个位置的号码是否是重复选择的
     */
    private boolean checkIsRepSel(int i, Vector<String> numVector) {
        // Returns true as soon as any number of numVector is found in any of areas 0 to i-1; area
        // i itself is not compared. Example: area 0 holds 03 and 07, a new draw of 07 and 11 gives
        // true. Keys 0 to i-1 exist because the caller only moves to the next area after a put.
        Vector<String> repeatVector = null;
        for (int j = 0; j < i; j++) {
            repeatVector = map.get(j);
            for (int k = 0; k < numVector.size(); k++) {
                String s = numVector.get(k);
                if (repeatVector.contains(s)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_bet://增加投注

                // Types 14 and 15 have no add screen; the others open the picker that matches
                // their type with request code 10, and onActivityResult refreshes the list on
                // RESULT_OK.
                if (lotteryType != 15 && lotteryType != 14) {
                    Intent intent;
                    switch (lotteryType) {
                        case 8:
                        case 9:
                            intent = new Intent(this, SscBettingActivity.class);
                            break;
                        case 31:
                            intent = new Intent(this, PokerBettingActivity.class);
                            break;
                        default:
                            if (BetItem.isGaoPinEl11to5(lotteryType)) {
                                intent = new Intent(this, Eleven5BettingActivity.class);
                            } else if (BetItem.isGaoPinK3(lotteryType)) {
                                intent = new Intent(this, K3BettingActivity.class);
                            } else {
                                intent = new Intent(this, BettingActivity.class);
                            }
                            break;
                    }

                    intent.putExtra("lottery_type", lotteryType);
                    intent.putExtra("playway_type", mBetItem.getPlayWayType());
                    intent.putExtra(FINISH, true);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.add_random_bet://加随机注
                // When the current play way cannot be picked at random, some play ways are
                // switched on mBetItem before drawing: type 0 play way 2 to 1, type 1 play way 3
                // to 2, type 4 play way 6 to 2, and 11选5 play ways of 20 and up lose 12, so 20
                // becomes 8. The test uses the launch playWayType, and the switch stays on
                // mBetItem afterwards.
                if (lotteryType != 14 && lotteryType != 15) {
                    if (!mBetItem.isCanRandomSel()) {
                        switch (lotteryType) {
                            case 0:
                                if (playWayType == 2) {
                                    mBetItem.setPlayWay(1);
                                }
                                break;
                            case 1:
                                if (playWayType == 3) {
                                    mBetItem.setPlayWay(2);
                                }
                                break;
                            case 4:
                                if (playWayType == 6) {
                                    mBetItem.setPlayWay(2);
                                }
                                break;
                            default:
                                if (BetItem.isGaoPinEl11to5(lotteryType)) {
                                    if (playWayType >= 20) {
                                        mBetItem.setPlayWay(playWayType - 12);
                                    }
                                }
                                break;
                        }
                    }

                    // Only type 8 with play way 19 and type 9 with play way 16 draw in dantuo
                    // mode; the flag is passed through to GenRandom.
                    if ((lotteryType == 8
                            && playWayType == 19)
                            || (lotteryType == 9
                            && playWayType == 16)) {

                        doRandom(true);
                    } else {
                        doRandom(false);
                    }

                }
                break;
            case R.id.clear:


                // Clearing asks for confirmation only when rows exist; with none the tap does
                // nothing.
                if (mAdapter.getCursor().getCount() > 0) {
                    createClearDialog();
                }
                break;
            case R.id.left_button:
                // With rows, types 14 and 15 offer only delete-all while other types offer save or
                // discard; with no rows the screen just closes, matching the back key handling.
                if (mAdapter.getCursor().getCount() > 0) {
                    if (lotteryType == 14 || lotteryType == 15) {
                        creatDeleteAllDialog();
                    } else {
                        createExitDialog();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.bet_agree_commission_view:
                gotoHelp();
                break;
            case R.id.hemai:
                // These types, and any chase of at most one period (mChaseNum starts at 0), go
                // straight to group buying; otherwise a warning dialog comes first, which on
                // confirm also sets the period field back to 1.
                if (lotteryType == 13
                        || lotteryType == 50
                        || lotteryType == 15
                        || lotteryType == 14
                        || lotteryType == 12 || mChaseNum <= 1) {
                    heMai();
                } else {
                    showHemaiDialog();
                }
                break;
            case R.id.bt_zhuihaoshezhi:
                //追号设置点击
                goToZHSetting();
                break;
            case R.id.pay:

                // The adapter count is the number of stored rows; the footer is not part of it.
                if (mAdapter.getCount() == 0) {
                    Toast.makeText(this, "至少选择一注", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!checkToLogin()) {
                    return;
                }

                String numbers = null;
                // An empty field means 1 multiple or 1 period; any other text is parsed as typed.
                int times = editTou.getText().toString().equals("") ? 1 : Integer.valueOf(editTou
                        .getText().toString());
                int periodNum = editZui.getText().toString().equals("") ? 1 : Integer.valueOf(editZui
                        .getText().toString());
                if (lotteryType == 14 || lotteryType == 15) {
                    List<LotteryInfo> lotteryInfoList = CaipiaoDao.getInstance().getBettingNumList(
                            this, lotteryType);
                    numbers = SfRen9Info
                            .getSfRen9PostData(lotteryInfoList, times, periodId,
                                    "SELF",
                                    BetItem.getTypeNameByType(lotteryType), danCount);
                } else {
                    // Both branches need mPeriodInfo; only the second one, for ball types other
                    // than 11选5, 8 and 9, also replaces periodId with the server's current period
                    // id.
                    periodNumber = null;
                    if (BetItem.isGaoPinEl11to5(lotteryType) || lotteryType == 9 || lotteryType == 8) {
                        if (mPeriodInfo == null) {
                            Toast.makeText(this, "请等待获取服务器期次信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        periodNumber = mPeriodInfo.getperiodNumber();
                    } else {
                        if (mPeriodInfo == null) {
                            Toast.makeText(this, "请等待获取服务器期次信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        periodNumber = mPeriodInfo.getperiodNumber();
                        periodId = mPeriodInfo.getCurrentPeriodId();
                    }
                    // More than one period marks the payload as CAHSE, otherwise SELF.
                    String periodType = periodNum > 1 ? "CAHSE" : "SELF";
                    boolean isCbdt = dlTZuiTou.isChecked();//追加投注
                    boolean isStopZHAfterWinning = ckStopZui.isChecked();

                    List<LotteryInfo> lotteryInfoList = CaipiaoDao.getInstance().getBettingNumList(
                            this, lotteryType);

                    numbers = QiuCaiBetInfo.getBetPostDataByLotteryType(
                            lotteryInfoList, lotteryType, playWayType, periodId, periodNumber,
                            times, single_price, "SELF", periodType,
                            BetItem.getTypeNameByType(lotteryType), periodNum, isStopZHAfterWinning, isCbdt);
                }

                // The cost checked is read back from the built JSON (createForm.schemeCost), not
                // from the on-screen total; a parse failure gives 0.
                double totalMoney = parseSchemeCost(numbers);
                // When ShowLotMoneyPopUtil reports that it showed a popup for this amount, the bet
                // stops here and doBet is not reached.
                if (ShowLotMoneyPopUtil.showLotMoneyPop(this, lotteryType, totalMoney)) {
                    return;
                }

                doBet(lotteryType,numbers);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the stored rows, multiple, period count and note total into a ZuiHaoSettingInfo and
     * opens a chase-setting screen with it.
     */
    private void goToZHSetting() {
        // When mPeriodInfo is still null, periodNumber keeps whatever value it already had, and
        // that is what the settings screen receives.
        if (mPeriodInfo != null)
            periodNumber = mPeriodInfo.getperiodNumber();
        List<LotteryInfo> lotteryInfoList = CaipiaoDao.getInstance().getBettingNumList(
                this, lotteryType);
        if (lotteryInfoList.size() == 0) {
            ToastManager.showShortToast(this, "请选择一个投注方案！");
            return;
        }

        if (lotteryInfoList.size() > 0) {
            Intent intent;
            ZuiHaoSettingInfo zhsi = new ZuiHaoSettingInfo();
            String editTouString = editTou.getText().toString();
            int eTou = 1;
            if (!editTouString.equals("")) {
                eTou = Integer.parseInt(editTouString);
            }
            String editZuiString = editZui.getText().toString();
            int eZui = 1;
            if (!editZuiString.equals("")) {
                eZui = Integer.parseInt(editZuiString);
            }
            zhsi.beforeSetting_betPeriodsCount = eZui;
            zhsi.beforeSetting_Multiple = eTou;
            zhsi.currentPeriodNumber = periodNumber;
            zhsi.lotteryType = lotteryType;
            zhsi.playType = playWayType;
            // totalCount comes from the last showTotalPrice run, which happens on every row bind
            // and every text change.
            zhsi.betCount = totalCount;
            zhsi.selectSerectType = selectIndex;//暗投
            // A single row goes to ZNZHSettingActivity together with its minimum and maximum
            // bonus; several rows go to ZhuihaoshezhiActivity without bonus figures.
            if (lotteryInfoList.size() == 1) {
                LotteryInfo lotteryInfo = lotteryInfoList.get(0);
                intent = new Intent(this, ZNZHSettingActivity.class);
                int[] minMaxBonus = RevenueInfoCreator.getSchemeMinMaxBonus(
                        ALG.transformSaveNumberToMap(
                                lotteryInfo.getlotteryType(),
                                lotteryInfo.getPlayWayType(), lotteryInfo.getSaveNo()),
                        lotteryInfo.getlotteryType(),
                        lotteryInfo.getPlayWayType(), totalCount);
                zhsi.minBouns = minMaxBonus[0];
                zhsi.maxBouns = minMaxBonus[1];

                // The single-row path stops when the minimum bonus is below the base cost of 2 per
                // note: for 5 notes a minimum bonus under 10 shows the dialog and no screen opens.
                if (zhsi.minBouns - totalCount * 2 < 0){
                    DialogUtil.createOnlyShowMessageDialog(this, "温馨提示",
                            "您投注的方案您投注的方案不符合盈利追号","知道了").show();
                    return;
                }

            } else {
                intent = new Intent(this, ZhuihaoshezhiActivity.class);
            }
            intent.putExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO, zhsi);
            startActivity(intent);
        }
    }

    /**
     * Users whose zflag is 1 get a web view built from CaipiaoProtocal.getSaveDan; everyone else
     * posts the payload, with the segment choice added, to /mobile/proxy_cdd.jsp on the host.
     */
    private void doBet(int lotteryType, String numbers) {

        String isDaili = getApp().getUserInfo().getZflag();
        if (!TextUtils.isEmpty(isDaili) && isDaili.equals("1")) {
            startActivity(WorldClubWebView.getIntentToWorldClubWebView(this,
                    CaipiaoProtocal.getInstance(this).getSaveDan(lotteryType, numbers, false)));
            return;
        }
        numbers = SerectSelectUtils.addSecretType(numbers, selectIndex);
        Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this,
            SysTools.getHostUrl()+"/mobile/proxy_cdd.jsp");
            intent.putExtra("BET_POSTSTR", numbers);
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
            intent.putExtra("BET_TYPE", "BET_BY_SELF");
            startActivity(intent);

    }

    //新的投注方式
    public void doBetNew(String numbers){
        // Sends the payload, with the segment choice added, to QRCodeConfirmActivity instead of
        // the web view used by doBet.
        Intent intent = new Intent(mContext,QRCodeConfirmActivity.class);
        intent.putExtra("BET_POSTSTR", SerectSelectUtils.addSecretType(numbers, selectIndex));
        intent.putExtra("lottery_type", lotteryType);
        startActivity(intent);
    }

    /**
     * 返回方案总金额
     *
     * @param numbers 方案参数
     */
    private double parseSchemeCost(String numbers) {
        // Any JSON error, including a missing createForm object or schemeCost field, leaves the
        // returned cost at 0.
        double money = 0;
        try {
            JSONObject jsonObject = new JSONObject(numbers);
            money = jsonObject.getJSONObject("createForm").getDouble("schemeCost");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return money;

    }

    public void gotoHelp() {
        PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
        // Opens HelpWebViewActivity on the commission notice page of the host, titled with the
        // commission string.
        String title = getString(R.string.commission);
        String hrefStr = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
        Intent intent = new Intent();

        intent.putExtra("title", title);
        intent.putExtra("url", hrefStr);
        intent.setClass(this, HelpWebViewActivity.class);
        startActivity(intent);
    }




    /**
     * 合买
     */
    private void heMai() {
        // Sums the note counts of all stored rows; with the multiple and unit price the product
        // must reach 2 before group buying opens. Example: 1 note × 1 multiple × price 2 = 2 opens
        // it, while no rows give 0 and show the toast.
        int money = 0;

        List<LotteryInfo> lotteryInfoList = CaipiaoDao.getInstance().getBettingNumList(
                this, lotteryType);
        for (int i = 0; i < lotteryInfoList.size(); i++) {
            money += lotteryInfoList.get(i).getBetCount();
        }
        int times = editTou.getText().toString().equals("") ? 1 : Integer.valueOf(editTou
                .getText().toString());


        if (money * times * single_price >= 2) {
            Intent intent = new Intent(this, CreateGroupBuyActivity.class);
            String together;
            if (lotteryType == 14 || lotteryType == 15) {
                together = SfRen9Info
                        .getSfRen9PostData(CaipiaoDao.getInstance().getBettingNumList(this, lotteryType),
                                times, periodId,
                                "TOGETHER",
                                BetItem.getTypeNameByType(lotteryType), danCount);
            } else {
                // This payload reads the period id from mPeriodInfo, so it needs mPeriodInfo set,
                // and it always sends one period with chase stopping turned off.
                boolean isCbdt = dlTZuiTou.isChecked();//是否选择追加投注
                boolean isStopZHAfterWinning = ckStopZui.isChecked();//中奖后是否停止追号
                together = QiuCaiBetInfo.getQiuCaiPostData(CaipiaoDao.getInstance().getBettingNumList(this, lotteryType),
                        lotteryType, Integer.valueOf(mPeriodInfo.getCurrentPeriodId()), null,
                        times, single_price, "TOGETHER", "SELF", BetItem.getTypeNameByType(lotteryType), 1, false, isCbdt);
            }

            intent.putExtra("TOGETHER", together);
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("lottery_type", lotteryType);
            // The segment index is sent multiplied by 3 for group buying.
            intent.putExtra("bet_type_serect", selectIndex * 3);
            if (mPeriodInfo != null) {
                intent.putExtra("PeriodNumber", mPeriodInfo.getperiodNumber());
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "合单金额不能少于8元", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 离开时间转换
     */
    public void formatLongToTimeStr(long l, Date addDate) {
        // Splits l milliseconds into hours, minutes and seconds and adds them to addDate in place,
        // carrying seconds into minutes and minutes into hours. Example: l = 3,725,000 gives 3725
        // s, then 62 min 5 s, then 1 h 2 min 5 s.
        int second = 0;// 秒
        int minute = 0;// 分
        int hour = 0; // 小时
        second = (int) l / 1000;
        if (second > 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String sum_time = hour + "小时" + minute + "分钟" + second + "秒";
        PalLog.d(TAG, "sum_time:" + sum_time);
        addDate.setHours(addDate.getHours() + hour);
        // Seconds past 59 add one minute and keep the remainder: 50 existing plus 15 added gives
        // 65, so one more minute and 5 seconds.
        if (addDate.getSeconds() + second > 59) {

            addDate.setMinutes(addDate.getMinutes() + 1);
            second = addDate.getSeconds() + second;
            second = second % 60;
            addDate.setSeconds(second);
        } else {
            addDate.setSeconds(addDate.getSeconds() + second);
        }

        if (addDate.getMinutes() + minute > 59) {

            addDate.setHours(addDate.getHours() + 1);
            minute = addDate.getMinutes() + minute;
            minute = minute % 60;
            addDate.setMinutes(minute);
        } else {
            addDate.setMinutes(addDate.getMinutes() + minute);
        }
    }

    private void createExitDialog() {
        // The positive button keeps the rows in the DAO and closes; the negative one deletes this
        // type's rows and, when opened with to_bet, starts MainActivity if LocalActivityMgr finds
        // none, before finishing.
        new AlertDialog.Builder(this)
                .setMessage(
                        getString(R.string.cache_bet_warning))
                .setPositiveButton(
                        R.string.madelist_save,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton(R.string.exit_without_saved,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        CaipiaoDao.getInstance().deleteBettingNumByType(BetOkActivity.this, lotteryType);
                        dialog.dismiss();
                        if (isToBet) {
                            if (!LocalActivityMgr.getInstance()
                                    .isExsitMianActivity(
                                            BetOkActivity.this,
                                            MainActivity.class)) {
                                Intent intent = new Intent();
                                intent.setClass(BetOkActivity.this,
                                        MainActivity.class);
                                BetOkActivity.this.startActivity(intent);
                            }
                        }
                        finish();
                    }
                }).show();
    }

    /**
     * 删除所有选择的弹出对话框
     */
    private void creatDeleteAllDialog() {
        // Confirming deletes every stored row of this type and closes the screen; types 14 and 15
        // get this dialog instead of the save-or-discard one.
        new AlertDialog.Builder(this)
                .setMessage(
                        getString(R.string.exit_bet_hint))
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                CaipiaoDao.getInstance().deleteBettingNumByType(BetOkActivity.this, lotteryType);
                                dialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 删除单个选择的弹出对话框
     */
    private void createDeleteOneDialog(final int _id) {
        // Confirming deletes the one row by id, then requeries so the list drops it and the page
        // total is recomputed.
        new AlertDialog.Builder(this)
                .setMessage(
                        getString(R.string.warning_del_number))
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                CaipiaoDao.getInstance().deleteSingleBettingNum(BetOkActivity.this, _id);
                                mAdapter.getCursor().requery();
                                showTotalPrice();
                            }
                        }).setNegativeButton(
                R.string.mls_status_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 弹出合买提示
     */
    public void showHemaiDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        ab.setTitle(null);
        ab.setMessage(
                getString(R.string.groupbuy_follows_warning))
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // After group buying opens, the period field is set back to 1;
                                // focus is taken first so onTextChanged treats the change as a
                                // period edit and updates mChaseNum and the panel.
                                heMai();
                                editZui.requestFocus();
                                editZui.setText("1");
                            }
                        }).setNegativeButton(
                R.string.mls_status_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 清空按钮
     */
    private void createClearDialog() {
        new AlertDialog.Builder(this)
                .setMessage(
                        getString(R.string.clear_hint_content))
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                CaipiaoDao.getInstance().deleteBettingNumByType(BetOkActivity.this, lotteryType);
                                mAdapter.getCursor().requery();
                                // Setting both fields to 1 fires onTextChanged; whichever field
                                // has focus decides which branch runs, and each run refreshes the
                                // total.
                                if (editTou != null) {
                                    editTou.setText("1");
                                }
                                if (editZui != null) {
                                    editZui.setText("1");
                                }
                            }
                        }).setNegativeButton(
                R.string.mls_status_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With rows present a dialog is shown and the key is consumed; otherwise super
            // handles it.
            if (mAdapter.getCursor().getCount() > 0) {
                if (lotteryType == 15 || lotteryType == 14) {
                    creatDeleteAllDialog();
                } else {
                    createExitDialog();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so the focused one decides which input changed; each
        // call ends by recomputing the total.
        if (editZui.isFocused()) {
            Editable str = editZui.getText();
            int len = str.length();
            String zuiStr = str.toString();

            if (len >= 1) {
                // Three or more characters are checked against maxChase (154); typing 200 rewrites
                // the field to 154 with a toast.
                if (len >= 3)
                    checkMaxNum(editZui, zuiStr);
                Integer zuiCountInt = Integer.parseInt(zuiStr);
                // More than one period shows the chase settings and a single period hides them,
                // except type 1, whose panel dismissBetSettingPanel keeps visible.
                if (zuiCountInt != null && lotteryType != 15 && lotteryType != 14) {
                    if (zuiCountInt > 1) {
                        showBetSetingPanel();
                    } else {
                        dismissBetSettingPanel();
                    }
                }
                // mChaseNum receives the cleaned count, with 0 turned into 1; the group-buy button
                // decides its route from it.
                mChaseNum = checkMinNum(editZui, zuiStr);
            } else {

                ToastManager.showShortToast(this, "至少投一期");
                if (lotteryType != 15 && lotteryType != 14) {
                    dismissBetSettingPanel();
                }
            }
            // Moves the cursor to the end, since the setText calls above may have rewritten the
            // text.
            editZui.setSelection(editZui.getText().toString().length());

        } else if (editTou.isFocused()) {
            int len = editTou.getText().length();
            if (len < 1) {

                // An empty multiple only shows a warning; showTotalPrice then counts it as 1.
                ToastManager.showShortToast(this, "至少投一倍");
            }
        }

        showTotalPrice();
    }

    /**
     * Upper bound on the period count, enforced by checkMaxNum.
     */
    private int maxChase = 154;
    /**
     * Last period count accepted from the period field; 0 until that field is edited.
     */
    private int mChaseNum = 0;

    /**
     * Returns the parsed count, rewriting 0 as 1 with a toast and stripping leading zeros from
     * single-digit values: 05 becomes 5 and 00 becomes 1. Unparsable text resets the field to 1
     * and returns 0. Each setText here re-enters onTextChanged, which then sees the cleaned text.
     */
    private int checkMinNum(EditText view, String str) {
        int result = 0;
        try {
            int c = Integer.parseInt(str);
            if (c == 0) {
                result = 1;
                view.setText("1");
                Toast.makeText(mContext, "最小输入是1",
                        Toast.LENGTH_SHORT).show();
                c = 1;
            }
            result = c;
            if (str.length() > 1 && c < 10) {
                view.setText(c + "");
            }
        } catch (Exception e) {
            view.setText("1");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Caps the parsed value at maxChase and rewrites the field to match; a parse error is only
     * logged and gives 0.
     */
    private int checkMaxNum(EditText view, String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
            if (result > maxChase) {
                result = maxChase;
                view.setText(maxChase + "");
                ToastManager.showShortToast(mContext, "可输入最大值是" + maxChase);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Total notes across all stored rows, recomputed by showTotalPrice and read by goToZHSetting.
     */
    private int totalCount = 0;

    private void showTotalPrice() {

        // Opens its own cursor on the stored rows, sums their note counts and closes it, leaving
        // the adapter's cursor untouched.
        Cursor mCursor = CaipiaoDao.getInstance().queryCursorByType(this, lotteryType);
        totalCount = 0;
        mCursor.moveToFirst();
        LotteryInfo lotteryInfo;
        while (!mCursor.isAfterLast()) {
            lotteryInfo = CaipiaoDao.getInstance().getBettingNum(mCursor);
            totalCount += lotteryInfo.getBetCount();
            mCursor.moveToNext();
        }
        mCursor.close();
        String editTouString = editTou.getText().toString();
        int times = 1;
        if (!editTouString.equals("")) {
            times = Integer.parseInt(editTouString);
        }


        String editZuiString = editZui.getText().toString();
        int periodNum = 1;
        if (!TextUtils.isEmpty(editZuiString)) {
            periodNum = Integer.parseInt(editZuiString);
        }
        // Example: 3 notes × 2 multiples × 5 periods × price 2 = 60.0元, with 3注x2倍x5期 in the
        // summary.
        totalCostmoney = single_price * totalCount * times * periodNum;
        String wanfa = totalCount + "注" + "x" + times + "倍" + "x" + periodNum + "期";
        // Only type 1 notes the add-on in the summary text.
        if (lotteryType == 1) {
            if (isSelectZuiTou) {
                wanfa += " 追加投注";
            }
        }
        info.setText(wanfa);
        totalPriceTv.setText(totalCostmoney + "元");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PalLog.d("BetOkActivity", "onActivityResult resultCode:" + resultCode);
        // On RESULT_OK from any screen started here, K3 types take the play way the picker
        // returned, keeping the current one when it is absent, and the list is requeried.
        if (resultCode == RESULT_OK) {
            if (BetItem.isGaoPinK3(lotteryType)) {
                int playType = data.getIntExtra("playway_type", mBetItem.getPlayWayType());
                mBetItem.setPlayWay(playType);
            }
            if (mAdapter != null) {
                mAdapter.getCursor().requery();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Answers doGetPeriodNumber: status 0 parses the response into a new mPeriodInfo stamped with
     * local time; handleError is empty, so a failure leaves mPeriodInfo as it was.
     */
    TransactionHandler getPeriodHandler = new TransactionHandler() {

        @Override
        public void handleError(int requestType, int httpMethod, int statusCode, Object object) {

        }

        @Override
        public void handleMessage(int requestType, int httpMethod, int statusCode,
                                  Object object) {
            if (statusCode == 0) {
                mPeriodInfo = PeriodInfo.getPeriodInfo(lotteryType, object.toString());
                mPeriodInfo.setCurTime(System.currentTimeMillis());
            }
        }
    };

    /**
     * Answers the GaoPin request: on status 0 it builds a PeriodInfo whose period number is the
     * current period real number from the 11选5 or K3 response.
     */
    TransactionHandler getGaoPinPeriodHandler = new TransactionHandler() {

        @Override
        public void handleError(int requestType, int httpMethod, int statusCode, Object object) {

        }

        @Override
        public void handleMessage(int requestType, int httpMethod, int statusCode,
                                  Object object) {

            String currentPeriodRealNumber = "";

            if (statusCode == 0) {
                if (BetItem.isGaoPinEl11to5(lotteryType)) {
                    Eleven5PeriodInfo eleven5PeriodInfo = new Eleven5PeriodInfo().parse(object.toString());
                    currentPeriodRealNumber = eleven5PeriodInfo.getCurrentPeriodRealNumber();

                } else if (BetItem.isGaoPinK3(lotteryType)) {
                    K3PeriodInfo k3PeriodInfo = new K3PeriodInfo().parse(object.toString());
                    currentPeriodRealNumber = k3PeriodInfo.getCurrentPeriodRealNumber();
                }

                mPeriodInfo = new PeriodInfo();
                mPeriodInfo.setperiodNumber(currentPeriodRealNumber);
                // The period id is the numeric value of that same string.
                mPeriodInfo.setCurrentPeriodId(Integer.valueOf(currentPeriodRealNumber));
                mPeriodInfo.setCurTime(System.currentTimeMillis());

            }

        }
    };

    private void deleteItem(LotteryInfo lotteryInfo) {
        createDeleteOneDialog(lotteryInfo.getId());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Shows one stored row per item, with its numbers, play-way name, note count and cost, plus a
     * delete icon that asks for confirmation.
     */
    private class BettingAdapter extends CursorAdapter {

        LayoutInflater mInflater;

        public BettingAdapter(Context context, Cursor c) {
            super(context, c);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The holder keeps the four child views on the row's tag, so bindView skips
            // findViewById on reused rows.
            BetNumberHolder holder = new BetNumberHolder();

            View view = mInflater.inflate(R.layout.numbers_list_item, parent,
                    false);

            holder.delete_icon_iv = (ImageView) view
                    .findViewById(R.id.delete_icon);
            holder.numbersTv = (TextView) view.findViewById(R.id.numbers);
            holder.betWayTv = (TextView) view.findViewById(R.id.betway);
            holder.betTimesTv = (TextView) view.findViewById(R.id.bet_times);

            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            BetNumberHolder holder = (BetNumberHolder) view.getTag();
            final LotteryInfo lotteryInfo = CaipiaoDao.getInstance().getBettingNum(
                    cursor);
            // A new listener is set on every bind, so a reused row view deletes the row now bound
            // to it.
            holder.delete_icon_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    deleteItem(lotteryInfo);
                }
            });
            // The stored number text is HTML and is shown as styled spans.
            Spanned spanned = Html.fromHtml(lotteryInfo.getlotteryNo());
            PalLog.d("sasfsf", spanned.toString());
            holder.numbersTv.setText(spanned);
            holder.betWayTv.setText(lotteryInfo.getPlayWayName());
            // The row cost uses the current unit price: 4 notes at price 3 show 4注 共12元.
            holder.betTimesTv.setText(lotteryInfo.getBetCount() + "注 共"
                    + (lotteryInfo.getBetCount() * single_price) + "元");
            // Every bind also recomputes the page total, which is how the total follows requery
            // and the add-on toggle.
            showTotalPrice();
        }
    }

    /**
     * View holder stored in each row's tag by newView and read back in bindView.
     */
    class BetNumberHolder {
        TextView numbersTv;
        TextView betWayTv;
        TextView betTimesTv;
        ImageView delete_icon_iv;
    }

    private void showBetSetingPanel() {
        // Shows the setting block and the stop-chase row; the add-on panel is made visible only
        // for type 1 and is otherwise invisible while still taking space.
        setting_1.setVisibility(View.VISIBLE);
        append_panel.setVisibility(View.INVISIBLE);
        append_stop_zui.setVisibility(View.VISIBLE);
        if (lotteryType == 1)
            append_panel.setVisibility(View.VISIBLE);
    }

    private void dismissBetSettingPanel() {
        // For type 1 this shows the panel instead, so that type's setting block stays visible
        // whatever the period count is.
        if (lotteryType == 1) {
            showBetSetingPanel();
        } else {
            setting_1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // Stops the shared CountDownTimeManager countdown and closes the adapter's cursor opened
        // in initView.
        super.onDestroy();
        CountDownTimeManager.getInstance().stopCountDown();
        if (mAdapter != null) {
            mAdapter.getCursor().close();
        }
    }

}
