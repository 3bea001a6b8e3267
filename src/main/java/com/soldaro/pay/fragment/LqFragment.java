/*
 * Shows a live score list of matches for one mode: basketball, football, win/lose lottery,
 * single-guess, or all. getMatchTeam loads the full match set into mItemBeansMap, and
 * groupMatchTeam buckets it by the m and c flags. setListData then pushes the bucket for the
 * current tab into the adapter. While the fragment is resumed, two worker threads post messages to
 * MyHandler: one about every 6 seconds runs getMatchScore, which merges new scores, flags changed
 * rows and may show a goal tip and play a sound; the other ticks the adapter's countdown every
 * second. Follow and unfollow requests post their result back through the same handler.
 */
package com.soldaro.pay.fragment;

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
import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionListener;
import com.soldaro.newlottery.serializable.MatchScoreBean;
import com.soldaro.newlottery.serializable.MatchTeamBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.Md5Util;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.activity.ScoreOfLiveActivity;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.adapter.ScoreOfLiveAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.auth.AuthGameActivity;
import com.soldaro.pay.util.UpdateUtil;
import com.soldaro.pay.view.BFTabLayout;
import com.soldaro.pay.view.ScoreOfLiveTitleViewNew;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PopupGridSelector;
import com.soldaro.pay.view.widget.ViewToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves both as the adapter's follow-click callback and as the click listener for the two header
 * areas, ll_left (mode filter) and ll_right (date picker).
 */
public class LqFragment extends BaseFragment implements ScoreOfLiveAdapter.OnCollectionMatchClickCallback, View.OnClickListener {
    private static final String TAG = ScoreOfLiveActivity.class.getSimpleName();
    private static final String TAG_MODE = "mode";

    private static final String TAB_BASKETBALL_MODE = "tab_basketball_mode";
    private static final String TAB_FOOTBALL_MODE = "tab_football_mode";
    private ImageView iv_solid_triangle;

    /**
     * Mode codes double as indexes into leftArray in initData and are passed as the mode argument
     * to the service, the adapter and refreshByMode; "3" is the only mode that shows the ll_sf
     * panel instead of the tab layout.
     */
    public static final String ALL_MODE = "0";
    public static final String BASKETBALL_MODE = "1";
    public static final String FOOTBALL_MODE = "2";
    public static final String WIN_LOSE_LOTTERY_MODE = "3";
    public static final String SINGLE_GUESS_MODE = "4";
    private LinearLayout ll_sf;
    private TextView tv_left_text;
    private TextView tv_right_text;
    private FlsdListView mListView;
    private BFTabLayout mBFTabLayout;
    private ScoreOfLiveTitleViewNew mScoreOfLiveTitleView;
    private ScoreOfLiveAdapter mAdapter;
    private MatchTeamBean mMatchTeamBean;

    /**
     * Master copy of the loaded matches, keyed by each item's k in the order the server sent them.
     * Score merges and follow changes mutate these same ItemBean instances, so every list built
     * from the map sees them.
     */
    private Map<String, MatchTeamBean.ItemBean> mItemBeansMap = new LinkedHashMap<>();
    private List<MatchTeamBean.ItemBean> mItemBeanList;
    /**
     * Buckets rebuilt by groupMatchTeam, keyed "m" plus an item's m value and "c" plus its c
     * value; each item sits in exactly one m bucket and one c bucket.
     */
    private Map<String, List<MatchTeamBean.ItemBean>> groupMatchTeam = new LinkedHashMap<>();
    private ViewToast mViewToast;
    private MyHandler mHandler;
    private String mCurrentLeft = "竞彩足球";
    /**
     * Code of the mode whose data is shown; getMatchScore, the basketball checks and the follow
     * signatures all read it.
     */
    private String mCurrentMode = BASKETBALL_MODE;
    /**
     * Date key chosen in the ll_right picker; refreshByMode resets it to empty, and it goes to the
     * service with each load.
     */
    private String mCurrentKey = "";
    private String mCurrentTab = "全部";
    private int downRefreshCounter = 0;
    /**
     * Volatile because the refresh thread reads it in its loop while the UI thread clears it in
     * stopRefreshTask.
     */
    private volatile boolean mRefreshFlag = true;
    private Thread mRefreshThread;
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;
    private boolean isOpenVoice = true;
    private LinearLayout lin_lleft;
    private View views;
    private TextView tv_win;
    private TextView tv_flat;
    private TextView tv_lose;
    private TextView tv_shou_pei;
    private TextView tv_ci_pei;
    private TextView tv_mo_pei;
    private ImageView iv_no_content;

    /**
     * Starts ScoreOfLiveActivity with the mode in the "mode" extra; initData reads that same extra
     * from the hosting activity's intent to pick the first mode shown.
     */
    public static void actionStart(Context context, String mode) {
        Intent intent = new Intent(context, ScoreOfLiveActivity.class);
        intent.putExtra(TAG_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * Looks up every view by id before setListener and initData run, since both use these fields
     * at once.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mScoreOfLiveTitleView = new ScoreOfLiveTitleViewNew(getActivity());
        mBFTabLayout = (BFTabLayout) v.findViewById(R.id.tab_layout);
        ll_sf = (LinearLayout) v.findViewById(R.id.ll_sf);
        tv_left_text = (TextView) v.findViewById(R.id.tv_left_text);
        tv_right_text = (TextView) v.findViewById(R.id.tv_right_text);
        iv_solid_triangle = (ImageView) v.findViewById(R.id.iv_solid_triangle);
        mListView = (FlsdListView) v.findViewById(R.id.list_view);
        tv_win = (TextView) v.findViewById(R.id.tv_win);
        tv_flat = (TextView) v.findViewById(R.id.tv_flat);
        tv_lose = (TextView) v.findViewById(R.id.tv_lose);
        tv_shou_pei = (TextView) v.findViewById(R.id.tv_shou_pei);
        tv_ci_pei = (TextView) v.findViewById(R.id.tv_ci_pei);
        tv_mo_pei = (TextView) v.findViewById(R.id.tv_mo_pei);
        lin_lleft = (LinearLayout) v.findViewById(R.id.ll_left);
        v.findViewById(R.id.ll_right).setOnClickListener(this);
        lin_lleft.setOnClickListener(this);
        views = v.findViewById(R.id.v_dividing_line);
        iv_no_content = (ImageView) v.findViewById(R.id.iv_no_content);
        setListener();
        initData();

    }

    /**
     * Wires three listeners: title tabs switch between football and basketball, BFTabLayout tabs
     * filter the current data without a network call, and the list's pull-down issues
     * getMatchTeam.
     */
    protected void setListener() {
        mScoreOfLiveTitleView.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Football enables the left filter and restores the football label before loading
                // mode "2". Basketball hides the triangle, disables the filter, forces the tab
                // layout visible and loads mode "1".
                switch (tabId) {
                    case "football_tab":
                        iv_solid_triangle.setVisibility(View.VISIBLE);
                        lin_lleft.setClickable(true);
                        mCurrentLeft = "竞彩足球";
                        tv_left_text.setText(mCurrentLeft);
                        refreshByMode("2");
                        break;
                    case "basketball_tab":
                        iv_solid_triangle.setVisibility(View.INVISIBLE);
                        lin_lleft.setClickable(false);
                        tv_left_text.setText("竞彩篮球");
                        mBFTabLayout.setVisibility(View.VISIBLE);
                        ll_sf.setVisibility(View.GONE);
                        refreshByMode("1");
                        break;
                }
            }
        });

        mBFTabLayout.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mCurrentTab = tabId;
                setListData();
            }
        });

        // Only loads when getApp() returns an app, since the user id sent with the request comes
        // from it.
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
     * Extracts a user id from the auth cookie. For example, "ZCLOGIN=123|abc; path=/" is cut at
     * ";" to "ZCLOGIN=123|abc", then at "|" to "ZCLOGIN=123", and the prefix is stripped to give
     * "123". It returns null when there is no cookie.
     */
    public String getUserId() {
        String cookie = AuthGameActivity.getCookie();
        String userId = null;
        if (cookie != null) {
            userId = cookie.split(";")[0].split("\\|")[0];
            if (userId != null && userId.contains("ZCLOGIN=")) {
                userId = userId.replace("ZCLOGIN=", "");
            }
        }

        return userId;
    }


    /**
     * The handler must exist before onResume starts the worker threads, and the adapter must be
     * attached before any load reaches setListData.
     */
    protected void initData() {
        mHandler = new MyHandler(this);
        mViewToast = new ViewToast(getActivity());

        mItemBeanList = new ArrayList<>();
        mAdapter = new ScoreOfLiveAdapter(getActivity(), mItemBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnCollectionMatchClickCallback(this);

        // Array index equals the mode code, so mode "3" shows the third-from-last label; a mode
        // outside 0 to 4, or one that is not a number, fails at Integer.valueOf or the array
        // access.
        String[] leftArray = new String[]{"所有赛事", "竞彩篮球", "竞彩足球", "胜负彩", "北京单场"};


        // An absent or empty extra skips the label change and loads with the current mode.
        String mode = getActivity().getIntent().getStringExtra(TAG_MODE);

        if (mode != null && !"".equals(mode)) {
            if ("1".equals(mode)) {
                mScoreOfLiveTitleView.selectTab("basketball_tab");
            } else {
                tv_left_text.setText(leftArray[Integer.valueOf(mode)]);
                mCurrentLeft = leftArray[Integer.valueOf(mode)];
                refreshByMode(mode);
            }
        } else {
            refreshMatchTeam();
        }
        // Runs after whichever branch ran, so the basketball tab ends up selected in the title
        // view in every case.
        mScoreOfLiveTitleView.selectTab("basketball_tab");
    }

    /**
     * Each resume starts fresh score-polling and countdown threads; onPause stops both so no
     * messages are produced while the fragment is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        startRefreshTask();
        startCountDownTimer();

    }

    @Override
    public void onPause() {
        super.onPause();

        stopRefreshTask();
        stopCountDown();
    }

    /**
     * Switching mode clears the date key, because a key picked for one mode's date list is not
     * reused. It also tells the adapter the mode before reloading.
     */
    private void refreshByMode(String mode) {
        if (mode.equals("3")) {
            mBFTabLayout.setVisibility(View.GONE);
            ll_sf.setVisibility(View.VISIBLE);
        } else {
            mBFTabLayout.setVisibility(View.VISIBLE);
            ll_sf.setVisibility(View.GONE);
        }
        mCurrentKey = "";
        mAdapter.setCurMode(mode);
        mCurrentMode = mode;
        refreshMatchTeam();
    }

    private void refreshByKey(String key) {
        mCurrentKey = key;
        refreshMatchTeam();
    }

    /**
     * Selects the first status tab and triggers the list's pull-down refresh; the listener set in
     * setListener then fetches the match set.
     */
    private void refreshMatchTeam() {
        downRefreshCounter = 0;
        mBFTabLayout.selectTab(0);
        mListView.downRefresh();
    }

    /**
     * Replaces the whole match set. Parsing, the map rebuild and the list refresh all sit inside
     * one try, so any failure leaves the old data on screen, and the pull-down spinner is
     * completed on both success and error.
     */
    private void getMatchTeam(String key, String mode, String userId) {
        UpdateUtil.getService().getMatchTeam(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    // obj is the raw response body, parsed here straight into the bean.
                    MatchTeamBean bean = new Gson().fromJson(obj.toString(), MatchTeamBean.class);
                    Log.e("====我是数据===", new Gson().toJson(bean));
                    PalLog.i(TAG, "MatchTeamBean:" + bean.toString());
                    mMatchTeamBean = bean;

                    // The map is cleared and refilled only when the response carries items; if two
                    // items share a k, the later one replaces the earlier while keeping the first
                    // one's position.
                    if (bean.getItem() != null) {
                        mItemBeansMap.clear();
                        for (MatchTeamBean.ItemBean item : bean.getItem()) {
                            mItemBeansMap.put(item.getK(), item);
                        }
                    }


                    // The server's current time is shown in the header and handed to the adapter,
                    // whose per-second countdown works from it.
                    tv_right_text.setText(bean.getCurTime());
                    mAdapter.setCurTime(bean.getCurTime());

                    //胜负彩赋值处
                    if (mCurrentMode.equals("3")) {
                        // The win/lose lottery summary is one "|"-separated string whose first six
                        // fields fill the six labels; fewer fields throw inside the try, and the
                        // rest of this refresh is skipped.
                        String sf14 = mMatchTeamBean.getSf14();
                        String[] split = sf14.split("\\|");
                        tv_win.setText(split[0]);
                        tv_flat.setText(split[1]);
                        tv_lose.setText(split[2]);
                        tv_shou_pei.setText(split[3]);
                        tv_ci_pei.setText(split[4]);
                        tv_mo_pei.setText(split[5]);
                    }


                    // Grouping must run before setListData, because the status tabs read their
                    // lists from the rebuilt buckets.
                    groupMatchTeam();

                    if (bean.getItem() != null) {
                        mAdapter.clear();
                        setListData();
                    }


                } catch (Exception e) {
                    PalLog.e(TAG, e.getMessage());
                }

                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, key, mode, userId);

    }


    /**
     * Polling entry point used by MyHandler; without an app object no user id exists, so the poll
     * is skipped.
     */
    private void getMatchScore() {
        if (getApp() != null) {
            getMatchScore(mCurrentKey, mCurrentMode, getApp().getUserId_2());
        }
    }

    /**
     * Applies a partial score update to the loaded matches. getDiff runs first against the
     * adapter's rows so it can compare old scores with new ones, then every returned score is
     * merged into the map. Errors in handleError are ignored here, unlike getMatchTeam.
     */
    private void getMatchScore(String key, String mode, String userId) {
        UpdateUtil.getService().getMatchScore(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    MatchScoreBean bean = new Gson().fromJson(obj.toString(), MatchScoreBean.class);
                    PalLog.i(TAG, "MatchScoreBean:" + bean.toString());

                    List<MatchScoreBean.SBean> sBeans = bean.getS();
                    if (sBeans != null) {
                        // The diff is taken against mAdapter.getList(), the rows currently shown,
                        // so only visible matches can flash or trigger the goal sound.
                        List<MatchTeamBean.ItemBean> diffList = getDiff(mAdapter.getList(), sBeans);
                        PalLog.d(TAG, "different size:" + diffList.size() + "\n" + diffList.toString());
                        if (diffList.size() > 0) {
                            if (!mCurrentMode.equals(BASKETBALL_MODE)) {
                                playAudio();
                            }
                        }
                    }

                    // Scores for keys not present in the map are dropped; only matches from the
                    // last full load are updated.
                    if (sBeans != null) {
                        for (MatchScoreBean.SBean sb : sBeans) {
                            MatchTeamBean.ItemBean ib = mItemBeansMap.get(sb.getK());
                            if (ib != null) {
                                mItemBeansMap.put(ib.getK(), mergeItemBean(ib, sb));
                            }
                        }
                    }

                    // Regrouping is needed because a merge can change an item's m value and so
                    // move it between the in-play and finished buckets.
                    groupMatchTeam();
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
     * Does nothing until a full load has set mMatchTeamBean. The tab labels map to buckets: all
     * shows every item, in-play uses "m2", finished uses "m1" and followed uses "c1". A missing
     * bucket becomes an empty list, so the no-content image shows.
     */
    private void setListData() {
        if (mMatchTeamBean == null) return;
        List<MatchTeamBean.ItemBean> items = getAllItem();

        switch (mCurrentTab) {
            case "全部":
                break;
            case "赛中":
                items = groupMatchTeam.get("m2");
                break;
            case "完赛":
                items = groupMatchTeam.get("m1");
                break;
            case "关注":
                items = groupMatchTeam.get("c1");
                break;
        }

        mAdapter.clear();
        if (items == null) {
            items = new ArrayList<>();
        }
        mAdapter.addAll(items);
        mAdapter.notifyDataSetChanged();
        if (items.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list of the map's values in insertion order, so callers can filter or hold it
     * without touching the map.
     */
    private List<MatchTeamBean.ItemBean> getAllItem() {
        List items = new ArrayList();
        for (Map.Entry<String, MatchTeamBean.ItemBean> entry : mItemBeansMap.entrySet()) {
            String k = entry.getKey();
            MatchTeamBean.ItemBean ib = mItemBeansMap.get(k);
            items.add(ib);
        }
        return items;
    }

    /**
     * Rebuilds both kinds of bucket in one pass. With an item whose m is "2" and c is "1", the
     * item lands in "m2" and "c1".
     */
    private void groupMatchTeam() {
        List<MatchTeamBean.ItemBean> itemBeans = getAllItem();

        // On an empty map this returns before clearing, so the previous buckets stay in place.
        if (itemBeans == null || itemBeans.isEmpty()) return;

        groupMatchTeam.clear();
        for (MatchTeamBean.ItemBean ib : itemBeans) {
            String m = "m" + ib.getM();
            String c = "c" + ib.getC();
            if (groupMatchTeam.containsKey(m)) {
                groupMatchTeam.get(m).add(ib);
            } else {
                List<MatchTeamBean.ItemBean> list = new ArrayList<>();
                list.add(ib);
                groupMatchTeam.put(m, list);
            }

            if (groupMatchTeam.containsKey(c)) {
                groupMatchTeam.get(c).add(ib);
            } else {
                List<MatchTeamBean.ItemBean> list = new ArrayList<>();
                list.add(ib);
                groupMatchTeam.put(c, list);
            }
        }

        // Only logs each bucket's size.
        for (Map.Entry<String, List<MatchTeamBean.ItemBean>> entry : groupMatchTeam.entrySet()) {
            String k = entry.getKey();
            List list = groupMatchTeam.get(k);
            PalLog.d(TAG, "key:" + k + ",size:" + list.size());
        }

    }

    /**
     * Returns the shown items whose home+guest score string changed, merged with the new data.
     * Each row's list index i is passed to the adapter's colour tag, so originals must be in the
     * adapter's row order.
     */
    private List<MatchTeamBean.ItemBean> getDiff(List<MatchTeamBean.ItemBean> originals, List<MatchScoreBean.SBean> sBeans) {
        List<MatchTeamBean.ItemBean> result = new ArrayList<>();
        Map<String, MatchScoreBean.SBean> map = new HashMap<>();
        for (MatchScoreBean.SBean sb : sBeans) {
            map.put(sb.getK(), sb);
        }


        // Items with no entry in this score update are skipped, so a partial update leaves them
        // unchanged.
        for (int i = 0; i < originals.size(); i++) {
            MatchTeamBean.ItemBean ib = originals.get(i);
            MatchScoreBean.SBean sb = map.get(ib.getK());
            if (sb == null) {
                continue;
            }

            String originalScore = ib.getHs() + ib.getGs();
            String currentScore = sb.getHs() + sb.getGs();
            // Numeric deltas decide which side rose, while the string comparison below decides
            // whether anything changed at all.
            int hsDiff = parseScore(sb.getHs()) - parseScore(ib.getHs());
            int gsDiff = parseScore(sb.getGs()) - parseScore(ib.getGs());


            // The base tag is 18 (0x12). A home rise gives 0xf012, a guest rise gives 0xf12, and
            // both together give 0xff12. showDiffItem reads the tag shifted right by 8: 0xf0, 0xf
            // or 0xff. A change with no rise keeps 0x12, which shifts to 0, matches no case, and
            // fills no team or score labels.
            int colorTag = 18;
            if (hsDiff > 0) {
                //主队涨了
                colorTag = colorTag | 0xf002;
            }

            if (gsDiff > 0) {
                //客队涨了
                colorTag = colorTag | 0xf00;
            }

            if (hsDiff > 0 && gsDiff > 0) {
                colorTag = colorTag | 0xff00;
            }

            // mergeItemBean writes the new values into ib itself, so the tip shown next already
            // carries the updated score and names.
            if (!originalScore.equals(currentScore)) {
                MatchTeamBean.ItemBean newItemBean = mergeItemBean(ib, sb);
                result.add(newItemBean);

                if (!mCurrentMode.equals(BASKETBALL_MODE)) {
                    showDiffItem(ib, colorTag);
                }

                // The tag is set for basketball too; only the tip is skipped in that mode.
                mAdapter.setColorTag(i, colorTag);

            }

        }

        return result;
    }

    /**
     * A non-numeric or null score counts as 0, so a blank score turning into "1" is treated as a
     * rise of one.
     */
    private static int parseScore(String score) {
        try {
            return Integer.parseInt(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Copies nine fields from the score update onto the existing item in place and returns that
     * same instance; team names and the follow flag c are not touched.
     */
    private MatchTeamBean.ItemBean mergeItemBean(MatchTeamBean.ItemBean ib, MatchScoreBean.SBean sb) {
        ib.setRq(sb.getRq());
        ib.setHs(sb.getHs());
        ib.setGs(sb.getGs());
        ib.setD(sb.getD());
        ib.setM(sb.getM());
        ib.setHa(sb.getHa());
        ib.setO(sb.getO());
        ib.setNbah(sb.getNbah());
        ib.setNbag(sb.getNbag());
        return ib;
    }


    /**
     * Shows a 56dp bar with the match's d value and the two teams, putting the side that scored
     * first for the guest-only case.
     */
    private void showDiffItem(final MatchTeamBean.ItemBean itemBean, final int customTag) {
        mViewToast.setMargin(0, 1f);
        mViewToast.show(new ViewToast.Callback() {
            @Override
            public View getView() {
                View v = LayoutInflater.from(getActivity()).inflate(com.soldaro.pay.R.layout.layout_goal_in_tip, null);
                v.setLayoutParams(mViewToast.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mViewToast.getDP(56)));
                TextView tv_first = (TextView) v.findViewById(R.id.tv_first);
                TextView tv_second = (TextView) v.findViewById(R.id.tv_second);
                TextView tv_third = (TextView) v.findViewById(R.id.tv_third);
                TextView tv_fifth = (TextView) v.findViewById(R.id.tv_fifth);
                TextView tv_sixth = (TextView) v.findViewById(R.id.tv_sixth);

                tv_first.setText(itemBean.getD());
                // For a guest-only rise (0xf) the guest name and score go in the first slots. For
                // home-only (0xf0) or both (0xff), home comes first.
                switch (customTag >>> 8) {
                    case 0xf:
                        tv_second.setText(itemBean.getG());
                        tv_third.setText(itemBean.getH());
                        tv_fifth.setText(itemBean.getGs());
                        tv_sixth.setText(itemBean.getHs());
                        break;

                    case 0xff:
                    case 0xf0:
                        tv_second.setText(itemBean.getH());
                        tv_third.setText(itemBean.getG());
                        tv_fifth.setText(itemBean.getHs());
                        tv_sixth.setText(itemBean.getGs());
                        break;
                }

                return v;
            }
        });
    }


    /**
     * Posts message 1 about every 6 seconds (60 * 100 ms) until stopped. The first poll comes only
     * after the first sleep.
     */
    private void startRefreshTask() {
        mRefreshFlag = true;

        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mRefreshFlag && !Thread.currentThread().isInterrupted()) {
                        // An interrupt from stopRefreshTask ends this sleep with an exception that
                        // is caught, so the loop ends.
                        Thread.sleep(60 * 100);
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRefreshThread.start();
    }

    /**
     * Clearing the flag stops the loop at its next check, and the interrupt ends a sleep in
     * progress.
     */
    private void stopRefreshTask() {
        mRefreshFlag = false;
        if (mRefreshThread != null) {
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }

    /**
     * Posts message 2 each second so the adapter advances its countdown on the handler's thread.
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
     * Same stop pattern as the refresh task; the interrupt cuts short the one-second sleep.
     */
    private void stopCountDown() {
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }


    /**
     * Created in initData, so it runs on that thread's looper; the worker threads and network
     * callbacks post here instead of touching views directly. It holds the fragment weakly, so
     * queued messages do not keep a discarded fragment alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LqFragment> mWeakReference;

        MyHandler(LqFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Message 1 polls scores, 2 ticks the countdown, and 3 refreshes the list after a follow
         * change and shows the server message in a toast.
         */
        @Override
        public void handleMessage(Message msg) {
            LqFragment activity = mWeakReference.get();
            if (activity == null) {
                PalLog.d(TAG, "activity == null");
                return;
            }

            PalLog.d(TAG, "receive msg what:" + msg.what);
            switch (msg.what) {
                case 1:
                    activity.getMatchScore();
                    break;

                case 2:
                    activity.mAdapter.countDown();
                    activity.mAdapter.notifyDataSetChanged();
                    break;

                // Regrouping is needed because the follow callback changed an item's c flag, which
                // moves it into or out of the "c1" bucket.
                case 3:
                    //收藏回调
                    activity.groupMatchTeam();
                    activity.setListData();
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity.getActivity(), msg.obj.toString(), 1).show();
                    break;
            }
        }
    }

    /**
     * Skipped when isOpenVoice is false.
     */
    private void playAudio() {
        if (isOpenVoice) {
            SoundManager.getInstance(getActivity(), 1).playSound(getActivity().getApplicationContext(), 1, 0);
        }
    }

    /**
     * Called by the adapter when a match's follow control is tapped; isCollection true follows the
     * match, false unfollows it.
     */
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
     * When not logged in, this opens the login screen and returns false, so the follow action is
     * dropped rather than queued.
     */
    public boolean checkToLogin() {
        if (getApp().getHasLogin()) {
            return true;
        } else {
            getApp().goToLogin(getActivity());
            return false;
        }
    }

    /**
     * Sends a follow request signed with a hash of userId, key, mode and a fixed suffix, joined by
     * "/". On state "0" the item's c becomes "1", and the server message then goes through message
     * 3 so the regroup and toast run on the handler's thread.
     */
    private void collectionMatch(final String key) {
        if (getApp() != null) {
            String userId = getApp().getUserId_2();
            String mode = mCurrentMode;
            // The unfollow request builds this same string, so the server can check both with one
            // rule.
            String signSrc = userId + "/" + key + "/" + mode + "/SIGN_SALT_PLACEHOLDER";
            String sign = Md5Util.Md51(signSrc);
            UpdateUtil.getService().collectionMatch(new TransactionListener() {
                @Override
                public void onTransactionMessage(int what, int arg1, int arg2, Object obj) {

                    PalLog.d(TAG, "state:" + obj.toString());
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String state = object.getString("state");
                        String msg = object.getString("msg");

                        // If the key is missing from the map, ib is null. The exception is caught,
                        // and no message 3 is sent.
                        if ("0".equals(state)) {
                            MatchTeamBean.ItemBean ib = mItemBeansMap.get(key);
                            ib.setC("1");
                            mItemBeansMap.put(key, ib);
                        }

                        PalLog.d(TAG, "Thread id:" + Thread.currentThread());
                        Message msgs = mHandler.obtainMessage(3);
                        msgs.obj = msg;
                        mHandler.sendMessage(msgs);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTransactionError(int what, int arg1, int arg2, Object obj) {
                    Log.d("tag", what + "");
                }
            }, userId, key, mode, sign);
        }
    }

    /**
     * Mirror of collectionMatch against the unfollow endpoint; on state "0" the item's c becomes
     * "0".
     */
    private void unCollectionMatch(final String key) {
        if (getApp() != null) {
            String userId = getApp().getUserId_2();
            String mode = mCurrentMode;
            String signSrc = userId + "/" + key + "/" + mode + "/SIGN_SALT_PLACEHOLDER";
            String sign = Md5Util.Md51(signSrc);
            UpdateUtil.getService().unCollectionMatch(new TransactionListener() {
                @Override
                public void onTransactionMessage(int what, int arg1, int arg2, Object obj) {
                    PalLog.d(TAG, "state:" + obj.toString());
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String state = object.getString("state");
                        String msg = object.getString("msg");

                        // The message is posted whatever the state, so the toast also shows
                        // failures; only success changes the flag.
                        if ("0".equals(state)) {
                            MatchTeamBean.ItemBean ib = mItemBeansMap.get(key);
                            ib.setC("0");
                            mItemBeansMap.put(key, ib);
                        }


                        Message msgs = mHandler.obtainMessage(3);
                        msgs.obj = msg;
                        mHandler.sendMessage(msgs);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTransactionError(int what, int arg1, int arg2, Object obj) {
                    Log.d("tag", what + "");
                }
            }, userId, key, mode, sign);
        }
    }

    /**
     * ll_left opens the mode filter, and ll_right opens the date picker for the loaded bean's time
     * list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left://赛事筛选
                // The popup lists four modes; basketball is left out, because it is reached only
                // through the title tab.
                new PopupGridSelector<>(getActivity(),
                        Arrays.asList("所有赛事", "竞彩足球", "胜负彩", "北京单场"
                        ), com.soldaro.pay.R.layout.item_text_choice)
                        .setCallback(new PopupGridSelector.Callback<String>() {
                            @Override
                            public void convert(final PopupGridSelector selector, BaseCommonViewHolder holder, final String item, int position) {
                                TextView tv = holder.getTextView(qiu.niorgai.R.id.text);
                                holder.setText(qiu.niorgai.R.id.text, item);
                                // The row whose label equals mCurrentLeft is drawn as selected.
                                if (item.equals(mCurrentLeft)) {
                                    tv.setBackgroundResource(com.soldaro.pay.R.drawable.ic_selected_bg);
                                    tv.setTextColor(Color.parseColor("#FF401E"));
                                } else {
                                    tv.setBackgroundResource(com.soldaro.pay.R.drawable.ic_unselected_bg);
                                    tv.setTextColor(Color.parseColor("#595959"));
                                }

                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCurrentLeft = item;
                                        tv_left_text.setText(item);
                                        // Maps each label to its mode code: all "0", football "2",
                                        // win/lose "3", single "4". The popup is dismissed after
                                        // the reload starts.
                                        switch (item) {
                                            case "所有赛事":
                                                refreshByMode("0");
                                                break;
                                            case "竞彩足球":
                                                refreshByMode("2");
                                                break;
                                            case "胜负彩":
                                                refreshByMode("3");
                                                break;
                                            case "北京单场":
                                                refreshByMode("4");
                                                break;
                                        }
                                        selector.dismiss();
                                    }
                                });
                            }
                        }).showAsDropDown(views);

                break;
            // Needs a loaded bean with at least one time entry; otherwise the tap does nothing.
            case R.id.ll_right://选择球日

                if (mMatchTeamBean != null) {

                    if (mMatchTeamBean.getTime() == null || mMatchTeamBean.getTime().size() == 0) {

                        return;
                    }

                    OptionsPickerView pvOptions = new OptionsPickerView(getActivity());

                    // Only the first wheel index is used. The chosen entry's key becomes
                    // mCurrentKey, and the list reloads under the same mode.
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置

                            ToastManager.showShortToast(getActivity().getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());

                            refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                        }
                    });

                    // The cast works because Gson fills a List field with an ArrayList.
                    pvOptions.setPicker((ArrayList<MatchTeamBean.TimeBean>) mMatchTeamBean.getTime());
                    pvOptions.setCyclic(false);
                    pvOptions.show();

                }
                break;
        }
    }

    /**
     * Layout whose views initView looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.activity_score_of_live;
    }

    protected void onClickEvent(View v) {

    }


}
