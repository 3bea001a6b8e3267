/*
 * Shows a home screen with a pull-to-refresh banner carousel and a grid of shortcut icons.
 * onCreate builds the views, wires the listeners and calls getData, which asks the lottery service
 * for banner items. The response JSON is parsed into LunBoData and handed to the banner view, and
 * the refresh spinner is stopped on both success and error. Swiping down runs getData again
 * through onRefresh. A banner tap goes through onLunBoClick, which picks a destination by the
 * item's type string and passes its val as the argument. Shortcut icons are routed by view id in
 * onClick, several of them behind checkToLogin.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.LunBoData;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.CJCPbaoBannerView;
import com.soldaro.pay.view.CycleViewPager;
import com.soldaro.system.SysTools;

import java.util.ArrayList;
import java.util.List;

public class CJCPBaoHomePageActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CJCPBaoHomePageActivity.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout;
    private CJCPbaoBannerView mBannerView;
    /**
     * Replaced as a whole by each successful load; it starts as an empty list so it is not null
     * before the first response arrives.
     */
    private List<LunBoData.LunBoItem> mLunBoItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView, which is why this precedes
        // the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cjcpbao_home_page);
        // initView must run before initListener, which registers on mRefreshLayout; getData comes
        // last because its callbacks use both mRefreshLayout and mBannerView.
        initView();
        initListener();
        getData();
    }

    private void initView() {
        // The views are looked up with ids from the com.telsaren.lottery R class, while the layout
        // and drawables come from this package's R.
        mRefreshLayout = (SwipeRefreshLayout) findViewById(com.telsaren.lottery.R.id.swipe_refresh_layout);
        mBannerView = (CJCPbaoBannerView) findViewById(com.telsaren.lottery.R.id.banner_view);
        mBannerView.setIndicators(R.drawable.point_focused, R.drawable.point_unfocused);
        mBannerView.setDelay(2000);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_ge_ren_zhong_xin).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_zai_xian_ke_fu).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_zu_qiu_zi_xun).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_ji_shi_bi_fen).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_ti_yu_shang_cheng).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_lei_tai_sai).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_xi_tong_xiao_xi).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.iv_kai_jiang_xin_xi).setOnClickListener(this);
    }

    private void getData() {
        LotteryApplication.getInstace().getCaipiaoService().getLotteryLunBo(new TransactionHandler() {
            @Override
            public void handleError(int messageType, int transid, int retCode, Object obj) {
                // Shows a toast chosen by the service's return code, then stops the spinner so a
                // failed pull-to-refresh does not keep spinning.
                ToastManager.showErrorToast(CJCPBaoHomePageActivity.this, retCode);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void handleMessage(int messageType, int transactionId, int retCode, Object obj) {
                try {
                    // A malformed body throws JsonSyntaxException, which is caught below and
                    // leaves the previous banner items and banner contents unchanged.
                    LunBoData lunBoData = new Gson().fromJson(obj.toString(), LunBoData.class);
                    // A null result or a missing lun_pic list also keeps the old banner rather
                    // than clearing it.
                    if (lunBoData != null && lunBoData.getLun_pic() != null) {
                        mLunBoItems = lunBoData.getLun_pic();
                        mBannerView.setData(mLunBoItems, new CycleViewPager.ImageCycleViewListener<LunBoData.LunBoItem>() {

                            @Override
                            public void onImageClick(LunBoData.LunBoItem lunBoItem, int position, View imageView) {
                                onLunBoClick(lunBoItem);
                            }
                        });
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Reached after a successful parse and after a caught syntax error, so the spinner
                // stops in both cases.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onLunBoClick(LunBoData.LunBoItem lunBoItem) {
        // Types are compared with equals on string constants, so matching is exact and
        // case-sensitive. A null or unknown type falls through every branch and the tap does
        // nothing. For example, type "waibu" with a URL in val opens that URL in an external
        // viewer.
        String type = lunBoItem.getType();
        if("xinwen".equals(type)){
            jumpToXinWen(lunBoItem.getVal(), this);
        }
        else if("touzhu".equals(type)){
            jumpToTouZhu(lunBoItem);
        }
        else if("fangan".equals(type)){
            jumpToSchemeDetail(lunBoItem);
        }
        else if("laohuji".equals(type)){
            jumpToLoHuJi(lunBoItem);
        }
        else if("chongzhi".equals(type)){
            jumpToRecharge(lunBoItem);
        }
        else if("kaijiang".equals(type)){
            jumpToKj(lunBoItem);
        }
        else if("waibu".equals(type)){
            jumpToWebViewOut(lunBoItem.getVal(), this);
        }
        else if("neibu".equals(type)){
            jumpToWebViewIn(lunBoItem.getVal(), this);
        }
        else if("huodong".equals(type)){
            jumpToZhuanqu(this);
        }
        else if("jczq".equals(type)){
            jumpToJCZQ(lunBoItem);
        }
        else if("copScheme".equals(type)){
            jumpToGenDanHall();
        }
    }

    /**
     * 跳转到内部网页
     */
    public static void jumpToWebViewIn(String url, Activity activity) {
        // The URL is handed to WorldClubWebView unchanged; unlike jumpToWebViewOut, no cookie or
        // platform parameters are appended.
        Intent intent = com.soldaro.pay.activity.WorldClubWebView.getIntentToWorldClubWebView(activity, url);
        activity.startActivity(intent);
    }

    /**
     * 跳转到外部网页
     */
    public static void jumpToWebViewOut(String url, Activity activity) {
        String cookieSecondTime = LotteryApplication.getInstace().getCookieSecondTime();
        // The session cookie is added only when SysTools.isOwnHostUrl accepts the URL, so other
        // hosts get just the platform and version parameters.
        boolean ownHost = SysTools.isOwnHostUrl(url);
        String cookieParam = ownHost ? "cookie=" + cookieSecondTime + "&" : "";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        if (url.contains("?")) {
            url += "&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        } else {
            url += "?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        }
        Uri u = Uri.parse(url);
        intent.setData(u);
        activity.startActivity(intent);
    }

    private void jumpToRecharge(LunBoData.LunBoItem lunBoItem) {
        // When not logged in, checkToLogin has already started the login flow and the recharge
        // screen is not opened.
        if (checkToLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, SelectRechargeWayActivity2.class);
            startActivity(intent);
        }
    }

    private void jumpToLoHuJi(LunBoData.LunBoItem lunBoItem) {
        Intent intent = new Intent();
        intent.setClass(this, MyLottery365GameZoneActivity.class);
        startActivity(intent);
    }

    private void jumpToSchemeDetail(LunBoData.LunBoItem lunBoItem) {
        // val must have the form "type;number", for example "xyz;1001", which splits into the type
        // "xyz" and the scheme number "1001". A null val, or any split that does not give exactly
        // two parts, opens nothing.
        String val = lunBoItem.getVal();
        if (val != null) {
            String[] strs = val.split(";");
            if (strs.length == 2) {
                String caipiao_tpye = strs[0];
                String schem_number = strs[1];
                // The type is lowercased before the lookup. An unknown type returns null, and
                // unboxing that into an int would throw, hence the early return.
                Integer mappedType = ComTools.LotteryTypeMap.get(caipiao_tpye.toLowerCase());
                if (mappedType == null) {
                    return;
                }
                int lottery_type = mappedType;

                Intent intent = new Intent();
                intent.setClass(this, BetSchemeDetailActivity.class);
                intent.putExtra("scheme_number", schem_number);
                intent.putExtra("lottery_type", lottery_type);

                startActivity(intent);
            }
        }
    }

    protected void jumpToKj(LunBoData.LunBoItem lunBoItem) {

    }

    protected void jumpToTouZhu(LunBoData.LunBoItem lunBoItem) {
        // val holds a lottery type name. It is lowercased and checked with containsKey before get,
        // so an unknown name never reaches the int unboxing.
        String caipiaoType = lunBoItem.getVal();
        if (caipiaoType != null && caipiaoType.length() > 0) {
            LotteryInfo lotteryInfo = new LotteryInfo();
            caipiaoType = caipiaoType.toLowerCase();
            if (ComTools.LotteryTypeMap.containsKey(caipiaoType)) {
                int lottery_type = ComTools.LotteryTypeMap.get(caipiaoType);
                // Only the type is set on the LotteryInfo that is passed to the bet panel.
                lotteryInfo.setlotteryType(lottery_type);

                GCHallActivity.jumpToBetPanel(this, lotteryInfo);
            }
        }
    }

    private void jumpToJCZQ(LunBoData.LunBoItem lunBoItem) {
        String val = lunBoItem.getVal();
        // val is Base64 text of a MatchSuggestModel JSON. It is decoded with the platform default
        // charset. Any failure (bad Base64, bad JSON, a null model or a null play type) is caught
        // by the empty handler below, so the tap silently opens nothing.
        if (val != null && val.length() > 0) {
            Intent intent = new Intent();
            try {
                byte[] bytes = Base64.decode(val, Base64.DEFAULT);
                String json = new String(bytes);
                MatchSuggestModel matchSuggestModel = new Gson().fromJson(json, new TypeToken<MatchSuggestModel>() {
                }.getType());
                intent.putExtra("matchSuggestModel", matchSuggestModel);
                intent.putExtra("lottery_type", 50);
                // Only the exact play type "dg_spfq" selects the jczq_dg and DG_SPFQ extras; every
                // other value gets jczq and SPFQ.
                if (matchSuggestModel.getPlayType().equals("dg_spfq")) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");
                    intent.putExtra("playType", "DG_SPFQ");
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");
                    intent.putExtra("playType", "SPFQ");
                }
                intent.setClass(this, BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    protected void jumpToGenDanHall() {
        startActivity(new Intent(this, GenDanHallActivity.class));
    }

    /**
     * 跳转到资讯界面
     */
    public void jumpToXinWen(String tid, Activity activity) {
        // The Intent is started with this activity's startActivity, so the activity argument only
        // supplies the Intent's context.
        Intent intent = new Intent(activity, BBSItemInfoDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("data_type", 0);
        startActivity(intent);
    }

    /**
     * 跳转到专区
     */
    public void jumpToZhuanqu(Activity activity) {
        Intent intent = new Intent(activity, MyLottery365ZhuanquActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Login-guarded cases return instead of breaking once checkToLogin has started the login
        // flow, so no target screen is opened for a logged-out user.
        switch (v.getId()) {
            // 个人中心
            case com.telsaren.lottery.R.id.iv_ge_ren_zhong_xin:
                if (!checkToLogin()) {
                    return;
                }
                Intent intent1 = new Intent(CJCPBaoHomePageActivity.this, MyLottery365ActivitySuper.class);
                startActivity(intent1);
                break;

            // 在线客服
            case com.telsaren.lottery.R.id.iv_zai_xian_ke_fu:
                if (!checkToLogin()) {
                    return;
                }
                Intent intent2 = new Intent(CJCPBaoHomePageActivity.this, KeFuWebView.class);
                // getUserInfo is read only after the login check has passed, and the user name is
                // forwarded to the support web view.
                intent2.putExtra("userName", LotteryApplication.getInstace().getUserInfo().getUserName());
                startActivity(intent2);
                break;

            // 足球资讯
            case com.telsaren.lottery.R.id.iv_zu_qiu_zi_xun:
                Intent intent3 = new Intent(CJCPBaoHomePageActivity.this, NewsItemActivity.class);
                intent3.putExtra("data_name", "足球资讯");
                startActivity(intent3);
                break;

            // 即时比分
            case com.telsaren.lottery.R.id.iv_ji_shi_bi_fen:
                ScoreOfLiveActivity.actionStart(CJCPBaoHomePageActivity.this, "2");
                break;

            // 体育商城
            case com.telsaren.lottery.R.id.iv_ti_yu_shang_cheng:
                if (!checkToLogin()) {
                    return;
                }
                // The mall address is the configured host URL with a fixed page path appended,
                // opened in the no-title web view variant.
                startActivity(com.soldaro.pay.activity.WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(
                        CJCPBaoHomePageActivity.this, SysTools.getHostUrl() + "/webView/emall/index.jsp"));
                break;

            // 系统消息
            case com.telsaren.lottery.R.id.iv_xi_tong_xiao_xi:
                Intent intent4 = new Intent(CJCPBaoHomePageActivity.this, ShuoShuoItemActivity2.class);
                intent4.putExtra("data_type", 3);
                intent4.putExtra("data_name", "系统消息");
                intent4.putExtra("data_index", 87);
                startActivity(intent4);
                break;

            // 擂台赛
            case com.telsaren.lottery.R.id.iv_lei_tai_sai:
                if (!checkToLogin()) {
                    return;
                }
                LTSRingRaceActivity.actionStart(CJCPBaoHomePageActivity.this, "");
                break;

            // 开奖信息
            case com.telsaren.lottery.R.id.iv_kai_jiang_xin_xi:
                startActivity(new Intent(CJCPBaoHomePageActivity.this, KJHallActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when the application reports a login. Otherwise it starts the login flow with
     * this activity and returns false, and every caller here stops on false.
     */
    public boolean checkToLogin() {
        if (!LotteryApplication.getInstace().getHasLogin()) {
            LotteryApplication.getInstace().goToLogin(this);
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Each pull repeats the full banner fetch; the spinner is cleared in that request's
        // callbacks.
        getData();
    }
}
