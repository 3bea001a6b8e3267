/*
 * Shows a live match-score list that is loaded in full and then kept current by a timed score
 * poll. A mode picks the competition, an optional date key picks the day, and a tab filters the
 * rows. getMatchTeam fills mItemBeansMap, groupMatchTeam buckets those items, and setListData
 * pushes the chosen bucket into the adapter. While the screen is resumed, two background threads
 * post work to MyHandler: a score poll every six seconds and a countdown tick every second.
 * Favourite toggles are signed, sent, applied to the map, and then the list is rebuilt.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.adapter.ScoreOfLiveAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.BFTabLayout;
import com.telsaren.lottery.view.ScoreOfLiveTitleView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PopupGridSelector;
import com.telsaren.lottery.view.widget.ViewToast;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionListener;
import com.telsaren.newlottery.serializable.MatchScoreBean;
import com.telsaren.newlottery.serializable.MatchTeamBean;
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
 * Also serves as the adapter's favourite-toggle callback, so taps on a row's favourite control
 * arrive in callback(String, boolean).
 */
public class ScoreOfLiveActivity extends SubBaseActivity implements ScoreOfLiveAdapter.OnCollectionMatchClickCallback{

    private static final String TAG = ScoreOfLiveActivity.class.getSimpleName();
    private BFTabLayout mBFTabLayout;
    private LinearLayout ll_sf;
    private TextView tv_left_text,tv_right_text;
    private ImageView iv_solid_triangle;
    private FlsdListView mListView;
    private ScoreOfLiveTitleView mScoreOfLiveTitleView;

    private ViewToast mViewToast;
    private ScoreOfLiveAdapter mAdapter;
    /**
     * Only used to build mAdapter; after that, rows are managed through the adapter's clear and
     * addAll.
     */
    private List<MatchTeamBean.ItemBean> mItemBeanList;
    /**
     * Holds the last parsed full response. It is null until the first load, and setListData does
     * nothing while it is null; the date picker reads its time list.
     */
    private MatchTeamBean mMatchTeamBean;
    /**
     * Maps match key to item, in the order the server listed them. Groups, the adapter rows and
     * getDiff all hold references to these same objects, so mergeItemBean's in-place updates show
     * everywhere.
     */
    private Map<String, MatchTeamBean.ItemBean> mItemBeansMap = new LinkedHashMap<>();
    /**
     * Rebuilt from mItemBeansMap by groupMatchTeam, with keys "m" plus the state value and "c"
     * plus the favourite flag. Each item sits in exactly two lists.
     */
    private Map<String, List<MatchTeamBean.ItemBean>> groupMatchTeam = new LinkedHashMap<>();
    /**
     * The competition label shown on the left selector; the popup grid highlights the cell equal
     * to it.
     */
    private String mCurrentLeft = "竞彩足球";
    /**
     * The mode string sent with every list, poll and favourite request.
     */
    private String mCurrentMode = "1";
    /**
     * The date key chosen in the picker; every mode change resets it to empty.
     */
    private String mCurrentKey = "";
    /**
     * The tab label chosen in mBFTabLayout, which decides which group setListData shows.
     */
    private String mCurrentTab = "全部";
    private int downRefreshCounter = 0;
    /**
     * Loop flag for the six-second poll thread; startRefreshTask sets it and stopRefreshTask
     * clears it.
     */
    private boolean mRefreshFlag = true;
    private Thread mRefreshThread;
    /**
     * Loop flag for the one-second countdown thread, handled the same way as mRefreshFlag.
     */
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;
    private boolean isOpenVoice = true;

    /**
     * The mode values double as indexes into the label list in initData: "0" all, "1" basketball,
     * "2" football, "3" win-lose, "4" single.
     */
    public static final String ALL_MODE = "0";
    public static final String BASKETBALL_MODE = "1";
    public static final String FOOTBALL_MODE = "2";
    public static final String WIN_LOSE_LOTTERY_MODE = "3";
    public static final String SINGLE_GUESS_MODE = "4";
    private static final String TAG_MODE = "mode";
    private static final String TAB_FOOTBALL_MODE = "tab_football_mode";
    private static final String TAB_BASKETBALL_MODE = "tab_basketball_mode";
    /**
     * Created in initData. Both timer threads and the favourite callbacks post to it, so their
     * work runs on the thread that created it.
     */
    private MyHandler mHandler;
    private TextView tv_win,tv_flat,tv_lose,tv_shou_pei,tv_ci_pei,tv_mo_pei;

    /**
     * 启动足彩直播界面
     * @param context
     * @param mode mode = “2” -- 竞彩足球
     *             mode = "1" -- 竞彩篮球
     *             mode = “3” -- 胜负彩
     *             mode = “4” -- 北京单场
     */
    public static void actionStart(Context context, String mode) {
        // The mode travels as a string extra under TAG_MODE and is read back in initData.
        Intent intent = new Intent(context, ScoreOfLiveActivity.class);
        intent.putExtra(TAG_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_score_of_live);
    }

    @Override
    protected void findView() {
        // 设置标题栏退回键不可见
        setTitleLeftButtonVisibility(true);
        mLeftButton.setVisibility(View.GONE);
        // The custom title view replaces whatever the center title held; its tab ids
        // "football_tab" and "basketball_tab" drive the listener in setListener.
        mScoreOfLiveTitleView = new ScoreOfLiveTitleView(this);
        getCenterTitleLayout().removeAllViews();
        getCenterTitleLayout().addView(mScoreOfLiveTitleView);

        // The right image button is the sound toggle, which starts switched on with the "on" icon.
        getRightImageBtn().setVisibility(View.VISIBLE);
        setVoiceStatus(true);


        mBFTabLayout = (BFTabLayout) findViewById(R.id.tab_layout);
        ll_sf = (LinearLayout) findViewById(R.id.ll_sf);

        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        tv_right_text = (TextView) findViewById(R.id.tv_right_text);

        iv_solid_triangle = (ImageView) findViewById(R.id.iv_solid_triangle);

        mListView = (FlsdListView) findViewById(R.id.list_view);

        // 胜负彩的内容
        tv_win = (TextView) findViewById(R.id.tv_win); // 胜
        tv_flat = (TextView) findViewById(R.id.tv_flat); // 平
        tv_lose = (TextView) findViewById(R.id.tv_lose); // 负

        tv_shou_pei = (TextView) findViewById(R.id.tv_shou_pei); // 首赔
        tv_ci_pei = (TextView) findViewById(R.id.tv_ci_pei); // 次赔
        tv_mo_pei = (TextView) findViewById(R.id.tv_mo_pei); // 末赔
        Log.e("===我是篮球的User===", getApp().getUserId_2());


    }

    @Override
    protected void setListener() {
        getRightImageBtn().setOnClickListener(this);
        mScoreOfLiveTitleView.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Switches between the two sports. Football re-enables the competition selector;
                // basketball fixes the label, hides the arrow and the sound toggle, and makes the
                // selector unclickable.
                switch (tabId) {
                    case "football_tab":                           // 切换到足球状态
                        getRightImageBtn().setVisibility(View.VISIBLE);// 声音开关可见
                        iv_solid_triangle.setVisibility(View.VISIBLE); // 三角箭头可见

                        findViewById(R.id.ll_left).setClickable(true); // 能够选择(赛事状态)

                        mCurrentLeft = "竞彩足球";
                        tv_left_text.setText(mCurrentLeft); //  设置成 -- 竞彩足球

                        refreshByMode(FOOTBALL_MODE); // 2
                        break;
                    case "basketball_tab":   //  切换到篮球的状态
                        getRightImageBtn().setVisibility(View.GONE); //  声音开关隐藏
                        iv_solid_triangle.setVisibility(View.INVISIBLE); // 三角箭头不可见
                        findViewById(R.id.ll_left).setClickable(false);
                        tv_left_text.setText("竞彩篮球");

                        // Basketball never shows the win-lose header row. refreshByMode does the
                        // same for mode "1", so this only sets it early.
                        mBFTabLayout.setVisibility(View.VISIBLE);
                        ll_sf.setVisibility(View.GONE);

                        refreshByMode(BASKETBALL_MODE); // 1
                        break;
                }
            }
        });
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);

        mBFTabLayout.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab changes filter locally only: no request is made, and setListData reads the
                // groups built from the last response.
                mCurrentTab = tabId;
                setListData();
            }
        });
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // Every pull-down fetches the full list for the current key, mode and user id.
                getMatchTeam(mCurrentKey, mCurrentMode, getApp().getUserId_2());
            }
        });
    }

    @Override
    protected void initData() {
        // A Handler built with no looper argument binds to the current thread's looper, so posted
        // messages run on the thread that runs initData.
        mHandler = new MyHandler(this);
        mViewToast = new ViewToast(this);

        mItemBeanList = new ArrayList<>();
        mAdapter = new ScoreOfLiveAdapter(this, mItemBeanList);
        mListView.setAdapter(mAdapter);

        // 收藏按钮回调
        mAdapter.setOnCollectionMatchClickCallback(this);
        // Indexed by mode value: 0 "所有赛事", 1 "竞彩篮球", 2 "竞彩足球", 3 "胜负彩", 4 "北京单场".
        final List<String> dataList = Arrays.asList("所有赛事", "竞彩篮球", "竞彩足球", "胜负彩", "北京单场");
        String tabMode = getIntent().getStringExtra(TAG_MODE);
        // 根据模式选择显示的Tab
        if (null == tabMode || "".equals(tabMode)) {
            // With no mode given, the list is loaded and the basketball tab is selected.
            refreshMatchTeam();
            mScoreOfLiveTitleView.selectTab("basketball_tab");
        } else {
            if ("1".equals(tabMode)) { // 显示竞彩篮球
                mScoreOfLiveTitleView.selectTab("basketball_tab");
            } else {
                // Any mode other than "1" must parse to 0 through 4, or this line throws. For
                // example, "3" selects "胜负彩", and refreshByMode("3") then shows the win-lose
                // header row instead of the tab strip.
                tv_left_text.setText(dataList.get(Integer.valueOf(tabMode)));
                mCurrentLeft = dataList.get(Integer.valueOf(tabMode));
                refreshByMode(tabMode);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the full list and restarts both threads. onPause stops them, so
        // nothing polls or ticks while the screen is paused.
        mListView.downRefresh();
        startRefreshTask();
        startCountDownTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the loop flags and interrupts the sleeping threads. The next resume creates fresh
        // threads.
        stopRefreshTask();
        stopCountDown();
    }




    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // Unlike the list in initData, this grid has no basketball entry, since basketball
                // is reached through the title tab. The switch below maps each label to its mode.
                final List<String> dataList = Arrays.asList("所有赛事", "竞彩足球", "胜负彩", "北京单场");
                PopupGridSelector popupChoiceMode = new PopupGridSelector<>(this, dataList, R.layout.item_text_choice);
                popupChoiceMode.setCallback(new PopupGridSelector.Callback<String>() {
                    @Override
                    public void convert(final PopupGridSelector selector, BaseCommonViewHolder holder, final String item, int position) {
                        TextView tvContent = holder.getTextView(R.id.text);
                        holder.setText(R.id.text, item);
                        // The current competition is drawn with the selected background and
                        // colour, and every other cell with the unselected ones.
                        if (item.equals(mCurrentLeft)) {
                            tvContent.setBackgroundResource(R.drawable.ic_selected_bg);
                            tvContent.setTextColor(Color.parseColor("#FF401E"));
                        } else {
                            tvContent.setBackgroundResource(R.drawable.ic_unselected_bg);
                            tvContent.setTextColor(Color.parseColor("#595959"));
                        }
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap stores the label, reloads by mode and closes the popup.
                                // The default branch leaves the mode unchanged, although the label
                                // is still updated.
                                mCurrentLeft = item; // 赛事内容
                                tv_left_text.setText(item);
                                switch (item) {
                                    case "所有赛事":
                                        refreshByMode(ALL_MODE); // 0
                                        break;
                                    case "竞彩足球":
                                        refreshByMode(FOOTBALL_MODE); // 2
                                        break;
                                    case "胜负彩":
                                        refreshByMode(WIN_LOSE_LOTTERY_MODE); // 3
                                        break;
                                    case "北京单场":
                                        refreshByMode(SINGLE_GUESS_MODE); // 4
                                        break;
                                    default:
                                }
                                selector.dismiss();
                            }
                        });
                    }
                });
                popupChoiceMode.showAsDropDown(findViewById(R.id.v_dividing_line));
                break;
            case R.id.ll_right:
                // The day picker is offered only after a response that carries a non-empty time
                // list.
                if (mMatchTeamBean != null && mMatchTeamBean.getTime() != null && mMatchTeamBean.getTime().size() != 0) {
                    OptionsPickerView<MatchTeamBean.TimeBean> pvOptions = new OptionsPickerView<>(this);

                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 indexes getTime(). That entry's key becomes mCurrentKey,
                            // and the current mode is kept.
                            ToastManager.showShortToast(getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());
                            refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                        }
                    });
                    // The cast needs getTime() to hold an ArrayList instance, which is what Gson
                    // builds for List fields by default.
                    pvOptions.setPicker((ArrayList<MatchTeamBean.TimeBean>) mMatchTeamBean.getTime());
                    pvOptions.setCyclic(false);
                    pvOptions.show();
                }
                break;
            case R.id.right_imgbtn:
                // Flips the sound state. This only affects playAudio; the goal banners still
                // appear.
                setVoiceStatus(!isOpenVoice);
                break;
            default:break;
        }
    }

    /**
     * Here key is the match key, and isCollection true means "add to favourites". When
     * checkToLogin() returns false, a toast is shown and no request is sent.
     */
    @Override
    public void callback(String key,boolean isCollection) {
        PalLog.d(TAG, "Collection Callback:" + key + ",isCollection:" + isCollection);
        if(!checkToLogin()){
            ToastManager.showShortToast(this, "尚未登录");
        }else {
            if(isCollection) {
                collectionMatch(key); // 收藏
            }else {
                unCollectionMatch(key); // 取消收藏
            }
        }
    }

    private void refreshByMode(String mode) {
        // Mode "3" swaps the tab strip for the six-field header row that getMatchTeam fills; every
        // other mode shows the tabs.
        if (mode.equals(WIN_LOSE_LOTTERY_MODE)) {
            mBFTabLayout.setVisibility(View.GONE);
            ll_sf.setVisibility(View.VISIBLE);
        } else {
            mBFTabLayout.setVisibility(View.VISIBLE);
            ll_sf.setVisibility(View.GONE);
        }
        // The date key is cleared so the new mode does not load with a day chosen under the
        // previous mode.
        mCurrentKey = "";
        // The adapter is told the new mode before the reload begins.
        mAdapter.setCurMode(mode); // 设置模式
        mCurrentMode = mode; // 2、3、4、0、1
        refreshMatchTeam(); // 进行数据的获取
    }

    private void refreshByKey(String key) {
        mCurrentKey = key;
        refreshMatchTeam();
    }

    private void refreshMatchTeam() {
        // Resets the counter, returns to the first tab and starts the list's down-refresh. The
        // OnDownRefreshListener set in setListener is where getMatchTeam is called.
        downRefreshCounter = 0;
        mBFTabLayout.selectTab(0);
        mListView.downRefresh();
    }

    private void getMatchTeam(String key, String modeType, String userId) {
        getService().getMatchTeam(new TransactionHandler() {

            @Override
            public void handleMessage(int typeConst, int arg1, int arg2, Object body) {
                try {
                    // Any failure while parsing or applying the body ends in the catch below,
                    // which only logs. onComplete still runs afterwards.
                    MatchTeamBean result = new Gson().fromJson(body.toString(), MatchTeamBean.class);
                    PalLog.i(TAG, "MatchTeamBean:" + result.toString());

                    // The response is kept even when it has no item list, so its time list and
                    // current time stay usable.
                    mMatchTeamBean = result;

                    if (result.getItem() != null) {
                        // The map is cleared only when a new item list arrives, so a response
                        // without items keeps the previous matches. With a LinkedHashMap, a
                        // repeated key replaces the value but keeps its first position.
                        mItemBeansMap.clear();
                        for (MatchTeamBean.ItemBean bean : result.getItem()) {
                            mItemBeansMap.put(bean.getK(), bean);
                        }
                    }
                    tv_right_text.setText(result.getCurTime());
                    mAdapter.setCurTime(result.getCurTime()); // 设置时间
                    if (mCurrentMode.equals("3")) {  // 胜负彩的内容
                        // sf14 is split on '|' into at least six fields. For example,
                        // "a|b|c|d|e|f" puts "a" through "f" into the six header views in order.
                        String[] houmian = mMatchTeamBean.getSf14().split("\\|");
                        tv_win.setText(houmian[0]);
                        tv_flat.setText(houmian[1]);
                        tv_lose.setText(houmian[2]);
                        tv_shou_pei.setText(houmian[3]);
                        tv_ci_pei.setText(houmian[4]);
                        tv_mo_pei.setText(houmian[5]);
                    }
                    // Groups must be rebuilt before setListData, because every tab except "全部"
                    // reads them.
                    groupMatchTeam(); // 给集合分组

                    if (result.getItem() != null) {
                        // Only a response that carries items replaces the rows.
                        mAdapter.clear(); // 每次数据从新获取后先给适配器清空
                        setListData(); // 数据塞进去
                    }
                } catch (Exception e) {
                    PalLog.e(TAG, e.getMessage());
                }
                // Ends the refresh indicator whether parsing succeeded or failed; handleError
                // below does the same for transport errors.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int typeConst, int arg1, int arg2, Object body) {
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, key, modeType, userId);
    }

    private void getMatchScore() {
        // The poll always uses the current key, mode and user.
        getMatchScore(mCurrentKey, mCurrentMode, getApp().getUserId_2());
    }

    private void getMatchScore(String key, String mode, String userId) {
        getService().getMatchScore(new TransactionHandler() {

            @Override
            public void handleMessage(int type, int arg1, int code, Object body) {
                try {
                    MatchScoreBean result = new Gson().fromJson(body.toString(), MatchScoreBean.class);
                    PalLog.i(TAG, "MatchScoreBean:" + result.toString());
                    List<MatchScoreBean.SBean> scoreList = result.getS();
                    if (scoreList != null) {
                        // The diff runs against the adapter's rows, so only the visible tab is
                        // checked. The sound plays once per poll if any score changed, and never
                        // in basketball mode.
                        List<MatchTeamBean.ItemBean> diffItem = getDiff(mAdapter.getList(), scoreList);
                        PalLog.d(TAG, "different size:" + diffItem.size() + "\n" + diffItem.toString());
                        if (diffItem.size() > 0) {
                            if (!mCurrentMode.equals(BASKETBALL_MODE)) {
                                playAudio();
                            }
                        }
                    }
                    // Merges every returned score into the map by match key, skipping keys the map
                    // lacks. mergeItemBean changes the stored object itself, so the put stores the
                    // same object at its existing position.
                    for (MatchScoreBean.SBean sBean : result.getS()) {
                        MatchTeamBean.ItemBean itemBean = mItemBeansMap.get(sBean.getK());
                        if (itemBean == null) continue;
                        mItemBeansMap.put(itemBean.getK(), mergeItemBean(itemBean, sBean));
                    }
                    // Grouping is redone because the state field may have changed; for example, a
                    // match that ends moves from "m2" to "m1".
                    groupMatchTeam();
                    setListData();
                } catch (Exception e) {
                    e.printStackTrace();
                    PalLog.e(TAG, e.getMessage());
                }
                // Also ends any pull-down indicator that was running when the poll arrived.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            // A failed poll is ignored, and the next tick retries six seconds later.
            @Override
            public void handleError(int type, int arg1, int code, Object body) {

            }
        }, key, mode, userId);
    }

    private void setListData() {
        // Does nothing before the first full response has arrived.
        if (mMatchTeamBean == null) {
            return;
        }
        List<MatchTeamBean.ItemBean> items = getAllItem();
        // "全部" keeps all items; "赛中", "完赛" and "关注" take groups "m2", "m1" and "c1"; any other
        // label falls back to all items.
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
            default:
                break;
        }

        mAdapter.clear();
        // A group may be missing when no match has that state, for example when none are finished
        // yet. It is then shown as an empty list, which reveals the no-content image.
        if (items == null) {
            items = new ArrayList<>();
        }
        mAdapter.addAll(items);
        mAdapter.notifyDataSetChanged();
        if (items.size() == 0) {
            findViewById(R.id.iv_no_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_no_content).setVisibility(View.GONE);
        }
    }

    private List<MatchTeamBean.ItemBean> getAllItem() {
        // Returns a new list on each call, in map order, but the items in it are the map's own
        // objects.
        List<MatchTeamBean.ItemBean> items = new ArrayList<>();
        for (Map.Entry<String, MatchTeamBean.ItemBean> entry : mItemBeansMap.entrySet()) {
            String key = entry.getKey();
            items.add(mItemBeansMap.get(key));
        }
        return items;
    }

    private void groupMatchTeam() {
        List<MatchTeamBean.ItemBean> items = getAllItem();
        groupMatchTeam.clear();
        if (items != null && !items.isEmpty()) {
            // m1是完赛，m2是未赛或者进行中，c1关注，c0未关注
            for (MatchTeamBean.ItemBean bean : items) {
                // Each bean lands in two groups: for example, M "2" and C "1" put it in "m2" and
                // "c1". A group is created on first use, so a value no bean has gets no key.
                String key = "m" + bean.getM();
                if (groupMatchTeam.containsKey(key)) {
                    groupMatchTeam.get(key).add(bean);
                } else {
                    List<MatchTeamBean.ItemBean> temp = new ArrayList<>();
                    temp.add(bean);
                    groupMatchTeam.put(key, temp);
                }
                key = "c" + bean.getC();
                if (groupMatchTeam.containsKey(key)) {
                    groupMatchTeam.get(key).add(bean);
                } else {
                    List<MatchTeamBean.ItemBean> temp = new ArrayList<>();
                    temp.add(bean);
                    groupMatchTeam.put(key, temp);
                }
            }

            // Only logs group sizes and changes nothing.
            for (Map.Entry<String, List<MatchTeamBean.ItemBean>> entry : groupMatchTeam.entrySet()) {
                String key = entry.getKey();
                List<MatchTeamBean.ItemBean> temp = groupMatchTeam.get(key);
                PalLog.d(TAG, "key:" + key + ",size:" + temp.size());
            }
        }
    }

    /**
     * Compares displayed rows with polled scores. It returns the rows whose score text changed,
     * merges each one in place, shows a goal banner outside basketball mode and sets the row's
     * colour tag.
     */
    private List<MatchTeamBean.ItemBean> getDiff(List<MatchTeamBean.ItemBean> localList,
                                    List<MatchScoreBean.SBean> remoteList) {
        List<MatchTeamBean.ItemBean> list = new ArrayList<>();
        // Keyed by match key; if the server repeats a key, the later entry wins.
        Map<String, MatchScoreBean.SBean> sBeanMap = new HashMap<>();
        for (MatchScoreBean.SBean item : remoteList) {
            sBeanMap.put(item.getK(), item);
        }
        for (int i = 0; i < localList.size(); i++) {
            MatchTeamBean.ItemBean itemBean1 = localList.get(i);
            MatchScoreBean.SBean sBean = sBeanMap.get(itemBean1.getK());
            if (sBean == null) continue;
            // Compares the home and guest scores joined as text: for example, "1" and "0" make
            // "10", against a remote "20".
            String scoreLocal = itemBean1.getHs() + itemBean1.getGs();
            String scoreRemote = sBean.getHs() + sBean.getGs();
            // Goal bits: the base value is 0b10010. A home rise adds 0xF000, a guest rise adds
            // 0x0F00, and both together OR in 0xFF00. Home going from 1 to 2 alone gives 0xF012.
            // Integer.valueOf throws on a non-numeric score, and getMatchScore's catch then skips
            // the rest of that poll.
            int goal = 0b10010;
            int diffHs = Integer.valueOf(sBean.getHs()) - Integer.valueOf(itemBean1.getHs());
            int diffGs = Integer.valueOf(sBean.getGs()) - Integer.valueOf(itemBean1.getGs());
            if (diffHs > 0) {
                goal |= (0b1111 << 12);
            }
            if (diffGs > 0) {
                goal |= (0b1111 << 8);
            }
            if (diffHs > 0 && diffGs > 0) {
                goal |= (0b11111111 << 8);
            }
            if (!scoreLocal.equals(scoreRemote)) {
                // Only a changed score text counts. The merge updates the local item, so the row
                // already holds the new values when it is redrawn.
                MatchTeamBean.ItemBean itemBean = mergeItemBean(itemBean1, sBean);
                list.add(itemBean);
                if (!mCurrentMode.equals(BASKETBALL_MODE)) {
                    showDiffItem(itemBean1, goal);
                }
                // i is the row's position in localList, which is the adapter's list.
                mAdapter.setColorTag(i, goal);
            }
        }
        return list;
    }
    
    /**
     * Copies nine live fields from the score entry into the item and returns the same instance.
     * Fields it does not touch, such as C, H, G and the key, keep their values.
     */
    private MatchTeamBean.ItemBean mergeItemBean(MatchTeamBean.ItemBean itemBean, MatchScoreBean.SBean sBean) {
        itemBean.setRq(sBean.getRq());
        itemBean.setHs(sBean.getHs());
        itemBean.setGs(sBean.getGs());
        itemBean.setD(sBean.getD());
        itemBean.setM(sBean.getM());
        itemBean.setHa(sBean.getHa());
        itemBean.setO(sBean.getO());
        itemBean.setNbah(sBean.getNbah());
        itemBean.setNbag(sBean.getNbag());
        return itemBean;
    }

    private void showDiffItem(final MatchTeamBean.ItemBean matchTeamBean, final int goal) {
        // 变化item显示
        mViewToast.setMargin(0, 1);
        mViewToast.show(new ViewToast.Callback() {
            @Override
            public View getView() {
                View view = LayoutInflater.from(ScoreOfLiveActivity.this).inflate(R.layout.layout_goal_in_tip, null);
                view.setLayoutParams(mViewToast.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewToast.getDP(56)));
                TextView tvFirst = (TextView) view.findViewById(R.id.tv_first);
                TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);
                TextView tvThird = (TextView) view.findViewById(R.id.tv_third);
                TextView tvFifth = (TextView) view.findViewById(R.id.tv_fifth);
                TextView tvSixth = (TextView) view.findViewById(R.id.tv_sixth);
                tvFirst.setText(matchTeamBean.getD());
                // Shifting right by 8 drops the base bits. 0xF012 becomes 0xF0 (home rose), which
                // puts H and Hs first; 0x0F12 becomes 0x0F (guest rose), which puts G and Gs
                // first. Both rising gives 0xFF, and no rise gives 0; both fall to default,
                // leaving those four views as inflated.
                switch (goal >>> 8) {
                    case 0b1111:
                        tvSecond.setText(matchTeamBean.getG());
                        tvThird.setText(matchTeamBean.getH());
                        tvFifth.setText(matchTeamBean.getGs());
                        tvSixth.setText(matchTeamBean.getHs());
                        break;
                    case 0b11110000:
                        tvSecond.setText(matchTeamBean.getH());
                        tvThird.setText(matchTeamBean.getG());
                        tvFifth.setText(matchTeamBean.getHs());
                        tvSixth.setText(matchTeamBean.getGs());
                        break;
                    default:
                        break;
                }
             return view;
            }
        });
    }

    private void startRefreshTask() {
        mRefreshFlag = true;
        // A new thread is started on each resume. It sleeps before posting, so the first poll
        // comes six seconds after resume.
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mRefreshFlag) {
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
        // The flag is cleared first so a thread waking between sleep and post sends nothing; the
        // interrupt cuts the sleep short.
        mRefreshFlag = false;
        if (mRefreshThread != null) mRefreshThread.interrupt();
    }

    private void startCountDownTimer() {
        mCountDownTag = true;
        // Every second, message 2 makes the adapter count down and redraw all rows.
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

    private void stopCountDown() {
        // Clears the loop flag and interrupts the sleep, which ends the thread through its catch.
        mCountDownTag = false;
        if (mCountDownThread != null) mCountDownThread.interrupt();
    }

    private void setVoiceStatus(boolean isOpen) {
        // Stores the state and shows the matching icon; playAudio reads the state.
        isOpenVoice = isOpen;
        if (isOpen) {
            getRightImageBtn().setImageResource(R.drawable.ic_voice_on);
        } else {
            getRightImageBtn().setImageResource(R.drawable.ic_voice_off);
        }
    }

    private void playAudio() {
        // Plays only when sound is on; the arguments are passed to SoundManager unchanged.
        if (isOpenVoice) {
            SoundManager.getInstance(this, 1).playSound(getApplicationContext(), 1, 0);
        }
    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * in memory. Message 1 polls scores, 2 ticks the countdown, and 3 rebuilds the list after a
     * favourite change and shows the server's text.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ScoreOfLiveActivity> mWeakReference;

        MyHandler(ScoreOfLiveActivity a) {
            mWeakReference = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoreOfLiveActivity activity = mWeakReference.get();
            // Once the activity has been collected, pending messages are dropped.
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
                case 3:
                    activity.groupMatchTeam();
                    activity.setListData();
                    // msg.obj carries the server's "msg" text from the favourite response.
                    activity.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the sign string as uid, match key and mode joined by '/', followed by key5. For
     * example, uid "7", match "001" and mode "2" give "7/001/2" plus key5. The string is passed
     * through Md5Util.Md51 and sent together with the three plain values.
     */
    private void collectionMatch(String matchNum){
        String uid = getApp().getUserId_2();
        String mid = matchNum;
        String modex = mCurrentMode;
        final String key = matchNum;

        String key5 = "/SIGN_SALT_PLACEHOLDER";
        String sigin = uid+"/"+mid+"/"+modex+key5;

        String md5 = Md5Util.Md51(sigin);

        getService().collectionMatch(new TransactionListener() {
            @Override
            public void onTransactionMessage(int type, int tx, int arg2, Object obj) {
                PalLog.d(TAG, "state:" + obj.toString());
                try {
                    JSONObject jobj = new JSONObject(obj.toString());
                    String state = jobj.getString("state");
                    String sjsonMsg = jobj.getString("msg");
                    // State "0" marks the item as a favourite in the map. Message 3 is posted
                    // whatever the state, so the server's text is always shown; a JSON parse
                    // failure posts nothing.
                    if ("0".equals(state)) {
                        MatchTeamBean.ItemBean itemBean= mItemBeansMap.get(key);
                        itemBean.setC("1");
                        mItemBeansMap.put(key, itemBean);
                    }
                    PalLog.d(TAG, "Thread id:" + Thread.currentThread());
                    // Posting through mHandler moves the group rebuild, list refresh and toast
                    // onto the handler's thread instead of running them in this callback.
                    Message msg = mHandler.obtainMessage(3);
                    msg.obj = sjsonMsg;
                    mHandler.sendMessage(msg);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTransactionError(int type, int tx, int arg2, Object obj) {
                // Errors are only logged, and the map stays unchanged.
                Log.d("tag" , type + "");
            }
        } ,uid, mid, modex, md5);

    }

    /**
     * Mirrors collectionMatch with the same signing, but a "0" state clears the favourite flag to
     * "0", which removes the item from group "c1" on rebuild.
     */
    private void unCollectionMatch(String matchNum) {
        String uid = getApp().getUserId_2();
        String mid = matchNum;   // 赛事  单场号
        String modex = mCurrentMode;
        final String key = matchNum;

        String key5 = "/SIGN_SALT_PLACEHOLDER";
        String sigin = uid+"/"+mid+"/"+modex+key5;

        String md5 = Md5Util.Md51(sigin);

        getService().unCollectionMatch(new TransactionListener() {
            @Override
            public void onTransactionMessage(int type, int tx, int arg2, Object obj) {
                PalLog.d(TAG, "state:" + obj.toString());
                try {
                    JSONObject jobj = new JSONObject(obj.toString());
                    String state = jobj.getString("state");
                    String sjsonMsg = jobj.getString("msg");

                    if ("0".equals(state)) {
                        MatchTeamBean.ItemBean itemBean= mItemBeansMap.get(key);
                        itemBean.setC("0");
                        mItemBeansMap.put(key, itemBean);
                    }
                    // As in collectionMatch, the rebuild and toast run on the handler's thread
                    // whether or not the state was "0".
                    Message msg = mHandler.obtainMessage(3);
                    msg.obj = sjsonMsg;
                    mHandler.sendMessage(msg);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTransactionError(int type, int tx, int arg2, Object obj) {
                Log.d("tag" , type + "");
            }
        }, uid, mid, modex, md5);

    }
}
