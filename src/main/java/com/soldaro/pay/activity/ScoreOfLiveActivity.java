/*
 * Displays a live match-score list that the user filters by lottery mode, by date key and by a
 * status tab. getMatchTeam loads the full list into a map kept in server order, groupMatchTeam
 * splits that map into groups, and setListData shows the group the selected tab asks for. While
 * the screen is resumed, two worker threads post messages to MyHandler: every 6 s a score poll
 * (getMatchScore) merges new values into the same map, with sound and a goal banner on change, and
 * every 1 s an adapter countdown. Follow and unfollow requests change an item in the map, then
 * post message 3 so the regroup and the list redraw run through the handler.
 */
package com.soldaro.pay.activity;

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
import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionListener;
import com.soldaro.newlottery.serializable.MatchScoreBean;
import com.soldaro.newlottery.serializable.MatchTeamBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.Md5Util;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.adapter.ScoreOfLiveAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.BFTabLayout;
import com.soldaro.pay.view.ScoreOfLiveTitleView;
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
 * 赛事列表Activity
 */
public class ScoreOfLiveActivity extends SubBaseActivity implements ScoreOfLiveAdapter.OnCollectionMatchClickCallback {
    private static final String TAG = ScoreOfLiveActivity.class.getSimpleName();

    /**
     * TAB模式：竞彩篮球Tab
     */
    private static final String TAB_BASKETBALL_MODE = "tab_basketball_mode";
    /**
     * TAB模式：竞彩足球Tab
     */
    private static final String TAB_FOOTBALL_MODE = "tab_football_mode";

    /**
     * Itent传递类型
     */
    private static final String TAG_MODE = "mode";

    /**
     * 模式：所有赛事
     */
    public static final String ALL_MODE = "0";
    /**
     * 模式：竞彩篮球
     */
    public static final String BASKETBALL_MODE = "1";
    /**
     * 模式：竞彩足球
     */
    public static final String FOOTBALL_MODE = "2";
    /**
     * 模式：胜负彩
     */
    public static final String WIN_LOSE_LOTTERY_MODE = "3";
    /**
     * 模式：北京单场
     */
    public static final String SINGLE_GUESS_MODE = "4";

    /**
     * TitleBar
     */
    private ScoreOfLiveTitleView mScoreOfLiveTitleView;
    /**
     * Tablayout
     */
    private BFTabLayout mBFTabLayout;

    /**
     * Panel holding the six sf14 values; refreshByMode shows it instead of mBFTabLayout only in
     * WIN_LOSE_LOTTERY_MODE.
     */
    private LinearLayout ll_sf;

    private TextView tv_left_text;
    private TextView tv_right_text;
    private ImageView iv_solid_triangle;

    private FlsdListView mListView;
    private ScoreOfLiveAdapter mAdapter;
    private List<MatchTeamBean.ItemBean> mItemBeanList;
    /**
     * 从API获取到的数据集合
     */
    private Map<String, MatchTeamBean.ItemBean> mItemBeansMap = new LinkedHashMap<>();
    /**
     * 按类型分组数据集合
     */
    private Map<String, List<MatchTeamBean.ItemBean>> groupMatchTeam = new LinkedHashMap<>();

    /**
     * Last parsed team response; setListData does nothing while it is null, and the date picker
     * reads its time list.
     */
    private MatchTeamBean mMatchTeamBean;

    /**
     * Label of the league option now chosen; the dropdown uses it to highlight the matching entry.
     */
    private String mCurrentLeft = "竞彩足球";
    /**
     * Sent as the lid argument of every request and as the ms part of follow requests; score
     * changes only play sound and show a banner when this is not BASKETBALL_MODE.
     */
    private String mCurrentMode = BASKETBALL_MODE;
    /**
     * Date key sent with requests; refreshByMode resets it to "" and refreshByKey sets it from the
     * picker.
     */
    private String mCurrentKey = "";
    /**
     * Tab id from mBFTabLayout; setListData maps it to a group, and any unknown id falls back to
     * all items.
     */
    private String mCurrentTab = "全部";

    /**
     * Handler built in initData; both timer threads and the follow callbacks post to it, so their
     * work runs on the thread that created it.
     */
    private MyHandler mHandler;

    /**
     * Reset to 0 by refreshMatchTeam.
     */
    private int downRefreshCounter = 0;
    /**
     * Loop flag of the 6 s refresh thread; cleared by stopRefreshTask.
     */
    private boolean mRefreshFlag = true;
    private Thread mRefreshThread;
    /**
     * Loop flag of the 1 s countdown thread; cleared by stopCountDown.
     */
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;

    /**
     * Sound switch toggled by the right title button; playAudio checks it before playing.
     */
    private boolean isOpenVoice = true;

    /**
     * Banner that showDiffItem fills in when a score changes.
     */
    private ViewToast mViewToast;

    /**
     * Win, draw and lose texts filled from fields 0 to 2 of sf14.
     */
    private TextView tv_win;
    private TextView tv_flat;
    private TextView tv_lose;

    /**
     * Texts filled from fields 3 to 5 of sf14.
     */
    private TextView tv_shou_pei;
    private TextView tv_ci_pei;
    private TextView tv_mo_pei;


    /**
     * Starts this screen with one of the *_MODE strings; initData uses it as an index into the
     * title list, so it must be "0" to "4", or null or empty for the default.
     */
    public static void actionStart(Context context, String mode) {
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
        // The base left button is hidden, and the center title is replaced by the basketball and
        // football tab view.
        setTitleLeftButtonVisibility(true);
        mLeftButton.setVisibility(View.GONE);//隐藏左上角按钮
        mScoreOfLiveTitleView = new ScoreOfLiveTitleView(this);
        getCenterTitleLayout().removeAllViews();
        getCenterTitleLayout().addView(mScoreOfLiveTitleView);

        getRightImageBtn().setVisibility(View.VISIBLE);

        //默认开启声音
        setVoiceStatus(true);

        mBFTabLayout = (BFTabLayout) findViewById(com.telsaren.lottery.R.id.tab_layout);

        ll_sf = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_sf);

        tv_left_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_left_text);
        tv_right_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_right_text);
        iv_solid_triangle = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_solid_triangle);

        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.list_view);


        tv_win = (TextView) findViewById(com.telsaren.lottery.R.id.tv_win);
        tv_flat = (TextView) findViewById(com.telsaren.lottery.R.id.tv_flat);
        tv_lose = (TextView) findViewById(com.telsaren.lottery.R.id.tv_lose);

        tv_shou_pei = (TextView) findViewById(com.telsaren.lottery.R.id.tv_shou_pei);
        tv_ci_pei = (TextView) findViewById(com.telsaren.lottery.R.id.tv_ci_pei);
        tv_mo_pei = (TextView) findViewById(com.telsaren.lottery.R.id.tv_mo_pei);


        Log.e("===我是篮球的User===",getApp().getUserId_2());


    }

    @Override
    protected void setListener() {

        getRightImageBtn().setOnClickListener(this);
        // Switching the top tab swaps the whole screen between basketball and football set-ups
        // before reloading.
        mScoreOfLiveTitleView.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                switch (tabId) {
                    case "basketball_tab":
                        // Basketball has no league dropdown or sound toggle, so the right button
                        // and the triangle are hidden and ll_left stops taking clicks.
                        getRightImageBtn().setVisibility(View.GONE);//隐藏右边
                        iv_solid_triangle.setVisibility(View.INVISIBLE);//三角形
                        findViewById(com.telsaren.lottery.R.id.ll_left).setClickable(false);//不可点击下拉
                        tv_left_text.setText("竞彩篮球");
                        mBFTabLayout.setVisibility(View.VISIBLE);
                        ll_sf.setVisibility(View.GONE);
                        refreshByMode(BASKETBALL_MODE);
                        break;
                    case "football_tab":
                        getRightImageBtn().setVisibility(View.VISIBLE);//显示右边
                        iv_solid_triangle.setVisibility(View.VISIBLE);//三角形
                        // Football turns the dropdown back on and always resets it to the football
                        // entry, whatever league was chosen before.
                        findViewById(com.telsaren.lottery.R.id.ll_left).setClickable(true);//可点击下拉

                        mCurrentLeft = "竞彩足球";
                        tv_left_text.setText(mCurrentLeft);

                        refreshByMode(FOOTBALL_MODE);
                        break;
                }
            }
        });

        findViewById(com.telsaren.lottery.R.id.ll_left).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_right).setOnClickListener(this);

        mBFTabLayout.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Changing the status tab only filters data already loaded; it makes no request.
                mCurrentTab = tabId;
                setListData();
            }
        });

        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The list's down-refresh is where the team list is requested, using the current
                // key and mode; refreshMatchTeam and onResume go through this path.
                getMatchTeam(mCurrentKey, mCurrentMode, getApp().getUserId_2());

            }
        });
    }

    @Override
    protected void initData() {
        // These must exist before any refresh, because the response handlers and the timers use
        // mHandler, mAdapter and mViewToast.
        mHandler = new MyHandler(this);
        mViewToast = new ViewToast(this);
        mItemBeanList = new ArrayList<>();
        mAdapter = new ScoreOfLiveAdapter(this, mItemBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnCollectionMatchClickCallback(this);
        // Indexed by the mode string; for example mode "2" gives title.get(2) = "竞彩足球". Basketball
        // is index 1, but it is handled through the title tab instead.
        final List<String> title = Arrays.asList("所有赛事", "竞彩篮球", "竞彩足球", "胜负彩", "北京单场");
        String mode = getIntent().getStringExtra(TAG_MODE);
        // With no mode given, a refresh is requested first and then the basketball tab is selected
        // below.
        if (mode == null || "".equals(mode)) {
            refreshMatchTeam();
        } else {
            if (BASKETBALL_MODE.equals(mode)) {
                mScoreOfLiveTitleView.selectTab("basketball_tab");
            } else {
                // Integer.valueOf throws on a mode that is not numeric, and get throws for values
                // outside 0 to 4.
                tv_left_text.setText(title.get(Integer.valueOf(mode)));
                mCurrentLeft = title.get(Integer.valueOf(mode));
                refreshByMode(mode);
            }
        }

        // Runs only in the no-mode case, after refreshMatchTeam, so the basketball tab set-up from
        // setListener is applied.
        if (mode == null || "".equals(mode)) {
            mScoreOfLiveTitleView.selectTab("basketball_tab");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the team list on every return to the screen, then restarts both timers that
        // onPause stopped.
        mListView.downRefresh();
        // Each call creates a new thread and overwrites the field, so it must stay paired with
        // stopRefreshTask in onPause.
        startRefreshTask();
        startCountDownTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flags and interrupts the sleeping threads, so no polling or countdown
        // messages arrive while paused.
        stopRefreshTask();
        stopCountDown();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_left:


                // Basketball is not offered here; it is reached only through the top tab.
                List<String> data = Arrays.asList("所有赛事", "竞彩足球", "胜负彩", "北京单场");
                new PopupGridSelector<String>(this, data, R.layout.item_text_choice)
                        .setCallback(new PopupGridSelector.Callback<String>() {
                    @Override
                    public void convert(final PopupGridSelector view, BaseCommonViewHolder holder, final String item, int position) {
                        TextView textView = holder.getTextView(qiu.niorgai.R.id.text);
                        holder.setText(qiu.niorgai.R.id.text, item);
                        // The entry equal to mCurrentLeft gets the selected background and color.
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

                                mCurrentLeft = item;
                                tv_left_text.setText(item);
                                // Labels are matched back to mode strings; a label with no case
                                // has already updated the text but triggers no reload.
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
                                    default:
                                        break;
                                }
                                // The popup is closed only after the reload has been requested.
                                view.dismiss();
                            }
                        });
                    }
                }).showAsDropDown(findViewById(com.telsaren.lottery.R.id.v_dividing_line));
                break;
            case com.telsaren.lottery.R.id.ll_right:

                // Without a non-empty time list the picker is not shown and the click does
                // nothing.
                if (mMatchTeamBean == null || mMatchTeamBean.getTime() == null || mMatchTeamBean.getTime().size() == 0) {
                    //数据不能空。

                } else {
                    OptionsPickerView pvOptions = new OptionsPickerView(ScoreOfLiveActivity.this);
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // The chosen row index options1 picks the TimeBean whose key becomes
                            // the new date key.
                            ToastManager.showShortToast(getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());
                            refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                        }
                    });
                    // The cast requires getTime() to hold an ArrayList at run time.
                    pvOptions.setPicker((ArrayList<MatchTeamBean.TimeBean>) mMatchTeamBean.getTime());
                    pvOptions.setCyclic(false);
                    pvOptions.show();
                }
                break;
            case com.telsaren.lottery.R.id.right_imgbtn:
                // Toggles sound and swaps the button icon to match.
                setVoiceStatus(!isOpenVoice);

                break;
            default:

        }

    }

    /**
     * Besides changing the mode, this resets the date key, tells the adapter the mode and reloads
     * from the first status tab.
     */
    private void refreshByMode(String mode) {

        // The win-lose mode shows the sf14 panel in place of the status tabs.
        if (mode.equals(WIN_LOSE_LOTTERY_MODE))
        {
            mBFTabLayout.setVisibility(View.GONE);
            ll_sf.setVisibility(View.VISIBLE);
        }else
        {
            mBFTabLayout.setVisibility(View.VISIBLE);
            ll_sf.setVisibility(View.GONE);
        }


        // Cleared so that a date chosen under the old mode is not sent with the new one.
        mCurrentKey = "";
        mAdapter.setCurMode(mode);
        mCurrentMode = mode;
        refreshMatchTeam();
    }

    private void refreshByKey(String key) {
        this.mCurrentKey = key;
        refreshMatchTeam();
    }

    private void refreshMatchTeam() {
        // Every reload path (mode, key or initial) goes back to status tab 0 before asking the
        // list to refresh.
        downRefreshCounter = 0;
        mBFTabLayout.selectTab(0);
        mListView.downRefresh();
    }

    /**
     * Requests the team list; on success it replaces the map, updates the time text, fills the
     * sf14 panel in win-lose mode, regroups and redraws. On success and on error alike it ends the
     * list's refresh state.
     */
    private void getMatchTeam(String key, String lid, String userId) {
        getService().getMatchTeam(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int from, int to, Object obj) {
                try {
                    Gson gson = new Gson();
                    // Any parse or field error below is caught at the end, and onComplete still
                    // runs.
                    MatchTeamBean matchTeamBean = gson.fromJson(obj.toString(), MatchTeamBean.class);
                    PalLog.i(TAG, "MatchTeamBean:" + matchTeamBean.toString());
                    mMatchTeamBean = matchTeamBean;
                    // The map is cleared and refilled only when the response has items, so a
                    // response without items keeps the previous matches, keyed by getK().
                    if (matchTeamBean.getItem() != null) {
                        mItemBeansMap.clear();
                        for (MatchTeamBean.ItemBean bean : matchTeamBean.getItem()) {
                            mItemBeansMap.put(bean.getK(), bean);
                        }
                    }
                    // The same current-time string goes to the header text and to the adapter.
                    tv_right_text.setText(matchTeamBean.getCurTime());
                    mAdapter.setCurTime(matchTeamBean.getCurTime());

                    // Read from mCurrentMode when the response arrives, not from the lid that was
                    // sent.
                    if (mCurrentMode.equals(WIN_LOSE_LOTTERY_MODE))
                    {
                        String sf14 = mMatchTeamBean.getSf14();
                        // "|" is a regex metacharacter, so it is escaped; sf14 needs at least six
                        // fields, or the array access throws into the catch below.
                        String[] split = sf14.split("\\|");

                        tv_win.setText(split[0]);
                        tv_flat.setText(split[1]);
                        tv_lose.setText(split[2]);
                        tv_shou_pei.setText(split[3]);
                        tv_ci_pei.setText(split[4]);
                        tv_mo_pei.setText(split[5]);
                    }

                    //数据分组储存
                    groupMatchTeam();

                    // The adapter is cleared and refilled only when the map was rebuilt.
                    if (matchTeamBean.getItem() != null) {
                        mAdapter.clear();
                        setListData();
                    }
                } catch (Exception e) {
                    PalLog.e(TAG, e.getMessage());
                }
                // Placed outside the try so the refresh indicator stops even when parsing fails.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int id, int from, int to, Object obj) {
                // Errors only stop the refresh indicator; the list keeps the old data.
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, key, lid, userId);
    }

    /**
     * Timer entry point from handler message 1; it uses the current key, mode and user id.
     */
    private void getMatchScore() {
        getMatchScore(mCurrentKey, mCurrentMode, getApp().getUserId_2());
    }

    /**
     * Polls scores. The changes are found against the list shown now, then each returned item is
     * merged into the map by key, and the groups and list are rebuilt.
     */
    private void getMatchScore(String key, String lid, String userId) {
        getService().getMatchScore(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int from, int to, Object obj) {
                try {
                    Gson gson = new Gson();
                    MatchScoreBean matchScoreBean = gson.fromJson(obj.toString(), MatchScoreBean.class);
                    PalLog.i(TAG, "MatchScoreBean:" + matchScoreBean.toString());
                    // The diff has to be computed before the merge loop below, because merging
                    // overwrites the values getDiff compares.
                    List<MatchScoreBean.SBean> SBeans = matchScoreBean.getS();
                    if (SBeans != null) {
                        List<MatchTeamBean.ItemBean> different = getDiff(mAdapter.getList(), SBeans);
                        PalLog.d(TAG, "different size:" + different.size() + "\n" + different.toString());
                        // Sound plays once per poll when at least one shown item changed, and
                        // never in basketball mode.
                        if (different.size() > 0 && !mCurrentMode.equals(BASKETBALL_MODE)) {
                            playAudio();
                        }

                    }
                    // Score entries whose getK() is not in the map are skipped, so a poll never
                    // adds matches to the list.
                    for (MatchScoreBean.SBean bean : matchScoreBean.getS()) {
                        MatchTeamBean.ItemBean itemBean = mItemBeansMap.get(bean.getK());
                        if (itemBean == null) {
                            continue;
                        }
                        mItemBeansMap.put(itemBean.getK(), mergeItemBean(itemBean, bean));
                    }
                    //数据分组储存
                    groupMatchTeam();
                    setListData();

                } catch (Exception e) {
                    e.printStackTrace();
                    PalLog.e(TAG, e.getMessage());
                }
                // Also ends any refresh state that is still active.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleError(int id, int from, int to, Object obj) {
            }
        }, key, lid, userId);
    }

    /**
     * Fills the adapter from the group for mCurrentTab: "赛中" reads m2, "完赛" reads m1 and "关注"
     * reads c1. A missing group becomes an empty list, which shows iv_no_content.
     */
    private void setListData() {
        // Nothing is shown until the first team response has been parsed.
        if (mMatchTeamBean == null) {
            return;
        }
        List<MatchTeamBean.ItemBean> datas = getAllItem();
        switch (mCurrentTab) {
            case "全部":
                datas = getAllItem();
                break;
            case "赛中":
                datas = groupMatchTeam.get("m2");
                break;
            case "完赛":
                datas = groupMatchTeam.get("m1");
                break;
            case "关注":
                datas = groupMatchTeam.get("c1");
                break;
            default:
                break;
        }
        mAdapter.clear();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mAdapter.addAll(datas);
        mAdapter.notifyDataSetChanged();
        if(datas.size() == 0){
            findViewById(com.telsaren.lottery.R.id.iv_no_content).setVisibility(View.VISIBLE);
        }else {
            findViewById(com.telsaren.lottery.R.id.iv_no_content).setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list of the map values in insertion order, which is the order of the last team
     * response.
     */
    private List<MatchTeamBean.ItemBean> getAllItem() {
        List<MatchTeamBean.ItemBean> data = new ArrayList<>();
        for (Map.Entry<String, MatchTeamBean.ItemBean> entry : mItemBeansMap.entrySet()) {
            String key = entry.getKey();
            data.add(mItemBeansMap.get(key));
        }
        return data;
    }

    /**
     * Rebuilds groupMatchTeam from the map. Each item is put in exactly two groups, "m" plus
     * getM() and "c" plus getC(); for example getM() "2" and getC() "1" place it in m2 and c1, so
     * it shows under both "赛中" and "关注".
     */
    private void groupMatchTeam() {
        List<MatchTeamBean.ItemBean> allItem = getAllItem();
        groupMatchTeam.clear();
        if (allItem == null || allItem.isEmpty()) {
            return;
        }
        for (MatchTeamBean.ItemBean mItemBean : allItem) {
            // String concatenation means a null getM() gives the key "mnull".
            String typeName = "m" + mItemBean.getM();
            if (groupMatchTeam.containsKey(typeName)) {
                groupMatchTeam.get(typeName).add(mItemBean);
            } else {
                List<MatchTeamBean.ItemBean> itemBeans = new ArrayList<>();
                itemBeans.add(mItemBean);
                groupMatchTeam.put(typeName, itemBeans);
            }
            typeName = "c" + mItemBean.getC();
            if (groupMatchTeam.containsKey(typeName)) {
                groupMatchTeam.get(typeName).add(mItemBean);
            } else {
                List<MatchTeamBean.ItemBean> itemBeans = new ArrayList<>();
                itemBeans.add(mItemBean);
                groupMatchTeam.put(typeName, itemBeans);
            }
        }
        // Only logs the size of each group.
        for (Map.Entry<String, List<MatchTeamBean.ItemBean>> entry : groupMatchTeam.entrySet()) {
            String key = entry.getKey();
            List<MatchTeamBean.ItemBean> itemBeans = groupMatchTeam.get(key);
            PalLog.d(TAG, "key:" + key + ",size:" + itemBeans.size());
        }
    }

    /**
     * Compares the shown items with the polled entries by getK(). For each item whose getHs() and
     * getGs() changed, it merges the new values, records the item, sets its color tag in the
     * adapter by list position, and outside basketball mode shows a banner.
     */
    private List<MatchTeamBean.ItemBean> getDiff(List<MatchTeamBean.ItemBean> mItemBeans, List<MatchScoreBean.SBean> mSBeanList) {
        List<MatchTeamBean.ItemBean> diff = new ArrayList<>();
        Map<String, MatchScoreBean.SBean> map = new HashMap<>();
        // If a key appears more than once, the later entry wins.
        for (MatchScoreBean.SBean bean : mSBeanList) {
            map.put(bean.getK(), bean);
        }
        for (int i = 0; i < mItemBeans.size(); i++) {
            MatchTeamBean.ItemBean itemBean = mItemBeans.get(i);
            MatchScoreBean.SBean bean = map.get(itemBean.getK());
            if (bean == null) {
                continue;
            }
            // A change is detected on the joined strings; for example "1"+"0" = "10" becoming
            // "1"+"1" = "11".
            String itemBeanScore = itemBean.getHs() + itemBean.getGs();
            String newScore = bean.getHs() + bean.getGs();
            // 第二个字节标记进球方：0xF0为主队进球，0x0F为客队进球
            int tag = 18;
            // Integer.valueOf throws on non-numeric values, which ends the whole poll in the
            // caller's catch.
            int hDiff = Integer.valueOf(bean.getHs()) - Integer.valueOf(itemBean.getHs());
            int gDiff = Integer.valueOf(bean.getGs()) - Integer.valueOf(itemBean.getGs());
            if (hDiff > 0) {
                // 61458 is 0xF012, so showDiffItem sees tag >>> 8 = 0xF0 = 240.
                tag = 61458;
            }
            if (gDiff > 0) {
                // Starting from 18 (0x12), this gives 0xF12, so tag >>> 8 = 15.
                tag |= 0xf00;
            }
            if (hDiff > 0 && gDiff > 0) {
                // When both values rose, the tag becomes 0xFF12, and tag >>> 8 = 255 matches
                // neither case in showDiffItem, so only the first text is filled.
                tag |= 0xff00;
            }
            if (!itemBeanScore.equals(newScore)) {
                diff.add(mergeItemBean(itemBean, bean));
                // Banners are skipped in basketball mode, but the color tag is still set.
                if (!mCurrentMode.equals(BASKETBALL_MODE)) {
                    showDiffItem(itemBean, tag);
                }
                mAdapter.setColorTag(i, tag);
            }
        }
        return diff;
    }

    /**
     * Copies the polled fields onto the existing item in place and returns that same item.
     */
    private MatchTeamBean.ItemBean mergeItemBean(MatchTeamBean.ItemBean mItemBean, MatchScoreBean.SBean mSBean) {
        mItemBean.setRq(mSBean.getRq());
        mItemBean.setHs(mSBean.getHs());
        mItemBean.setGs(mSBean.getGs());
        mItemBean.setD(mSBean.getD());
        mItemBean.setM(mSBean.getM());
        mItemBean.setHa(mSBean.getHa());
        mItemBean.setO(mSBean.getO());
        mItemBean.setNbah(mSBean.getNbah());
        mItemBean.setNbag(mSBean.getNbag());
        return mItemBean;
    }

    /**
     * Shows a banner 56 dp high across the full width for one changed item. The side whose getHs()
     * or getGs() value rose is listed first, chosen by tag >>> 8.
     */
    private void showDiffItem(final MatchTeamBean.ItemBean itemBean, final int tag) {
        mViewToast.setMargin(0f, 1f);
        mViewToast.show(new ViewToast.Callback() {
            @Override
            public View getView() {
                View view = LayoutInflater.from(ScoreOfLiveActivity.this)
                        .inflate(R.layout.layout_goal_in_tip, null);
                view.setLayoutParams(mViewToast.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mViewToast.getDP(56)));
                TextView tv_first = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_first);
                TextView tv_second = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_second);
                TextView tv_third = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_third);
                TextView tv_fifth = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_fifth);
                TextView tv_sixth = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_sixth);
                tv_first.setText(itemBean.getD());
                switch (tag >>> 8) {
                    case 15:
                        tv_second.setText(itemBean.getG());
                        tv_third.setText(itemBean.getH());
                        tv_fifth.setText(itemBean.getGs());
                        tv_sixth.setText(itemBean.getHs());
                        break;
                    // 240 arises only from a rise in getHs(), so the getH side and its value come
                    // first; case 15 reverses the order.
                    case 240:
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
     * Posts message 1 (score poll) every 6000 ms until the flag is cleared; the first poll comes 6
     * s after start.
     */
    private void startRefreshTask() {
        mRefreshFlag = true;
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mRefreshFlag) {
                        Thread.sleep(6000);
                        mHandler.sendEmptyMessage(1);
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
        }
    }

    /**
     * Posts message 2 (adapter countdown and redraw) every 1000 ms until stopped.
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

    private void stopCountDown() {
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }

    /**
     * Holds the activity only weakly, so queued messages neither keep a finished activity alive
     * nor act on one that has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ScoreOfLiveActivity> mWeakReference;

        MyHandler(ScoreOfLiveActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoreOfLiveActivity activity = mWeakReference.get();
            if (activity == null) {
                PalLog.d(TAG, "activity == null");
                return;
            }
            PalLog.d(TAG, "receive msg what:" + msg.what);
            switch (msg.what) {
                // 1 starts a score poll, 2 advances the countdown and redraws, and 3 regroups,
                // refreshes the list and toasts msg.obj after a follow change.
                case 1:
                    activity.getMatchScore();
                    break;
                case 2:
                    activity.mAdapter.countDown();
                    activity.mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    //数据分组储存
                    activity.groupMatchTeam();
                    activity.setListData();
                    activity.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the flag and sets the right button's icon to match.
     */
    private void setVoiceStatus(boolean flag){
        isOpenVoice = flag;
        if (isOpenVoice) {
            getRightImageBtn().setImageResource(R.drawable.ic_voice_on);
        } else {
            getRightImageBtn().setImageResource(R.drawable.ic_voice_off);
        }
    }
    private void playAudio() {
        if (isOpenVoice) {
            SoundManager.getInstance(this, 1).playSound(getApplicationContext(), 1, 0);
        }
    }

    /**
     * Adapter callback for the follow toggle on item k; when the user is not logged in it only
     * shows a toast.
     */
    @Override
    public void callback(final String k, boolean isCollection) {
        PalLog.d(TAG, "Collection Callback:" + k + ",isCollection:" + isCollection);
        if (!checkToLogin()) {
            ToastManager.showShortToast(this, "尚未登录");
            return;
        }
        if (isCollection) {
            collectionMatch(k);
        } else {
            unCollectionMatch(k);
        }
    }

    /**
     * Sends a follow request for k. The auth string is Md5Util.Md51 of user id, k and mode joined
     * by "/" with a fixed suffix. On state "0" the item's getC() becomes "1", which moves it into
     * group c1 after the regroup.
     */
    private void collectionMatch(final String k) {
        String m = getApp().getUserId_2();
        String ms = mCurrentMode;
        String authstr = Md5Util.Md51(m + "/" + k + "/" + ms + "/AUTH_SALT_PLACEHOLDER");
        getService().collectionMatch(new TransactionListener() {
            @Override
            public void onTransactionMessage(int id, int from, int to, Object obj) {
                PalLog.d(TAG, "state:" + obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    String msg = jsonObject.getString("msg");
                    // On any other state the map is left unchanged, but the server msg is still
                    // shown through message 3.
                    if ("0".equals(state)) {
                        MatchTeamBean.ItemBean item = mItemBeansMap.get(k);
                        item.setC("1");
                        mItemBeansMap.put(k, item);
                    }
                    PalLog.d(TAG, "Thread id:" + Thread.currentThread());
                    // The regroup, redraw and toast are posted to mHandler rather than done here,
                    // so they run on the handler's thread.
                    Message message = mHandler.obtainMessage(3);
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTransactionError(int id, int from, int to, Object obj) {
                Log.d("tag", "" + id);
            }
        }, m, k, ms, authstr);
    }

    /**
     * Mirror of collectionMatch. Success sets the item's value to "0", which moves it from c1 to
     * c0 on the next regroup.
     */
    private void unCollectionMatch(final String k) {
        String m = getApp().getUserId_2();
        String ms = mCurrentMode;
        String authstr = Md5Util.Md51(m + "/" + k + "/" + ms + "/AUTH_SALT_PLACEHOLDER");
        getService().unCollectionMatch(new TransactionListener() {
            @Override
            public void onTransactionMessage(int id, int from, int to, Object obj) {
                PalLog.d(TAG, "state:" + obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    String msg = jsonObject.getString("msg");
                    // Throws into the catch, and then posts no message, when k is not in the map.
                    if ("0".equals(state)) {
                        MatchTeamBean.ItemBean item = mItemBeansMap.get(k);
                        item.setC("0");
                        mItemBeansMap.put(k, item);
                    }
                    Message message = mHandler.obtainMessage(3);
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTransactionError(int id, int from, int to, Object obj) {
                Log.d("tag", "" + id);
            }
        }, m, k, ms, authstr);
    }
}
