/*
 * Shows the matches for one lottery type in an expandable list grouped by key, lets the user
 * filter them or switch play way, and saves the picked selections before moving on. onCreate runs
 * initData before initView and initDailog, because both read the lottery type, play-way arrays and
 * name it sets, and then requests data. jcHandler parses each reply into contentMap, groupMap and
 * matchMap, rebuilds the filter grid, and hands a shallow copy, selConentMap, to the list adapter.
 * In the filter dialog, OK commits the choices and syncMapKey refills selConentMap, while Cancel
 * restores the earlier flags. The buy button stores every item that has selections through
 * CaipiaoDao and then opens the confirmation screen or returns RESULT_OK.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetMatchAdapter2;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.soldaro.pay.view.widget.slidingmenu.COSlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * The activity is its own click listener for the title, filter, buy, clear and dialog OK/Cancel
 * buttons. It also handles the check changes of the filter grid toggles, the play-way popup
 * callback, and list scrolling for the floating group header.
 */
public class DcsfBetActivity2X1 extends
        BettingBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {

    private static final String TAG = "DcsfBetActivity22222";

    /**
     * Title text view; it shows the lottery name and, when there is more than one play way, opens
     * the play-way popup.
     */
    private TextView mTitleTv;
    private ImageView mTriangleTv;
    private Button buyBtn;

    private ExpandableListView mListView;
    private BetMatchAdapter2 betAdapter;
    private TextView totalPriceTv;
    private ImageView clearBtn;

    /**
     * Lottery name looked up from the lottery type in initData; it is also written with each
     * stored bet.
     */
    private String lotteryName;	// 彩种名称
    private BetItem mBetItem;
    private Context mContext;
    private COSlidingMenu coSlidingMenu;

    private PopupWindow mPop;
    private PlayWayView mPlayWayView;
    /**
     * Play-way names and ids from BetItem for the lottery type, index-aligned with each other;
     * playWayIndex is the position of playWayType in playWayIds.
     */
    private String[] playWayNames;
    private int[] playWayIds;
    private int playWayIndex;
    private int playSplitIndex;

    /**
     * Period id returned by the parser with each reply and passed on to the confirmation screen.
     */
    private int periodId;	// 期ID
    private int matchSelectedCount;
    /**
     * Group and child the list selects after the first reply, taken from the intent and defaulting
     * to 0.
     */
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * When true, buying returns RESULT_OK to the caller instead of starting the confirmation
     * screen; a play-way change sets it back to false.
     */
    private boolean isFinish = false;
    /**
     * Starts true and is cleared by the buy handler as soon as any item has a selection; while
     * still true after the scan, the buy is stopped with a prompt.
     */
    private boolean emptySelect = true;

    /**
     * All parsed items per group key, unfiltered; the buy and clear handlers read only this map
     * and look up keys 0 to size-1.
     */
    private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
    /**
     * Filtered items per group key shown by the list adapter; syncMapKey clears and refills this
     * same map object instead of replacing it.
     */
    private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();
    /**
     * Group key to group label, passed to the adapter and used by the floating header text.
     */
    private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();

    /**
     * One adapter over gridList, shared by all three grid views, so every grid shows the same list
     * of MarchInfo toggles.
     */
    private BaseAdapter gridAdapter;
    private List<MarchInfo> gridList = new ArrayList<MarchInfo>();

    private GridView[] march_gridview = new GridView[3];
    /**
     * preCheckVec holds the checked flag of each gridList entry, index by index, as it was when
     * the dialog opened, for Cancel to restore; curCheckVec holds the names that syncMapKey keeps.
     */
    private Vector<Boolean> preCheckVec = new Vector<Boolean>();
    private Vector<String> curCheckVec = new Vector<String>();
    private Button btn_grid_ok;
    private Button btn_grid_cancle;
    /**
     * Name-to-id map filled by the parser; each key becomes one MarchInfo in gridList.
     */
    private Map<String, Integer> matchMap = new HashMap<String, Integer>();

    private boolean isCanBet = false;

    private Dialog alertDialog;
    private View dialog;
    private RadioGroup mRadioGroup;
    private LinearLayout ranLayout;
    private RadioButton[] rbShaixuanSp = new RadioButton[4];
    private CompoundButton.OnCheckedChangeListener listenerShaixuanSp;

    /**
     * Radio ids for the dialog: the Temp pair follows the user's taps while the dialog is open,
     * and the Current pair is copied from it only on OK; shaixuanSp filters by
     * shaixuanCurrentPeilv.
     */
    private int shaixuanTempRangqiu;
    private int shaixuanTempPeilv;
    private int shaixuanCurrentRangqiu;
    private int shaixuanCurrentPeilv;

    private String from = "";

    /**
     * Handicap filter used by syncMapKey: ALL keeps every item, TRUE keeps only items whose
     * handicap value is nonzero, FALSE keeps only those whose handicap is zero.
     */
    enum RangQiu {
        RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE
    }

    private DcsfBetActivity2X1.RangQiu mRangqiu = DcsfBetActivity2X1.RangQiu.RANGQIU_ALL;
    private LinearLayout llZhishuqujianxuanze;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The layout is expected to contain the sliding menu; the match list page and the
            // right menu are inflated separately and attached to it below.
            setContentView(R.layout.activity_jczqx1_bet_activity);

        coSlidingMenu = (COSlidingMenu) this.findViewById(com.telsaren.lottery.R.id.slidingMenu);
        ViewGroup menu = (ViewGroup) this.getLayoutInflater().inflate(
                R.layout.slidingmenu_right_v, null);

        ViewGroup page = (ViewGroup) this.getLayoutInflater().inflate(
                R.layout.bet_match_activity, null);
        coSlidingMenu.setCenterView(page);
        getResources().getDimension(R.dimen.rightViewWidth);
        coSlidingMenu.setRightView(menu, 0);

        COFixListViewBugLinearLayout view = (COFixListViewBugLinearLayout) page.findViewById(com.telsaren.lottery.R.id.cofixlist);
        coSlidingMenu.setCofixlist(view);
        mContext = this;

        // initData must come before initView and initDailog, since they read lotteryType,
        // playWayType, lotteryName and the play-way arrays that it sets.
        initData();
        initView();
        initDailog();


        // The progress dialog stays up until jcHandler's handleMessage or handleError dismisses
        // it.
        showProgressDialog();

        PalLog.d(TAG, "playWayType:" + playWayType);
        // Starts the first data request; its reply arrives in jcHandler, which fills the maps and
        // builds the list adapter.
        getService().doCJJC(jcHandler);

    }

    /**
     * Shows or hides the handicap section of the filter dialog for the current type and play way.
     * For type 13, the handicap section and the ll_zhishuqujianxuanze section are both hidden. For
     * types 12 and 50, the handicap section is shown only when playWayType is 13. Other types
     * leave both sections as they are.
     */
    private void setRanLayout() {
        switch (lotteryType) {
            case 13:
                ranLayout.setVisibility(View.GONE);
                llZhishuqujianxuanze.setVisibility(View.GONE);
                break;
            case 12:
            case 50:
                if (playWayType == 13) {
                    ranLayout.setVisibility(View.VISIBLE);
                }else {
                    ranLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        setTitleLeftButtonVisibility(true);
        setSecondRightImageBtn(R.drawable.icon_filter, R.drawable.bet_title_right_btn, null);
        getSecRightImageBtn().setOnClickListener(this);

        // A missing lottery_type gives -1, which is then passed to the BetItem lookups below.
        lotteryType = getIntent().getIntExtra("lottery_type", -1);
        playWayType = getIntent().getIntExtra("playway_type", -1);
        matchSelectedCount = getIntent().getIntExtra("matchSelectedCount", 0);

        groupPosition = getIntent().getIntExtra("GROUP_POSITION", 0);
        childPosition = getIntent().getIntExtra("CHILD_POSITION", 0);
        isFinish = getIntent().getBooleanExtra("FINISH", false);

        lotteryName = BetItem.getLotteryNameByType(lotteryType);// 彩种名称
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
        // 默认选中第一个
        playWayType = playWayIds[0];
        mBetItem = new BetItem(this, lotteryType, playWayType);
        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

        // May be null; the reply handler checks it with TextUtils.isEmpty before comparing.
        from = getIntent().getStringExtra("from");

    }

    public TabHost mTabHost = null;

    /**
     * Builds the three filter tabs, whose actions are applied by onTabChanged. Each indicator's
     * view id is set to its tab index so that one click handler can use getId as the index. For
     * type 13 the third tab clears every toggle; for other types it keeps only the preset league
     * names.
     */
    private void initTabWidge() {
        final LayoutInflater inflater = LayoutInflater.from(this);

        View informationView = inflater.inflate(R.layout.layout_nav_iteminfo,
                null);
        informationView.setId(0);// 设置id
        buddySpec = mTabHost
                .newTabSpec(mSubTabTagArray[0])
                .setIndicator(informationView)
                .setContent(com.telsaren.lottery.R.id.informationlist1);

        mTabHost.addTab(buddySpec);

        View informationView2 = inflater.inflate(R.layout.layout_nav_iteminfo,
                null);
        informationView2.setId(1);// 设置id
        sessionListSpec = mTabHost
                .newTabSpec(mSubTabTagArray[1])
                .setIndicator(informationView2)
                .setContent(com.telsaren.lottery.R.id.informationlist2);
        mTabHost.addTab(sessionListSpec);

        View informationView3 = inflater.inflate(R.layout.layout_nav_iteminfo,
                null);
        informationView3.setId(2);// 设置id
        addrListSpec = mTabHost
                .newTabSpec(mSubTabTagArray[2])
                .setIndicator(informationView3)
                .setContent(com.telsaren.lottery.R.id.informationlist3);
        mTabHost.addTab(addrListSpec);

        if (lotteryType == 13) {
            informationView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            informationView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            informationView3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

            tvNameShaixuan[0] = (TextView) informationView
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) informationView2
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) informationView3
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            String[] name_shiaixuan = new String[]{"全选", "反选", "全清"};
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(name_shiaixuan[i]);
            }
        } else {
            informationView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            informationView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
            informationView3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

            tvNameShaixuan[0] = (TextView) informationView
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[1] = (TextView) informationView2
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            tvNameShaixuan[2] = (TextView) informationView3
                    .findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
            String[] names_shiaixuan = new String[]{"全选", "反选", "仅五大联赛"};
            for (int i = 0; i < tvNameShaixuan.length; i++) {
                tvNameShaixuan[i].setText(names_shiaixuan[i]);
            }
        }


        // Each tab indicator gets this listener, which sets the current tab itself and then
        // applies the tab's action, so tapping the tab that is already selected applies it again.
        View.OnClickListener tabItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = v.getId();
                mTabHost.setCurrentTab(index);
                onTabChanged(index);
            }
        };

        mTabHost.getTabWidget().getChildAt(0).setOnClickListener(tabItemListener);
        mTabHost.getTabWidget().getChildAt(1).setOnClickListener(tabItemListener);
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(tabItemListener);
    }

    private TabHost.TabSpec buddySpec = null;
    private TabHost.TabSpec sessionListSpec = null;
    private TabHost.TabSpec addrListSpec = null;
    private String[] mSubTabTagArray = {"0", "1", "2"};
    private TextView tvNameShaixuan[] = new TextView[3];

    private ImageView ball;
    /**
     * Puts the committed and temporary filter ids back to the first handicap radio and the first
     * odds range, and selects tab 0. The radio buttons themselves are only updated by
     * setShaixuanStatus when the dialog next opens.
     */
    private void resetStatusShaixuan() {
        shaixuanTempRangqiu = com.telsaren.lottery.R.id.radiobtn1;
        shaixuanCurrentRangqiu = com.telsaren.lottery.R.id.radiobtn1;
        shaixuanTempPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;
        shaixuanCurrentPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;
        mTabHost.setCurrentTab(0);
    }

    /**
     * Makes the dialog's radios match the committed filter before it is shown. mRadioGroup.check
     * also runs the group's listener, which resets shaixuanTempRangqiu and mRangqiu to the
     * committed choice. The odds buttons have their listener removed while being set, so
     * listenerShaixuanSp does not run during the reset.
     */
    private void setShaixuanStatus() {
        mRadioGroup.check(shaixuanCurrentRangqiu);
        shaixuanTempPeilv = shaixuanCurrentPeilv;
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(null);
            rbShaixuanSp[i].setChecked(rbShaixuanSp[i].getId() == shaixuanCurrentPeilv ? true : false);
        }
        for (int i = 0; i < rbShaixuanSp.length; i++) {
            rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
        }
    }

    private LinearLayout ll_no_match_alert;

    /**
     * Inflates the filter dialog view once and wires its handicap radios, odds-range buttons,
     * tabs, three league grids and OK/Cancel buttons. The AlertDialog that later shows this view
     * is also created here. setRanLayout must run after ranLayout and llZhishuqujianxuanze are
     * found. resetStatusShaixuan must run after mTabHost exists, because it selects tab 0.
     */
    private void initDailog() {
        dialog = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout,
                null);
        ranLayout = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.ran_qiu_layout);
        mRadioGroup = (RadioGroup) dialog.findViewById(com.telsaren.lottery.R.id.radiogroup);
        mRadioGroup.check(com.telsaren.lottery.R.id.radiobtn1);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // mRangqiu changes as soon as a radio is checked, while shaixuanCurrentRangqiu
                // only changes on OK; syncMapKey reads mRangqiu.
                shaixuanTempRangqiu = checkedId;
                switch (checkedId) {
                    case com.telsaren.lottery.R.id.radiobtn1:
                        mRangqiu = DcsfBetActivity2X1.RangQiu.RANGQIU_ALL;
                        break;
                    case com.telsaren.lottery.R.id.radiobtn2:
                        mRangqiu = DcsfBetActivity2X1.RangQiu.RANGQIU_TRUE;
                        break;
                    case com.telsaren.lottery.R.id.radiobtn3:
                        mRangqiu = DcsfBetActivity2X1.RangQiu.RANGQIU_FALSE;
                        break;
                }
            }
        });
        llZhishuqujianxuanze = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.ll_zhishuqujianxuanze);
        rbShaixuanSp[0] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_0);
        rbShaixuanSp[1] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_1);
        rbShaixuanSp[2] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_2);
        rbShaixuanSp[3] = (RadioButton) dialog.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_3);

        // Keeps exactly one odds-range button checked by hand. On a check it unchecks all four
        // with listeners removed, so those unchecks do not call back in. It then re-checks the
        // tapped one, reattaches the listener, and records its id as the temporary choice. Uncheck
        // events are ignored.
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

        march_gridview[0] = (GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_w);
        march_gridview[1] = (GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_d);
        march_gridview[2] = (GridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_l);
        // The adapter wraps gridList itself, so later clear-and-refill calls on gridList show up
        // after notifyDataSetChanged without a new adapter.
        if (gridAdapter == null) {
            gridAdapter = new MyAdapter(this, gridList);
            march_gridview[0].setAdapter(gridAdapter);
            march_gridview[1].setAdapter(gridAdapter);
            march_gridview[2].setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }

        btn_grid_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
        btn_grid_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
        btn_grid_ok.setOnClickListener(this);
        btn_grid_cancle.setOnClickListener(this);

        createChooseDialog();
        setRanLayout();
        resetStatusShaixuan();
    }

    /**
     * Grid adapter that renders each MarchInfo as a toggle button labelled with its name and
     * reflecting its checked flag.
     */
    private class MyAdapter extends BaseAdapter {
        private List<MarchInfo> mList;

        private Context mContext;

        public MyAdapter(Context context, List<MarchInfo> list) {
            this.mList = list;

            this.mContext = context;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view's Holder when there is one. The toggle's tag is the row's
         * MarchInfo, which the activity's onCheckedChanged reads back to store the new state.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.grid_item, null);
                holder.togBtn = (ToggleButton) convertView
                        .findViewById(com.telsaren.lottery.R.id.march_view);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MarchInfo item = mList.get(position);
            holder.togBtn.setText(item.getMarchName());
            holder.togBtn.setTextOff(item.getMarchName());
            holder.togBtn.setTextOn(item.getMarchName());

            holder.togBtn.setTag(item);
            // The listener is removed before setChecked, so binding a recycled toggle does not
            // write its old state into the MarchInfo now shown there.
            holder.togBtn.setOnCheckedChangeListener(null);
            holder.togBtn.setChecked(item.isChecked());
            holder.togBtn.setOnCheckedChangeListener(DcsfBetActivity2X1.this);

            return convertView;
        }
    }

    class Holder {
        ToggleButton togBtn;
    }

    /**
     * Finds the list, price label, buy and clear buttons, and fills the title. A play-way popup is
     * built only when the type has more than one play way, so mPop and mPlayWayView stay null
     * otherwise.
     */
    private void initView() {
        mTitleTv = getCenterTextView();
        mTriangleTv = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);
        mListView = (ExpandableListView) findViewById(com.telsaren.lottery.R.id.award_match_list);
        totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
        buyBtn = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
        clearBtn = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);

        buyBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);

        mTitleTv.setText(lotteryName);
        // Type 39 formats the selected-match count with match_size; every other type uses
        // dcsf_match_size.
        if (lotteryType == 39) {
            totalPriceTv.setText(String.format(getString(R.string.match_size), matchSelectedCount));
        } else {
            totalPriceTv.setText(String.format(getString(R.string.dcsf_match_size), matchSelectedCount));
        }
        if (playWayNames.length == 1) {
            mTriangleTv.setVisibility(View.GONE);
            // setOnClickListener above makes the title clickable, so this must come after it to
            // leave a single-play-way title unclickable, with no popup to open.
            mTitleTv.setClickable(false);
        } else {
            mTriangleTv.setVisibility(View.VISIBLE);
            mTitleTv.setClickable(true);

            View contentView = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
            mPlayWayView = (PlayWayView) contentView.findViewById(com.telsaren.lottery.R.id.playway_view);
            mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
            mPlayWayView.setSelect(playWayIndex);
            mPlayWayView.setOnPlayWayChangeListener(this);
            mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setTopTipsView();
        initExpandableListViewClick();
    }

    /**
     * Receives the replies to the data requests started in onCreate and playWayChange. Both paths
     * dismiss the progress dialog; errors are shown as a toast.
     */
    private TransactionHandler jcHandler = new TransactionHandler() {

        @Override
        public void handleError(int what, int param, int errCode, Object err) {
            dismissProgressDialog();

            PalLog.d(TAG, "onTransactionError");

            Toast.makeText(DcsfBetActivity2X1.this, err.toString(),
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void handleMessage(int what, int param, int status, Object obj) {
            PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|"
                    + playWayType);
            PalLog.d("LHF", TAG + "：" + obj.toString());
            dismissProgressDialog();

            try {
                // Cleared before parsing so that names from an earlier reply or play way do not
                // stay in the filter grid; contentMap and groupMap are passed to the parser
                // without being cleared here.
                matchMap.clear();

                periodId = JinCaiInfo.getCJJCInfoList(DcsfBetActivity2X1.this, (String) obj, contentMap, groupMap, matchMap,
                        lotteryType, playWayType);

                copyMapKeytoList();

                // HashMap.clone is shallow, so at first the adapter's lists are the same list
                // objects as in contentMap; syncMapKey later swaps in filtered copies.
                selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();

                betAdapter = new BetMatchAdapter2(DcsfBetActivity2X1.this, mListView,
                        selConentMap, groupMap, lotteryType, playWayType, totalPriceTv);
                mListView.setAdapter(betAdapter);
                mListView.setSelectedChild(groupPosition, childPosition, false);
                // Expands groups 0 to size-1, which assumes the parser numbers group keys from 0
                // without gaps.
                for (int i = 0; i < groupMap.size(); i++) {
                    mListView.expandGroup(i);
                }

                setRanLayout();
                // Zero groups after parsing brings up the no-match dialog; the empty adapter has
                // still been set.
                if (selConentMap.size() == 0) {
                    DialogUtil.createDialog(DcsfBetActivity2X1.this, getString(R.string.warm_warning), getString(R.string.no_match_alert), getString(R.string.know));
                }

                // When the caller put GCHallActivity in the from extra, selections already on the
                // parsed items are cleared right after loading.
                if (!TextUtils.isEmpty(from) && from.equals("GCHallActivity")) {
                    clearMatchData();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(DcsfBetActivity2X1.this, e.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Rebuilds the filter grid from matchMap's keys with every entry checked, and fills
     * curCheckVec with every name, so a new reply starts with nothing filtered out. gridList is
     * refilled in place because gridAdapter holds this same list. The order follows HashMap
     * iteration.
     */
    private void copyMapKeytoList() {

        gridList.clear();

        Iterator<String> it = matchMap.keySet().iterator();

        curCheckVec.clear();
        while (it.hasNext()) {
            MarchInfo info = new MarchInfo();
            String key = it.next();
            info.setChecked(true);
            info.setMarchName(key);
            info.setMarchId(matchMap.get(key));
            gridList.add(info);

            curCheckVec.add(key);
        }

    }

    /**
     * Refills selConentMap from contentMap using the committed filters. For each group it copies
     * the list and walks it from the end, so removing index i never shifts an element that is
     * still to be checked. Items of type 50 with play way 53, or of type 12, must pass the league
     * check and the mRangqiu handicap check; all other items face only the league check. Survivors
     * then go through shaixuanSp. For example, a group of [A,B,C] whose B is in an unchecked
     * league comes out as [A,C].
     */
    private void syncMapKey() {

        selConentMap.clear();
        HashMap<Integer, List<JinCaiInfo>> temContentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap
                .clone();

        Iterator<Integer> it = temContentMap.keySet().iterator();
        PalLog.d(TAG, "syncMapKey has next:" + it.hasNext());
        while (it.hasNext()) {
            int key = it.next();
            List<JinCaiInfo> list = temContentMap.get(key);
            // The copy holds the same JinCaiInfo objects as contentMap, so selections made in the
            // list still reach the objects the buy handler reads.
            ArrayList<JinCaiInfo> tempList = new ArrayList<JinCaiInfo>(list);

            PalLog.d(TAG, " list size:" + list.size());
            for (int i = tempList.size() - 1; i >= 0; i--) {
                JinCaiInfo info = tempList.get(i);
                PalLog.d(TAG, "game name:" + info.getGameName() + " Handicap:" +
                        info.getHandicap());

                if ((lotteryType == 50 && mBetItem.getPlayWayType() == 53) || lotteryType == 12) {
                    if (!(curCheckVec.contains(info.getGameName()))
                            || (mRangqiu == RangQiu.RANGQIU_TRUE && info
                            .getHandicapDoubleValue() == 0d)
                            || (mRangqiu == RangQiu.RANGQIU_FALSE && info
                            .getHandicapDoubleValue() != 0d)) {
                        tempList.remove(i);
                    } else {
                        shaixuanSp(tempList, i, info.getSpVec());
                    }
                } else {
                    if (!(curCheckVec.contains(info.getGameName()))) {
                        tempList.remove(i);
                    } else {
                        shaixuanSp(tempList, i, info.getSpVec());
                    }
                }
            }

            selConentMap.put(key, tempList);
            PalLog.d(TAG, "key:" + key + " list size:" + list.size());
        }

        temContentMap.clear();

        if (betAdapter != null) {
            betAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops element i of tempList if the smallest value from Constants.getMinSp is outside the
     * committed odds range. sp_0 keeps everything, sp_1 keeps values below 1.5, sp_2 keeps values
     * strictly between 1.5 and 2.0, and sp_3 keeps values above 2.0. A value of exactly 1.5 or 2.0
     * is removed under every range except sp_0. The caller must pass the index it is currently
     * visiting, since removal is by position.
     */
    private void shaixuanSp(ArrayList<JinCaiInfo> tempList, int i, Vector<String> spVec) {
        double value = 0.0;
        switch (shaixuanCurrentPeilv) {
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_0:

                break;
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_1:
                value = Constants.getMinSp(spVec);
                if (value >= 1.5) {
                    tempList.remove(i);
                }
                break;
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_2:
                value = Constants.getMinSp(spVec);
                if (value <= 1.5 || value >= 2.0) {
                    tempList.remove(i);
                }
                break;
            case com.telsaren.lottery.R.id.rb_shaixuan_sp_3:
                value = Constants.getMinSp(spVec);
                if (value <= 2.0) {
                    tempList.remove(i);
                }
                break;
        }
    }

    private void createChooseDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the filter dialog only if it is not already open, first syncing the radios to the
     * committed choices. The shared dialog view and the full-width layout are set on the window
     * after show(), once the dialog window has been created. Each opening returns to tab 0 and
     * redraws the grids.
     */
    private void showChooseDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            setShaixuanStatus();
            alertDialog.show();
            alertDialog.getWindow().setContentView(dialog);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mTabHost != null) {
                mTabHost.setCurrentTab(0);
            }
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        switch (id) {
            // Snapshots each toggle's state into preCheckVec so Cancel can restore it. Names are
            // also appended to curCheckVec, which may then hold repeats; OK rebuilds curCheckVec
            // from the toggles anyway.
            case com.telsaren.lottery.R.id.right_sec_imgbtn:
                preCheckVec.clear();
                for (int i = 0; i < gridList.size(); i++) {
                    MarchInfo info = gridList.get(i);
                    preCheckVec.add(info.isChecked());
                    curCheckVec.add(info.getMarchName());
                }

                showChooseDialog();
                break;
            case com.telsaren.lottery.R.id.center_textview:
                // Only reachable when there is more than one play way, because otherwise the title
                // is unclickable and mPop is null.
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    if (gridAdapter != null) {
                        mPlayWayView.setSelect(BetItem.getLocationByPlayType(playWayType, playWayIds));
                        gridAdapter.notifyDataSetChanged();
                    }
                    mPop.showAsDropDown(v);
                }
                break;
            case com.telsaren.lottery.R.id.buy_it:
                PalLog.d(TAG, "buy_it");
                // Type 39 needs at least two selected matches from the adapter and every other
                // type at least three; with no adapter yet, the buy is refused.
                if (lotteryType == 39) {
                    if (betAdapter == null || betAdapter.getMatchSize() < 2) {
                        Toast.makeText(this, "请至少选择2场比赛进行投注",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (betAdapter == null || betAdapter.getMatchSize() < 3) {
                    Toast.makeText(this, "请至少选择3场比赛进行投注",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Deletes all previously stored matches before writing the current ones, and does
                // this before the empty-selection check below, so an empty selection also leaves
                // the store empty.
                CaipiaoDao.getInstance().deleteAllBettingMatch(this);

                PalLog.d(TAG, "contentMap：" + contentMap.size());
                for (int i = 0; i < contentMap.size(); i++) {
                    List<JinCaiInfo> infoList = contentMap.get(i);
                    PalLog.d(TAG, "infoList：" + infoList.size());
                    for (int j = 0; j < infoList.size(); j++) {

                        JinCaiInfo info = infoList.get(j);
                        Vector<String> matchVec = info.getSaveMatchVec();
                        Vector<Integer> calMatchVec = info
                                .getCalMatchVec();

                        StringBuffer sb = new StringBuffer();
                        StringBuffer sb2 = new StringBuffer();

                        // Joins the item's saved and calculated selections with "|", for example
                        // two selections a and b give "a|b". The loop runs over calMatchVec's
                        // size, while the separator test uses matchVec's size, so both vectors are
                        // expected to be the same length.
                        for (int k = 0; k < calMatchVec.size(); k++) {
                            emptySelect = false;
                            sb.append(matchVec.get(k));
                            sb2.append(calMatchVec.get(k));

                            if (k != matchVec.size() - 1) {
                                sb.append("|");
                                sb2.append("|");
                            }
                        }

                        // Only items with at least one selection are stored; their SP values are
                        // joined the same way, and a null SP vector stores an empty string.
                        if (sb.length() != 0 && sb2.length() != 0) {
                            StringBuffer sp = new StringBuffer();

                            if (info.getSpVec() != null) {
                                for (int k = 0; k < info.getSpVec().size(); k++) {
                                    sp.append(info.getSpVec().get(k));

                                    if (k != info.getSpVec().size() - 1) {
                                        sp.append("|");
                                    }
                                }
                            }
                            PalLog.d(TAG, "sp: " + sp.toString());
                            PalLog.d(TAG, "sb: " + sb.toString());
                            PalLog.d(TAG, "sb: " + sb2.toString());
                            PalLog.d(TAG, "sp: "
                                    + "positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
                            String key = info.getMatchKey();
                            CaipiaoDao.getInstance().insertBettingMatch(this,
                                    mBetItem.getPlayWayType(),
                                    mBetItem.getPlayWayName(),
                                    info.getPalyWayName(), lotteryType,
                                    lotteryName, info.getGameName(),
                                    info.getHostName(), info.getGuestName(),
                                    info.getOpenFlag(), sb.toString(), sb2.toString(),
                                    info.getHandicap(), sp.toString(),
                                    key, info.getDan(), info.getGroupPositon(), info.getChildPositon());
                        }

                    }
                }

                PalLog.d(TAG, "emptySelect:" + emptySelect);
                if (emptySelect) {
                    Toast toast = Toast.makeText(getApplicationContext(), mContext.getString(R.string.match_bet_prompt_continue), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // A normal entry opens the confirmation screen with type, period and play way; an
                // entry opened with FINISH set returns RESULT_OK to its caller. Either way this
                // activity finishes.
                if (!isFinish) {
                    Intent intent = new Intent(this, ZCBetOkActivityNew.class);
                    intent.putExtra("lottery_type", lotteryType);
                    intent.putExtra("periodId", periodId);
                    intent.putExtra("playway_type", mBetItem.getPlayWayType());
                    startActivity(intent);
                } else {
                    PalLog.d(TAG, "setResult RESULT_OK");
                    setResult(RESULT_OK, new Intent());
                }
                finish();

                break;
            case com.telsaren.lottery.R.id.ok:
                // OK commits the temporary radio choices, then rebuilds both vectors from the
                // toggles. It takes the checked flags for Cancel's next snapshot and only the
                // checked names for the filter, then refilters the list.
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
            case com.telsaren.lottery.R.id.cancel:

                // Restores each toggle from the snapshot taken when the dialog opened; the
                // snapshot must still match gridList index for index.
                for (int i = 0; i < gridList.size(); i++) {
                    gridList.get(i).setChecked(preCheckVec.get(i));
                }

                dismissChooseDialog();
                break;

            case com.telsaren.lottery.R.id.clear:
                clearMatchData();
                break;
        }
    }

    /**
     * 玩法切换
     *
     * @param isCancel
     */
    @Override
    public void playWayChange(boolean isCancel, int playWay, String rule) {
        // The popup closes on every callback. Type 13 with play way 18 shows a toast and changes
        // nothing. Otherwise, unless cancelled, the filters and price text are reset and new data
        // is requested for types 50, 13 and 12. The chosen play way is saved under the lottery
        // type followed by "_playway_type", for example "50_playway_type".
        mPop.dismiss();
        if (lotteryType == 13 && playWay == 18) {
            Toast.makeText(this, "努力建设中，敬请期待！", Toast.LENGTH_SHORT).show();

        } else {
            if (!isCancel) {
                ZCBetOkActivity.clearInstance();
                isFinish = false;
                playWayType = playWay;
                resetStatusShaixuan();
                showProgressDialog();
                isCanBet = false;
                PalLog.d(TAG, "playWay:" + playWay);
                mBetItem.setPlayWay(playWay);
                mTitleTv.setText(rule);
                totalPriceTv.setText("0注\n共0元");

                PalLog.d(TAG, "playWayType:" + playWayType);
                if (lotteryType == 50) {
                    getService().doJCZQ(jcHandler, playWayType);
                } else if (lotteryType == 13) {
                    getService().doJCLQ(jcHandler, playWayType);
                } else if (lotteryType == 12) {
                    getService().doZQDC(jcHandler, playWayType);
                }
                PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type", playWayType);
            }
        }
    }

    /**
     * clear match data
     */
    private void clearMatchData() {
        // Walks group keys 0 to size-1 of contentMap and empties each item's selection vectors.
        // The adapter's lists hold the same item objects, so the list shows the cleared state
        // after the refresh.
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo info = infoList.get(j);
                info.getSaveMatchVec().clear();
                info.getCalMatchVec().clear();
            }
        }

        if (betAdapter != null) {
            betAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores a grid toggle's new state on the MarchInfo kept in its tag; curCheckVec is only
     * rebuilt from these flags when OK is pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MarchInfo info = (MarchInfo) buttonView.getTag();
        info.setChecked(isChecked);
    }

    /**
     * Applies a filter tab's one-shot action to every grid toggle. Tab 0 checks all, and tab 1
     * inverts each flag. Tab 2 unchecks all for type 13; for other types it checks only the names
     * in the preset list and unchecks every other name. The changes to curCheckVec here are
     * replaced on OK, since OK rebuilds it from the flags.
     */
    public void onTabChanged(int index) {
        switch (index) {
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
                int len = 0;
                if (lotteryType == 13) {
                    for (MarchInfo info : gridList) {
                        info.setChecked(false);
                        curCheckVec.remove(info.getMarchName());
                    }
                } else {
                    String[] files = {"意大利甲", "英格兰超", "西班牙甲", "德国甲", "法国甲", "意甲", "英超", "西甲", "德甲", "法甲"};
                    len = files.length;

                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < len; i++) {
                        map.put(files[i], "1");
                    }

                    for (MarchInfo info : gridList) {

                        info.setChecked("1".equals(map.get(info.getMarchName())) ? true : false);
                    }
                }
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the first title row, hides the ping and zctitle_2 columns, and gives the sheng column
     * an 84dp width with weight 1.
     */
    private void setTopTipsView() {
        findViewById(com.telsaren.lottery.R.id.bet_zc_match_title).setVisibility(View.VISIBLE);
        findViewById(com.telsaren.lottery.R.id.bet_zc_match_title_ping).setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = PixelUtil.dip2px(this, 84f);
        params.weight = 1;
        findViewById(com.telsaren.lottery.R.id.bet_zc_match_title_sheng).setLayoutParams(params);
        findViewById(com.telsaren.lottery.R.id.bet_match_activity_zctitle_2).setVisibility(View.GONE);
    }

    //记录分组展开的位置
    private int the_group_expand_position = -1;
    //存储展开的group
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    /**
     * Height of the last group header seen at the top of the list; 0 until one has been measured,
     * which stops the floating header from being updated.
     */
    private int indicatorGroupHeight;
    /**
     * Number of currently expanded groups, kept equal to the size of ids by the expand and
     * collapse listeners.
     */
    private int count_expand = 0;
    /**
     * Tracks which groups are expanded and wires the floating group header. Tapping the header
     * collapses the group it stands for and scrolls back to that group's row. Collapsing any group
     * also selects it, so the list jumps back to its header.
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
                mListView.setSelectedGroup(the_group_expand_position);
            }
        });

        group_content = (TextView) findViewById(com.telsaren.lottery.R.id.award_match_group_date);
        tubiao = (ImageView) findViewById(com.telsaren.lottery.R.id.award_match_group_state);
        tubiao.setBackgroundResource(R.drawable.icon_down);

        mListView.setOnScrollListener(this);
    }

    private LinearLayout view_flotage = null;
    private TextView group_content = null;
    private ImageView tubiao;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Keeps the floating header showing the group of the item at the top edge of the list. When
     * that item is a group row, its height is recorded. The header's text is then updated and it
     * is shown only if that group is expanded. Finally it is shifted up by how far the next
     * group's row has climbed into its space.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // At the very top of the list the real group row is visible, so the floating copy is
        // hidden.
        if (firstVisibleItem == 0) {
            view_flotage.setVisibility(View.GONE);
        }

        int pos = view.pointToPosition(0, 0);
        if (pos != AdapterView.INVALID_POSITION) {
            long pLposition = mListView.getExpandableListPosition(pos);
            int childPosition = ExpandableListView.getPackedPositionChild(pLposition);
            int groupPosition = ExpandableListView.getPackedPositionGroup(pLposition);
            if (childPosition == -1) {
                View view2 = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                indicatorGroupHeight = view2.getHeight();
            }
            if (indicatorGroupHeight == 0) return;
            if (count_expand > 0) {
                the_group_expand_position = groupPosition;
                group_content.setText(betAdapter.getGroupName(groupMap.get(groupPosition), the_group_expand_position));
                if (the_group_expand_position == groupPosition && mListView.isGroupExpanded(groupPosition)) {
                    view_flotage.setVisibility(View.VISIBLE);
                } else {
                    view_flotage.setVisibility(View.GONE);
                }
            }
            if (count_expand == 0) {
                view_flotage.setVisibility(View.GONE);
            }
        }

        // Nothing has been expanded or scrolled past yet, so there is no header position to
        // adjust.
        if (the_group_expand_position == -1) {
            return;
        }

        int test = getHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
        // For example, with a 60px header and the next group's row top at 40px, getHeight returns
        // 40 and the margin becomes -20, pushing the floating header up by 20px; with no other
        // group under it the margin is 0.
        layoutParams.topMargin = -(indicatorGroupHeight - test);
        view_flotage.setLayoutParams(layoutParams);
    }

    // 悬浮分组头的下边界：下一个分组顶上来时取其顶部位置
    private int getHeight() {
        // Looks at the item at the header's bottom edge. If it belongs to a different group than
        // the floating one, that item's top is returned. Otherwise the full header height is
        // returned.
        int right = indicatorGroupHeight;
        int pos = mListView.pointToPosition(0, right);
        if (pos != AdapterView.INVALID_POSITION) {
            long pLposition = mListView.getExpandableListPosition(pos);
            int groupPosition = ExpandableListView.getPackedPositionGroup(pLposition);
            if (groupPosition != the_group_expand_position) {
                View view = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                right = view.getTop();
            }
        }
        return right;
    }
}
