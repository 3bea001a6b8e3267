/*
 * Holds the app's shared preference keys, request codes and server URLs as static fields. The
 * endpoint URLs are built by joining the base host YPANURL with fixed paths. This happens first
 * when the class loads, and again in refreshUrls each time setServer or isTestIp(true) changes the
 * host, so the derived fields follow the most recent switch.
 */
package com.valsalix.sports.util;

import com.valsalix.sports.SportsApplication;

public class Constants {
    /**
     * Eagerly created single instance; the private constructor keeps it the only one, and
     * getIntance returns it.
     */
    private static Constants constants = new Constants();
    public static String ANDROID = "android";
    public static int SCREEN_WIDTH;//全局屏幕宽

    public static String CHANDLE_AK_ID = "9999";
    public static String CHANDLE_AK_ID_CPB = "9999";
    // 参数
    public static String YPANCOOKIE = "yxbcookie";
    public static String YPAN_TEST_URL = "https://test.mainsite.example";
    public static String YPAN_LINK_URL = "http://score.info.example/bifen/liveScore.jsp";
    public static String YPAN_OFFICIAL_URL = "https://www.mainsite.example";
    /**
     * Must stay above every field that concatenates YPANURL. Static initializers run top to
     * bottom, so a field placed above it would read null and become "null/mobile/version.jsp".
     */
    public static String YPANURL = YPAN_OFFICIAL_URL;
    public static final String CPB_URL = "http://www.partner.example";
    public static final String INFO_YPSJ_URL = "http://score.info.example";

    //上传图片
    public static String UPLOAD_BATCH_PHOTO_URL = "/uploadPhoto.jsp";
    //上传话题图片
    public static String UPLOAD_BBS_IMAGE_URL = "/uploadBBSPhoto.jsp";
    //上传视频
    public static String UPLOAD_VIDEO_URL = "/uploadVideo.jsp";
    //上传成功
    public static final int UPLOAD_SUCCESS = 1001;
    //上传失败
    public static final int UPLOAD_FAILD = 1002;

    public static String ANDROID_DEVICE_REGID = "android_device_regid";//设备标识
    public static String DEFAULT_FILE_DIR = "com.valsalix.sports";//默认被封装路径名称
    public static String DEFAULT_FILE_CACHE = "com.valsalix.sports/imgCache";//imge cache 下的路径名称
    public static String DEFAULT_DIR = "/cache";//数据缓存根路径
    public static final String MATCH_SORT_BY = "matchSortBy";//比赛sortby
    public static final String IS_SHOW_HANDICAP = "isShowHandicap";//是否显示盘口
    public static final String IS_SHOW_CORNER_RY = "isShowCornerRY";//是否显示角球 让球 大小

    public static boolean isFirstUpdate = true;

    public static final int RESULT_CODE_START_LOGINACTIVITY = 0;

    // 是否发挑战的状态
    public static final String SAVE_IS_CHALLENGE_STATE = "save_is_challenge_state";

    // 是否显示盘口动画
    public static final String SAVE_IS_SHWO_ANIM_VIEW_STATE = "save_is_show_anim_view_state";

    public final static int REQUEST_CODE_START_LOGINACTIVITY = 1001;
    public static final String SEARCH_SCORE_SELECT_MIDS = "search_score_select_mids";
    public static final String IS_PUSH_MY_FOLLOWED = "isPushMyFollowed" ;//比赛提醒设置里我限赛关注是否被选中
    public static final String GOAL_VOICE_TIP_TYPE = "goalVoiceTipType";//进球语音提示方式
    public static final String GOAL_TOAST_TIP_TYPE = "goalToastTipType";//进球弹框方式
    public static final String IS_GOAL_VOICE_TIP = "isGoalVoiceTip";//是否进球语音提示
    public static final String IS_GOAL_TOAST_TIP = "isGoalToastTip";//是否进球弹框提示

    /**广告每次弹出后记录的时间*/
    public static final String AD_TIME_STAMP = "ad_time_stamp";

    /**
     * PAY_URL_COMMON and PAY_URL_COMMON1 always hold the same value; both are rebuilt together in
     * refreshUrls.
     */
    public static String PAY_URL_COMMON = YPANURL + "/webView/user/";
    public static String PAY_URL_COMMON1 = YPANURL + "/webView/user/";

    // =====================================自己服务器==============================================

    // 更新
    public static String YPAN_UPDATE = YPANURL + "/mobile/version.jsp";
    //充值方式列表
    public static String RECHARGEWAY_PAYLIST = YPANURL + "/mobile/payList.jsp";
    //快捷支付
    public static String KUAI_JIE_PAY = YPANURL + "/webView/user/cz/bankList.jsp?a=1";
    //充值-微信支付
    public static String RECHARGEWAY_WXPAY = YPANURL + "/mobile/wechatrecharge.jsp";
    //第三方登录
    public static String WXLOGIN=YPANURL+"/mobile/thirdApi.jsp";
    //用户协议
    public static String USERXIEYI=YPANURL+"/webView/partial/useragent.jsp";
    //其他充值方式
    public static String RECHARGEWAY_OTHER = YPANURL + "/webView/user/cz/cz.jsp?t=1";

    // 微信支付 参数
    public static String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Reads the "request_test_server" preference through SportsApplication.getInstance(), so the
     * application object must already exist. Both branches copy the flag into SysTools and take
     * the matching SysTools host before every derived URL is rebuilt.
     */
    public static void setServer(){
        //配置是否切换服务器
        boolean isUseTestHost =  PreferencesSaver.getBooleanAttr(SportsApplication.getInstance(), "request_test_server");
        if(isUseTestHost){
            SysTools.IS_USE_TEST_HOST_URL_LOTTERY = isUseTestHost;
            YPANURL = SysTools.HOST_URL_LOTTERY_TEST2;
        }else{
            SysTools.IS_USE_TEST_HOST_URL_LOTTERY = isUseTestHost;
            YPANURL = SysTools.HOST_URL_LOTTERY_OFFICIAL2;
        }
        refreshUrls();
    }

    /**
     * Any new field built from YPANURL must be added here as well as at its declaration, or it
     * keeps the host chosen at class load. YPAN_TEST_URL, YPAN_LINK_URL and the upload paths are
     * not rebuilt.
     */
    private static void refreshUrls() {
        PAY_URL_COMMON = YPANURL + "/webView/user/";
        PAY_URL_COMMON1 = YPANURL + "/webView/user/";
        YPAN_UPDATE = YPANURL + "/mobile/version.jsp";
        RECHARGEWAY_PAYLIST = YPANURL + "/mobile/payList.jsp";
        KUAI_JIE_PAY = YPANURL + "/webView/user/cz/bankList.jsp?a=1";
        RECHARGEWAY_WXPAY = YPANURL + "/mobile/wechatrecharge.jsp";
        WXLOGIN = YPANURL + "/mobile/thirdApi.jsp";
        USERXIEYI = YPANURL + "/webView/partial/useragent.jsp";
        RECHARGEWAY_OTHER = YPANURL + "/webView/user/cz/cz.jsp?t=1";
    }

    private Constants() {
    }

    public static Constants getIntance() {
        return constants;
    }

    /**
     * Only true switches the host and refreshes the URLs; false keeps whichever host is current
     * and just logs it.
     */
    public void isTestIp(boolean isTestIp) {
        if (isTestIp) {
            YPANURL = SysTools.HOST_URL_LOTTERY_TEST2;
            refreshUrls();
        } else {
            LogUtil.i("xx",YPANURL);
        }
    }
}
