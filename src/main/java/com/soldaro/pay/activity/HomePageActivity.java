/*
 * Fills the home screen from an IndexInfo parsed out of JSON text. The text comes first from a
 * local cache, then from the server through a timer that repeats every ten minutes. setView
 * refreshes the image carousel with its indicator points and the rolling list for every parse. For
 * server data only, it also fills the draw panel, stores shared global parameters and may show a
 * pop-up dialog. Whether that dialog appears depends on isStop, hasShowPopDialog, the selected
 * main tab and a task id saved in preferences. Animations pause in onPause, restart in onResume
 * and stop in onStop, and onDestroy cancels the timer.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.BangDanItemInfo;
import com.soldaro.newlottery.serializable.Financial;
import com.soldaro.newlottery.serializable.HomePagePopDialog;
import com.soldaro.newlottery.serializable.IndexInfo;
import com.soldaro.newlottery.serializable.KjItem;
import com.soldaro.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.soldaro.newlottery.serializable.Leitaisai;
import com.soldaro.newlottery.serializable.LunBoItemInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.KuaiJieFeatureManager;
import com.soldaro.newlottery.util.FileUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.adapter.BangDanAdapter;
import com.soldaro.pay.adapter.HomePageImageAdapter;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.KjPanel;
import com.soldaro.pay.view.LunBoViewPager;
import com.soldaro.pay.view.ScrollLayout;
import com.soldaro.pay.view.widget.MyAutoCycleRollingListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 首页
 */
public class HomePageActivity extends SubBaseActivity {

    private static final String TAG = "HomePageActivity";
    private LunBoViewPager.ImagesPageAdapter pageAdapter;
    private HomePageImageAdapter mImageAdapter;
    private LunBoViewPager imageViewPager;
    /**
     * Keys under which newDataToShow stores the parsed objects in GlobalContainer, so other
     * screens can fetch them with the same strings.
     */
    public static final String WORLDCLUB = "worldclub";
    public static final String FINANCIAL = "financial";
    public static final String LEITAISAI = "leitaisai";
    private BangDanAdapter bangDanAdapter;
    private ArrayList<BangDanItemInfo> bangDanInfo;
    private LunBoPoints lunBoPoints;
    private LinearLayout ll_desc;
    /**
     * Written by the carousel's screen change listener and passed straight on to the indicator
     * points.
     */
    private int currentImageIndex; // 轮播图当前的位置
    /**
     * Stays null until the cache read reports back, on success or error, which is why onDestroy
     * checks it before stopping.
     */
    private RefreshManage refreshManager;
    private MyAutoCycleRollingListView roll_listView;
    /**
     * Cleared after the first getData call, so only the first server request shows a progress
     * dialog; the timed refreshes run silently.
     */
    private boolean isFirstAskServer = true;
    private ImageView new_message_icon_iv;
    private KjPanel ssqkjPanel;

    private ViewGroup ssq_kj_panel;
    private LinearLayout kuaiJieItem_ll;
    public KuaiJieFeatureManager kuaiJieFeatureManager;
    private Button bt_gc,bt_bfzb,bt_shuoshuo;

    private boolean isStop;//防止被强制回主页时弹出弹窗

    /**
     * Reset to false at the start of every setView and set to true only when
     * newDataToShowPopDialog actually opens the dialog, so onResume can show a dialog that was
     * held back earlier.
     */
    private boolean hasShowPopDialog;//向服务器读取数据后，判断弹窗是否显示

    /**
     * Builds the shortcut row from the list saved in preferences; the image map is initialised
     * before the manager is constructed. findView calls this last, so kuaiJieFeatureManager exists
     * before onActivityResult can use it.
     */
    private void initViewKuaijiecaizhong(){
        KuaiJieFeatureManager.initImageMap();
        ArrayList<KuaiJieCaiZhongInfo> dataList =  PreferencesSaver.readKuaiJieItemSetting(this);
        kuaiJieItem_ll = (LinearLayout) findViewById(R.id.kuaiJieItem_ll);
        kuaiJieFeatureManager = new KuaiJieFeatureManager(this,kuaiJieItem_ll,dataList);
    }

    /**
     * 快捷彩种设置返回后重新读取并刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 8 is handled: the saved list is read again and handed to the existing
        // manager, which then redraws.
        if ( requestCode==8) {
            ArrayList<KuaiJieCaiZhongInfo> dataList = PreferencesSaver.readKuaiJieItemSetting(this);
            kuaiJieFeatureManager.setData(dataList);
            kuaiJieFeatureManager.notifyDataSetChanged();
        }
    }

    /**
     * @Description: 加载布局样式
     */
    @Override
    protected void loadViewLayout() {
        // The title bar is hidden before the content view is set.
        setTitleViewVisibility(false);
        this.setContentView(com.soldaro.pay.R.layout.home_page_activity);
    }

    /**
     * @Description: 查找以及实例化组件
     */
    @Override
    protected void findView() {
        ssq_kj_panel = (ViewGroup) findViewById(R.id.ssq_kj_panel);
        ssqkjPanel = new KjPanel(this, ssq_kj_panel);

        bt_gc = (Button) findViewById(R.id.bt_gc);
        bt_bfzb = (Button) findViewById(R.id.bt_bfzb);
        bt_shuoshuo = (Button) findViewById(R.id.bt_shuoshuo);
        new_message_icon_iv = (ImageView) findViewById(R.id.new_message_icon_iv);

        findViewById(R.id.ll_item_bangdan).setOnClickListener(this);
        findViewById(R.id.ll_hp_bottom_item2).setOnClickListener(this); // 11选5 底部


        imageViewPager = (LunBoViewPager) findViewById(R.id.imagePager);
        // On each layout pass the listener copies the pager's measured height plus 6 into the
        // static ScrollLayout.Y_UN_SCROLL. count reaches 7 on the seventh pass, which fails the ">
        // 6" test for the first time, so the listener removes itself after seven updates.
        imageViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            int count = 0;

            @Override
            public void onGlobalLayout() {
                // Static value shared with ScrollLayout; for a pager measured at 300 px it becomes
                // 306.
                ScrollLayout.Y_UN_SCROLL = imageViewPager.getMeasuredHeight() + 6;
                if (++count > 6) {
                    imageViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        ll_desc = (LinearLayout) findViewById(R.id.ll_desc);

        roll_listView = (MyAutoCycleRollingListView) findViewById(R.id.roll_listView);

        initViewKuaijiecaizhong();
    }

    @Override
    protected void setListener() {
        bt_gc.setOnClickListener(this);
        bt_bfzb.setOnClickListener(this);
        bt_shuoshuo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recomputed on every resume, so counts that changed while another screen was
        // open show up here.
        setShuohuoBackground();
        if (imageViewPager != null)
            imageViewPager.reStartLoop();
        if (roll_listView != null)
            roll_listView.restartRoll();

        isStop = false;//重新获得焦点时可弹出弹窗

        // Shows the dialog on return only if the latest data did not already open it and its flag
        // is "1". The null checks come before equals to avoid a NullPointerException. The main tab
        // is not checked here.
        if(!hasShowPopDialog && popDialog != null && popDialog.getFlag() != null&& popDialog.getFlag().equals("1")){
            //判断taskid是否一致
            String taskId = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
            // A task id saved in preferences that matches the dialog's id means it is skipped.
            if(taskId!=null&&taskId.equals(popDialog.getTaskId())){
                return;
            }
            GlobleAlertDialogTool.getInstance().homePageActivityPopDialog(HomePageActivity.this, popDialog);
        }
    }

    /**
     * 暂停动画轮播
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a running loop or roll is paused.
        if (imageViewPager != null && imageViewPager.isLooping())
            imageViewPager.pauseLoop();
        if (roll_listView != null && roll_listView.isScrolling())
            roll_listView.pauseRoll();
    }

    /**
     * Adds the unread counts for five message types and shows the badge when the sum is positive.
     * For example, counts 0, 2, 0, 0 and 1 give 3, so the icon is visible.
     */
    public void setShuohuoBackground() {
        int totalNums = 0;
        MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        int totalNumsKaij = msgCenterMgr.getMsgIconNum(102);
        int totalNumsRengou = msgCenterMgr.getMsgIconNum(105);
        int totalNumsGaoKai = msgCenterMgr.getMsgIconNum(106);
        int totalNumsFanAn = msgCenterMgr.getMsgIconNum(103);
        int totalNumsStar = msgCenterMgr.getMsgIconNum(101);

        totalNums = totalNumsKaij + totalNumsRengou + totalNumsGaoKai + totalNumsFanAn + totalNumsStar;
        if (totalNums > 0) {
            setShuohuoBackground(true);
        } else {
            setShuohuoBackground(false);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space.
     */
    private void setShuohuoBackground(boolean hasNew) {
        if (hasNew){
            new_message_icon_iv.setVisibility(View.VISIBLE);
        }else{
            new_message_icon_iv.setVisibility(View.GONE);
        }
    }

    /**
     * @Description: 加载数据
     */
    @Override
    protected void initData() {
        //检查版本更新
        MyLottery365MoreActivity.checkVersion(this,false);
        // The refresh timer starts only inside the cache callback, so reading the cache here is
        // also what starts server polling.
        readCacheData();

        //因为要第一时间检查到用户的防沉迷弹窗，所以在这里做弹窗
        GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog();
    }


    /**
     * Both callbacks create and start the refresh manager, so polling begins whether or not a
     * cache exists or parses. Cached data goes through setView with isNew false: only the carousel
     * and rolling list are drawn, although popDialog is still taken from it.
     */
    private void readCacheData() {
        FileUtil.readHpCacheDataFromSdCard(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int flag, int showType, Object object) {
                try {
                    IndexInfo indexInfo = new IndexInfo().parse(object.toString());
                    setView(indexInfo, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                refreshManager = new RefreshManage();
                refreshManager.startRefresh();
            }

            @Override
            public void handleError(int what, int flag, int showType, Object object) {
                refreshManager = new RefreshManage();
                refreshManager.startRefresh();
            }
        });
    }

    /**
     * Only a response with errorType 0 is cached and shown; the progress dialog is dismissed on
     * both paths.
     */
    private void getData() {
        TransactionHandler transactionHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int errorType, int showType, Object object) {

                dismissProgressDialog();
                if (errorType == 0) {
                    // The raw text is written to the cache before parsing, so a response that then
                    // fails to parse is still stored.
                    FileUtil.writeHpCacheDataToSdCard(object.toString());
                    try {
                        IndexInfo indexInfo = new IndexInfo().parse(object.toString());
                        setView(indexInfo, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(int what, int errorType, int showType, Object object) {
                dismissProgressDialog();
            }
        };
        if (isFirstAskServer) {
            showProgressDialog();
        }
        isFirstAskServer = false;
        // Defaults sent when no dialog is known yet: flag "0" and empty task id and timestamp.
        // flag turns "1" only when the saved task id equals the current dialog's id.
        String flag = "0";
        String taskId = "";
        String timestamp = "";
        if (popDialog != null) {
            //判断taskid是否一致
            String saveTaskId = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
            if(saveTaskId!=null&&saveTaskId.equals(popDialog.getTaskId())){
                flag = "1";
            }
            taskId = popDialog.getTaskId();
            timestamp = popDialog.getTimestamp();
        }
        getService().doGetHomePageInfo(transactionHandler, taskId,timestamp,flag);
    }


    /**
     * clean() stops the running animations before they are restarted with new data. The points are
     * created before initLubBoPic because it calls setItemSelected(0) on them. popDialog is
     * replaced on every parse, before newDataToShowPopDialog reads it.
     */
    protected void setView(IndexInfo indexInfo, boolean isNew) {

        hasShowPopDialog = false;
        clean();

        // 轮播图信息
        ArrayList<LunBoItemInfo> lunBoItemInfoList = indexInfo.getLunBoItemInfoList();
        // 创建指示点
        lunBoPoints = new LunBoPoints(lunBoItemInfoList.size());
        initLubBoPic(lunBoItemInfoList);

        popDialog = indexInfo.getPopDialog();

        if (isNew) {
            // 快开彩种信息
            ArrayList<KjItem> kjItemInfoList = indexInfo.getKjItemInfo();
            ssqkjPanel.setData(kjItemInfoList);

            newDataToShow(indexInfo);
            newDataToShowPopDialog();
        }

        // 榜单信息
        bangDanInfo = indexInfo.getBangDanItemInfo();
        bangDanAdapter = new BangDanAdapter(this, bangDanInfo);
        roll_listView.setAdapter(bangDanAdapter);
        // Restarts the roll that clean() stopped at the top of setView.
        roll_listView.startRoll();
    }


    //弹窗信息
    HomePagePopDialog popDialog;
    /**
     * Leaves hasShowPopDialog false when the home tab (index 0) is not selected or the activity is
     * stopped, so onResume can still show the dialog later.
     */
    private void newDataToShowPopDialog() {
        if (MainActivity.oldSelectedTab != 0||isStop) {
            hasShowPopDialog = false;
            return;
        }//只有当前是首页才弹出弹窗
        if (popDialog != null && popDialog.getFlag() != null && popDialog.getFlag().equals("1")) {
            //判断taskid是否一致
            String taskId = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
            if(taskId!=null&&taskId.equals(popDialog.getTaskId())){
                return;
            }
            hasShowPopDialog = true;
            GlobleAlertDialogTool.getInstance().homePageActivityPopDialog(HomePageActivity.this, popDialog);
        }
    }

    // 新的排列方式
    private void newDataToShow(IndexInfo indexInfo) {
        // 世界杯
        WorldClub worldClub = indexInfo.getWorldClub();
        // Stored globally so other screens can read it under the WORLDCLUB key.
        GlobalContainer.getInstance().putParam(WORLDCLUB, worldClub);

        Financial financial = indexInfo.getFinancial();
        GlobalContainer.getInstance().putParam(FINANCIAL, financial);
        // 首页动态刷新每个activity 显示盈惊财讯的图标
        if (financial.needDisplay()) {
            Intent intent = new Intent("IVYINGJING_CHANGE_BROADCAST");
            sendBroadcast(intent);
        }

        Leitaisai leitaisai = indexInfo.getLeitaisai();
        GlobalContainer.getInstance().putParam(LEITAISAI, leitaisai);

    }

    /**初始化当前的轮播图*/
    private void initLubBoPic(ArrayList<LunBoItemInfo> lunBoItemInfoList) {
        // Adapters are created once and reused; every call replaces only the data. Old pages are
        // removed before the adapter is set again, and the change listener is replaced on each
        // call.
        if (mImageAdapter == null) {
            mImageAdapter = new HomePageImageAdapter(this, lunBoItemInfoList);
        }
        mImageAdapter.setData(lunBoItemInfoList);
        if (pageAdapter == null)
            pageAdapter = imageViewPager.new ImagesPageAdapter(mImageAdapter);
        imageViewPager.removeAllViews();
        imageViewPager.setAdapter(pageAdapter);
        imageViewPager.startLoop();
        imageViewPager.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {

            @Override
            public void onScreenChange(int currentIndex) {
                currentImageIndex = currentIndex;
                // Reads the lunBoPoints field, not a captured copy, so after a later setView it
                // updates the newest point set.
                lunBoPoints.setItemSelected(currentImageIndex);
            }
        });

        //设置当前第一个图片被选中，意思就是白色高亮显示
        lunBoPoints.setItemSelected(0);
    }

    // 各种点击事件
    @Override
    protected void onClickEvent(View v) {
        // One Intent is reused by every case. The bt_profit_warning case returns without starting
        // anything when checkToLogin fails.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_profit_warning:
                if (!this.checkToLogin()) {
                    return;
                }
                intent.setClass(HomePageActivity.this, YingJingActivity.class);
                startActivity(intent);
                break;

            // 底部11选5
            case R.id.ll_hp_bottom_item2:
                intent.setClass(HomePageActivity.this, YLC11To5ListActivity.class);
                startActivity(intent);
                break;

            // 榜单
            case R.id.ll_item_bangdan:
                intent.setClass(HomePageActivity.this, JiangzhuangqiangActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_gc:
                intent.setClass(HomePageActivity.this, GCHallActivityNew.class);
                startActivity(intent);
                break;
            case R.id.bt_bfzb:
                intent.setClass(HomePageActivity.this, BFZBActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_shuoshuo:
                intent.setClass(HomePageActivity.this, BBSActivityNew.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 定时向服务器重新请求首页数据
     * */
    class RefreshManage {
        /**
         * The Handler belongs to the looper of the thread that constructs RefreshManage. Timer
         * ticks post through it, so getData runs on that thread and not on the Timer's background
         * thread.
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                doRefresh();
            }
        };

        Timer timer;// 轮播图以及快开彩种等 重新向服务器请求数据的定时器
        TimerTask task;
        boolean isCancle;

        public RefreshManage() {
        }

        private void doRefresh() {
            getData();
        }

        /**
         * A zero delay makes the first request go out at once. The period is 1000 * 60 * 10 =
         * 600000 ms, ten minutes.
         */
        public void startRefresh() {
            timer = new Timer();
            task = new TimerTask() {

                @Override
                public void run() {
                    if (isCancle) {
                        return;
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(task, 0, 1000 * 60 * 10);
        }

        /**
         * Cancels both the timer and the task and nulls them, so isStop() then reports true. A
         * later startRefresh builds a new Timer.
         */
        public void stopRefresh() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        /**
         * True when no task is scheduled, either before startRefresh or after stopRefresh.
         */
        public boolean isStop() {
            if (task == null) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown, so no further ticks call getData on a destroyed
        // activity.
        if (refreshManager != null) {
            refreshManager.stopRefresh();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Stops rather than pauses the animations; isStop then blocks dialogs until onResume
        // clears it.
        clean();
        isStop = true;//防止被强制回到主页时弹出弹窗
        super.onStop();
    }

    private void clean() {
        if (imageViewPager != null && imageViewPager.isLooping()) {
            imageViewPager.stopLoop();
        }
        if (roll_listView != null && roll_listView.isScrolling()) {
            roll_listView.stopRoll();
        }
    }

    /**
     * Holds one indicator view per carousel item, built only when there is more than one item.
     * With 0 or 1 items the list stays empty, and setItemSelected does nothing.
     */
    class LunBoPoints {

        ArrayList<View> points = null;

        public LunBoPoints(int count) {
            points = new ArrayList<View>();
            ll_desc.removeAllViews();
            if (count > 1) {
                // 多于一张图片时才创建
                ll_desc.removeAllViews();// 首先清除所有的子view
                points = new ArrayList<View>();

                for (int i = 0; i < count; i++) {
                    // Each point is 8×8 px, and every point after the first gets a 7 px left
                    // margin. Three items therefore need 3*8 + 2*7 = 38 px before the weights
                    // share out any extra width.
                    LinearLayout.LayoutParams lp_point = new LinearLayout.LayoutParams(8, 8);
                    lp_point.weight = 1;
                    ImageView img = new ImageView(HomePageActivity.this);
                    if (i != 0) { // 第一个不留间隔
                        lp_point.setMargins(7, 0, 0, 0); // 两个点之间多一个距离
                    }
                    img.setLayoutParams(lp_point);
                    img.setBackgroundResource(com.soldaro.pay.R.drawable.point_bg);
                    points.add(img);
                    ll_desc.addView(img);
                }
            }
        }

        /** 设置某个图标被点亮，或者熄灭 */
        public void setItemSelected(int index_choose) {
            // The point at index_choose is enabled and every other point is disabled. An index
            // outside the list disables all of them.
            for (int i = 0; i < points.size(); i++) {
                if (i == index_choose) {
                    // 此刻index_choose个图标被选中 即白色的点
                    points.get(i).setEnabled(true);
                } else {
                    points.get(i).setEnabled(false);
                }
            }
        }
    }

}
