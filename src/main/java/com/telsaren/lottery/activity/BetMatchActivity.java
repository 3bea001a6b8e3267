/*
 * Runs the match betting screen for lottery types 12, 50 and 13: it loads matches for the current
 * play way, lets the user filter and pick them, and saves the picks for the next screen. onCreate
 * builds a sliding layout with the match list in the center and a web panel on the right, reads
 * the intent, then sends one request whose answer lands in jcHandler. jcHandler parses the body
 * into contentMap, groupMap and matchMap, clones the data into selConentMap for the list adapter
 * and rebuilds the league grid; it then applies any saved plan. The filter dialog edits league
 * checks, an SP band and a handicap choice, and syncMapKey applies them to selConentMap. Both the
 * play-way picker and a recommendation from the web panel go through playWayChange, which sends a
 * new request. buyIt checks the minimum pick count, rewrites the stored betting matches from
 * contentMap, and then opens a confirm screen or returns a result.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetMatchAdapter;
import com.telsaren.lottery.adapter.jclqbet.JclqDanGuanBetMatchAdapter;
import com.telsaren.lottery.adapter.jclqbet.JclqMatchHtBetAdapter;
import com.telsaren.lottery.adapter.zcbet.BetMatchBaseAdapter;
import com.telsaren.lottery.adapter.zcbet.JczqDanGuanBetMatchAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.ndk.WebAppInterface;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.lottery.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.telsaren.lottery.view.widget.slidingmenu.COSlidingMenu;
import com.telsaren.lottery.view.widget.slidingmenu.COSlidingState;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.GameList;
import com.telsaren.newlottery.serializable.JCTJInfo;
import com.telsaren.newlottery.serializable.JCTJItemInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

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
 * 竞彩足球业务和竞彩篮球业务
 */
public class BetMatchActivity extends BettingBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {
    /**
     * Play-way picker shown inside mPop; initView creates both only when the lottery type has more
     * than one play way name.
     */
    private PlayWayView mPlayWayView;
    private PopupWindow mPop;

    private ImageView mTriangleTv;
    private ExpandableListView mListView;// listview

    private BetMatchBaseAdapter betAdapter;// 投注列表的适配器
    private TextView totalPriceTv;
    private Button buyBtn;
    private ImageView clearBtn;
    private TextView mTitleTv;
    private String lotteryName;
    /**
     * Holds the lottery type and the current play way; playWayChange updates its play way, and the
     * parser dispatch, adapter choice and save methods read it back.
     */
    private BetItem mBetItem;
    /**
     * Play-way ids, names and split index for the current lottery type, filled in
     * getDataFromIntent; playWayIndex is the position of playWayType inside playWayIds.
     */
    private int[] playWayIds;
    private String[] playWayNames;
    private int playWayIndex;
    private int playSplitIndex;
    private int matchSelectedCount;//已经选择的场数
    /**
     * When true, buyIt returns RESULT_OK to the caller instead of opening a confirm screen; it
     * comes from the FINISH extra and playWayChange sets it to false when the user moves to
     * another play way.
     */
    private boolean isFinish = false;
    private Dialog alertDialog;
    private LinearLayout llZhishuqujianxuanze, ll_no_match_alert;
    private ImageView corner_mark, ball;
    private View dialog;
    /**
     * Period id returned by whichever parser getPeriodId chose; it is handed to the confirm screen
     * in buyIt.
     */
    private int periodId;
    /**
     * Whether the right web panel has already slid out once for type 50; it is stored under
     * had_showed_right_splide_jczq and reloaded from preferences on every data response.
     */
    boolean hadShowedRightSplide;

    private Context mContext;

    private COSlidingMenu coSlidingMenu;
    /**
     * Intent string that picks the table of play-type names that getDataFromIntent matches the
     * playType extra against.
     */
    private String use_to_danguan_type;

    /**
     * Group and child to select in the list after data loads, taken from the GROUP_POSITION and
     * CHILD_POSITION extras.
     */
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * Match rows per date group as parsed from the server. Every loop reads the group keys with
     * indices 0 to size()-1, so the parsers must fill them without gaps. This map keeps every
     * match and every selection, while selConentMap holds the filtered view.
     */
    private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
    /**
     * Maps a group key to its label string; the adapter gets it, and the floating header reads
     * labels from it.
     */
    private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();

    public int mMax = 8;

    public int getmMax() {
        return mMax;
    }

    public WeakHashMap<Integer, Integer> hashMap = new WeakHashMap<Integer, Integer>();

    public WeakHashMap<Integer, Integer> getHashMap() {
        return hashMap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is a COSlidingMenu: the match list layout is its center view and a web panel
        // layout is its right view.
        setContentView(R.layout.slidingmenu_home);
        coSlidingMenu = (COSlidingMenu) findViewById(R.id.slidingMenu);
        ViewGroup rightView = (ViewGroup) getLayoutInflater().inflate(R.layout.slidingmenu_right_v, null);
        ViewGroup centerView = (ViewGroup) getLayoutInflater().inflate(R.layout.bet_match_activity, null);
        coSlidingMenu.setCenterView(centerView);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (lotteryType == 50)
            wm.getDefaultDisplay().getWidth();
        coSlidingMenu.setRightView(rightView, 0);
        coSlidingMenu.isOpen = false;
        // ListView 会去修复BUG, 但是ListView的父容器必须 COFixListViewBugLinearLayout
        coSlidingMenu.setCofixlist((COFixListViewBugLinearLayout) centerView.findViewById(R.id.cofixlist));
        mContext = this;
        // Order matters here. initData loads the play-way tables and mBetItem that initView reads,
        // initView finds corner_mark used in the switch below, and initDailog finds ranLayout,
        // which the response handler later shows or hides.
        initData();
        initRightView(rightView);
        initView();
        initDailog();
        // jcHandler dismisses this progress dialog on both success and error.
        showProgressDialog();
        PalLog.d(TAG, "playWayType:" + playWayType);

        // Each lottery type sends its own request with the current play way, and every answer
        // comes back to jcHandler. corner_mark is hidden for type 12 and shown for types 50 and
        // 13.
        switch (this.lotteryType) {

            case 12:// 足球单场
                getService().doZQDC(jcHandler, playWayType);
                corner_mark.setVisibility(View.GONE);
                break;
            case 50:// 竞彩足球
                getService().doJCZQ(jcHandler, playWayType);
                corner_mark.setVisibility(View.VISIBLE);
                break;
            case 13:// 竞彩篮球
                getService().doJCLQ(jcHandler, playWayType);
                corner_mark.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private static final String TAG = "BetMatchActivity";
    /**
     * Message codes that clickJctjTouZhu posts to updateJCZQHTaboutJctj; the handler treats both
     * codes the same way.
     */
    public static final int SHOW_JCTJ_JCZQ = 0, SHOW_JCTJ_FJCZQ = 1;

    /**
     * Sets up the right-side WebView with JavaScript on and a WebAppInterface bridge. It then
     * loads the recommendation page from the host URL, passing the second-time cookie, the
     * platform and the protocol version as query parameters.
     */
    private void initRightView(ViewGroup rightView) {

        // 加载webview
        WebView webview = (WebView) rightView.findViewById(R.id.webview_jctj);
        WebSettings webset = webview.getSettings();
        webset.setJavaScriptEnabled(true);
        webset.setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(true);
        webview.setVerticalScrollBarEnabled(true);
        ///js支持;

        PalLog.i("LHF", "jctjTouZhu = TelsaRenTelsaRenTelsaRenAndroidAndroidAndroid");
        webview.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
        // After the page finishes loading, the right panel slides out once after a 3 second delay,
        // and the flag is saved so later visits skip it. This happens only for type 50, and only
        // when the screen was not opened through the showJctj extra. hadShowedRightSplide stays
        // false here until the first data response reloads it from preferences.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!hadShowedRightSplide && lotteryType == 50 && !showJCTJFromBBSActivityNew) {
                    coSlidingMenu.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            coSlidingMenu.asynMoveFirst();
                            hadShowedRightSplide = true;
                            PreferencesSaver.setBooleanAttr(BetMatchActivity.this, "had_showed_right_splide_jczq", hadShowedRightSplide);
                        }
                    }, 3000L);
                }
            }
        });

        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        webview.loadUrl(SysTools.getHostUrl()
                + "/mobile/gctj.jsp?cookie=" + cookie + "&pt=android"
                + "&v=" + CaipiaoProtocal.VERS);

    }

    public static final String JCTJ_JSON_STR = "JCTJjsonStr";
    /**
     * Recommendation JSON waiting to be applied. updateJCZQHTaboutJctj sets it only after
     * playWayChange has cleared it, addDataFromJCTJ uses it when the next response arrives, and it
     * is set back to null when no matching pair of matches is found.
     */
    private String jsonJCTJ = null;
    /**
     * Comes from the showJctj extra; when true, the automatic slide-out is skipped and the center
     * view is forced once data has loaded.
     */
    private boolean showJCTJFromBBSActivityNew = false;
    /**
     * Saved bet plan from the matchSuggestModel extra; jcHandler applies its selections again
     * every time the loaded play way equals CDplayWaytype.
     */
    private MatchSuggestModel matchSuggestModel = null;
    /**
     * Play way requested through the intent, or -1 when none resulted; both restoring a plan and
     * restoring the FINISH flag depend on it.
     */
    private int CDplayWaytype = -1;

    /**
     * 北单，竞彩足球的过关播放方式，来自投注大厅
     */
    private static final String[] JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL = {
            "SPFQ", "SPF", "SPFR", "BQQ", "JQS", "BF", "HT",
            "DG_SPFQ", "DG_SPF", "DG_SPFR", "DG_JQS", "DG_BF", "DG_BQQ"};

    /**
     * 北单，竞彩足球的场次单关播放方式，来自投注大厅
     */
    private static final String[] JCZQ_SHOW_PLAYTYPEWAYSINGLE_FROM_GCHALL = {
            "DG_SPFQ", "DG_SPF", "DG_SPFR", "DG_JQS", "DG_BF", "DG_BQQ"};

    /**
     * 竞彩篮球的播放方式，来自投注大厅
     */
    private static final String[] JCLQ_SHOW_PLAYTYPEWAY_FROM_GCHALL = {
            "SF", "RFSF", "SFC", "DXF", "HT",
            "DG_SF", "DG_RFSF", "DG_SFC", "DG_DXF"};

    /**
     * 竞彩篮球的场次单关播放方式，来自投注大厅
     */
    private static final String[] JCLQ_SHOW_PLAYTYPEWAYSINGLE_FROM_GCHALL = {
            "DG_SF", "DG_RFSF", "DG_SFC", "DG_DXF"};


    /**
     * Entry point for a recommendation pick. It brings the match list to the front and hands the
     * JSON to updateJCZQHTaboutJctj, a Handler created with the activity, so the play-way switch
     * runs from its message queue rather than inside the caller's stack.
     */
    public void clickJctjTouZhu(String json) {
        coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
        Message msg = new Message();
        Bundle bun = new Bundle();
        bun.putString("json", json);
        msg.setData(bun);
        if (playWayType != 51) {
            msg.what = SHOW_JCTJ_FJCZQ;
        } else {
            msg.what = SHOW_JCTJ_JCZQ;
        }
        updateJCZQHTaboutJctj.sendMessage(msg);
    }

    /**
     * Applies a pending recommendation to the lists just loaded. It acts only for type 50 with
     * play way 51 and only when the JSON holds exactly two items. Each recommended match key is
     * searched for as a substring of the loaded keys, and the first two hits get their selections
     * set; any other outcome ends in the error toast.
     */
    private void addDataFromJCTJ(BetMatchAdapter betAdapter) {

        if (this.jsonJCTJ == null)
            return;
        if (lotteryType != 50)
            return;
        if (playWayType != 51)
            return;
        JCTJInfo jcData = initDataFromJCTJForJCZQHT(this.jsonJCTJ);
        List<JCTJItemInfo> infoList = jcData.getList();

        // Exactly two recommended matches are required. For example, one or three items show the
        // error toast and return without clearing jsonJCTJ.
        if (infoList.size() != 2) {
            ToastManager.showShortToast(mContext
                    , R.string.jczq_jctj_err);
            return;
        }
        String matchKey1, matchKey2;
        matchKey1 = infoList.get(0).getMatchKey();
        matchKey2 = infoList.get(1).getMatchKey();

        int number = 0;
        // Walks groups 0 to size-1. A loaded key that contains either recommended key counts once,
        // and the second hit stops both loops.
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList2 = contentMap.get(i);
            for (int j = 0; j < infoList2.size(); j++) {
                String key = infoList2.get(j).getMatchKey();
                if (key.contains(matchKey2)) {
                    number++;
                    initJCTJSelectMatch(infoList2.get(j), infoList.get(1));
                } else if (key.contains(matchKey1)) {
                    number++;
                    initJCTJSelectMatch(infoList2.get(j), infoList.get(0));
                }
                if (number == 2)
                    break;
                else if (number == 1) {
                    firstJctjMatchItemChildIndex = j;
                    firstJctjMatchItemGroupIndex = i;
                }
            }
            if (number == 2)
                break;
        }

        // Only a full pair refreshes the list. With zero or one hit, the pending JSON is dropped
        // so it is not applied again on the next load.
        if (number == 2) {
            betAdapter.notifyDataSetChanged();
            return;
        }
        this.jsonJCTJ = null;
        ToastManager.showShortToast(mContext, R.string.jczq_jctj_err);
    }

    /**
     * Copies the recommended picks into the match's selection vectors, appending to whatever is
     * already there. The fspf flags map to button indices starting at 0, and the spf flags to
     * indices starting at 3.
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
     * For every true flag, adds index plus startIndex as a string to saveMatchVec and as an int to
     * calMatchVec, so the two vectors stay in step. For example, fspf {false,true,false} with
     * start 0 and spf {true,false,false} with start 3 give entries 1 and 3. A null array adds
     * nothing.
     */
    private void setHTSaveMatchVect(Boolean[] fspf, Vector<String> saveMatchVec, Vector<Integer> calMatchVec, int startIndex) {
        if (fspf != null) {
            boolean k;
            for (int i = 0; i < fspf.length; i++) {
                k = fspf[i];
                if (k) {
                    saveMatchVec.add((i + startIndex) + "");
                    calMatchVec.add(i + startIndex);
                    PalLog.i("hu", "k+startIndex = " + (i + startIndex));
                }
            }
        }
    }

    /**
     * Sub-play ids that make up the combined bets: the first list is for type 50 play way 57, the
     * second for type 13 play way 18. clearMatchData walks them to uncheck every button. The first
     * list has the same order used by saveJczqDHTBetData and syncMapKey.
     */
    private final int JCZQ_HT[] = {53, 52, 54, 55, 56};
    private final int JCLQ_HT[] = {14, 15, 16, 17, 18};

    /**
     * Shows the empty-state panel with a ball icon chosen by lottery type; any other type keeps
     * the icon the layout already has.
     */
    private void showNoMatchAlert() {
        ll_no_match_alert.setVisibility(View.VISIBLE);
        if (lotteryType == 50) {
            ball.setImageResource(R.drawable.soccer);
        } else if (lotteryType == 13) {
            ball.setImageResource(R.drawable.basketball);
        } else {
            if (lotteryType == 12) {
                ball.setImageResource(R.drawable.soccer);
            }
        }
    }

    /**
     * Picks the parser for the response body by lottery type and play way; each parser fills
     * contentMap, groupMap and matchMap and returns the period id. Type 13 with play way 18 is
     * tested first, so its combined parser wins over the single-play check further down. For type
     * 50, play ways 59 to 63 share one single parser, 58, 51 and 57 each have their own, and any
     * other play way uses the general parser.
     */
    private void getPeriodId(String body) throws Exception {
        if (lotteryType == 13 && mBetItem.getPlayWayType() == 18) {//混合
            periodId = JinCaiInfo.getJCLQHunTouJinCaiInfoList(this, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
        } else if (lotteryType == 50) {//竞彩
            switch (mBetItem.getPlayWayType()) {
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                periodId = JinCaiInfo.getJinCaiSingleInfoList(
                        mContext, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
                break;
            case 58://混合单关
                periodId = JinCaiInfo.getHunTouSingleJinCaiInfoList(
                        mContext, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
                break;
            case 51:// 竞彩足球混投
                periodId = JinCaiInfo.getHunTouJinCaiInfoList(
                        this, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
                break;
            case 57:
                periodId = JinCaiInfo.getDHTJinCaiInfoList(
                        mContext, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
                break;
            default:
                periodId = JinCaiInfo.getJinCaiInfoList(
                        this, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
                break;
            }
        } else if (lotteryType == 13 && JinCaiInfo.isDanGuanLQ(playWayType)) {
            periodId = JinCaiInfo.getJclqSingleJinCaiInfoList(
                    this, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
        } else {
            periodId = JinCaiInfo.getJinCaiInfoList(//竞彩and足彩
                    this, body, contentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), matchMap);
        }
    }

    /**
     * Runs the play-way switch for a recommendation. playWayChange clears jsonJCTJ, so the JSON is
     * stored only after that call returns; the request it sends is answered later in jcHandler,
     * which then finds jsonJCTJ set.
     */
    Handler updateJCZQHTaboutJctj = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int a = msg.what;
            if (a == SHOW_JCTJ_JCZQ || a == SHOW_JCTJ_FJCZQ) {
                // Switches to the first play way of this lottery type. forceReload false is the
                // branch of playWayChange that actually sends a new request.
                playWayChange(false, playWayIds[0], playWayNames[0]);
                jsonJCTJ = (String) msg.getData().get("json");
            }
        }

    };

    private int firstJctjMatchItemChildIndex = 0, firstJctjMatchItemGroupIndex = 0;
    /**
     * Receives every match-list response and every error for this screen.
     */
    private TransactionHandler jcHandler = new TransactionHandler() {
        @Override
        public void handleError(int method, int requestType, int responseCode, Object msg) {
            dismissProgressDialog();
            PalLog.d(TAG, "onTransactionError");
            Toast.makeText(BetMatchActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleMessage(int method, int requestType, int responseCode, Object data) {
            PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|" + playWayType);
            PalLog.i("LHF", TAG + data.toString());
            dismissProgressDialog();
            ll_no_match_alert.setVisibility(View.GONE);
            try {
                // matchMap is cleared before parsing so that the league grid built by
                // copyMapKeytoList lists only leagues from this response.
                matchMap.clear();
                getPeriodId(data.toString());
                // Resets the league grid so every parsed league is checked; each reload therefore
                // starts unfiltered.
                copyMapKeytoList();//复制key
                //将contentMap保存在selconentMap中
                selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();

                // selConentMap was just set to a shallow clone of contentMap, so both maps share
                // the same match lists until syncMapKey puts filtered copies in. The adapter is
                // chosen by lottery type and play way. Type 50 play way 57 and the fallback both
                // use BetMatchAdapter, single plays use the DanGuan adapters, and type 13 play way
                // 18 uses its combined adapter.
                if (lotteryType == 50 && mBetItem.getPlayWayType() == 57)
                    betAdapter = new BetMatchAdapter(BetMatchActivity.this, mListView, selConentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), totalPriceTv);
                else if (lotteryType == 50 && JinCaiInfo.isDanGuanZQ(playWayType)) {// 竞彩足球单关
                    betAdapter = new JczqDanGuanBetMatchAdapter(BetMatchActivity.this, mListView, selConentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), totalPriceTv);
                } else if (lotteryType == 13 && mBetItem.getPlayWayType() == 18) {
                    betAdapter = new JclqMatchHtBetAdapter(BetMatchActivity.this, mListView, selConentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), totalPriceTv);
                }
                // 竞彩篮球单关
                else if (lotteryType == 13 && JinCaiInfo.isDanGuanLQ(playWayType)) {
                    betAdapter = new JclqDanGuanBetMatchAdapter(BetMatchActivity.this, mListView, selConentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), totalPriceTv);
                } else {
                    betAdapter = new BetMatchAdapter(BetMatchActivity.this, mListView, selConentMap, groupMap, lotteryType, mBetItem.getPlayWayType(), totalPriceTv);

                    // Only the fallback adapter path applies a recommendation, and addDataFromJCTJ
                    // further requires type 50 with play way 51.
                    addDataFromJCTJ((BetMatchAdapter) betAdapter);
                }

                // The corner mark shows single-match or multi-match mode, as decided by isDanGuan.
                if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
                    corner_mark.setImageResource(R.drawable.danguan_corner_mark);
                } else {
                    corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
                }
                mListView.setAdapter(betAdapter);
                // Restores the row selected through the intent positions, then expands every group
                // from 0 to groupMap.size()-1.
                mListView.setSelectedChild(groupPosition, childPosition, false);
                for (int i = 0; i < groupMap.size(); i++) {
                    mListView.expandGroup(i);
                }

                // The handicap filter row depends on playWayType, which may have changed since the
                // dialog was built.
                setRanLayout();
                mListView.setFocusableInTouchMode(true);

                // The empty alert checks selConentMap, which at this point has the same groups as
                // contentMap.
                if (selConentMap.size() == 0) {
                    showNoMatchAlert();
                } else {
                    showZCTitle();
                }


                // The slide-out flag is reloaded here. The center view is forced when the type 50
                // slide has not run yet, or when the screen was opened with showJctj.
                hadShowedRightSplide = PreferencesSaver.getBooleanAttr(BetMatchActivity.this, "had_showed_right_splide_jczq");
                if ((!hadShowedRightSplide && lotteryType == 50) || showJCTJFromBBSActivityNew) {
                    coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
                }

                // Restores a saved plan, but only when the loaded play way is the one the intent
                // asked for. Type 50 reads the fspf and spf strings, and type 13 reads the dxf, sf
                // and rfsf strings. Each string is split on commas, GameList maps at most the
                // first three parts to button indices, and each index is appended to the match's
                // vectors. Type 13 stores the jclqStr form in saveMatchVec and the plain index in
                // calMatchVec.
                if (matchSuggestModel != null && playWayType == CDplayWaytype) {
                    // One flag per saved game, set when its match key is found among the loaded
                    // rows, ignoring case.
                    boolean[] flag = new boolean[matchSuggestModel.getList().size()];//判断是否匹配全部
                    for (int j = 0; j < matchSuggestModel.getList().size(); j++) {
                        GameList gameList = (GameList) matchSuggestModel.getList().get(j);
                        flag[j] = false;
                        for (int i = 0; i < contentMap.size(); i++) {
                            List<JinCaiInfo> infoList = contentMap.get(i);
                            for (int k = 0; k < infoList.size(); k++) {
                                JinCaiInfo jinCai = infoList.get(k);
                                if (jinCai.getMatchKey().equalsIgnoreCase(gameList.getMatchKey())) {//匹配到历史纪录
                                    if (lotteryType == 50) {
                                        String fspf = gameList.getFspf();
                                        String spf = gameList.getSpf();
                                        if (!TextUtils.isEmpty(fspf)) {
                                            String[] fspfArr = fspf.split(",");
                                            for (int n = 0; n < fspfArr.length && n < 3; n++) {
                                                String str = GameList.fspf2BtnIndex(fspfArr[n]);
                                                jinCai.getSaveMatchVec().add(str);
                                                jinCai.getCalMatchVec().add(Integer.parseInt(str));
                                            }
                                        }
                                        if (!TextUtils.isEmpty(spf)) {
                                            String[] spfArr = spf.split(",");
                                            for (int n = 0; n < spfArr.length && n < 3; n++) {
                                                String str = GameList.spf2BtnIndex(spfArr[n]);
                                                jinCai.getSaveMatchVec().add(str);
                                                jinCai.getCalMatchVec().add(Integer.parseInt(str));
                                            }
                                        }
                                    } else if (lotteryType == 13) {
                                        String dxf = gameList.getDxf();
                                        String sf = gameList.getSf();
                                        String rfsf = gameList.getRfsf();
                                        if (!TextUtils.isEmpty(dxf)) {
                                            String[] dxfArr = dxf.split(",");
                                            for (int n = 0; n < dxfArr.length && n < 3; n++) {
                                                String str = GameList.fspf2BtnIndex(dxfArr[n]);
                                                jinCai.getSaveMatchVec().add(GameList.jclqStr(str));// 竞彩蓝球的投注号码字符串填写不同
                                                jinCai.getCalMatchVec().add(Integer.parseInt(str));
                                            }
                                        }
                                        if (!TextUtils.isEmpty(sf)) {
                                            String[] sfArr = sf.split(",");
                                            for (int n = 0; n < sfArr.length && n < 3; n++) {
                                                String str = GameList.fspf2BtnIndex(sfArr[n]);
                                                jinCai.getSaveMatchVec().add(GameList.jclqStr(str));// 竞彩蓝球的投注号码字符串填写不同
                                                jinCai.getCalMatchVec().add(Integer.parseInt(str));
                                            }
                                        }
                                        if (!TextUtils.isEmpty(rfsf)) {
                                            String[] rfsfArr = rfsf.split(",");
                                            for (int n = 0; n < rfsfArr.length && n < 3; n++) {
                                                String str = GameList.fspf2BtnIndex(rfsfArr[n]);
                                                jinCai.getSaveMatchVec().add(GameList.jclqStr(str));// 竞彩蓝球的投注号码字符串填写不同
                                                jinCai.getCalMatchVec().add(Integer.parseInt(str));
                                            }
                                        }
                                    }
                                    flag[j] = true;
                                    // This break leaves only the row loop; the group loop keeps
                                    // scanning, which cannot change a flag that is already true.
                                    break;
                                } else
                                    continue;
                            }
                        }
                    }
                    // result stays true only if every saved game was found; an empty saved list
                    // also gives true.
                    boolean result = true;//是否全部匹配上范围
                    for (int it = 0; it < flag.length; it++) {
                        if (!flag[it]) {
                            result = false;
                            break;
                        }
                    }
                    // When the plan's M field is the string 1, the selections are restored but the
                    // automatic buyIt is skipped. Otherwise a fully matched plan goes straight to
                    // buyIt, which still enforces the minimum match count.
                    if (matchSuggestModel != null && matchSuggestModel.getM() != null && matchSuggestModel.getM().equals("1")) {
                        return;
                    }
                    if (result)
                        buyIt();
                }

            } catch (Exception e) {
                // Any exception while parsing or building the list ends in the empty-state panel.
                e.printStackTrace();

                showNoMatchAlert();
            }

        }
    };
    /**
     * Handicap filter row inside the filter dialog.
     */
    private LinearLayout ranLayout;

    /**
     * Shows the handicap filter row only for types 12 and 50 with play way 13. Type 13 also hides
     * the index range section. Other types leave both rows as they are.
     */
    private void setRanLayout() {
        switch (lotteryType) {
            case 12://足球单场
                if (playWayType == 13) {
                    ranLayout.setVisibility(View.VISIBLE);
                } else {
                    ranLayout.setVisibility(View.GONE);
                }
                break;
            case 50://竞彩足球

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
     * Sets the title buttons, reads the intent and builds mBetItem. A playWayType of -1 means no
     * play way came from the intent, so the type's first id is used and CDplayWaytype stays -1.
     * Otherwise the requested play way is kept and remembered in CDplayWaytype. playWayIndex then
     * locates the play way in playWayIds for the title and the picker.
     */
    private void initData() {
        setTitleLeftButtonVisibility(true);
        setSecondRightImageBtn(R.drawable.icon_filter, R.drawable.bet_title_right_btn, this);
        getDataFromIntent();
        if (playWayType == -1) {
            playWayType = playWayIds[0];
            mBetItem = new BetItem(BetMatchActivity.this, lotteryType, playWayIds[0]);
        } else {
            mBetItem = new BetItem(BetMatchActivity.this, lotteryType, playWayType);
            CDplayWaytype = playWayType;
        }

        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
        // Header rows that showZCTitle shows or hides.
        bet_zc_match_title = findViewById(R.id.bet_zc_match_title);
        bet_match_activity_zctitle_1 = findViewById(R.id.bet_match_activity_zctitle_1);
        bet_match_activity_zctitle_2 = findViewById(R.id.bet_match_activity_zctitle_2);
    }

    /**
     * 读取入口参数；投注大厅传入的 playType 需先转换成对应的玩法 id
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        matchSelectedCount = intent.getIntExtra("matchSelectedCount",
                0);
        groupPosition = intent.getIntExtra(
                "GROUP_POSITION", 0);
        childPosition = intent.getIntExtra(
                "CHILD_POSITION", 0);

        isFinish = intent.getBooleanExtra(
                "FINISH", false);
        use_to_danguan_type = intent.getStringExtra(
                "use_to_danguan_type");
        // The name, id list, name list and split index all depend only on lotteryType, which must
        // already be set when this runs.
        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
        matchSuggestModel = (MatchSuggestModel) intent.getSerializableExtra("matchSuggestModel");//恢复方案
        // A playType name becomes a play-way id by position: the name's index in the chosen table
        // indexes playWayIds. For example, with use_to_danguan_type jclq and playType RFSF, index
        // 1 gives playWayIds[1]. Matching ignores case, and a name whose index lies beyond
        // playWayIds is skipped. A non-empty use_to_danguan_type other than the four handled
        // leaves the table empty, so playWayType is not changed.
        String currDefPlayType = getIntent().getStringExtra("playType");//playType由投注大厅传过来
        if (currDefPlayType != null && !currDefPlayType.equals("")) {
            String[] playTypes = new String[]{};
            if (!TextUtils.isEmpty(use_to_danguan_type)) {
                if (use_to_danguan_type.equalsIgnoreCase("jclq") || use_to_danguan_type.equalsIgnoreCase("jclq_dg")) {
                    // 说明是竞彩篮球
                    playTypes = JCLQ_SHOW_PLAYTYPEWAY_FROM_GCHALL;
                }
                if (use_to_danguan_type.equalsIgnoreCase("jczq") || use_to_danguan_type.equalsIgnoreCase("jczq_dg")) {
                    // 说明是竞彩足球
                    playTypes = JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL;
                }
            } else {
                // Without use_to_danguan_type, the football table is used.
                playTypes = JCZQ_SHOW_PLAYTYPEWAY_FROM_GCHALL;
            }

            for (int i = 0; i < playTypes.length; i++) {
                if (playTypes[i].equalsIgnoreCase(currDefPlayType)) {
                    if (i <= playWayIds.length - 1) {
                        playWayType = playWayIds[i];
                        break;
                    }
                }
            }
        }
        showJCTJFromBBSActivityNew = intent.getBooleanExtra("showJctj", false);

    }

    /**
     * Tags for the three filter tabs. Their indicator views get ids 0, 1 and 2, which the tab
     * click listener uses as the tab index.
     */
    private String[] mSubTabTagArray = {
            "0", "1", "2"};
    public TabHost mTabHost = null;

    private TabHost.TabSpec buddySpec = null;
    private TabHost.TabSpec sessionListSpec = null;
    private TabHost.TabSpec addrListSpec = null;

    /**
     * Builds three tabs from the same indicator layout: select all, invert, and a third tab. For
     * type 13 the third tab clears all, and for other types it keeps only the five big leagues.
     * mTabHost.setup() must have run first.
     */
    private void initTabWidge() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // 获取
        View buddyTabView = inflater.inflate(R.layout.layout_nav_iteminfo, null);
        buddyTabView.setId(0);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(buddyTabView)
                .setContent(R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View sessionListTabView = inflater.inflate(R.layout.layout_nav_iteminfo, null);
        sessionListTabView.setId(1);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(sessionListTabView)
                .setContent(R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View addrListTabView = inflater.inflate(R.layout.layout_nav_iteminfo, null);
        addrListTabView.setId(2);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(addrListTabView)
                .setContent(R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        if (lotteryType != 13) {

            // 修改当前Tab的背景
            buddyTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            sessionListTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            addrListTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            // 重置所有文字(缺省的title)
            tvNameShaixuan[0] = (TextView) buddyTabView.findViewById(R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) sessionListTabView.findViewById(R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) addrListTabView.findViewById(R.id.layout_nav_icon_title);
            String tabName[] = new String[]{"全选", "反选", "仅五大联赛"};
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(tabName[i]);
            }
        } else {

            // 修改当前Tab的背景
            buddyTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            sessionListTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            addrListTabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            // 重置所有文字(缺省的title)
            tvNameShaixuan[0] = (TextView) buddyTabView.findViewById(R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) sessionListTabView.findViewById(R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) addrListTabView.findViewById(R.id.layout_nav_icon_title);
            String tabName[] = new String[]{"全选", "反选", "全清"};
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(tabName[i]);
            }
        }

        // Clicks go to onTabChanged directly, with the view id as the index, so every tap runs the
        // tab's action, including a repeat tap on the tab already showing.
        View.OnClickListener onTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = v.getId();
                mTabHost.setCurrentTab(index);
                onTabChanged(index);
            }
        };
        mTabHost.getTabWidget().getChildAt(0).setOnClickListener(onTabClickListener);
        mTabHost.getTabWidget().getChildAt(1).setOnClickListener(onTabClickListener);
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(onTabClickListener);
    }

    /**
     * Puts both the pending and committed handicap and SP choices back to the first button of
     * each, and shows the first tab. mRangqiu itself changes only through the radio group
     * listener.
     */
    private void resetStatusShaixuan() {
        shaixuanTempRangqiu = R.id.radiobtn1;
        shaixuanCurrentRangqiu = R.id.radiobtn1;
        shaixuanTempPeilv = R.id.rb_shaixuan_sp_0;
        shaixuanCurrentPeilv = R.id.rb_shaixuan_sp_0;
        mTabHost.setCurrentTab(0);
    }

    /**
     * 设置 显示一次 筛选对话框的状态
     */
    private void setShaixuanStatus() {
        // When the checked id changes, check fires the group listener, which also updates
        // shaixuanTempRangqiu and mRangqiu to match the committed choice.
        mRadioGroup.check(shaixuanCurrentRangqiu);
        // The listeners are detached while the SP buttons are set from the committed choice,
        // otherwise listenerShaixuanSp would react to each setChecked; a second pass reattaches
        // them.
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(null);
            rbShaixuanSp[i].setChecked(rbShaixuanSp[i].getId() == shaixuanCurrentPeilv);
        }
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
        }
    }

    /**
     * The four SP band buttons, kept mutually exclusive by listenerShaixuanSp rather than by a
     * group.
     */
    private RadioButton[] rbShaixuanSp = new RadioButton[4];
    /**
     * The Current values are committed by OK and read by syncMapKey; the Temp values follow the
     * dialog controls until then.
     */
    private int shaixuanCurrentPeilv, shaixuanTempPeilv, shaixuanCurrentRangqiu, shaixuanTempRangqiu;
    CompoundButton.OnCheckedChangeListener listenerShaixuanSp;
    private RadioGroup mRadioGroup;
    private View bet_zc_match_title,
            bet_match_activity_zctitle_1,
            bet_match_activity_zctitle_2;

    /**
     * Inflates the filter dialog layout once and wires it up: the handicap radio group, the SP
     * buttons, the tab host, three league grids, and the OK and cancel buttons.
     */
    private void initDailog() {
        dialog = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
        ranLayout = (LinearLayout) dialog.findViewById(R.id.ran_qiu_layout);
        mRadioGroup = (RadioGroup) dialog.findViewById(R.id.radiogroup);
        mRadioGroup.check(R.id.radiobtn1);
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // mRangqiu changes as soon as a button is checked, before OK; only the
                        // checked id waits in shaixuanTempRangqiu.
                        shaixuanTempRangqiu = checkedId;
                        switch (checkedId) {
                            case R.id.radiobtn1:
                                mRangqiu = RangQiu.RANGQIU_ALL;
                                break;
                            case R.id.radiobtn2:
                                mRangqiu = RangQiu.RANGQIU_TRUE;
                                break;
                            case R.id.radiobtn3:
                                mRangqiu = RangQiu.RANGQIU_FALSE;
                                break;
                            default:
                                break;
                        }
                    }
                });
        llZhishuqujianxuanze = (LinearLayout) dialog.findViewById(R.id.ll_zhishuqujianxuanze);
        rbShaixuanSp[0] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_0);
        rbShaixuanSp[1] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_1);
        rbShaixuanSp[2] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_2);
        rbShaixuanSp[3] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_3);
        // When an SP button turns on, all four are unchecked with their listeners detached and the
        // tapped one is checked again, so exactly one stays on. Uncheck events do nothing. The
        // chosen id waits in shaixuanTempPeilv until OK.
        listenerShaixuanSp = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);// 筛选对话框
        mTabHost.setup();// 调用初始化函数 初始化分组列表。

        // The tabs need setup() to have run first, and resetStatusShaixuan at the end needs the
        // tabs to exist.
        initTabWidge();
        march_gridview[0] = (GridView) dialog.findViewById(R.id.march_gridview_w);// 赛事列表
        march_gridview[1] = (GridView) dialog.findViewById(R.id.march_gridview_d);// 赛事列表
        march_gridview[2] = (GridView) dialog.findViewById(R.id.march_gridview_l);// 赛事列表
        // One adapter over gridList backs all three league grids, so a check change shows in each.
        // gridList starts empty, and copyMapKeytoList fills it on each response.
        if (gridAdapter == null) {
            gridAdapter = new MyAdapter(this, gridList);// gridlist at the
            // beginning is empty

            march_gridview[0].setAdapter(gridAdapter);
            march_gridview[1].setAdapter(gridAdapter);
            march_gridview[2].setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
        btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
        btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);
        btn_grid_ok.setOnClickListener(this);
        btn_grid_cancle.setOnClickListener(this);
        createChooseDialog();
        setRanLayout();
        resetStatusShaixuan();
    }

    /**
     * Group that the floating header stands for; -1 until a group expands.
     */
    private int the_group_expand_position = -1;
    /**
     * Number of expanded groups, kept equal to the size of ids.
     */
    private int count_expand = 0;

    /**
     * Used as a set of expanded group positions; each key maps to itself.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    private boolean isCanBet = false;

    private TextView group_content = null;
    private LinearLayout view_flotage = null;
    private ImageView group_state;

    /**
     * Finds the bottom bar and list views, and sets the title and the selected-count text. The
     * play-way popup is built only when there is more than one play way. Otherwise the title
     * triangle is hidden and the title is not clickable.
     */
    private void initView() {
        // The new-function guide applies only to types 50 and 13.
        if (lotteryType == 50 || lotteryType == 13) {
            if (!isHasGuidedNewFunctionAlert()) {
                showNewFunctionAlert();
            } else {
                dismissNewFunctionAlert();
            }
        }
        mTitleTv = getCenterTextView();
        mTriangleTv = (ImageView) findViewById(R.id.center_textview_image);

        mListView = (ExpandableListView) findViewById(R.id.award_match_list);

        totalPriceTv = (TextView) findViewById(R.id.total_price);
        buyBtn = (Button) findViewById(R.id.buy_it);
        clearBtn = (ImageView) findViewById(R.id.clear);
        corner_mark = (ImageView) findViewById(R.id.corner_mark);
        ll_no_match_alert = (LinearLayout) findViewById(R.id.ll_no_match_alert);
        ball = (ImageView) findViewById(R.id.ball);
        buyBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);

        mTitleTv.setText(playWayNames[playWayIndex]);
        // Type 12 uses its own count format string; the count comes from the matchSelectedCount
        // extra.
        if (lotteryType == 12) {
            totalPriceTv.setText(String.format(getString(R.string.dc_match_size), matchSelectedCount));
        } else {
            totalPriceTv.setText(String.format(getString(R.string.match_size), matchSelectedCount));
        }

        if (playWayNames.length == 1) {
            mTriangleTv.setVisibility(View.GONE);
            mTitleTv.setClickable(false);
        } else {
            mTriangleTv.setVisibility(View.VISIBLE);
            mTitleTv.setClickable(true);
            View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
            mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);
            // Types 50 and 13 split the picker into two sections, labelled 过关 and 单关, at
            // playSplitIndex.
            if (lotteryType == 50 || lotteryType == 13) {
                mPlayWayView.initView2(playSplitIndex, playWayNames.length, playWayNames, playWayIds, "过关", "单关");
            } else {
                mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
            }
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(BetMatchActivity.this);

            mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable plus focus lets the popup close on an outside touch or the
            // back key.
            mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
            mPop.setFocusable(true);
        }

        initExpandableListViewClick();
    }


    /**
     * Turns each league in matchMap into a checked MarchInfo and starts curCheckVec with every
     * league name. The order follows HashMap iteration, which is unspecified.
     */
    private void copyMapKeytoList() {
        gridList.clear();
        Set<String> keys = matchMap.keySet();
        Iterator<String> iterator = keys.iterator();
        MarchInfo marchInfo;
        curCheckVec.clear();
        while (iterator.hasNext()) {
            marchInfo = new MarchInfo();
            String key = iterator.next();
            marchInfo.setChecked(true);
            marchInfo.setMarchName(key);
            marchInfo.setMarchId(matchMap.get(key));
            gridList.add(marchInfo);
            curCheckVec.add(key);

        }

    }

    /**
     * Rebuilds selConentMap from contentMap using the committed filters. Each group list is copied
     * before anything is removed, so contentMap keeps every match. Rows are walked from the end so
     * remove(i) never shifts a row still to be visited. selConentMap is cleared and refilled
     * rather than replaced, so it stays the same object the adapter was built with.
     */
    @SuppressWarnings("unchecked")
    private void syncMapKey() {
        selConentMap.clear();
        HashMap<Integer, List<JinCaiInfo>> tempMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();
        Set<Integer> keys = tempMap.keySet();
        for (int key : keys) {

            List<JinCaiInfo> tempKeyList2 = tempMap.get(key);
            ArrayList<JinCaiInfo> tempKeyList = new ArrayList<JinCaiInfo>(tempKeyList2);

            for (int i = tempKeyList.size() - 1; i >= 0; i--) {
                JinCaiInfo info = tempKeyList.get(i);
                PalLog.d(TAG, "game name:" + info.getGameName() + " Handicap:" + info.getHandicap());
                // && binds tighter than ||, so this condition reads (type 50 and play way 53) or
                // type 12, and only there is the handicap filter applied. RANGQIU_TRUE drops rows
                // with zero handicap and RANGQIU_FALSE drops rows with a non-zero one; the kept
                // rows then go through the SP filter. Rows whose league is unchecked are dropped
                // in every branch.
                if (lotteryType == 50 && mBetItem.getPlayWayType() == 53 || lotteryType == 12) {
                    if (curCheckVec.contains(info.getGameName())) {
                        if (mRangqiu == RangQiu.RANGQIU_TRUE && (info.getHandicapDoubleValue() == 0)) {
                            tempKeyList.remove(i);
                        } else if (mRangqiu == RangQiu.RANGQIU_FALSE && (info.getHandicapDoubleValue() != 0)) {
                            tempKeyList.remove(i);
                        } else {
                            shaixuanSp(tempKeyList, i, info.getSpVec());
                        }
                    } else {
                        tempKeyList.remove(i);
                    }
                } else {
                    if (curCheckVec.contains(info.getGameName())) {
                        // For the combined bet, the SP filter judges the lowest SP across all five
                        // sub-plays, appended in 53, 52, 54, 55, 56 order; a missing sub-play adds
                        // nothing.
                        if (lotteryType == 50 && mBetItem
                                .getPlayWayType() == 57) {//对混投做处理 多种赔率值
                            Vector<String> spVec = new Vector<String>();
                            zqdhtSpVec(
                                    spVec, info.getPlayBetItemInfoByPlayType(53) == null ? null : info.getPlayBetItemInfoByPlayType(53).getSpVec());
                            zqdhtSpVec(
                                    spVec, info.getPlayBetItemInfoByPlayType(52) == null ? null : info.getPlayBetItemInfoByPlayType(52).getSpVec());
                            zqdhtSpVec(
                                    spVec, info.getPlayBetItemInfoByPlayType(54) == null ? null : info.getPlayBetItemInfoByPlayType(54).getSpVec());
                            zqdhtSpVec(
                                    spVec, info.getPlayBetItemInfoByPlayType(55) == null ? null : info.getPlayBetItemInfoByPlayType(55).getSpVec());
                            zqdhtSpVec(
                                    spVec, info.getPlayBetItemInfoByPlayType(56) == null ? null : info.getPlayBetItemInfoByPlayType(56).getSpVec());
                            shaixuanSp(tempKeyList, i, spVec);
                        } else {
                            shaixuanSp(tempKeyList, i, info.getSpVec());
                        }
                    } else {
                        tempKeyList.remove(i);
                    }
                }
            }
            selConentMap.put(key, tempKeyList);
            // The logged size is that of the unfiltered list.
            PalLog.d(TAG, "key:" + key + " list size:" + tempKeyList2.size());
        }
        tempMap.clear();
        // betAdapter is null before the first response; the filtered lists are stored anyway.
        if (betAdapter != null)
            betAdapter.notifyDataSetChanged();

    }


    /**
     * 对竞彩足球混合投注的SP值进行处理  多个SP值
     */
    private void zqdhtSpVec(
            Vector<String> spVec, Vector<String> vector) {
        if (vector != null)
            spVec.addAll(vector);
    }

    /**
     * Removes row i when its lowest SP falls outside the committed band. Band 1 keeps a minimum
     * below 1.5, band 2 keeps 1.5 < min < 2.0, band 3 keeps a minimum above 2.0, and band 0 keeps
     * every row. For example, a minimum of exactly 1.5 or 2.0 is dropped in bands 1, 2 and 3
     * alike.
     */
    private void shaixuanSp(ArrayList<JinCaiInfo> tempKeyList, int i, Vector<String> spVec) {
        switch (shaixuanCurrentPeilv) {
            case R.id.rb_shaixuan_sp_0:
                break;
            case R.id.rb_shaixuan_sp_1:
                if (Constants.getMinSp(spVec) >= 1.5) {
                    tempKeyList.remove(i);
                }
                break;
            case R.id.rb_shaixuan_sp_2:
                double spValue = Constants.getMinSp(spVec);
                if (spValue <= 1.5 || spValue >= 2.0) {
                    tempKeyList.remove(i);
                }
                break;
            case R.id.rb_shaixuan_sp_3:
                if (Constants.getMinSp(spVec) <= 2.0) {
                    tempKeyList.remove(i);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The dialog is created empty; showChooseDialog supplies its content view.
     */
    private void createChooseDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Syncs the controls to the committed filters before showing. The content view is set after
     * show(), once the dialog's window has installed its own layout, so the custom view is not
     * replaced; the window is then stretched to full width.
     */
    private void showChooseDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            setShaixuanStatus();
            alertDialog.show();
            this.alertDialog.getWindow().setContentView(dialog);
            this.alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (gridAdapter != null)
                gridAdapter.notifyDataSetChanged();
        }
    }

    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the title opens or closes the play-way popup; before showing, the picker is
            // moved to the current play way. This path uses mPop, which exists only when the title
            // is clickable.
            case R.id.center_textview:
                if (this.mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    if (gridAdapter != null) {
                        mPlayWayView.setSelect(BetItem.getLocationByPlayType(playWayType, playWayIds));
                        gridAdapter.notifyDataSetChanged();
                    }
                    mPop.showAsDropDown(v);
                }
                break;
            // Opening the filter saves each league's check state into preCheckVec so cancel can
            // restore it; curCheckVec is rebuilt from scratch on OK.
            case R.id.right_sec_imgbtn:
                preCheckVec.clear();
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo info = gridList.get(i);
                    preCheckVec.add(info.isChecked());
                    curCheckVec.add(info.getMarchName());
                }
                showChooseDialog();
                break;
            case R.id.buy_it:
                PalLog.d(TAG, "buy_it");
                buyIt();
                break;
            case R.id.clear:
                clearMatchData();
                break;
            // OK commits the pending SP and handicap ids, rebuilds preCheckVec and curCheckVec
            // from the grid's checked leagues, then filters again with syncMapKey.
            case R.id.ok:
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
                        PalLog.d(TAG, "curCheckVec\u3000size:" + curCheckVec.size());
                    }
                }
                syncMapKey();
                break;
            // Cancel restores the checks by position from the saved states; this relies on
            // gridList keeping its size while the dialog is open.
            case R.id.cancel:
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo info = gridList.get(i);
                    info.setChecked(preCheckVec.get(i));
                }
                dismissChooseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the minimum selection, replaces the stored betting matches with the current picks,
     * then either opens a confirm screen or returns RESULT_OK, finishing in both cases. One match
     * is enough for type 12 or any single play way; two are needed otherwise, and type 50 play way
     * 57 counts them with getMatchSizeHT.
     */
    private void buyIt() {

        if (lotteryType == 12 || JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
            if (betAdapter == null || betAdapter.getMatchSize() < 1) {
                ToastManager.showShortToast(
                        this,
                        "请至少选择一场比赛进行投注");
                return;
            }
        } else if (lotteryType == 50 && playWayType == 57) {
            if (betAdapter == null || ((BetMatchAdapter) betAdapter).getMatchSizeHT() < 2) {
                ToastManager.showShortToast(
                        this,
                        "请至少选择两场比赛进行投注");
                return;
            }
        } else {

            if (betAdapter == null || betAdapter.getMatchSize() < 2) {
                ToastManager.showShortToast(
                        this,
                        "请至少选择两场比赛进行投注");
                return;
            }
        }
        // All earlier stored matches are deleted before saving, so the store holds only this
        // screen's picks.
        CaipiaoDao.getInstance().deleteAllBettingMatch(this);
        saveBetData();

        if (!isFinish) {

            Intent intent = null;
            // Type 50, type 13 play way 18 and single basketball play ways go to
            // ZCBetOkActivityNew, and the rest go to ZCBetOkActivity; both receive the lottery
            // type, period id and play way.
            if (lotteryType == 50 || (lotteryType == 13 && playWayType == 18) || JinCaiInfo.isDanGuanLQ(playWayType)) {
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
            // When the screen was opened to return a result, the caller gets RESULT_OK with an
            // empty Intent; the picks are already in the store.
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }


    /**
     * Combined bets (type 13 play way 18, type 50 play way 57) are saved per sub-play by
     * saveDhtBetData; every other case stores flat selections with saveFdhtBetData.
     */
    private void saveBetData() {
        switch (lotteryType) {
            case 13:
                if (playWayType == 18) {
                    saveDhtBetData();
                } else {
                    saveFdhtBetData();
                }
                break;

            case 50:
                if (playWayType == 57) {
                    saveDhtBetData();
                } else {
                    saveFdhtBetData();
                }
                break;
            default:
                saveFdhtBetData();
                break;
        }
    }

    /**
     * Writes one row per match that has a selection. It reads contentMap, so picks on matches
     * hidden by the filter are saved too. The selections are joined with a bar in two forms, the
     * display strings and the numeric indices, and the SP values are joined the same way.
     */
    private void saveFdhtBetData() {
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> betInfoList = contentMap.get(i);
            PalLog.d(TAG, "infoList：" + betInfoList.size());
            for (int m = 0; m < betInfoList.size(); m++) {
                JinCaiInfo info = betInfoList.get(m);
                Vector<String> matchVect = info.getSaveMatchVec();
                Vector<Integer> calMatchVect = info.getCalMatchVec();
                StringBuffer sb = new StringBuffer();
                StringBuffer calMatchSb = new StringBuffer();
                // For example, saveMatchVec [0, 3] and calMatchVec [0, 3] give 0|3 and 0|3. A
                // match with no selection gives empty strings and is skipped.
                for (int n = 0; n < calMatchVect.size(); n++) {
                    sb.append(matchVect.elementAt(n));
                    calMatchSb.append(calMatchVect.elementAt(n));
                    if (n != matchVect.size() - 1) {
                        sb.append("|");
                        calMatchSb.append("|");
                    }
                }
                if (sb.length() == 0 || calMatchSb.length() == 0)
                    continue;

                // The SP text stays empty when the match has no SP vector.
                StringBuffer spSb = new StringBuffer();
                if (info.getSpVec() != null) {
                    for (int j = 0; j < info.getSpVec().size(); j++) {
                        spSb.append(info.getSpVec().elementAt(j));
                        if (j != info.getSpVec().size() - 1) {
                            spSb.append("|");
                        }
                    }
                    putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(info, spSb);
                }

                PalLog.d(TAG, "sp: " + spSb.toString());
                PalLog.d(TAG, "sb: " + sb.toString());
                PalLog.d(TAG, "sb: " + calMatchSb.toString());
                PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());

                String key = info.getMatchKey();
                CaipiaoDao.getInstance().insertBettingMatch(this, mBetItem.getPlayWayType(), mBetItem.getPlayWayName(),
                        info.getPalyWayName(), lotteryType, lotteryName, info.getGameName(),
                        info.getHostName(), info.getGuestName(), info.getOpenFlag(), sb.toString(),
                        calMatchSb.toString(), info.getHandicap(), spSb.toString(), key, info.getDan(), info.getGroupPositon(), info.getChildPositon());
            }
        }
    }

    /**
     * For type 13 only: play way 20 appends the match's single handicap, and play way 22 its
     * single total score, as one more bar-separated SP field. For example, SP 1.70|2.10 with
     * handicap -3.5 becomes 1.70|2.10|-3.5.
     */
    private void putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(JinCaiInfo info, StringBuffer spSb) {
        if (lotteryType == 13) {
            switch (playWayType) {
                case 20:
                    spSb.append("|" + info.getSingleHandicap());
                    break;
                case 22:
                    spSb.append("|" + info.getSingleTotalScore());
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Only play ways 18 and 57 reach this method from saveBetData. Unselected matches are skipped.
     * For each selected match, a sub-play helper fills infos with the display text, a JSON object
     * of selections and an empty SP field, which become the stored bet, calc and SP columns.
     */
    private void saveDhtBetData() {
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> betInfoList = contentMap.get(i);
            PalLog.d(TAG, "infoList：" + betInfoList.size());
            for (int m = 0; m < betInfoList.size(); m++) {
                JinCaiInfo info = betInfoList.get(m);

                String[] infos = new String[3];
                switch (playWayType) {
                    case 18:
                        if (!info.isHasSelectedJCLQ()) {
                            continue;
                        }
                        infos = saveJclqHTBetData(info, infos);
                        break;
                    case 57: {
                        if (!info.isHasSelected()) {
                            continue;
                        }
                        infos = saveJczqDHTBetData(info, infos);

                        // The joined strings built in this block feed only the log lines; the
                        // stored row uses infos.
                        Vector<String> matchVect = info.getSaveMatchVec();
                        Vector<Integer> calMatchVect = info.getCalMatchVec();
                        StringBuffer sb = new StringBuffer();
                        StringBuffer calMatchSb = new StringBuffer();
                        for (int n = 0; n < calMatchVect.size(); n++) {
                            sb.append(matchVect.elementAt(n));
                            calMatchSb.append(calMatchVect.elementAt(n));
                            if (n != matchVect.size() - 1) {
                                sb.append("|");
                                calMatchSb.append("|");
                            }
                        }
                        if (sb.length() != 0 && calMatchSb.length() != 0) {
                            StringBuffer spSb = new StringBuffer();
                            if (info.getSpVec() != null) {
                                for (int j = 0; j < info.getSpVec().size(); j++) {
                                    spSb.append(info.getSpVec().elementAt(j));
                                    if (j != info.getSpVec().size() - 1) {
                                        spSb.append("|");
                                    }
                                }
                                putRFSFSingHandicapAndDXFsingleTotalScoreofLQ(info, spSb);
                            }

                            PalLog.d(TAG, "sp: " + spSb.toString());
                            PalLog.d(TAG, "sb: " + sb.toString());
                            PalLog.d(TAG, "sb: " + calMatchSb.toString());
                            PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
                        }
                        break;
                    }
                    default:
                        break;
                }

                String key = info.getMatchKey();
                CaipiaoDao.getInstance().insertBettingMatch(this, mBetItem.getPlayWayType(), mBetItem.getPlayWayName(),
                        info.getPalyWayName(), lotteryType, lotteryName, info.getGameName(),
                        info.getHostName(), info.getGuestName(), info.getOpenFlag(), infos[0],
                        infos[1],
                        info.getHandicap(), infos[2], key, info.getDan(), info.getGroupPositon(), info.getChildPositon());
            }
        }
    }

    /**
     * Collects sub-plays 14 to 17 of a combined basketball match; slot 4 stays null and is skipped
     * along with the unselected ones. Each selected sub-play adds its display text on a new CRLF
     * line and puts its selection array, as a string, under its typeKey in one JSON object.
     */
    private String[] saveJclqHTBetData(JinCaiInfo info, String[] infos) {
        JclqPlayWayBetItemInfo[] bets = new JclqPlayWayBetItemInfo[5];
        bets[0] = info.getJclqBetItemInfoByPlayType(14);
        bets[1] = info.getJclqBetItemInfoByPlayType(15);
        bets[2] = info.getJclqBetItemInfoByPlayType(16);
        bets[3] = info.getJclqBetItemInfoByPlayType(17);

        JSONObject jsonSelectBet = new JSONObject();

        StringBuffer userSelectBetStr = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            JclqPlayWayBetItemInfo jinCaiInfoPerPlayWay = bets[i];
            if (jinCaiInfoPerPlayWay == null || jinCaiInfoPerPlayWay.getSelBtnBetItemSize() <= 0) {//如果没有选择

            } else {
                String userBet = jinCaiInfoPerPlayWay.getSelShowStr();
                String userBetStr = jinCaiInfoPerPlayWay.getSelJsonArray().toString();


                if (userSelectBetStr.length() != 0) {
                    userSelectBetStr.append("\r\n");
                }
                userSelectBetStr.append(userBet);

                try {
                    // The value is the array's string form, so the JSON holds a quoted string per
                    // key rather than a nested array.
                    jsonSelectBet.put(jinCaiInfoPerPlayWay.typeKey, userBetStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        infos[0] = userSelectBetStr.toString();
        infos[1] = jsonSelectBet.toString();
        infos[2] = "";

        PalLog.d(TAG, "sp: " + infos[2]);
        PalLog.d(TAG, "userSelectBet: " + infos[1]);
        PalLog.d(TAG, "userSelectBetShow: " + infos[0]);
        PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
        return infos;
    }

    /**
     * Packs selections the same way as saveJclqHTBetData, for the five football sub-plays in the
     * 53, 52, 54, 55, 56 order also used by syncMapKey. For example, two selected sub-plays give
     * two display lines joined by CRLF and a JSON object with two keys.
     */
    private String[] saveJczqDHTBetData(JinCaiInfo info, String[] infos) {
        PlayWayBetItemInfo[] bets = new PlayWayBetItemInfo[5];
        bets[0] = info.getPlayBetItemInfoByPlayType(53);
        bets[1] = info.getPlayBetItemInfoByPlayType(52);
        bets[2] = info.getPlayBetItemInfoByPlayType(54);
        bets[3] = info.getPlayBetItemInfoByPlayType(55);
        bets[4] = info.getPlayBetItemInfoByPlayType(56);

        JSONObject jsonSelectBet = new JSONObject();

        StringBuffer userSelectBetStr = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            PlayWayBetItemInfo jinCaiInfoPerPlayWay = bets[i];
            if (jinCaiInfoPerPlayWay == null || jinCaiInfoPerPlayWay.getSelBtnBetItemSize() <= 0) {//如果没有选择

            } else {
                String userBet = jinCaiInfoPerPlayWay.getSelShowStr();
                String userBetStr = jinCaiInfoPerPlayWay.getSelJsonArray().toString();


                if (userSelectBetStr.length() != 0) {
                    userSelectBetStr.append("\r\n");
                }
                userSelectBetStr.append(userBet);

                try {
                    jsonSelectBet.put(jinCaiInfoPerPlayWay.typeKey, userBetStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        infos[0] = userSelectBetStr.toString();
        infos[1] = jsonSelectBet.toString();
        infos[2] = "";

        PalLog.d(TAG, "sp: " + infos[2]+"positon:"+info.getGroupPositon() + "|position:" + info.getChildPositon());

        PalLog.d(TAG, "userSelectBet: " + infos[1]);
        PalLog.d(TAG, "userSelectBetShow: " + infos[0]);
        return infos;
    }

    /**
     * 选择玩法方式
     */
    @Override
    public void playWayChange(boolean forceReload, int PlayWay, String tInfo) {
        // Called by the picker and by updateJCZQHTaboutJctj. It always closes the popup, drops any
        // pending recommendation and brings the list forward; only with forceReload false does it
        // switch play way and reload.
        mPop.dismiss();
        jsonJCTJ = null;
        if (coSlidingMenu.getCurrentUIState() != COSlidingState.SHOWCENTER) {
            coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
        }
        // isFinish comes back only when returning to the play way the intent asked for; on any
        // other play way, buying opens a confirm screen instead of returning a result.
        if (!forceReload) {
            // 玩法转换的时候，同时进行操作
            if (PlayWay != CDplayWaytype)
                isFinish = false;
            else
                isFinish = getIntent().getBooleanExtra("FINISH", false);

            playWayType = PlayWay;
            // The filter choices reset with every switch, and the count text shows zero until the
            // new list arrives in jcHandler.
            resetStatusShaixuan();

            showProgressDialog();
            isCanBet = false;
            PalLog.d(TAG, "playWay:" + PlayWay);
            mBetItem.setPlayWay(PlayWay);
            mTitleTv.setText(tInfo);
            totalPriceTv.setText("0注\n共0元");
            PalLog.d(TAG, "playWayType:" + PlayWay);

            switch (this.lotteryType) {

                case 50:
                    getService().doJCZQ(jcHandler, PlayWay);
                    break;
                case 13:
                    getService().doJCLQ(jcHandler, PlayWay);
                    break;
                case 12:
                    getService().doZQDC(jcHandler, PlayWay);
                    break;

                default:
                    break;
            }

            // The chosen play way is saved per lottery type under the key <type>_playway_type.
            PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type", PlayWay);
        }
    }

    /**
     * 清空选择的比赛
     */
    private void clearMatchData() {
        // Without an adapter no list has loaded yet, so there is nothing to clear.
        if (betAdapter == null) {
            return;
        }
        // Resets the count text to zero, then clears the selection vectors of every match in
        // contentMap, whether filtered out or not. Combined bets also uncheck every button of each
        // sub-play listed in JCZQ_HT or JCLQ_HT; both lists hold five ids.
        betAdapter.setMatchCountWithColor(mContext, 0, totalPriceTv, lotteryType == 12 ? R.string.dc_match_size : R.string.match_size);
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo jinCaiInfo = infoList.get(j);
                jinCaiInfo.getSaveMatchVec().clear();
                jinCaiInfo.getCalMatchVec().clear();

                if (lotteryType == 50 && mBetItem.getPlayWayType() == 57) {
                    // 处理混合投注的情况
                    for (int k = 0; k < JCZQ_HT.length; k++) {
                        PlayWayBetItemInfo jinCaiInfoPerPlayWay = jinCaiInfo.getPlayBetItemInfoByPlayType(JCZQ_HT[k]);

                        if (jinCaiInfoPerPlayWay != null) {
                            for (int l = 0; l < jinCaiInfoPerPlayWay.betBtnInfos.size(); l++) {
                                jinCaiInfoPerPlayWay.betBtnInfos.get(l).isChecked = false;
                            }
                        }
                    }
                } else if (lotteryType == 13 && mBetItem.getPlayWayType() == 18) {
                    // 处理竞彩篮球混合投注的情况
                    for (int k = 0; k < JCZQ_HT.length; k++) {
                        JclqPlayWayBetItemInfo jinCaiInfoPerPlayWay = jinCaiInfo.getJclqBetItemInfoByPlayType(JCLQ_HT[k]);

                        if (jinCaiInfoPerPlayWay != null) {
                            for (int l = 0; l < jinCaiInfoPerPlayWay.betBtnInfos.size(); l++) {
                                jinCaiInfoPerPlayWay.betBtnInfos.get(l).isChecked = false;
                            }
                        }
                    }
                }
            }
        }
        betAdapter.notifyDataSetChanged();
    }

    /**
     * Filtered view of contentMap that is handed to the list adapter; see syncMapKey.
     */
    private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();

    /**
     * League entries for the filter grids, rebuilt on each response.
     */
    private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
    private BaseAdapter gridAdapter;
    private Button btn_grid_ok, btn_grid_cancle;
    private GridView[] march_gridview = new GridView[3];

    /**
     * preCheckVec holds the check state of each position from when the filter opened; curCheckVec
     * holds the league names that syncMapKey keeps.
     */
    private Vector<Boolean> preCheckVec = new Vector<Boolean>();
    private Vector<String> curCheckVec = new Vector<String>();

    /**
     * Maps league name to id; the parsers fill it, and it is cleared before each parse.
     */
    private Map<String, Integer> matchMap = new HashMap<String, Integer>();

    /**
     * Listener for the league toggle buttons: each button carries its MarchInfo as a tag, and the
     * check state is written straight into it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MarchInfo info = (MarchInfo) buttonView.getTag();
        info.setChecked(isChecked);
    }


    /**
     * Handicap filter: all rows, only rows with a handicap, or only rows without one, as
     * syncMapKey applies it.
     */
    private RangQiu mRangqiu = RangQiu.RANGQIU_ALL;

    enum RangQiu {
        RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE
    }


    /**
     * Grid adapter over the shared gridList; one instance serves all three league grids.
     */
    private class MyAdapter extends BaseAdapter {
        private List<MarchInfo> mList;
        private Context mContext;

        public MyAdapter(Context context, List<MarchInfo> list) {
            mList = list;
            mContext = context;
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
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
                holder.togBtn = (ToggleButton) convertView.findViewById(R.id.march_view);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            MarchInfo info = mList.get(position);
            holder.togBtn.setText(info.getMarchName());
            holder.togBtn.setTextOff(info.getMarchName());
            holder.togBtn.setTextOn(info.getMarchName());
            holder.togBtn.setTag(info);
            // The listener is detached while the state is restored from the MarchInfo, so only
            // user taps reach onCheckedChanged.
            holder.togBtn.setOnCheckedChangeListener(null);
            holder.togBtn.setChecked(info.isChecked());
            holder.togBtn.setOnCheckedChangeListener(BetMatchActivity.this);
            return convertView;
        }


    }

    /**
     * View holder that caches the toggle button of a grid cell.
     */
    class Holder {
        ToggleButton togBtn;
    }

    /**
     * Applies a tab's bulk action to gridList and redraws. Tab 0 checks every league and tab 1
     * inverts each. Tab 2 unchecks all for type 13; for other types it keeps only names in the
     * ten-entry five-league list, which holds full and short forms. Changes to curCheckVec here
     * are overwritten, since OK rebuilds it from the checks.
     */
    public void onTabChanged(int checkid) {

        switch (checkid) {
            case 0:
                for (MarchInfo info : gridList) {
                    info.setChecked(true);
                    curCheckVec.add(info.getMarchName());
                }
                gridAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (MarchInfo info : gridList) {
                    info.setChecked(!info.isChecked());
                    curCheckVec.remove(info.getMarchName());
                }
                gridAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (lotteryType == 13) {
                    for (MarchInfo info : gridList) {
                        info.setChecked(false);
                        curCheckVec.remove(info.getMarchName());
                    }
                } else {
                    String[] fiveName = new String[]{"意大利甲", "英格兰超", "西班牙甲", "德国甲", "法国甲",
                            "意甲", "英超", "西甲", "德甲", "法甲"};
                    HashMap<String, String> fiveLeagueMap = new HashMap<String, String>();

                    for (int i = 0; i < fiveName.length; i++) {
                        fiveLeagueMap.put(fiveName[i], "1");
                    }


                    for (MarchInfo info : gridList) {
                        String isFiveLeague = fiveLeagueMap.get(info.getMarchName());
                        info.setChecked("1".equals(isFiveLeague) ? true : false);
                    }
                }
                gridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private TextView tvNameShaixuan[] = new TextView[3];

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Shows a column header above the list. Type 12 play way 13 and type 50 play ways 52, 53, 59
     * and 60 use the first header, type 50 play ways 51 and 58 use the second, and every other
     * case hides it.
     */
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
            case 50:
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
            default:
                bet_zc_match_title.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Tracks expanded groups for the floating group header. Expanding adds the group to ids and
     * makes it current, and collapsing removes it and scrolls to it. Tapping the floating header
     * hides it and collapses its group.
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

        view_flotage = (LinearLayout) findViewById(R.id.topGroup);

        view_flotage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view_flotage.setVisibility(View.GONE);
                mListView.collapseGroup(the_group_expand_position);
                mListView.setSelectedGroup(the_group_expand_position);

            }
        });

        group_content = (TextView) findViewById(R.id.award_match_group_date);

        group_state = (ImageView) findViewById(R.id.award_match_group_state);

        group_state.setBackgroundResource(R.drawable.icon_down);

        mListView.setOnScrollListener(this);
    }

    /**
     * Keeps a floating copy of the top group header. The item at the list's top edge gives the
     * group, and when that item is a group header its height is measured; nothing more happens
     * until a height is known. While any group is expanded, the floating header shows the top
     * group's label, but only if that group is expanded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the very top of the list the real header is visible, so the floating one is hidden.
        if (firstVisibleItem == 0) {
            view_flotage.setVisibility(View.GONE);
        }

        int fpos = view.pointToPosition(0, 0);
        if (fpos != AdapterView.INVALID_POSITION) {

            long pos = mListView.getExpandableListPosition(fpos);
            int childPosition = ExpandableListView
                    .getPackedPositionChild(pos);
            int groupPosition = ExpandableListView
                    .getPackedPositionGroup(pos);

            if (childPosition == AdapterView.INVALID_POSITION) {
                int groupPos = fpos - mListView.getFirstVisiblePosition();

                indicatorGroupHeight = mListView.getChildAt(groupPos)
                        .getHeight();
            }
            if (indicatorGroupHeight == 0) {
                return;
            }

            if (count_expand > 0) {
                the_group_expand_position = groupPosition;

                // The label comes from the adapter, keyed by the groupMap entry for the top group.
                CharSequence date = betAdapter.getGroupName(groupMap.get(groupPosition), the_group_expand_position);

                group_content.setText(date);

                if (the_group_expand_position == groupPosition
                        && mListView.isGroupExpanded(groupPosition)) {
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

        // The floating header is pushed up by as much as the next group's header has moved into
        // its space. For example, a height of 60 with the next header's top at 40 gives delta 20
        // and topMargin -20. When no other group is in that space, getHeight returns 60 and the
        // margin is 0.
        int state = getHeight();
        int delta = indicatorGroupHeight - state;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();

        lp.topMargin = (-delta);

        view_flotage.setLayoutParams(lp);

    }

    private int indicatorGroupHeight = 0;

    /**
     * Looks at the row just below the header height. If that row belongs to another group, it
     * returns the row's top; otherwise it returns the header height.
     */
    private int getHeight() {
        int childShownGroupIndexTop = indicatorGroupHeight;

        int pos = mListView.pointToPosition(0, childShownGroupIndexTop);
        if (pos != AdapterView.INVALID_POSITION) {

            long pVal = mListView.getExpandableListPosition(pos);

            int tmpGroupPosition = ExpandableListView
                    .getPackedPositionGroup(pVal);

            if (tmpGroupPosition != the_group_expand_position) {
                View temp = mListView.getChildAt(pos
                        - mListView.getFirstVisiblePosition());
                childShownGroupIndexTop = temp.getTop();
            }
        }
        return childShownGroupIndexTop;
    }

    /**
     * Parses the recommendation JSON into JCTJInfo with the shared JSON parser.
     */
    private JCTJInfo initDataFromJCTJForJCZQHT(String json) {
        return BaseJsonParser.parseJsonToBean(json, JCTJInfo.class);
    }

}
