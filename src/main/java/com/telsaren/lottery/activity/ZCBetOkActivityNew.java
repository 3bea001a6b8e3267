/*
 * Runs the bet confirmation screen for match-based lottery plays. It loads the matches chosen for
 * the lottery and play type given in the intent and builds the list of pass-through (串) options.
 * The user picks options with four toggle buttons and a grid dialog. Data flows from initData into
 * mList, then setMatchListData derives matchList, danVec and danSpVec, and setChuanGuanVec fills
 * chuanVec. GgfsManager keeps the picked options in chuanSelVec and asks ZcHelper to count bets;
 * its callback caches allCount, mMinV and mMaxV and refreshes the price and prize-range bar. The
 * pay, group-buy and prize-optimisation actions serialise mList and chuanVec and open a web view
 * or another activity.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.adapter.zcbetok.GGFSAdapter;
import com.telsaren.lottery.adapter.zcbetok.MatchListBaseAdapter;
import com.telsaren.lottery.adapter.zcbetok.ZcBetOkDanGuanMatchListAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.ShowLotMoneyPopUtil;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.YYTZ;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.data.detail.Caipiao_JingCai_Chuan;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.SerectSelectUtils;
import com.telsaren.newlottery.util.ZcHelper;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCBetOkActivityNew extends BaseActivity implements TextWatcher {

    /**
     * Intent extra key, sent as true when the add-bet button opens the match-selection screen.
     */
    public static final String FINISH = "FINISH";
    public static final String GROUP_POSITION = "GROUP_POSITION";
    public static final String CHILD_POSITION = "CHILD_POSITION";
    public static final String SAVE_NUM = "SAVE_NUM";

    /**
     * Set to this screen just before the add-bet button starts match selection. clearInstance
     * later finishes the screen it points to, and onActivityResult resets it to null when this
     * same screen gets the result.
     */
    public static ZCBetOkActivityNew instance;

    private static final String TAG = "ZCBetOkActivityNew";

    /**
     * Built once by GgfsManager.createChooseDialog from the inflated grid layout, and shown when
     * the fourth toggle ("more options") is tapped.
     */
    private Dialog alertDialog;// 选择过关方式的弹出窗
    private Context mContext;

    private MatchListBaseAdapter mAdapter;
    private BetItem mBetItem;

    // 购彩模块的参数，需要通过intent传入
    private int lotteryType; // 彩种编号
    private int periodId; // 期号
    private int playWayType; // 玩法类型
    private String playWayName;// 玩法名称
    private String lotteryName;// 彩种名称
    private String playWayTypeName;
    /**
     * The option array most recently toggled in onGgfsItemCheckChanged.
     */
    private String[] mCurrentChuan;
    private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();

    /**
     * Counts only the matches that setMatchListData keeps, meaning those with calculated
     * selections or mixed-play data. It is sent to match selection as matchSelectedCount.
     */
    public int matchCount; // 已选场次数
    /**
     * Returned by the Caipiao_JingCai_Chuan helper in setChuanGuanVec. getMaxCanSelDanCount uses
     * it as the starting bound when no option is picked.
     */
    public int maxChuanNum; // 最大串数
    /**
     * One entry per kept match. The element type depends on lottery and play type: a map from
     * getDhtBetDataMap or getItemMap, or the vector from getSaveSpVec. For play types 51 and 58
     * the code casts each entry to HashMap<String, String>.
     */
    private List matchList = new ArrayList();
    /**
     * Holds each kept match's getDan() string, in the same order as matchList.
     */
    private Vector<String> danVec = new Vector<String>();
    private List<JinCaiInfo> mList = new ArrayList<JinCaiInfo>();// 当前所用的选择场次列表

    private Button ivJiangjinyouhua;
    private ListView mListView;
    /**
     * Each entry is a String[] shared by the toggles, the grid adapter and chuanSelVec. [0] is
     * parsed as an int in getMaxCanSelDanCount, [1] is the button label, and the leading one or
     * two digits of [2] give the option size. [3] holds "true" or "false" as the selection flag,
     * and the last characters of [4] are checked for the N串1 form.
     */
    private Vector<String[]> chuanVec = new Vector<String[]>();// 过关方式列表
    /**
     * Maps match id to getSpCount() for matches whose dan flag is "true". spfSpVec below holds the
     * same data for the other matches.
     */
    public Map<Integer, Vector<Double>> danSpVec = new HashMap<Integer, Vector<Double>>();
    public Map<Integer, Vector<Double>> spfSpVec = new HashMap<Integer, Vector<Double>>();
    /**
     * Smallest option size among picked options, as computed in onGgfsItemCheckChanged. A value of
     * -1 means nothing has been recorded yet. preMinChuan keeps the value it held before the last
     * lowering.
     */
    public int minChuan = -1;
    public int preMinChuan = -1;
    /**
     * Index from the title segment control, which is hidden, so it keeps its default unless the
     * listener fires. It is passed to SerectSelectUtils.addSecretType, and multiplied by 3 for
     * group buy.
     */
    private int selectIndex;
    /**
     * Computes bet count and min/max odds product for the picked options. It reports back through
     * the listener registered in setListener.
     */
    ZcHelper zcHelper = new ZcHelper();
    Caipiao_JingCai_Chuan chuanCaiPiaoUtil = new Caipiao_JingCai_Chuan();//获得串
    private Footer list_footer;
    private EditText editTou;// 倍数
    private TextView totalPriceTv;// 总价格
    private EditText editZui;// 追期
    private Button payBtn;// 投注
    private Button clearBtn;// 合买
    private Button yytz;
    private Button addZxBtn;// 追加投注
    /**
     * Styled placeholder for the option label, built in initViewGuoguanfangshi. It is reused
     * whenever no option is picked.
     */
    private SpannableStringBuilder spannable;
    private TextView awardInterval;// 预期奖金

    /**
     * Server reply parsed in getYYTZHandler. It stays null until a successful reply arrives, and
     * the yytz click path checks for that.
     */
    private YYTZ yytz2;

    TransactionHandler getYYTZHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // The reply is parsed only when arg2 is 0. Errors are ignored, and the buttons keep
            // their current state.
            if (arg2 == 0) {
                Gson gson = new Gson();
                yytz2 = gson.fromJson(obj.toString(), YYTZ.class);
                // Mode "1" keeps the normal pay button. Mode "2" swaps in the reservation button
                // and hides pay and group buy. Any other value leaves the buttons as initView set
                // them.
                if (yytz2.getBetBtnMode().equals("1"))
                    controlBuy(false);
                else if (yytz2.getBetBtnMode().equals("2"))
                    controlBuy(true);
            }
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData fills mList and chuanVec before initView builds the adapter,
        // and GgfsManager is built after that because its toggles read chuanVec. The ZcHelper
        // callback registered in setListener calls ggfsManager, and the first full count runs
        // later in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_zc_confirm_activity);
        mContext = this;
        initData();
        initView();
        setListener();

        ggfsManager = new GgfsManager(this);

        initYYTZ();
    }


    private void initYYTZ() {
        String betType = BetItem.getTypeNameByType(lotteryType);
        // Asks the service for the button mode of this lottery type. The reply is delivered to
        // getYYTZHandler.
        getService().doGetYYTZ(getYYTZHandler, betType, LotteryApplication.getInstace().getCookieSecondTime());
    }

    private void initData() {
        // Each extra falls back to -1 when absent, and mBetItem is built from these raw values.
        playWayType = getIntent().getIntExtra("playway_type", -1);
        lotteryType = getIntent().getIntExtra("lottery_type", -1);
        periodId = getIntent().getIntExtra("periodId", -1);
        mBetItem = new BetItem(this, lotteryType, playWayType);
        playWayName = mBetItem.getPlayWayName();
        playWayTypeName = mBetItem.getPlayWayTypeName();
        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        // The DAO fills the passed mList in place.
        CaipiaoDao.getInstance().getBettingMatchList(this, mList, lotteryType, playWayType);// 从数据库中得到选择场次列表
        setMatchListData();// 设置场次信息

        // Must follow setMatchListData, because the option list depends on matchCount, danVec and
        // danSpVec computed there.
        setChuanGuanVec();
    }

    /**
     * 设置过关方式.串
     */
    public void setChuanGuanVec() {
        // For these two lottery/play pairs the options come from the match list itself (mixed play
        // with bankers). For all others they come from matchCount and danSpVec.
        if ((lotteryType == 50 && playWayType == 57)
                || (lotteryType == 13 && playWayType == 18)) {// 竞彩足球、北单必须支持胆拖过关方式
            maxChuanNum = chuanCaiPiaoUtil.getJczqDhtChuanData(mList, chuanVec, danVec, lotteryType);
        } else {// 其他玩法普通过关方式
            maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType, chuanVec, danVec, matchCount, danSpVec);
            PalLog.d(TAG, "matchCount.chuanVec:" + chuanVec.size());
            PalLog.d(TAG, "matchCount.maxChuanNum:" + maxChuanNum);
        }
    }

    private void initView() {
        SegmentControl segment = getTitleRightSegmentControlShow();
        // The segment is hidden, but its listener is still attached, so selectIndex only changes
        // if the segment is shown elsewhere.
        segment.setVisibility(View.GONE);
        segment.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int selectedSegmentIndex) {
                selectIndex = selectedSegmentIndex;
            }
        });
        list_footer = new Footer();

        addZxBtn = (Button) findViewById(R.id.add_bet);
        clearBtn = (Button) findViewById(R.id.clear);
        clearBtn.setVisibility(View.GONE);
        payBtn = (Button) findViewById(R.id.pay);
        yytz = (Button) findViewById(R.id.yytz);
        yytz.setVisibility(View.GONE);
        yytz.setOnClickListener(this);

        editZui = (EditText) findViewById(R.id.follow_periods);
        editTou = (EditText) findViewById(R.id.bet_times);
        totalPriceTv = (TextView) findViewById(R.id.total_price);
        awardInterval = (TextView) findViewById(R.id.adward_interval);

        setTitleLeftButtonVisibility(true);
        setCenterTitle(lotteryName);

        mListView = (ListView) findViewById(R.id.betting_list);
        // Added with isSelectable false, so the footer row cannot be picked like a match row.
        mListView.addFooterView(list_footer.footView, null, false);

        // Single-pass (单关) plays get their own row adapter. Both adapters share mList, so
        // notifyDataSetChanged after mList changes redraws either one.
        if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {//是单关则使用单关的adapter
            mAdapter = new ZcBetOkDanGuanMatchListAdapter(this, mList, lotteryType, playWayType);
        } else {
            mAdapter = new MatchListBaseAdapter(this, mList, lotteryType, playWayType);
        }

        mListView.setAdapter(mAdapter);
        findViewById(R.id.right_button).setVisibility(View.GONE);

        // Group buy is offered only for lottery types 13, 50, 12, 15 and 14. A later server reply
        // with mode "2" hides it again through controlBuy.
        if (lotteryType == 13
                || lotteryType == 50
                || lotteryType == 12
                || lotteryType == 15
                || lotteryType == 14)
            clearBtn.setVisibility(View.VISIBLE);
        else
            clearBtn.setVisibility(View.GONE);
        initViewJiangjinyouhua();

    }

    private void setListener() {
        addZxBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);

        // 设置投注数,实时设定总价
        editTou.addTextChangedListener(this);

        // Long-press asks to delete the match. Returning false leaves the event unconsumed.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Reads the item through the view's own adapter, because addFooterView can wrap
                // mAdapter. Positions then match the list as displayed.
                final JinCaiInfo info = (JinCaiInfo) parent.getAdapter().getItem(position);
                createDeleteOneDialog(info.getId(), position);
                return false;
            }
        });
        // The results are cached in fields so that typing a new multiplier can redraw price and
        // prize range without recounting.
        zcHelper.setCalculateCountListener(new ZcHelper.CalculateCallBackListener() {
            @Override
            public void onCalculateBack(int allCount, double minV, double maxV) {
                ZCBetOkActivityNew.this.allCount = allCount;
                mMaxV = maxV;
                mMinV = minV;
                setBottomMessage(allCount, minV, maxV);
            }
        });
    }

    /**
     * 设置底部条数信息，注数，预期奖金等
     *
     * @param allCount
     * @param minV
     * @param maxV
     */
    private void setBottomMessage(int allCount, double minV, double maxV) {
        // Runs in this order: price from the count, then the option label, then the prize range
        // from the cached odds.
        showTotalPrice(allCount);
        ggfsManager.showChuanEditView();
        calAwardInterval(maxV, minV);
    }

    /**
     * 显示总计和注数信息
     *
     * @param allCount
     */
    private void showTotalPrice(int allCount) {
        int bei;
        int total;
        // An empty multiplier counts as 1. The price is bets × 2 × multiplier; for example, 6 bets
        // at multiplier 5 show "6注5倍60元".
        String bei1 = editTou.getText().toString();
        if (!bei1.equals(""))
            bei = Integer.parseInt(bei1);
        else
            bei = 1;

        total = allCount * 2 * bei;
        totalPriceTv.setText(String.valueOf(allCount) + "注" + bei + "倍"
                + total + "元");
    }

    /**
     * 赔率展现效果，包括存储
     */
    private void setMatchListData() {
        // Every derived collection and counter is reset, so the loop below rebuilds them from
        // mList alone. Calling this twice gives the same result.
        matchCount = 0;
        danCount = 0;
        matchList.clear();
        danVec.clear();
        danSpVec.clear();
        allCount = 0;
        for (int i = 0; i < mList.size(); i++) {
            JinCaiInfo info = mList.get(i);
            PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());

            // A match with no calculated selections and no mixed-play data is left out of every
            // derived list, and its banker checkbox is hidden.
            if (info.getCalMatchVec().size() == 0
                    && (info.getDhtBetDataMap() == null || info.getDhtBetDataMap().size() <= 0)) {
                info.setDanVisible(false);
                continue;
            }

            // The kind of data stored per match depends on what the prize calculation reads for
            // that lottery/play type. Later casts in setColorBtnJiangjinyouhua and getMatchNumber
            // rely on this choice.
            if ((lotteryType == 13 && playWayType == 18)
                    || (lotteryType == 50 && playWayType == 57)) { //北单混合投注缓存蛋框选择的赔率信息
                matchList.add(info.getDhtBetDataMap());
            } else if (lotteryType == 50
                    && (playWayType == 51 || playWayType == 58)) { //竞彩足球胜平负、让球胜平负缓存赔率信息
                matchList.add(info.getItemMap());
            } else if (lotteryType == 39) {//方案奖金效果需要的是JinCaiInfo中的itemMap
                matchList.add(info.getItemMap());
            } else {
                matchList.add(info.getSaveSpVec());
            }
            danVec.add(info.getDan());

            // The dan flag is compared as the string "true". Banker matches raise danCount, which
            // onGgfsItemCheckChanged checks against each option's size.
            if (info.getDan().equals("true")) {
                danCount++;
                danSpVec.put(info.getId(), info.getSpCount());
            } else {
                spfSpVec.put(info.getId(), info.getSpCount());
            }
            info.setDanVisible(true);

            matchCount++;
        }
        PalLog.d(TAG, "matchCount.danSpVec:" + danSpVec.size());
        PalLog.d(TAG, "matchCount.danCount:" + danCount);
        PalLog.d(TAG, "matchCount.danVec:" + danVec.size());
        PalLog.d(TAG, "matchCount:" + matchList.size());
    }

    private boolean isFirst = true;
    public int danCount = 0;
    private int allCount = 0;

    @Override
    protected void onResume() {
        // The count runs only on the first resume (or with no adapter). Later resumes keep the
        // cached results until a result or a delete refreshes them.
        if (isFirst || mAdapter == null) {
            calCount(false);
        }
        isFirst = false;
        super.onResume();
        // Runs after super.onResume. If another confirmation screen stored itself in instance
        // before opening match selection, that screen's stored matches for its lottery/play type
        // are deleted and the screen is finished.
        clearInstance();
    }


    /**
     * 投注确认页面初始化优化方案按钮
     */
    private void initViewJiangjinyouhua() {
        // Only lottery types 50 and 13 use the optimisation button. For other types the method
        // returns before the button is looked up, so it keeps its layout state.
        if (lotteryType != 50 && lotteryType != 13)
            return;
        ivJiangjinyouhua = (Button) findViewById(R.id.iv_jiangjiyouhua);
        ivJiangjinyouhua.setOnClickListener(this);
        // Play types 18–22 and 51–63 show the button and set its colour. Any other play type hides
        // it.
        switch (playWayType) {
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                ivJiangjinyouhua.setVisibility(View.VISIBLE);
                setColorBtnJiangjinyouhua();
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                ivJiangjinyouhua.setVisibility(View.VISIBLE);
                setColorBtnJiangjinyouhua();
                break;
            default:
                ivJiangjinyouhua.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Greys the optimisation button when the selection is over the limit of 8. For 52 and 53 the
     * limit applies to the match count. For 51 each match adds 1 for a non-empty FSPF entry and 1
     * for a non-empty SPF entry, so 5 matches holding both give 10 and the button turns grey.
     * Other play types keep their background.
     */
    public void setColorBtnJiangjinyouhua() {
        int count = 0;
        switch (playWayType) {
            case 52:
            case 53:
                if (matchList.size() > 8)
                    ivJiangjinyouhua
                            .setBackgroundResource(R.drawable.btn_jiangjinyouhua_hui);
                else
                    ivJiangjinyouhua
                            .setBackgroundResource(R.drawable.btn_custom_green);
                break;
            case 51:
                for (int i = 0; i < matchList.size(); i++) {
                    HashMap<String, String> data = (HashMap<String, String>) matchList
                            .get(i);
                    String fspf = data.get("FSPF");
                    if (fspf != null && fspf.length() > 0)// 单关固定奖金
                        count += 1;
                    String spf = data.get("SPF");
                    if (spf != null && spf.length() > 0)// 非单关固定奖金
                        count += 1;
                }

                if (count > 8)
                    ivJiangjinyouhua
                            .setBackgroundResource(R.drawable.btn_jiangjinyouhua_hui);
                else
                    ivJiangjinyouhua
                            .setBackgroundResource(R.drawable.btn_custom_green);
                break;

        }
    }

    // 获取当前筛中
    private int getMatchNumber() {
        int count = 0;
        switch (playWayType) {
            case 51:
            case 58:
                for (int i = 0; i < matchList.size(); i++) {
                    HashMap<String, String> data = (HashMap<String, String>) matchList
                            .get(i);
                    String fspf = data.get("FSPF");
                    if (fspf != null && fspf.length() > 0)// 单关固定奖金
                        count += 1;
                    String spf = data.get("SPF");
                    if (spf != null && spf.length() > 0)// 非单关固定奖金
                        count += 1;

                }
                return count;
            case 19:
            case 20:
            case 22:
            case 52:
            case 53:
                return matchList.size();
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                return matchList.size();

            default:
                return 0;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bet_agree_commission_view:// 我同意“代购委托协议”
                gotoHelp();
                break;
            case R.id.iv_jiangjiyouhua:// 奖金优化
                // Optimisation starts only when checkToLogin returns true.
                if (checkToLogin())
                    goJiangjinyouhua();
                break;
            case R.id.left_button:
                // The title back button asks before leaving while matches remain. It finishes
                // directly when the list is empty.
                if (mAdapter.getCount() > 0) {
                    createExitDialog();
                    break;
                }
                finish();
                break;
            case R.id.clear: {
                // Group buy needs at least one picked option. Without one it shows a toast and
                // returns without starting anything.
                if (ggfsManager.getSelChuanSize() == 0) {
                    Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                String bei1 = editTou.getText().toString();
                int bei;
                if (!bei1.equals(""))
                    bei = Integer.parseInt(bei1);
                else
                    bei = 1;
                // 发起合买
                Intent intent = new Intent(this, CreateGroupBuyActivity.class);
                // The payload is tagged "TOGETHER". It carries the whole chuanVec with its flags,
                // the cached allCount and the multiplier, where an empty multiplier counts as 1.
                String jsonStr = JinCaiInfo.getJinCaiPostData(mList, chuanVec,
                        allCount, bei, periodId, "TOGETHER", mBetItem.getPlayWayTypeName(), lotteryType, playWayType);
                PalLog.d(TAG, "合单-jsonStr:" + jsonStr);
                intent.putExtra("TOGETHER", jsonStr);// 投注是合买
                intent.putExtra("lottery_type", lotteryType);

                // The segment index is scaled by 3 before it is sent; for example, index 1 is sent
                // as 3.
                intent.putExtra("bet_type_serect", selectIndex * 3);
                startActivity(intent);
                break;
            }
            case R.id.yytz:
                // The notice is shown only when the server asked for it. 继续投注 bets as the hidden
                // pay button does, and 重新设置 just closes the dialog.
                if (yytz2 != null && yytz2.getNeedShowAlert().equals("1")) {
                    DialogUtil.createDialog(mContext,
                            0,
                            "",
                            "投注金额大于" + yytz2.getAlertMoney() + "元，预约成功几率较高哦",
                            "继续投注",
                            "重新设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    payBtn.performClick();
                                }
                            },

                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    payBtn.performClick();
                }
            break;
            case R.id.add_bet:
                // Opens the match-selection screen for the lottery type: 29 and 39 have their own
                // screens and all others share one. instance is set before the start so that
                // onActivityResult or a newer confirmation screen can deal with this one.
                // onActivityResult does not check request code 10.
                Intent intent;
                if (lotteryType == 29)
                    intent = new Intent(this, DcsfBetActivity.class);
                else if (lotteryType == 39)
                    intent = new Intent(this, DcsfBetActivity2X1.class);
                else
                    intent = new Intent(this, BetMatchActivity.class);
                intent.putExtra("lottery_type", lotteryType);
                intent.putExtra("playway_type", mBetItem.getPlayWayType());
                intent.putExtra(FINISH, true);
                intent.putExtra("matchSelectedCount", matchCount);
                ZCBetOkActivityNew.instance = ZCBetOkActivityNew.this;
                startActivityForResult(intent, 10);
                break;
            case R.id.pay:

                // Three checks run in order before any payload is built: an option is picked, the
                // user is logged in, and the cached count is positive.
                if (ggfsManager.getSelChuanSize() == 0) {
                    Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkToLogin()) {
                    return;
                }

                if (allCount > 0) {
                    String jsonStr;
                    String bei1 = editTou.getText().toString();
                    int bei;
                    if (!bei1.equals(""))
                        bei = Integer.parseInt(bei1);
                    else
                        bei = 1;

                    jsonStr = JinCaiInfo.getJinCaiPostData(mList, chuanVec,
                            allCount, bei, periodId, "SELF", mBetItem.getPlayWayTypeName(), lotteryType, playWayType);
                    PalLog.d(TAG, "投注-jsonStr:" + jsonStr);

                    // A zflag of "1" routes the bet through a web page URL built by
                    // CaipiaoProtocal. Otherwise the scheme cost is read back from the payload so
                    // the money popup can step in first.
                    String zflag = getApp().getUserInfo().getZflag();
                    if (!TextUtils.isEmpty(zflag) && zflag.equals("1")) {
                        String caipiaoUrl = CaipiaoProtocal.getInstance(this).getSaveDan(lotteryType, jsonStr, false);
                        startActivity(WorldClubWebView.getIntentToWorldClubWebView2(this, caipiaoUrl));
                    } else {
                        // The cost falls back to 0 when the payload lacks createForm.schemeCost.
                        double payMoney = parseSchemeCost(jsonStr);
                        if (ShowLotMoneyPopUtil.showLotMoneyPop(ZCBetOkActivityNew.this, lotteryType, payMoney))
                            return;// 已显示弹层则不继续投注
                        doBet(lotteryType, jsonStr);
                    }
                } else {
                    Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 优化奖金，跳转至目标页
     */
    private void goJiangjinyouhua() {
        // The checks run in order: an option is picked, every picked option is of N串1 form, the
        // match measure from getMatchNumber is at most 8, and there are at most 100 bets. Each
        // failure shows a toast and stops.
        if (ggfsManager.getSelChuanSize() == 0) {
            Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean temp = false;
        for (int i = 0; i < chuanVec.size(); i++) {// 只针对A串1
            String[] str = chuanVec.get(i);
            // Only picked options are tested. [4] must end in '1' with a non-'1' just before it;
            // for example "3串1" passes, while "3串4" and anything ending in "11" are rejected.
            if (Boolean.valueOf(str[3])) {
                if (str[4].charAt(str[4].length() - 1) != '1'//限制串1
                        || str[4].charAt(str[4].length() - 2) == '1') {
                    Toast.makeText(this, "您好，目前只支持【N串1】的过关方式进行优化！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (getMatchNumber() > 8) {
            Toast.makeText(this, "您选择的场次过多，请减少投注场次后再尝试。",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (allCount > 100) {
            Toast.makeText(this, "您好，单倍优化的总注数不能超过100注。",
                    Toast.LENGTH_SHORT).show();
            return;

        }
        int bei;
        String bei1 = editTou.getText().toString();
        if (!bei1.equals(""))
            bei = Integer.parseInt(bei1);
        else
            bei = 1;
        // The flag is true only for play types 18–22. It is passed to the optimisation payload
        // builder.
        switch (playWayType) {
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                temp = true;
                break;
            default:
                break;
        }
        String content = JinCaiInfo.getJinCaiJiangjinyouhuaData(mList, chuanVec, allCount, bei, periodId, "SELF", mBetItem.getPlayWayTypeName(), lotteryType, playWayType, temp);
        content = SerectSelectUtils.addSecretType(content, this.selectIndex);

        // The built content is appended straight after the host URL, followed by a type query
        // parameter.
        String url = SysTools.getHostUrl() + content + "&type=android";
        PalLog.d(TAG, "Info List Size:" + mList.size() +
                "\nPlayWayTypeName:" + mBetItem.getPlayWayTypeName() +
                "\nlotteryType:" + lotteryType +
                "\nplayWayType:" + playWayType +
                "\ntemp:" + temp +
                "\n奖金优化-jsonStr:" + content +
                "\nurl:" + url);
        startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, url));
    }

    @Override
    public WindowManager getWindowManager() {
        return super.getWindowManager();
    }

    /**
     * 投注
     */
    private void doBet(int lotteryType, String jsonStr) {
        // The payload, with the secret-select type added, travels in the intent as BET_POSTSTR.
        // The web view loads the proxy page and is told to POST it as a self bet.
        String postStr = SerectSelectUtils.addSecretType(jsonStr, this.selectIndex);

        String url = SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp";
        Intent mIntent = WorldClubWebView.getIntentToWorldClubWebViewNew(mContext, url);
        mIntent.putExtra("BET_POSTSTR", postStr);
        mIntent.putExtra("lottery_type", lotteryType);
        mIntent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
        mIntent.putExtra("BET_TYPE", "BET_BY_SELF");
        startActivity(mIntent);
    }

    /**
     * Alternative bet route: it sends the same secret-select payload to the QR confirmation screen
     * instead of the web view.
     */
    public void doBetNew(int lotteryType, String jsonStr) {
        Intent mIntent = new Intent(mContext, QRCodeConfirmActivity.class);
        mIntent.putExtra("BET_POSTSTR", SerectSelectUtils.addSecretType(jsonStr, this.selectIndex));
        mIntent.putExtra("lottery_type", lotteryType);
        startActivity(mIntent);
    }

    /**
     * A JSONException is caught and logged, so the method returns 0 instead of failing.
     */
    private double parseSchemeCost(String jsonStr)
    {
        double schemeCostD = 0;
        try {
            JSONObject jobj = new JSONObject(jsonStr);
            JSONObject jobjCreateForm = jobj.getJSONObject("createForm");

            schemeCostD = jobjCreateForm.getDouble("schemeCost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return schemeCostD;
    }

    public void gotoHelp() {
        // The log shows HelpActivity.sData[0], but the page opened is the notice URL built below.
        PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);

        String title = mContext.getString(R.string.commission);
        String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";

        Intent it = new Intent();
        it.putExtra("title", title);
        it.putExtra("url", url);
        it.setClass(this, HelpWebViewActivity.class);
        startActivity(it);
    }

    /**
     * Static so that any confirmation screen can close the one recorded in instance. It deletes
     * that screen's stored matches for its own lottery and play type before finishing it and
     * clearing the field.
     */
    public static void clearInstance() {

        if (instance != null) {
            CaipiaoDao.getInstance().deleteBettingMatchByType(instance, instance.lotteryType, instance.mBetItem.getPlayWayType());

            instance.finish();
            instance = null;
        }
    }


    /**
     * Confirming deletes every stored match for this lottery/play type, reopens the matching
     * selection screen and finishes this one. Cancelling only closes the dialog.
     */
    private void createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZCBetOkActivityNew.this);
        DialogInterface.OnClickListener quitOnclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CaipiaoDao.getInstance().deleteBettingMatchByType(ZCBetOkActivityNew.this, lotteryType, mBetItem.getPlayWayType());
                dialog.dismiss();
                Intent mIntent;
                if (lotteryType == 29)
                    mIntent = new Intent(ZCBetOkActivityNew.this, DcsfBetActivity.class);
                else if (lotteryType == 39)
                    mIntent = new Intent(ZCBetOkActivityNew.this, DcsfBetActivity2X1.class);
                else
                    mIntent = new Intent(ZCBetOkActivityNew.this, BetMatchActivity.class);
                mIntent.putExtra("lottery_type", lotteryType);
                mIntent.putExtra("playway_type",
                        mBetItem.getPlayWayType());
                startActivity(mIntent);
                finish();
            }
        };
        DialogInterface.OnClickListener cancelOnclick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setMessage(getString(R.string.exit_bet_hint))
                .setPositiveButton(R.string.ok, quitOnclick)
                .setNegativeButton(R.string.cancel, cancelOnclick).show();
    }

    /**
     * 删除单个场次的确认框
     */
    private void createDeleteOneDialog(final int id, final int position) {
        // Confirming deletes the match from the database and drops its danSpVec entry if it was a
        // banker. It then removes the row at position, reloads mList from the database, rebuilds
        // the derived lists and refreshes options and count. setMatchListData must run before
        // refreshChuanGuanInfo because the option rebuild reads its counters.
        AlertDialog.Builder builder = new AlertDialog.Builder(ZCBetOkActivityNew.this);
        DialogInterface.OnClickListener deleteOnclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CaipiaoDao.getInstance().deleteSingleBettingMatch(ZCBetOkActivityNew.this, id);
                if (mList.get(position).getDan().equals("true")) {
                    danSpVec.remove(Integer.valueOf(mList.get(position).getId()));
                }
                mList.remove(position);
                CaipiaoDao.getInstance().getBettingMatchList(mContext, mList, lotteryType, playWayType);
                setMatchListData();
                mAdapter.notifyDataSetChanged();
                ggfsManager.refreshChuanGuanInfo();
            }
        };
        DialogInterface.OnClickListener cancelOnclick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setMessage(getString(R.string.warning_del_number))
                .setPositiveButton(R.string.ok, deleteOnclick)
                .setNegativeButton(R.string.mls_status_cancel, cancelOnclick).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title back button. When the exit
        // dialog is shown the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mAdapter.getCount() > 0) {
            createExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Owns the pass-through option UI: four toggles under the list and a grid dialog listing all
     * of chuanVec. chuanSelVec holds the same String[] objects as chuanVec, so writing [3] on a
     * toggle also updates the grid, the label and the payloads.
     */
    public class GgfsManager implements View.OnClickListener {

        private ZCBetOkActivityNew context;
        private Button btn_grid_ok;
        private Button btn_grid_cancle;
        private GridView chuan_gridview;
        private GGFSAdapter myAdapter;
        private View dialog;
        private GgfsCheckChangedListener ggfsCheckChangedListener = new GgfsCheckChangedListener();
        private TextView clearanceBtn;
        /**
         * The first three toggles mirror chuanVec entries 0–2. The fourth only opens the grid
         * dialog.
         */
        private ToggleButton[] tbGuoguanfangshi = new ToggleButton[4];
        public Vector<String[]> chuanSelVec = new Vector<String[]>();// 已选过关方式列表

        public GgfsManager(ZCBetOkActivityNew context) {
            this.context = context;
            init();
        }

        public void init() {
            initViewGuoguanfangshi();
            initDialog();
        }

        // 设置弹框信息
        private void initDialog() {
            // Inflated once per manager. The grid adapter is given chuanVec itself, so
            // notifyDataSetChanged is enough to show changed flags.
            dialog = LayoutInflater.from(context).inflate(
                    R.layout.popup_chuan_layout, null);
            btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
            btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);
            btn_grid_ok.setOnClickListener(this);
            btn_grid_cancle.setOnClickListener(this);
            chuan_gridview = (GridView) dialog.findViewById(R.id.chuan_gridview);

            myAdapter = new GGFSAdapter(context, chuanVec, 1);
            chuan_gridview.setAdapter(myAdapter);
            myAdapter.setGgfsCheckChangedListener(ggfsCheckChangedListener);

            createChooseDialog();
        }

        // 初始化过关方式界面
        private void initViewGuoguanfangshi() {
            clearanceBtn = (TextView) findViewById(R.id.clearance);
            String strtext = getResources()
                    .getString(R.string.clearance_choice);
            spannable = new SpannableStringBuilder(strtext);
            // Colours the text red and sets it to 13dp from index 4 to the end; the resource
            // string must be at least 4 characters long.
            spannable.setSpan(new ForegroundColorSpan(0xffBB0000), 4, strtext.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13.0f)), 4, strtext.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            clearanceBtn.setText(spannable);
            tbGuoguanfangshi[0] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_0);
            tbGuoguanfangshi[1] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_1);
            tbGuoguanfangshi[2] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_2);
            tbGuoguanfangshi[3] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_3);

            listenerTbGuoguanfangshiOn();
            dosetTbGuoguanfangshiVisible();
            // Runs after the listeners are attached, so checking the first toggle for single-pass
            // plays goes through onGgfsItemCheckChanged and starts a count.
            this.setDanGuanSelected();
        }

        // 如果是单关型彩种
        private void setDanGuanSelected() {
            if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
                tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
            }
        }

        /**
         * 过关方式选择框
         */
        private void createChooseDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialog);
            alertDialog = builder.create();
            // Touching outside does not close the dialog. Only its ok and cancel buttons, handled
            // in onClick, dismiss it.
            alertDialog.setCanceledOnTouchOutside(false);
        }

        private void showChooseDialog() {
            if (alertDialog != null && !alertDialog.isShowing()) {
                // Redraws the grid first so it shows flags changed through the bottom toggles
                // since it was last open.
                myAdapter.notifyDataSetChanged();
                alertDialog.show();
            }
        }

        private void dismissChooseDialog() {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        // 按过关方式列表重设前三个按钮的选中状态
        private void dosetTbGuoguanfashiStatus() {
            // Copies the flags of chuanVec entries 0–2 onto the toggles. Listeners are detached
            // meanwhile so that setChecked does not call onGgfsItemCheckChanged again and add or
            // remove options twice.
            int count = ZCBetOkActivityNew.this.chuanVec.size();
            if (count > 3) {
                count = 3;
            }
            listenerTbGuoguanfangshiOff();
            for (int i = 0; i < count; i++) {
                String[] chuan = (String[]) ZCBetOkActivityNew.this.chuanVec.get(i);
                tbGuoguanfangshi[i].setChecked(Boolean.valueOf(chuan[3]));
            }

            listenerTbGuoguanfangshiOn();
        }

        // 显示过关方式按钮
        public void dosetTbGuoguanfangshiVisible() {
            // With fewer than 4 options, one toggle per option is shown and the rest are made
            // INVISIBLE, which keeps their layout space. With 4 or more, the first three show
            // options and the fourth opens the full grid; for example, 5 options fill toggles 0–2
            // and leave the other two reachable only in the dialog.
            int count = ZCBetOkActivityNew.this.chuanVec.size();

            if (count < 4) {
                for (int i = 0; i < count; i++) {
                    final String[] chuan = (String[]) ZCBetOkActivityNew.this.chuanVec.get(i);
                    tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
                    tbGuoguanfangshi[i].setText(chuan[1]);
                    tbGuoguanfangshi[i].setTextOff(chuan[1]);
                    tbGuoguanfangshi[i].setTextOn(chuan[1]);
                    tbGuoguanfangshi[i].setTag(chuan);
                }

                // 如果只有1串
                if (count == 1) {
                    // With a single option it is checked at once. If listeners are attached, this
                    // selects it and starts a count.
                    tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
                }

                for (int i = count; i < 4; i++) {
                    tbGuoguanfangshi[i].setVisibility(View.INVISIBLE);
                }

            } else {
                for (int i = 0; i < 3; i++) {
                    final String[] chuan = (String[]) ZCBetOkActivityNew.this.chuanVec.get(i);
                    tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
                    tbGuoguanfangshi[i].setText(chuan[1]);
                    tbGuoguanfangshi[i].setTextOff(chuan[1]);
                    tbGuoguanfangshi[i].setTextOn(chuan[1]);
                    tbGuoguanfangshi[i].setTag(chuan);
                }
                tbGuoguanfangshi[3].setVisibility(View.VISIBLE);

            }

        }

        // 注册切换btn04状态事件
        private void listenerTbGuoguanfangshiOn() {
            for (int i = 0; i < tbGuoguanfangshi.length; i++) {
                tbGuoguanfangshi[i]
                        .setOnCheckedChangeListener(ggfsCheckChangedListener);

            }
        }

        private void listenerTbGuoguanfangshiOff() {
            for (int i = 0; i < tbGuoguanfangshi.length; i++) {
                tbGuoguanfangshi[i].setOnCheckedChangeListener(null);

            }
        }

        // 显示过关方式面板
        private void showGouguanfangshiMenuDialog() {
            showChooseDialog();
        }

        /**
         * 刷新显示过关方式信息
         */
        public void showChuanEditView() {
            setChuanButtonName();
        }

        /**
         * Joins the labels of all picked options with commas; for example "2串1" and "3串1" give
         * "2串1,3串1". A result of one character or less falls back to the styled placeholder.
         */
        private void setChuanButtonName() {
            String button_name = "";
            if (chuanVec.size() > 0) {
                for (int i = 0; i < chuanVec.size(); i++) {
                    String[] chuan = (String[]) chuanVec.get(i);
                    if (Boolean.valueOf(chuan[3])) {
                        if (button_name.length() > 0)
                            button_name += ",";
                        button_name += chuanVec.get(i)[1];
                    }
                }
                if (button_name.length() > 1) {
                    clearanceBtn.setText(button_name);
                } else {
                    clearanceBtn.setText(spannable);
                }
            } else {
                clearanceBtn.setText(spannable);
            }

        }

        /**
         * 确定了过关方式
         */
        private void comfirmChuan() {
            // Only logs and redraws the label. Grid selections were already applied item by item
            // through the check listener.
            if (chuanVec.size() > 0) {
                PalLog.d(TAG, "chuanSelVec size:" + chuanSelVec.size());
            }
            showChuanEditView();
        }

        /**
         * 刷新过关方式信息
         */
        public void refreshChuanGuanInfo() {
            refreshChuan();
        }

        /**
         * Called after new matches return from selection. Unlike refreshChuanGuanInfo it unchecks
         * every option, and it starts no count.
         */
        public void resetChuanGuanAllUnSel() {
            resetChuan();
        }

        /**
         * 重置过关方式信息，全部取消选定
         */
        private void resetChuan() {
            PalLog.d(this.getClass().getName(), "resetChuan");
            chuanSelVec.clear();
            mMinV = 0;
            mMaxV = 0;
            allCount = 0;
            // The option list is rebuilt from the current match data before the flags are cleared,
            // so every rebuilt entry ends up "false".
            setChuanGuanVec();

            for (int i = 0; i < chuanVec.size(); i++) {
                String[] chuan = (String[]) (chuanVec.get(i));
                chuan[3] = "false";

            }

            dosetTbGuoguanfangshiVisible();
            dosetTbGuoguanfashiStatus();
            // Called after the flags are cleared, so single-pass plays keep their first toggle
            // checked.
            this.setDanGuanSelected();
            showChuanEditView();
        }

        /**
         * 刷新过关方式信息，当前选定并计算注数
         */
        private void refreshChuan() {
            // After the option list is rebuilt, every entry still flagged "true" is collected
            // again. The count is then recalculated so the cached results match the current
            // matches.
            PalLog.d(this.getClass().getName(), "refreshChuan");
            chuanSelVec.clear();
            mMinV = 0;
            mMaxV = 0;
            allCount = 0;
            setChuanGuanVec();

            for (int i = 0; i < chuanVec.size(); i++) {
                String[] chuan = (String[]) (chuanVec.get(i));
                if (Boolean.valueOf(chuan[3])) {
                    chuanSelVec.add(chuan);
                }
            }

            dosetTbGuoguanfangshiVisible();
            dosetTbGuoguanfashiStatus();
            showChuanEditView();
            zcHelper.calculateCountAndBouns(mList, chuanSelVec, lotteryType, playWayType, playWayTypeName);
        }


        /**
         * 过关方式选中状态改变
         *
         * @param view
         * @param isChecked
         */
        public void onGgfsItemCheckChanged(CompoundButton view,
                                           boolean isChecked) {
            // The tag must be the option's String[]. Writing [3] here updates the shared entry at
            // once, and a rejection below sets it back to "false".
            String[] chuanStrs = (String[]) view.getTag();

            chuanStrs[3] = String.valueOf(isChecked);

            mCurrentChuan = chuanStrs;

            PalLog.d(TAG, "chuanStrs:" + chuanStrs[2]);
            // 当前的最小串
            int fi = 0;
            // The option size is the first one or two leading digits of [2]: "3串1" gives 3 because
            // the second character is not a digit, and "10串1" gives 10.
            int temp_chuan_i = 1;
            if (chuanStrs[2].length() > 1
                    && Character.isDigit(chuanStrs[2].charAt(1))) {
                temp_chuan_i = 2;
            } else {
                temp_chuan_i = 1;
            }
            fi = Integer.parseInt(chuanStrs[2].substring(0, temp_chuan_i));
            PalLog.d(TAG, "!!!fi:" + fi);

            // Checking is refused while bankers exist and the option size is not larger than
            // danCount; for example, with 2 bankers a size-2 option is refused and a size-3 one is
            // accepted.
            if (danCount + 1 > fi && isChecked) {// 使用胆数和存在胆矛盾
                if (danCount > 0) {
                    view.setChecked(false);
                    chuanStrs[3] = "false";
                    Toast.makeText(ZCBetOkActivityNew.this, "此过关方式不适合现有胆的选择",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (isChecked) {
                chuanSelVec.add(chuanStrs);
            } else {
                chuanSelVec.remove(chuanStrs);
            }
            // At most 10 options can be picked. The eleventh is unchecked again, its flag reset
            // and it is removed from the selection.
            if (chuanSelVec.size() > 10) {
                view.setChecked(false);
                chuanStrs[3] = "false";
                Toast.makeText(ZCBetOkActivityNew.this, "最多只能有10种过关方式",
                        Toast.LENGTH_SHORT).show();
                chuanSelVec.remove(chuanStrs);
                return;
            }
            // With a single pick, or none recorded yet, both the minimum and the previous minimum
            // start at this option's size. A smaller new pick lowers the minimum and keeps the old
            // value in preMinChuan.
            if (chuanSelVec.size() == 1 || minChuan == -1) {
                minChuan = preMinChuan = fi;
            }
            if (minChuan > fi) {
                preMinChuan = minChuan;
                minChuan = fi;
            }

            // Every accepted change recounts. The result reaches the bottom bar through the
            // callback registered in setListener.
            zcHelper.calculateCountAndBouns(mList, chuanSelVec, lotteryType, playWayType, playWayTypeName);
        }

        /**
         * 取得当前最大蛋数
         *
         * @return
         */
        public int getMaxCanSelDanCount() {
            // Starts from maxChuanNum. When picked options exist, it takes the smallest [0] among
            // the checked ones and returns one less; for example, picked options with [0] values 4
            // and 3 allow 2 bankers. With nothing picked the result is maxChuanNum − 1.
            int maxChuan = maxChuanNum;
            if (chuanSelVec.size() > 0) {
                for (int i = 0; i < chuanSelVec.size(); i++) {
                    String[] chuanStrs = chuanSelVec.get(i);
                    boolean isChecked = Boolean.valueOf(chuanStrs[3]);
                    if (isChecked) {
                        int myMaxChuan = Integer.parseInt(chuanStrs[0]);
                        if (i == 0) {
                            maxChuan = myMaxChuan;
                        } else {
                            if (maxChuan > myMaxChuan) {
                                maxChuan = myMaxChuan;
                            }
                        }
                    }
                }
            }

            return maxChuan - 1;
        }

        /**
         * 取得已选过关方式的个数
         *
         * @return
         */
        public int getSelChuanSize() {
            return chuanSelVec.size();
        }

        @Override
        public void onClick(View v) {
            // Cancel and ok act the same way. Toggling grid items already changed the flags and
            // the selection, so closing just redraws the label and resyncs the bottom toggles.
            switch (v.getId()) {
                case R.id.cancel:
                case R.id.ok:// 过关方式确定
                    dismissChooseDialog();
                    comfirmChuan();
                    dosetTbGuoguanfashiStatus();
                    break;

                default:
                    break;


            }
        }


        public class GgfsCheckChangedListener implements
                CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The fourth toggle never stays checked. Resetting it calls this listener again
                // with false, which leads only to showChooseDialog, and that does nothing while
                // the dialog is already showing.
                if (buttonView.getId() != R.id.tb_bet_confirm_bottom_guoguanfangshi_3) {
                    // Single-pass plays cannot drop their option. The toggle is re-checked with
                    // listeners detached so this listener does not run again.
                    if (JinCaiInfo.isDanGuan(lotteryType, playWayType) && !isChecked) {//如果是单关，则不能取消单关的勾选
                        listenerTbGuoguanfangshiOff();
                        buttonView.setChecked(true);
                        listenerTbGuoguanfangshiOn();
                    } else {
                        onGgfsItemCheckChanged(buttonView, isChecked);
                        setChuanButtonName();
                    }
                } else {// 选择更多过关方式
                    showGouguanfangshiMenuDialog();
                    buttonView.setChecked(false);
                }
            }

        }

    }// GgfsManager

    /**
     * Rebuilds the derived match data, then the options and count. The order is needed because the
     * option rebuild reads matchCount and danVec.
     */
    public void resetData() {
        setMatchListData();
        ggfsManager.refreshChuanGuanInfo();
    }

    /**
     * The isReset argument is not read. The cached results are zeroed and then refilled by the
     * ZcHelper callback.
     */
    public void calCount(boolean isReset) {
        allCount = 0;
        mMaxV = 0;
        mMinV = 0;
        zcHelper.calculateCountAndBouns(mList, ggfsManager.chuanSelVec, lotteryType, playWayType, playWayTypeName);
    }

    // 按scale位小数四舍六入五成双
    private double round(double value, int scale) {
        int ii = 1;
        for (int i = 0; i <= scale; i++) {
            ii *= 10;
        }
        double d1 = ii;
        long lvalue = (long) (value * d1);
        long d2 = lvalue / 10 * 10;
        int last = (int) (lvalue % 10);
        double result;
        if (last > 5) {
            result = d2 * 1.0 + 10;
        } else if (last < 5) {
            result = d2 * 1.0 + 0;
        } else {
            if ((int) (lvalue % 100 / 10) % 2 == 0)
                result = d2 * 1.0 + 0;
            else
                result = d2 * 1.0 + 10;
        }
        return result / d1;
    }

    /**
     * 显示预期中奖
     *
     * @param max
     * @param min
     */
    private void calAwardInterval(double max, double min) {
        PalLog.d(TAG, "maxvalue:" + max + "------minvalue:" + min);
        double minvalue = min * 1d;
        double maxvalue = max * 1d;
        double minAward;
        double maxAward;
        int bei1;

        String bei = editTou.getText().toString();
        if (!bei.equals(""))
            bei1 = Integer.parseInt(bei);
        else
            bei1 = 1;

        // For lottery types 50 and 13 the value is rounded twice, after doubling and after
        // applying the multiplier; for example, min 1.5 at multiplier 3 gives 3.0 and then 9.0.
        // Other types are not rounded here.
        if (lotteryType == 50 || lotteryType == 13) {
            minAward = round(minvalue * 2, 2);
            minAward = round(minAward * bei1, 2);

            maxAward = round(maxvalue * 2, 2);
            maxAward = round(maxAward * bei1, 2);
        } else {
            minAward = (minvalue * 2) * bei1;
            maxAward = (maxvalue * 2) * bei1;
        }
        showAwardInterval(minAward, maxAward);
    }

    private void showAwardInterval(double minAward, double maxAward) {
        // Any value below 1.33 is shown as 0, so an empty selection reads "0.0~0.0".
        if (minAward < 1.33)
            minAward = 0;
        if (maxAward < 1.33)
            maxAward = 0;

        // Lottery type 12 is scaled by 0.65. The "##.00" pattern with Locale.US symbols always
        // yields a '.' separator that parseDouble accepts, including ".00" for zero, and the shown
        // text then drops trailing zeros, as in 5.1.
        if (lotteryType == 12) {
            DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
            minAward = Double.parseDouble(df.format(minAward * 0.65));
            maxAward = Double.parseDouble(df.format(maxAward * 0.65));
        } else {
            DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
            minAward = Double.parseDouble(df.format(minAward));
            maxAward = Double.parseDouble(df.format(maxAward));
        }

        awardInterval.setText("参考奖金:" + minAward + "~" + maxAward);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-empty input is handled. The price and prize range are redrawn from the cached
        // count and odds without recounting, so clearing the field leaves the old figures shown.
        Editable etbei = editTou.getText();
        int beilength = etbei.length();
        String roombei = etbei.toString();
        if (beilength >= 1) {
            checkMinNum(editTou, roombei);
            showTotalPrice(allCount);
            calAwardInterval(mMaxV, mMinV);
        }
    }

    /**
     * Returns 0 when the text is not an int, such as a value past the int range. "0" is replaced
     * by "1" with a toast, and multi-digit text below 10 such as "05" is rewritten to "5". Each
     * setText here fires onTextChanged again with the corrected text.
     */
    private int checkMinNum(EditText etShow, String sdata) {
        int outdata;
        try {
            outdata = Integer.parseInt(sdata);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        try {
            if (outdata == 0) {
                etShow.setText("1");
                outdata = 1;
                Toast.makeText(mContext, "最小输入是1", Toast.LENGTH_SHORT).show();
            }
            if (sdata.length() > 1) {
                if (outdata < 10) {
                    etShow.setText(outdata + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outdata;
    }

    /**
     * Minimum and maximum odds values from the last ZcHelper callback. calAwardInterval doubles
     * them and applies the multiplier.
     */
    private double mMaxV;
    private double mMinV;
    public int mMinChuan = 0;

    public GgfsManager ggfsManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting instance first keeps clearInstance in the coming onResume from finishing this
        // screen.
        instance = null;
        PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
        // On success the matches are reloaded and every option is unchecked. The bottom bar is
        // zeroed, showing "0注" at the current multiplier, and the optimisation button is
        // re-evaluated for the new match set.
        if (resultCode == RESULT_OK) {
            data.getExtras();

            if (mAdapter != null) {
                CaipiaoDao.getInstance().getBettingMatchList(this, mList, lotteryType, playWayType);// 从数据库中得到选择场次列表

                setMatchListData();

                ggfsManager.resetChuanGuanAllUnSel();
                setBottomMessage(0, 0, 0);
                mAdapter.notifyDataSetChanged();

                //阵容须改变优化按钮
                initViewJiangjinyouhua();
            }
        }
    }

    public void changeJiangjinYouhuaState() {
        initViewJiangjinyouhua();
    }

    /**
     * 控制投注按钮的显示
     *
     * @param isBuy
     */
    private void controlBuy(boolean isBuy) {
        // true shows only the reservation button and hides pay and group buy. false shows pay and
        // hides reservation, leaving group buy as initView set it.
        if (isBuy) {
            yytz.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else {
            yytz.setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 尾部信息，包括合单协议
     */
    class Footer {
        /**
         * List footer whose agreement row sends clicks to the activity's onClick, which opens the
         * help page. Its agreement text is coloured orange from index 7 to the end.
         */
        public View footView;
        public LinearLayout bet_commit_view;  //commission协议

        public Footer() {
            footView = View.inflate(ZCBetOkActivityNew.this, R.layout.bet_ok_footer, null);

            bet_commit_view = (LinearLayout) footView.findViewById(R.id.bet_agree_commission_view);
            bet_commit_view.setOnClickListener(ZCBetOkActivityNew.this);

            TextView goucaixieyi = (TextView) footView.findViewById(R.id.goucaixieyi);
            SpannableStringBuilder spagree = new SpannableStringBuilder(getResources().getString(R.string.i_read_and_agree_commission));
            spagree.setSpan(new ForegroundColorSpan(0xffff8000), 7, spagree.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            goucaixieyi.setText(spagree);
        }
    }
}
