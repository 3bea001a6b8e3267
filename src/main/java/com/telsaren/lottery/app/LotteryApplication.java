/*
 * Starts app-wide services and keeps the login session that all screens share. attachBaseContext
 * installs MultiDex, creates a SportsApplication through the class loader and attaches it to the
 * base context by reflection. onCreate then publishes the static instance and context, and sets up
 * HTTP, version info, the crash handler and Umeng and MiPush push, then forwards onCreate to that
 * module object. The login cookie and shop id are cached in fields backed by preferences, and the
 * user id and an encoded login token are cut from the cookie. checkLoginFromServer validates the
 * cookie with the server, updates userInfo and hasLogin, and reports through a callback that
 * checkLoginCookie uses to drive a progress dialog.
 */
package com.telsaren.lottery.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.MyLottery365MoreActivity;
import com.telsaren.lottery.activity.PushWebViewActivity1;
import com.telsaren.lottery.bean.PopPayBean;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.ChooseLotteryShopItem;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserInfoCouponMap;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsalix.sports.CommonModule;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.bean.HWUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryApplication extends Application {
    private static final String TAG = "LotteryApplication";

    /**
     * Set from getPackageName() in onCreate; null before that.
     */
    public static String PACKAGE_NAME;

    /**
     * Second Application object owned by this one: created in attachBaseContext, attached to the
     * base context by reflection, and its onCreate is forwarded at the end of onCreate.
     */
    private SportsApplication moduleApplication;

    /**
     * instance and mContext are assigned at the start of onCreate; getInstace and getAppContext
     * return null if called before then.
     */
    private static LotteryApplication instance;
    private CaipiaoService mCaipiaoService;
    /**
     * In-memory copy of the login cookie; getCookie refills it from preferences whenever it is
     * empty, and setCookie writes both.
     */
    private String mCookie;
    private static Context mContext;
    private  String sessionId;
    /**
     * Login flag set by checkLoginFromServer and read by checkToLogin and checkLoginCookie; it
     * starts false in every new process.
     */
    private boolean hasLogin = false;
    private HomePageNewEntity.ButtonMsg buttonMsg = null;
    private boolean isReLogin = true;
    private boolean isDelete = false;
    /**
     * Last user info stored by a successful login check; a failed check leaves it as it was.
     */
    private UserInfo userInfo;
    private HashMap<String, String> varSuccessMap;   //供注册保存入参
    private HomePageNewEntity.MinePageInfo mMinePageInfo;
    private String caidianId; //用户选取的彩店ID
    private PalLog palLog;
    private PopPayBean popBean;
    public PopPayBean getPopBean() {
        return popBean;
    }

    public void setPopBean(PopPayBean popBean) {
        this.popBean = popBean;
    }
    public static LotteryApplication getInstace(){
        return instance;
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Opens the person page for the account last saved under preference key last_login_mblno,
     * passed as the userName extra.
     */
    public static void JumpToPersonInfo(BaseActivity context) {
        Intent intent = new Intent();
        intent.putExtra("userName", PreferencesSaver.getStringAttr(context, "last_login_mblno"));
        intent.setClass(context, BbsPersonInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled only by the Umeng register onSuccess callback; stays null until registration
     * succeeds.
     */
    private String umDeviceToken;
    /**
     * Never returns null: gives an empty string until a device token has arrived.
     */
    public String getPushToken(){
        return TextUtils.isEmpty(umDeviceToken) ? "" : umDeviceToken;
    }

    public HomePageNewEntity.MinePageInfo getMinePageInfo() {
        return mMinePageInfo;
    }

    public void setMinePageInfo(HomePageNewEntity.MinePageInfo mMinePageInfo) {
        this.mMinePageInfo = mMinePageInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are set first so the static accessors work for the code that runs
        // later in this method.
        instance = this;
        PACKAGE_NAME = getPackageName();
        CaipiaoProtocal.initSID(getString(R.string.SID));
        mContext = this;
        OkGo.getInstance().init(this);
        CaipiaoProtocal.setServer();

        //初始化本地彩种类型列表
        ComTools.initLotteryTypeMap();

        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        PalLog.d(TAG, "oncreate");
        palLog = PalLog.getInstance();
        palLog.setContext(this);
        PackageManager pm = getPackageManager();
        // Version code and name are copied into CaipiaoProtocal statics; if the package lookup
        // fails they keep their previous values and start-up continues.
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            CaipiaoProtocal.VERSIONCODE = pi.versionCode;
            CaipiaoProtocal.VERSIONNAME = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mCaipiaoService = new CaipiaoService(this);

        MsgCenterMgr.getMsgCenterMgr().test();


        // Installs the crash handler only on the current thread, which is the main thread here;
        // other threads keep their own handling. getInstance captures the process-wide default
        // handler so the crash is still passed on after logging.
        Thread.currentThread().setUncaughtExceptionHandler(MyCrashHandler.getInstance(getApplicationContext()));
        MyLottery365MoreActivity.deleteApk();

        // 友盟 消息推送配置
        initUMPushConfig();
        // initPush registers MiPush only in the main process.
        initPush();
        startUrl();

        SportsApplication.getInstance();
        CommonModule.init(this);
        // moduleApplication is null if reflective creation in attachBaseContext failed, and then
        // the module's onCreate is skipped.
        if (moduleApplication != null) {
            moduleApplication.onCreate();
        }
    }

    private void initOkGo() {
        // 公共请求头，所有请求统一添加这些头
        HttpHeaders headers = new HttpHeaders();
        headers.put("commonHeaderKey1", "commonHeaderValue1");
        headers.put("commonHeaderKey2", "commonHeaderValue2");
        // 公共请求参数，所有请求统一添加这些参数
        HttpParams params = new HttpParams();
        params.put("commonParamsKey1", "commonParamsValue1");
        params.put("commonParamsKey2", "这里支持中文参数");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //超时时间设置，60秒
        builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));            //使用数据库保持cookie
        //自定义信任规则，校验服务端证书
        HttpsUtils.SSLParams sslParams2 = HttpsUtils.getSslSocketFactory(new SafeTrustManager());
        //配置https的域名匹配规则
        builder.hostnameVerifier(new SafeHostnameVerifier());
        // 其他统一的配置
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)   //全局统一缓存时间，永不过期
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);
    }

    private class SafeTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                for (X509Certificate cert : chain) {
                    cert.checkValidity(); //检查证书是否在有效期内
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }

    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            //验证主机名是否匹配
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    private  void startUrl() {
    }

    /**友盟消息推送
     *  使用此方式一次性配置
     */
    private void initUMPushConfig() {
        // Initialises the Umeng SDK for a phone device before the push agent below is configured
        // and registered.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.telsaren.lottery");
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.e("LotteryApplication", "dealWithCustomAction");
                Map<String, String> paraMap = msg.extra;
                if (paraMap != null && paraMap.containsKey("para") && paraMap.containsKey("mode")) {
                    String mode = paraMap.get("mode");
                    String para = paraMap.get("para");
                    if (TextUtils.equals(String.valueOf(1), mode)) { //打开网页
                        Intent mIntent = new Intent();
                        mIntent = new Intent(context, PushWebViewActivity1.class);
                        mIntent.putExtra("title", msg.title);
                        mIntent.putExtra(ParamKeys.URL, para);
                        // NEW_TASK is required because the context passed to this handler need not
                        // be an Activity; CLEAR_TOP removes activities above an existing instance
                        // of the target.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    } else if (TextUtils.equals(String.valueOf(2), mode)) {
                        Intent intent = new Intent(context, BBSItemInfoDetailActivity.class);//跳转到帖子详情页

                        intent.putExtra("tid", para);
                        intent.putExtra("data_type",1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        };
        //使用自定义的NotificationHandler，来结合友盟统计处理消息通知
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        //注册推送，获取deviceToken
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e("LotteryApplication", "注册成功：deviceToken："+"-------->  "+deviceToken);
                umDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("LotteryApplication", "注册失败："+"s："+s+",s1:"+s1);
            }
        });
        //统计代码，需要添加
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                PushAgent.getInstance(activity).onAppStart();
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        moduleApplication = getModuleApplicationInstance(this);

        try {
            Method m = Application.class.getDeclaredMethod("attach", Context.class);
            if (m != null){
                m.setAccessible(true);
                m.invoke(moduleApplication, getBaseContext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads SportsApplication through this context's class loader and builds it with its
     * no-argument constructor. Returns the existing object if one was already made, or null when
     * loading or construction throws.
     */
    private SportsApplication getModuleApplicationInstance(Context context) {
        try {
            if (moduleApplication == null) {
                ClassLoader classLoader = context.getClassLoader();
                if (classLoader != null) {
                    Class<?> clazz = classLoader.loadClass(SportsApplication.class.getName());
                    if (clazz != null) {
                        moduleApplication = (SportsApplication) clazz.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return moduleApplication;
    }

    /**
     * Creates the map on the first call and returns the same instance afterwards, so all callers
     * share and mutate one map.
     */
    public HashMap<String, String> getMap() {
        if (varSuccessMap == null) {
            varSuccessMap = new HashMap<>();
        }
        return varSuccessMap;
    }

    /**
     * Public, and also exposed through the accessors below; no copy is made.
     */
    public ArrayList<ArrayList<String>> beanList;

    public ArrayList<ArrayList<String>> getBeanList() {
        return beanList;
    }

    public void setBeanList(ArrayList<ArrayList<String>> beanList) {
        this.beanList = beanList;
    }
    public boolean getHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
    public HomePageNewEntity.ButtonMsg getButtonMsg() {
        return buttonMsg;

    }

    public void setButtonMsg(HomePageNewEntity.ButtonMsg buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    /**
     * 跳转登录方法
     */
    public void goToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Never returns null. An empty in-memory value triggers a reread of preference zclogin_cookie
     * on every call, and a missing preference becomes an empty string.
     */
    public String getCookie() {
        if (TextUtils.isEmpty(mCookie)){
            mCookie = PreferencesSaver.getStringAttr(mContext, "zclogin_cookie");
        }
        if (mCookie == null) {
            mCookie = "";
        }
        return mCookie;
    }

    /**
     * Stores the cookie in memory and in preferences. When the sports module instance exists, its
     * login user is replaced by a new HWUser that carries only this cookie.
     */
    public void setCookie(String cookie) {
        mCookie = cookie;
        PreferencesSaver.setStringAttr(mContext, "zclogin_cookie", cookie);
        if(SportsApplication.getInstance() != null){
            HWUser hwUser = new HWUser();
            hwUser.setCookie(mCookie);
            SportsApplication.getInstance().setLoginUser(hwUser);
        }
    }

    /**
     * Unlike getCookie, the preference is read only while the field is null; once it holds a
     * value, even an empty string, that value is returned without rereading.
     */
    public String getCaidianId() {
        if (caidianId == null){
            caidianId = PreferencesSaver.getStringAttr(mContext, "zclogin_caidian_id");
        }
        if (caidianId == null){
            caidianId = "";
        }
        return caidianId;
    }

    public void setCaidianId(String caidianId) {
        this.caidianId = caidianId;
        PreferencesSaver.setStringAttr(mContext, "zclogin_caidian_id", caidianId);
    }

    /**
     * Takes the text before the first semicolon. If it contains ZCLOGIN=, that prefix is removed
     * and the rest is URL-encoded as UTF-8; otherwise the text is returned unencoded. Example:
     * ZCLOGIN=ab|12; Path=/ gives ab|12 and then ab%7C12. An empty cookie yields an empty string.
     */
    public String getCookieSecondTime() {
        String tempCookie = getCookie();
        if (tempCookie == null) {
            return null;
        } else {
            String firstZclogin = tempCookie.split(";")[0];
            // 判断zclogin中有没有自带首key
            if (firstZclogin.contains("ZCLOGIN=")) {
                firstZclogin = firstZclogin.replace("ZCLOGIN=", "");
                String utf8 = null;
                try {
                    utf8 = URLEncoder.encode(firstZclogin, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
                return utf8;
            } else {
                return firstZclogin;
            }
        }
    }

    /**
     * 从cookie中获取当前userId
     *
     * @return
     */
    public String getUserId_2() {
        String tempCookie = getCookie();
        if (tempCookie == null) {
            return null;
        } else {
            String firstZclogin = tempCookie.split(";")[0];
            // The pipe is escaped because split takes a regular expression; the user id is the
            // part before the first pipe. Example: ZCLOGIN=ab|12; Path=/ becomes ZCLOGIN=ab and
            // then ab.
            firstZclogin = firstZclogin.split("\\|")[0];
            // 判断zclogin中有没有自带首key
            if (firstZclogin.contains("ZCLOGIN=")) {
                firstZclogin = firstZclogin.replace("ZCLOGIN=", "");
            }

            return firstZclogin;
        }
    }



    public CaipiaoService getCaipiaoService() {
        return mCaipiaoService;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Builds a URL path suffix from the session id; for example, id A1 gives ;jsessionid=A1. With
     * no session id it returns an empty string, so callers can always append the result.
     */
    public String appendSessionID() {
        PalLog.d("CaipiaoApplication:", "sessionId:  " + sessionId);
        if (sessionId != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(";jsessionid=");
            sb.append(sessionId);
            return sb.toString();
        }
        return "";
    }
    public boolean isReLogin() {
        return isReLogin;
    }

    public void setReLogin(boolean isReLogin) {
        this.isReLogin = isReLogin;
    }
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    /**
     * Used by checkLoginFromServer: onStart is called before the request is sent and onBack with
     * the outcome.
     */
    public interface CheckLoginCallBack {
        void onStart();

        void onBack(UserInfo info);
    }

    /**
     * Sends the stored cookie to the server through CaipiaoService and updates the login state
     * from the reply. getCookie never returns null, so the request is always sent, even with an
     * empty cookie.
     */
    public void checkLoginFromServer(final CheckLoginCallBack callBack) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                // Only a reply with arg2 of 0 is parsed, and its data is read as a JSON object.
                if (arg2 == 0) {

                    try {
                        JSONObject jsonobj = new JSONObject(data.toString());
                        if (jsonobj.getBoolean("success")) {
                            UserInfo info;
                            Gson gson = new Gson();
                            UserInfoCouponMap couponMap = null;
                            String activityMsg = "";
                            // couponMap and activityMsg are optional: a parse error leaves
                            // couponMap null and activityMsg empty without failing the login
                            // check.
                            try {
                                couponMap = gson.fromJson(jsonobj.get("couponMap").toString(), UserInfoCouponMap.class);
                                activityMsg = jsonobj.getString("activityMsg");
                            } catch (JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                            }
                            // info and caidian are required; if either key is missing, the
                            // JSONException jumps to the catch below and onBack gets null.
                            String infoJson = jsonobj.get("info").toString();
                            String caidian = jsonobj.get("caidian").toString();
                            info = BaseJsonParser.parseJsonToBean(infoJson.toString(), UserInfo.class);
                            ChooseLotteryShopItem item = BaseJsonParser.parseJsonToBean(caidian, ChooseLotteryShopItem.class);
                            info.setCaidian(item);
                            info.setCouponMap(couponMap);
                            info.setActivityMsg(activityMsg);
                            if(info != null){
                                LotteryApplication.this.setUserInfo(info);
                            }
                            setHasLogin(true);
                        } else {
                            // On a failed check the login flag is cleared and the user is prompted
                            // to log in, but userInfo keeps its previous value.
                            setHasLogin(false);
                            showNoLoginDialog();
                        }
                        // Passes the userInfo field, not the local info, so on failure the
                        // callback still receives the last stored user.
                        callBack.onBack(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onBack(null);
                    }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object data) {
                Toast.makeText(LotteryApplication.this, "网络访问出错，请稍后重试！", Toast.LENGTH_LONG).show();
                callBack.onBack(null);
            }
        };

        // onStart runs synchronously before the request, so a caller can show progress UI there.
        callBack.onStart();

        String cookieValue = LotteryApplication.getInstace().getCookie();
        if (cookieValue != null) {
            mCaipiaoService.doCheckLogin(handler, cookieValue);
        }
    }

    /**
     * 前置条件是已登录
     *
     * @param context
     */
    public void checkLoginCookie(final BaseActivity context) {

        final CustomLoadingProgressDialog loadingProgressDialog = CustomLoadingProgressDialog.createDialog(context);

        checkLoginFromServer(new CheckLoginCallBack() {
            @Override
            public void onStart() {
                loadingProgressDialog.show();
            }

            @Override
            public void onBack(UserInfo info) {
                loadingProgressDialog.dismiss();

                // Reads the flag that checkLoginFromServer sets just before calling onBack, so it
                // reflects this reply except on error paths that keep the old value.
                if (((LotteryApplication) context.getApplication()).getHasLogin()) {
                    JumpToPersonInfo(context);
                }
            }
        });
    }
    /**
     * Shows a confirm dialog on the current top activity; the confirm button opens LoginActivity
     * and cancel has no listener.
     */
    public void showNoLoginDialog() {
        DialogUtil.createDialog(LocalActivityMgr.getInstance().getTopActivity(),
                -1,
                "提示",
                "您还未登录或登录已失效，请重新登录",
                "确定",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(LocalActivityMgr.getInstance().getTopActivity(), LoginActivity.class);
                        LocalActivityMgr.getInstance().getTopActivity().startActivity(intent);
                    }
                },
                null);
    }

    /**
     * MiPush is registered only in the main process, while the SDK logger, routed to Log.d with
     * this class's tag, is set in every process.
     */
    private void initPush() {
        if(shouldInit()){
            MiPushClient.registerPush(this, Constants.MI_APP_ID, Constants.MI_APP_KEY);
        }
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });
    }

    /**
     * Returns true only when the running-process entry with this pid is named exactly like the
     * package, which is the default main process name; a process such as package:push gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void exitApp() {
    }

    /**
     * 没有登录时跳到登录页面
     * @param context
     */
    public boolean checkToLogin(Context context){
        boolean isLogin = getHasLogin();
        if (!isLogin){
            goToLogin(context);
        }
        return isLogin;
    }


}
