/*
 * Binds an expandable list of betting matches, grouped by period, in which each child row carries
 * a panel of toggle buttons built for the current lottery type and play type. getChildView
 * inflates a row and its panel once, then doData fills labels and odds from the match's spVec and
 * restores its earlier picks. Each toggle gets a numeric id so the checked-change listener can
 * tell which label table and offset it belongs to. Picks live on each JinCaiInfo as two parallel
 * vectors, one of labels and one of indexes, and isExceedMatch checks match-count caps before a
 * new match may take a pick. Score-style plays instead open a modal grid dialog whose picks are
 * staged in the cache vectors and copied to the match only on OK, while tapping a row header
 * fetches match details through the service and caches them on the match.
 */
package com.soldaro.pay.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BaseMatchInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.activity.BetMatchActivity;
import com.soldaro.pay.adapter.zcbet.BetMatchBaseAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.AskMatchDialog;
import com.soldaro.pay.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞彩赛事的适配器
 */
public class BetMatchAdapter extends BetMatchBaseAdapter implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "BetMatchAdapter";
    /**
     * These two codes choose every layout, label table, odds offset and selection cap below. They
     * are compared against literal numbers throughout, and playWayType can be replaced later
     * through setPlayWayType.
     */
    private int lotteryType;
    private int playWayType;
    private LayoutInflater mInflater;
    /**
     * Both maps are keyed by group position. getMatchSize and isExceedMatch walk keys 0 to size-1,
     * so the keys must run from 0 without gaps, and every key in that range of contentMap must
     * hold a list.
     */
    private HashMap<Integer, String> groupMap;
    private HashMap<Integer, List<JinCaiInfo>> contentMap;
    /**
     * The toggle that opened the choose dialog, kept so that OK or Cancel can set its checked
     * state to match the committed picks; setTbStatusBifenAndBqc clears it afterwards.
     */
    private ToggleButton tbStatusBfAndBqc;
    private TextView totalPrizeTv;
    private Context mContext;
    private ExpandableListView mListView;
    private Button btn_ok;
    private Button btn_cancle;
    /**
     * alertDialog is the window and dialog is the inflated content placed into it on each show.
     * The content view's tag holds the JinCaiInfo being edited, which OK, Cancel and grid-cell
     * changes read back.
     */
    private Dialog alertDialog;
    private View dialog;
    private TextView hostTv;
    private TextView guestTv;
    /**
     * Up to three grids for the home-win, draw and away-win groups of cells. Which slots are found
     * and given adapters depends on the lottery and play type, and showChooseDialog skips any slot
     * left null.
     */
    private MyGridView[] score_gridview = new MyGridView[3];
    /**
     * The arrow image of each group header, by group position, replaced on every getGroupView
     * call.
     */
    private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
    /**
     * 1 when the group at that position was last drawn expanded, 0 when it was drawn collapsed.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    /**
     * One MarchInfo per cell of the dialog grids. Each BifenAdapter holds a slice of these same
     * objects, so checking a cell in any grid updates the shared entry that showChooseDialog and
     * doHTdata reset and fill.
     */
    private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
    CaipiaoService caiPiaoService;
    /**
     * Per-match caps keyed by line id, taken from BetMatchActivity. The AskMatchDialog callback
     * stores any cap other than 8 here and drops the entry when the cap is 8; mMax then becomes
     * the smallest stored cap.
     */
    public WeakHashMap<Integer,Integer> hashMap;

    /**
     * Cap on the number of matches for play 57. It starts at 8, is replaced from BetMatchActivity
     * when the context is one, is recomputed from hashMap after AskMatchDialog, and getSelectMax
     * can only lower it.
     */
    public int mMax = 8;

    // 比分list赛制
    public String[] bifenCaseList_zc = {"1:0", "2:0", "2:1", "3:0", "3:1",
            "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0",
            "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3",
            "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他"};

    /**
     * Cell labels for the score grids, in the order home-win group, draw group, away-win group.
     * initDailogView types each cell by its index and BifenAdapter slices by fixed index ranges,
     * so entries cannot move without changing both. bifenCaseList_zc has 31 entries (13, 5, 13),
     * this table has 25, and bifenCaseList_lq has 12 split 6 and 6.
     */
    public String[] bifenCaseList_bd = {"1:0", "2:0", "2:1", "3:0", "3:1", "3:2",
            "4:0", "4:1", "4:2", "胜其他", "0:0", "1:1", "2:2", "3:3",
            "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4",
            "2:4", "负其他"};

    // 比分list
    public String[] bifenCaseList_lq = {"主负1-5", "主负6-10", "主负11-15",
            "主负16-20", "主负21-25", "主负26+", "主胜1-5", "主胜6-10", "主胜11-15",
    "主胜16-20", "主胜21-25", "主胜26+"};

    /**
     * Stays null unless initDailog builds the tabbed score dialog; showChooseDialog checks it
     * before returning to the first tab.
     */
    public TabHost mTabHost = null;
    private String mSubTabTagArray[]={"a","b","c"};

    private TabHost.TabSpec buddySpec = null;
    private TabHost.TabSpec sessionListSpec = null;
    private TabHost.TabSpec addrListSpec = null;

    /**
     * Picks made in the open dialog, staged as labels with matching cell ids. They are loaded from
     * the match when the dialog opens and copied to it only on OK, so Cancel leaves the match
     * unchanged.
     */
    private Vector<String> cacheSaveMatchVec = new Vector<String>();
    private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();
    /**
     * Read only while playWayType is 18, to choose the play name stored with a basketball
     * two-button pick.
     */
    private int tempPlayWayType;
    LinearLayout content_layout;
    /**
     * Ids given to toggle buttons with setId. onCheckedChanged switches on them and recovers an
     * option's position in its label table by subtracting the group's first id; for example id 6
     * minus JCZQ_ZJQ1 (4) gives index 2 into zjqStr.
     */
    private final int JCZQ_BIFEN = 0;
    private final int JCZQ_SPF_S = 1;
    private final int JCZQ_SPF_P = 2;
    private final int JCZQ_SPF_F = 3;
    private final int[] JCZQ_SPF = {JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F};
    private final int JCZQ_ZJQ1 = 4;
    private final int JCZQ_ZJQ2 = 5;
    private final int JCZQ_ZJQ3 = 6;
    private final int JCZQ_ZJQ4 = 7;
    private final int JCZQ_ZJQ5 = 8;
    private final int JCZQ_ZJQ6 = 9;
    private final int JCZQ_ZJQ7 = 10;
    private final int JCZQ_ZJQ8 = 11;
    private final int[] JCZQ_ZJQ = {JCZQ_ZJQ1, JCZQ_ZJQ2, JCZQ_ZJQ3, JCZQ_ZJQ4, JCZQ_ZJQ5, JCZQ_ZJQ6, JCZQ_ZJQ7, JCZQ_ZJQ8};
    private final int JCLQ_SF_S = 12;
    private final int JCLQ_SF_F = 13;
    private final int[] JCLQ_SF = {JCLQ_SF_S, JCLQ_SF_F};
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
    private final int[] JCZQ_SXDS = {JCZQ_SXDS_SD, JCZQ_SXDS_SS, JCZQ_SXDS_XD, JCZQ_SXDS_XS};
    /**
     * Id for the cells of the dialog grids; those cells carry their MarchInfo as tag instead of a
     * JinCaiInfo.
     */
    private final int MARCH_ITEM = -1;
    /**
     * Label tables indexed by option position. A match's saved-label vector stores these exact
     * strings and unchecking removes them by string equality, so each table must keep its order
     * and wording.
     */
    String[] bqcStr = {"胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"};
    String[] spfStr = {"胜", "平", "负"};
    String[] sxdsStr = {"上单", "上双", "下单", "下双"};
    String[] zjqStr = {"0", "1", "2", "3", "4", "5", "6", "7+"};
    String[] sfStr = {"主负", "主胜"};
    String[] rfsfStr = {"主负", "主胜"};
    String[] dxStr = {"大", "小"};
    String[] jczq_htStr = {"胜平负", "总进球", "猜比分", "半全场"};
    String[] jclq_htStr = {"胜负", "让分胜负", "胜分差", "大小分"};
    /**
     * Passed as labels for plays 51 and 57. Those buttons take the ids in JCZQ_ZJQ, of which only
     * the first six are used.
     */
    String[] htStr = {"0", "1", "2", "3", "4", "5"};

    /**
     * lotteryType and playWayType are assigned before chooseDialog reads them. The caps come from
     * BetMatchActivity only when the context is that activity; otherwise mMax keeps 8 and hashMap
     * stays null.
     */
    public BetMatchAdapter(Context context, ExpandableListView listView,
                           HashMap<Integer, List<JinCaiInfo>> contentMap,
                           HashMap<Integer, String> groupMap, int lotteryType,
                           int playWayType, TextView totalPrizeTv) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListView = listView;
        this.playWayType = playWayType;
        this.lotteryType = lotteryType;
        this.groupMap = groupMap;
        this.contentMap = contentMap;

        if(mContext instanceof BetMatchActivity){
            BetMatchActivity activity = (BetMatchActivity) mContext;
            mMax = activity.getmMax();
            hashMap = activity.getHashMap();
        }

        this.totalPrizeTv = totalPrizeTv;

        // Shows a count of 0 before any row is bound; later counts come from getMatchSize or
        // getMatchSizeHT.
        setMatchCountWithColor(mContext, 0, totalPrizeTv, R.string.match_size);

        // Removes the list's built-in expand arrow; getGroupView draws its own arrow image
        // instead.
        mListView.setGroupIndicator(null);

        // Builds the dialog now, so the grids and gridList exist before any row toggle can open
        // it.
        chooseDialog(context);

        // The service used for match-detail requests comes from the application object, so the
        // context's application must be a LotteryApplication.
        caiPiaoService = ((LotteryApplication) mContext
                .getApplicationContext()).getCaipiaoService();
    }

    public String getStr(int id) {
        return mContext.getString(id);
    }

    /**初始化 选择弹框*/
    private void chooseDialog(Context context) {
        // Builds a dialog only for score-style plays: lottery 50 with plays 55, 51 or 56, lottery
        // 13 with 18 or 16, and lottery 12 with 17 or 16. Every other combination leaves dialog
        // and alertDialog null.
        if (lotteryType == 50) {
            if (playWayType == 55) {
                // 比分dialog
                initDailog(context);
            } else if (playWayType == 51) {
                // 混投
                initHunTouDailog(context);
            } else if (playWayType == 56) {
                initDialogBqc(context);
            }
        } else if (lotteryType == 13) {
            if (playWayType == 18) {
                // 混投
                initHunTouDailog(context);
            } else if (playWayType == 16) {
                // 比分dialog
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
     * Mixed-play popup: team names, a content area and OK and Cancel routed to this adapter's
     * onClick. It does not call initDailogView, so no grid is filled here.
     */
    private void initHunTouDailog(Context context) {
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_ht_layout,
                null);
        content_layout = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.content_view);
        hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);
        btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
        btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        createChooseDialog(context);
    }

    /** 获取比分等数据 */
    private void initDailogView(View dialog){
        // Clearing first keeps gridList from growing on a second call, since getViewByPlayType can
        // also call this for a row panel. Each MarchInfo's id is its index in the label table;
        // that value is what a match stores in its index vector and what re-checks the cell later.
        gridList.clear();
        score_gridview[0] = (MyGridView) dialog
        .findViewById(com.telsaren.lottery.R.id.march_gridview_w);
        score_gridview[1] = (MyGridView) dialog
        .findViewById(com.telsaren.lottery.R.id.march_gridview_d);
        score_gridview[2] = (MyGridView) dialog
        .findViewById(com.telsaren.lottery.R.id.march_gridview_l);

        if (lotteryType == 50) {
        	if (playWayType != 56) {
        		for (int j=0; j < bifenCaseList_zc.length; j++) {
        			MarchInfo marchInfo = new MarchInfo();
        			marchInfo.setChecked(false);
        			marchInfo.setMarchId(j);
        			marchInfo.setMarchName(bifenCaseList_zc[j]);
        			// Indexes 0 to 12 form the home-win group, 13 to 17 the draw group and 18 to
        			// 30 the away-win group, the same ranges BifenAdapter slices by.
        			if (j < 13) { // 主胜
        				marchInfo.setType(MarchInfo.TYPE_S);
        			} else if (j > 17) { // 主负
        				marchInfo.setType(MarchInfo.TYPE_F);
        			} else { // 平
        				marchInfo.setType(MarchInfo.TYPE_P);
        			}
        			gridList.add(marchInfo);
        		}
        		score_gridview[0].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_S));
        		score_gridview[1].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_P));
        		score_gridview[2].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_F));

        	}else{
        		// Play 56 uses the nine-entry table; every cell is typed TYPE_S and only the first
        		// grid gets an adapter.
        		for (int j=0; j < bqcStr.length; j++) {
        			MarchInfo marchInfo = new MarchInfo();
        			marchInfo.setChecked(false);
        			marchInfo.setMarchId(j);
        			marchInfo.setMarchName(bqcStr[j]);
        			marchInfo.setType(MarchInfo.TYPE_S);
        			gridList.add(marchInfo);
        		}
        		score_gridview[0].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_S));
        	}
        } else if (lotteryType == 13) {
        	// Cells 0 to 5 are typed TYPE_S and 6 to 11 TYPE_F; only the first and third grids get
        	// adapters, and the middle grid gets none.
        	for (int j=0; j < bifenCaseList_lq.length; j++) {
        		MarchInfo marchInfo = new MarchInfo();
        		marchInfo.setChecked(false);
        		marchInfo.setMarchId(j);
        		marchInfo.setMarchName(bifenCaseList_lq[j]);
        		if (j < 6) { // 主负
        			marchInfo.setType(MarchInfo.TYPE_S);
        		} else { // 主胜
        			marchInfo.setType(MarchInfo.TYPE_F);
        		}
        		gridList.add(marchInfo);
        	}
        	score_gridview[0].setAdapter(new BifenAdapter(mContext,
        			gridList, MarchInfo.TYPE_S));
        	score_gridview[2].setAdapter(new BifenAdapter(mContext,
        			gridList, MarchInfo.TYPE_F));
        } else if (lotteryType == 12) {
        	// Lottery 12 uses the nine-entry table for play 16 and the 25-entry score table for
        	// any other play.
        	if (playWayType == 16) {
        		for (int j=0; j < bqcStr.length; j++) {
        			MarchInfo marchInfo = new MarchInfo();
        			marchInfo.setChecked(false);
        			marchInfo.setMarchId(j);
        			marchInfo.setMarchName(bqcStr[j]);
        			marchInfo.setType(MarchInfo.TYPE_S);
        			gridList.add(marchInfo);
        		}
        		score_gridview[0].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_S));
        	} else {
        		for (int j=0; j < bifenCaseList_bd.length; j++) {
        			MarchInfo marchInfo = new MarchInfo();
        			marchInfo.setChecked(false);
        			marchInfo.setMarchId(j);
        			marchInfo.setMarchName(bifenCaseList_bd[j]);
        			// Cells 0 to 9 get TYPE_S, 16 to 24 get TYPE_F and 10 to 15 get TYPE_P.
        			if (j < 10) { // 主胜
        				marchInfo.setType(MarchInfo.TYPE_S);
        			} else if (j > 15) { // 主负
        				marchInfo.setType(MarchInfo.TYPE_F);
        			} else { // 平
        				marchInfo.setType(MarchInfo.TYPE_P);
        			}
        			gridList.add(marchInfo);
        		}
        		score_gridview[0].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_S));
        		score_gridview[1].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_P));
        		score_gridview[2].setAdapter(new BifenAdapter(mContext,
        				gridList, MarchInfo.TYPE_F));
        	}
        }
    }

    /**
     * Lottery 13 gets captions for its two groups with the middle tab hidden; every other lottery
     * gets three visible score-group tabs.
     */
    private void initTabWidge() {
        if (lotteryType != 13) {
            initTabWidgeDefault();
        } else {
            initTabWidgeJclqSfc();
        }
    }

    private void initTabWidgeJclqSfc() {
        View firstTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        firstTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
                .setIndicator(firstTab)
                .setContent(com.telsaren.lottery.R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View secondTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        secondTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
                .setIndicator(secondTab)
                .setContent(com.telsaren.lottery.R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);
        // Only the middle tab's indicator view is hidden; the tab itself is still added, so tab
        // indexes 0 to 2 match the default layout.
        secondTab.setVisibility(View.GONE);

        View thirdTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        thirdTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
                .setIndicator(thirdTab)
                .setContent(com.telsaren.lottery.R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        ((TextView) firstTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("主负");
        ((TextView) secondTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("平比分");
        ((TextView) thirdTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("主胜");

    }

    /**
     * Same three tabs as the basketball variant, all visible, captioned for the home-win, draw and
     * away-win score groups.
     */
    private void initTabWidgeDefault() {
        View firstTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        firstTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
                .setIndicator(firstTab)
                .setContent(com.telsaren.lottery.R.id.informationlist1);
        mTabHost.addTab(buddySpec);

        View secondTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        secondTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
                .setIndicator(secondTab)
                .setContent(com.telsaren.lottery.R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View thirdTab = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        thirdTab.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
                .setIndicator(thirdTab)
                .setContent(com.telsaren.lottery.R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        ((TextView) firstTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("主胜比分");
        ((TextView) secondTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("平比分");
        ((TextView) thirdTab.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title))
                .setText("主负比分");


    }

    private void initDailog(Context context) {
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_bifen_layout, null);

        mTabHost = (TabHost) dialog.findViewById(com.telsaren.lottery.R.id.tab_host);
        // setup must run before any tab is added, because this TabHost is found with findViewById
        // rather than provided by a TabActivity.
        mTabHost.setup();

        initTabWidge();

        // The first tab is selected before the grids are filled; showChooseDialog selects it again
        // on every show.
        mTabHost.setCurrentTab(0);

        // 初始化view对象
        initDailogView(dialog);

        hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);

        btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
        btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        createChooseDialog(context);
    }

    /** 初始化半全场 Dialog */
    private void initDialogBqc(Context context) {
        // Same flow as initDailog without tabs, using the nine-cell layout.
        dialog = LayoutInflater.from(context).inflate(R.layout.popup_bqc_layout,
                null);

        // 初始化view对象
        initDailogView(dialog);

        hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
        guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);

        btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
        btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        createChooseDialog(context);
    }

    /** 创建dialog */
    private void createChooseDialog(Context context) {
        // The dialog is created once, empty, and reused; showChooseDialog puts the content view
        // into it on each show.
        alertDialog = new AlertDialog.Builder(context).create();
        // Outside touches and the back key cannot close it. It closes only through OK or Cancel,
        // the two paths that commit or clear the staged picks and reset the opening toggle.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    private void clearCacheMatch() {
        cacheSaveMatchVec.clear();
        cacheCalMatchVec.clear();
    }

    /** 缓存选中的赛事 */
    public void conformCacheMatch() {
        // Commits the staged picks to the match on the dialog's tag. Clones are stored because the
        // staging vectors are cleared right after; storing them directly would leave the match
        // sharing vectors that this clear empties.
        JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
        jinCaiInfo.setSaveMtchVec((Vector<String>) cacheSaveMatchVec.clone());
        jinCaiInfo.setCalMatchVec((Vector<Integer>) cacheCalMatchVec.clone());
        clearCacheMatch();
    }

    /** 缓存选中的赛事 */
    public void conformCacheMatch(JinCaiInfo jinCaiInfo) {
        // Same commit for a match passed in by the caller instead of the one on the dialog tag.
        jinCaiInfo.setSaveMtchVec((Vector<String>) cacheSaveMatchVec.clone());
        jinCaiInfo.setCalMatchVec((Vector<Integer>) cacheCalMatchVec.clone());
        clearCacheMatch();
    }

    /**
     * Sets the toggle that opened the dialog without firing onCheckedChanged, which would reopen
     * the dialog. It ends checked only when the edited match has saved picks. The reference is
     * then cleared, so later calls do nothing until a toggle opens the dialog again.
     */
    public void setTbStatusBifenAndBqc() {
        if (tbStatusBfAndBqc != null) {
            tbStatusBfAndBqc.setOnCheckedChangeListener(null);
            JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
            if (jinCaiInfo.getSaveMatchVec() == null
                    || jinCaiInfo.getSaveMatchVec().size() == 0) {
                tbStatusBfAndBqc.setChecked(false);
            } else {
                tbStatusBfAndBqc.setChecked(true);
            }
            tbStatusBfAndBqc.setOnCheckedChangeListener(this);
            setToggleBtnShadow(tbStatusBfAndBqc);

            tbStatusBfAndBqc = null;
        }
    }

    /** 展示比分dialog */
    private void showChooseDialog(JinCaiInfo jinCaiInfo) {
        // Does nothing while the dialog is already showing. Odds are copied by position, so spVec
        // must hold at least as many entries as gridList; every cell is unchecked before the saved
        // picks are applied.
        if (alertDialog != null && !alertDialog.isShowing()) {
            for (int k = 0; k < gridList.size(); k++) {
                MarchInfo marchInfo = gridList.get(k);
                if (jinCaiInfo.getSpVec() != null) {
                    marchInfo.setSp((String) jinCaiInfo.getSpVec().get(k));
                }
                marchInfo.setChecked(false);
            }
            if (jinCaiInfo.getSaveMatchVec() != null
                    && jinCaiInfo.getSaveMatchVec().size() != 0) {
                // The staging vectors become copies of the saved ones, so edits in the dialog
                // touch only the copies until OK.
                cacheSaveMatchVec = (Vector<String>) jinCaiInfo
                        .getSaveMatchVec().clone();
                cacheCalMatchVec = (Vector<Integer>) jinCaiInfo
                        .getCalMatchVec().clone();
                // Each saved cell id indexes gridList directly; for example a saved id of 13
                // re-checks the first draw cell of the 31-cell football table.
                for (int j = 0; j < jinCaiInfo.getSaveMatchVec().size(); j++) {
                    int marchId = (Integer) jinCaiInfo.getCalMatchVec().get(j);
                    gridList.get(marchId).setChecked(true);
                }
            }

            hostTv.setText(jinCaiInfo.getHostName());
            guestTv.setText(jinCaiInfo.getGuestName());

            // OK, Cancel and every grid-cell change read the edited match back from this tag.
            dialog.setTag(jinCaiInfo);

            if (mTabHost != null) {
                mTabHost.setCurrentTab(0);
            }

            LotteryApplication instance = LotteryApplication.getInstace();
            int width = instance.getResources().getDisplayMetrics().widthPixels;
            int height = instance.getResources().getDisplayMetrics().heightPixels;
            int tab_layout_h = width * 466 / 480 * height / 800;

            // The content view is set after show, replacing the empty content of the dialog built
            // in createChooseDialog.
            alertDialog.show();
            alertDialog.getWindow().setContentView(dialog);

            // Grids are refreshed last so their cells redraw from the MarchInfo states just reset
            // and re-checked.
            for (int j = 0; j < score_gridview.length; j++) {
                if (score_gridview[j] != null) {
                    BifenAdapter bifenAdapter = (BifenAdapter) score_gridview[j]
                            .getAdapter();
                    if (bifenAdapter != null) {
                        bifenAdapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }

    /** 比分Adapter */
    private class BifenAdapter extends BaseAdapter {
        /**
         * mList holds references into the shared gridList, not copies, so every grid sees the same
         * checked state; type chooses which index range of gridList this grid shows.
         */
        private List<MarchInfo> mList = new ArrayList<MarchInfo>();
        private Context mContext;
        private int type;
        private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(32);
        private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);

        public BifenAdapter(Context context, List<MarchInfo> list, int type) {
            this.type = type;
            this.mContext = context;
            initList(list);
        }

        /**
         * Slices gridList by fixed index ranges. Lottery 13 takes 0 to 5 for TYPE_S and 6 to 11
         * for TYPE_F. Lottery 50 takes 0 to 12, 13 to 17 and 18 to 30 for S, P and F, or 0 to 8
         * for play 56. Lottery 12 takes 0 to 8 for play 16, else 0 to 9, 10 to 14 and 15 to 24.
         * gridList must already hold that many cells, or List.get throws.
         */
        private void initList(List<MarchInfo> list) {
            mList.clear();
            if (lotteryType == 13) {
                if (type == MarchInfo.TYPE_S) {
                    for (int j = 0; j < 6; j++) {
                        MarchInfo marchInfo = list.get(j);
                        mList.add(marchInfo);
                    }
                } else if (type == MarchInfo.TYPE_F) {
                    for (int j = 6; j < 12; j++) {
                        MarchInfo marchInfo = list.get(j);
                        mList.add(marchInfo);
                    }
                }
            } else if (lotteryType == 50) {
                if (playWayType != 56) {
                    if (type == MarchInfo.TYPE_S) {
                        for (int j = 0; j < 13; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
                    } else if (type == MarchInfo.TYPE_P) {
                        for (int j = 13; j < 18; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
                    } else if (type == MarchInfo.TYPE_F) {
                        for (int j = 18; j < 31; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
                    }
                } else {
                    for (int j = 0; j < 9; j++) {
                        MarchInfo marchInfo = list.get(j);
                        mList.add(marchInfo);
                    }
                }
            } else if (lotteryType == 12) {
                if (playWayType == 16) {
                    for (int j = 0; j < 9; j++) {
                        MarchInfo marchInfo = list.get(j);
                        mList.add(marchInfo);
                    }
                } else {
                    if (type == MarchInfo.TYPE_S) {
                        for (int j = 0; j < 10; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
                    } else if (type == MarchInfo.TYPE_P) {
                        for (int j = 10; j < 15; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
                    } else if (type == MarchInfo.TYPE_F) {
                        for (int j = 15; j < 25; j++) {
                            MarchInfo marchInfo = list.get(j);
                            mList.add(marchInfo);
                        }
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A recycled cell keeps its Holder from the view tag; the two-line layout is picked
            // only when a cell is first inflated, for play 16 or 56.
            if (convertView == null) {
                holder = new Holder();
                int layoutId = R.layout.grid_item;
                if (playWayType == 16
                        || playWayType == 56) {
                    layoutId = R.layout.grid_item_2line;
                }
                convertView = LayoutInflater.from(mContext).inflate(layoutId,
                        null);
                holder.togBtn = (ToggleButton) convertView
                        .findViewById(com.telsaren.lottery.R.id.march_view);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            MarchInfo marchInfo = mList.get(position);

            // A cell shows 0.00 when the match supplied no odds for it.
            String sp = "0.00";
            if (marchInfo.getSp() != null && !marchInfo.getSp().equals("")) {
                sp = marchInfo.getSp();
            }

            // Two-line cells show the label, a newline, then the odds, with a 15dp size span
            // starting after the newline; for "0:0" and odds "6.50" the span runs from 4 to 8,
            // covering only the odds.
            if (playWayType == 16
                    || playWayType == 56) {
                SpannableStringBuilder spb = new SpannableStringBuilder(
                        marchInfo.getMarchName() + "\n" + sp);
                spb.setSpan(new AbsoluteSizeSpan(
                                PixelUtil.dip2px(mContext, 15.0F)),
                        marchInfo.getMarchName().length() + 1, spb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnTextSmallSp(holder.togBtn, spb);
            } else {
                // One-line cells join label and odds with two spaces and size only the odds at
                // 13dp; for "1:0  6.50" the span starts at 3 + 2 = 5.
                SpannableStringBuilder spb = new SpannableStringBuilder(
                        marchInfo.getMarchName() + "  " + sp);
                spb.setSpan(new AbsoluteSizeSpan(
                        PixelUtil.dip2px(mContext, 13.0F)),
                        marchInfo.getMarchName().length() + 2, spb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnTextSmallSp(holder.togBtn, spb);
            }

            // The MARCH_ITEM id sends this cell's changes to the staging branch of
            // onCheckedChanged.
            holder.togBtn.setId(MARCH_ITEM);
            holder.togBtn.setTag(marchInfo);
            // The listener is detached while the stored state is applied, so rebinding a recycled
            // cell is not taken as a user pick or unpick.
            holder.togBtn.setOnCheckedChangeListener(null);
            holder.togBtn.setChecked(marchInfo.isChecked());
            holder.togBtn.setOnCheckedChangeListener(BetMatchAdapter.this);
            setToggleBtnShadow(holder.togBtn);
            return convertView;
        }
    }

    /**
     * Holds the single toggle of a dialog grid cell, stored as the cell view's tag.
     */
    class Holder {
        ToggleButton togBtn;
    }

    /** 各个玩法展示的childView */
    private class ChildViewHolder {
        /**
         * Views of one match row. The toggle arrays are sized for the largest panel of each kind,
         * and only the views of the current play's panel are filled by getViewByPlayType; the rest
         * stay null.
         */
        FrameLayout ll_goto_livescore;
        FrameLayout ll_goto_livescore_jclq;
        LinearLayout timeLayout;
        TextView hostTv;
        TextView guestTv;
        TextView vsTv;
        TextView nameTv;
        TextView timeTv;
        TextView marchNoTv;
        /**
         * togBtn_ht is used as two groups of three: positions 0 to 2 and 3 to 5, as laid out by
         * initSpHt.
         */
        ToggleButton[] togBtn_spf = new ToggleButton[3];
        ToggleButton[] togBtn_zong = new ToggleButton[8];
        ToggleButton[] togBtn_bqc = new ToggleButton[9];
        ToggleButton[] togBtn_sxds = new ToggleButton[4];
        ToggleButton[] togBtn_ht = new ToggleButton[6];
        ToggleButton togBtn_bifen;
        ToggleButton togBtnRangfen;
        LinearLayout match_bet_Layout;
        LinearLayout infoLayout,infoLayout_jclq;
        View match_vs_layout;
        TextView tv_ht_rangqiushu;
        TextView[] tv_ht_weikaishou = new TextView[2];
        /**
         * mTv holds eleven football detail views filled from BaseMatchInfo; mTvJCLQ has room for
         * eleven but only seven are found and filled.
         */
        TextView[] mTv = new TextView[11];
        TextView[] mTvJCLQ = new TextView[11];
        ToggleButton[] togBtn_sf = new ToggleButton[2];
        CheckBox tvWanFa;
    }

    /**
     * Views of a group header, kept as the header view's tag.
     */
    private class GroupViewHolder {
        TextView matchDateText;
        ImageView isExpandState;
        ImageView corner_mark;
    }

    /**
     * Receives the football match-detail reply for one row, keeping the holder and match captured
     * when the request was made.
     */
    private class MyTransactionListener extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public MyTransactionListener(ChildViewHolder holder,JinCaiInfo jinCaiInfo) {
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {

        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // The parsed info is stored on the match before the staleness check, so a row that
            // scrolled away still shows it when getChildView next binds that match.
            BaseMatchInfo baseMatchInfo = BaseMatchInfo.getBaseMatchInfo(obj.toString());
            jinCaiInfo.setBaseMatchInfo(baseMatchInfo);

            // The reply writes into the holder captured when the request was made, but only while
            // that holder still shows this match.
            if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
                return;
            }
            // This reply also fills mTv entries 8 to 10, which getChildView's binding from cached
            // info leaves untouched.
            holder.mTv[0].setText(baseMatchInfo.hpm);
            holder.mTv[1].setText(baseMatchInfo.apm);
            holder.mTv[2].setText(baseMatchInfo.win+"胜");
            holder.mTv[3].setText(baseMatchInfo.draw+"平");
            holder.mTv[4].setText(baseMatchInfo.lose+"负");
            holder.mTv[5].setText(baseMatchInfo.s);
            holder.mTv[6].setText(baseMatchInfo.c);
            holder.mTv[7].setText(baseMatchInfo.m);
            holder.mTv[8].setText(baseMatchInfo.yapanAb);
            holder.mTv[9].setText(baseMatchInfo.yapanBet);
            holder.mTv[10].setText(baseMatchInfo.yapanBe);
        }
    }

    /**
     * Receives the basketball detail reply, a JSON object whose rank, recent and euro fields are
     * pipe-separated pairs and whose history field is shown whole.
     */
    public class TransactionListenerJCLQ extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public TransactionListenerJCLQ(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {

        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {

            try {
                // The raw reply is cached on the match first, so getChildView can parse it again
                // when the row is rebound, and a non-empty cache stops later expands from
                // requesting again.
                jinCaiInfo.setMatchInfoJCLQ(obj.toString());
                if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(obj.toString());
                String rank = jsonObject.get("rank").toString();
                // The first part of each pair goes to the view for the visiting side and the
                // second to the home side, by the view ids bound in getChildView; each pair must
                // contain a pipe so that both parts exist.
                String rank_strs[] = rank.split("\\|");
                holder.mTvJCLQ[0].setText(rank_strs[0]);
                holder.mTvJCLQ[1].setText(rank_strs[1]);
                String history = jsonObject.get("history").toString();
                holder.mTvJCLQ[2].setText(history);
                String recent = jsonObject.get("recent").toString();
                String strs[] = recent.split("\\|");
                holder.mTvJCLQ[3].setText(strs[0]);
                holder.mTvJCLQ[4].setText(strs[1]);
                String euro = jsonObject.get("euro").toString();
                strs = euro.split("\\|");
                holder.mTvJCLQ[5].setText(strs[0]);
                holder.mTvJCLQ[6].setText(strs[1]);

                // Values for the info screen are captured as finals: the lottery id sent is "1"
                // here, expect is the period number, and xid is the match's line id unchanged.
                final String mid = jsonObject.get("mid").toString();
                final String lotteryType = "1";
                final String expect = jinCaiInfo.getPeriodNumber();
                final String xid = jinCaiInfo.getLineId()+"";
                final String matchKey = jinCaiInfo.getMatchKey()+"";

                holder.ll_goto_livescore_jclq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the basketball info screen on its analysis tab with the captured
                        // values; an empty mid shows a wait toast instead.
                        if (TextUtils.isEmpty(mid)) {
                            Toast.makeText(BetMatchAdapter.this.mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent(BetMatchAdapter.this.mContext, BaFangBasketballInfoActivity.class);
                        intent.putExtra("mid", mid);
                        intent.putExtra("xid", xid);
                        intent.putExtra("expect", expect);
                        intent.putExtra("lottid", lotteryType);
                        intent.putExtra("matchKey", matchKey);
                        intent.putExtra("default_select_tab", "分析");

                        BetMatchAdapter.this.mContext.startActivity(intent);
                    }
                });


            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks one of the fields is logged here, and
                // the match keeps the raw text cached.
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the bet panel for one play and stores its buttons in the holder. Lottery 50 returns
     * from inside each case, while 13 and 12 fall through to the shared return; a play not listed
     * gives null.
     */
    private View getViewByPlayType(ChildViewHolder holder, int playWay) {
        View itemView = null;

        if (lotteryType == 50) {
            switch (playWay) {
                case 51:
                    itemView = mInflater.inflate(R.layout.bet_ht2_layout, null);
                    holder.togBtn_ht[0] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                    holder.togBtn_ht[1] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_1);
                    holder.togBtn_ht[2] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_2);
                    holder.togBtn_ht[3] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_3);
                    holder.togBtn_ht[4] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_4);
                    holder.togBtn_ht[5] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_5);
                    holder.tv_ht_weikaishou[0] = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
                    holder.tv_ht_weikaishou[1] = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
                    holder.tv_ht_rangqiushu = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);
                    return itemView;
                case 52:
                case 53:
                    itemView = mInflater.inflate(R.layout.bet_spf_layout, null);
                    holder.togBtn_spf[0] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.left);
                    holder.togBtn_spf[1] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.middle);
                    holder.togBtn_spf[2] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.right);
                    return itemView;
                case 54:
                    itemView = mInflater.inflate(R.layout.bet_zjq_layout, null);
                    holder.togBtn_zong[0] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                    holder.togBtn_zong[1] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_1);
                    holder.togBtn_zong[2] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_2);
                    holder.togBtn_zong[3] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_3);
                    holder.togBtn_zong[4] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_4);
                    holder.togBtn_zong[5] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_5);
                    holder.togBtn_zong[6] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_6);
                    holder.togBtn_zong[7] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_7);
                    return itemView;
                case 55:
                    // Play 55 under mixed play 51 uses the score-grid panel and rebuilds gridList
                    // for it; otherwise it uses a single toggle that opens the dialog.
                    if (lotteryType == 50 && playWayType == 51) {
                        itemView =  mInflater.inflate(R.layout.bet_bifen_layout, null);
                        initDailogView(itemView);
                        return itemView;
                    } else {
                        itemView =  mInflater.inflate(R.layout.bet_cbf_layout, null);
                        holder.togBtn_bifen = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                        return itemView;
                    }
                case 56:
                    itemView = mInflater.inflate(R.layout.bet_cbf_layout, null);
                    holder.togBtn_bifen = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                    return itemView;
                case 57:
                    itemView = mInflater.inflate(R.layout.bet_ht2_layout_new, null);
                    holder.togBtn_ht[0] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                    holder.togBtn_ht[1] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_1);
                    holder.togBtn_ht[2] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_2);
                    holder.togBtn_ht[3] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_3);
                    holder.togBtn_ht[4] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_4);
                    holder.togBtn_ht[5] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_5);
                    holder.tv_ht_weikaishou[0] = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
                    holder.tv_ht_weikaishou[1] = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
                    holder.tv_ht_rangqiushu = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);
                    holder.tvWanFa = (CheckBox) itemView.findViewById(com.telsaren.lottery.R.id.tvWanFa);
                    return itemView;
            }
        }
        else if (lotteryType == 13) {
            switch (playWay) {
                case 14:
                    itemView = mInflater.inflate(R.layout.bet_lqsf_layout, null);
                    holder.togBtn_sf[0] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.left);
                    holder.togBtn_sf[1] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.right);
                    break;
                case 17:
                    itemView = mInflater.inflate(R.layout.bet_lqdxf_layout, null);
                    holder.togBtn_sf[0] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.left);
                    holder.togBtn_sf[1] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.right);
                    holder.togBtnRangfen = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.middle);
                    break;
                case 15:
                    itemView = mInflater.inflate(R.layout.bet_lqsfrf_layout, null);
                    holder.togBtn_sf[0] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.left);
                    holder.togBtn_sf[1] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.right);
                    holder.togBtnRangfen = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.middle);
                    break;

                case 16:
                    itemView = mInflater.inflate(R.layout.bet_cbf_layout, null);
                    holder.togBtn_bifen = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                    break;
                // Play 18's panel is inflated without storing any of its buttons in the holder.
                case 18:
                    itemView = mInflater.inflate(R.layout.bet_ht2_layout, null);
                    break;
            }
        } else if (lotteryType == 12) {
            // Lottery 12 maps its own play numbers onto the same panels: 13 three-way, 14 four
            // buttons, 15 eight goal totals, 16 and 17 the single dialog toggle.
            if (playWay == 13) {
                itemView = mInflater.inflate(R.layout.bet_spf_layout, null);
                holder.togBtn_spf[0] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.left);
                holder.togBtn_spf[1] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.middle);
                holder.togBtn_spf[2] = (ToggleButton) itemView.findViewById(qiu.niorgai.R.id.right);
                return itemView;
            } else if (playWay == 14) {
                itemView = mInflater.inflate(R.layout.bet_sxds_layout, null);
                holder.togBtn_sxds[0] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                holder.togBtn_sxds[1] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_1);
                holder.togBtn_sxds[2] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_2);
                holder.togBtn_sxds[3] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_3);
            } else if (playWay == 16 || playWay == 17) {
                itemView = mInflater.inflate(R.layout.bet_cbf_layout, null);
                holder.togBtn_bifen = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
            } else if (playWay == 15) {
                itemView = mInflater.inflate(R.layout.bet_zjq_layout, null);
                holder.togBtn_zong[0] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_0);
                holder.togBtn_zong[1] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_1);
                holder.togBtn_zong[2] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_2);
                holder.togBtn_zong[3] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_3);
                holder.togBtn_zong[4] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_4);
                holder.togBtn_zong[5] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_5);
                holder.togBtn_zong[6] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_6);
                holder.togBtn_zong[7] = (ToggleButton) itemView.findViewById(com.telsaren.lottery.R.id.ball_7);
            }
        }

        return itemView;
    }

    /**
     * Called only when a row is first inflated, so a recycled row keeps the panel of the play it
     * was built for.
     */
    private void doLayout(ChildViewHolder holder) {
        View itemView = getViewByPlayType(holder,playWayType);

        // The bet panel sits at child index 1 of match_bet_Layout; removing any existing one first
        // leaves exactly one panel.
        if (holder.match_bet_Layout.getChildCount() > 1) {
            holder.match_bet_Layout.removeViewAt(1);
        }

        // For these plays the buttons carry the team names themselves (see initAdapter and
        // initAdapterJclq), so the separate versus row is hidden and the padding removed; lottery
        // 12 play 14 only loses its padding.
        if (lotteryType == 50) {
            if (playWayType == 52
                    || playWayType == 53) {
                holder.match_vs_layout.setVisibility(View.GONE);
                holder.match_bet_Layout.setPadding(0, 0, 0, 0);
            }
        } else if (lotteryType == 13) {
            if (playWayType == 14
                    || playWayType == 15
                    || playWayType == 17) {
                holder.match_vs_layout.setVisibility(View.GONE);
                holder.match_bet_Layout.setPadding(0, 0, 0, 0);
            }
        } else if (lotteryType == 12) {
            if (playWayType == 14) {
                holder.match_bet_Layout.setPadding(0, 0, 0, 0);
            } else if (playWayType == 13) {
                holder.match_vs_layout.setVisibility(View.GONE);
                holder.match_bet_Layout.setPadding(0, 0, 0, 0);
            }
        }
        // Added after any removal, so it follows the container's fixed first child and fills its
        // width and height.
        holder.match_bet_Layout
                .addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 当前玩法的赔率在spVec中的起始位置 */
    private int getChooseSpIndex(int playWay) {
        // Mixed plays keep every sub-play's odds in one spVec, so each sub-play starts at the
        // total size of those before it. For lottery 50 play 51: 52 and 53 start at 0, 54 at 3, 55
        // at 11 (3 + 8 goal totals) and 56 at 42 (11 + 31 scores). For lottery 13 play 18: 14 at
        // 0, 15 at 2, 16 at 4 and 17 at 16 (4 + 12). Any other combination reads from 0.
        int spIndex = 0;
        if (lotteryType == 13) {
            // Outside play 18 each basketball play has its own spVec, so its odds start at 0.
            if (playWayType != 18) {
                return 0;
            }
            switch (playWay) {
                case 15:
                    spIndex = 2;
                    break;
                case 16:
                    spIndex = 4;
                    break;
                case 17:
                    spIndex = 16;
                    break;
            }
        } else if (lotteryType == 50 && playWayType == 51) {
            switch (playWay) {
                case 54:
                    spIndex = 3;
                    break;
                case 55:
                    spIndex = 11;
                    break;
                case 56:
                    spIndex = 42;
                    break;
            }
        }
        return spIndex;
    }

    /**
     * Fills a basketball two-button panel: tags each button with the match, writes labels and
     * odds, restores saved picks, then gives each button its dispatch id and this adapter as
     * listener.
     */
    private void initAdapterJclq(ChildViewHolder holder, ToggleButton[] togBtns, JinCaiInfo info,
                                 String[] subStr, int[] ids, int playWay) {
        for (int k = 0; k < togBtns.length; k++) {
            togBtns[k].setTag(info);
        }
        // With odds present, plays other than 14, 15 and 17 get plain label-and-odds text; those
        // three get two-line text with the team name on top.
        Vector<String> spVec = info.getSpVec();
        if (spVec != null && spVec.size() > 0) {
            if (playWay != 14 && playWay != 15 && playWay != 17) {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleBtnText(togBtns[k], subStr[k] + "  " + spVec.get(getChooseSpIndex(playWay) + k));
                }
            } else {
                // Plays 15 and 17 also write the handicap into the middle toggle from spVec entry
                // 2, so for those plays spVec must hold at least three entries.
                if (playWay != 14) {
                    // 让分胜负显示让分，大小分显示预设总分
                    String handicapText = spVec.get(2);
                    SpannableStringBuilder rangfenText;
                    // Play 17 prefixes a five-character caption and colors from index 5. Play 15
                    // prefixes a three-character caption and colors from index 3, adding a plus
                    // sign unless the value already starts with a minus, so "3.5" shows as "+3.5"
                    // in green and "-3.5" in red.
                    if (playWay != 15) {
                        rangfenText = new SpannableStringBuilder("预设总分\n" + handicapText);
                        rangfenText.setSpan(Constants.colorSpanRed, 5, rangfenText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (handicapText.charAt(0) != '-') {
                        rangfenText = new SpannableStringBuilder("让分\n" + "+" + handicapText);
                        rangfenText.setSpan(Constants.colorSpanGreen, 3, rangfenText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        rangfenText = new SpannableStringBuilder("让分\n" + handicapText);
                        rangfenText.setSpan(Constants.colorSpanRed, 3, rangfenText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    setToggleBtnText(holder.togBtnRangfen, rangfenText, rangfenText);
                }
                // Team names longer than four characters are cut to their first four.
                String hostName = info.getHostName();
                String guestName = info.getGuestName();
                if (hostName != null && hostName.length() > 4) {
                    hostName = hostName.substring(0, 4);
                }
                if (guestName != null && guestName.length() > 4) {
                    guestName = guestName.substring(0, 4);
                }
                // A handicap that does not parse, so the parse helper returns null, counts as 0
                // and leaves the host name without a suffix.
                Double handicapValue = TelsaRenMath.getDouble(info.getHandicap());
                double handicap = handicapValue == null ? 0.0 : handicapValue.doubleValue();
                String[] teamNames;
                if (handicap == 0.0) {
                    teamNames = new String[]{hostName, guestName};
                } else {
                    // A nonzero handicap is appended to the host name, with a plus for positive
                    // values: host "ABCDEFG" and handicap "1.5" give "ABCD +1.5".
                    teamNames = new String[]{hostName + " "
                            + (handicap > 0.0 ? "+" + info.getHandicap() : "" + info.getHandicap()), guestName};
                }
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12.0F));
                // Unchecked text colors and sizes everything after the team name; checked text is
                // white throughout and carries the same size span.
                for (int k = 0; k < togBtns.length; k++) {
                    String text = teamNames[k] + "\n" + subStr[k] + "  " + spVec.get(getChooseSpIndex(playWay) + k);
                    SpannableStringBuilder normalText = new SpannableStringBuilder(text);
                    SpannableStringBuilder checkedText = new SpannableStringBuilder(text);
                    normalText.setSpan(Constants.fontColorGreen, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    normalText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Only the first button has a handicap suffix, green when positive and red
                    // when negative; starting at host length + 1 skips the space, so in "ABCD
                    // +1.5" the span runs from 5 to 9.
                    if (k == 0) {
                        if (handicap > 0.0) {
                            normalText.setSpan(Constants.colorSpanGreen, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (handicap < 0.0) {
                            normalText.setSpan(Constants.colorSpanRed, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    checkedText.setSpan(Constants.fontColorWhite, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    checkedText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setToggleBtnText(togBtns[k], normalText, checkedText);
                }
            }
        } else {
            // Without odds, a placeholder vector of one "0.00" per button is stored on the match
            // and the buttons show those zeros.
            Vector<String> vector = new Vector<String>();
            for (int k = 0; k < togBtns.length; k++) {
                vector.add("0.00");
            }
            info.setSpVec(vector);
            if (playWay != 14 && playWay != 15 && playWay != 17) {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleBtnText(togBtns[k], subStr[k] + "  0.00");
                }
            } else {
                String hostName = info.getHostName();
                String guestName = info.getGuestName();
                if (hostName != null && hostName.length() > 4) {
                    hostName = hostName.substring(0, 4);
                }
                if (guestName != null && guestName.length() > 4) {
                    guestName = guestName.substring(0, 4);
                }
                Double handicapValue = TelsaRenMath.getDouble(info.getHandicap());
                double handicap = handicapValue == null ? 0.0 : handicapValue.doubleValue();
                String[] teamNames;
                if (handicap == 0.0) {
                    teamNames = new String[]{hostName, guestName};
                } else {
                    teamNames = new String[]{hostName + " "
                            + (handicap > 0.0 ? "+" + info.getHandicap() : "" + info.getHandicap()), guestName};
                }
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12.0F));
                for (int k = 0; k < togBtns.length; k++) {
                    String text = teamNames[k] + "\n" + subStr[k] + "  " + vector.get(getChooseSpIndex(playWay) + k);
                    SpannableStringBuilder normalText = new SpannableStringBuilder(text);
                    SpannableStringBuilder checkedText = new SpannableStringBuilder(text);
                    normalText.setSpan(Constants.fontColorGreen, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    normalText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (k == 0) {
                        if (handicap > 0.0) {
                            normalText.setSpan(Constants.colorSpanGreen, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (handicap < 0.0) {
                            normalText.setSpan(Constants.colorSpanRed, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    checkedText.setSpan(Constants.fontColorWhite, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    checkedText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setToggleBtnText(togBtns[k], normalText, checkedText);
                }
            }
        }
        // Saved labels for play 17 are matched against sfStr because onCheckedChanged stores sfStr
        // labels for every basketball two-button pick, whatever labels the buttons show.
        String[] checkStr = playWay != 17 ? subStr : sfStr;
        // initTogBtn from the base adapter receives the buttons, the saved labels and the label
        // table; when it returns true, initCount from the base adapter is incremented.
        if (initTogBtn(togBtns, info.getSaveMatchVec(), checkStr)) {
            initCount++;
        }
        // Recounts after each bind so the selected-match text stays current.
        getMatchSize();
        // Ids are set last; onCheckedChanged recovers the option index from them, so each button's
        // id must line up with its position in subStr.
        for (int k = 0; k < togBtns.length; k++) {
            togBtns[k].setOnCheckedChangeListener(null);
            togBtns[k].setOnCheckedChangeListener(this);
            togBtns[k].setId(ids[k]);
        }
    }

    /**
     * Fills the football-style panels of lotteries 50 and 12: tags each button with the match,
     * writes labels and odds by play, then restores picks and wires listeners. Play 57 of lottery
     * 50 takes its own path, with its own listener and the expand box.
     */
    private void initAdapter(final ChildViewHolder holder, final ToggleButton[] togBtns, final JinCaiInfo info,
                             String[] subStr, int[] ids, int playWay) {
        for (int k = 0; k < togBtns.length; k++) {
            togBtns[k].setTag(info);
        }
        Vector<String> spVec = info.getSpVec();
        if (spVec != null && spVec.size() > 0) {
            // The mixed panels of plays 51 and 57 get their two odds groups from initSpHt.
            if (playWay == 51 || playWay == 57) {
                initSpHt(info, holder, togBtns, subStr, playWay, spVec);
            } else if (playWay == 13 || playWay == 52 || playWay == 53) {
                String hostName = info.getHostName();
                String guestName = info.getGuestName();
                if (hostName != null && hostName.length() > 5) {
                    hostName = hostName.substring(0, 5);
                }
                if (guestName != null && guestName.length() > 5) {
                    guestName = guestName.substring(0, 5);
                }
                double handicap = info.getHandicapDoubleValue();
                String[] teamNames;
                if (handicap == 0.0) {
                    teamNames = new String[]{hostName, "VS", guestName};
                } else {
                    teamNames = new String[]{hostName + " "
                            + (handicap > 0.0 ? "+" + info.getHandicap() : "" + info.getHandicap()), "VS", guestName};
                }
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12.0F));
                for (int k = 0; k < togBtns.length; k++) {
                    String text = teamNames[k] + "\n" + subStr[k] + "  " + spVec.get(getChooseSpIndex(playWay) + k);
                    SpannableStringBuilder normalText = new SpannableStringBuilder(text);
                    SpannableStringBuilder checkedText = new SpannableStringBuilder(text);
                    normalText.setSpan(Constants.fontColorGreen, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    normalText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (k == 0) {
                        if (handicap > 0.0) {
                            normalText.setSpan(Constants.colorSpanGreen, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (handicap < 0.0) {
                            normalText.setSpan(Constants.colorSpanRed, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    checkedText.setSpan(Constants.fontColorWhite, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    checkedText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setToggleBtnText(togBtns[k], normalText, checkedText);
                }
            } else if (playWay == 14) {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleBtnText(togBtns[k], subStr[k] + " " + spVec.get(getChooseSpIndex(playWay) + k));
                }
            } else if (playWay == 15 || playWay == 54) {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleButtonSpannable(togBtns[k], subStr[k], spVec.elementAt(k));
                }
            } else {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleBtnText(togBtns[k], subStr[k] + "  " + spVec.get(getChooseSpIndex(playWay) + k));
                }
            }
        } else {
            // Without odds, a placeholder of one "0.0" per button is stored on the match, and the
            // texts below use literal zeros.
            Vector<String> vector = new Vector<String>();
            for (int k = 0; k < togBtns.length; k++) {
                vector.add("0.0");
            }
            info.setSpVec(vector);
            if (playWay == 13 || playWay == 52 || playWay == 53) {
                String hostName = info.getHostName();
                String guestName = info.getGuestName();
                if (hostName != null && hostName.length() > 5) {
                    hostName = hostName.substring(0, 5);
                }
                if (guestName != null && guestName.length() > 5) {
                    guestName = guestName.substring(0, 5);
                }
                Double handicapValue = TelsaRenMath.getDouble(info.getHandicap());
                double handicap = handicapValue == null ? 0.0 : handicapValue.doubleValue();
                String[] teamNames;
                if (handicap == 0.0) {
                    teamNames = new String[]{hostName, "VS", guestName};
                } else {
                    teamNames = new String[]{hostName + " "
                            + (handicap > 0.0 ? "+" + info.getHandicap() : "" + info.getHandicap()), "VS", guestName};
                }
                // This branch sizes the lower line at a fixed 18 pixels rather than the 12sp
                // conversion used when odds exist.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18);
                for (int k = 0; k < togBtns.length; k++) {
                    String text = teamNames[k] + "\n" + subStr[k] + "  0.0";
                    SpannableStringBuilder normalText = new SpannableStringBuilder(text);
                    SpannableStringBuilder checkedText = new SpannableStringBuilder(text);
                    normalText.setSpan(Constants.fontColorGreen, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    normalText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (k == 0) {
                        if (handicap > 0.0) {
                            normalText.setSpan(Constants.colorSpanGreen, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (handicap < 0.0) {
                            normalText.setSpan(Constants.colorSpanRed, hostName.length() + 1, teamNames[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    checkedText.setSpan(Constants.fontColorWhite, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    checkedText.setSpan(sizeSpan, teamNames[k].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setToggleBtnText(togBtns[k], normalText, checkedText);
                }
            } else if (playWay == 15 || playWay == 54) {
                for (int k = 0; k < togBtns.length; k++) {
                    SpannableStringBuilder spText = new SpannableStringBuilder(subStr[k] + "  0.0");
                    spText.setSpan(new AbsoluteSizeSpan(15), subStr[k].length(), spText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setToggleBtnTextSmallSp(togBtns[k], spText);
                }
            } else if (playWay == 51) {
                initSpHt(info, holder, togBtns, subStr, playWay, vector);
            } else {
                for (int k = 0; k < togBtns.length; k++) {
                    setToggleBtnText(togBtns[k], subStr[k] + "  0.0");
                }
            }
        }
        // For play 57, picks are restored by initTogBtnHT and counted by getMatchSizeHT, which
        // counts matches by isHasSelected rather than by the pick vectors.
        if (lotteryType == 50 && playWayType == 57) {
            if (initTogBtnHT(togBtns, info)) {
                initCount++;
            }
            getMatchSizeHT();
            // The expand box shows the getWanfaSelected count while it is positive and an expand
            // caption otherwise.
            if (info.getWanfaSelected() > 0) {
                holder.tvWanFa.setChecked(true);
                holder.tvWanFa.setText("已选\n" + info.getWanfaSelected() + "项");
            } else {
                holder.tvWanFa.setChecked(false);
                holder.tvWanFa.setText("展开\n全部");
            }
            // Tapping the expand box opens AskMatchDialog for this match, unless the cap is
            // reached and this match has nothing chosen yet, in which case the box is reset.
            holder.tvWanFa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExceedMatch(info) && !info.isHasSelected()) {
                        holder.tvWanFa.setChecked(false);
                        holder.tvWanFa.setText("展开\n全部");
                        return;
                    }
                    AskMatchDialog askDialog = AskMatchDialog.newInstance(info);
                    askDialog.setOnClickOkBtnListener(new AskMatchDialog.OnClickOkBtnListener() {
                        @Override
                        public void onClickOkBtn(JinCaiInfo selectedInfo, int max, boolean isChecked) {
                            int lineId = selectedInfo.getLineId();
                            PalLog.e("AskMatchDialog", "lineId ===========" + lineId);
                            PalLog.e("AskMatchDialog", "max ===========" + max);
                            int minMax = 8;
                            if (max == 8) {
                                hashMap.remove(Integer.valueOf(lineId));
                            } else {
                                hashMap.put(lineId, max);
                            }
                            // 取所有场次中最小的可选场数
                            for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
                                minMax = Math.min(minMax, entry.getValue().intValue());
                            }
                            mMax = minMax;
                            PalLog.e("AskMatchDialog", "mMax ===========" + mMax);
                            // The panel's buttons are refreshed from the confirmed match, then the
                            // count and the expand box follow.
                            initTogBtnHT(togBtns, selectedInfo);
                            getMatchSizeHT();
                            selectedInfo.setPlayWayName("JQS");
                            if (selectedInfo.getWanfaSelected() > 0) {
                                holder.tvWanFa.setChecked(true);
                                holder.tvWanFa.setText("已选\n" + selectedInfo.getWanfaSelected() + "项");
                            } else {
                                holder.tvWanFa.setChecked(false);
                                holder.tvWanFa.setText("展开\n全部");
                            }
                        }
                    }).setOnClickCancelBtnListener(new AskMatchDialog.OnClickCancelBtnListener() {
                        @Override
                        public void onClickCancelBtn(JinCaiInfo jinCaiInfo) {
                            // The box is a CheckBox, so the tap that opened the dialog already
                            // flipped it; Cancel sets it back according to whether anything is
                            // chosen.
                            if (info.getWanfaSelected() > 0) {
                                holder.tvWanFa.setChecked(true);
                            } else {
                                holder.tvWanFa.setChecked(false);
                            }
                        }
                    }).show(((Activity) mContext).getFragmentManager(), "AskMatchDialog");
                    askDialog.setBetMatchAdapter(BetMatchAdapter.this);
                }
            });
            // These buttons get MyOncheckChangedListener instead of this adapter, so their changes
            // also update the 52 and 53 sub-play entries and the expand box.
            for (int k = 0; k < togBtns.length; k++) {
                togBtns[k].setOnCheckedChangeListener(new MyOncheckChangedListener(holder.tvWanFa));
                togBtns[k].setId(ids[k]);
            }
        } else {
            // Other plays restore picks by label and send changes to onCheckedChanged, which finds
            // the option from the id.
            if (initTogBtn(togBtns, info.getSaveMatchVec(), subStr)) {
                initCount++;
            }
            getMatchSize();
            for (int k = 0; k < togBtns.length; k++) {
                togBtns[k].setOnCheckedChangeListener(null);
                togBtns[k].setOnCheckedChangeListener(this);
                togBtns[k].setId(ids[k]);
            }
        }
    }

    /**
     * Prepares the shared grid cells for a score or 56 sub-play inside mixed play 51. Odds start
     * at that sub-play's offset in the combined spVec, so cell 0 of play 55 reads entry 11. Cells
     * are reset, then re-checked from the match's saved cell ids, writing straight to gridList
     * without staging.
     */
    private void doHTdata(JinCaiInfo jinCaiInfo, int playWay) {
        for (int j = 0; j < gridList.size(); j++) {
            MarchInfo marchInfo = gridList.get(j);
            if (jinCaiInfo.getSpVec() != null) {
                marchInfo.setSp((String) jinCaiInfo.getSpVec().get(getChooseSpIndex(playWay) + j));
            }
            marchInfo.setChecked(false);
        }

        if (jinCaiInfo.getSaveMatchVec() != null
                && jinCaiInfo.getSaveMatchVec().size() != 0) {
            for (int j = 0; j < jinCaiInfo.getSaveMatchVec().size(); j++) {
                int marchId = (Integer) jinCaiInfo.getCalMatchVec().get(j);
                gridList.get(marchId).setChecked(true);
            }
        }
    }

    /** 填充数据 */
    private void doData(ChildViewHolder h, final JinCaiInfo info, int playWay) {
        // Dispatches on lottery and play to the panel filler; tempTab becomes the single dialog
        // toggle's checked state and is false only when the match has no saved picks.
        boolean tempTab = true;
        if (lotteryType == 50) {
            switch (playWay) {
                case 51:
                case 57:
                    initAdapter(h,h.togBtn_ht,info,htStr,JCZQ_ZJQ, playWay);
                    break;
                case 52:
                case 53:
                    initAdapter(h, h.togBtn_spf, info, spfStr, JCZQ_SPF, playWay);
                    break;
                case 54:
                    initAdapter(h, h.togBtn_zong, info, zjqStr, JCZQ_ZJQ, playWay);
                    break;
                case 55:
                case 56:
                    if (lotteryType == 50 && playWayType == 51) {
                        doHTdata(info, playWay);
                    } else {
                        // The single toggle shows the saved labels joined by semicolons, or a
                        // default caption when there are none.
                        String bfString = getBifenString(info);
                        if (bfString == null || bfString.equals("")) {
                            bfString = getToggleButtonName();
                            tempTab = false;
                        }
                        setToggleBtnText(h.togBtn_bifen, bfString);
                        // Its listener is removed while the checked state is set, because a change
                        // would otherwise reach onCheckedChanged and open the dialog during
                        // binding.
                        h.togBtn_bifen.setOnCheckedChangeListener(null);
                        h.togBtn_bifen.setTag(info);
                        h.togBtn_bifen.setChecked(tempTab);
                        h.togBtn_bifen.setOnCheckedChangeListener(this);
                        // Id JCZQ_BIFEN sends a user toggle to the branch that opens the dialog.
                        h.togBtn_bifen.setId(JCZQ_BIFEN);
                        setToggleBtnShadow(h.togBtn_bifen);
                    }
                    getMatchSize();
                    break;
            }
        } else if (lotteryType == 12) {
            switch (playWay) {
                case 13:
                    initAdapter(h, h.togBtn_spf, info, spfStr, JCZQ_SPF, playWay);
                    break;
                case 14:
                    initAdapter(h,h.togBtn_sxds,info,sxdsStr,JCZQ_SXDS, playWay);
                    break;
                case 15:
                    initAdapter(h, h.togBtn_zong, info, zjqStr, JCZQ_ZJQ, playWay);
                    break;
                case 16:
                case 17:
                    String bfString = getBifenString(info);
                    if (bfString == null || bfString.equals("")) {
                        bfString = getToggleButtonName();
                        tempTab = false;
                    }

                    setToggleBtnText(h.togBtn_bifen, bfString);
                    h.togBtn_bifen.setOnCheckedChangeListener(null);
                    h.togBtn_bifen.setTag(info);
                    h.togBtn_bifen.setChecked(tempTab);
                    h.togBtn_bifen.setOnCheckedChangeListener(this);
                    h.togBtn_bifen.setId(JCZQ_BIFEN);
                    setToggleBtnShadow(h.togBtn_bifen);
                    getMatchSize();
                    break;
            }
        } else if (lotteryType == 13) {
            switch (playWay) {
                case 14:
                    // Basketball plays 14, 15 and 17 all use togBtn_sf with the JCLQ_SF ids, so
                    // onCheckedChanged treats them alike; only their labels differ.
                    initAdapterJclq(h, h.togBtn_sf, info, sfStr, JCLQ_SF, playWay);
                    break;
                case 15:
                    initAdapterJclq(h, h.togBtn_sf, info, rfsfStr, JCLQ_SF, playWay);
                    break;
                case 16:
                    String bfString = getBifenString(info);

                    if (bfString == null || bfString.equals("")) {
                        bfString = getToggleButtonName();
                        tempTab = false;
                    }

                    setToggleBtnText(h.togBtn_bifen, bfString);
                    h.togBtn_bifen.setOnCheckedChangeListener(null);
                    h.togBtn_bifen.setTag(info);
                    h.togBtn_bifen.setChecked(tempTab);
                    h.togBtn_bifen.setOnCheckedChangeListener(this);
                    h.togBtn_bifen.setId(JCZQ_BIFEN);
                    getMatchSize();
                    break;
                case 17:
                    initAdapterJclq(h, h.togBtn_sf, info, dxStr, JCLQ_SF, playWay);
                    break;
            }
        }
    }

    /** 获取展示按钮的名字 */
    private String getToggleButtonName() {
        // Lotteries 50 and 12 use the score caption for plays 17 and 55 and the other caption for
        // every other play; lottery 13 has its own caption, and any other lottery gets the same
        // default as the second case.
        if (lotteryType == 50 || lotteryType == 12) {
            if (playWayType == 17
                    || playWayType == 55) {
                return getStr(R.string.toggle_touzhuqu_bf);
            } else {
                return getStr(R.string.toggle_touzhuqu_bqc);
            }
        } else if (lotteryType == 13) {
            return getStr(R.string.toggle_touzhuqu_sfc);
        }

        return getStr(R.string.toggle_touzhuqu_bqc);
    }


    @Override
    public int getGroupCount() {
        // Group count comes from groupMap while children come from contentMap, so both maps must
        // cover the same group positions.
        return groupMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no list in contentMap shows no children.
        if (contentMap.get(groupPosition) != null) {
            return contentMap.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contentMap.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
        // Ids are plain positions, which shift when the data changes, so they are reported as not
        // stable.
        return false;
    }

    public void setPlayWayType(int playWayType){
        // Stores the new play code and redraws every group and row with it.
        this.playWayType = playWayType;
        this.notifyDataSetChanged();
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // A recycled header keeps the holder from its view tag; the fresh holder made first is
        // used only for a newly inflated view.
        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.award_match_group_item,
                    null);
            holder.corner_mark = (ImageView) convertView
                    .findViewById(com.telsaren.lottery.R.id.corner_mark);
            holder.matchDateText = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.award_match_group_date);
            holder.isExpandState = (ImageView) convertView
                    .findViewById(com.telsaren.lottery.R.id.award_match_group_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        SpannableStringBuilder group_name = getGroupName(
                groupMap.get(groupPosition), groupPosition);
        holder.matchDateText.setText(group_name);

        // Lottery 12 shows no corner mark; the others show one of two marks chosen by
        // JinCaiInfo.isDanGuan for the current play.
        if (lotteryType != 12) {
            if (JinCaiInfo.isDanGuan(lotteryType,playWayType)) {
                holder.corner_mark.setVisibility(View.VISIBLE);
                holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
            } else {
                holder.corner_mark.setVisibility(View.VISIBLE);
                holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
            }
        } else {
            holder.corner_mark.setVisibility(View.GONE);
        }

        // The arrow and groupStatusMap are set from isExpanded on every draw, so they follow the
        // list's own expand state.
        if (!isExpanded) {
            holder.isExpandState.setImageResource(R.drawable.icon_right);
            groupStatusMap.put(groupPosition, 0);
        } else {
            holder.isExpandState.setImageResource(R.drawable.icon_down);
            groupStatusMap.put(groupPosition, 1);
        }
        // Keeps the latest arrow view drawn for this position.
        mGroupIndicators.put(groupPosition, holder.isExpandState);
        return convertView;
    }

    @Override
    public SpannableStringBuilder getGroupName(String periodNumber,
                                               int groupPosition) {
        // Header text comes from getGroupName2 in the base adapter, given the group's period
        // string.
        return getGroupName2(periodNumber, groupPosition, mContext);
    }

    /**
     * The size and color spans start at the end of label, so they cover the two spaces and the
     * odds.
     */
    private void setToggleButtonSpannable(ToggleButton togglebutton, String label, String odds){
        SpannableStringBuilder group_name = new SpannableStringBuilder((label+"  "+odds));
        group_name.setSpan(Constants.spSizeSpan, label.length(), group_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        group_name.setSpan(Constants.colorSpanYellow, label.length(),group_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The checked-state text gets only the size span, so the yellow odds color shows only
        // while the button is unchecked.
        SpannableStringBuilder group_name_select = new SpannableStringBuilder((label+"  "+odds));
        group_name_select.setSpan(Constants.spSizeSpan, label.length(), group_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setToggleBtnText(togglebutton, group_name, group_name_select);
    }

    /**
     * Lays out the six mixed-play buttons as two groups of three outcomes. The handicap text is
     * green with a plus sign when positive and red otherwise. Each group is shown with odds when
     * isOpen reports its flag open for the current single or combined mode, or hidden behind its
     * not-open label otherwise.
     */
    private void initSpHt(JinCaiInfo jinCaiInfo,ChildViewHolder holder,ToggleButton[] togBtns, String[] subStr, int playWay, Vector<String> spVec){
        if (Double.valueOf(jinCaiInfo.getHandicapDoubleValue()) > 0) {
            holder.tv_ht_rangqiushu.setTextColor(0xFF009900);
            holder.tv_ht_rangqiushu.setText("+"+jinCaiInfo.getHandicap());
        } else {
            holder.tv_ht_rangqiushu.setTextColor(0xFFCC0000);
            holder.tv_ht_rangqiushu.setText(""+jinCaiInfo.getHandicap());
        }

        // btnIndex walks spVec across both groups, so the second group reads from where the first
        // stopped.
        int btnIndex = 0;
        if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
            for (int k = 0; k < spfStr.length; k++) {
                togBtns[k].setVisibility(View.VISIBLE);
                setToggleButtonSpannable(togBtns[k],spfStr[k],spVec.get(btnIndex));
                btnIndex++;
            }
        } else {
            // When the first group is closed, its three odds are skipped only if spVec holds at
            // least six entries; with a three-entry spVec the second group reads entries 0 to 2.
            holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
            for (int k = 0; k < spfStr.length; k++) {
                togBtns[k].setVisibility(View.GONE);
            }
            if(spVec.size() >= 6){
                btnIndex = 3;
            }
        }

        // The second group uses buttons 3 to 5 of togBtns, again labeled from spfStr.
        if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
            for (int k = 0; k < spfStr.length; k++) {
                togBtns[k+3].setVisibility(View.VISIBLE);
                setToggleButtonSpannable(togBtns[k+3],spfStr[k],spVec.get(btnIndex));
                btnIndex++;
            }
        } else {
            holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
            for (int k = 0; k < spfStr.length; k++) {
                togBtns[k+3].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated with the layout for the lottery and play, its views are found
        // once, doLayout adds the bet panel and the holder is stored as the tag; a recycled row
        // reuses that holder. The layout choice depends only on playWayType, not on the match.
        ChildViewHolder holder = new ChildViewHolder();
        if (convertView == null) {
            if (lotteryType == 13) {
                switch (playWayType) {
                    case 14:
                    case 15:
                        convertView = mInflater.inflate(R.layout.bet_item_sports, null);
                        break;
                    case 16:
                        convertView = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
                        break;
                    default:
                        convertView = mInflater.inflate(R.layout.bet_item_sports, null);
                        break;
                }
            } else if (lotteryType == 50 || lotteryType == 12) {
                switch (playWayType) {
                    case 14:
                        convertView = mInflater.inflate(R.layout.bet_item_sports_sxds, null);
                        break;
                    case 15:
                    case 51:
                    case 54:
                    case 57:
                        convertView = mInflater.inflate(R.layout.bet_item_sports_zjq, null);
                        break;
                    case 16:
                    case 17:
                    case 55:
                    case 56:
                        convertView = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
                        break;
                    default:
                        convertView = mInflater.inflate(R.layout.bet_item_sports, null);
                        break;
                }
            } else {
                convertView = mInflater.inflate(R.layout.bet_item_sports, null);
            }

            holder.timeLayout = (LinearLayout) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_name_time_layout);

            holder.match_bet_Layout = (LinearLayout) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_bet_panel);
            holder.match_vs_layout = convertView
                    .findViewById(com.telsaren.lottery.R.id.match_vs_layout_id);
            holder.infoLayout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.stub_info_panel);
            holder.infoLayout_jclq = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.stub_info_panel_jclq);
            holder.ll_goto_livescore= (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore);
            holder.hostTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.home_team_name);
            holder.guestTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.road_team_name);
            holder.vsTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.concede_point);
            holder.nameTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.league_name);
            holder.timeTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_time);
            holder.marchNoTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_no);

            // The order here fixes which BaseMatchInfo field lands in which view, both in the
            // binding below and in MyTransactionListener.
            holder.mTv[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank);
            holder.mTv[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank);
            holder.mTv[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history3);
            holder.mTv[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history1);
            holder.mTv[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history0);
            holder.mTv[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds3);
            holder.mTv[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds1);
            holder.mTv[7] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds0);
            holder.mTv[8] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_ab);
            holder.mTv[9] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_bet);
            holder.mTv[10] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_be);

            // Only seven basketball views are found; by view id, entries 0, 3 and 5 belong to the
            // visiting side and 1, 4 and 6 to the home side.
            holder.mTvJCLQ[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank_jclq);
            holder.mTvJCLQ[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank_jclq);
            holder.mTvJCLQ[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_battle);
            holder.mTvJCLQ[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit__zhanji);
            holder.mTvJCLQ[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_zhanji);
            holder.mTvJCLQ[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_peilu);
            holder.mTvJCLQ[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_peilu);

            holder.ll_goto_livescore_jclq= (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore_jclq);

            // The bet panel is added only here, for a newly inflated row.
            doLayout(holder);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Everything below rebinds the row to this match, whether the row is new or recycled.
        final JinCaiInfo jinCaiInfo = contentMap.get(groupPosition).get(
                childPosition);

        // Cached football details fill the first eight views; entries 8 to 10 are written only by
        // MyTransactionListener.
        if (jinCaiInfo.getBaseMatchInfo()!=null) {
            BaseMatchInfo baseMatchInfo = jinCaiInfo.getBaseMatchInfo();
            holder.mTv[0].setText(baseMatchInfo.hpm);
            holder.mTv[1].setText(baseMatchInfo.apm);
            holder.mTv[2].setText(baseMatchInfo.win+"胜");
            holder.mTv[3].setText(baseMatchInfo.draw+"平");
            holder.mTv[4].setText(baseMatchInfo.lose+"负");
            holder.mTv[5].setText(baseMatchInfo.s);
            holder.mTv[6].setText(baseMatchInfo.c);
            holder.mTv[7].setText(baseMatchInfo.m);
        }

        // Cached basketball JSON is parsed on every bind; a parse failure is logged and stops
        // filling at that point.
        if (!TextUtils.isEmpty(jinCaiInfo.getMatchInfoJCLQ())) {
            try {
                JSONObject jsonObject = new JSONObject(jinCaiInfo.getMatchInfoJCLQ());
                String rank = jsonObject.get("rank").toString();
                String rank_strs[] = rank.split("\\|");
                holder.mTvJCLQ[0].setText(rank_strs[0]);
                holder.mTvJCLQ[1].setText(rank_strs[1]);
                String history = jsonObject.get("history").toString();
                holder.mTvJCLQ[2].setText(history);
                String recent = jsonObject.get("recent").toString();
                String strs[] = recent.split("\\|");
                holder.mTvJCLQ[3].setText(strs[0]);
                holder.mTvJCLQ[4].setText(strs[1]);
                String euro = jsonObject.get("euro").toString();
                strs = euro.split("\\|");
                holder.mTvJCLQ[5].setText(strs[0]);
                holder.mTvJCLQ[6].setText(strs[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Details panel visibility follows the match's own expanded flag, so a rebound row shows
        // the state recorded on its match.
        if (lotteryType == 50 || lotteryType == 12) {
            if (jinCaiInfo.isExpend()) {
                holder.infoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout.setVisibility(View.GONE);
            }
        }

        if (lotteryType == 13) {
            if (jinCaiInfo.isExpend()) {
                holder.infoLayout_jclq.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout_jclq.setVisibility(View.GONE);
            }
        }

        holder.hostTv.setText(jinCaiInfo.getHostName());

        holder.guestTv.setText(jinCaiInfo.getGuestName());

        holder.timeTv.setText(jinCaiInfo.getShortTime());

        String name = jinCaiInfo.getGameName();
        holder.nameTv.setText(name);

        holder.marchNoTv.setText(Constants.get3bitNumber(jinCaiInfo
                .getLineId()));
        // Lottery 12 shows the line id plus one, while 13 and 50 show the line id itself, both
        // formatted by get3bitNumber.
        if (lotteryType != 13 && lotteryType != 50) {
            holder.marchNoTv.setText(Constants.get3bitNumber(jinCaiInfo
                    .getLineId() + 1));
        } else {
            holder.marchNoTv.setText(Constants.get3bitNumber(jinCaiInfo
                    .getLineId()));
        }


        doData(holder, jinCaiInfo, playWayType);

        // The row's match is stored on ll_goto_livescore; the click handler reads it from there,
        // and the detail listeners compare against it to spot a row reused for another match.
        holder.ll_goto_livescore.setTag(jinCaiInfo);
        holder.ll_goto_livescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinCaiInfo info = (JinCaiInfo) v.getTag();
                // Until fetched details carrying mid exist, a wait toast is shown instead of
                // opening the info screen.
                if (info.getBaseMatchInfo()==null || info.getBaseMatchInfo().mid == null) {
                    Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, BaFangFootballInfoActivity.class);
                intent.putExtra("default_select_tab", "分析");
                intent.putExtra("mid", info.getBaseMatchInfo().mid);

                String expect = info.getMatchKey();
                int lineNum = info.getLineId();
                String lotteryType = "";

                // Lottery 13 sends "1", 50 sends "2" and 12 sends "4"; for 12 the period number
                // replaces the match key as expect and xid becomes line id + 1, so line id 4 sends
                // xid "5". Any other lottery sends an empty lottid.
                switch (BetMatchAdapter.this.lotteryType) {
                    case 13:
                        lotteryType = "1";
                        break;
                    case 50:
                        lotteryType = "2";
                        break;
                    case 12:
                        lotteryType = "4";
                        expect = info.getPeriodNumber();
                        lineNum++;
                        break;
                }

                intent.putExtra("lottid", lotteryType);
                intent.putExtra("expect", expect);
                intent.putExtra("xid", lineNum+"");
                intent.putExtra("matchKey", info.getMatchKey());

                mContext.startActivity(intent);
            }
        });

        // The holder is copied to a final for the click handler, which also captures this match;
        // each bind installs a new handler, so a recycled row acts on its current match.
        final ChildViewHolder h = holder;
        h.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible football panel collapses and clears the flag; otherwise lotteries 50
                // and 12 expand it and request details only when none are cached yet.
                if (h.infoLayout.getVisibility() == View.VISIBLE) {
                    h.infoLayout.setVisibility(View.GONE);
                    jinCaiInfo.setExpend(false);
                }
                else if (lotteryType == 50 || lotteryType == 12) {
                    h.infoLayout.setVisibility(View.VISIBLE);
                    jinCaiInfo.setExpend(true);
                    // Cached details were already bound, so no request is made; this return also
                    // skips the basketball part below.
                    if (jinCaiInfo.getBaseMatchInfo()!=null) {
                        return;
                    }

                    String expect = null;
                    String xid = null;
                    int type = 5;
                    // Lottery 50 uses request type 6 and derives ids from the match key: the part
                    // before the first "-" is expect, and xid is that part without its first two
                    // characters followed by the second part, so "ab12-3" gives expect "ab12" and
                    // xid "123". A key without "-" sends the whole key as both.
                    if (lotteryType == 50) {
                        type = 6;
                        String keys[] = jinCaiInfo.getMatchKey().split("-");
                        expect = keys[0];
                        if (keys.length > 1) {
                            xid = keys[0].substring(2)+keys[1];
                        } else {
                            xid = keys[0];
                        }

                    } else if (lotteryType == 12) {
                        // Lottery 12 keeps request type 5 and sends the period number with line id
                        // + 1.
                        expect = jinCaiInfo.getPeriodNumber();
                        xid = (jinCaiInfo.getLineId()+1)+"";
                    }

                    // The listener holds this row's holder and match and updates the row only if
                    // it still shows that match when the reply arrives.
                    caiPiaoService.doGetBaseMatchInfo( new MyTransactionListener(h, jinCaiInfo), type, expect, xid);
                }

                // Rows whose layout has no basketball panel stop here.
                if (h.infoLayout_jclq == null) {
                    return;
                }
                // The basketball panel toggles the same way for lottery 13, requesting the JSON
                // details by match key only when none are cached.
                if (h.infoLayout_jclq.getVisibility() == View.VISIBLE) {
                    h.infoLayout_jclq.setVisibility(View.GONE);
                    jinCaiInfo.setExpend(false);
                } else if (lotteryType == 13) {
                    h.infoLayout_jclq.setVisibility(View.VISIBLE);
                    jinCaiInfo.setExpend(true);
                    if (!TextUtils.isEmpty(jinCaiInfo.getMatchInfoJCLQ())) {
                        return;
                    }

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("matchKey",jinCaiInfo.getMatchKey());
                    caiPiaoService.getUrlData(new TransactionListenerJCLQ(h, jinCaiInfo), 100, "/info/jclq/jclq.jsp?", params);
                }
            }
        });
        return convertView;
    }

    /**
     * Joins saved labels with semicolons, so ["1:0", "2:1"] gives "1:0;2:1"; returns null for a
     * null match or no saved labels, and callers then use a default caption.
     */
    private String getBifenString(JinCaiInfo jinCaiInfo) {
        if (jinCaiInfo != null) {
            Vector<String> saveMarchVec = jinCaiInfo.getSaveMatchVec();
            if (saveMarchVec != null && saveMarchVec.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < saveMarchVec.size(); i++) {
                    sb.append(saveMarchVec.get(i));
                    if (i != saveMarchVec.size() - 1) {
                        sb.append(";");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's OK and Cancel reach here. Cancel drops the staged picks; OK copies
        // them to the edited match first, then redraws rows and the count. Both end by resetting
        // the opening toggle from the match's saved picks, so after OK it reflects the new picks.
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.cancel) {
            clearCacheMatch();
            dismissChooseDialog();
            setTbStatusBifenAndBqc();
        } else if (id == com.telsaren.lottery.R.id.ok) {
            conformCacheMatch();
            dismissChooseDialog();
            this.notifyDataSetChanged();
            getMatchSize();
            setTbStatusBifenAndBqc();
        }
    }

    /** 取消dialog的展示 */
    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /** 是否超过了场次的选择 */
    private boolean isExceedMatch(JinCaiInfo info) {
        // Returns true, after a toast, when a pick on info would add a new match beyond the cap
        // for the current play. A match that already has picks is never blocked, because every cap
        // test also requires info's index vector to be empty.
        selMatchCount = 0;
        // First counts matches with at least one saved index; every match in contentMap must have
        // a non-null index vector.
        for (int j = 0; j < contentMap.size(); j++) {
            List<JinCaiInfo> infoList = contentMap.get(j);
            PalLog.d(TAG, "infoList："+infoList.size());
            for (int i = 0; i < infoList.size(); i++) {
                JinCaiInfo jinCaiInfo = infoList.get(i);
                if (jinCaiInfo.getCalMatchVec().size() > 0) {
                    selMatchCount++;
                }
            }
        }

        if (lotteryType == 50
                || lotteryType == 12) {
            // Play 57 counts matches by isHasSelected instead, and each counted match can lower
            // mMax through getSelectMax.
            if (playWayType == 57) {
                selMatchCount = 0;
                for (int j = 0; j < contentMap.size(); j++) {
                    List<JinCaiInfo> infoList = contentMap.get(j);
                    for (int i = 0; i < infoList.size(); i++) {
                        JinCaiInfo jinCaiInfo = infoList.get(i);
                        if (jinCaiInfo.isHasSelected()) {
                            selMatchCount++;
                            getSelectMax(jinCaiInfo);
                        }
                    }
                }
            }
            PalLog.e("AskMatchDialog", "selMatchCount ==========="+selMatchCount);
            // Caps for lotteries 50 and 12: 15 for play 13; 6 for 14, 15 and 16; 3 for 17; 8 for
            // 51 to 56; mMax for 57. With play 17 and three matches picked, the first pick on a
            // fourth match is refused.
            switch (playWayType) {
                case 13:
                    if (selMatchCount >= 15
                            && info.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过15场");
                        return true;
                    }
                    break;
                case 14:
                case 15:
                case 16:
                    if (selMatchCount >= 6
                            && info.getCalMatchVec().size() == 0) {
                        String playWayName = null;
                        if (playWayType == 14) {
                            playWayName = "上下单双";
                        } else if (playWayType == 15) {
                            playWayName = "总进球数";
                        } else if (playWayType == 16) {
                            playWayName = "半全场";
                        }
                        ToastManager.showShortToast(mContext, "选择"
                                + playWayName + "的比赛不能超过6场");
                        return true;
                    }
                    break;
                case 17:
                    if (selMatchCount >= 3
                            && info.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择猜比分的比赛不能超过3场");
                        return true;
                    }
                    break;
                case 51:
                case 52:
                case 53:
                    if (selMatchCount >= 8
                            && info.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过8场");
                        return true;
                    }
                    break;
                case 54:
                    if (selMatchCount >= 8
                            && info.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择进球数的比赛不能超过8场");
                        return true;
                    }
                    break;
                case 55:
                case 56:
                    if (selMatchCount >= 8
                            && info.getCalMatchVec().size() == 0) {
                        ToastManager.showShortToast(mContext, "选择比分或半全场的比赛不能超过8场");
                        return true;
                    }
                    break;
                // For play 57 the toast and refusal happen only when mMax is 8, 6 or 4; any other
                // value falls through to the general cap.
                case 57:
                    if (selMatchCount >= mMax
                            && info.getCalMatchVec().size() == 0) {
                        int isSelectCount = mMax;
                        if (isSelectCount == 8) {
                            ToastManager.showShortToast(mContext, "选择胜平负的比赛不能超过8场");
                            return true;
                        } else if (isSelectCount == 6) {
                            ToastManager.showShortToast(mContext, "选择进球数的比赛不能超过6场");
                            return true;
                        } else if (isSelectCount == 4) {
                            ToastManager.showShortToast(mContext, "选择比分或半全场的比赛不能超过4场");
                            return true;
                        }
                    }
                    break;
            }
        }
        // Every lottery, lottery 13 included, is also capped at 15 matches.
        if (selMatchCount >= 15
                && info.getCalMatchVec().size() == 0) {
                ToastManager.showShortToast(mContext,
                        R.string.select_match_notmore_than_fifteen);
                return true;
        }
        return false;
    }

    /**
     * Lowers mMax by what the match has checked: any checked option in sub-play 52 or 53 caps it
     * at 8, 54 at 6, and 55 or 56 at 4. It only lowers, so a match with picks in both 54 and 55
     * leaves mMax at most 4. The match must have entries for all five sub-plays.
     */
    private void getSelectMax(JinCaiInfo jinCaiInfo){
        PlayWayBetItemInfo playWayBetItemInfo_JQS0 = jinCaiInfo.getPlayBetItemInfoByPlayType(52);
        for(BetBtnInfo btnInfo : playWayBetItemInfo_JQS0.betBtnInfos){
            if(btnInfo.isChecked){
                mMax  = Math.min(mMax, 8);
            }
        }
        PlayWayBetItemInfo playWayBetItemInfoF0 = jinCaiInfo.getPlayBetItemInfoByPlayType(53);
        for(BetBtnInfo btnInfo : playWayBetItemInfoF0.betBtnInfos){
            if(btnInfo.isChecked){
                mMax  = Math.min(mMax, 8);
            }
        }

        PlayWayBetItemInfo playWayBetItemInfoZJQ = jinCaiInfo.getPlayBetItemInfoByPlayType(54);
        for(BetBtnInfo btnInfo : playWayBetItemInfoZJQ.betBtnInfos){
            if(btnInfo.isChecked){
                mMax  = Math.min(mMax, 6);
            }
        }

        PlayWayBetItemInfo playWayBetItemInfoBF = jinCaiInfo.getPlayBetItemInfoByPlayType(55);
        for(BetBtnInfo btnInfo : playWayBetItemInfoBF.betBtnInfos){
            if(btnInfo.isChecked){
                mMax  = Math.min(mMax, 4);
            }
        }

        PlayWayBetItemInfo playWayBetItemInfoBQC = jinCaiInfo.getPlayBetItemInfoByPlayType(56);
        for(BetBtnInfo btnInfo : playWayBetItemInfoBQC.betBtnInfos){
            if(btnInfo.isChecked){
                mMax  = Math.min(mMax, 4);
            }
        }
    }

    /**
     * Count from the latest isExceedMatch call; it is reset to 0 at the start of each call.
     */
    int selMatchCount = 0;
    /** 获取选择的场次 */
    @Override
    public int getMatchSize() {
        // A match counts when both its label and index vectors are non-empty, and both must be
        // non-null for every match. Lottery 12 shows a plain sentence with the count; the others
        // get the colored text from setMatchCountWithColor.
        int selectCount = 0;
        for (int j = 0; j < contentMap.size(); j++) {
            List<JinCaiInfo> infoList = contentMap.get(j);
            for (int i = 0; i < infoList.size(); i++) {
                JinCaiInfo jinCaiInfo = infoList.get(i);
                PalLog.e("dev", "info.setCalMatchVec = "+jinCaiInfo.getCalMatchVec().size());
                if (jinCaiInfo.getSaveMatchVec().size() > 0
                        && jinCaiInfo.getCalMatchVec().size() > 0) {
                    selectCount++;
                }
            }
        }

        if (lotteryType == 12) {
            totalPrizeTv.setText("已选择"+selectCount+"场,至少选择1场");
        } else {
            setMatchCountWithColor(mContext, selectCount, totalPrizeTv, R.string.match_size);
        }
        return selectCount;
    }

    /**
     * The play 57 count uses isHasSelected per match and always shows the colored text.
     */
    public int getMatchSizeHT() {
        int selectCount = 0;
        for (int j = 0; j < contentMap.size(); j++) {
            List<JinCaiInfo> infoList = contentMap.get(j);

            for (int i = 0; i < infoList.size(); i++) {
                JinCaiInfo jinCaiInfo = infoList.get(i);
                if (jinCaiInfo.isHasSelected()) {
                    selectCount++;
                }
            }
        }

        setMatchCountWithColor(mContext, selectCount, totalPrizeTv, R.string.match_size);

        return selectCount;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PalLog.e("onCheckedChanged", "onCheckedChanged");
        // Shared listener for every toggle except play 57's buttons; the id set at bind time
        // chooses the branch, and the tag holds the MarchInfo or JinCaiInfo to update.
        int id = buttonView.getId();
        switch (id) {
            case MARCH_ITEM:
                // A grid cell of the open dialog: the change goes only to the staging vectors and
                // the edited match's play name, and is committed on OK.
                MarchInfo marchInfo = (MarchInfo) buttonView.getTag();
                marchInfo.setChecked(isChecked);
                JinCaiInfo dialogInfo = (JinCaiInfo) dialog.getTag();
                if (isChecked) {
                    // Checking adds the cell once, guarded by its id. Unchecking removes by name
                    // and by boxed id, because Vector.remove with an int removes by position: with
                    // staged ids [12, 0], removing Integer 0 leaves [12], while remove(0) would
                    // leave [0].
                    if (!cacheCalMatchVec.contains(marchInfo.getMarchId())) {
                        cacheSaveMatchVec.add(marchInfo.getMarchName());
                        cacheCalMatchVec.add(marchInfo.getMarchId());
                        if (lotteryType == 13) {//竞彩篮球
                            dialogInfo.setPlayWayName("SFC");
                        } else {
                            dialogInfo.setPlayWayName("BF");
                        }
                    }
                } else {
                    cacheSaveMatchVec.remove(marchInfo.getMarchName());
                    cacheCalMatchVec.remove(Integer.valueOf(marchInfo.getMarchId()));
                }
                setToggleBtnShadow((ToggleButton) buttonView);
                break;
            case JCZQ_BIFEN:
                // The single dialog toggle opens the dialog on any change, checked or not, unless
                // the cap refuses the match; OK or Cancel then sets the toggle's final state.
                JinCaiInfo jinCaiInfo = (JinCaiInfo) buttonView.getTag();
                boolean isCannot = isExceedMatch(jinCaiInfo);

                if (!isCannot) {
                    tbStatusBfAndBqc = (ToggleButton) buttonView;
                    showChooseDialog(jinCaiInfo);
                } else {
                    // This call fires the listener again with false; isExceedMatch refuses the
                    // same match again, and setting false on an unchecked button changes nothing,
                    // so the loop ends.
                    buttonView.setChecked(false);
                }
                break;
            case JCZQ_SPF_S: //主胜
            case JCZQ_SPF_P: //平
            case JCZQ_SPF_F: //主负
                // Three-way picks: ids 1 to 3 minus 1 give indexes 0 to 2 into spfStr, so id 3
                // stores label spfStr[2] and index 2. Label and index are added together only when
                // the index is absent, keeping the two vectors in step.
                JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
                if (!isExceedMatch(info)) {
                    if (isChecked) {
                        if (!info.getCalMatchVec().contains(buttonView.getId() - 1)) {
                            info.getSaveMatchVec().add(spfStr[buttonView.getId() - 1]);
                            info.getCalMatchVec().add(buttonView.getId() - 1);
                            info.setPlayWayName("SPF");
                        }
                    } else {
                        // Unchecking removes the label by equality and the index by boxed value,
                        // not by position.
                        info.getSaveMatchVec().remove(spfStr[buttonView.getId() - 1]);
                        info.getCalMatchVec().remove(Integer.valueOf(buttonView.getId() - 1));
                    }
                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
                break;
            case JCZQ_ZJQ1:    //总进球
            case JCZQ_ZJQ2:
            case JCZQ_ZJQ3:
            case JCZQ_ZJQ4:
            case JCZQ_ZJQ5:
            case JCZQ_ZJQ6:
            case JCZQ_ZJQ7:
            case JCZQ_ZJQ8:
                // Goal totals: id minus JCZQ_ZJQ1 gives the index, so id 11 gives index 7 and
                // label "7+".
                info = (JinCaiInfo) buttonView.getTag();
                if (!isExceedMatch(info)) {
                    int checkId = buttonView.getId() - JCZQ_ZJQ1;
                    if (isChecked) {

                        if (!info.getCalMatchVec().contains(checkId)) {
                            info.getSaveMatchVec().add(zjqStr[checkId]);
                            info.getCalMatchVec().add(checkId);
                            info.setPlayWayName("JQS");
                        }
                    } else {
                        info.getSaveMatchVec().remove(zjqStr[checkId]);
                        info.getCalMatchVec().remove(Integer.valueOf(checkId));
                    }
                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
                setToggleBtnShadow((ToggleButton) buttonView);
                break;
            case JCLQ_SF_S:    //竞彩篮球 主负/主胜
            case JCLQ_SF_F:
                // Basketball two-button picks always store sfStr labels, whichever labels the
                // buttons show; the play name is set only under play 18, from tempPlayWayType.
                info = (JinCaiInfo) buttonView.getTag();
                if (!isExceedMatch(info)) {
                    if (isChecked) {
                        PalLog.d(TAG, "check:" + (buttonView.getId() - JCLQ_SF_S));
                        if (!info.getCalMatchVec().contains(buttonView.getId() - JCLQ_SF_S)) {
                            info.getSaveMatchVec().add(sfStr[buttonView.getId() - JCLQ_SF_S]);
                            info.getCalMatchVec().add(buttonView.getId() - JCLQ_SF_S);
                            if (playWayType == 18) {
                                switch (tempPlayWayType) {
                                    case 14:
                                        info.setPlayWayName("SF");
                                        break;
                                    case 15:
                                        info.setPlayWayName("RFSF");
                                        break;
                                    case 16:
                                        info.setPlayWayName("SFC");
                                        break;
                                    case 17:
                                        info.setPlayWayName("DXF");
                                        break;
                                }
                            }
                        }
                    } else {
                        info.getSaveMatchVec().remove(sfStr[buttonView.getId() - JCLQ_SF_S]);
                        info.getCalMatchVec().remove(Integer.valueOf(buttonView.getId() - JCLQ_SF_S));
                    }
                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
                break;
            case JCZQ_BQC1:    //半全场
            case JCZQ_BQC2:
            case JCZQ_BQC3:
            case JCZQ_BQC4:
            case JCZQ_BQC5:
            case JCZQ_BQC6:
            case JCZQ_BQC7:
            case JCZQ_BQC8:
            case JCZQ_BQC9:
                // Nine-way picks: id minus JCZQ_BQC1 indexes bqcStr, and the play name becomes
                // "BQQ".
                info = (JinCaiInfo) buttonView.getTag();
                if (!isExceedMatch(info)) {
                    if (isChecked) {
                        PalLog.d(TAG, "check:" + (buttonView.getId() - JCZQ_BQC1));
                        if (!info.getCalMatchVec().contains(buttonView.getId() - JCZQ_BQC1)) {
                            info.getSaveMatchVec().add(bqcStr[buttonView.getId() - JCZQ_BQC1]);
                            info.getCalMatchVec().add(buttonView.getId() - JCZQ_BQC1);
                            info.setPlayWayName("BQQ");
                        }
                    } else {
                        info.getSaveMatchVec().remove(bqcStr[buttonView.getId() - JCZQ_BQC1]);
                        info.getCalMatchVec().remove(Integer.valueOf(buttonView.getId() - JCZQ_BQC1));
                    }
                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
                break;
            case JCZQ_SXDS_SD: //上单双
            case JCZQ_SXDS_SS:
            case JCZQ_SXDS_XD:
            case JCZQ_SXDS_XS:
                // Four-way picks: id minus JCZQ_SXDS_SD indexes sxdsStr, so id 25 gives index 2
                // and label sxdsStr[2].
                info = (JinCaiInfo) buttonView.getTag();
                if (!isExceedMatch(info)) {
                    if (isChecked) {
                        PalLog.d(TAG, "check:" + (buttonView.getId() - JCZQ_SXDS_SD));
                        if (!info.getCalMatchVec().contains(buttonView.getId() - JCZQ_SXDS_SD)) {
                            info.getSaveMatchVec().add(sxdsStr[buttonView.getId() - JCZQ_SXDS_SD]);
                            info.getCalMatchVec().add(buttonView.getId() - JCZQ_SXDS_SD);
                            info.setPlayWayName("SXDS");
                        }
                    } else {
                        info.getSaveMatchVec().remove(sxdsStr[buttonView.getId() - JCZQ_SXDS_SD]);
                        info.getCalMatchVec().remove(Integer.valueOf(buttonView.getId() - JCZQ_SXDS_SD));
                    }
                    getMatchSize();
                } else {
                    buttonView.setChecked(false);
                }
                break;
        }
    }

    /**
     * Listener for play 57's buttons, keeping the sub-play entries and the expand box in step with
     * the match's picks.
     */
    class MyOncheckChangedListener implements CompoundButton.OnCheckedChangeListener {
        private CheckBox tvWanFa;

        public MyOncheckChangedListener(CheckBox tvWanFa) {
            this.tvWanFa = tvWanFa;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the goal-total ids are handled, and only under lottery 50 play 57; other ids
            // and plays are ignored.
            int id = buttonView.getId();
            switch (id) {
                case JCZQ_ZJQ1:
                case JCZQ_ZJQ2:
                case JCZQ_ZJQ3:
                case JCZQ_ZJQ4:
                case JCZQ_ZJQ5:
                case JCZQ_ZJQ6:
                case JCZQ_ZJQ7:
                case JCZQ_ZJQ8:
                    final JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
                    /** 竞彩足球 混投2*/
                    if (lotteryType == 50 && playWayType == 57) {
                        // Besides the label and index vectors, each pick is mirrored into the
                        // match's sub-play entries: indexes 0 to 2 set button checkId of sub-play
                        // 52, and 3 to 5 set button checkId - 3 of sub-play 53, so index 4 marks
                        // button 1 of 53.
                        if (!isExceedMatch(info)) {
                            int checkId = buttonView.getId() - JCZQ_ZJQ1;
                            PlayWayBetItemInfo hunTou_0 = info.getPlayBetItemInfoByPlayType(52);
                            PlayWayBetItemInfo hunTou_1 = info.getPlayBetItemInfoByPlayType(53);
                            if (isChecked) {
                                if (!info.getCalMatchVec().contains(checkId)) {
                                    info.getSaveMatchVec().add(zjqStr[checkId]);
                                    info.getCalMatchVec().add(checkId);
                                    info.setPlayWayName("JQS");

                                    if(checkId < 3){
                                        hunTou_0.betBtnInfos.get(checkId).isChecked = true;
                                    }else{
                                        hunTou_1.betBtnInfos.get(checkId - 3).isChecked = true;
                                    }
                                }
                            } else {
                                info.getSaveMatchVec().remove(zjqStr[checkId]);
                                info.getCalMatchVec().remove(Integer.valueOf(checkId));
                                if(checkId < 3){
                                    hunTou_0.betBtnInfos.get(checkId).isChecked = false;
                                }else{
                                    hunTou_1.betBtnInfos.get(checkId - 3).isChecked = false;
                                }
                            }
                            getMatchSizeHT();
                        }else{
                            // When the cap refuses the pick, the whole list is redrawn so the
                            // button shows the match's stored state again instead of being
                            // unchecked directly.
                            notifyDataSetChanged();
                        }
                        setToggleBtnShadow((ToggleButton) buttonView);

                        // The expand box text is refreshed after every change, whether the pick
                        // was allowed or refused.
                        if (info.getWanfaSelected()>0) {
                            tvWanFa.setChecked(true);
                            tvWanFa.setText("已选\n"+info.getWanfaSelected()+"项");
                        } else {
                            tvWanFa.setChecked(false);
                            tvWanFa.setText("展开\n全部");
                        }
                        break;
                    }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; all interaction goes through their toggles and
        // the header tap.
        return false;
    }
}
