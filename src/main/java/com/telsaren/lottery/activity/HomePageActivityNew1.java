/*
 * Builds the home screen and refreshes it each time the activity resumes. findView, called from
 * onCreate, binds the views, wires the click listeners and sets up the tab holding the copy-sheet
 * fragment. onResume requests the home page payload, and setView parses it with Gson and fills the
 * shop header, the lottery grid, the prize marquee, the content grid, the banner, the side ad, the
 * recommendation image and the service entries. Several fields persist across refreshes: the
 * selected tab, the current shop item, the side ad url, the first-open flag and the ad dialog
 * reference. The jumpTo methods turn a banner bean, url or id into navigation to another screen.
 */
package com.telsaren.lottery.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.HomeGridViewNew1Adapter;
import com.telsaren.lottery.adapter.HomePageNew1Adapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.HomeAdDialog;
import com.telsaren.lottery.dialog.ShareAppDialog;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.home.HomePageCopySheetFragment;
import com.telsaren.lottery.newbanner.views.BannerViewPager;
import com.telsaren.lottery.util.AppForwardUtil;
import com.telsaren.lottery.util.RoundTransform;
import com.telsaren.lottery.util.SpannableBuilder;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.lottery.view.UPMarqueeView;
import com.telsaren.newlottery.data.LotteryItemParser;
import com.telsaren.newlottery.data.LotteryRefreshInfo;
import com.telsaren.newlottery.data.TabEntity;
import com.telsaren.newlottery.serializable.ChooseLotteryShopItem;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PicassoUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinInterface;
import com.telsaren.newlottery.util.SkinManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as a skin change listener in findView and unregisters in onDestroy; refreshSkin
 * does nothing here.
 */
public class HomePageActivityNew1 extends BaseActivity implements SkinInterface{
    private UPMarqueeView up_marquee_view;
    private MyGridView gridview;
    private MyGridView gridview_nr;//内容榜grid
    private TextView tv_title_nrb;//查看内容榜
    private BannerViewPager banner;
    private ImageView iv_jz;//奖状墙
    private ImageView iv_ad;//广告
    private TextView tvHemai; //合买点击 查看更多
    private HomePageNew1Adapter adapter;
    private HomeGridViewNew1Adapter nrAdapter;
    private ConstraintLayout cs_top;//头部
    private TextView tv_share;
    private TextView tv_name;
    private TextView tv_desc;
    private ImageView iv_pic;
    private AppBarLayout appBarLayout;
    /**
     * Filled only by homeIconAd when the payload enables the side ad; while it is still empty,
     * tapping iv_ad shows an error toast instead of opening the web view.
     */
    private String rightAdUrl = ""; //右侧广告 url

    private CommonTabLayout tab_layout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private HomePageCopySheetFragment homePageCopySheetFragment;
    /**
     * Stays -1 until the user taps a tab; after that, every refresh in setView restores this tab
     * instead of applying the server's defaultFlag.
     */
    private int clickSelectPosition = -1;
    private HomeCustomerServiceView cusUser,cusPks;
    private HomeCustomerServiceView cusUser2;
    private  ImageView mIvTuiJian;
    /**
     * True until the first global alert dialog is dismissed; while true, setView defers the ad
     * dialog until that dismissal.
     */
    private boolean isJustOpen = true;
    /**
     * Holds the ad dialog only while it is open; its dismiss listener clears it, so showAdDialog
     * never stacks a second one.
     */
    private HomeAdDialog adDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        // The layout must be set before findView, because every findViewById there reads from it.
        setContentView(R.layout.activity_home_page_new1);
        //默认设置成彩店样式
        PreferencesSaver.setStringAttr(this, "skin","caidian");
        findView();
    }

    protected void findView() {
        // Paired with removeSkinChangeListener in onDestroy so the SkinManager singleton does not
        // keep a reference to a destroyed activity.
        SkinManager.getInstance().addSkinChangeListener(this);
        appBarLayout = findViewById(R.id.appBarLayout);
        gridview = findViewById(R.id.gridview);
        gridview_nr = findViewById(R.id.gridview_nr);
        tv_title_nrb = findViewById(R.id.tv_title_nrb);
        banner = findViewById(R.id.banner);
        iv_jz = findViewById(R.id.iv_jz);
        iv_ad = findViewById(R.id.iv_ad);
        tvHemai = findViewById(R.id.tv_hemai);
        cs_top = findViewById(R.id.cs_top);
        tv_share = findViewById(R.id.tv_share);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);
        iv_pic = findViewById(R.id.iv_pic);
        mIvTuiJian = findViewById(R.id.iv_tuiJian);
        up_marquee_view = findViewById(R.id.up_marquee_view);
        cusUser = findViewById(R.id.cus_news);
        cusPks = findViewById(R.id.cus_pks);
        cusUser2 = findViewById(R.id.cus_news2);
        // The grid starts with an empty list; setLotteryData loads the real items once the home
        // payload arrives.
        adapter = new HomePageNew1Adapter(this, new ArrayList<>());
        gridview.setAdapter(adapter);
        nrAdapter = new HomeGridViewNew1Adapter(this);
        gridview_nr.setAdapter(nrAdapter);
        // Listeners are wired before data exists, so cs_top and iv_ad check caidian and rightAdUrl
        // at click time rather than at setup.
        initListeners();
        initHomePageFragment();
    }

    /**
     * Gives the tab bar its entities and binds it to the fragment list inside container
     * home_page_fl, so switching tabs swaps fragments there.
     */
    private void initHomePageFragment(){
        tab_layout = findViewById(R.id.tab_layout);
        initHomPageTab();
        homePageCopySheetFragment = new HomePageCopySheetFragment();
        fragments.add(homePageCopySheetFragment);
        // This second setTabData call, made after initHomPageTab, binds the same entities to the
        // fragments list and the home_page_fl container.
        tab_layout.setTabData(mTabEntities,this,R.id.home_page_fl,(ArrayList) fragments);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records the tab so that later refreshes in setView reselect it.
                clickSelectPosition = position;
                // Resets the fragment's scroll position and collapses the app bar with animation,
                // so the chosen tab's content starts at the top.
                homePageCopySheetFragment.getHomePageNewScrollView().scrollTo(0,0);
                appBarLayout.setExpanded(false,true);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        tvHemai.setOnClickListener(v -> startActivity(new Intent(HomePageActivityNew1.this,HMHallActivity.class)));

    }

    /**
     * Adds the single tab entity; it must run before the fragment is created because
     * initHomePageFragment passes mTabEntities to setTabData.
     */
    private void initHomPageTab(){
        mTabEntities.add(new TabEntity("抄单"));
        tab_layout.setTabData(mTabEntities);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from any screen reloads the whole page; the
        // request is asynchronous and its handler dismisses the dialog shown next.
        getData();
        showProgressDialog();
    }

    private void initListeners(){
        tv_title_nrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivityNew1.this,GenDanHallActivityNew.class);
                // Index 1 asks the follow-order hall to open on its second tab.
                intent.putExtra("selectIndex",1);
                startActivity(intent);
            }
        });

        iv_jz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivityNew1.this,JiangzhuangqiangActivity.class));
            }
        });

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rightAdUrl.isEmpty()) {
                    Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(HomePageActivityNew1.this,rightAdUrl);
                    startActivity(intent);
                }else {
                    ToastManager.showShortToast(HomePageActivityNew1.this,"数据错误,请切换页面返回重试");
                }
            }
        });

        cs_top.setOnClickListener(view -> {
            // caidian is null until the first payload reaches setTopBarData, so taps before then
            // do nothing.
            if (caidian != null){
                // Forwards with type "11" and the shop item's url; AppForwardUtil decides the
                // destination from that type.
                AppForwardUtil.forward(HomePageActivityNew1.this, "11", caidian.getUrl(),null);
            }

        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkToLogin opens the login screen itself when it returns false, so the share
                // dialog appears only for a logged-in user.
                if (checkToLogin()){
                    ShareAppDialog shareAppDialog = new ShareAppDialog(HomePageActivityNew1.this);
                    shareAppDialog.show();
                }
            }
        });

        //获取小程序地址并跳转
        cusUser.setOnClickListener(view -> {
            // Fetches the mini-program address on every tap instead of caching it; failures reach
            // handleError and are ignored.
            getService().getSmallProgramUrl(new TransactionHandler() {
                @Override
                public void handleMessage(int messageType, int messageCounter, int errorCode, Object body) {
                    if (errorCode == 0) {
                        try {
                            // Only a success code reaches here; a body that is not JSON throws,
                            // the exception is printed and nothing opens.
                            JSONObject rootObject = new JSONObject(body.toString());
                            String tominipro = rootObject.optString("tominipro");
                            // optString returns an empty string when the key is missing, so the
                            // isEmpty check is what skips a missing address.
                            if (tominipro !=null && !TextUtils.isEmpty(tominipro)){
                                AppForwardUtil.forward(HomePageActivityNew1.this,"2",tominipro,null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int messageType, int messageCounter, int errorCode, Object body) {

                }
            });
        });
        // Sends the same request and forwards the same way as cusUser; setView shows only one of
        // the two, depending on the mini-program type.
        cusPks.setOnClickListener(view -> {
            getService().getSmallProgramUrl(new TransactionHandler() {
                @Override
                public void handleMessage(int messageType, int messageCounter, int errorCode, Object body) {
                    if (errorCode == 0) {
                        try {
                            JSONObject rootObject = new JSONObject(body.toString());
                            String tominipro = rootObject.optString("tominipro");
                            if (tominipro !=null && !TextUtils.isEmpty(tominipro)){
                                AppForwardUtil.forward(HomePageActivityNew1.this,"2",tominipro,null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int messageType, int messageCounter, int errorCode, Object body) {

                }
            });
        });

        //登录后进入红区页面
        cusUser2.setOnClickListener(view -> {
            if (checkToLogin()){
                startActivity(new Intent(HomePageActivityNew1.this,RedZoneActivity.class));
            }
        });
    }

    @Override
    public boolean checkToLogin() {
        LotteryApplication application = (LotteryApplication) getApplication();
        boolean hasLogin = application.getHasLogin();
        if (!hasLogin) {
            Intent intent = new Intent();
            intent.setClass(HomePageActivityNew1.this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Current shop item from the last payload; set in setTopBarData and read by the cs_top click
     * handler.
     */
    ChooseLotteryShopItem caidian;
    /**
     * Applies one home payload to the whole screen in a fixed order. Everything runs inside one
     * try, so an exception at any step, such as a missing field, leaves the earlier steps applied
     * and skips the rest with only a printed stack trace. isClearData is not read.
     */
    protected void setView(final String str, final boolean isClearData) {
        try {
            Gson gson = new Gson();
            final HomePageNewEntity obj = gson.fromJson(str, HomePageNewEntity.class);
            // Stores the mine page section on the application singleton so it can be read outside
            // this screen.
            LotteryApplication.getInstace().setMinePageInfo(obj.getMinePageInfo());
            final List<HomePageNewEntity.LunboPicBean> lunboPicBeans = obj.getLunboPic();
            //发送广播给MainActivity,显示或隐藏登录按钮
            sendBroadcastToMainActivity(obj.getButtonMsg());
            // Runs before the banner and grids are set, so a null caidian throws here and none of
            // the later views are updated.
            setTopBarData(obj.getCaidian());
            List<String> lunboPics = new ArrayList<>();
            for (int i = 0; i < lunboPicBeans.size(); i++) {
                lunboPics.add(lunboPicBeans.get(i).getPic());
            }
            // Passes the raw JSON string rather than the parsed entity, because LotteryItemParser
            // does its own parsing.
            setLotteryData(str);
            String defaultFlag = obj.getDefaultFlag();
            List<HomePageNewEntity.PrizeBean> prizeBeans = obj.getPrize();
            if(prizeBeans != null){
                // A null prize list leaves the marquee showing its previous views.
                homeAd(prizeBeans);
            }
            homeIconAd(obj.getPopInfo());
            if (homePageCopySheetFragment != null){
                // Passes the four totals down to the copy-sheet fragment for its bottom list.
                homePageCopySheetFragment.bottomListData(obj.getWinning(),obj.getProfit(),obj.getCost(),obj.getCopySum());
            }
            // A user's tab choice wins over the server default. Without one, defaultFlag "1"
            // selects tab 0 and any other value selects tab 1. For example, defaultFlag "2" with
            // tab 0 showing gives 0 != 1, so the tab is switched to 1. This applies only when more
            // than one fragment is registered.
            if (clickSelectPosition > -1){
                tab_layout.setCurrentTab(clickSelectPosition);
            }else {
                if (fragments.size() > 1 && tab_layout.getCurrentTab() !=(!TextUtils.equals(defaultFlag,"1") ? 1 : 0 )){
                    tab_layout.setCurrentTab(TextUtils.equals(defaultFlag,"1") ? 0 : 1);
                }
            }

            nrAdapter.loadData(obj.getHomeDaka());
            // Clears the previous pages first; setView runs on every resume, and without this the
            // banner pages would be added again on each refresh.
            banner.removeAllViews();
            // lunboPics holds the image urls in the same order as lunboPicBeans, so the position
            // passed to the listener indexes the matching bean.
            banner.initBanner(lunboPics, true)
                    .addPageMargin(PixelUtil.dip2px(this,-1),PixelUtil.dip2px(this,5))
                    .addPoint(lunboPics.size())
                    .addStartTimer(5)
                    .addPointBottom(7)
                    .addRoundCorners(12)
                    .finishConfig()
                    .addBannerListener((position) -> {
                        // Every banner tap requires a login; a logged-out tap only opens the login
                        // screen.
                        if (checkToLogin()){
                            final HomePageNewEntity.LunboPicBean lunboPicBean = lunboPicBeans.get(position);
                            // Flags starting with "sharePop" open the share dialog with a detail
                            // button, and that button performs the same forward as a normal banner
                            // before closing the dialog.
                            if( lunboPicBean.getFlag().startsWith("sharePop")){
                                // 分享弹框需要登录才能触发
                                ShareAppDialog shareAppDialog = new ShareAppDialog(HomePageActivityNew1.this);
                                shareAppDialog.setShowDetailButton(true);
                                shareAppDialog.setLinkDetailListener(() -> {
                                    // Passes the grid's current lottery list along with the flag
                                    // and url, so AppForwardUtil can pick a lottery target from
                                    // it.
                                    AppForwardUtil.forward(HomePageActivityNew1.this, lunboPicBean.getFlag(), lunboPicBean.getUrl(),adapter.getList());
                                    if (shareAppDialog.isShowing()) {
                                        shareAppDialog.dismiss();
                                    }
                                });
                                shareAppDialog.show();
                            }else{
                                AppForwardUtil.forward(HomePageActivityNew1.this, lunboPicBean.getFlag(), lunboPicBean.getUrl(),adapter.getList());
                            }
                        }
                    });

            // On the first payload the global alert dialog shows first, and the ad dialog waits
            // for its dismissal. Later payloads show the ad dialog at once.
            if (isJustOpen){
                //防沉迷dialog
                GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog(
                ).setOnDismissListener(dialog -> {
                    // Flips the flag on each dismissal; after the first one it becomes false, so
                    // later refreshes take the else branch.
                    isJustOpen = !isJustOpen;
                    HomePageNewEntity.MiddlePopImg adDialog = obj.getMiddlePopImg();
                    showAdDialog(adDialog);
                });
            }else {
                HomePageNewEntity.MiddlePopImg adDialog = obj.getMiddlePopImg();
                showAdDialog(adDialog);
            }

            // Serializes the money control section back to a JSON string and stores it in
            // preferences under "LotMoneyCtrlBean".
            String LotMoneyCtrl = gson.toJson(obj.getLotMoneyCtrl());
            PreferencesSaver.setStringAttr(this,"LotMoneyCtrlBean",LotMoneyCtrl);
            // 推荐图片,点击进入资讯页
            HomePageNewEntity.TuiJianPic tuijianPic = obj.getTuijianPic();
            // Only the exact string "1" shows the image; any other value hides it. The click
            // listener is set again on each refresh, replacing the previous one.
            if (tuijianPic.getNeedDispley().equals("1")){
                mIvTuiJian.setVisibility(View.VISIBLE);
                Picasso.with(this).load(tuijianPic.getUrl())
                        .transform(new RoundTransform(this))
                        .into(mIvTuiJian);
                mIvTuiJian.setOnClickListener(v -> {
                    startActivity(new Intent(this, StormNewsActivity.class));

                });
            }else {
                mIvTuiJian.setVisibility(View.GONE);
            }
            // 根据小程序类型决定显示哪个客服入口
            if (obj.getMiniPro() != null) {
                if (obj.getMiniPro().getType().equals("1")) {
                    cusUser.setVisibility(View.VISIBLE);
                    cusPks.setVisibility(View.GONE);
                }else if (obj.getMiniPro().getType().equals("2")) {
                    cusUser.setVisibility(View.GONE);
                    cusPks.setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the item for the cs_top click, then fills the header text and image; the item must be
     * non-null.
     */
    private void setTopBarData(ChooseLotteryShopItem item){
        caidian = item;
        tv_desc.setText(item.getCount()+"家投注站为您提供服务");
        tv_name.setText(item.getName());
        Picasso.with(this).load(item.getPic()).into(iv_pic);
    }

    /**
     * Stores the button message on the application, then broadcasts it under the action
     * "SHOW_LOGIN_VIEW_BROADCAST" so a registered receiver can update its login button.
     */
    private void sendBroadcastToMainActivity(HomePageNewEntity.ButtonMsg buttonMsg) {
        LotteryApplication.getInstace().setButtonMsg(buttonMsg);
        Intent intent = new Intent("SHOW_LOGIN_VIEW_BROADCAST");
        intent.putExtra("buttonMsg",buttonMsg);
        sendBroadcast(intent);
    }

    /**
     * Shows the server's middle ad at most once per ad id: an empty id is skipped, and an id equal
     * to the stored "home_dialog_ad_id" is skipped. The null check also keeps a second dialog from
     * opening while one is showing.
     */
    private void showAdDialog(HomePageNewEntity.MiddlePopImg dialog){
        if (TextUtils.isEmpty(dialog.adId)){
            return;
        }
        if (!PreferencesSaver.getStringAttr(this,"home_dialog_ad_id").equals(dialog.adId)){
            try {
                if (adDialog == null) {
                    adDialog = HomeAdDialog.getInstance(dialog);
                    adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            adDialog = null;
                        }
                    });
                    // Saves the id before showing the dialog, so the ad counts as seen even if
                    // show throws into the catch below.
                    PreferencesSaver.setStringAttr(this,"home_dialog_ad_id",dialog.adId);
                    adDialog.show(getSupportFragmentManager(),HomeAdDialog.class.getSimpleName());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    //右侧广告
    private void homeIconAd(HomePageNewEntity.PopInfo ad){
        // Only isPopImg 1 shows the side ad. Otherwise the view is hidden, but rightAdUrl keeps
        // any earlier url.
        if (ad.getIsPopImg() == 1){
            rightAdUrl = ad.getPopUrl();
            // R.drawable.icon_ad_home is passed to PicassoUtil with the image url.
            PicassoUtil.load(this,ad.getImgUrl(),iv_ad,R.drawable.icon_ad_home);
            iv_ad.setVisibility(View.VISIBLE);
        }else {
            iv_ad.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the lottery items from the payload and appends one extra LotteryInfo flagged "1000"
     * as the last grid entry. If parsing gives null, the grid keeps its previous contents.
     */
    private void setLotteryData(String str) {
        LotteryRefreshInfo infos = LotteryItemParser.parseLotteryItem3(str.toString(), this);
        if (infos == null) return;
        LotteryInfo lotteryInfo = new LotteryInfo();
        lotteryInfo.setFlag("1000");
        infos.infoList.add(lotteryInfo);
        adapter.loadData(infos.infoList);

    }

    /**
     * Builds one TextView per prize, each made of four styled spans: sponsor name, lottery name,
     * prize sum in the highlight color, then a fixed unit suffix. All the views are handed to the
     * marquee together. An empty list gives the marquee no views.
     */
    private void homeAd(List<HomePageNewEntity.PrizeBean> prizeList) {
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < prizeList.size(); i++) {
            TextView textView = new TextView(this);
            HomePageNewEntity.PrizeBean prize =  prizeList.get(i);
            CharSequence stringBuilder = SpannableBuilder.create(this).append(prize.getSponsorName(),R.dimen.dp_13,R.color.clo_585858).append(prize.getLotteryName(),R.dimen.dp_13,R.color.clo_898989).append(prize.getPrize_sum(),R.dimen.dp_13,R.color.clo_fe6752)
                    .append("元",R.dimen.dp_13,R.color.clo_898989).build();
            textView.setText(stringBuilder);
            ads.add(textView);
        }
        up_marquee_view.setViews(ads);
    }


    /**
     * 切换之圆角图标
     */
    private void setRoundIcon() {
        // Acts only when the running package name matches exactly. It disables the ".default"
        // component and enables ".RoundActivity"; DONT_KILL_APP keeps the process running while
        // the change applies.
        if ("com.telsaren.lottery".equals(getPackageName())) {
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(this,  getPackageName()+".default"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(this, getPackageName()+".RoundActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }


    /**
     * Sends one home page request. Only errorCode 0 reaches setView, and the progress dialog is
     * dismissed on success, on a non-zero code and on error alike.
     */
    private void getData() {
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int messageType, int messageCounter, int errorCode, Object body) {
                if (errorCode == 0) {
                    setView(body.toString(), true);
                }
                dismissProgressDialog();
            }

            @Override
            public void handleError(int messageType, int messageCounter, int errorCode, Object body) {
                dismissProgressDialog();
            }
        };
        getService().doGetHomePageInfo(transactionHandler, "", "", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter release the list it holds once the screen is destroyed.
        if (adapter != null) {
            adapter.freeHoldList();
        }
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    // 使用外部浏览器打开链接
    public void jumpToWebViewOut(String url) {
        LotteryApplication app = LotteryApplication.getInstace();
        String cookie = app.getCookieSecondTime();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        if (url.contains("?")) {
            url += "&cookie=" + cookie + "&pt=android&v=" + CaipiaoProtocal.VERS;
        } else {
            url += "?cookie=" + cookie + "&pt=android&v=" + CaipiaoProtocal.VERS;
        }
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    // 跳转到充值页面
    protected void jumpToRecharge(HomePageNewEntity.LunboPicBean obj) {
        if (checkToLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, SelectRechargeWayActivity2.class);
            startActivity(intent);
        }
    }

    protected void jumpToKj(HomePageNewEntity.LunboPicBean obj) {

    }

    // 跳转到乐虎机
    protected void jumpToLoHuJi(HomePageNewEntity.LunboPicBean bean) {
        Intent intent = new Intent();
        intent.setClass(this, SlotMachineAct.class);
        startActivity(intent);

    }

    // 跳转到方案详情
    protected void jumpToSchemeDetail(HomePageNewEntity.LunboPicBean obj) {
        String url = obj.getUrl();
        if (url != null) {
            String[] data = url.split(";");
            if (data.length == 2) {
                String scheme_number = data[1];
                if (!ComTools.LotteryTypeMap.containsKey(data[0].toLowerCase())) {
                    return;
                }
                int lottery_type = ComTools.LotteryTypeMap.get(data[0]
                        .toLowerCase());
                Intent intent = new Intent();
                intent.setClass(this, BetSchemeDetailActivity.class);
                intent.putExtra("scheme_number", scheme_number);
                intent.putExtra("lottery_type", lottery_type);
                startActivity(intent);
            }
        }

    }

    // 跳转到投注界面
    protected void jumpToTouZhu(HomePageNewEntity.LunboPicBean obj) {
        // The url field holds the lottery key itself; it is lowercased before the map lookup.
        // Null, empty or unknown keys are ignored.
        String flag = obj.getUrl();
        if (flag != null && flag.length() > 0) {
            LotteryInfo lotteryInfo = new LotteryInfo();
            String lowerFlag = flag.toLowerCase();
            if (ComTools.LotteryTypeMap.containsKey(lowerFlag)) {
                lotteryInfo.setlotteryType(ComTools.LotteryTypeMap
                        .get(lowerFlag));
                // Only the lottery type is set on the LotteryInfo before it is handed to the bet
                // panel.
                GCHallActivity.jumpToBetPanel(this, lotteryInfo);
            }
        }

    }

    // 跳转到足彩投注界面
    protected void jumpToJCZQ(HomePageNewEntity.LunboPicBean obj) {
        // The url field carries a Base64-encoded JSON MatchSuggestModel. It is decoded and parsed,
        // then opened in BetMatchActivity with lottery type 50. Play type "dg_spfq" sends the
        // single-match extras, and every other play type sends the regular ones.
        String flag = obj.getUrl();
        if (flag != null && flag.length() > 0) {
            String base64 = new String(
                    Base64.decode(flag, Base64.DEFAULT));
            try {
                Intent intent = new Intent();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<MatchSuggestModel>() {
                }.getType();
                // A JSON failure or a null model, including one from a null play type, lands in
                // the catch and shows the data error toast.
                MatchSuggestModel model = gson.fromJson(base64, type);
                intent.putExtra("matchSuggestModel", model);
                intent.putExtra("lottery_type", 50);
                if (model.getPlayType().equals("dg_spfq")) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");
                    intent.putExtra("playType", "DG_SPFQ");
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");
                    intent.putExtra("playType", "SPFQ");
                }
                intent.setClass(HomePageActivityNew1.this,
                        BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showShortToast(HomePageActivityNew1.this,"数据错误,请切换页面返回重试");
            }
        }

    }

    // 跳转到跟单大厅
    protected void jumpToGenDanHall() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivityNew1.this,
                GenDanHallActivity.class);
        startActivity(intent);
    }

    // 跳转到新闻详情
    public void jumpToXinWen(String tid) {
        // Opens the detail screen for topic id tid, with data_type fixed at 0.
        Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("data_type", 0);
        startActivity(intent);
    }
    // 跳转到zhuanqu详情
    public void jumpToZhuanqu() {
        startActivity(new Intent(this,MyLottery365ZhuanquActivity.class));
    }

    @Override
    public void refreshSkin() {

    }
}
