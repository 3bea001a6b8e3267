/*
 * Builds the home screen. onCreate inflates the layout and wires the views and click listeners,
 * and every onResume requests the home page data again and shows a progress dialog. The response
 * handler passes the JSON text to setView, which parses it with Gson into a HomePageNewEntity and
 * spreads it over the lottery grid, the featured-user grid, the banner, the prize marquee, the top
 * shop bar, the floating ad icon, the copy-sheet fragment and the popup dialogs. Fields such as
 * caidian and rightAdUrl are filled by setView and read later by click listeners, so those clicks
 * do nothing or show an error until a response has arrived. The jumpTo methods build intents for
 * other screens from a banner entry or a plain value, and some of them first require checkToLogin
 * to pass.
 */
package com.soldaro.pay.activity;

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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.data.LotteryItemParser;
import com.soldaro.newlottery.data.LotteryRefreshInfo;
import com.soldaro.newlottery.data.TabEntity;
import com.soldaro.newlottery.serializable.ChooseLotteryShopItem;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinInterface;
import com.soldaro.newlottery.util.SkinManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.HomeGridViewNew1Adapter;
import com.soldaro.pay.adapter.HomePageNew1Adapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.HomeAdDialog;
import com.soldaro.pay.dialog.ShareAppDialog;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.home.HomePageCopySheetFragment;
import com.soldaro.pay.newbanner.views.BannerViewPager;
import com.soldaro.pay.util.AppForwardUtil;
import com.soldaro.pay.util.RoundTransform;
import com.soldaro.pay.util.SpannableBuilder;
import com.soldaro.pay.view.HomeCustomerServiceView;
import com.soldaro.pay.view.MyGridView;
import com.soldaro.pay.view.UPMarqueeView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivityNew1 extends BaseActivity implements SkinInterface {

    private TextView tv_title_nrb;
    private MyGridView gridview, gridview_nr;
    private HomePageNew1Adapter adapter;
    private HomeGridViewNew1Adapter nrAdapter;
    private BannerViewPager banner;
    /**
     * Shop shown in the top bar, set by setTopBarData; stays null until the first response, so the
     * cs_top click does nothing before then.
     */
    ChooseLotteryShopItem caidian;
    private ImageView iv_jz, iv_ad, iv_pic,mIvTuiJian;
    /**
     * Target of the floating ad icon, set by homeIconAd; it starts empty so a click before any
     * data shows the error toast instead of opening a page.
     */
    private String rightAdUrl = "";
    private TextView tv_share, tv_name,tv_desc;
    private HomeCustomerServiceView cusUser,cusPks,cusUser2;
    private AppBarLayout appBarLayout;
    private CommonTabLayout tab_layout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private HomePageCopySheetFragment homePageCopySheetFragment;
    private ConstraintLayout cs_top;
    private UPMarqueeView up_marquee_view;
    /**
     * Tab index last picked by the user, or -1 if none; setView restores it after each refresh so
     * the server's default tab does not override the user's choice.
     */
    private int clickSelectPosition = -1;
    /**
     * Non-null only while a home ad dialog is showing; its dismiss listener sets it back to null,
     * which lets showAdDialog open a later ad.
     */
    private HomeAdDialog adDialog;
    private TextView tvHemai;
    /**
     * Cleared when the first alert dialog shown by setView is dismissed, so later refreshes show
     * the ad dialog directly.
     */
    private boolean isJustOpen=true;//首页第一次打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);

        setContentView(R.layout.activity_home_page_new1);
        // The skin preference is written before findView, which registers this activity as a skin
        // change listener.
        PreferencesSaver.setStringAttr(this, "skin", "caidian");
        findView();
    }

    protected void findView() {
        // Registered here and removed in onDestroy, so the skin manager does not keep a reference
        // to a destroyed activity.
        SkinManager.getInstance().addSkinChangeListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        gridview = (MyGridView) findViewById(R.id.gridview);
        gridview_nr = (MyGridView) findViewById(R.id.gridview_nr);
        tv_title_nrb = (TextView) findViewById(R.id.tv_title_nrb);
        banner = (BannerViewPager) findViewById(R.id.banner);
        iv_jz = (ImageView) findViewById(R.id.iv_jz);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);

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
        // The grid starts with an empty list; setLotteryData fills it once the home page response
        // arrives.
        adapter = new HomePageNew1Adapter(this, new ArrayList<>());
        gridview.setAdapter(adapter);


        nrAdapter = new HomeGridViewNew1Adapter(this);
        gridview_nr.setAdapter(nrAdapter);
        // Listeners are attached before any data exists, so each one checks the state it needs
        // (caidian, rightAdUrl) at click time.
        initListeners();
//============= Home tab================
        initHomePageFragment();

    }
    //============= Home tab================
    private void initHomePageFragment() {
        // tab_layout must be looked up before initHomPageTab, which calls setTabData on it.
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        initHomPageTab();
        homePageCopySheetFragment = new HomePageCopySheetFragment();
        fragments.add(homePageCopySheetFragment);
        // Second setTabData call binds the same tab labels to fragments hosted in the home_page_fl
        // container; only one fragment is added, so there is one tab.
        tab_layout.setTabData(mTabEntities, this, R.id.home_page_fl, (ArrayList) fragments);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remembered so the next setView call reselects this tab rather than the default
                // one.
                clickSelectPosition = position;
                // Scrolls the fragment back to its top and collapses the app bar with animation,
                // so the selected content starts in view.
                homePageCopySheetFragment.getHomePageNewScrollView().scrollTo(0, 0);
                appBarLayout.setExpanded(false, true);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        tvHemai.setOnClickListener(v -> {
        	Intent intent=new Intent(this, HMHallActivity.class);
        	startActivity(intent);
        });
    }
    private void initHomPageTab() {
        mTabEntities.add(new TabEntity("抄单"));

        tab_layout.setTabData(mTabEntities);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        showProgressDialog();
    }

    private void initListeners() {

        tv_title_nrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivityNew1.this,
                        GenDanHallActivityNew.class);
                // Asks the follow hall screen to open on its second tab.
                intent.putExtra("selectIndex", 1);
                startActivity(intent);
            }
        });
        iv_jz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HomePageActivityNew1.this,
                        JiangzhuangqiangActivity.class));

            }
        });

        iv_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // rightAdUrl is empty until homeIconAd has received a popup entry with isPopImg
                // equal to 1.
                if (!rightAdUrl.isEmpty()) {
                    Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(HomePageActivityNew1.this, rightAdUrl);
                    startActivity(intent);
                } else {
                    ToastManager.showShortToast(HomePageActivityNew1.this, "数据错误,请切换页面返回重试");
                }

            }
        });
        cs_top.setOnClickListener(v -> {
            // Does nothing until setTopBarData has stored the shop from a response.
            if (null!=caidian){
                AppForwardUtil.forward(HomePageActivityNew1.this, "11", caidian.getUrl(), null);
            }
        });
        tv_share.setOnClickListener(v -> {
            // checkToLogin opens the login screen and returns false when the user is logged out,
            // so sharing only proceeds for a logged-in user.
            if(checkToLogin()) {
                new ShareAppDialog(HomePageActivityNew1.this).show();
            }
        });
        cusUser.setOnClickListener(v -> {
            // Requests the mini program URL; on success (arg2 of 0) the "tominipro" value is read
            // from the JSON and forwarded with type "2", and an empty value is ignored.
            TransactionHandler o = new TransactionHandler() {
                @Override
                public void handleMessage(int what, int arg1, int arg2, Object data) {
                    // Only an arg2 of 0 is handled; any other value and every error callback leave
                    // the screen unchanged.
                    if (arg2 == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String url = jsonObject.optString("tominipro");
                            if (url != null&&!TextUtils.isEmpty(url)) {
                                //进入小程序
                                AppForwardUtil.forward(HomePageActivityNew1.this, "2", url, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int what, int arg1, int arg2, Object data) {

                }
            };
                getService().getSmallProgramUrl(o);
        });
        cusPks.setOnClickListener(v -> {
            // Same request and handling as the cusUser click; setView shows only one of these two
            // views, based on the mini program type.
            TransactionHandler o = new TransactionHandler() {
                @Override
                public void handleMessage(int what, int arg1, int arg2, Object data) {
                    if (arg2 == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String url = jsonObject.optString("tominipro");
                            if (url != null&&!TextUtils.isEmpty(url)) {
                                //进入小程序
                                AppForwardUtil.forward(HomePageActivityNew1.this, "2", url, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int what, int arg1, int arg2, Object data) {

                }
            };
            getService().getSmallProgramUrl(o);
        });
        cusUser2.setOnClickListener(v -> {
            if(checkToLogin()){
                Intent intent = new Intent(HomePageActivityNew1.this, RedZoneActivity.class);
                startActivity(intent);
            }
        });


    }
    @Override
    public boolean checkToLogin() {
        // Reads the login flag kept on the application object; when false, the login screen is
        // started and callers skip their own action.
        if (!((LotteryApplication) getApplication()).getHasLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Parses the home page JSON and pushes each section to its view; any exception, such as a
     * missing section, is printed and stops the remaining updates.
     */
    protected void setView(String responseData, boolean fromCache) {
        try {

            Gson gs = new Gson();
            HomePageNewEntity bean = gs.fromJson(responseData, HomePageNewEntity.class);
            // Stores the mine page section on the application object, where other screens can read
            // it without refetching.
            LotteryApplication.getInstace().setMinePageInfo(bean.getMinePageInfo());
            List<HomePageNewEntity.LunboPicBean> picBeans = bean
                    .getLunboPic();
            sendBroadcastToMainActivity(bean.getButtonMsg());
            setTopBarData(bean.getCaidian());
            List<String> mData = new ArrayList<>();
            // Collects only the picture URLs for the banner; picBeans keeps the same order, so a
            // banner click position indexes straight back into it.
            for (int i = 0; i < picBeans.size(); i++) {
                mData.add(picBeans.get(i).getPic());
            }
            // The raw JSON is parsed a second time by LotteryItemParser to build the lottery grid
            // entries.
            setLotteryData(responseData);

            String defaultFlag = bean.getDefaultFlag();

            List<HomePageNewEntity.PrizeBean> prize = bean.getPrize();

            if (prize != null) {
                homeAd(prize);
            }

            homeIconAd(bean.getPopInfo());
            if (homePageCopySheetFragment != null) {
                // Passes the winning, profit, cost and copy totals to the copy-sheet fragment's
                // bottom list.
                homePageCopySheetFragment.bottomListData(bean.getWinning(), bean.getProfit(), bean.getCost(), bean.getCopySum());
            }
            // A tab picked by the user wins; otherwise, with more than one fragment, defaultFlag
            // "1" selects tab 0 and any other value tab 1, and the tab is only changed when it
            // differs; with the single fragment added here the second branch never runs.
            if (clickSelectPosition > -1) {
                tab_layout.setCurrentTab(clickSelectPosition);
            } else if (fragments.size() > 1 && tab_layout.getCurrentTab() != (TextUtils.equals(defaultFlag, "1") ? 0 : 1)) {
                tab_layout.setCurrentTab(TextUtils.equals(defaultFlag, "1") ? 0 : 1);
            }
            nrAdapter.loadData(bean.getHomeDaka());

            // Old banner pages are removed first because setView runs on every resume and would
            // otherwise stack new pages on top of old ones.
            banner.removeAllViews();
            // Configures page margins, one indicator dot per picture, an auto-scroll timer of 5,
            // the dot position and rounded corners of 12, then registers the click handler.
            banner.initBanner(mData, true).addPageMargin(PixelUtil.dip2px(this, -1),PixelUtil.dip2px(this, 5)).addPoint(mData.size())
                    .addStartTimer(5).addPointBottom(7).addRoundCorners(12)
                    .finishConfig().addBannerListener(position -> {
                        // Banner clicks need a logged-in user; otherwise the login screen opens
                        // and nothing else happens.
                        if (checkToLogin()) {
                            HomePageNewEntity.LunboPicBean lunboPicBean = picBeans.get(position);
                            // Flags starting with "sharePop" first show the share dialog with a
                            // detail button, which forwards to the banner target and then closes
                            // the dialog; every other flag forwards straight away.
                            if (lunboPicBean.getFlag().startsWith("sharePop")) {
                                ShareAppDialog dialog = new ShareAppDialog(HomePageActivityNew1.this);
                                dialog.setShowDetailButton(true);
                                dialog.setLinkDetailListener(() -> {
                                    AppForwardUtil.forward(this, lunboPicBean.getFlag(), lunboPicBean.getUrl(), adapter.getList());
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                AppForwardUtil.forward(this, lunboPicBean.getFlag(), lunboPicBean.getUrl(), adapter.getList());
                            }
                        }
                    });

            // On the first load the global alert dialog is shown and the ad dialog waits until it
            // is dismissed, so the two popups never open together; later loads go straight to the
            // ad dialog.
            if(isJustOpen){
                GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog().setOnDismissListener(dialog -> {
                    isJustOpen=!isJustOpen;
                    showAdDialog(bean.getMiddlePopImg());
                });
            }else{
                showAdDialog(bean.getMiddlePopImg());
            }

            // Saves the money control section as JSON in preferences under "LotMoneyCtrlBean" for
            // reading elsewhere.
            PreferencesSaver.setStringAttr(this, "LotMoneyCtrlBean", gs.toJson(bean.getLotMoneyCtrl()));

            HomePageNewEntity.TuiJianPic tuijianPic = bean.getTuijianPic();
            // Only the value "1" shows the recommendation image, loaded with rounded corners, and
            // its click opens the news screen; any other value hides it.
            if (tuijianPic.getNeedDispley().equals("1")) {
                mIvTuiJian.setVisibility(View.VISIBLE);
                Picasso.with(this).load(tuijianPic.getUrl()).transform(new RoundTransform(this)).into(mIvTuiJian);
                mIvTuiJian.setOnClickListener(v -> {
                    startActivity(new Intent(this, StormNewsActivity.class));


                });

            }else{
                mIvTuiJian.setVisibility(View.GONE);
            }
            if(bean.getMiniPro()!=null){

                // Type "1" shows cusUser and "2" shows cusPks; any other type leaves both views as
                // they were.
                if(bean.getMiniPro().getType().equals("1")){
                    cusUser.setVisibility(View.VISIBLE);
                    cusPks.setVisibility(View.GONE);
                }else if(bean.getMiniPro().getType().equals("2")){
                    cusUser.setVisibility(View.GONE);
                    cusPks.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTopBarData(ChooseLotteryShopItem caidianBean) {
        caidian=caidianBean;
        // Builds the subtitle from the shop count, e.g. a count of 12 gives "12家投注站为您提供服务".
        tv_desc.setText(caidianBean.getCount()+"家投注站为您提供服务");
        tv_name.setText(caidianBean.getName());
        Picasso.with(this).load(caidianBean.getPic()).into(iv_pic);
    }

    private void sendBroadcastToMainActivity(final HomePageNewEntity.ButtonMsg buttonMsg) {
        // The button message is stored on the application object and also broadcast, so any
        // receiver registered for "SHOW_LOGIN_VIEW_BROADCAST" gets it in the intent extra
        // "buttonMsg".
        LotteryApplication.getInstace().setButtonMsg(buttonMsg);
        Intent intent = new Intent("SHOW_LOGIN_VIEW_BROADCAST");
        intent.putExtra("buttonMsg", buttonMsg);
        sendBroadcast(intent);
    }

    private void showAdDialog(HomePageNewEntity.MiddlePopImg MiddlePopImgBean) {
        // An empty ad id means there is no ad to show.
        if(TextUtils.isEmpty(MiddlePopImgBean.adId)){
            return;
        }
        // The last shown ad id is kept in preferences, so each ad pops up once; a new id from the
        // server shows again.
        if (!PreferencesSaver.getStringAttr(this, "home_dialog_ad_id").equals(MiddlePopImgBean.adId)) {
            // While a dialog is already showing, adDialog is non-null and a second one is not
            // opened.
            if(adDialog==null){
                try {
                    adDialog = HomeAdDialog.getInstance(MiddlePopImgBean);
                    adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            adDialog = null;
                        }
                    });
                    // The id is saved before show, so the ad is marked as seen even if show
                    // throws.
                    PreferencesSaver.setStringAttr(this, "home_dialog_ad_id", MiddlePopImgBean.adId);
                    adDialog.show(getSupportFragmentManager(), HomeAdDialog.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    private void homeIconAd(HomePageNewEntity.PopInfo bean) {
        int isPopImg = bean.getIsPopImg();
        // Only 1 shows the floating ad icon, with icon_ad_home as placeholder; any other value
        // hides it and leaves rightAdUrl unchanged.
        if (isPopImg == 1) {
            rightAdUrl = bean.getPopUrl();
            PicassoUtil.load(this, bean.getImgUrl(), iv_ad, R.drawable.icon_ad_home);
            iv_ad.setVisibility(View.VISIBLE);
        } else {
            iv_ad.setVisibility(View.GONE);
        }

    }

    private void setLotteryData(String responseData) {
        LotteryRefreshInfo refreshInfo = LotteryItemParser
                .parseLotteryItem3(responseData.toString(),
                        HomePageActivityNew1.this);
        LotteryInfo info = new LotteryInfo();
        // One extra entry flagged "1000" is appended after the parsed items, so the grid always
        // gets at least one cell even when parsing yields none.
        info.setFlag("1000");
        refreshInfo.infoList.add(info);
        adapter.loadData(refreshInfo.infoList);
    }

    /**
     * 中奖信息滚动播报
     *
     * @param emailbean
     */
    private void homeAd(List<HomePageNewEntity.PrizeBean> emailbean) {
        // Builds one TextView per prize, styled in four 13dp segments: sponsor name, lottery name,
        // prize sum in a highlight colour and the unit "元"; the marquee cycles through them.
        List<View> mList = new ArrayList<>();
        for (int i = 0; i < emailbean.size(); i++) {
            TextView tv = new TextView(this);
            final HomePageNewEntity.PrizeBean emailBean = emailbean.get(i);
            tv.setText(SpannableBuilder.create(this)
                    .append(emailBean.getSponsorName(), R.dimen.dp_13, R.color.clo_585858)
                    .append(emailBean.getLotteryName(), R.dimen.dp_13, R.color.clo_898989)
                    .append(emailBean.getPrize_sum(), R.dimen.dp_13, R.color.clo_fe6752)
                    .append("元", R.dimen.dp_13, R.color.clo_898989).build());
            mList.add(tv);
        }
        up_marquee_view.setViews(mList);
    }

    private void setRoundIcon(){
        // Switches the launcher entry by disabling the ".default" component and enabling
        // ".RoundActivity"; it acts only under the package name "com.soldaro.pay", and
        // DONT_KILL_APP keeps the running process alive during the change.
        String roundActivityName = getPackageName() + ".RoundActivity";
        String defaultActivityName = getPackageName() + ".default";

        if("com.soldaro.pay".equals(getPackageName())){
            PackageManager packageManager = getPackageManager();
            packageManager.setComponentEnabledSetting(new ComponentName(this,defaultActivityName),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);

            packageManager.setComponentEnabledSetting(new ComponentName(this,roundActivityName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);

        }
    }
    /**
     * Called on every resume; the progress dialog shown in onResume is closed on both the success
     * and error callbacks.
     */
    private void getData() {
        TransactionHandler o = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                // Only an arg2 of 0 passes the response to setView; other results just close the
                // progress dialog.
                if (arg2 == 0) {
                    setView(data.toString(), true);
                }

                dismissProgressDialog();
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
            }

        };
        getService().doGetHomePageInfo(o, "", "", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's held list; the null check covers teardown before findView ran.
        if (adapter != null)
            adapter.freeHoldList();
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    @Override
    public void refreshSkin() {

    }

    /**
     * Appends the session cookie, the platform and the protocol version as query parameters and
     * opens the result in an external viewer, e.g. "page" becomes "page?cookie=C&pt=android&v=V",
     * while "page?a=1" becomes "page?a=1&cookie=C&pt=android&v=V".
     */
    public void jumpToWebViewOut(String url) {
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);

        if (url.contains("?")) {
            cookie = url + "&cookie=" + cookie + "&pt=android" + "&v=" + CaipiaoProtocal.VERS;
        } else {
            cookie = url + "?cookie=" + cookie + "&pt=android" + "&v=" + CaipiaoProtocal.VERS;
        }
        Uri uri = Uri.parse(cookie);
        it.setData(uri);
        startActivity(it);
    }

    protected void jumpToRecharge(HomePageNewEntity.LunboPicBean lunboBean) {
        // Recharge needs a logged-in user; otherwise only the login screen opens.
        if (checkToLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, SelectRechargeWayActivity2.class);
            startActivity(intent);
        }
    }

    protected void jumpToLoHuJi(HomePageNewEntity.LunboPicBean lunboBean) {
        Intent intent = new Intent();
        intent.setClass(this, SlotMachineAct.class);
        startActivity(intent);
    }

    protected void jumpToSchemeDetail(HomePageNewEntity.LunboPicBean lunboBean) {
        String url = lunboBean.getUrl();
        if (url != null) {
            // The URL holds the lottery name and the scheme id separated by ";", e.g. "Name;42"
            // gives the key "name" and the id "42"; any other number of parts is ignored.
            String arr[] = url.split(";");
            if (arr.length == 2) {
                String scheme_id = arr[1];
                String lotteryName = arr[0].toLowerCase();
                // Names not found in ComTools.LotteryTypeMap are ignored, so no detail screen
                // opens for an unknown lottery.
                if (!ComTools.LotteryTypeMap.containsKey(lotteryName)) {
                    return;
                }
                int lotteryType = ComTools.LotteryTypeMap.get(lotteryName);

                Intent intent = new Intent();
                intent.setClass(this, BetSchemeDetailActivity.class);
                intent.putExtra("scheme_number", scheme_id);
                intent.putExtra("lottery_type", lotteryType);
                startActivity(intent);
            }
        }
    }

    protected void jumpToKj(HomePageNewEntity.LunboPicBean lunboBean) {

    }

    protected void jumpToTouZhu(HomePageNewEntity.LunboPicBean lunboBean) {
        String url = lunboBean.getUrl();
        if (url != null && url.length() > 0) {
            // The whole URL, lowercased, is the lottery key; unknown keys do nothing, and a known
            // key opens the bet panel with an info object that has only its type set.
            String name = url.toLowerCase();
            LotteryInfo info = new LotteryInfo();
            if (ComTools.LotteryTypeMap.containsKey(name)) {
                info.setlotteryType(ComTools.LotteryTypeMap.get(name));
                GCHallActivity.jumpToBetPanel(this, info);
            }
        }
    }

    protected void jumpToJCZQ(HomePageNewEntity.LunboPicBean lunboBean) {
        String url = lunboBean.getUrl();
        if (url != null && url.length() > 0) {
            // The URL is Base64 text of a JSON MatchSuggestModel; it is decoded with the default
            // flags and turned into a String with the platform charset before Gson parses it.
            String info = new String(Base64.decode(url, Base64.DEFAULT));
            Intent intent = new Intent();
            try {
                Gson gson = new Gson();
                MatchSuggestModel model = gson.fromJson(info, new TypeToken<MatchSuggestModel>() {
                }.getType());

                intent.putExtra("matchSuggestModel", model);
                intent.putExtra("lottery_type", 50);
                // Play type "dg_spfq" opens the bet screen in single-match mode with "DG_SPFQ";
                // any other play type opens the regular mode with "SPFQ".
                if (model.getPlayType().equals("dg_spfq")) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");
                    intent.putExtra("playType", "DG_SPFQ");
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");
                    intent.putExtra("playType", "SPFQ");
                }
                intent.setClass(this, BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure or a missing play type lands here and shows the same data error
                // toast as the ad icon.
                ToastManager.showShortToast(HomePageActivityNew1.this, "数据错误,请切换页面返回重试");
            }
        }
    }

    protected void jumpToGenDanHall() {
        Intent intent = new Intent(this, GenDanHallActivity.class);
        startActivity(intent);
    }

    public void jumpToXinWen(String tid) {
        Intent feedPage = new Intent(this, BBSItemInfoDetailActivity.class);
        // Opens the forum detail screen for the given thread id with data type 0.
        feedPage.putExtra("tid", tid);
        feedPage.putExtra("data_type", 0);
        startActivity(feedPage);
    }

    public void jumpToZhuanqu() {
        Intent intent = new Intent(this, MyLottery365ZhuanquActivity.class);
        startActivity(intent);
    }
}
