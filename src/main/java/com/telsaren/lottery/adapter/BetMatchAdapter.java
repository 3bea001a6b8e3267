/*
 * Binds an ExpandableListView of matches: groupMap gives one header per group index, contentMap
 * gives the JinCaiInfo rows, and each row gets a bet panel chosen by lotteryType and playWayType.
 * Binding writes odds from each match's SpVec onto toggle buttons. Their ids let onCheckedChanged
 * turn a tap, once isExceedMatch allows it, into entries in the match's save (label) and cal
 * (index) vectors. Score-like play ways open a modal grid dialog built in the constructor. Its
 * picks stay in cache vectors until OK copies them onto the match held in the dialog view's tag.
 * Each change recounts selected matches into totalPrizeTv.
 */
package com.telsaren.lottery.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.adapter.zcbet.BetMatchBaseAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.AskMatchDialog;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BaseMatchInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for the dialog's OK and Cancel buttons and the checked-change
 * listener for almost every toggle it binds, so the two callbacks dispatch on view ids rather than
 * on separate listener objects.
 */
public class BetMatchAdapter extends BetMatchBaseAdapter implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "BetMatchAdapter";

    /**
     * Fixed at construction except through setPlayWayType. Together they pick the dialog, the row
     * layout, the bet panel, the odds offsets and the selection caps.
     */
    private int lotteryType, playWayType;

    /**
     * Read only when a two-button toggle is checked while playWayType is 18, to choose which
     * play-way name is written onto the match.
     */
    private int tempPlayWayType;

    /**
     * Group index to the matches in that group. getChildView and the counting loops index it with
     * 0 to size-1, so its keys are expected to run contiguously from 0.
     */
    private HashMap<Integer, List<JinCaiInfo>> contentMap;

    /**
     * Group index to header text. Its size alone decides how many groups the list shows.
     */
    private HashMap<Integer, String> groupMap;

    private LayoutInflater mInflater;

    private Context mContext;

    private ExpandableListView mListView;

    // ------------------ 对阵数据部分 ---------------------------------
    private MyGridView[] score_gridview = new MyGridView[3];

    /**
     * Last arrow ImageView bound for each group position, refreshed on every getGroupView call.
     */
    private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();

    /**
     * Expansion flag per group position: 0 when the header was last bound collapsed, 1 when
     * expanded.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

    /**
     * The row toggle that opened the dialog. It is held only while the dialog is open, so OK or
     * Cancel can set its checked state from the committed selection, and it is cleared afterwards.
     */
    private ToggleButton tbStatusBfAndBqc;

    /**
     * Options shown in the dialog grids. Each BifenAdapter keeps references to a slice of these
     * same MarchInfo objects, so a checked flag set through a grid is what showChooseDialog and
     * doHTdata later reset and re-check.
     */
    private List<MarchInfo> gridList = new ArrayList<MarchInfo>();

    private TextView hostTv, guestTv;

    private Button btn_ok, btn_cancle;

    /**
     * The window that hosts the dialog content. It is null for lotteryType and playWayType pairs
     * that chooseDialog does not handle.
     */
    private Dialog alertDialog;

    /**
     * The inflated dialog content. Its tag holds the JinCaiInfo being edited, which MARCH_ITEM
     * clicks, conformCacheMatch and setTbStatusBifenAndBqc all read back.
     */
    private View dialog;

    private TextView totalPrizeTv;

    LinearLayout content_layout;

    /**
     * Line id to the per-match cap chosen in AskMatchDialog. It is taken from BetMatchActivity, so
     * both share one map, and a cap of 8 is stored by removing the entry.
     */
    public WeakHashMap<Integer, Integer> hashMap;

    /**
     * Smallest cap currently in force for playWayType 57, starting at 8. isExceedMatch compares
     * the selected-match count against it.
     */
    public int mMax = 8;

    /**
     * 31 score labels. BifenAdapter.initList shows indexes 0 to 12 in the first grid, 13 to 17 in
     * the second and 18 to 30 in the third, and the chosen index is what gets stored in the cal
     * vector.
     */
    public String bifenCaseList_zc[] = new String[] { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2",
            "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1",
            "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3",
            "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他"};

    /**
     * 25 score labels. For lotteryType 12, BifenAdapter.initList slices them as 0 to 9, 10 to 14
     * and 15 to 24 across the three grids.
     */
    public String bifenCaseList_bd[] = new String[] { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2",
            "胜其他", "0:0", "1:1", "2:2", "3:3",
            "平其他", "0:1", "0:2", "1:2", "0:3",
            "1:3", "2:3", "0:4", "1:4", "2:4", "负其他"};

    /**
     * 12 labels. The first six go to the first grid and the last six to the third, and the middle
     * grid gets no adapter for lotteryType 13.
     */
    public String bifenCaseList_lq[] = new String[] { "主负1-5", "主负6-10", "主负11-15", "主负16-20", "主负21-25", "主负26+",
    		"主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+"};

    // ------------------ 选项卡部分 ---------------------------------
    public TabHost mTabHost = null;

    /**
     * Tags for the three tabs. Each TabSpec needs a distinct tag for TabHost to tell the tabs
     * apart.
     */
    private String[] mSubTabTagArray = { "a", "b", "c" };

    private TabHost.TabSpec buddySpec = null;

    private TabHost.TabSpec sessionListSpec = null;

    private TabHost.TabSpec addrListSpec = null;

    // ------------------ 缓存部分 ---------------------------------
    private Vector<String> cacheSaveMatchVec = new Vector<String>();

    /**
     * Indexes into gridList of the dialog picks. showChooseDialog uses them to re-check grid items
     * when a match is reopened.
     */
    private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();

    // ------------------ 竞彩足球 ---------------------------------

    private final int JCZQ_BIFEN = 0;

    private final int JCZQ_SPF_S = 1;

    private final int JCZQ_SPF_P = 2;

    private final int JCZQ_SPF_F = 3;

    /**
     * Passed to initAdapter as the per-button ids for three-button panels, in the same order as
     * spfStr.
     */
    private final int[] JCZQ_SPF = new int[] { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };

    private final int JCZQ_ZJQ1 = 4;

    private final int JCZQ_ZJQ2 = 5;

    private final int JCZQ_ZJQ3 = 6;

    private final int JCZQ_ZJQ4 = 7;

    private final int JCZQ_ZJQ5 = 8;

    private final int JCZQ_ZJQ6 = 9;

    private final int JCZQ_ZJQ7 = 10;

    private final int JCZQ_ZJQ8 = 11;

    /**
     * Eight ids for the goal-count buttons. initAdapter also hands this array to the six mixed-bet
     * buttons, which therefore get ids 4 to 9 and are routed to the goal-count branches.
     */
    private final int[] JCZQ_ZJQ = new int[] { JCZQ_ZJQ1, JCZQ_ZJQ2, JCZQ_ZJQ3, JCZQ_ZJQ4, JCZQ_ZJQ5, JCZQ_ZJQ6, JCZQ_ZJQ7,
            JCZQ_ZJQ8 };
    
    private final int JCLQ_SF_S = 12;

    private final int JCLQ_SF_F = 13;

    /**
     * Given to every two-button panel of lotteryType 13, whatever its labels, so all of them store
     * sfStr labels when checked.
     */
    private final int[] JCLQ_SF = new int[] { JCLQ_SF_S, JCLQ_SF_F };

    private final int JCZQ_BQC1 = 14;

    private final int JCZQ_BQC2 = 15;

    private final int JCZQ_BQC3 = 16;

    private final int JCZQ_BQC4 = 17;

    private final int JCZQ_BQC5 = 18;

    private final int JCZQ_BQC6 = 19;

    private final int JCZQ_BQC7 = 20;

    private final int JCZQ_BQC8 = 21;

    private final int JCZQ_BQC9 = 22;

    private final int JCZQ_SXDS_SD = 23;

    private final int JCZQ_SXDS_SS = 24;

    private final int JCZQ_SXDS_XD = 25;

    private final int JCZQ_SXDS_XS = 26;

    /**
     * Ids 23 to 26. Subtracting JCZQ_SXDS_SD gives the sxdsStr index.
     */
    private final int[] JCZQ_SXDS = new int[] { JCZQ_SXDS_SD, JCZQ_SXDS_SS, JCZQ_SXDS_XD, JCZQ_SXDS_XS };

    /**
     * Id for the dialog grid buttons. It is negative, so it cannot clash with the row button ids 0
     * to 26.
     */
    private final int MARCH_ITEM = -1;

    /**
     * Nine labels for the half-full-time grid and the BQC ids. The position of a label is the
     * index stored in the cal vector.
     */
    String[] bqcStr = new String[] { "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负" };

    String[] spfStr = new String[] { "胜", "平", "负" };

    String[] sxdsStr = new String[] { "上单", "上双", "下单", "下双" };

    /**
     * Eight labels. The goal-count handlers store zjqStr[id - JCZQ_ZJQ1] as the saved label,
     * including for the mixed-bet buttons.
     */
    String[] zjqStr = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+" };

    String[] sfStr = new String[] { "主负", "主胜" };
    
    String[] rfsfStr = new String[] { "主负", "主胜" };
    
    String[] dxStr = new String[] { "大", "小" };
    
    String[] jczq_htStr = new String[] { "胜平负", "总进球", "猜比分", "半全场"};

    String[] jclq_htStr = new String[] { "胜负", "让分胜负", "胜分差", "大小分"};
    
    /**
     * Passed as the group labels for the six mixed-bet buttons. initSpHt writes the visible text
     * from spfStr instead.
     */
    String[] htStr = new String[] { "0", "1", "2", "3", "4", "5" };

    /**
     * Scratch count that isExceedMatch rebuilds on every call.
     */
    int selMatchCount = 0;

    // ///////////////////构造函数//////////////////////////

    CaipiaoService caiPiaoService;

    /**
     * Expects contentMap and groupMap to be filled and index-aligned, and totalPrizeTv to be
     * non-null, since the count text is written to it straight away.
     */
    public BetMatchAdapter(Context mContext, ExpandableListView mListView,
            HashMap<Integer, List<JinCaiInfo>> contentMap, HashMap<Integer, String> groupMap,
            int lotteryType, int playWayType, TextView totalPrizeTv) {
        super();

        this.mContext = mContext;

        mInflater = LayoutInflater.from(mContext);

        this.mListView = mListView;

        this.playWayType = playWayType;
        this.lotteryType = lotteryType;
        this.groupMap = groupMap;
        this.contentMap = contentMap;
        // The shared cap map and the current cap come from BetMatchActivity only. Under any other
        // context hashMap stays null and mMax stays 8.
        if(mContext instanceof BetMatchActivity) {
            BetMatchActivity activity = ((BetMatchActivity)mContext);

            mMax = activity.getmMax();
            hashMap = activity.getHashMap();
        }
        this.totalPrizeTv = totalPrizeTv;
        // Starts the selected-match label at zero before any row is bound.
        setMatchCountWithColor(this.mContext, 0, totalPrizeTv, R.string.match_size);

        // 去掉分组指示器
        this.mListView.setGroupIndicator(null);

        // 初始化对阵Dialog
        chooseDialog(mContext);
        // Service used for the match-info requests made when a row's info panel is first expanded.
        caiPiaoService = ((LotteryApplication) this.mContext.getApplicationContext())
                .getCaipiaoService();

    }

    public String getStr(int id) {
        return mContext.getString(id);
    }

    /**
     * Builds at most one dialog, picked by pair: 50/55, 13/16 and 12/17 get the tabbed score
     * dialog; 50/51 and 13/18 get the mixed dialog; 50/56 and 12/16 get the half-full-time dialog.
     * Any other pair builds nothing.
     */
    private void chooseDialog(Context context) {
        if (lotteryType == 50) {
            if (playWayType == 55) { // 比分
                initDailog(context);
            } else if (playWayType == 51) {
                initHunTouDailog(context);
            } else if (playWayType == 56) { // 半全场
                initDialogBqc(context);
            }
        } else if (lotteryType == 13) {
            if (playWayType == 18) {
                initHunTouDailog(context);
            } else if (playWayType == 16) {
                initDailog(context);
            }
        } else if (lotteryType == 12) {

            if (playWayType == 17) {
                initDailog(context);
            } else if (playWayType == 16) {
                initDialogBqc(context);
            }
        }
    }

    /**
     * The mixed dialog has no grids or tabs: it binds the header names, the OK and Cancel buttons
     * and a content container, then creates the window.
     */
    private void initHunTouDailog(Context context) {
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_ht_layout, null);
        content_layout = (LinearLayout)dialog.findViewById(R.id.content_view);
        hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

        btn_ok = (Button) dialog.findViewById(R.id.ok);
        btn_cancle = (Button) dialog.findViewById(R.id.cancel);

        // Both buttons route to this adapter's onClick, which tells them apart by their layout
        // ids.
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        createChooseDialog(context);
    }

    /** 初始化Dialog */
    private void initDailogView(View convertView) {
        // Clearing first keeps the list from growing when initDailogView runs again for a new row
        // panel.
        gridList.clear();
        score_gridview[0] = (MyGridView) convertView.findViewById(R.id.march_gridview_w);
        score_gridview[1] = (MyGridView) convertView.findViewById(R.id.march_gridview_d);
        score_gridview[2] = (MyGridView) convertView.findViewById(R.id.march_gridview_l);

        switch (lotteryType) {
            case 50: {
                // For lotteryType 50, every play way except 56 uses the 31 score labels. Play way
                // 56 uses the nine half-full-time labels in one grid.
                if (playWayType != 56) { // 比分
                    String[] bifen = bifenCaseList_zc;
                    for (int i = 0; i < bifen.length; i++) {
                        MarchInfo mi = new MarchInfo();
                        mi.setChecked(false);
                        mi.setMarchId(i);
                        mi.setMarchName(bifen[i]);
                        // Index 12 is the last of the first block and index 18 the first of the
                        // third, so indexes 13 to 17 form the middle block.
                        if (i < 13) {
                            mi.setType(MarchInfo.TYPE_S);
                        } else if (i > 17) {
                            mi.setType(MarchInfo.TYPE_F);
                        } else {
                            mi.setType(MarchInfo.TYPE_P);
                        }
                        gridList.add(mi);
                    }
                    score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_S));
                    score_gridview[1].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_P));
                    score_gridview[2].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_F));
                } else {// 半全场
                    String[] bqc = bqcStr;
                    for (int i = 0; i < bqc.length; i++) {
                        MarchInfo mi = new MarchInfo();
                        mi.setChecked(false);
                        mi.setMarchId(i);
                        mi.setMarchName(bqc[i]);

                        mi.setType(MarchInfo.TYPE_S);
                        gridList.add(mi);
                    }
                    score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_S));
                }
            }
                break;
            // Twelve labels split six and six. Only the first and third grids receive an adapter.
            case 13: {
                String[] bifen = bifenCaseList_lq;
                for (int i = 0; i < bifen.length; i++) {
                    MarchInfo mi = new MarchInfo();
                    mi.setChecked(false);
                    mi.setMarchId(i);
                    mi.setMarchName(bifen[i]);
                    if (i < 6) {
                        mi.setType(MarchInfo.TYPE_S);
                    } else {
                        mi.setType(MarchInfo.TYPE_F);
                    }
                    gridList.add(mi);
                }
                score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
                        MarchInfo.TYPE_S));
                score_gridview[2].setAdapter(new BifenAdapter(mContext, gridList,
                        MarchInfo.TYPE_F));
            }
                break;
            case 12: {
                // Play way 16 shows the half-full-time labels in one grid. Every other play way
                // shows the 25 score labels across three grids.
                if (playWayType == 16) {
                    String[] bqc = bqcStr;
                    for (int i = 0; i < bqc.length; i++) {
                        MarchInfo mi = new MarchInfo();
                        mi.setChecked(false);
                        mi.setMarchId(i);
                        mi.setMarchName(bqc[i]);

                        mi.setType(MarchInfo.TYPE_S);
                        gridList.add(mi);
                    }
                    score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_S));
                } else {
                    String[] bifen = bifenCaseList_bd;
                    for (int i = 0; i < bifen.length; i++) {
                        MarchInfo mi = new MarchInfo();
                        mi.setChecked(false);
                        mi.setMarchId(i);
                        mi.setMarchName(bifen[i]);
                        // Items with index below 10 are typed TYPE_S and those above 15 TYPE_F.
                        // The grid slices themselves come from BifenAdapter.initList.
                        if (i < 10) {
                            mi.setType(MarchInfo.TYPE_S);
                        } else if (i > 15) {
                            mi.setType(MarchInfo.TYPE_F);
                        } else {
                            mi.setType(MarchInfo.TYPE_P);
                        }
                        gridList.add(mi);
                    }
                    score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_S));
                    score_gridview[1].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_P));
                    score_gridview[2].setAdapter(new BifenAdapter(mContext, gridList,
                            MarchInfo.TYPE_F));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * lotteryType 13 gets a tab set with its middle indicator hidden. Every other type gets three
     * visible tabs.
     */
    private void initTabWidge() {
        if (lotteryType != 13) {
            initTabWidgeDefault();
        } else {
            initTabWidgeJclqSfc();
        }
    }

    /**
     * Each tab shows its own content container and uses the same selector background. The titles
     * are set after the tabs are added, through the inflated indicator views.
     */
    private void initTabWidgeDefault() {
        View buddyView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        buddyView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(buddyView)
                .setContent(R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View sessionListView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        sessionListView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(sessionListView)
                .setContent(R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View addrListView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        addrListView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(addrListView)
                .setContent(R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        ((TextView) buddyView.findViewById(R.id.layout_nav_icon_title)).setText("主胜比分");
        ((TextView) sessionListView.findViewById(R.id.layout_nav_icon_title)).setText("平比分");
        ((TextView) addrListView.findViewById(R.id.layout_nav_icon_title)).setText("主负比分");
    }

    /**
     * Still adds three tabs so the content ids and tags match the default set. The view named
     * addrListView here backs the second tab and is hidden, leaving the first and third tabs,
     * which fits the two grids filled for lotteryType 13.
     */
    private void initTabWidgeJclqSfc() {
        View buddyView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        buddyView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(buddyView)
                .setContent(R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View addrListView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        addrListView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(addrListView)
                .setContent(R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View sessionListView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        sessionListView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(sessionListView)
                .setContent(R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        addrListView.setVisibility(View.GONE);
        ((TextView) buddyView.findViewById(R.id.layout_nav_icon_title)).setText("主负");
        ((TextView) addrListView.findViewById(R.id.layout_nav_icon_title)).setText("平比分");
        ((TextView) sessionListView.findViewById(R.id.layout_nav_icon_title)).setText("主胜");

    }

    /** 初始化比分Dialog */
    private void initDailog(Context context) {
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_bifen_layout, null);

        mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);

        // A TabHost found with findViewById needs setup() before addTab can be called on it.
        mTabHost.setup();

        initTabWidge();

        // Selects the first tab once the tabs exist. showChooseDialog resets it to this tab on
        // every open.
        mTabHost.setCurrentTab(0);
        // gridview
        initDailogView(dialog);

        hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

        btn_ok = (Button) dialog.findViewById(R.id.ok);
        btn_cancle = (Button) dialog.findViewById(R.id.cancel);

        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

        createChooseDialog(context);
    }

    /** 初始化半全场 */
    private void initDialogBqc(Context context) {
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_bqc_layout, null);

        initDailogView(dialog);

        hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(R.id.road_team_name);

        btn_ok = (Button) dialog.findViewById(R.id.ok);
        btn_cancle = (Button) dialog.findViewById(R.id.cancel);

        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

        createChooseDialog(context);
    }

    /**
     * The window cannot be cancelled by touching outside or with the back key. OK and Cancel are
     * the only exits, and both keep the cache vectors and the row toggle in sync.
     */
    private void createChooseDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    private void clearCacheMatch() {
            cacheSaveMatchVec.clear();
            cacheCalMatchVec.clear();
    }

    // 缓存，确定时才将cacheSaveMatchVec和cacheCalMatchVec传给JinCaiInfo
    public void conformCacheMatch() {
        JinCaiInfo jci = (JinCaiInfo) dialog.getTag();

        jci.setSaveMtchVec((Vector<String>) (cacheSaveMatchVec.clone()));
        jci.setCalMatchVec((Vector<Integer>) (cacheCalMatchVec.clone()));

        clearCacheMatch();
    }

    /**
     * Same commit, but onto a caller-supplied match instead of the dialog tag.
     */
    public void conformCacheMatch(JinCaiInfo tag) {
            tag.setSaveMtchVec((Vector<String>) (cacheSaveMatchVec.clone()));
            tag.setCalMatchVec((Vector<Integer>) (cacheCalMatchVec.clone()));

            clearCacheMatch();
    }

    /**
     * Sets the remembered toggle to checked only if the match now has saved picks, for example
     * unchecked after Cancel on a match with none.
     */
    public void setTbStatusBifenAndBqc(){
        if (tbStatusBfAndBqc != null) {
            // The listener is detached during setChecked, so this programmatic change does not
            // reach the JCZQ_BIFEN branch and reopen the dialog.
            tbStatusBfAndBqc.setOnCheckedChangeListener(null);
            JinCaiInfo tag = (JinCaiInfo) dialog.getTag();
            if(tag.getSaveMatchVec()==null||tag.getSaveMatchVec().size()==0){
                tbStatusBfAndBqc.setChecked(false);
            }else{
                tbStatusBfAndBqc.setChecked(true);
            }
            tbStatusBfAndBqc.setOnCheckedChangeListener(this);

            setToggleBtnShadow(tbStatusBfAndBqc);
            // Forgetting the toggle keeps a later OK or Cancel from touching a row that has since
            // been recycled.
            tbStatusBfAndBqc = null;
        }
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise it loads the match's odds and
     * committed picks into gridList and seeds the cache with clones, so Cancel leaves the match
     * itself untouched.
     */
    private void showChooseDialog(JinCaiInfo jinCaiInfo) {
            if (alertDialog != null && !alertDialog.isShowing()) {
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo mi = gridList.get(i);
                    // SpVec element i becomes the odds of gridList item i, so SpVec must have at
                    // least as many entries as gridList.
                    if (jinCaiInfo.getSpVec() != null) {
                        mi.setSp(jinCaiInfo.getSpVec().get(i));
                    }
                    mi.setChecked(false);
                }
                if (jinCaiInfo.getSaveMatchVec() != null && jinCaiInfo.getSaveMatchVec().size() != 0) {
                    // Editing starts from the committed state. For example, a cal vector of 0 and
                    // 14 under lotteryType 50 re-checks the "1:0" and "1:1" items.
                    cacheSaveMatchVec = (Vector<String>) (jinCaiInfo.getSaveMatchVec().clone());
                    cacheCalMatchVec = (Vector<Integer>) (jinCaiInfo.getCalMatchVec().clone());
                    int size = jinCaiInfo.getSaveMatchVec().size();
                    for (int i = 0; i < size; i++) {
                        int position = jinCaiInfo.getCalMatchVec().get(i);
                        gridList.get(position).setChecked(true);
                    }
                }
                hostTv.setText(jinCaiInfo.getHostName());
                guestTv.setText(jinCaiInfo.getGuestName());
                // 在dialog中存储数据
                dialog.setTag(jinCaiInfo);

            if (mTabHost != null) {
                mTabHost.setCurrentTab(0);
            }

                LotteryApplication application = LotteryApplication.getInstace();
                DisplayMetrics dm = application.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                int dialogWidth = (screenWidth * 466 / 480);
                int dialogHeight = (dialogWidth * screenHeight / 800);

                // The content view is set after show(), because AlertDialog installs its own
                // layout when it is first shown and would otherwise replace it.
                alertDialog.show();

                alertDialog.getWindow().setContentView(dialog);

                // 在调用show之后执行以下方法
                for (int i = 0; i < score_gridview.length; i++) {
                    MyGridView gridView = score_gridview[i];
                    if (gridView != null) {
                        BifenAdapter adapter = (BifenAdapter) gridView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        }
    }

    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    // ///////////////////////////////////////////////////////////////////////

    @Override
    public int getGroupCount() {
        // The header count comes from groupMap while the children come from contentMap, so both
        // maps must cover the same indexes.
        return groupMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (contentMap.get(groupPosition) != null) {
            return contentMap.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's list of matches rather than its header text.
        return contentMap.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the group has no entry in contentMap. getChildrenCount reports 0 for such a
        // group, so the list does not normally ask.
        return contentMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Rows are not selectable as a whole; interaction happens through the buttons and panels
     * inside them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Rebinds the visible rows with the new play way. Recycled row views keep the bet panel that
     * doLayout inflated when they were created.
     */
    public void setPlayWayType(int playWayType) {
        this.playWayType = playWayType;
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        // A fresh holder is created on every call but is replaced by the tagged one when a view is
        // recycled.
        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.award_match_group_item, null);
            holder.corner_mark = (ImageView) convertView.findViewById(R.id.corner_mark);
            holder.matchDateText = (TextView) convertView.findViewById(R.id.award_match_group_date);
            holder.isExpandState = (ImageView) convertView.findViewById(R.id.award_match_group_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.matchDateText.setText(getGroupName(groupMap.get(groupPosition), groupPosition));

        // lotteryType 12 hides the corner mark. The other types show a single-match or multi-match
        // mark, depending on JinCaiInfo.isDanGuan.
        if (lotteryType != 12) {
            if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
                holder.corner_mark.setVisibility(View.VISIBLE);
                holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
            } else {
                holder.corner_mark.setVisibility(View.VISIBLE);
                holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
            }
        } else {
            holder.corner_mark.setVisibility(View.GONE);
        }

        // Records the arrow state and the arrow view for the position so other code can read them
        // per group.
        if (!isExpanded) {
            holder.isExpandState.setImageResource(R.drawable.icon_right);
            groupStatusMap.put(groupPosition, 0);
        } else {
            // 改变箭头向下
            holder.isExpandState.setImageResource(R.drawable.icon_down);
            groupStatusMap.put(groupPosition, 1);
        }
        mGroupIndicators.put(groupPosition, holder.isExpandState);

        return convertView;
    }

    @Override
    public SpannableStringBuilder getGroupName(String groupName, int groupPosition) {
        // Delegates to the base class, which formats the header from the group name and position.
        return getGroupName2(groupName, groupPosition, mContext);
    }

    /**
     * Inflates the bet panel for a play way and stores its buttons in the holder arrays that
     * doData later fills. Unknown pairs return null, and the 13/18 panel is inflated without
     * binding any buttons.
     */
    private View getViewByPlayType(ChildViewHolder holder, int wayType) {
        View layout = null;
        switch (lotteryType) {
            case 12: {
                switch (wayType) {
                    // Three buttons bound to left, middle and right, in spfStr order.
                    case 13: {
                        layout = mInflater.inflate(R.layout.bet_spf_layout, null);
                        holder.togBtn_spf[0] = (ToggleButton) layout.findViewById(R.id.left);
                        holder.togBtn_spf[1] = (ToggleButton) layout.findViewById(R.id.middle);
                        holder.togBtn_spf[2] = (ToggleButton) layout.findViewById(R.id.right);
                    }
                        break;
                    case 14: {
                        layout = mInflater.inflate(R.layout.bet_sxds_layout, null);
                        holder.togBtn_sxds[0] = (ToggleButton) layout.findViewById(R.id.ball_0);
                        holder.togBtn_sxds[1] = (ToggleButton) layout.findViewById(R.id.ball_1);
                        holder.togBtn_sxds[2] = (ToggleButton) layout.findViewById(R.id.ball_2);
                        holder.togBtn_sxds[3] = (ToggleButton) layout.findViewById(R.id.ball_3);
                    }
                        break;
                    case 15: {
                        layout = mInflater.inflate(R.layout.bet_zjq_layout, null);
                        holder.togBtn_zong[0] = (ToggleButton) layout.findViewById(R.id.ball_0);
                        holder.togBtn_zong[1] = (ToggleButton) layout.findViewById(R.id.ball_1);
                        holder.togBtn_zong[2] = (ToggleButton) layout.findViewById(R.id.ball_2);
                        holder.togBtn_zong[3] = (ToggleButton) layout.findViewById(R.id.ball_3);
                        holder.togBtn_zong[4] = (ToggleButton) layout.findViewById(R.id.ball_4);
                        holder.togBtn_zong[5] = (ToggleButton) layout.findViewById(R.id.ball_5);
                        holder.togBtn_zong[6] = (ToggleButton) layout.findViewById(R.id.ball_6);
                        holder.togBtn_zong[7] = (ToggleButton) layout.findViewById(R.id.ball_7);
                        break;
                    }
                    case 16: {
                        layout = mInflater.inflate(R.layout.bet_cbf_layout, null);

                        // Score-like play ways use a single toggle that opens the dialog rather
                        // than one button per option.
                        holder.togBtn_bifen = (ToggleButton) layout.findViewById(R.id.ball_0);
                    }
                        break;
                    case 17: {
                        layout = mInflater.inflate(R.layout.bet_cbf_layout, null);
                        holder.togBtn_bifen = (ToggleButton) layout.findViewById(R.id.ball_0);
                    }
                        break;
                    default:
                        break;
                }
            }
                break;

            case 13: {

                switch (wayType) {
                    case 14: {
                        layout = mInflater.inflate(R.layout.bet_lqsf_layout, null);
                        holder.togBtn_sf[0] = (ToggleButton) layout.findViewById(R.id.left);
                        holder.togBtn_sf[1] = (ToggleButton) layout.findViewById(R.id.right);
                    }
                        break;
                    case 15: {
                        layout = mInflater.inflate(R.layout.bet_lqsfrf_layout, null);
                        holder.togBtn_sf[0] = (ToggleButton) layout.findViewById(R.id.left);
                        holder.togBtn_sf[1] = (ToggleButton) layout.findViewById(R.id.right);
                        holder.togBtnRangfen = (ToggleButton) layout.findViewById(R.id.middle);
                        break;
                    }
                    case 16: {
                        layout = mInflater.inflate(R.layout.bet_cbf_layout, null);
                        holder.togBtn_bifen = (ToggleButton) layout.findViewById(R.id.ball_0);
                    }
                        break;
                    case 17: {
                    	layout = mInflater.inflate(R.layout.bet_lqdxf_layout, null);
                        holder.togBtn_sf[0] = (ToggleButton) layout.findViewById(R.id.left);
                        holder.togBtn_sf[1] = (ToggleButton) layout.findViewById(R.id.right);
                        holder.togBtnRangfen = (ToggleButton) layout.findViewById(R.id.middle);
                    }
                        break;
                    case 18: {
                        layout = mInflater.inflate(R.layout.bet_ht2_layout, null);
                    }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 50: {
                switch (wayType) {
                    case 51: {
                        layout = mInflater.inflate(R.layout.bet_ht2_layout, null);
                        holder.togBtn_ht[0] = (ToggleButton) layout.findViewById(R.id.ball_0);
                        holder.togBtn_ht[1] = (ToggleButton) layout.findViewById(R.id.ball_1);
                        holder.togBtn_ht[2] = (ToggleButton) layout.findViewById(R.id.ball_2);
                        holder.togBtn_ht[3] = (ToggleButton) layout.findViewById(R.id.ball_3);
                        holder.togBtn_ht[4] = (ToggleButton) layout.findViewById(R.id.ball_4);
                        holder.togBtn_ht[5] = (ToggleButton) layout.findViewById(R.id.ball_5);
                        holder.tv_ht_weikaishou[0] = (TextView) layout.findViewById(R.id.tv_ht_weikaishou_0);
                        holder.tv_ht_weikaishou[1] = (TextView) layout.findViewById(R.id.tv_ht_weikaishou_1);
                        holder.tv_ht_rangqiushu = (TextView) layout.findViewById(R.id.tv_ht_rangqiushu);
                        break;
                    }
                    case 52:
                    case 53: {
                        layout = mInflater.inflate(R.layout.bet_spf_layout, null);
                        holder.togBtn_spf[0] = (ToggleButton) layout.findViewById(R.id.left);
                        holder.togBtn_spf[1] = (ToggleButton) layout.findViewById(R.id.middle);
                        holder.togBtn_spf[2] = (ToggleButton) layout.findViewById(R.id.right);
                    }
                    break;
                    case 54: { // 总进球
                        layout = mInflater.inflate(R.layout.bet_zjq_layout, null);
                        holder.togBtn_zong[0] = (ToggleButton) layout.findViewById(R.id.ball_0);
                        holder.togBtn_zong[1] = (ToggleButton) layout.findViewById(R.id.ball_1);
                        holder.togBtn_zong[2] = (ToggleButton) layout.findViewById(R.id.ball_2);
                        holder.togBtn_zong[3] = (ToggleButton) layout.findViewById(R.id.ball_3);
                        holder.togBtn_zong[4] = (ToggleButton) layout.findViewById(R.id.ball_4);
                        holder.togBtn_zong[5] = (ToggleButton) layout.findViewById(R.id.ball_5);
                        holder.togBtn_zong[6] = (ToggleButton) layout.findViewById(R.id.ball_6);
                        holder.togBtn_zong[7] = (ToggleButton) layout.findViewById(R.id.ball_7);
                        break;
                    }
                    case 55: { // 比分
                        // For the 50/51 pair the score case builds an inline grid panel and
                        // refills gridList, instead of a single toggle.
                        if (lotteryType == 50 && playWayType == 51) {
                            layout = mInflater.inflate(R.layout.bet_bifen_layout, null);
                            initDailogView(layout);
                            break;
                        }
                        layout = mInflater.inflate(R.layout.bet_cbf_layout, null);
                        holder.togBtn_bifen = (ToggleButton) layout.findViewById(R.id.ball_0);
                    }
                    break;
                    case 56: { // 半全场
                        layout = mInflater.inflate(R.layout.bet_cbf_layout, null);
                        holder.togBtn_bifen = (ToggleButton) layout.findViewById(R.id.ball_0);
                    }
                    break;
                    case 57: { //新混投
                        layout = mInflater.inflate(R.layout.bet_ht2_layout_new, null);
                        holder.togBtn_ht[0] = (ToggleButton) layout.findViewById(R.id.ball_0);
                        holder.togBtn_ht[1] = (ToggleButton) layout.findViewById(R.id.ball_1);
                        holder.togBtn_ht[2] = (ToggleButton) layout.findViewById(R.id.ball_2);
                        holder.togBtn_ht[3] = (ToggleButton) layout.findViewById(R.id.ball_3);
                        holder.togBtn_ht[4] = (ToggleButton) layout.findViewById(R.id.ball_4);
                        holder.togBtn_ht[5] = (ToggleButton) layout.findViewById(R.id.ball_5);
                        holder.tv_ht_weikaishou[0] = (TextView) layout.findViewById(R.id.tv_ht_weikaishou_0);
                        holder.tv_ht_weikaishou[1] = (TextView) layout.findViewById(R.id.tv_ht_weikaishou_1);
                        holder.tv_ht_rangqiushu = (TextView) layout.findViewById(R.id.tv_ht_rangqiushu);

                        holder.tvWanFa = (CheckBox) layout.findViewById(R.id.tvWanFa);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        return layout;
    }

    /**
     * Runs once per newly inflated row. It keeps the row's first child and replaces whatever panel
     * sits at index 1 with the one for the current play way.
     */
    private void doLayout(ChildViewHolder holder) {

        View layout = getViewByPlayType(holder, playWayType);

        // Removing index 1 first keeps exactly one bet panel in the container.
        if (holder.match_bet_Layout.getChildCount() > 1) {
            holder.match_bet_Layout.removeViewAt(1);
        }

        switch (lotteryType) {
            case 50:
                // These panels put the team names inside the button text, so the separate versus
                // strip is hidden and the padding removed.
                if (playWayType == 52 || playWayType == 53) {

                    holder.match_vs_layout.setVisibility(View.GONE);

                    holder.match_bet_Layout.setPadding(0, 0, 0, 0);
                }

                break;
            case 13:

                // The two-button basketball panels also carry the team names themselves.
                if (playWayType == 14 || playWayType == 15
                        || playWayType == 17) {
                    holder.match_vs_layout.setVisibility(View.GONE);
                    // 去掉Padding
                    holder.match_bet_Layout.setPadding(0, 0, 0, 0);
                }

                break;
            case 12:
                if (playWayType == 13) {
                    holder.match_vs_layout.setVisibility(View.GONE);
                    holder.match_bet_Layout.setPadding(0, 0, 0, 0);
                } else if (playWayType == 14) {
                    holder.match_bet_Layout.setPadding(0, 0, 0, 0);
                }
                break;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        holder.match_bet_Layout.addView(layout, params);

    }

    /**
     * 混投时各玩法赔率在赔率数据中的起始索引
     *
     * @param playType 玩法
     * @return 起始索引，非混投时为0
     */
    private int getChooseSpIndex(int playType) {
        int result = 0;

        if (lotteryType == 13) {
            // Outside the combined mode every play way has its own SpVec starting at 0.
            if (playWayType != 18) {
                return 0;
            }
            switch (playType) {
                case 15:
                    return 2;
                case 16:
                    return 4;
                case 17:
                    return 16;
            }
        } else if (lotteryType == 50 && playWayType == 51) { // 对混合数据的点击状态进行索引截取
            switch (playType) {
                case 54:
                    return 3;
                case 55:
                    return 11;
                case 56:
                    return 42;
            }
        }

        return result;
    }

    /**
     * Binds a two-button basketball panel: tags both buttons with the match, writes names and odds
     * as styled text, restores the checked state from the saved labels, and installs the listener
     * and ids.
     */
    private void initAdapterJclq(ChildViewHolder holder, ToggleButton[] togBtn, final JinCaiInfo jinCaiInfo, String[] group, int[] child, int playType) {
        for (int i = 0; i < togBtn.length; i++) {
            togBtn[i].setTag(jinCaiInfo);
        }

        Vector<String> SpVec = jinCaiInfo.getSpVec();
        if (SpVec != null && SpVec.size() > 0) { // add and update text and shadow
            if (playType == 15 || playType == 17) {
                // SpVec element 2 holds the line shown on the middle button for play ways 15 and
                // 17.
                String str = SpVec.get(2);
                SpannableStringBuilder stncBuilder;
                if (playType == 17) {
                    // "预设总分\n" is 5 characters long, so the coloured span starts at 5 and covers
                    // only the value.
                    stncBuilder = new SpannableStringBuilder("预设总分\n" + str);
                    stncBuilder.setSpan(Constants.colorSpanRed, 5, stncBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (str.charAt(0) != '-') {
                    stncBuilder = new SpannableStringBuilder("让分\n" + "+" + str);
                    stncBuilder.setSpan(Constants.colorSpanGreen, 3, stncBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    stncBuilder = new SpannableStringBuilder("让分\n" + str);
                    stncBuilder.setSpan(Constants.colorSpanRed, 3, stncBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                setToggleBtnText(holder.togBtnRangfen, stncBuilder, stncBuilder);
            }

            if (playType == 14 || playType == 15 || playType == 17) {
                String league = jinCaiInfo.getHostName();
                String teamVSName = jinCaiInfo.getGuestName();
                // Names are cut to four characters to fit the button. For example "ABCDEF" becomes
                // "ABCD".
                if (league != null && league.length() > 4) {
                    league = league.substring(0, 4);
                }
                if (teamVSName != null && teamVSName.length() > 4) {
                    teamVSName = teamVSName.substring(0, 4);
                }

                // A handicap that cannot be parsed counts as 0, which leaves it out of the text.
                Double sp = TelsaRenMath.getDouble(jinCaiInfo.getHandicap());
                if(sp==null){
                    sp = 0d;
                }
                // Only the first button carries the handicap. For example league "ABCD" with
                // handicap "-3.5" becomes "ABCD -3.5", and the loop below colours characters 5 to
                // 9 as a negative value.
                String str[] = sp == 0 ? new String[]{league, teamVSName} : new String[]{league + " " + (sp > 0 ? "+"+jinCaiInfo.getHandicap() : "" + jinCaiInfo.getHandicap()), teamVSName};

                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
                for (int i = 0; i < togBtn.length; i++) {
                    // Text is name, newline, label, two spaces, then the odds at offset plus i.
                    // The green colour and size span start right after the name.
                    String tempStr = str[i] + "\n" + group[i] + "  " + SpVec.get(getChooseSpIndex(playType) + i);

                    SpannableStringBuilder stncBuffer = new SpannableStringBuilder(tempStr);
                    SpannableStringBuilder stncBufferTouch = new SpannableStringBuilder(tempStr);

                    stncBuffer.setSpan(Constants.fontColorGreen, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stncBuffer.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (i == 0) {
                        if (sp > 0) stncBuffer.setSpan(Constants.colorSpanGreen, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        else if (sp < 0) stncBuffer.setSpan(Constants.colorSpanRed, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    // The pressed-state copy is white throughout and keeps the same size span.
                    stncBufferTouch.setSpan(Constants.fontColorWhite, 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stncBufferTouch.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    setToggleBtnText(togBtn[i], stncBuffer, stncBufferTouch);
                }
            } else {
                for (int i = 0; i < togBtn.length; i++) {
                    setToggleBtnText(togBtn[i], group[i] + "  " + SpVec.get(getChooseSpIndex(playType) + i));
                }
            }

        } else { //add and update text
            // With no odds yet, one "0.00" per button is stored on the match, so the next bind
            // takes the odds branch and the indexes stay in range.
            Vector<String> vec = new Vector<>();
            for (int i = 0; i < togBtn.length; i++) {
                vec.add("0.00");
            }
            jinCaiInfo.setSpVec(vec);

            if (playType != 14 && playType != 15 && playType != 17) {
                for (int i = 0; i < togBtn.length; i++) { // add text
                    setToggleBtnText(togBtn[i], group[i] + "  " + "0.00");
                }
            } else {
                String league = jinCaiInfo.getHostName();
                String teamVSName = jinCaiInfo.getGuestName();
                if (league != null && league.length() > 4) {
                    league = league.substring(0, 4);
                }
                if (teamVSName != null && teamVSName.length() > 4) {
                    teamVSName = teamVSName.substring(0, 4);
                }

                Double sp = TelsaRenMath.getDouble(jinCaiInfo.getHandicap());
                if(sp==null){
                    sp = 0d;
                }
                String str[] = sp == 0 ? new String[]{league, teamVSName} : new String[]{league + " " + (sp > 0 ? "+"+jinCaiInfo.getHandicap() : "" + jinCaiInfo.getHandicap()), teamVSName};

                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
                for (int i = 0; i < togBtn.length; i++) {
                    String tempStr = str[i] + "\n" + group[i] + "  " + vec.get(getChooseSpIndex(playType) + i);

                    SpannableStringBuilder stncBuffer = new SpannableStringBuilder(tempStr);
                    SpannableStringBuilder stncBufferTouch = new SpannableStringBuilder(tempStr);

                    stncBuffer.setSpan(Constants.fontColorGreen, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stncBuffer.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (i == 0) {
                        if (sp > 0) stncBuffer.setSpan(Constants.colorSpanGreen, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        else if (sp < 0) stncBuffer.setSpan(Constants.colorSpanRed, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    stncBufferTouch.setSpan(Constants.fontColorWhite, 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stncBufferTouch.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    setToggleBtnText(togBtn[i], stncBuffer, stncBufferTouch);
                }
            }

        }

        // The basketball toggle handler stores sfStr labels for every two-button panel, so play
        // way 17 must restore from sfStr rather than its own dxStr labels. rfsfStr holds the same
        // labels as sfStr.
        if (playType == 17) { // 大小分按主负/主胜记录选项
            group = sfStr;
        }

        // The base-class initTogBtn receives the saved labels and this group's labels. A true
        // result increments initCount.
        if (initTogBtn(togBtn, jinCaiInfo.getSaveMatchVec(), group)) {
            initCount++;
        }
        getMatchSize();

        for (int i = 0; i < togBtn.length; i++) {
            togBtn[i].setOnCheckedChangeListener(null);
            togBtn[i].setOnCheckedChangeListener(this);
            // Ids are reset on every bind because onCheckedChanged decides what a tap means from
            // them.
            togBtn[i].setId(child[i]);
        }
    }

    /**
     * Label, two spaces, odds. The normal text sizes and colours the odds part; the pressed-state
     * text only resizes it.
     */
    private void setToggleButtonSpannable(ToggleButton toggleButton, String label, String odds) {
        SpannableStringBuilder tempSpannableStr = new SpannableStringBuilder(label + "  " + odds);
        tempSpannableStr.setSpan(Constants.spSizeSpan, label.length(), tempSpannableStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tempSpannableStr.setSpan(Constants.colorSpanYellow, label.length(), tempSpannableStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder tempSpannableStrTouch = new SpannableStringBuilder(label + "  " + odds);
        tempSpannableStrTouch.setSpan(Constants.spSizeSpan, label.length(), tempSpannableStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setToggleBtnText(toggleButton, tempSpannableStr, tempSpannableStrTouch);
    }

    /**
     * Fills the six mixed-bet buttons: the first three show win-draw-loss odds when open flag 5 is
     * set, and the last three show handicap win-draw-loss odds when flag 0 is set. A closed trio
     * is hidden and its unopened notice is shown instead.
     */
    private void initSpHt(JinCaiInfo jinCaiInfo, ChildViewHolder holder, ToggleButton[] togBtn, String[] group, int playType, Vector<String> SpVec) {
        int update = 0;


        // A positive handicap gets a '+' prefix and one text colour; zero or negative values are
        // shown as they are with another colour.
        Double sp = jinCaiInfo.getHandicapDoubleValue();
        if (sp > 0) {
            holder.tv_ht_rangqiushu.setTextColor(0xff009900);
            holder.tv_ht_rangqiushu.setText("+" + jinCaiInfo.getHandicap());
        } else {
            holder.tv_ht_rangqiushu.setTextColor(0xffcc0000);
            holder.tv_ht_rangqiushu.setText("" + jinCaiInfo.getHandicap());
        }

        // 前三个按钮为胜平负，后三个按钮为让球胜平负
        if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
            for (int i = 0; i < spfStr.length; i++) {
                togBtn[i].setVisibility(View.VISIBLE);
                // update walks SpVec in step with the visible buttons, so with both trios open the
                // odds come from indexes 0 to 5.
                setToggleButtonSpannable(togBtn[i], spfStr[i], SpVec.get(update));
                update++;
            }
        } else {
            holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                togBtn[i].setVisibility(View.GONE);
            }
            // When the first trio is closed and SpVec has at least six entries, the second trio
            // still reads indexes 3 to 5. With fewer entries it reads from index 0.
            update = SpVec.size() >= 6 ? 3 : 0;
        }

        if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[1].setVisibility(View.GONE);

            for (int i = 0; i < spfStr.length; i++) {
                togBtn[i + 3].setVisibility(View.VISIBLE);
                setToggleButtonSpannable(togBtn[i + 3], spfStr[i], SpVec.get(update));
                update++;
            }
        } else {
            holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                togBtn[i + 3].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like showChooseDialog but for the inline 50/51 grid. It reads odds at this play way's
     * combined offset and checks stored picks directly on gridList without touching the cache.
     */
    private void doHTdata(JinCaiInfo jci, int playType) {
        for (int i = 0; i < gridList.size(); i++) {
            MarchInfo mi = gridList.get(i);
            if (jci.getSpVec() != null) {
                mi.setSp(jci.getSpVec().get(getChooseSpIndex(playType) + i));
            }
            mi.setChecked(false);
        }
        if (jci.getSaveMatchVec() != null && jci.getSaveMatchVec().size() != 0) {
            int size = jci.getSaveMatchVec().size();
            for (int i = 0; i < size; i++) {
                int position = jci.getCalMatchVec().get(i);
                gridList.get(position).setChecked(true);
            }
        }
    }

    /** 按彩种和玩法填充投注区数据 */
    private void doData(ChildViewHolder holder, JinCaiInfo jci, int playType) {
        boolean isChecked = true;
        switch (lotteryType) {
            case 12: {
                switch (playType) {
                    case 13:
                        initAdapter(holder, holder.togBtn_spf, jci, spfStr, JCZQ_SPF, playType);
                        break;
                    case 14:
                        initAdapter(holder, holder.togBtn_sxds, jci, sxdsStr, JCZQ_SXDS, playType);
                        break;
                    case 15:
                        initAdapter(holder, holder.togBtn_zong, jci, zjqStr, JCZQ_ZJQ, playType);
                        break;
                    case 16:
                    case 17: {
                        String bifenString = getBifenString(jci);
                        // With no picks the toggle shows the placeholder from getToggleButtonName
                        // and is unchecked. With picks, for example "1:0;2:1", it is checked.
                        if (bifenString == null || bifenString.equals("")) {
                            bifenString = getToggleButtonName();
                            isChecked = false;
                        }
                        setToggleBtnText(holder.togBtn_bifen, bifenString);
                        // The listener is detached while setting the state, so rebinding a row
                        // does not fire JCZQ_BIFEN and open the dialog.
                        holder.togBtn_bifen.setOnCheckedChangeListener(null);
                        holder.togBtn_bifen.setTag(jci);
                        holder.togBtn_bifen.setChecked(isChecked);
                        holder.togBtn_bifen.setOnCheckedChangeListener(this);
                        holder.togBtn_bifen.setId(JCZQ_BIFEN);
                        setToggleBtnShadow(holder.togBtn_bifen);
                        getMatchSize();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 13: {
                switch (playType) {
                    case 14:
                        initAdapterJclq(holder, holder.togBtn_sf, jci, sfStr, JCLQ_SF, playType);
                        break;
                    case 15:
                        initAdapterJclq(holder, holder.togBtn_sf, jci, rfsfStr, JCLQ_SF, playType);
                        break;
                    case 16: {
                        String bifenString = getBifenString(jci);
                        if (bifenString == null || bifenString.equals("")) {
                            bifenString = getToggleButtonName();
                            isChecked = false;
                        }
                        setToggleBtnText(holder.togBtn_bifen, bifenString);
                        holder.togBtn_bifen.setOnCheckedChangeListener(null);
                        holder.togBtn_bifen.setTag(jci);
                        holder.togBtn_bifen.setChecked(isChecked);
                        holder.togBtn_bifen.setOnCheckedChangeListener(this);
                        holder.togBtn_bifen.setId(JCZQ_BIFEN);
                        getMatchSize();
                        break;
                    }
                    case 17:
                        initAdapterJclq(holder, holder.togBtn_sf, jci, dxStr, JCLQ_SF, playType);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 50: {
                switch (playType) {
                    case 51:
                    case 57:
                        // Both mixed play ways share the goal-count id block, so the first six
                        // ids, 4 to 9, go to the six buttons.
                        initAdapter(holder, holder.togBtn_ht, jci, htStr, JCZQ_ZJQ, playType);
                        break;
                    case 52:
                    case 53:
                        initAdapter(holder, holder.togBtn_spf, jci, spfStr, JCZQ_SPF, playType);
                        break;
                    case 54:
                        initAdapter(holder, holder.togBtn_zong, jci, zjqStr, JCZQ_ZJQ, playType);
                        break;
                    case 55:
                    case 56: {
                        // lotteryType is always 50 inside this case, so the test turns on
                        // playWayType 51 alone.
                        if (lotteryType == 50 && playWayType == 51) {
                            doHTdata(jci, playType);
                        } else {
                            String bifenString = getBifenString(jci);
                            if (bifenString == null || bifenString.equals("")) {
                                bifenString = getToggleButtonName();
                                isChecked = false;
                            }
                            setToggleBtnText(holder.togBtn_bifen, bifenString);
                            holder.togBtn_bifen.setOnCheckedChangeListener(null);
                            holder.togBtn_bifen.setTag(jci);
                            holder.togBtn_bifen.setChecked(isChecked);
                            holder.togBtn_bifen.setOnCheckedChangeListener(this);
                            holder.togBtn_bifen.setId(JCZQ_BIFEN);
                            setToggleBtnShadow(holder.togBtn_bifen);
                        }
                        getMatchSize();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /** 比分/半全场按钮未选择时显示的文字 */
    private String getToggleButtonName() {
        if (lotteryType != 12) {
            if (lotteryType == 13) {
                return getStr(R.string.toggle_touzhuqu_sfc);
            }
            if (lotteryType != 50) {
                return getStr(R.string.toggle_touzhuqu_bqc);
            }
        }
        if (playWayType != 17 && playWayType != 55) {
            return getStr(R.string.toggle_touzhuqu_bqc);
        }
        return getStr(R.string.toggle_touzhuqu_bf);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // A new holder is created each call. It is filled and tagged when a view is inflated, and
        // otherwise replaced by the tagged one.
        ChildViewHolder holder = new ChildViewHolder();
        View view;
        if (convertView == null) {
            // Picks the row shell by type and play way. The bet panel inside is added by doLayout
            // only when the row is first inflated.
            if (lotteryType == 13) {
                switch (playWayType) {
                    case 16:
                        view = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
                        break;
                    default:
                        view = mInflater.inflate(R.layout.bet_item_sports, null);
                        break;
                }
            } else if (lotteryType == 12 || lotteryType == 50) {
                switch (playWayType) {
                    case 14:
                        view = mInflater.inflate(R.layout.bet_item_sports_sxds, null);
                        break;
                    case 15:
                    case 51:
                    case 54:
                    case 57:
                        view = mInflater.inflate(R.layout.bet_item_sports_zjq, null);
                        break;
                    case 16:
                    case 17:
                    case 55:
                    case 56:
                        view = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
                        break;
                    default:
                        view = mInflater.inflate(R.layout.bet_item_sports, null);
                        break;
                }
            } else {
                view = mInflater.inflate(R.layout.bet_item_sports, null);
            }
            holder.timeLayout = (LinearLayout) view.findViewById(R.id.match_name_time_layout);
            holder.match_bet_Layout = (LinearLayout) view.findViewById(R.id.match_bet_panel);
            holder.match_vs_layout = view.findViewById(R.id.match_vs_layout_id);
            holder.infoLayout = (LinearLayout) view.findViewById(R.id.stub_info_panel);
            holder.infoLayout_jclq = (LinearLayout) view.findViewById(R.id.stub_info_panel_jclq);
            holder.ll_goto_livescore = (FrameLayout) view.findViewById(R.id.ll_goto_livescore);
            holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
            holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
            holder.vsTv = (TextView) view.findViewById(R.id.concede_point);
            holder.nameTv = (TextView) view.findViewById(R.id.league_name);
            holder.timeTv = (TextView) view.findViewById(R.id.match_time);
            holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);
            holder.mTv[0] = (TextView) view.findViewById(R.id.tv_host_rank);
            holder.mTv[1] = (TextView) view.findViewById(R.id.tv_visit_rank);
            holder.mTv[2] = (TextView) view.findViewById(R.id.tv_history3);
            holder.mTv[3] = (TextView) view.findViewById(R.id.tv_history1);
            holder.mTv[4] = (TextView) view.findViewById(R.id.tv_history0);
            holder.mTv[5] = (TextView) view.findViewById(R.id.tv_odds3);
            holder.mTv[6] = (TextView) view.findViewById(R.id.tv_odds1);
            holder.mTv[7] = (TextView) view.findViewById(R.id.tv_odds0);
            holder.mTv[8] = (TextView) view.findViewById(R.id.tv_yanpan_ab);
            holder.mTv[9] = (TextView) view.findViewById(R.id.tv_yanpan_bet);
            holder.mTv[10] = (TextView) view.findViewById(R.id.tv_yanpan_be);
            holder.mTvJCLQ[0] = (TextView) view.findViewById(R.id.tv_visit_rank_jclq);
            holder.mTvJCLQ[1] = (TextView) view.findViewById(R.id.tv_host_rank_jclq);
            holder.mTvJCLQ[2] = (TextView) view.findViewById(R.id.tv_battle);
            holder.mTvJCLQ[3] = (TextView) view.findViewById(R.id.tv_visit__zhanji);
            holder.mTvJCLQ[4] = (TextView) view.findViewById(R.id.tv_host_zhanji);
            holder.mTvJCLQ[5] = (TextView) view.findViewById(R.id.tv_visit_peilu);
            holder.mTvJCLQ[6] = (TextView) view.findViewById(R.id.tv_host_peilu);
            holder.ll_goto_livescore_jclq = (FrameLayout) view.findViewById(R.id.ll_goto_livescore_jclq);
            doLayout(holder);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            view = convertView;
        }

        final JinCaiInfo jci = contentMap.get(groupPosition).get(childPosition);
        if (jci.getBaseMatchInfo() != null) {
            BaseMatchInfo baseMatchInfo = jci.getBaseMatchInfo();
            holder.mTv[0].setText(baseMatchInfo.hpm);
            holder.mTv[1].setText(baseMatchInfo.apm);
            holder.mTv[2].setText(baseMatchInfo.win + "胜");
            holder.mTv[3].setText(baseMatchInfo.draw + "平");
            holder.mTv[4].setText(baseMatchInfo.lose + "负");
            holder.mTv[5].setText(baseMatchInfo.s);
            holder.mTv[6].setText(baseMatchInfo.c);
            holder.mTv[7].setText(baseMatchInfo.m);
        }
        // The stored basketball info is a JSON object whose rank, recent and euro fields are two
        // values joined by '|'. For example a rank of "3|7" fills the two rank views with "3" and
        // "7".
        if (!TextUtils.isEmpty(jci.getMatchInfoJCLQ())) {
            try {
                JSONObject object = new JSONObject(jci.getMatchInfoJCLQ());
                String[] rank = object.get("rank").toString().split("\\|");
                holder.mTvJCLQ[0].setText(rank[0]);
                holder.mTvJCLQ[1].setText(rank[1]);
                holder.mTvJCLQ[2].setText(object.get("history").toString());
                String recent = object.get("recent").toString();
                String[] recentArr = recent.split("\\|");
                holder.mTvJCLQ[3].setText(recentArr[0]);
                holder.mTvJCLQ[4].setText(recentArr[1]);
                String euro = object.get("euro").toString();
                String[] odds = euro.split("\\|");
                holder.mTvJCLQ[5].setText(odds[0]);
                holder.mTvJCLQ[6].setText(odds[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Panel visibility follows the expand flag kept on the match, so a recycled row shows the
        // state of the match it now holds.
        if (lotteryType == 50 || lotteryType == 12) {
            if (jci.isExpend()) {
                holder.infoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout.setVisibility(View.GONE);
            }
        }
        if (lotteryType == 13) {
            if (jci.isExpend()) {
                holder.infoLayout_jclq.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout_jclq.setVisibility(View.GONE);
            }
        }
        holder.hostTv.setText(jci.getHostName());
        holder.guestTv.setText(jci.getGuestName());
        holder.timeTv.setText(jci.getShortTime());
        String gameName = jci.getGameName();
        holder.nameTv.setText(gameName);
        holder.marchNoTv.setText(Constants.get3bitNumber(jci.getLineId()));
        // lotteryType 13 and 50 show the line id as it is. Other types show it plus one, for
        // example line id 4 as the three-digit number for 5.
        if (lotteryType != 13 && lotteryType != 50) {
            holder.marchNoTv.setText(Constants.get3bitNumber(jci.getLineId() + 1));
        } else {
            holder.marchNoTv.setText(Constants.get3bitNumber(jci.getLineId()));
        }
        doData(holder, jci, playWayType);

        // 跳转足球比赛分析
        holder.ll_goto_livescore.setTag(jci);
        holder.ll_goto_livescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinCaiInfo tag = (JinCaiInfo) v.getTag();
                if (tag.getBaseMatchInfo() != null && tag.getBaseMatchInfo().mid != null) {
                    Intent intent = new Intent(mContext, BaFangFootballInfoActivity.class);
                    intent.putExtra("default_select_tab", "分析");
                    intent.putExtra("mid", tag.getBaseMatchInfo().mid);
                    String matchKey = tag.getMatchKey();
                    int lineId = tag.getLineId();
                    String lottId;
                    // lottid is "1" for type 13, "2" for type 50 and "" for other types except 12.
                    // Type 12 uses "4" with the period number as expect and the line id plus one.
                    if (lotteryType != 12) {
                        lottId = lotteryType != 13 ? (lotteryType != 50 ? "" : "2") : "1";
                    } else {
                        matchKey = tag.getPeriodNumber();
                        lineId++;
                        lottId = "4";
                    }
                    intent.putExtra("lottid", lottId);
                    intent.putExtra("expect", matchKey);
                    intent.putExtra("xid", String.valueOf(lineId));
                    intent.putExtra("matchKey", tag.getMatchKey());
                    mContext.startActivity(intent);
                    return;
                }
                // The base info or its mid has not arrived yet, so the detail screen is not
                // opened.
                Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
            }
        });

        // 展开/收起比赛信息，首次展开时请求数据
        final ChildViewHolder childHolder = holder;
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses if the panel is open. Otherwise, for types 50 and 12, it opens the
                // panel and requests base info only when none is cached on the match.
                if (childHolder.infoLayout.getVisibility() == View.VISIBLE) {
                    childHolder.infoLayout.setVisibility(View.GONE);
                    jci.setExpend(false);
                } else if (lotteryType == 50 || lotteryType == 12) {
                    childHolder.infoLayout.setVisibility(View.VISIBLE);
                    jci.setExpend(true);
                    if (jci.getBaseMatchInfo() != null) {
                        return;
                    }
                    String period = null;
                    int type = 5;
                    String matchNo;
                    if (lotteryType == 50) {
                        // For type 50 the key is split on '-'. For example "ab123-456" gives
                        // period "ab123" and match number "123456", since the first two characters
                        // of the first part are dropped.
                        String[] keys = jci.getMatchKey().split("-");
                        type = 6;
                        period = keys[0];
                        matchNo = keys.length > 1 ? keys[0].substring(2) + keys[1] : keys[0];
                    } else if (lotteryType == 12) {
                        period = jci.getPeriodNumber();
                        matchNo = String.valueOf(jci.getLineId() + 1);
                    } else {
                        matchNo = null;
                    }
                    caiPiaoService.doGetBaseMatchInfo(new MyTransactionListener(childHolder, jci), type, period,
                            matchNo);
                }
                // The basketball panel is toggled separately. For type 13 the request is sent only
                // when no info JSON is cached on the match.
                if (childHolder.infoLayout_jclq == null) {
                    return;
                }
                if (childHolder.infoLayout_jclq.getVisibility() == View.VISIBLE) {
                    childHolder.infoLayout_jclq.setVisibility(View.GONE);
                    jci.setExpend(false);
                } else if (lotteryType == 13) {
                    childHolder.infoLayout_jclq.setVisibility(View.VISIBLE);
                    jci.setExpend(true);
                    if (!TextUtils.isEmpty(jci.getMatchInfoJCLQ())) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("matchKey", jci.getMatchKey());
                    caiPiaoService.getUrlData(new TransactionListenerJCLQ(childHolder, jci), 100,
                            "/info/jclq/jclq.jsp?", params);
                }
            }
        });
        return view;
    }

    /**
     * Binds a multi-button panel for types 12 and 50: tags buttons with the match, writes odds
     * text by play way (filling a placeholder SpVec when there are no odds), then restores checked
     * states and installs listeners. Play way 57 gets its own listener and selection summary.
     */
    private void initAdapter(ChildViewHolder holder, ToggleButton[] togBtn, final JinCaiInfo jci, String[] group, int[] child, int playType) {
        for (int i = 0; i < togBtn.length; i++) {
            togBtn[i].setTag(jci);
        }

        Vector<String> SpVec = jci.getSpVec();
        if (SpVec != null && SpVec.size() > 0) { //更新赔率文字和阴影
            switch (playType) {
                case 51:
                case 57: {
                    initSpHt(jci, holder, togBtn, group, playType, SpVec);
                    break;
                }
                case 14: {
                    for (int i = 0; i < togBtn.length; i++) {
                        setToggleBtnText(togBtn[i], group[i] + " " + SpVec.get(getChooseSpIndex(playType) + i));
                    }
                    break;
                }
                case 15:
                case 54: {
                    for (int i = 0; i < togBtn.length; i++) {
                        // Goal-count odds are read from index 0 with no combined offset.
                        setToggleButtonSpannable(togBtn[i], group[i], SpVec.elementAt(i));
                    }
                    break;
                }
                case 13:
                case 52:
                case 53: {
                    String league = jci.getHostName();
                    String teamVSName = jci.getGuestName();
                    // Three-button panels cut names to five characters and put "VS" on the middle
                    // button. Only the first button carries the handicap, coloured by its sign.
                    if (league != null && league.length() > 5) {
                        league = league.substring(0, 5);
                    }
                    if (teamVSName != null && teamVSName.length() > 5) {
                        teamVSName = teamVSName.substring(0, 5);
                    }

                    Double sp = jci.getHandicapDoubleValue();
                    String str[] = sp == 0 ? new String[]{league, "VS", teamVSName} : new String[]{league + " " + (sp > 0 ? "+"+jci.getHandicap() : "" + jci.getHandicap()), "VS", teamVSName};

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
                    for (int i = 0; i < togBtn.length; i++) {
                        String tempStr = str[i] + "\n" + group[i] + "  " + SpVec.get(getChooseSpIndex(playType) + i);

                        SpannableStringBuilder stncBuffer = new SpannableStringBuilder(tempStr);
                        SpannableStringBuilder stncBufferTouch = new SpannableStringBuilder(tempStr);

                        stncBuffer.setSpan(Constants.fontColorGreen, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stncBuffer.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        if (i == 0) {
                            if (sp > 0) {
                                stncBuffer.setSpan(Constants.colorSpanGreen, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (sp < 0) {
                                stncBuffer.setSpan(Constants.colorSpanRed, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }

                        stncBufferTouch.setSpan(Constants.fontColorWhite, 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stncBufferTouch.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        setToggleBtnText(togBtn[i], stncBuffer, stncBufferTouch);
                    }
                    break;
                }
                default: {
                    for (int i = 0; i < togBtn.length; i++) {
                        setToggleBtnText(togBtn[i], group[i] + "  " + SpVec.get(getChooseSpIndex(playType) + i));
                    }
                    break;
                }
            }
        } else { // 更新为0.0
            // Placeholder odds of "0.0", one per button, are stored on the match, so later binds
            // take the odds branch.
            Vector<String> vec = new Vector<String>();
            for (int i = 0; i < togBtn.length; i++) {
                vec.add("0.0");
            }
            jci.setSpVec(vec);

            switch (playType) {
                // For play way 51 the placeholder has six entries, so initSpHt reads indexes 0 to
                // 5 without running past its end.
                case 51: {
                    initSpHt(jci, holder, togBtn, group, playType, vec);
                    break;
                }
                case 15:
                case 54: { // 总进球
                    for (int i = 0; i < togBtn.length; i++) {
                        SpannableStringBuilder stncBuffer = new SpannableStringBuilder(group[i] + "  " + "0.0");
                        // AbsoluteSizeSpan with one argument is in pixels, unlike the
                        // sp2px-converted size used when odds exist.
                        stncBuffer.setSpan(new AbsoluteSizeSpan(15), group[i].length(), stncBuffer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        setToggleBtnTextSmallSp(togBtn[i], stncBuffer);
                    }
                    break;
                }
                case 13:
                case 52:
                case 53: {
                    String league = jci.getHostName();
                    String teamVSName = jci.getGuestName();
                    if (league != null && league.length() > 5) {
                        league = league.substring(0, 5);
                    }
                    if (teamVSName != null && teamVSName.length() > 5) {
                        teamVSName = teamVSName.substring(0, 5);
                    }

                    Double sp = TelsaRenMath.getDouble(jci.getHandicap());
                    if(sp==null){
                        sp = 0d;
                    }
                    String str[] = sp == 0 ? new String[]{league, "VS", teamVSName} : new String[]{league + " " + (sp > 0 ? "+"+jci.getHandicap() : "" + jci.getHandicap()), "VS", teamVSName};

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18);
                    for (int i = 0; i < togBtn.length; i++) {
                        String tempStr = str[i] + "\n" + group[i] + "  " + "0.0";

                        SpannableStringBuilder stncBuffer = new SpannableStringBuilder(tempStr);
                        SpannableStringBuilder stncBufferTouch = new SpannableStringBuilder(tempStr);

                        stncBuffer.setSpan(Constants.fontColorGreen, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stncBuffer.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        if (i == 0) {
                            if (sp > 0) {
                                stncBuffer.setSpan(Constants.colorSpanGreen, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else if (sp < 0) {
                                stncBuffer.setSpan(Constants.colorSpanRed, league.length() + 1, str[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }

                        stncBufferTouch.setSpan(Constants.fontColorWhite, 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stncBufferTouch.setSpan(sizeSpan, str[i].length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        setToggleBtnText(togBtn[i], stncBuffer, stncBufferTouch);
                    }
                    break;
                }
                default: {
                    for (int i = 0; i < togBtn.length; i++) {
                        setToggleBtnText(togBtn[i], group[i] + "  " + "0.0");
                    }
                    break;
                }
            }
        }

        /**
         * 竞彩足球新混投 初始化
         */
        if (lotteryType == 50 && playWayType == 57) {
            // The mixed toggles are restored from the match with initTogBtnHT, and the count comes
            // from getMatchSizeHT, which counts matches with any mixed pick.
            if (initTogBtnHT(togBtn, jci)) {
                initCount++;
            }
            getMatchSizeHT();

            // The checkbox shows how many play options are picked on the match, or an "expand all"
            // prompt when none are.
            if(jci.getWanfaSelected()>0){
                holder.tvWanFa.setChecked(true);
                holder.tvWanFa.setText("已选\n" + jci.getWanfaSelected() + "项");
            }else{
                holder.tvWanFa.setChecked(false);
                holder.tvWanFa.setText("展开\n全部");
            }

            holder.tvWanFa.setOnClickListener(new View.OnClickListener() { //点击弹出玩法选择对话框
                @Override
                public void onClick(View v) {

                    // Opening the picker is refused when the cap is reached and this match has
                    // nothing picked yet. The CheckBox has already toggled itself on the click, so
                    // it is set back here.
                    if (isExceedMatch(jci) && !jci.isHasSelected()) {
                        holder.tvWanFa.setChecked(false);
                        holder.tvWanFa.setText("展开\n全部");
                        return;
                    }

                    final AskMatchDialog dialog = AskMatchDialog.newInstance(jci);
                    dialog.setOnClickOkBtnListener(new AskMatchDialog.OnClickOkBtnListener() {
                        @Override
                        public void onClickOkBtn(JinCaiInfo jinCaiInfo, int max, boolean isClear) {
                            int lineId = jinCaiInfo.getLineId();
                            PalLog.e("AskMatchDialog", "lineId ===========" + lineId);
                            PalLog.e("AskMatchDialog", "max ===========" + max);
                            if(max==8){
                                hashMap.remove(lineId);
                            }else{
                                hashMap.put(lineId, max);
                            }
                            mMax = 8;
                            for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
                                mMax = Math.min(mMax, entry.getValue());
                            }
                            PalLog.e("AskMatchDialog", "mMax ===========" + mMax);
                            // Reapplies the picks made in the picker to this row's toggles and
                            // recounts.
                            initTogBtnHT(togBtn, jinCaiInfo);
                            getMatchSizeHT();

                            jinCaiInfo.setPlayWayName("JQS");

                            if (jinCaiInfo.getWanfaSelected() > 0) {
                                holder.tvWanFa.setChecked(true);
                                holder.tvWanFa.setText("已选\n" + jinCaiInfo.getWanfaSelected() + "项");
                            } else {
                                holder.tvWanFa.setChecked(false);
                                holder.tvWanFa.setText("展开\n全部");
                            }
                        }
                    }).setOnClickCancelBtnListener(new AskMatchDialog.OnClickCancelBtnListener() {
                        @Override
                        public void onClickCancelBtn(JinCaiInfo jinCaiInfo) { //将原有状态设置回来
                            // The click already flipped the checkbox, so cancelling restores it
                            // from the match's committed pick count.
                            if (jci.getWanfaSelected() > 0) {
                                holder.tvWanFa.setChecked(true);
                            } else {
                                holder.tvWanFa.setChecked(false);
                            }
                        }
                    }).show(((Activity)mContext).getFragmentManager(), "AskMatchDialog");
                    dialog.setBetMatchAdapter(BetMatchAdapter.this);
                }
            });

            // Each button gets a listener that carries this row's checkbox, so the summary text
            // can be updated after a tap.
            for (int i = 0; i < togBtn.length; i++) {// 监听
                togBtn[i].setOnCheckedChangeListener(new MyOncheckChangedListener(
                        holder.tvWanFa));
                togBtn[i].setId(child[i]);
            }
        } else {
            if (initTogBtn(togBtn, jci.getSaveMatchVec(), group)) {
                initCount++;
            }
            getMatchSize();
            for (int i = 0; i < togBtn.length; i++) {// 监听
                togBtn[i].setOnCheckedChangeListener(null);
                togBtn[i].setOnCheckedChangeListener(this);
                togBtn[i].setId(child[i]);
            }
        }
    }

    /**
     * Handles the six mixed toggles for the 50/57 pair. Ids 4 to 6 map to the win-draw-loss item
     * info of play 52, and ids 7 to 9 to the items of play 53.
     */
    class MyOncheckChangedListener implements CompoundButton.OnCheckedChangeListener {

        private CheckBox tvWanFa;

        public MyOncheckChangedListener(CheckBox tvWanFa) {
            super();
            this.tvWanFa = tvWanFa;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case JCZQ_ZJQ1:
                case JCZQ_ZJQ2:
                case JCZQ_ZJQ3:
                case JCZQ_ZJQ4:
                case JCZQ_ZJQ5:
                case JCZQ_ZJQ6:
                case JCZQ_ZJQ7:
                case JCZQ_ZJQ8:
                    final JinCaiInfo jci = (JinCaiInfo) compoundButton.getTag();
                    if (lotteryType == 50 && playWayType == 57) {
                        if (!isExceedMatch(jci)) {
                            // Position is the id minus JCZQ_ZJQ1. For example id 8 gives position
                            // 4, which checks item 1 of play 53 and saves zjqStr[4].
                            int position = compoundButton.getId() - JCZQ_ZJQ1;

                            PlayWayBetItemInfo spfItemInfo = jci.getPlayBetItemInfoByPlayType(52);
                            PlayWayBetItemInfo zjqItemInfo = jci.getPlayBetItemInfoByPlayType(53);
                            if (isChecked) {
                                // The contains check keeps a repeated check event from adding the
                                // same index twice.
                                if (!jci.getCalMatchVec().contains(position)) {
                                    jci.getSaveMatchVec().add(zjqStr[position]); // 按钮上显示的值
                                    jci.getCalMatchVec().add(position); // 按钮的序号
                                    jci.setPlayWayName("JQS");
                                    if (position < 3) {
                                        spfItemInfo.betBtnInfos.get(position).isChecked = true;
                                    } else {
                                        zjqItemInfo.betBtnInfos.get(position - 3).isChecked = true;
                                    }
                                }
                            } else {
                                jci.getSaveMatchVec().remove(zjqStr[position]);
                                jci.getCalMatchVec().remove(Integer.valueOf(position));

                                if (position < 3) {
                                    spfItemInfo.betBtnInfos.get(position).isChecked = false;
                                } else {
                                    zjqItemInfo.betBtnInfos.get(position - 3).isChecked = false;
                                }
                            }

                            getMatchSizeHT();
                        } else { // update

                            // When the cap blocks the tap, a full rebind puts the button back to
                            // the state held in the match.
                            notifyDataSetChanged();
                        }

                        setToggleBtnShadow((ToggleButton) compoundButton);
                        if (jci.getWanfaSelected() > 0) {
                            tvWanFa.setChecked(true);
                            tvWanFa.setText("已选\n" + jci.getWanfaSelected() + "项");
                        } else {
                            tvWanFa.setChecked(false);
                            tvWanFa.setText("展开\n全部");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Recycled grid cell holding its single toggle.
     */
    class Holder {
        ToggleButton togBtn;
    }

    /** 比分/半全场选择网格的适配器 */
    private class BifenAdapter extends BaseAdapter {

        private List<MarchInfo> mList = new ArrayList<MarchInfo>();

        private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(32);

        private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);

        private int type;

        private Context mContext;

        public BifenAdapter(Context mContext, List<MarchInfo> list, int type) {
            this.type = type;
            this.mContext = mContext;
            initList(list);
        }

        // 按胜/平/负分类截取对应区间的选项
        private void initList(List<MarchInfo> list) {
            mList.clear();
            if (lotteryType == 12) {
                if (playWayType != 16) {
                    if (type == MarchInfo.TYPE_S) {
                        for (int i = 0; i < 10; i++) {
                            mList.add(list.get(i));
                        }
                    } else if (type == MarchInfo.TYPE_P) {
                        for (int i = 10; i < 15; i++) {
                            mList.add(list.get(i));
                        }
                    } else if (type == MarchInfo.TYPE_F) {
                        for (int i = 15; i < 25; i++) {
                            mList.add(list.get(i));
                        }
                    }
                } else {
                    // Half-full-time mode shows all nine labels in one grid.
                    for (int i = 0; i < 9; i++) {
                        mList.add(list.get(i));
                    }
                }
            } else if (lotteryType == 13) {
                if (type == MarchInfo.TYPE_S) {
                    for (int i = 0; i < 6; i++) {
                        mList.add(list.get(i));
                    }
                } else if (type == MarchInfo.TYPE_F) {
                    for (int i = 6; i < 12; i++) {
                        mList.add(list.get(i));
                    }
                }
            } else if (lotteryType == 50) {
                if (playWayType != 56) {
                    if (type == MarchInfo.TYPE_S) {
                        for (int i = 0; i < 13; i++) {
                            mList.add(list.get(i));
                        }
                    } else if (type == MarchInfo.TYPE_P) {
                        for (int i = 13; i < 18; i++) {
                            mList.add(list.get(i));
                        }
                    } else if (type == MarchInfo.TYPE_F) {
                        for (int i = 18; i < 31; i++) {
                            mList.add(list.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < 9; i++) {
                        mList.add(list.get(i));
                    }
                }
            }
        }

        public List<MarchInfo> getList() {
            return mList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // Play ways 16 and 56 use a two-line cell. The rest put label and odds on one
                // line.
                int layoutId = playWayType != 16 && playWayType != 56 ? R.layout.grid_item : R.layout.grid_item_2line;
                convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
                holder.togBtn = (ToggleButton) convertView.findViewById(R.id.march_view);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MarchInfo mi = mList.get(position);
            String sp;
            // Missing or empty odds are shown as "0.00".
            if (mi.getSp() != null && !mi.getSp().equals("")) {
                sp = mi.getSp();
            } else {
                sp = "0.00";
            }
            if (playWayType != 16 && playWayType != 56) {
                // The size span starts after the label and its two spaces. For example "1:0  4.50"
                // is sized from index 5.
                SpannableStringBuilder stncBuffer = new SpannableStringBuilder(mi.getMarchName() + "  " + sp);
                stncBuffer.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)),
                        mi.getMarchName().length() + 2, stncBuffer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnTextSmallSp(holder.togBtn, stncBuffer);
            } else {
                SpannableStringBuilder stncBuffer = new SpannableStringBuilder(mi.getMarchName() + "\n" + sp);
                stncBuffer.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 15)),
                        mi.getMarchName().length() + 1, stncBuffer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnTextSmallSp(holder.togBtn, stncBuffer);
            }
            // MARCH_ITEM sends taps to the cache-only branch of onCheckedChanged, and the tag
            // gives that branch the MarchInfo.
            holder.togBtn.setId(MARCH_ITEM);
            holder.togBtn.setTag(mi);
            // The listener is detached while restoring the state, so redrawing a cell does not add
            // or remove cache entries.
            holder.togBtn.setOnCheckedChangeListener(null);
            holder.togBtn.setChecked(mi.isChecked());
            holder.togBtn.setOnCheckedChangeListener(BetMatchAdapter.this);
            setToggleBtnShadow(holder.togBtn);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 总ViewHolder
     */
    private class ChildViewHolder {

        // 比赛相关
        LinearLayout match_bet_Layout;
        FrameLayout ll_goto_livescore;
        FrameLayout ll_goto_livescore_jclq;

        LinearLayout timeLayout;

        View match_vs_layout;

        LinearLayout infoLayout;
        LinearLayout infoLayout_jclq;

        ToggleButton[] togBtn_spf = new ToggleButton[3];

        ToggleButton[] togBtn_zong = new ToggleButton[8];

        ToggleButton[] togBtn_bqc = new ToggleButton[9];

        ToggleButton[] togBtn_sxds = new ToggleButton[4];

        ToggleButton[] togBtn_ht = new ToggleButton[6];

        CheckBox tvWanFa;

        TextView tv_ht_weikaishou[] = new TextView[2];

        TextView tv_ht_rangqiushu;

        ToggleButton togBtn_bifen;

        ToggleButton togBtnRangfen;

        TextView hostTv, vsTv, guestTv, nameTv, timeTv, marchNoTv;

        /**
         * Eleven football info views. getChildView fills the first eight from cached info, and the
         * response callback also fills the last three.
         */
        TextView[] mTv = new TextView[11];

        /**
         * Basketball info views. Only the first seven are looked up and written.
         */
        TextView[] mTvJCLQ = new TextView[11];

        ToggleButton[] togBtn_sf = new ToggleButton[2];
    }

    /**
     * Refs for one group header: corner mark, header text and expand arrow.
     */
    private class GroupViewHolder {
        ImageView corner_mark;

        TextView matchDateText;

        ImageView isExpandState;
    }

    /** 足球比赛基础信息请求回调 */
    private class MyTransactionListener extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public MyTransactionListener(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Cached before the row check, so a later bind of this match shows the info without
            // another request.
            BaseMatchInfo baseMatchInfo = BaseMatchInfo.getBaseMatchInfo(obj.toString());
            jinCaiInfo.setBaseMatchInfo(baseMatchInfo);
            // A row recycled for another match meanwhile is left as it is.
            if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
                return;
            }
            holder.mTv[0].setText(baseMatchInfo.hpm);
            holder.mTv[1].setText(baseMatchInfo.apm);
            holder.mTv[2].setText(baseMatchInfo.win + "胜");
            holder.mTv[3].setText(baseMatchInfo.draw + "平");
            holder.mTv[4].setText(baseMatchInfo.lose + "负");
            holder.mTv[5].setText(baseMatchInfo.s);
            holder.mTv[6].setText(baseMatchInfo.c);
            holder.mTv[7].setText(baseMatchInfo.m);
            // The handicap fields are written only here, not when getChildView binds cached info.
            holder.mTv[8].setText(baseMatchInfo.yapanAb);
            holder.mTv[9].setText(baseMatchInfo.yapanBet);
            holder.mTv[10].setText(baseMatchInfo.yapanBe);
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {}
    }

    /** 篮球比赛信息请求回调 */
    public class TransactionListenerJCLQ extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public TransactionListenerJCLQ(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            try {
                // The raw text is kept so getChildView can parse it again on later binds.
                jinCaiInfo.setMatchInfoJCLQ(obj.toString());
                if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
                    return;
                }
                JSONObject object = new JSONObject(obj.toString());
                String[] rank = object.get("rank").toString().split("\\|");
                holder.mTvJCLQ[0].setText(rank[0]);
                holder.mTvJCLQ[1].setText(rank[1]);
                holder.mTvJCLQ[2].setText(object.get("history").toString());
                String recent = object.get("recent").toString();
                String[] recentArr = recent.split("\\|");
                holder.mTvJCLQ[3].setText(recentArr[0]);
                holder.mTvJCLQ[4].setText(recentArr[1]);
                String euro = object.get("euro").toString();
                String[] odds = euro.split("\\|");
                holder.mTvJCLQ[5].setText(odds[0]);
                holder.mTvJCLQ[6].setText(odds[1]);
                final String mid = object.get("mid").toString();
                final String expect = jinCaiInfo.getPeriodNumber();
                final String xid = "" + jinCaiInfo.getLineId();
                final String matchKey = "" + jinCaiInfo.getMatchKey();
                holder.ll_goto_livescore_jclq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty mid keeps the detail screen closed and shows a wait message
                        // instead.
                        if (TextUtils.isEmpty(mid)) {
                            Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, BaFangBasketballInfoActivity.class);
                            intent.putExtra("mid", mid);
                            intent.putExtra("xid", xid);
                            intent.putExtra("expect", expect);
                            intent.putExtra("lottid", "1");
                            intent.putExtra("matchKey", matchKey);
                            intent.putExtra("default_select_tab", "分析");
                            mContext.startActivity(intent);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {}
    }

    /**
     * Joins the saved labels with ';', for example "1:0", "2:1" gives "1:0;2:1". Returns null for
     * a null match or an empty selection, which callers replace with a placeholder.
     */
    private String getBifenString(JinCaiInfo jci) {
        if (jci != null) {
            Vector<String> vector = jci.getSaveMatchVec();
            if (vector != null && vector.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < vector.size(); i++) {
                    sb.append(vector.get(i));
                    if (i != vector.size() - 1) {
                        sb.append(";");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * 对阵Dialog确定/取消按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clearCacheMatch();
                dismissChooseDialog();
                setTbStatusBifenAndBqc();
                break;
            case R.id.ok:
                // The dialog tag must still hold the edited match here, since the commit reads it.
                conformCacheMatch();
                dismissChooseDialog();
                notifyDataSetChanged();
                getMatchSize();
                setTbStatusBifenAndBqc();
                break;
        }
    }

    /**
     * Returns true, and shows a message, when picking on this match would go over a cap. A match
     * that already has picks is never blocked, so more options can be added to it.
     */
    private boolean isExceedMatch(JinCaiInfo jci){
        selMatchCount = 0;
        // Counts matches with at least one cal entry. For play way 57 the count is rebuilt from
        // isHasSelected, and getSelectMax lowers mMax along the way.
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            PalLog.d(TAG,"infoList："+infoList.size());
            for (int j = 0; j < infoList.size(); j++) {
                if(infoList.get(j).getCalMatchVec().size()>0){
                    selMatchCount++;
                }
            }
        }
        if (lotteryType == 50 || lotteryType == 12) {

            if(playWayType==57){
                selMatchCount=0;
                for (int i = 0; i < contentMap.size(); i++) {
                    List<JinCaiInfo> infoList = contentMap.get(i);
                    for (int j = 0; j < infoList.size(); j++) {
                        JinCaiInfo jinCaiInfo = infoList.get(j);
                        if(jinCaiInfo.isHasSelected()){
                            selMatchCount++;
                            getSelectMax(jinCaiInfo);
                        }
                    }
                }
            }

            PalLog.e("AskMatchDialog", "selMatchCount ===========" + selMatchCount);
            switch (playWayType) {
                case 13:{
                    // Play way 13 allows 15 matches, 14 to 16 allow 6, 17 allows 3, and 51 to 56
                    // allow 8. For example, with 3 matches picked under play way 17, a fourth
                    // unpicked match is refused.
                    if (selMatchCount >= 15 && jci.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过15场");
                        return true;
                    }
                    break;
                }
                case 14:
                case 15:
                case 16:{
                    if (selMatchCount >= 6 && jci.getCalMatchVec().size() == 0) {
                        String name = null;
                        if (playWayType == 14) {
                            name = "上下单双";
                        } else if (playWayType == 15) {
                            name = "总进球数";
                        } else if (playWayType == 16) {
                            name = "半全场";
                        }
                        ToastManager.showShortToast(mContext, "选择" + name + "的比赛不能超过6场");
                        return true;
                    }
                    break;
                }
                case 17:{
                    if (selMatchCount >= 3 && jci.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择猜比分的比赛不能超过3场");
                        return true;
                    }
                    break;
                }
                case 51:
                case 52:
                case 53:{
                    if (selMatchCount >= 8 && jci.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过8场");
                        return true;
                    }
                    break;
                }
                case 54:{
                    if (selMatchCount >= 8 && jci.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择进球数的比赛不能超过8场");
                        return true;
                    }
                    break;
                }
                case 55:
                case 56:{
                    if (selMatchCount >= 8 && jci.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择比分或半全场的比赛不能超过8场");
                        return true;
                    }
                    break;
                }
                case 57:{
                    // Play way 57 uses mMax. A message is shown, and true returned, only for caps
                    // of 8, 6 or 4.
                    if(selMatchCount >= mMax && jci.getCalMatchVec().size() == 0){

                        if(mMax==8){
                            ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过8场");
                            return true;
                        }
                        if(mMax==6){
                            ToastManager.showShortToast(mContext, "选择进球数的比赛不能超过6场");
                            return true;
                        }
                        if(mMax==4){
                            ToastManager.showShortToast(mContext, "选择比分或半全场的比赛不能超过4场");
                            return true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // A general cap of 15 matches applies to every type and play way.
        if (selMatchCount >= 15 && jci.getCalMatchVec().size() == 0) {
            ToastManager.showShortToast(mContext, R.string.select_match_notmore_than_fifteen);
            return true;
        }
        return false;
    }

    /**
     * Lowers mMax from the options checked on one match: any checked option of play 52 or 53 caps
     * it at 8, play 54 at 6, and play 55 or 56 at 4. It never raises mMax.
     */
    private void getSelectMax(JinCaiInfo jci){
        PlayWayBetItemInfo playBetItemInfoByPlayType = jci
                .getPlayBetItemInfoByPlayType(52);
        for(BetBtnInfo betBtnInfo:playBetItemInfoByPlayType.betBtnInfos){
            if(betBtnInfo.isChecked){
                mMax = Math.min(mMax, 8);
            }
        }

        playBetItemInfoByPlayType = jci
                .getPlayBetItemInfoByPlayType(53);
        for(BetBtnInfo betBtnInfo:playBetItemInfoByPlayType.betBtnInfos){
            if(betBtnInfo.isChecked){
                mMax = Math.min(mMax, 8);
            }
        }
        playBetItemInfoByPlayType = jci
                .getPlayBetItemInfoByPlayType(54);
        for(BetBtnInfo betBtnInfo:playBetItemInfoByPlayType.betBtnInfos){
            if(betBtnInfo.isChecked){
                mMax = Math.min(mMax, 6);
            }
        }

        playBetItemInfoByPlayType = jci
                .getPlayBetItemInfoByPlayType(55);
        for(BetBtnInfo betBtnInfo:playBetItemInfoByPlayType.betBtnInfos){
            if(betBtnInfo.isChecked){
                mMax = Math.min(mMax, 4);
            }
        }

        playBetItemInfoByPlayType = jci
                .getPlayBetItemInfoByPlayType(56);
        for(BetBtnInfo betBtnInfo:playBetItemInfoByPlayType.betBtnInfos){
            if(betBtnInfo.isChecked){
                mMax = Math.min(mMax, 4);
            }
        }
    }

    /**
     * 统计已选比赛场数并刷新显示
     */
    @Override
    public int getMatchSize() {
        int count = 0;

        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo jinCaiInfo = infoList.get(j);
                PalLog.e(TAG, "info.setCalMatchVec = " + jinCaiInfo.getCalMatchVec().size());
                if (jinCaiInfo.getSaveMatchVec().size() > 0 && jinCaiInfo.getCalMatchVec().size()>0) {
                    count++;
                }
            }
        }
        if (lotteryType == 12) {
            totalPrizeTv.setText("已选择" + count + "场,至少选择1场");
        } else {
            setMatchCountWithColor(mContext, count, totalPrizeTv, R.string.match_size);
        }
        return count;
    }

    /**
     * 获取竞彩足球混投比赛选择场数
     */
    public int getMatchSizeHT() {
        int count = 0;

        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo jinCaiInfo = infoList.get(j);

                boolean hasitem = false;

                if (jinCaiInfo.isHasSelected()) {
                    hasitem = true;
                }

                if (hasitem) {
                    count++;
                }
            }
        }
        setMatchCountWithColor(mContext, count, totalPrizeTv, R.string.match_size);
        return count;
    }

    /**
     * Dispatches on the button id given at bind time. Grid taps only change the cache, while row
     * taps check the caps and then edit the match's vectors directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PalLog.e("onCheckedChanged", "onCheckedChanged");
        switch (buttonView.getId()) {
            case MARCH_ITEM: { // 对阵Dialog中gridView条目的选中处理，先存入缓存
                MarchInfo marchInfo = (MarchInfo) buttonView.getTag();
                marchInfo.setChecked(isChecked);

                JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
                if (isChecked) {
                    // The contains check keeps a pick from being added twice when the same checked
                    // event repeats.
                    if (!cacheCalMatchVec.contains(marchInfo.getMarchId())) {
                        cacheSaveMatchVec.add(marchInfo.getMarchName());
                        cacheCalMatchVec.add(marchInfo.getMarchId());
                        if (lotteryType == 13) {
                            jinCaiInfo.setPlayWayName("SFC");
                        } else {
                            jinCaiInfo.setPlayWayName("BF");
                        }
                    }
                } else {
                    // Integer.valueOf makes Vector call remove(Object), which removes the value,
                    // instead of remove(int), which would remove by position.
                    cacheSaveMatchVec.remove(marchInfo.getMarchName());
                    cacheCalMatchVec.remove(Integer.valueOf(marchInfo.getMarchId()));
                }

                setToggleBtnShadow((ToggleButton) buttonView);
            }
                break;
            case JCZQ_BIFEN: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                // The dialog opens on any change, checked or not, as long as the cap allows. When
                // the cap is hit, unchecking fires this branch again; isExceedMatch is still true,
                // so the button stays unchecked and the dialog stays closed.
                if (!isExceedMatch(jci)) {
                    tbStatusBfAndBqc = (ToggleButton) buttonView;
                    showChooseDialog(jci);
                } else {
                    buttonView.setChecked(false);
                }
            }
                break;
            case JCZQ_SPF_S:
            case JCZQ_SPF_P:
            case JCZQ_SPF_F: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                if(isExceedMatch(jci)){
                    buttonView.setChecked(false);
                }else{
                    if (isChecked) {
                        // Option index is the id minus JCZQ_SPF_S. For example id 2 gives index 1
                        // and the label spfStr[1].
                        if (!jci.getCalMatchVec().contains(buttonView.getId() - JCZQ_SPF_S)) {
                            jci.getSaveMatchVec().add(spfStr[buttonView.getId() - JCZQ_SPF_S]); // 按钮上显示的值
                            jci.getCalMatchVec().add(buttonView.getId() - JCZQ_SPF_S); // 按钮的id值
                                                                                       // 0:" 胜 " 1:
                                                                                       // "平"
                            jci.setPlayWayName("SPF");
                        }
                    } else {
                        jci.getSaveMatchVec().remove(spfStr[buttonView.getId() - JCZQ_SPF_S]);
                        jci.getCalMatchVec().remove(
                                Integer.valueOf(buttonView.getId() - JCZQ_SPF_S));
                    }

                    getMatchSize();
                }
            }
                break;
            case JCZQ_ZJQ1:
            case JCZQ_ZJQ2:
            case JCZQ_ZJQ3:
            case JCZQ_ZJQ4:
            case JCZQ_ZJQ5:
            case JCZQ_ZJQ6:
            case JCZQ_ZJQ7:
            case JCZQ_ZJQ8: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                if(!isExceedMatch(jci)){
                    // Ids 4 to 11 map to zjqStr indexes 0 to 7. Under play way 51 the six mixed
                    // buttons also land here with indexes 0 to 5.
                    int position = buttonView.getId() - JCZQ_ZJQ1;

                    if (isChecked) {
                        if (!jci.getCalMatchVec().contains(position)) {
                            jci.getSaveMatchVec().add(zjqStr[position]);
                            jci.getCalMatchVec().add(position);
                            jci.setPlayWayName("JQS");
                        }
                    } else {
                        jci.getSaveMatchVec().remove(zjqStr[position]);
                        jci.getCalMatchVec().remove(Integer.valueOf(position));
                    }
                    getMatchSize();
                }else{
                    buttonView.setChecked(false);
                }
                
                setToggleBtnShadow((ToggleButton) buttonView);
            }
                break;
            case JCLQ_SF_S:
            case JCLQ_SF_F: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                if (!isExceedMatch(jci)) {

                    if (isChecked) {
                        PalLog.d(TAG,"check:"+(buttonView.getId() - JCLQ_SF_S));
                        // Every two-button basketball panel stores sfStr labels. In combined mode
                        // (18) the play-way name follows tempPlayWayType.
                        if (!jci.getCalMatchVec().contains(buttonView.getId() - JCLQ_SF_S)) {
                            jci.getSaveMatchVec().add(sfStr[buttonView.getId() - JCLQ_SF_S]);
                            jci.getCalMatchVec().add(buttonView.getId() - JCLQ_SF_S);
                            if (playWayType == 18) {
                                switch (tempPlayWayType) {
                                    case 14:
                                        jci.setPlayWayName("SF");
                                        break;
                                    case 15:
                                        jci.setPlayWayName("RFSF");
                                        break;
                                    case 16:
                                        jci.setPlayWayName("SFC");
                                        break;
                                    case 17:
                                        jci.setPlayWayName("DXF");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {
                        jci.getSaveMatchVec().remove(sfStr[buttonView.getId() - JCLQ_SF_S]);
                        jci.getCalMatchVec().remove(
                                Integer.valueOf(buttonView.getId() - JCLQ_SF_S));
                    }

                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
            }
                break;
            case JCZQ_BQC1:
            case JCZQ_BQC2:
            case JCZQ_BQC3:
            case JCZQ_BQC4:
            case JCZQ_BQC5:
            case JCZQ_BQC6:
            case JCZQ_BQC7:
            case JCZQ_BQC8:
            case JCZQ_BQC9: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                if (!isExceedMatch(jci)) {
                    if (isChecked) {
                        PalLog.d(TAG,"check:"+(buttonView.getId() - JCZQ_BQC1));
                        // Index is the id minus JCZQ_BQC1, giving a bqcStr label from 0 to 8.
                        if (!jci.getCalMatchVec().contains(buttonView.getId() - JCZQ_BQC1)) {
                            jci.getSaveMatchVec().add(bqcStr[buttonView.getId() - JCZQ_BQC1]);
                            jci.getCalMatchVec().add(buttonView.getId() - JCZQ_BQC1);
                            jci.setPlayWayName("BQQ");
                        }
                    } else {
                        jci.getSaveMatchVec().remove(bqcStr[buttonView.getId() - JCZQ_BQC1]);
                        jci.getCalMatchVec().remove(
                                Integer.valueOf(buttonView.getId() - JCZQ_BQC1));
                    }
                    getMatchSize();
                }else{
                    buttonView.setChecked(false);
                }
            }
                break;
            case JCZQ_SXDS_SD:
            case JCZQ_SXDS_SS:
            case JCZQ_SXDS_XD:
            case JCZQ_SXDS_XS: {
                final JinCaiInfo jci = (JinCaiInfo) buttonView.getTag();

                if (!isExceedMatch(jci)) {
                    if (isChecked) {
                        PalLog.d(TAG,"check:"+(buttonView.getId() - JCZQ_SXDS_SD));
                        // Index is the id minus JCZQ_SXDS_SD, giving one of the four sxdsStr
                        // labels.
                        if (!jci.getCalMatchVec().contains(buttonView.getId() - JCZQ_SXDS_SD)) {
                            jci.getSaveMatchVec().add(sxdsStr[buttonView.getId() - JCZQ_SXDS_SD]);
                            jci.getCalMatchVec().add(buttonView.getId() - JCZQ_SXDS_SD);
                            jci.setPlayWayName("SXDS");
                        }
                    } else {
                        jci.getSaveMatchVec().remove(sxdsStr[buttonView.getId() - JCZQ_SXDS_SD]);
                        jci.getCalMatchVec().remove(
                                Integer.valueOf(buttonView.getId() - JCZQ_SXDS_SD));
                    }

                    getMatchSize();
                }else{
                    buttonView.setChecked(false);
                }
            }
                break;
            default:
                break;
        }
    }
}
