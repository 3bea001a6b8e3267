/*
 * Shows a live score list of matches inside a fragment: it loads the match list from a service,
 * then polls scores every six seconds and merges them in. getMatchTeam fills mItemBeansMap,
 * groupMatchTeam splits those items into lists keyed by match state and follow flag, and
 * setListData pushes the list for the current tab into ScoreOfLiveAdapter. Two worker threads,
 * started in onResume and stopped in onPause, only post messages to MyHandler, which runs the
 * score fetch, the per-second countdown and the regroup after a follow change. Mode, date key and
 * tab are shared fields read by every fetch, and a mode change clears the key and returns to the
 * first tab.
 */
package com.telsaren.lottery.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ScoreOfLiveActivity;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.adapter.ScoreOfLiveAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.auth.AuthGameActivity;
import com.telsaren.lottery.util.UpdateUtil;
import com.telsaren.lottery.view.BFTabLayout;
import com.telsaren.lottery.view.ScoreOfLiveTitleViewNew;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PopupGridSelector;
import com.telsaren.lottery.view.widget.ViewToast;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionListener;
import com.telsaren.newlottery.serializable.MatchScoreBean;
import com.telsaren.newlottery.serializable.MatchTeamBean;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.Md5Util;
import com.telsaren.newlottery.util.SoundManager;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves both as the adapter's follow/unfollow callback and as the click listener for the two
 * header buttons, ll_left and ll_right.
 */
public class LqFragment extends BaseFragment implements ScoreOfLiveAdapter.OnCollectionMatchClickCallback, View.OnClickListener {

    private static final String TAG = ScoreOfLiveActivity.class.getSimpleName();
    private static final String TAG_MODE = "mode";


    /**
     * Mode codes are sent to the service as the mode parameter. Their values 0 to 4 also index the
     * label list in initData, so their order there must match.
     */
    public static final String ALL_MODE = "0";

    public static final String BASKETBALL_MODE = "1";

    public static final String FOOTBALL_MODE = "2";

    public static final String WIN_LOSE_LOTTERY_MODE = "3";

    public static final String SINGLE_GUESS_MODE = "4";

    private static final String TAB_FOOTBALL_MODE = "tab_football_mode";

    private static final String TAB_BASKETBALL_MODE = "tab_basketball_mode";

    private TextView tv_left_text;

    private TextView tv_right_text;

    private ImageView iv_solid_triangle;
    private LinearLayout lin_lleft;
    private LinearLayout ll_sf;


    private FlsdListView mListView;

    /**
     * Last parsed match list response. It is null until the first successful load, and setListData
     * does nothing while it is null.
     */
    private MatchTeamBean mMatchTeamBean;
    private List<MatchTeamBean.ItemBean> mItemBeanList;
    /**
     * All matches of the current response keyed by match key K, in server order. Score polls and
     * follow changes update entries here, and every visible list is built from it. A repeated K
     * keeps its first position but takes the later value.
     */
    private Map<String, MatchTeamBean.ItemBean> mItemBeansMap = new LinkedHashMap<>();
    /**
     * Matches grouped under keys "m" plus state and "c" plus follow flag, rebuilt from
     * mItemBeansMap by groupMatchTeam. Each item lands in exactly one m group and one c group.
     */
    private Map<String, List<MatchTeamBean.ItemBean>> groupMatchTeam = new LinkedHashMap<>();
    private ScoreOfLiveAdapter mAdapter;

    private ViewToast mViewToast;

    private ScoreOfLiveTitleViewNew mScoreOfLiveTitleView;

    /**
     * Label of the chosen header entry. The left popup compares each entry against it to decide
     * which one to highlight.
     */
    private String mCurrentLeft = "竞彩足球";
    /**
     * Mode code used by every fetch. It starts with the same value as BASKETBALL_MODE.
     */
    private String mCurrentMode = "1";
    /**
     * Date key chosen from the right-hand picker. Empty means none is chosen, and refreshByMode
     * clears it on every mode change.
     */
    private String mCurrentKey = "";
    /**
     * Label of the selected status tab. setListData maps it to a group key, and any unknown label
     * falls back to all matches.
     */
    private String mCurrentTab = "全部";

    private BFTabLayout mBFTabLayout;//篮球选择框  全部 赛中 完赛 关注


    private TextView tv_win;

    private TextView tv_flat;

    private TextView tv_lose;

    private TextView tv_shou_pei;

    private TextView tv_ci_pei;

    private TextView tv_mo_pei;

    private ImageView iv_no_content;

    private View views;
    private View view1;

    /**
     * Created in initData with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running initData. The worker threads' messages are handled there.
     */
    private MyHandler mHandler;

    /**
     * 下拉刷新计数
     */
    private int downRefreshCounter = 0;

    /**
     * Written by onResume/onPause and read by the refresh thread's loop, so it is volatile and the
     * loop sees the stop.
     */
    private volatile boolean mRefreshFlag = true;//主动刷新总标记
    private Thread mRefreshThread;

    /**
     * Loop condition of the countdown thread. It is set false in stopCountDown, and the interrupt
     * there ends a sleep in progress.
     */
    private boolean mCountDownTag = true;// 倒计时标记
    private Thread mCountDownThread;

    private boolean isOpenVoice = true;

    /**
     * Starts ScoreOfLiveActivity with the mode in the "mode" extra. initData reads that same extra
     * from its host activity's intent.
     */
    public static void actionStart(Context context, String mode) {
        Intent intent = new Intent(context, ScoreOfLiveActivity.class);
        intent.putExtra(TAG_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_of_live;
    }

    @Override
    protected void initView(View contentView, Bundle argument) {
        mScoreOfLiveTitleView = new ScoreOfLiveTitleViewNew(getActivity());
        mBFTabLayout = (BFTabLayout) contentView.findViewById(R.id.tab_layout);
        ll_sf = (LinearLayout) contentView.findViewById(R.id.ll_sf);
        tv_left_text = (TextView) contentView.findViewById(R.id.tv_left_text);
        tv_right_text = (TextView) contentView.findViewById(R.id.tv_right_text);
        iv_solid_triangle = (ImageView) contentView.findViewById(R.id.iv_solid_triangle);
        mListView = (FlsdListView) contentView.findViewById(R.id.list_view);
        tv_win = (TextView) contentView.findViewById(R.id.tv_win);
        tv_flat = (TextView) contentView.findViewById(R.id.tv_flat);
        tv_lose = (TextView) contentView.findViewById(R.id.tv_lose);
        tv_shou_pei = (TextView) contentView.findViewById(R.id.tv_shou_pei);
        tv_ci_pei = (TextView) contentView.findViewById(R.id.tv_ci_pei);
        tv_mo_pei = (TextView) contentView.findViewById(R.id.tv_mo_pei);
        lin_lleft = (LinearLayout) contentView.findViewById(R.id.ll_left);
        contentView.findViewById(R.id.ll_right).setOnClickListener(this);
        lin_lleft.setOnClickListener(this);
        views = contentView.findViewById(R.id.v_dividing_line);
        iv_no_content = (ImageView) contentView.findViewById(R.id.iv_no_content);
        setListener();
        initData();
    }


    protected void onClickEvent(View v) {
    }


    protected void setListener() {
        // Football restores the dropdown arrow, makes the left button clickable and switches to
        // football mode. Basketball hides the arrow, disables the button, shows the status tabs
        // and switches to basketball mode.
        mScoreOfLiveTitleView.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                switch (tabId) {
                    case "football_tab":
                        iv_solid_triangle.setVisibility(View.VISIBLE);
                        lin_lleft.setClickable(true);
                        mCurrentLeft = "竞彩足球";
                        tv_left_text.setText(mCurrentLeft);//设置初始文本
                        refreshByMode(FOOTBALL_MODE);
                        break;
                    case "basketball_tab":
                        iv_solid_triangle.setVisibility(View.INVISIBLE);
                        lin_lleft.setClickable(false);
                        tv_left_text.setText("竞彩篮球");
                        mBFTabLayout.setVisibility(View.VISIBLE);
                        ll_sf.setVisibility(View.GONE);
                        refreshByMode(BASKETBALL_MODE);
                        break;
                }
            }
        });

        // A status tab change only refilters the data already loaded. It makes no new request.
        mBFTabLayout.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mCurrentTab = tabId;
                setListData();
            }
        });

        // Pull-down reloads the full match list with the current key and mode. When getApp() is
        // null, no request is made and the refresh is not completed here.
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                if (getApp() != null) {
                    getMatchTeam(mCurrentKey, mCurrentMode, getApp().getUserId_2());
                }

            }
        });
    }

    /**
     * Takes the part of the cookie before the first ';', then the part before the first '|', then
     * strips "ZCLOGIN=". For example, "ZCLOGIN=abc|x;path=/" gives "abc". It returns null when
     * there is no cookie.
     */
    public String getUserId() {
        String sessionId = null;
        String cookie = AuthGameActivity.getCookie();
        if (cookie != null) {
            String cookies[] = cookie.split(";");
            String zclogins[] = cookies[0].split("\\|");
            sessionId = zclogins[0];
            if (sessionId.contains("ZCLOGIN=")) {
                sessionId = sessionId.replace("ZCLOGIN=", "");
            }
        }
        return sessionId;
    }


    /**
     * Builds the handler, toast helper, adapter and backing list, then picks the start mode from
     * the host activity's intent extra.
     */
    protected void initData() {
        mHandler = new MyHandler(this);
        mViewToast = new ViewToast(getActivity());
        mItemBeanList = new ArrayList<>();
        mAdapter = new ScoreOfLiveAdapter(getActivity(), mItemBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnCollectionMatchClickCallback(this);


        // Labels in the same order as the mode codes 0 to 4, so the mode string can be used
        // directly as an index.
        final List<String> mDatas = Arrays.asList("所有赛事", "竞彩篮球", "竞彩足球","胜负彩","北京单场");

        String mode = getActivity().getIntent().getStringExtra(TAG_MODE);
        // A missing or empty extra keeps the default mode and just triggers a refresh.
        if (!(mode == null || "".equals(mode))) {
            if (BASKETBALL_MODE.equals(mode)) {
                mScoreOfLiveTitleView.selectTab("basketball_tab");
            } else {
                // Integer.valueOf turns, for example, mode "3" into index 3, the win/lose label. A
                // mode that is not a number, or lies outside 0 to 4, throws here.
                tv_left_text.setText(mDatas.get
                        (Integer.valueOf(mode)));
                mCurrentLeft = mDatas.get
                        (Integer.valueOf(mode));
                refreshByMode(mode);
            }
        } else {
            refreshMatchTeam();
        }
        // Runs after either branch above, whatever mode was passed.
        mScoreOfLiveTitleView.selectTab("basketball_tab");//设置选项卡为篮球
    }

    @Override
    public void onResume() {
        super.onResume();

        // Polling and the countdown run only while the fragment is resumed. Each resume starts a
        // fresh pair of threads.
        startRefreshTask();
        startCountDownTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both worker threads so no messages are queued while the fragment is paused.
        stopRefreshTask();
        stopCountDown();
    }

    /**
     * 根据赛事类型刷新比赛
     *
     * @param mode 赛事类型
     */
    private void refreshByMode(String mode) {
        // Win/lose mode swaps the status tabs for the ll_sf panel, which getMatchTeam fills from
        // the sf14 field. Every other mode shows the tabs and hides the panel.
        if (mode.equals(WIN_LOSE_LOTTERY_MODE)) {
            mBFTabLayout.setVisibility(View.GONE);

            ll_sf.setVisibility(View.VISIBLE);

        } else {
            mBFTabLayout.setVisibility(View.VISIBLE);
            ll_sf.setVisibility(View.GONE);
        }
        // Clears the chosen date so the new mode loads its default list. The mode is stored before
        // the refresh because the fetch reads mCurrentMode.
        mCurrentKey = "";
        mAdapter.setCurMode(mode);
        mCurrentMode = mode;
        refreshMatchTeam();
    }

    /**
     * 根据赛事 key 刷新当前模式下的比赛列表
     *
     * @param key 赛事 key
     */
    private void refreshByKey(String key) {
        mCurrentKey = key;
        refreshMatchTeam();
    }

    /**
     * Resets the counter, returns to the first status tab and asks the list for a pull-down
     * refresh. The down-refresh listener set in setListener then calls getMatchTeam.
     */
    private void refreshMatchTeam() {
        downRefreshCounter = 0;
        mBFTabLayout.selectTab(0);
        mListView.downRefresh();
    }

    private void getMatchTeam(String key, String mode, String userId) {
        // On success, parses the JSON into MatchTeamBean, rebuilds mItemBeansMap, updates the time
        // label and the panel, regroups and refills the list. Any exception is logged and skips
        // the remaining steps. Both paths end the pull-down refresh.
        UpdateUtil.getService().getMatchTeam(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    MatchTeamBean matchTeamBean = new Gson().fromJson(obj.toString(), MatchTeamBean.class);
                    Log.e("====我是数据===", new Gson().toJson(matchTeamBean));
                    PalLog.i(TAG, "MatchTeamBean:" + matchTeamBean.toString());

                    mMatchTeamBean = matchTeamBean;

                    // With no item list, the map is not cleared, so the previous matches stay and
                    // are regrouped below.
                    if (matchTeamBean.getItem() != null) {
                        mItemBeansMap.clear();
                        for (MatchTeamBean.ItemBean itemBean : matchTeamBean.getItem()) {
                            mItemBeansMap.put(itemBean.getK(), itemBean);
                        }
                    }

                    // The response time goes both to the right header text and to the adapter.
                    tv_right_text.setText(matchTeamBean.getCurTime());
                    mAdapter.setCurTime(matchTeamBean.getCurTime());
                    if (mCurrentMode.equals(WIN_LOSE_LOTTERY_MODE)) {
                        // Expects at least six '|'-separated values in sf14, which fill the six
                        // panel fields in order. Fewer parts throw into the catch below, so
                        // grouping and the list update are skipped.
                        String[] sfs = mMatchTeamBean.getSf14().split("\\|");
                        tv_win.setText(sfs[0]);
                        tv_flat.setText(sfs[1]);
                        tv_lose.setText(sfs[2]);
                        tv_shou_pei.setText(sfs[3]);
                        tv_ci_pei.setText(sfs[4]);
                        tv_mo_pei.setText(sfs[5]);
                    }
                    groupMatchTeam();

                    if (matchTeamBean.getItem() != null) {
                        // The adapter is cleared only when items arrived. setListData then clears
                        // and refills it again.
                        mAdapter.clear();
                        setListData();
                    }
                } catch (Exception e) {
                    PalLog.e(TAG, e.getMessage());
                }
                // Runs after both success and a caught exception, so the pull-down indicator
                // always finishes.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, key, mode, userId);
    }

    /**
     * 获取赛事比分
     */
    private void getMatchScore() {
        if (getApp() != null) {
            getMatchScore(mCurrentKey, mCurrentMode, getApp().getUserId_2());
        }
    }

    /**
     * 获取赛事比分
     *
     * @param key    赛事 key
     * @param mode   赛事模式
     * @param userId userId
     */
    private void getMatchScore(String key, String mode, String userId) {
        // Called every six seconds through MyHandler message 1. It parses the score list, compares
        // it with what is shown, merges it into mItemBeansMap, then regroups and redraws.
        UpdateUtil.getService().getMatchScore(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    MatchScoreBean matchScoreBean = new Gson().fromJson(obj.toString(), MatchScoreBean.class);
                    PalLog.i(TAG, "MatchScoreBean:" + matchScoreBean.toString());

                    List<MatchScoreBean.SBean> scoreBeanList = matchScoreBean.getS();
                    if (scoreBeanList != null) {
                        // 动态刷新
                        List<MatchTeamBean.ItemBean> differentScoreList = getDiff(mAdapter.getList(), scoreBeanList);
                        PalLog.d(TAG, "different size:" + differentScoreList.size() + "\n" + differentScoreList.toString());
                        // The goal sound plays only when some score changed and the mode is not
                        // basketball.
                        if (differentScoreList.size() > 0 && !mCurrentMode.equals(BASKETBALL_MODE)) {
                            playAudio();
                        }
                    }

                    if (scoreBeanList != null) {
                        // Scores for keys not in mItemBeansMap are ignored. Matched entries are
                        // updated in place and put back under the same key, which keeps their
                        // order.
                        for (MatchScoreBean.SBean sBean : scoreBeanList) {
                            MatchTeamBean.ItemBean itemBean = mItemBeansMap.get(sBean.getK());
                            if (itemBean != null) {
                                mItemBeansMap.put(itemBean.getK(), mergeItemBean(itemBean, sBean));
                            }
                        }
                    }
                    // Regrouping is needed because mergeItemBean can change the state M, which
                    // moves a match between the m groups.
                    groupMatchTeam();//重新分组
                    setListData();
                } catch (Exception e) {
                    e.printStackTrace();
                    PalLog.e(TAG, e.getMessage());
                }
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {

            }
        }, key, mode, userId);
    }

    /**
     * Chooses the list for the current tab: "关注" reads group c1, "赛中" reads m2, "完赛" reads m1, and
     * anything else shows every match in map order.
     */
    private void setListData() {
        if (mMatchTeamBean == null) return;

        List<MatchTeamBean.ItemBean> listData;

        switch (mCurrentTab) {
            case "关注":
                listData = groupMatchTeam.get("c1");
                break;

            case "赛中":
                listData = groupMatchTeam.get("m2");
                break;

            case "完赛":
                listData = groupMatchTeam.get("m1");
                break;

            case "全部":
            default:
                listData = getAllItem();
                break;
        }
        mAdapter.clear();
        // A group that does not exist in this response is shown as an empty list instead of
        // failing.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        mAdapter.addAll(listData);
        mAdapter.notifyDataSetChanged();
        //是否显示无内容的图片
        if (listData.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list holding the map's item objects in insertion order, so callers can change
     * the list without affecting the map.
     */
    private List<MatchTeamBean.ItemBean> getAllItem() {
        List<MatchTeamBean.ItemBean> allItemList = new ArrayList<>();
        for (Map.Entry<String, MatchTeamBean.ItemBean> tmp : mItemBeansMap.entrySet()) {
            String key = tmp.getKey();
            allItemList.add(mItemBeansMap.get(key));
        }

        return allItemList;
    }

    /**
     * 比赛分组  根据 m（比赛状态）和 c（关注状态）的取值
     */
    private void groupMatchTeam() {
        List<MatchTeamBean.ItemBean> listData = getAllItem();
        // The old groups are cleared before the empty check, so an empty map leaves no groups and
        // every filtered tab shows nothing.
        groupMatchTeam.clear();
        if (listData == null || listData.isEmpty()) return;

        // 分组
        for (MatchTeamBean.ItemBean itemBean : listData) {
            // For example, an item with M "2" and C "1" is added to both "m2" and "c1".
            String mKey = "m" + itemBean.getM();

            if (groupMatchTeam.containsKey(mKey)) {
                groupMatchTeam.get(mKey).add(itemBean);
            } else {
                List<MatchTeamBean.ItemBean> statusList = new ArrayList<>();
                statusList.add(itemBean);
                groupMatchTeam.put(mKey, statusList);
            }

            String tmp = "c" + itemBean.getC();
            if (groupMatchTeam.containsKey(tmp)) {
                groupMatchTeam.get(tmp).add(itemBean);
            } else {
                List<MatchTeamBean.ItemBean> statusList = new ArrayList<>();
                statusList.add(itemBean);
                groupMatchTeam.put(tmp, statusList);
            }
        }

        // Only logs each group's size.
        for (Map.Entry<String, List<MatchTeamBean.ItemBean>> tmp : groupMatchTeam.entrySet()) {
            String key = tmp.getKey();

            List<MatchTeamBean.ItemBean> list = groupMatchTeam.get(key);

            PalLog.d(TAG, "key:" + key + ",size:" + list.size());
        }
    }


    /**
     * 获取两个列表中每场比赛比分不同的比赛
     *
     * @param itemBeanList   mItemBeansList
     * @param sBeanList      sBeansList
     * @return 比分有变化的比赛
     */
    private List<MatchTeamBean.ItemBean> getDiff(List<MatchTeamBean.ItemBean> itemBeanList, List<MatchScoreBean.SBean> sBeanList) {
        List<MatchTeamBean.ItemBean> differentItemBeanList = new ArrayList<>();

        // 转换为map,方便寻找对应场次
        Map<String, MatchScoreBean.SBean> md5SBeanMap = new HashMap<>();
        // Indexes the polled scores by key so that each displayed match is found with one lookup.
        for (MatchScoreBean.SBean sBean : sBeanList) {
            md5SBeanMap.put(sBean.getK(), sBean);
        }

        for (int i = 0; i < itemBeanList.size(); i++) {
            MatchTeamBean.ItemBean itemBean = itemBeanList.get(i);
            MatchScoreBean.SBean sBean = md5SBeanMap.get(itemBean.getK());
            if (sBean == null) {
                continue;
            }

            // Scores are compared as the concatenation of home score Hs and away score Gs.
            String itemBeanScore = itemBean.getHs() + itemBean.getGs();
            String sBeanScore = sBean.getHs() + sBean.getGs();

            // The high byte records which side's score rose. Home only gives 0xF012, away only
            // gives 0x0012 | 0x0F00 = 0x0F12, and both give 0xFF12. With no rise it stays 0x0012,
            // for example when a score goes down.
            int colorTag = 0x0012;
            // 获取比分差
            int hsDiffer = TelsaRenMath.getInt(sBean.getHs()) - TelsaRenMath.getInt(itemBean.getHs());
            int gsDiffer = TelsaRenMath.getInt(sBean.getGs()) - TelsaRenMath.getInt(itemBean.getGs());

            if (hsDiffer > 0) {
                colorTag = 0xF012;
            }
            if (gsDiffer > 0) {
                colorTag = colorTag | 0x0F00;
            }
            if (hsDiffer > 0 && gsDiffer > 0) {
                colorTag = colorTag | 0xFF00;
            }

            // 对两个比赛分数作比较
            if (! (itemBeanScore.equals(sBeanScore))) {
                // mergeItemBean runs before showDiffItem, so the toast reads the item's new
                // scores.
                differentItemBeanList.add(mergeItemBean(itemBean, sBean));
                // 非篮球模式弹出进球提示，并给列表项上色
                if (! (mCurrentMode.equals(BASKETBALL_MODE))) {
                    showDiffItem(itemBean, colorTag);
                }
                // The row is tagged even in basketball mode, where the toast is skipped.
                mAdapter.setColorTag(i, colorTag);
            }
        }
        return differentItemBeanList;
    }

    /**
     * Copies the polled score, state and basketball line fields onto itemBean in place and returns
     * that same object. Every list built by getAllItem or groupMatchTeam that holds it sees the
     * change.
     */
    private MatchTeamBean.ItemBean mergeItemBean(MatchTeamBean.ItemBean itemBean, MatchScoreBean.SBean sBean) {
        itemBean.setRq(sBean.getRq());
        itemBean.setHs(sBean.getHs());
        itemBean.setGs(sBean.getGs());
        itemBean.setD(sBean.getD());
        itemBean.setM(sBean.getM());
        itemBean.setHa(sBean.getHa());
        itemBean.setO(sBean.getO());
        // 篮球盘口字段
        itemBean.setNbah(sBean.getNbah());
        itemBean.setNbag(sBean.getNbag());
        return itemBean;
    }

    /**
     * Shows a 56dp full-width toast view anchored by margin (0, 1). It fills match field D and the
     * teams and scores in an order that depends on which side scored.
     */
    private void showDiffItem(final MatchTeamBean.ItemBean itemBean, final int colorTag) {
        mViewToast.setMargin(0.0F, 1.0F);
        mViewToast.show(new ViewToast.Callback() {
            @Override
            public View getView() {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goal_in_tip, null);
                view.setLayoutParams(mViewToast.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewToast.getDP(56)));

                TextView tv_first = (TextView) view.findViewById(R.id.tv_first);
                TextView tv_second = (TextView) view.findViewById(R.id.tv_second);
                TextView tv_third = (TextView) view.findViewById(R.id.tv_third);
                TextView tv_fifth = (TextView) view.findViewById(R.id.tv_fifth);
                TextView tv_sixth = (TextView) view.findViewById(R.id.tv_sixth);

                tv_first.setText(itemBean.getD());
                // The high byte of colorTag chooses the layout. 0x0F, away scored, puts G and Gs
                // first. 0xF0 or 0xFF puts the home side first. 0x00 leaves the names and scores
                // empty.
                switch (colorTag >>> 8) {
                    case 0x0F:
                        tv_second.setText(itemBean.getG());
                        tv_third.setText(itemBean.getH());
                        tv_fifth.setText(itemBean.getGs());
                        tv_sixth.setText(itemBean.getHs());
                        break;
                    case 0xFF:
                    case 0xF0:
                        tv_second.setText(itemBean.getH());
                        tv_third.setText(itemBean.getG());
                        tv_fifth.setText(itemBean.getHs());
                        tv_sixth.setText(itemBean.getGs());
                        break;
                    default:
                        break;
                }
                return view;
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive. A
     * message that arrives after the fragment is collected is only logged.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LqFragment> mWeakReference;

        MyHandler(LqFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LqFragment activity = mWeakReference.get();
            if (activity == null) {
                PalLog.d(TAG, "activity == null");

                return;
            }
            PalLog.d(TAG, "receive msg what:" + msg.what);

            // 1 polls scores, 2 ticks the adapter countdown and redraws, and 3 regroups after a
            // follow change and shows the server's message text.
            switch (msg.what) {
                case 1:
                    // 刷新比赛比分
                    activity.getMatchScore();
                    break;

                case 2:
                    // 比赛倒数计数
                    activity.mAdapter.countDown();
                    activity.mAdapter.notifyDataSetChanged();
                    break;

                case 3:
                    activity.groupMatchTeam();
                    activity.setListData();
                    // msg.obj is the "msg" text from the follow or unfollow response.
                    Toast.makeText(activity.getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 比赛自动刷新时间
     */
    private void startRefreshTask() {
        mRefreshFlag = true;
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mRefreshFlag && !Thread.currentThread().isInterrupted()) {
                        Thread.sleep(6 * 1000);
                        if (mRefreshFlag) mHandler.sendEmptyMessage(1); // none after onPause stopped the task
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRefreshThread.start();
    }

    private void stopRefreshTask() {
        mRefreshFlag = false;
        if (mRefreshThread != null) {
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }

    /**
     * Sends message 2 once a second so the adapter's countdown advances. The interrupt in
     * stopCountDown ends the sleep and the thread.
     */
    private void startCountDownTimer() {
        mCountDownTag = true;
        mCountDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCountDownTag) {
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCountDownThread.start();
    }

    /**
     * The flag stops the loop after its current sleep, and the interrupt cuts that sleep short.
     */
    private void stopCountDown() {
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }

    /**
     * Plays sound 1 through SoundManager when voice is on.
     */
    private void playAudio() {
        if (isOpenVoice) {
            SoundManager.getInstance(getActivity(), 1).playSound(getActivity().getApplicationContext(), 1, 0);
        }
    }


    @Override
    public void callback(final String key, boolean isCollection) {
        PalLog.d(TAG, "Collection Callback:" + key + ",isCollection:" + isCollection);
        if (!checkToLogin()) {
            ToastManager.showShortToast(getActivity(), "尚未登录");
            return;
        }

        if (isCollection) {
            collectionMatch(key);
        } else {
            unCollectionMatch(key);
        }
    }

    /**
     * Returns true when logged in. Otherwise it opens the login screen and returns false, so
     * callers should stop.
     */
    public boolean checkToLogin() {
        //判断是否登录,未登录，先登录，登录之后，再查看详情
        if (!getApp().getHasLogin()) {
            getApp().goToLogin(getActivity());
            return false;
        } else {
            return true;
        }
    }


    /**
     * Asks the service to follow the match. On state "0", it sets the cached item's C to "1",
     * which moves it into group c1 at the next regroup. Message 3 then regroups, redraws and shows
     * the server's message.
     */
    private void collectionMatch(final String key) {
        if (getApp() != null) {
            String userId = getApp().getUserId_2();
            String mode = mCurrentMode;

            // The request is signed with an MD5 of userId, key, mode and a fixed suffix joined by
            // '/'. The server must build the same string.
            String md5Token = Md5Util.Md51(userId + "/" + key + "/" + mode + "/SIGN_SALT_PLACEHOLDER");
            UpdateUtil.getService().collectionMatch(new TransactionListener() {

                @Override
                public void onTransactionMessage(int what, int arg1, int arg2, Object obj) {
                    PalLog.d(TAG, "state:" + obj.toString());
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String state = object.getString("state");
                        String msg = object.getString("msg");
                        if ("0".equals(state)) {
                            // The key comes from the adapter row. If it is absent from
                            // mItemBeansMap, the null item throws, and the catch below also skips
                            // message 3.
                            MatchTeamBean.ItemBean itemBean = mItemBeansMap.get(key);
                            itemBean.setC("1");
                            mItemBeansMap.put(key, itemBean);
                        }

                        PalLog.d(TAG, "Thread id:" + Thread.currentThread());
                        // The regroup, list update and toast go through mHandler, so they run on
                        // the handler's looper thread instead of inside this listener.
                        Message message = mHandler.obtainMessage(3);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTransactionError(int what, int arg1, int arg2, Object obj) {
                    Log.d("tag", "" + what);
                }
            }, userId, key, mode, md5Token);
        }
    }


    /**
     * Mirror of collectionMatch that calls unCollectionMatch. On state "0", it sets C back to "0",
     * moving the match into group c0.
     */
    private void unCollectionMatch(final String key) {
        if (getApp() != null) {
            String userId = getApp().getUserId_2();
            String mode = mCurrentMode;
            String md5Token = Md5Util.Md51(userId + "/" + key + "/" + mode + "/SIGN_SALT_PLACEHOLDER");
            UpdateUtil.getService().unCollectionMatch(new TransactionListener() {

                @Override
                public void onTransactionMessage(int what, int arg1, int arg2, Object obj) {
                    PalLog.d(TAG, "state:" + obj.toString());

                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String state = object.getString("state");
                        String msg = object.getString("msg");
                        if ("0".equals(state)) {
                            MatchTeamBean.ItemBean itemBean = mItemBeansMap.get(key);
                            itemBean.setC("0");
                            mItemBeansMap.put(key, itemBean);
                        }

                        Message message = mHandler.obtainMessage(3);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTransactionError(int what, int arg1, int arg2, Object obj) {
                    Log.d("tag", "" + what);
                }
            }, userId, key, mode, md5Token);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_left) {
            // This popup offers four labels, so basketball is not among the choices from this
            // button.
            final List<String> mDatas = Arrays.asList("所有赛事", "竞彩足球", "胜负彩", "北京单场");
            new PopupGridSelector<>(getActivity(), mDatas, R.layout.item_text_choice)
                    .setCallback(new PopupGridSelector.Callback<String>() {
                        @Override
                        public void convert(final PopupGridSelector selector, BaseCommonViewHolder holder, final String item, int position) {
                            TextView textView = holder.getTextView(R.id.text);
                            holder.setText(R.id.text, item);
                            // The entry equal to mCurrentLeft gets the selected background and
                            // accent color, and all others get the unselected style.
                            if (item.equals(mCurrentLeft)) {
                                textView.setBackgroundResource(R.drawable.ic_selected_bg);
                                textView.setTextColor(Color.parseColor("#FF401E"));
                            } else {
                                textView.setBackgroundResource(R.drawable.ic_unselected_bg);
                                textView.setTextColor(Color.parseColor("#595959"));
                            }
                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The label is stored before refreshByMode so the next popup
                                    // highlights it. A label not in the switch only changes the
                                    // text.
                                    mCurrentLeft = item;
                                    tv_left_text.setText(item);
                                    switch (item) {
                                        case "所有赛事":
                                            refreshByMode(ALL_MODE);
                                            break;
                                        case "竞彩足球":
                                            refreshByMode(FOOTBALL_MODE);
                                            break;
                                        case "胜负彩":
                                            refreshByMode(WIN_LOSE_LOTTERY_MODE);
                                            break;
                                        case "北京单场":
                                            refreshByMode(SINGLE_GUESS_MODE);
                                            break;
                                    }
                                    selector.dismiss();
                                }
                            });
                        }
                    })
                    .showAsDropDown(views);

        } else if (i == R.id.ll_right) {
            // The picker opens only when the last response carried a non-empty time list.
            if (mMatchTeamBean == null || mMatchTeamBean.getTime() == null || mMatchTeamBean.getTime().size() == 0) {
                return;
            }

            OptionsPickerView pvOptions = new OptionsPickerView(getActivity());
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The options1 index picks an entry of the time list. Its key is shown in a
                    // toast and then used as the date key for a reload in the current mode.
                    ToastManager.showShortToast(getActivity().getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());
                    refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                }
            });
            // The raw cast lets the time list be passed as the picker's option list.
            pvOptions.setPicker((ArrayList) mMatchTeamBean.getTime());
            pvOptions.setCyclic(false);
            pvOptions.show();
        }
    }

}
