/*
 * Shows the match list for one betting play type, lets the user filter and pick matches, and
 * stores the picks as bets. onCreate asks the service for matches, and jcHandler parses the reply
 * into contentMap, groupMap and matchMap. It then copies them into the filtered map selConentMap
 * and binds an adapter chosen by lotteryType and play type. The filter dialog rebuilds
 * selConentMap through syncMapKey, and a WebView in the right sliding panel can call
 * clickJctjTouZhu to preselect two matches. buyIt checks the number of picked matches, clears the
 * stored bets, writes one row per picked match through CaipiaoDao, then opens a confirmation
 * screen or returns RESULT_OK.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.GameList;
import com.soldaro.newlottery.serializable.JCTJInfo;
import com.soldaro.newlottery.serializable.JCTJItemInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetMatchAdapter;
import com.soldaro.pay.adapter.jclqbet.JclqDanGuanBetMatchAdapter;
import com.soldaro.pay.adapter.jclqbet.JclqMatchHtBetAdapter;
import com.soldaro.pay.adapter.zcbet.BetMatchBaseAdapter;
import com.soldaro.pay.adapter.zcbet.JczqDanGuanBetMatchAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.ndk.WebAppInterface;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.soldaro.pay.view.widget.slidingmenu.COSlidingMenu;
import com.soldaro.pay.view.widget.slidingmenu.COSlidingState;
import com.soldaro.system.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the listener for the league toggles in the filter grid (onCheckedChanged), for the play-way
 * popup (playWayChange) and for list scrolling, which drives the pinned group header. lotteryType
 * and playWayType are not declared here, so they come from BettingBaseActivity.
 */
public class BetMatchActivity extends BettingBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {

    public static final String JCTJ_JSON_STR = "JCTJjsonStr";
    public static final int SHOW_JCTJ_FJCZQ = 1;
    public static final int SHOW_JCTJ_JCZQ = 0;
    private static final String TAG = "BetMatchActivity";

    /**
     * The three grids in the filter dialog all share gridAdapter, so each one shows the same
     * gridList of leagues.
     */
    private GridView[] march_gridview=new GridView[3];

    private PlayWayView mPlayWayView;
    private LinearLayout ll_no_match_alert;
    private ImageView ball;
    private RadioGroup mRadioGroup;
    /**
     * Four SP-range options. They are kept to a single choice by listenerShaixuanSp, not by a
     * RadioGroup; index 0 maps to the "no SP filter" id used by resetStatusShaixuan.
     */
    private RadioButton[] rbShaixuanSp = new RadioButton[4];
    private Button btn_grid_ok, btn_grid_cancle;
    private PopupWindow mPop;
    private ExpandableListView mListView;
    private TextView mTitleTv;
    private ImageView mTriangleTv;
    private ImageView clearBtn;
    private ImageView corner_mark;

    private Button buyBtn;

    private String lotteryName;

    /**
     * playWayIds and playWayNames are parallel arrays for lotteryType, and playWayIndex is a
     * position in both; getDataFromIntent maps an intent playType string to an id by the same
     * position.
     */
    private int[] playWayIds;
    private int playWayIndex;

    private String[] playWayNames;
    /**
     * Passed to PlayWayView so it can split the play ways into two sections.
     */
    private int playSplitIndex;
    /**
     * Returned by the parser in getPeriodId and forwarded to the confirmation screen in buyIt.
     */
    private int periodId;

    /**
     * Rebuilt on every service reply; stays null until the first reply, which is why buyIt and
     * clearMatchData check it.
     */
    private BetMatchBaseAdapter betAdapter;
    private View bet_zc_match_title, bet_match_activity_zctitle_1,
            bet_match_activity_zctitle_2;
    private TextView totalPriceTv;
    private Dialog alertDialog;
    private Context mContext;
    /**
     * Set as soon as a handicap radio is checked, not when OK is pressed; syncMapKey reads it to
     * keep matches with a zero or a non-zero handicap.
     */
    private RangQiu mRangqiu = RangQiu.RANGQIU_ALL;
    /**
     * List position taken from the intent and applied with setSelectedChild once the list is
     * loaded.
     */
    private int groupPosition = 0, childPosition = 0;
    /**
     * When true, buyIt ends with setResult(RESULT_OK) instead of starting the confirmation
     * activity; playWayChange clears it when switching away from the play type the intent brought.
     */
    private boolean isFinish = false;
    /**
     * Only shown in the price text at startup; the live count is kept by the adapter.
     */
    private int matchSelectedCount;
    /**
     * Picks which playType string table getDataFromIntent searches: "jclq"/"jclq_dg" select the
     * JCLQ table, "jczq"/"jczq_dg" or an empty value the JCZQ table.
     */
    private String use_to_danguan_type;
    private COSlidingMenu coSlidingMenu;
    CompoundButton.OnCheckedChangeListener listenerShaixuanSp;


    /**
     * Handicap filter read by syncMapKey: ALL keeps every match, TRUE keeps matches with a
     * non-zero handicap, FALSE keeps matches with a handicap of exactly zero.
     */
    enum RangQiu {
        RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE,
    }

    private LinearLayout llZhishuqujianxuanze;
    private LinearLayout ranLayout;
    /**
     * Every parsed match, keyed by group index. Loops read keys 0..size()-1, so the parsers must
     * fill keys contiguously from 0. saveBetData and clearMatchData walk this map, so matches
     * hidden by the filter are still saved or cleared.
     */
    private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
    /**
     * Filtered view bound to the adapter. Its lists are fresh ArrayLists after syncMapKey, but
     * they hold the same JinCaiInfo objects as contentMap, so picks stored on a match are seen
     * through both maps.
     */
    private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();
    /**
     * Group index to group label, given to the adapters and to getGroupName for the pinned header.
     */
    private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();
    /**
     * One MarchInfo per league name found in matchMap; backs the filter grid, and its checked
     * flags are the working filter state.
     */
    private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
    /**
     * Checked flags of gridList saved when the filter dialog opens; cancel restores them by index,
     * so gridList must not change size while the dialog is up.
     */
    private Vector<Boolean> preCheckVec = new Vector<Boolean>();
    /**
     * League names that pass the filter; syncMapKey drops any match whose game name is not in it.
     * Only membership is tested, so repeated names do not matter.
     */
    private Vector<String> curCheckVec = new Vector<String>();
    /**
     * League name to id, filled by the parser in getPeriodId and turned into gridList by
     * copyMapKeytoList.
     */
    private Map<String, Integer> matchMap = new HashMap<String, Integer>();
    private BetItem mBetItem;
    private boolean isCanBet = false;
    /**
     * Position matters: an intent playType found at index i is mapped to playWayIds[i], so this
     * order must follow the order of BetItem's play-way ids. Entries past the length of playWayIds
     * are never mapped.
     */
    private static final String[] JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL = { "SPFQ",
            "SPF", "SPFR", "BQQ", "JQS", "BF", "HT",

            "DG_SPFQ", "DG_SPF", "DG_SPFR", "DG_JQS", "DG_BF", "DG_BQQ" };
    private static final String[] JCZQ_SHOW_PLAYTYPEWAYSINGLE_FROM_GCHALL = { "DG_SPFQ",
            "DG_SPF", "DG_SPFR", "DG_JQS", "DG_BF", "DG_BQQ" };
    private static final String[] JCLQ_SHOW_PLAYTYPEWAY_FROM_GCHALL = { "SF", "RFSF",
            "SFC", "DXF", "HT",
            "DG_SF", "DG_RFSF", "DG_SFC", "DG_DXF" };
    private static final String[] JCLQ_SHOW_PLAYTYPEWAYSINGLE_FROM_GCHALL = { "DG_SF", "DG_RFSF",
            "DG_SFC", "DG_DXF" };
    /**
     * Gets the service's match data. Its handleMessage parses the data, builds the lists and the
     * adapter, and may apply a suggested bet; handleError only reports the error.
     */
    private TransactionHandler jcHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int cookie, int transType, int outTimes,
                                  Object obj) {

            PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|" + playWayType);
            PalLog.i("LHF", TAG + obj.toString());
            // The progress dialog was opened before the request in onCreate or playWayChange, so
            // it is closed on success and on error.
            dismissProgressDialog();

            ll_no_match_alert.setVisibility(View.GONE);
            try {
                // Cleared first so leagues from the previous play way do not stay in the filter
                // grid; the parser refills it.
                matchMap.clear();
                getPeriodId(obj.toString());
                // Rebuilds the grid with every league checked, so a reload drops the previous
                // league filter.
                copyMapKeytoList();
                // Shallow clone: a new map over the same list objects, so until syncMapKey runs
                // the adapter shows exactly contentMap.
                selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();
                // The special cases are tested before the fallback: lotteryType 50 with play type
                // 57, 50 single-match, 13 with 18, 13 single-match. Only the fallback
                // BetMatchAdapter gets the JCTJ preselection.
                if (lotteryType == 50
                        && mBetItem.getPlayWayType() == 57) {
                    betAdapter = new BetMatchAdapter(BetMatchActivity.this, mListView,
                            selConentMap, groupMap,
                            lotteryType, mBetItem.getPlayWayType(), totalPriceTv);
                } else if (lotteryType == 50
                        && JinCaiInfo.isDanGuanZQ(playWayType)) {
                    betAdapter = new JczqDanGuanBetMatchAdapter(BetMatchActivity.this, mListView,
                            selConentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), totalPriceTv);
                } else if (lotteryType == 13
                        && mBetItem.getPlayWayType() == 18) {
                    betAdapter = new JclqMatchHtBetAdapter(BetMatchActivity.this, mListView,
                            selConentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), totalPriceTv);
                } else if (lotteryType == 13
                        && JinCaiInfo.isDanGuanLQ(playWayType)) {
                    betAdapter = new JclqDanGuanBetMatchAdapter(BetMatchActivity.this, mListView,
                            selConentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), totalPriceTv);
                } else {
                    betAdapter = new BetMatchAdapter(BetMatchActivity.this, mListView,
                            selConentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), totalPriceTv);
                    // Does nothing unless playWayChange was reached from clickJctjTouZhu, which
                    // leaves jsonJCTJ set for this reply, and lotteryType is 50 with play type 51.
                    addDataFromJCTJ((BetMatchAdapter) betAdapter);
                }

                // Corner badge tells single-match play types from multi-match ones; it is hidden
                // for lotteryType 12 in onCreate.
                if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
                    corner_mark.setImageResource(R.drawable.danguan_corner_mark);
                } else {
                    corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
                }

                mListView.setAdapter(betAdapter);
                // Restores the position passed in the intent; it is applied before the groups are
                // expanded below.
                mListView.setSelectedChild(groupPosition, childPosition, false);
                // Expands groups 0..n-1, which relies on the contiguous group keys produced by the
                // parser.
                for (int i = 0; i < groupMap.size(); i++) {
                    mListView.expandGroup(i);
                }
                setRanLayout();
                mListView.setFocusableInTouchMode(true);
                // An empty parse shows the no-match panel instead of the column titles.
                if (selConentMap.size() == 0) {
                    showNoMatchAlert();
                } else {
                    showZCTitle();
                }

                // 首次进入竞彩足球时的右侧推荐滑屏引导
                hadShowedRightSplide = PreferencesSaver.getBooleanAttr(BetMatchActivity.this, "had_showed_right_splide_jczq");
                // && binds tighter than ||: the centre view is forced for lotteryType 50 before
                // the first guide has been seen, or whenever the intent asked to show JCTJ.
                if (!hadShowedRightSplide && lotteryType==50 || showJCTJFromBBSActivityNew) {
                    coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
                }
                // 按传入的推荐方案预选比赛，全部找到时直接投注
                if (matchSuggestModel != null && playWayType == CDplayWaytype) {
                    // Only runs when the intent carried a suggestion and the current play type is
                    // still the one the intent gave (CDplayWaytype), so switching play way turns
                    // it off. shoot[i] records whether suggested game i was found.
                    boolean[] shoot = new boolean[matchSuggestModel.getList().size()];
                    for (int i = 0; i < matchSuggestModel.getList().size(); i++) {
                        GameList gameList = (GameList) matchSuggestModel.getList().get(i);
                        shoot[i] = false;

                        for (int j = 0; j < contentMap.size(); j++) {
                            List<JinCaiInfo> infoList = contentMap.get(j);
                            ArrayList<JinCaiInfo> tempList = new ArrayList<JinCaiInfo>(
                                    infoList);
                            for (int k = 0; k < tempList.size(); k++) {
                                JinCaiInfo info = tempList.get(k);
                                // Matched by matchKey, ignoring case. break only leaves the
                                // current group's list; later groups are still searched, so a key
                                // present in two groups is filled in twice.
                                if (info.getMatchKey().equalsIgnoreCase(
                                        gameList.getMatchKey())) {

                                    if (lotteryType == 50) {
                                        String fspf = gameList.getFspf();
                                        String spf = gameList.getSpf();

                                        // At most three comma-separated values per field are used.
                                        // Each is turned into a button index string by GameList,
                                        // stored as text in the save vector and as an int in the
                                        // calc vector. For example "a,b,c,d" uses only a, b and c.
                                        if (!TextUtils.isEmpty(fspf)) {
                                            String[] fspfA = fspf.split(",");
                                            for (int a = 0; a < fspfA.length
                                                    && a < 3; a++) {
                                                String btn = GameList
                                                        .fspf2BtnIndex(fspfA[a]);
                                                info.getSaveMatchVec().add(
                                                        btn);
                                                info.getCalMatchVec().add(
                                                        Integer.parseInt(btn));
                                            }
                                        }
                                        if (!TextUtils.isEmpty(spf)) {
                                            String[] spfA = spf.split(",");
                                            for (int b = 0; b < spfA.length
                                                    && b < 3; b++) {
                                                String btn = GameList
                                                        .spf2BtnIndex(spfA[b]);
                                                info.getSaveMatchVec().add(
                                                        btn);
                                                info.getCalMatchVec().add(
                                                        Integer.parseInt(btn));
                                            }
                                        }
                                    } else if (lotteryType == 13) {
                                        String dxf = gameList.getDxf();
                                        String sf = gameList.getSf();
                                        String rfsf = gameList.getRfsf();

                                        // For lotteryType 13, all three fields go through
                                        // fspf2BtnIndex. The save vector gets GameList.jclqStr of
                                        // the index while the calc vector keeps the plain index,
                                        // so the two vectors keep the same length.
                                        if (!TextUtils.isEmpty(dxf)) {
                                            String[] fspfA = dxf.split(",");
                                            for (int a = 0; a < fspfA.length
                                                    && a < 3; a++) {
                                                String btn = GameList
                                                        .fspf2BtnIndex(fspfA[a]);
                                                info.getSaveMatchVec()
                                                        .add(GameList
                                                                .jclqStr(btn));
                                                info.getCalMatchVec().add(
                                                        Integer.parseInt(btn));
                                            }
                                        }
                                        if (!TextUtils.isEmpty(sf)) {
                                            String[] spfA = sf.split(",");
                                            for (int b = 0; b < spfA.length
                                                    && b < 3; b++) {
                                                String btn = GameList
                                                        .fspf2BtnIndex(spfA[b]);
                                                info.getSaveMatchVec()
                                                        .add(GameList
                                                                .jclqStr(btn));
                                                info.getCalMatchVec().add(
                                                        Integer.parseInt(btn));
                                            }
                                        }

                                        if (!TextUtils.isEmpty(rfsf)) {
                                            String[] spfA = rfsf.split(",");
                                            for (int b = 0; b < spfA.length
                                                    && b < 3; b++) {
                                                String btn = GameList
                                                        .fspf2BtnIndex(spfA[b]);
                                                info.getSaveMatchVec()
                                                        .add(GameList
                                                                .jclqStr(btn));
                                                info.getCalMatchVec().add(
                                                        Integer.parseInt(btn));
                                            }
                                        }

                                    }

                                    shoot[i] = true;
                                    break;
                                }
                            }
                        }
                    }

                    // True only when every suggested game was found; an empty suggestion list also
                    // counts as all found.
                    boolean shootAll = true;
                    for (int i = 0; i < shoot.length; i++) {
                        if (!shoot[i]) {
                            shootAll = false;
                            break;
                        }
                    }
                    // When the suggestion's M is "1", the matches stay preselected for the user;
                    // otherwise a fully found suggestion is bought at once, which saves it and
                    // finishes this activity.
                    if (matchSuggestModel.getM() != null && matchSuggestModel
                            .getM().equals("1")) {

                    } else {
                        if (shootAll)
                            buyIt();
                    }

                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                showNoMatchAlert();
            }
        }

        @Override
        public void handleError(int cookie, int transType, int errCode,
                                Object errorInfo) {
            dismissProgressDialog();
            PalLog.d(TAG, "onTransactionError");
            // errorInfo is shown as given through toString, so it must not be null.
            Toast.makeText(BetMatchActivity.this, errorInfo.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Filter dialog tabs. Each indicator view's id is set to its tab index, and the shared click
     * listener uses that id both to switch tab and to call onTabChanged.
     */
    public TabHost mTabHost = null;
    private String[] mSubTabTagArray = { "0", "1", "2" };
    private TabHost.TabSpec buddySpec = null;
    private TabHost.TabSpec sessionListSpec = null;
    private TabHost.TabSpec addrListSpec = null;

    private TextView[] tvNameShaixuan = new TextView[3];
    /**
     * Temp values follow the widgets while the dialog is open; the OK button copies them into the
     * current values that syncMapKey and shaixuanSp read, and cancel leaves the current values
     * alone.
     */
    private int shaixuanTempRangqiu;
    private int shaixuanTempPeilv;
    private int shaixuanCurrentRangqiu;
    private int shaixuanCurrentPeilv;
    private View dialog;

	/* 以下为体彩店JCTJ */

    private String jsonJCTJ=null;
    /**
     * Intent flag "showJctj": forces the centre view after loading and stops the delayed
     * first-time slide to the right panel.
     */
    private boolean showJCTJFromBBSActivityNew = false;
    /**
     * Suggested bet from the intent, applied once the matching play type is loaded.
     */
    private MatchSuggestModel matchSuggestModel = null;
    /**
     * Play type the intent asked for, or -1 when it gave none; used to decide whether a suggestion
     * applies and whether FINISH still holds after a play-way change.
     */
    private int CDplayWaytype = -1;
    /**
     * Sub play types that make up the combined play type 57 (lotteryType 50); clearMatchData
     * unchecks the buttons of each one.
     */
    private final int[] JCZQ_HT = new int[]{53, 52, 54, 55, 56};

    /**
     * Same for the combined play type 18 of lotteryType 13.
     */
    private final int[] JCLQ_HT = new int[]{14, 15, 16, 17, 18};

    /**
     * Group shown in the pinned header: set on expand and while scrolling, -1 until a group has
     * been expanded, which stops the header layout in onScroll.
     */
    private int the_group_expand_position = -1;
    private int count_expand = 0;
    /**
     * Set of expanded group indexes used as keys; count_expand mirrors its size so onScroll can
     * hide the header when nothing is expanded.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    private LinearLayout view_flotage=null;
    private TextView group_content=null;
    private ImageView tubiao;


    /**
     * Runs on the thread that created the activity, so calls from the WebView bridge change the
     * play way on the UI thread. The json is stored after playWayChange because that method clears
     * jsonJCTJ; the new service reply then finds it in addDataFromJCTJ.
     */
    Handler updateJCZQHTaboutJctj = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //jczq
                case 1:  //jclq
                    playWayChange(false, playWayIds[0], playWayNames[0]);
                    jsonJCTJ = msg.getData().getString("json");
                    break;
            }
        }
    };
	/* 以上为体彩店JCTJ */

    boolean hadShowedRightSplide;

    /**
     * The layout is a sliding menu with the bet list in the centre and a web page on the right.
     * initData must run before initView, which reads playWayNames[playWayIndex], and initDailog
     * creates ranLayout, which jcHandler later uses in setRanLayout. The match request goes out
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_home);
        coSlidingMenu = (COSlidingMenu) findViewById(com.telsaren.lottery.R.id.slidingMenu);
        ViewGroup listRightV = (ViewGroup) getLayoutInflater().inflate(
                R.layout.slidingmenu_right_v, null);
        ViewGroup listCenterV = (ViewGroup)getLayoutInflater().inflate(R.layout.bet_match_activity, null);
        coSlidingMenu.setCenterView(listCenterV);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (lotteryType==50) {
            wm.getDefaultDisplay().getWidth();
        }
        coSlidingMenu.setRightView(listRightV, 0);

        // The menu starts closed, so the bet list is shown first.
        coSlidingMenu.isOpen = false; // 设置初始滑动状态
        // Hands the list container to the sliding menu, which it uses for touch handling between
        // the list and the side panel.
        coSlidingMenu.setCofixlist((COFixListViewBugLinearLayout) listCenterV.findViewById(com.telsaren.lottery.R.id.cofixlist));


        mContext = this;

        initData();
        initRightView(listRightV);
        initView();
        initDailog();

        showProgressDialog();
        PalLog.d(TAG, "playWayType:" + playWayType);
        // Each lotteryType has its own service call; all of them reply to jcHandler with the
        // current play type. Other types start no request.
        switch (lotteryType) {
            case 12:
                getService().doZQDC(jcHandler, playWayType);
                corner_mark.setVisibility(View.GONE);
                break;
            case 50:
                getService().doJCZQ(jcHandler, playWayType);
                corner_mark.setVisibility(View.VISIBLE);
                break;
            case 13:
                getService().doJCLQ(jcHandler, playWayType);
                corner_mark.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Sets up the right-panel WebView: JavaScript on, zoom off, and a WebAppInterface bound to
     * this activity exposed to the page. The page is loaded from the SysTools host with the
     * session cookie, platform and protocol version as query parameters.
     */
    private void initRightView(ViewGroup listRightV) {
        WebView webView = (WebView) listRightV.findViewById(com.telsaren.lottery.R.id.webview_jctj);

        WebSettings settings = webView.getSettings();
        //支持 js
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        PalLog.i("LHF", "jctjTouZhu = " + "TelsaRen"
                + "TelsaRen" + "Android" + "Android" + "Android");
        webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		// 首次进入竞彩足球时延时展示右侧推荐滑屏引导
        		if (!hadShowedRightSplide && lotteryType==50 && !showJCTJFromBBSActivityNew) {
        			coSlidingMenu.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							coSlidingMenu.asynMoveFirst();
							hadShowedRightSplide = true;
	        				PreferencesSaver.setBooleanAttr(BetMatchActivity.this, "had_showed_right_splide_jczq", hadShowedRightSplide);
						}
					}, 3000);
        		}
        	}
        });

        //打开网页
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();

        webView.loadUrl(SysTools.getHostUrl()+"/mobile/gctj.jsp?cookie=" +cookie	+"&pt=android&v="+ CaipiaoProtocal.VERS );
    }

    //点击投注
    public void clickJctjTouZhu(String json) {
        coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        msg.setData(bundle);

        switch (playWayType) {
            case 51: //jczq
                msg.what = 0;
                break;
            default:
                msg.what = 1;
                break;
        }

        updateJCZQHTaboutJctj.sendMessage(msg);
    }


    private int firstJctjMatchItemChildIndex = 0;
    private int firstJctjMatchItemGroupIndex = 0;

    // 体彩店jczq混投投注
    private void addDataFromJCTJ(BetMatchAdapter betAdapter) {
        if (jsonJCTJ != null && lotteryType == 50) {

            if (playWayType == 51) {
                // 相对应的playtype解析对应的json,初始化相应的选中赛事的具体过关信息
                List<JCTJItemInfo> bfList = initDataFromJCTJForJCZQHT(jsonJCTJ).getList();
                if (bfList.size() != 2) {
                    ToastManager.showShortToast(mContext, R.string.jczq_jctj_err);
                    return;
                }
                String firstMatchKey = bfList.get(0).getMatchKey();
                String secondMatchKey = bfList.get(1).getMatchKey();
                int selectCount = 0;
                for (int i = 0; i < contentMap.size(); i++) {
                    List<JinCaiInfo> infoList = contentMap.get(i);
                    for (int i1 = 0; i1 < infoList.size(); i1++) {
                        if (infoList.get(i1).getMatchKey().contains(secondMatchKey)) {
                            selectCount++;
                            initJCTJSelectMatch(infoList.get(i1), bfList.get(1));
                        } else if (infoList.get(i1).getMatchKey().contains(firstMatchKey)) {
                            selectCount++;
                            initJCTJSelectMatch(infoList.get(i1), bfList.get(0));
                        }
                        if (selectCount == 2)
                            break;
                        if (selectCount == 1) {
                            firstJctjMatchItemGroupIndex = i;
                            firstJctjMatchItemChildIndex = i1;
                        }
                    }
                    if (selectCount == 2)
                        break;
                }
                if (selectCount == 2)
                    betAdapter.notifyDataSetChanged();
                else {
                    jsonJCTJ = null;
                    ToastManager.showShortToast(mContext, R.string.jczq_jctj_err);
                }
            }
        }
    }

    /**
     * Adds the recommended picks to the match's existing vectors. fspf flags give indexes from 0,
     * spf flags from 3; for example fspf [false, true, true] and spf [true] add "1", "2" and "3".
     */
    private void initJCTJSelectMatch(JinCaiInfo jinCaiInfo, JCTJItemInfo jctjItemInfo) {
        Vector<String> saveMatchVec = jinCaiInfo.getSaveMatchVec();
        Vector<Integer> calMatchVec = jinCaiInfo.getCalMatchVec();

        setHTSaveMatchVect(jctjItemInfo.getFspf(), saveMatchVec, calMatchVec, 0);
        setHTSaveMatchVect(jctjItemInfo.getSpf(), saveMatchVec, calMatchVec, 3);

        jinCaiInfo.setSaveMtchVec(saveMatchVec);
        jinCaiInfo.setCalMatchVec(calMatchVec);
        PalLog.i("hu", "info.setCalMatchVec = " + calMatchVec.size());
    }

    /**
     * A null flag array adds nothing; each true flag at k adds beginIndex + k to both vectors, as
     * text and as an int.
     */
    private void setHTSaveMatchVect(Boolean[] checkBox, Vector<String> saveMatchVec, Vector<Integer> calMatchVec, int beginIndex) {
        if (checkBox != null) {
            for (int k = 0; k < checkBox.length; k++) {
                if (checkBox[k]) {
                    saveMatchVec.add(beginIndex + k + "");
                    calMatchVec.add(beginIndex + k);
                    PalLog.i("hu", "k+startIndex = " + (beginIndex + k));
                }
            }
        }
    }

    /**
     * Picks the ball image by lotteryType: soccer for 50 and 12, basketball for 13, and no image
     * change for others.
     */
    private void showNoMatchAlert() {
        ll_no_match_alert.setVisibility(View.VISIBLE);
        if (lotteryType == 50) {
            ball.setImageResource(R.drawable.soccer);
        } else if (lotteryType == 13) {
            ball.setImageResource(R.drawable.basketball);
        } else {
            if (lotteryType == 12)
                ball.setImageResource(R.drawable.soccer);
        }
    }

    /**
     * 按彩种和玩法解析赛事数据，返回期号
     */
    private void getPeriodId(String obj) throws Exception {
        if (lotteryType == 13 && mBetItem.getPlayWayType() == 18) {
            periodId = JinCaiInfo.getJCLQHunTouJinCaiInfoList(this, obj,
                    contentMap, groupMap, lotteryType,
                    mBetItem.getPlayWayType(), matchMap);
        } else if (lotteryType == 50) {
            switch (mBetItem.getPlayWayType()) {
                case 51:
                    periodId = JinCaiInfo.getHunTouJinCaiInfoList(this,
                            obj, contentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), matchMap);
                    break;

                case 57:
                    periodId = JinCaiInfo.getDHTJinCaiInfoList(
                            mContext, obj, contentMap,
                            groupMap, lotteryType, mBetItem.getPlayWayType(),
                            matchMap);
                    break;

                case 58:
                    periodId = JinCaiInfo.getHunTouSingleJinCaiInfoList(
                            mContext, obj, contentMap,
                            groupMap, lotteryType, mBetItem.getPlayWayType(),
                            matchMap);
                    break;

                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                    periodId = JinCaiInfo.getJinCaiSingleInfoList(
                            mContext, obj, contentMap,
                            groupMap, lotteryType, mBetItem.getPlayWayType(),
                            matchMap);
                    break;
                default:
                    periodId = JinCaiInfo.getJinCaiInfoList(this,
                            obj, contentMap, groupMap, lotteryType,
                            mBetItem.getPlayWayType(), matchMap);
                    break;
            }
        } else if (lotteryType == 13 && JinCaiInfo.isDanGuanLQ(playWayType)) {
            periodId = JinCaiInfo.getJclqSingleJinCaiInfoList(this, obj, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(),
                    matchMap);
        } else {
            periodId = JinCaiInfo.getJinCaiInfoList(this,
                    obj, contentMap, groupMap, lotteryType,
                    mBetItem.getPlayWayType(), matchMap);
        }
    }

    /**
     * The handicap row of the filter dialog shows only for lotteryType 12 or 50 with play type 13;
     * lotteryType 13 also hides the SP-range section. ranLayout and llZhishuqujianxuanze must
     * already exist, so initDailog has to run before this.
     */
    private void setRanLayout() {
        switch (lotteryType) {
            case 12:
            case 50:
                if (playWayType == 13) {
                    ranLayout.setVisibility(View.VISIBLE);
                } else {
                    ranLayout.setVisibility(View.GONE);
                }
                break;
            case 13:
                ranLayout.setVisibility(View.GONE);
                llZhishuqujianxuanze.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 数据初始化
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        setTitleLeftButtonVisibility(true);
        setSecondRightImageBtn(R.drawable.icon_filter, R.drawable.bet_title_right_btn, this);
        getDataFromIntent();
        if (playWayType == -1) {
            playWayType = playWayIds[0];
            mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
        } else {
            mBetItem = new BetItem(this, lotteryType, playWayType);
            CDplayWaytype = playWayType;
        }

        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

        bet_zc_match_title = findViewById(com.telsaren.lottery.R.id.bet_zc_match_title);
        bet_match_activity_zctitle_1 = findViewById(com.telsaren.lottery.R.id.bet_match_activity_zctitle_1);
        bet_match_activity_zctitle_2 = findViewById(com.telsaren.lottery.R.id.bet_match_activity_zctitle_2);
    }

    /**
     * 获得从前面的界面传过来的参数
     */
    @SuppressWarnings("unchecked")
    private void getDataFromIntent() {
        Intent intent = getIntent();
        matchSelectedCount = intent.getIntExtra("matchSelectedCount", 0);
        groupPosition = intent.getIntExtra("GROUP_POSITION", 0);
        childPosition = intent.getIntExtra("CHILD_POSITION", 0);
        isFinish = intent.getBooleanExtra("FINISH", false);
        use_to_danguan_type = intent.getStringExtra("use_to_danguan_type");

        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);


        matchSuggestModel = (MatchSuggestModel) intent.getSerializableExtra("matchSuggestModel");
        String ptype = getIntent().getStringExtra("playType");
        if (ptype != null && !ptype.equals("")) {
            String[] array = new String[]{};
            if(!TextUtils.isEmpty(use_to_danguan_type)) {
                if (use_to_danguan_type.equalsIgnoreCase("jclq") || use_to_danguan_type.equalsIgnoreCase("jclq_dg")) {
                    array =  JCLQ_SHOW_PLAYTYPEWAY_FROM_GCHALL ;
                }
                if (use_to_danguan_type.equalsIgnoreCase("jczq") || use_to_danguan_type.equalsIgnoreCase("jczq_dg")) {
                    array =  JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL;
                }
            }else {
                array =  JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL;
            }

            for (int i = 0; i < array.length; i++) {
                if (array[i].equalsIgnoreCase(ptype)) {
                    if (i <= playWayIds.length - 1) {
                        playWayType = playWayIds[i];
                        break;
                    }
                }
            }
        }
        showJCTJFromBBSActivityNew = intent.getBooleanExtra("showJctj",false);
    }


    /**
     * 初始化筛选框中的三个选项卡
     */
    private void initTabWidge(){
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view1 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        view1.setId(0);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
                .setIndicator(view1).setContent(com.telsaren.lottery.R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View view2 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        view2.setId(1);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
                .setIndicator(view2).setContent(com.telsaren.lottery.R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View view3 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        view3.setId(2);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
                .setIndicator(view3).setContent(com.telsaren.lottery.R.id.informationlist3);

        mTabHost.addTab(addrListSpec);


        if (lotteryType == 13) {
            view1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            view2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            view3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            tvNameShaixuan[0] = (TextView) view1.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) view2.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) view3.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            String[] strs = new String[]{
                    "全选", "反选", "全清"
            };
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(strs[i]);
            }
        } else {
            view1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            view2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            view3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            tvNameShaixuan[0] = (TextView) view1.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) view2.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) view3.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            String[] strs = new String[]{
                    "全选", "反选", "仅五大联赛"
            };
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(strs[i]);
            }
        }
        View.OnClickListener li = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                int i = v.getId();
                mTabHost.setCurrentTab(i);
                onTabChanged(i);
            }};
        mTabHost.getTabWidget().getChildAt(0).setOnClickListener(li);
        mTabHost.getTabWidget().getChildAt(1).setOnClickListener(li);
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(li);

    }

    /**
     * Back to no handicap filter, no SP filter and the first tab, both in the temp and current
     * values; called when the dialog is built and on every play-way change.
     */
    private void resetStatusShaixuan() {
        shaixuanTempRangqiu = com.telsaren.lottery.R.id.radiobtn1;
        shaixuanCurrentRangqiu = com.telsaren.lottery.R.id.radiobtn1;
        shaixuanTempPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;
        shaixuanCurrentPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;
        mTabHost.setCurrentTab(0);
    }


    /**
     * 按当前筛选条件恢复筛选框状态
     */
    private void setShaixuanStatus() {
        mRadioGroup.check(shaixuanCurrentRangqiu);
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(null);
            rbShaixuanSp[i].setChecked(rbShaixuanSp[i].getId() == shaixuanCurrentPeilv);
        }
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
        }
    }

    /**
     * Inflates the filter dialog once and keeps it in dialog; showChooseDialog reuses it on every
     * open.
     */
    private void initDailog() {
        dialog = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
        ranLayout = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.ran_qiu_layout);
        mRadioGroup = (RadioGroup) dialog.findViewById(com.telsaren.lottery.R.id.radiogroup);
        mRadioGroup.check(com.telsaren.lottery.R.id.radiobtn1);
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        shaixuanTempRangqiu = checkedId;
                        switch (checkedId) {
                            case com.telsaren.lottery.R.id.radiobtn1:
                                mRangqiu = RangQiu.RANGQIU_ALL;
                                break;
                            case com.telsaren.lottery.R.id.radiobtn2:
                                mRangqiu = RangQiu.RANGQIU_TRUE;
                                break;
                            case com.telsaren.lottery.R.id.radiobtn3:
                                mRangqiu = RangQiu.RANGQIU_FALSE;
                                break;
                        }
                    }
                });
        llZhishuqujianxuanze = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.ll_zhishuqujianxuanze);

        rbShaixuanSp[0] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_0);
        rbShaixuanSp[1] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_1);
        rbShaixuanSp[2] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_2);
        rbShaixuanSp[3] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_3);
        // Manual single choice: when a button is checked, every button is unchecked with listeners
        // detached so this handler does not run again, the chosen one is rechecked, and listeners
        // are reattached. Unchecking alone changes nothing.
        listenerShaixuanSp = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < rbShaixuanSp.length; i++) {
                        rbShaixuanSp[i].setOnCheckedChangeListener(null);
                        rbShaixuanSp[i].setChecked(false);
                    }
                    buttonView.setChecked(true);
                    for (int i = 0; i < rbShaixuanSp.length; i++) {
                        rbShaixuanSp[i].setOnCheckedChangeListener(this);
                    }
                    shaixuanTempPeilv = buttonView.getId();
                }

            }
        };

        mTabHost = (TabHost) dialog.findViewById(com.telsaren.lottery.R.id.tab_host);
        mTabHost.setup();

        initTabWidge();

        march_gridview[0]=(GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_w);
        march_gridview[1]=(GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_d);
        march_gridview[2]=(GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_l);
        // gridAdapter is null on the first and only call from onCreate, so one adapter over
        // gridList is shared by all three grids.
        if (gridAdapter == null) {
            gridAdapter = new MyAdapter(this, gridList);
            march_gridview[0].setAdapter((MyAdapter) gridAdapter);
            march_gridview[1].setAdapter(gridAdapter);
            march_gridview[2].setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
        btn_grid_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
        btn_grid_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);

        btn_grid_ok.setOnClickListener(this);
        btn_grid_cancle.setOnClickListener(this);

        // The dialog object is created here but gets its content only in showChooseDialog.
        createChooseDialog();

        setRanLayout();

        resetStatusShaixuan();
    }

    public int getmMax() {
        return mMax;
    }

    public WeakHashMap<Integer, Integer> getHashMap() {
        return hashMap;
    }

    public int mMax = 8;
    public WeakHashMap<Integer, Integer> hashMap = new WeakHashMap<Integer, Integer>();
    private BaseAdapter gridAdapter;

    /**
     * Finds the bottom bar, list and title views and sets the starting price text for the selected
     * match count. mPop and mPlayWayView are created only when there is more than one play way;
     * with one, the title is not clickable and the popup stays null.
     */
    private void initView() {
        if (lotteryType == 50 || lotteryType == 13) {
            if (!isHasGuidedNewFunctionAlert()) {
                showNewFunctionAlert();
            } else {
                dismissNewFunctionAlert();
            }
        }

        // 标题栏
        mTitleTv = getCenterTextView();

        mTriangleTv = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);

        // 中间内容部分
        mListView = (ExpandableListView) findViewById(com.telsaren.lottery.R.id.award_match_list);

        // 底部显示信息
        totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
        buyBtn = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
        clearBtn = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
        corner_mark = (ImageView) findViewById(com.telsaren.lottery.R.id.corner_mark);
        ll_no_match_alert = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_no_match_alert);
        ball = (ImageView) findViewById(com.telsaren.lottery.R.id.ball);

        buyBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        mTitleTv.setOnClickListener(this);

        // 初始化数据
        mTitleTv.setText(playWayNames[playWayIndex]);
        if (lotteryType == 12) {
            totalPriceTv.setText(String.format(getString(R.string.dc_match_size),
                    matchSelectedCount));
        } else {
            totalPriceTv.setText(String.format(getString(R.string.match_size),
                    matchSelectedCount));
        }

        if (playWayNames.length == 1) {
            mTriangleTv.setVisibility(View.GONE);
            mTitleTv.setClickable(false);
        } else {
            mTriangleTv.setVisibility(View.VISIBLE);
            mTitleTv.setClickable(true);
            // 玩法切换弹出框
            View pop = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
            mPlayWayView = (PlayWayView) pop.findViewById(com.telsaren.lottery.R.id.playway_view);

            // lotteryType 50 and 13 get the two-section play-way view, with the labels for
            // multi-match and single-match; other types get the plain one.
            if (lotteryType==50||lotteryType==13) {
                mPlayWayView.initView2(playSplitIndex, playWayNames.length, playWayNames,
                        playWayIds, "过关", "单关");
            } else {
            mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames,
                    playWayIds);
            }
        	 
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(this);
            mPop = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background lets the popup window draw over the list, and focusable
            // makes it take focus and touches.
            mPop.setBackgroundDrawable(new PaintDrawable(
                    Color.parseColor("#00000000"))); // 透明背景
            mPop.setFocusable(true);
        }
        initExpandableListViewClick();
    }

    /**
     * Rebuilds the filter grid from matchMap with every league checked, and sets curCheckVec to
     * every league name. The order follows HashMap iteration, so it can differ between loads.
     */
    private void copyMapKeytoList() {
        gridList.clear();
        Iterator<String> iterator = matchMap.keySet().iterator();
        curCheckVec.clear();
        while (iterator.hasNext()) {
            MarchInfo mi = new MarchInfo();
            String key = iterator.next();
            mi.setChecked(true);
            mi.setMarchName(key);
            mi.setMarchId(matchMap.get(key));
            gridList.add(mi);
            curCheckVec.add(key);
        }
    }

    /**
     * 同步数据和界面
     */
    private void syncMapKey() {
        selConentMap.clear();
        // Cloning the map gives a separate key table over the same lists, so the clear() at the
        // end empties only the clone and leaves contentMap intact.
        HashMap<Integer, List<JinCaiInfo>> tempMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap
                .clone();
        Set<Integer> sets = tempMap.keySet();
        Iterator<Integer> it = sets.iterator();
        while (it.hasNext()) {
            int key = it.next();
            List<JinCaiInfo> tempList = tempMap.get(key);
            ArrayList<JinCaiInfo> arrlist = new ArrayList<JinCaiInfo>(tempList);
            for (int i = arrlist.size() - 1; i >= 0; i--) {
                JinCaiInfo info = arrlist.get(i);
                PalLog.d(TAG, "game name:" + info.getGameName() + " Handicap:"
                        + info.getHandicap());
                if (lotteryType == 50
                        && mBetItem.getPlayWayType() == 53
                        || lotteryType == 12) {
                    if (!curCheckVec.contains(info.getGameName())
                            || (mRangqiu == RangQiu.RANGQIU_TRUE && info
                            .getHandicapDoubleValue() == 0)
                            || (mRangqiu == RangQiu.RANGQIU_FALSE && info
                            .getHandicapDoubleValue() != 0)) {
                        arrlist.remove(i);
                    } else {
                        shaixuanSp(arrlist, i, info.getSpVec());
                    }
                } else if (!curCheckVec.contains(info.getGameName())) {
                    arrlist.remove(i);
                } else if (lotteryType == 50 && mBetItem.getPlayWayType() == 57) {
                    // For the combined type 57 the SP range is judged over the joined SP values of
                    // its five sub play types; missing sub types add nothing.
                    Vector<String> tempSpVec = new Vector<String>();
                    zqdhtSpVec(tempSpVec, info.getPlayBetItemInfoByPlayType(53) == null ? null : info.getPlayBetItemInfoByPlayType(53).getSpVec());
                    zqdhtSpVec(tempSpVec, info.getPlayBetItemInfoByPlayType(52) == null ? null : info.getPlayBetItemInfoByPlayType(52).getSpVec());
                    zqdhtSpVec(tempSpVec, info.getPlayBetItemInfoByPlayType(54) == null ? null : info.getPlayBetItemInfoByPlayType(54).getSpVec());
                    zqdhtSpVec(tempSpVec, info.getPlayBetItemInfoByPlayType(55) == null ? null : info.getPlayBetItemInfoByPlayType(55).getSpVec());
                    zqdhtSpVec(tempSpVec, info.getPlayBetItemInfoByPlayType(56) == null ? null : info.getPlayBetItemInfoByPlayType(56).getSpVec());
                    shaixuanSp(arrlist, i, tempSpVec);
                } else {
                    shaixuanSp(arrlist, i, info.getSpVec());
                }
            }

            selConentMap.put(key, arrlist);
            PalLog.d(TAG, "key:" + key + " list size:" + tempList.size());
        }
        tempMap.clear();
        if (betAdapter != null)
            betAdapter.notifyDataSetChanged();
    }

    private void zqdhtSpVec(Vector<String> tempSpVec, Vector<String> spVec) {
        if (spVec != null) {
            tempSpVec.addAll(spVec);
        }
    }

    /**
     * Removes entry i when its lowest SP falls outside the committed range: option 1 keeps below
     * 1.5, option 2 keeps strictly between 1.5 and 2, option 3 keeps above 2, and option 0 keeps
     * everything. A lowest SP of exactly 1.5 or 2 passes only option 0.
     */
    private void shaixuanSp(ArrayList<JinCaiInfo> arrlist, int i,
                            Vector<String> spvec) {
        switch (shaixuanCurrentPeilv) {
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_1: {
                if (Constants.getMinSp(spvec) >= 1.5) {
                    arrlist.remove(i);
                }
                break;
            }
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_2: {
                double sp = Constants.getMinSp(spvec);
                if (sp <= 1.5 || sp >= 2) {
                    arrlist.remove(i);
                }
                break;
            }
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_3: {
                if (Constants.getMinSp(spvec) <= 2) {
                    arrlist.remove(i);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Built once with an empty AlertDialog; it cannot be closed by tapping outside, so only OK or
     * cancel close it.
     */
    private void createChooseDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * setContentView comes after show() because AlertDialog installs its own content when it is
     * first shown, which would replace a view set earlier. The width is then forced to match the
     * screen.
     */
    private void showChooseDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            setShaixuanStatus();
            alertDialog.show();
            alertDialog.getWindow().setContentView(dialog);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * super.onClick runs first so the base class can handle its own title buttons. Opening the
     * filter snapshots the grid's checked flags. OK commits the temp filters, rebuilds curCheckVec
     * from the checked leagues and calls syncMapKey. Cancel restores the checked flags from the
     * snapshot.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.right_sec_imgbtn: {
                preCheckVec.clear();
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo info = gridList.get(i);
                    preCheckVec.add(info.isChecked());
                    curCheckVec.add(info.getMarchName());
                }
                showChooseDialog();
                break;
            }
            case com.telsaren.lottery.R.id.ok: {
                shaixuanCurrentPeilv = shaixuanTempPeilv;
                shaixuanCurrentRangqiu = shaixuanTempRangqiu;

                dismissChooseDialog();
                preCheckVec.clear();
                curCheckVec.clear();
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo info = gridList.get(i);
                    preCheckVec.add(info.isChecked());
                    if (info.isChecked()) {
                        curCheckVec.add(info.getMarchName());
                        PalLog.d(TAG, "curCheckVec　size:" + curCheckVec.size());
                    }
                }
                syncMapKey();
                break;
            }
            case com.telsaren.lottery.R.id.cancel: {
                for (int i = 0; i < gridList.size(); i++) {
                    gridList.get(i).setChecked(preCheckVec.get(i));
                }
                dismissChooseDialog();
                break;
            }
            // The title toggles the play-way popup; before showing it, the view is set back to the
            // current play type in case an earlier pick was not applied.
            case com.telsaren.lottery.R.id.center_textview:
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    if (gridAdapter != null) {
                    	mPlayWayView.setSelect(BetItem.getLocationByPlayType(playWayType,playWayIds));
                        gridAdapter.notifyDataSetChanged();
                    }
                    mPop.showAsDropDown(v);
                }
                break;
            case com.telsaren.lottery.R.id.buy_it: // 购买
                PalLog.d(TAG, "buy_it");
                buyIt();
                break;
            case com.telsaren.lottery.R.id.clear: // 清除比赛
                clearMatchData();
                break;
        }

    }

    /**
     * Needs at least one picked match for lotteryType 12 or single-match play types and at least
     * two otherwise; the combined type 57 counts picks through getMatchSizeHT. All earlier stored
     * bets are then deleted before the new ones are written, and the activity always finishes at
     * the end.
     */
    private void buyIt() {

        if (lotteryType == 12 || JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
            if (betAdapter == null || betAdapter.getMatchSize() < 1) {
                ToastManager.showShortToast(this, "请至少选择一场比赛进行投注");
                return;
            }
        } else {
            if (lotteryType == 50 && playWayType == 57) {
                if (betAdapter == null || ((BetMatchAdapter) betAdapter).getMatchSizeHT() < 2) {
                    ToastManager.showShortToast(this, "请至少选择两场比赛进行投注");
                    return;
                }
            } else if (betAdapter == null || betAdapter.getMatchSize() < 2) {
                ToastManager.showShortToast(this, "请至少选择两场比赛进行投注");
                return;
            }
        }

        CaipiaoDao.getInstance().deleteAllBettingMatch(BetMatchActivity.this);
        saveBetData();

        if (!isFinish) {
            Intent intent = null;
            // The newer confirmation screen handles lotteryType 50, lotteryType 13 with play type
            // 18, and single-match play types of 13; everything else goes to ZCBetOkActivity.
            if (lotteryType==50 || (lotteryType==13 && playWayType==18) || JinCaiInfo.isDanGuanLQ(playWayType)) {
                intent = new Intent(this, ZCBetOkActivityNew.class);
            } else {
                intent = new Intent(this, ZCBetOkActivity.class);
            }
            intent.putExtra("lottery_type", lotteryType);
            intent.putExtra("periodId", periodId);
            intent.putExtra("playway_type", mBetItem.getPlayWayType());
            startActivity(intent);
        } else {
            PalLog.d(TAG, "setResult RESULT_OK");
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Combined play types (18 for lotteryType 13, 57 for 50) store JSON per sub play type; every
     * other case stores the picked button indexes directly.
     */
    private void saveBetData() {
        switch (lotteryType) {
            case 13: {
                if (playWayType == 18) {
                    saveDhtBetData();
                } else {
                    saveFdhtBetData();
                }
                break;
            }
            case 50: {
                if (playWayType == 57) {
                    saveDhtBetData();
                } else {
                    saveFdhtBetData();
                }
                break;
            }
            default:
                saveFdhtBetData();
                break;
        }
    }

    /**
     * One row for each match in contentMap that has a pick. The save and calc vectors are joined
     * with "|" and must be the same length; for example ["1","3"] and [1,3] give "1|3" twice. The
     * match's SP values are joined the same way, and matches with no pick are skipped.
     */
    private void saveFdhtBetData() {
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            PalLog.d(TAG, "infoList：" + infoList.size());
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo info = infoList.get(j);
                Vector<String> vsReturn = info.getSaveMatchVec();
                Vector<Integer> viReturn = info.getCalMatchVec();
                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();
                for (int k = 0; k < viReturn.size(); k++) {
                    sb.append(vsReturn.elementAt(k));
                    sb2.append(viReturn.elementAt(k));
                    if (k != vsReturn.size() - 1) {
                        sb.append("|");
                        sb2.append("|");
                    }
                }
                if (sb.length() == 0 || sb2.length() == 0) {
                    continue;
                }

                StringBuffer spSB = new StringBuffer();
                if (info.getSpVec() != null) {
                    for (int k = 0; k < info.getSpVec().size(); k++) {
                        spSB.append(info.getSpVec().elementAt(k));
                        if (k != info.getSpVec().size() - 1) {
                            spSB.append("|");
                        }
                    }
                    // 篮球单关让分胜负/大小分追加让分或总分
                    putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(info, spSB);
                }
                PalLog.d(TAG, "sp: " + spSB.toString());
                PalLog.d(TAG, "sb: " + sb.toString());
                PalLog.d(TAG, "sb: " + sb2.toString());
                PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
                String matchKey = info.getMatchKey();
                CaipiaoDao.getInstance().insertBettingMatch(
                        this,
                        mBetItem.getPlayWayType(),
                        mBetItem.getPlayWayName(),
                        info.getPalyWayName(),
                        lotteryType,
                        lotteryName,
                        info.getGameName(),
                        info.getHostName(),
                        info.getGuestName(),
                        info.getOpenFlag(),
                        sb.toString(),
                        sb2.toString(),
                        info.getHandicap(),
                        spSB.toString(), matchKey, info.getDan(),info.getGroupPositon(),info.getChildPositon());

            }
        }
    }

    /**
     * Only for lotteryType 13: play type 20 appends the match's single handicap and play type 22
     * its single total score, so "sp1|sp2" becomes "sp1|sp2|value".
     */
    private void putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(JinCaiInfo info, StringBuffer spSB) {
        if (lotteryType == 13)
            if (playWayType == 20) {
                spSB.append("|" + info.getSingleHandicap());
            } else if (playWayType == 22) {
                spSB.append("|" + info.getSingleTotalScore());
            }
    }

    /**
     * One row per match with a pick in any sub play type. The row stores the display text, the
     * JSON of picks and an empty SP field taken from betStr. For type 57 the joined vectors are
     * only built and logged. continue inside the switch moves on to the next match.
     */
    private void saveDhtBetData() {
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            PalLog.d(TAG, "infoList：" + infoList.size());
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo info = infoList.get(j);
                String[] betStr = new String[3];
                switch (playWayType) {
                    case 18:
                        if (!info.isHasSelectedJCLQ())
                            continue;
                        betStr = saveJclqHTBetData(info, betStr);
                        break;
                    case 57:
                        if (!info.isHasSelected())
                            continue;
                        betStr = saveJczqDHTBetData(info, betStr);

                        Vector<String> vsReturn = info.getSaveMatchVec();
                        Vector<Integer> viReturn = info.getCalMatchVec();
                        StringBuffer sb = new StringBuffer();
                        StringBuffer sb2 = new StringBuffer();
                        for (int k = 0; k < viReturn.size(); k++) {
                            sb.append(vsReturn.elementAt(k));
                            sb2.append(viReturn.elementAt(k));
                            if (k != vsReturn.size() - 1) {
                                sb.append("|");
                                sb2.append("|");
                            }
                        }
                        if (sb.length() != 0 && sb2.length() != 0) {
                            StringBuffer spSB = new StringBuffer();
                            if (info.getSpVec() != null) {
                                for (int k = 0; k < info.getSpVec().size(); k++) {
                                    spSB.append(info.getSpVec().elementAt(k));
                                    if (k != info.getSpVec().size() - 1) {
                                        spSB.append("|");
                                    }
                                }
                                putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(
                                        info, spSB);
                            }
                            PalLog.d(TAG, "sp: " + spSB.toString());
                            PalLog.d(TAG, "sb: " + sb.toString());
                            PalLog.d(TAG, "sb: " + sb2.toString());
                            PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
                        }
                        break;
                    default:
                        break;
                }

                String matchKey = info.getMatchKey();
                CaipiaoDao.getInstance().insertBettingMatch(this,
                        mBetItem.getPlayWayType(), mBetItem.getPlayWayName(),
                        info.getPalyWayName(), lotteryType, lotteryName,
                        info.getGameName(), info.getHostName(),
                        info.getGuestName(), info.getOpenFlag(), betStr[0],
                        betStr[1], info.getHandicap(), betStr[2], matchKey, info.getDan(),info.getGroupPositon(), info.getChildPositon());


            }
        }
    }

    /**
     * Collects the four sub play types 14 to 17; the fifth slot stays null and is skipped. Display
     * texts are joined by CRLF, and the JSON maps each typeKey to the string form of its picked
     * array. For example, two sub types with picks give "showA\r\nshowB" and two JSON keys.
     */
    private String[] saveJclqHTBetData(JinCaiInfo info, String[] betStr) {
        JclqPlayWayBetItemInfo[] betItemInfos = new JclqPlayWayBetItemInfo[5];
        betItemInfos[0] = info.getJclqBetItemInfoByPlayType(14);
        betItemInfos[1] = info.getJclqBetItemInfoByPlayType(15);
        betItemInfos[2] = info.getJclqBetItemInfoByPlayType(16);
        betItemInfos[3] = info.getJclqBetItemInfoByPlayType(17);

        JSONObject jb = new JSONObject();
        StringBuffer spSB = new StringBuffer();

        for (JclqPlayWayBetItemInfo item : betItemInfos) {
            if (item != null && item.getSelBtnBetItemSize() > 0) {
                String show = item.getSelShowStr();
                String userBetStr = item
                        .getSelJsonArray().toString();

                if (spSB.length() != 0)
                    spSB.append("\r\n");
                spSB.append(show);
                try {
                    jb.put(item.typeKey, userBetStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        betStr[0] = spSB.toString();
        betStr[1] = jb.toString();
        betStr[2] = "";
        PalLog.d(TAG, "sp: " + betStr[2]);
        PalLog.d(TAG, "userSelectBet: " + betStr[1]);
        PalLog.d(TAG, "userSelectBetShow: " + betStr[0]);
        PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());

        return betStr;
    }

    /**
     * Same as saveJclqHTBetData but over all five sub play types of the combined type 57.
     */
    private String[] saveJczqDHTBetData(JinCaiInfo info, String[] betStr) {
        PlayWayBetItemInfo[] betItemInfos = new PlayWayBetItemInfo[5];
        betItemInfos[0] = info.getPlayBetItemInfoByPlayType(53);
        betItemInfos[1] = info.getPlayBetItemInfoByPlayType(52);
        betItemInfos[2] = info.getPlayBetItemInfoByPlayType(54);
        betItemInfos[3] = info.getPlayBetItemInfoByPlayType(55);
        betItemInfos[4] = info.getPlayBetItemInfoByPlayType(56);
        JSONObject jb = new JSONObject();
        StringBuffer spSB = new StringBuffer();

        for (PlayWayBetItemInfo item : betItemInfos) {
            if (item != null && item.getSelBtnBetItemSize() > 0) {
                String show = item.getSelShowStr();
                String userBetStr = item
                        .getSelJsonArray().toString();

                if (spSB.length() != 0)
                    spSB.append("\r\n");
                spSB.append(show);
                try {
                    jb.put(item.typeKey, userBetStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        betStr[0] = spSB.toString();
        betStr[1] = jb.toString();
        betStr[2] = "";
        PalLog.d(TAG, "sp: " + betStr[2] + "positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
        PalLog.d(TAG, "userSelectBet: " + betStr[1]);
        PalLog.d(TAG, "userSelectBetShow: " + betStr[0]);

        return betStr;
    }

    /**
     * Always closes the popup, drops any pending JCTJ json and returns the list to the centre.
     * Only a new pick (false) reloads; a true call changes nothing else.
     */
    @Override
    public void playWayChange(boolean playWayChange, int playWay,
                              String playWayName) {
        mPop.dismiss();
        jsonJCTJ = null;

        if (coSlidingMenu.getCurrentUIState() != COSlidingState.SHOWCENTER) {
            coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
        }
        // false means a new play way was picked. Filters reset, the list reloads from the service,
        // and the choice is saved under "<lotteryType>_playway_type". isFinish takes the intent's
        // FINISH flag again only when returning to the play type the intent brought.
        if (!playWayChange) {
            if (playWay != CDplayWaytype) {
                isFinish = false;

            } else {
                isFinish = getIntent().getBooleanExtra("FINISH", false);
            }
            // The base-class play type is updated before the request, since jcHandler, buyIt and
            // the save methods read it when the reply and the purchase arrive.
            this.playWayType = playWay;

            resetStatusShaixuan();

            showProgressDialog();
            isCanBet = false;
            PalLog.d(TAG, "playWay:" + playWay);
            mBetItem.setPlayWay(playWay);
            mTitleTv.setText(playWayName);

            // Shows zero bets and zero cost until the new adapter reports a count.
            totalPriceTv.setText("0注\n共0元");
            PalLog.d(TAG, "playWayType:" + playWayType);

            if (lotteryType == 50) {
                getService().doJCZQ(jcHandler, playWay);
            } else if (lotteryType == 13) {
                getService().doJCLQ(jcHandler, playWay);
            } else if (lotteryType == 12) {
                getService().doZQDC(jcHandler, playWay);
            }
            PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type",
                    playWay);
        }

    }

    /**
     * 清除所有比赛的选择
     */
    private void clearMatchData() {
        if (betAdapter == null) {
            return;
        }
        betAdapter.setMatchCountWithColor(mContext, 0, totalPriceTv,
                lotteryType == 12 ? R.string.dc_match_size : R.string.match_size);
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo info = infoList.get(j);
                info.getSaveMatchVec().clear();
                info.getCalMatchVec().clear();
                if (lotteryType == 50 && mBetItem.getPlayWayType() == 57) {
                    for (int k = 0; k < JCZQ_HT.length; k++) {
                        PlayWayBetItemInfo itemInfo = info.getPlayBetItemInfoByPlayType(JCZQ_HT[k]);
                        if (itemInfo != null) {
                            for (int m = 0; m < itemInfo.betBtnInfos.size(); m++) {
                                itemInfo.betBtnInfos.get(m).isChecked = false;
                            }
                        }
                    }
                } else if (lotteryType == 13 && mBetItem.getPlayWayType() == 18) {
                    for (int k = 0; k < JCLQ_HT.length; k++) {
                        JclqPlayWayBetItemInfo itemInfo = info.getJclqBetItemInfoByPlayType(JCLQ_HT[k]);
                        if (itemInfo != null) {
                            for (int m = 0; m < itemInfo.betBtnInfos.size(); m++) {
                                itemInfo.betBtnInfos.get(m).isChecked = false;
                            }
                        }
                    }
                }
            }
        }
        betAdapter.notifyDataSetChanged();
    }


    class Holder {
        ToggleButton togBtn;
    }


    /**
     * Grid adapter for the league filter. The listener is detached before setChecked so a recycled
     * toggle does not write its old state into the MarchInfo it now shows; the tag carries that
     * MarchInfo to onCheckedChanged.
     */
    private class MyAdapter extends BaseAdapter{
        private List<MarchInfo> mList;
        private Context mContext;
        public MyAdapter(Context context, List<MarchInfo> list) {
            mList = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.grid_item, null);
                holder.togBtn = (ToggleButton) view
                        .findViewById(com.telsaren.lottery.R.id.march_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) convertView.getTag();
            }
            MarchInfo mi = (MarchInfo) mList.get(position);
            holder.togBtn.setText(mi.getMarchName());
            holder.togBtn.setTextOff(mi.getMarchName());
            holder.togBtn.setTextOn(mi.getMarchName());
            holder.togBtn.setTag(mi);
            holder.togBtn.setOnCheckedChangeListener(null);
            holder.togBtn.setChecked(mi.isChecked());
            holder.togBtn.setOnCheckedChangeListener(BetMatchActivity.this);
            return view;
        }
    }


    /**
     * 更新筛选中单个赛事选中状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MarchInfo myInfo = (MarchInfo) buttonView.getTag();
        myInfo.setChecked(isChecked);
    }

    /**
     * 按联赛选择赛事
     */
    public void onTabChanged(int paramInt) {
        switch (paramInt) {
            case 0: {
                for (MarchInfo info : gridList) {
                    info.setChecked(true);
                    curCheckVec.add(info.getMarchName());
                }
                gridAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                for (MarchInfo info : gridList) {
                    info.setChecked(!info.isChecked());
                    curCheckVec.remove(info.getMarchName());
                }
                gridAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                if (lotteryType == 13) {
                    for (MarchInfo info : gridList) {
                         info.setChecked(false);
                         curCheckVec.remove(info.getMarchName());
                    }
                } else {
                    String[] arrays = new String[]{
                            "意大利甲", "英格兰超", "西班牙甲", "德国甲", "法国甲",
                            "意甲", "英超", "西甲", "德甲", "法甲"
                    };
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < arrays.length; i++) {
                        map.put(arrays[i], "1");
                    }
                    for (MarchInfo info : gridList) {
                        info.setChecked("1".equals(map.get(info.getMarchName())));
                    }
                }
                gridAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 根据彩种和玩法显示比赛标题栏
    private void showZCTitle() {
        switch (lotteryType) {
            case 12:
                if (playWayType == 13) {
                    bet_zc_match_title.setVisibility(View.VISIBLE);
                    bet_match_activity_zctitle_1.setVisibility(View.VISIBLE);
                    bet_match_activity_zctitle_2.setVisibility(View.GONE);
                } else {
                    bet_zc_match_title.setVisibility(View.GONE);
                }
                break;
            case 50: {
                switch (playWayType) {
                    case 51:
                    case 58:
                        bet_zc_match_title.setVisibility(View.VISIBLE);
                        bet_match_activity_zctitle_1.setVisibility(View.GONE);
                        bet_match_activity_zctitle_2.setVisibility(View.VISIBLE);
                        break;
                    case 52:
                    case 53:
                    case 59:
                    case 60:
                        bet_zc_match_title.setVisibility(View.VISIBLE);
                        bet_match_activity_zctitle_1.setVisibility(View.VISIBLE);
                        bet_match_activity_zctitle_2.setVisibility(View.GONE);
                        break;
                    default:
                        bet_zc_match_title.setVisibility(View.GONE);
                        break;
                }
                break;
            }
            default:
                bet_zc_match_title.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Height of a group header row, measured in onScroll when a header is at the top; 0 until
     * then, which stops the header layout.
     */
    private int indicatorGroupHeight;


    /**
     * Tracks which groups are expanded so onScroll knows whether to show the pinned header.
     * Tapping the pinned header hides it, collapses its group and scrolls the list back to that
     * group.
     */
    private void initExpandableListViewClick() {
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                the_group_expand_position = groupPosition;
                ids.put(groupPosition, groupPosition);
                count_expand = ids.size();
            }
        });

        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ids.remove(groupPosition);
                mListView.setSelectedGroup(groupPosition);
                count_expand = ids.size();
            }
        });
        view_flotage = (LinearLayout) findViewById(com.telsaren.lottery.R.id.topGroup);
        view_flotage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_flotage.setVisibility(View.GONE);
                mListView.collapseGroup(the_group_expand_position);
                mListView.setSelectedGroup(the_group_expand_position);//这句话使所在页面滚动到在listview中的位置
            }
        });
        group_content = (TextView) findViewById(com.telsaren.lottery.R.id.award_match_group_date);
        tubiao = (ImageView) findViewById(com.telsaren.lottery.R.id.award_match_group_state);
        tubiao.setBackgroundResource(R.drawable.icon_down);
        mListView.setOnScrollListener(this);
    }

    /**
     * Drives the pinned group header. The row at the top edge is unpacked: groupPos holds the
     * child index, which is -1 on a header row whose height is then measured, and childPos holds
     * the group index used for the title.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            view_flotage.setVisibility(View.GONE);
        }
        int pos = view.pointToPosition(0, 0);
        if (pos != AdapterView.INVALID_POSITION) {
            long pVal = mListView.getExpandableListPosition(pos);
            int groupPos = ExpandableListView.getPackedPositionChild(pVal);
            int childPos = ExpandableListView.getPackedPositionGroup(pVal);
            if (groupPos == -1) {
                View item = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                indicatorGroupHeight = item.getHeight();
            }
            if (indicatorGroupHeight == 0) {
                return;
            }
            // While any group is expanded, the header shows the top group's label and stays
            // visible only if that group is expanded.
            if (count_expand > 0) {
                the_group_expand_position = childPos;
                group_content.setText(betAdapter.getGroupName(groupMap.get(childPos),the_group_expand_position));//标题
                if (the_group_expand_position == childPos && mListView.isGroupExpanded(childPos)) {
                    view_flotage.setVisibility(View.VISIBLE);
                } else {
                    view_flotage.setVisibility(View.GONE);
                }
            }
            if (count_expand == 0) {
                view_flotage.setVisibility(View.GONE);
            }
        }
        if (the_group_expand_position == -1) {
            return;
        }

        // Pushes the header up as the next group's row reaches it: with a 60-pixel header and the
        // next group's top at 40, topMargin becomes -20.
        int showHeight = getHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
        layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
        view_flotage.setLayoutParams(layoutParams);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Looks at the row just below the header's height; if it belongs to a different group, that
     * row's top is returned, otherwise the full header height.
     */
    private int getHeight() {
        int showHeight = indicatorGroupHeight;
        int nextExpandPosition = mListView.pointToPosition(0, indicatorGroupHeight);
        if (nextExpandPosition != AdapterView.INVALID_POSITION) {
            long pVal = mListView.getExpandableListPosition(nextExpandPosition);
            int groupPos = ExpandableListView.getPackedPositionGroup(pVal);
            if (groupPos != the_group_expand_position) {
                View item = mListView.getChildAt(nextExpandPosition - mListView.getFirstVisiblePosition());
                showHeight = item.getTop();
            }
        }
        return showHeight;
    }


    /**
     * Turns the WebView's json into a JCTJInfo through BaseJsonParser; addDataFromJCTJ reads its
     * item list.
     */
    private JCTJInfo initDataFromJCTJForJCZQHT(String jsonJCTJ) {
        return BaseJsonParser.parseJsonToBean(jsonJCTJ, JCTJInfo.class);
    }

}
