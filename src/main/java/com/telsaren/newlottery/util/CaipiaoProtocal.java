/*
 * Turns each server call into a request. getInstance keeps the application context and reads the
 * server address. Every builder then passes its own name and its arguments, as name–value pairs,
 * to post or url, and both of those use form to encode them. The shared static state (sServer, SID
 * and VERSIONNAME) is read at the moment a request is built. So a change made through setServer or
 * initSID reaches only requests built after it.
 */
package com.telsaren.newlottery.util;

import android.content.Context;

import com.google.gson.Gson;
import com.telsaren.lottery.R;
import com.telsaren.system.SystemControl;
import com.telsaren.newlottery.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Builds the request of every server call. The request format, shared with the stand-in server:
 * <ul>
 * <li>Server: the system property {@code lottery.server} if set, else the string resource
 * {@code server_address}; it ends in "/". {@link #setServer()} reads the setting again.</li>
 * <li>Path: a builder {@code xyz(a, b, ...)} POSTs to {@code <server>api/xyz}, its Java method
 * name.</li>
 * <li>Body: form-encoded UTF-8, one field per builder argument, named as the builder's parameter
 * (which is named after the argument at its call sites when that is a plain identifier, else
 * {@code arg<N>}, N the 0-based position; where call sites differ, the first in file order
 * names it: the parameter names below are the field names), then {@code sid} (SID) and {@code version}
 * (VERSIONNAME). Strings, numbers and booleans are sent as text, other objects (maps, lists,
 * beans) as their Gson JSON, null as empty text. The builders that return a String (getSaveDan,
 * getBetUrl) give the same call as a URL with the fields in the query, for a web page.</li>
 * <li>Reply: HTTP 200 with the text that the caller's parser reads (JSON mostly); it reaches the
 * task's onResponseSuccess and the listener's message callback. A refusal is HTTP 200 with the
 * JSON the parser reads for failure where it reads one, else HTTP 4xx/5xx with a plain-text
 * message, which reaches the task's onResponseError(604, message) (HttpDataChannel turns every
 * HTTP error status into 604; no connection is 602, a timeout 603).</li>
 * <li>Cookie: each reply's Set-Cookie is kept in {@link com.telsaren.newlottery.tools.CookieManager}
 * and sent back as Cookie on later requests, but the session cookie (ZCLOGIN from the stand-in
 * server) sent is the one LotteryApplication.setCookie keeps (HttpDataChannel stores a reply's
 * ZCLOGIN cookie there; it outlives the process; a logout clears it, and then none is sent).</li>
 * </ul>
 */
public class CaipiaoProtocal {
    /**
     * form reads this on every request, so a value set by initSID applies to requests built after
     * it; while it is null, requests carry an empty sid field.
     */
    public static String SID;
    public static int VERSIONCODE;
    /**
     * Sent as the version field of every body, and null gives an empty value; nothing in this
     * class assigns it.
     */
    public static String VERSIONNAME;
    public static final String VERS = "1.0";
    public static final String OB_VERSION = "1";
    /** The push server's URL: the server address followed by "push". */
    public static String PUSH_URL;
    public static final String CHANDLE_AK_ID_YY116 = "YY116";
    public static final String CHANDLE_AK_ID_YY117 = "YY117";
    public static final String CHANDLE_AK_ID_YY151 = "YY151";
    public static final String CHANDLE_AK_ID_YY172 = "YY172";
    public static final String CHANDLE_AK_ID_YY175 = "YY175";
    public static final String CHANDLE_AK_ID_YY187 = "YY187";
    public static final String CHANDLE_AK_ID_YY188 = "YY188";
    public static final String CHANDLE_AK_ID_YY189 = "YY189";

    /**
     * One shared instance encodes every field value that is not a String, Number or Boolean; a
     * Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created by the first getInstance call; the builders keep no per-instance state, so this one
     * instance serves every caller.
     */
    private static CaipiaoProtocal sInstance;
    /**
     * The application context from the first getInstance call; setServer needs it to read the
     * address resource and falls back to null until it is set.
     */
    private static Context sContext;
    /**
     * Base address, ending in "/", that post and url put in front of every path; it stays null
     * until setServer finds a value.
     */
    private static String sServer;

    /**
     * Synchronized so that two threads can't both create the instance. Later calls ignore the
     * context they pass, and retry setServer only while no address is known, for example when
     * setServer ran earlier with neither a context nor the system property.
     */
    public static synchronized CaipiaoProtocal getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's, so an Activity passed in is
            // not held by this static field after it ends.
            sContext = context.getApplicationContext();
            sInstance = new CaipiaoProtocal();
        }
        // Retried on every call while the address is still null, not only on the first call.
        if (sServer == null) {
            setServer();
        }
        return sInstance;
    }

    /**
     * Later bodies carry the new value in their sid field; requests that were already built keep
     * the body they were given.
     */
    public static void initSID(String sid) {
        SID = sid;
    }

    /** Reads the server address setting again (resource only once a context is known). */
    public static void setServer() {
        // The resource is only the fallback: a lottery.server property wins even when a context
        // exists. With neither a property nor a context, sServer becomes null.
        sServer = System.getProperty("lottery.server",
                sContext == null ? null : sContext.getString(R.string.server_address));
        // Example: for the address "X/", PUSH_URL becomes "X/push", and the host URL given to
        // SystemControl drops the last character, giving "X". This relies on the address ending in
        // "/".
        PUSH_URL = sServer + "push";
        // the web pages the app opens on SysTools.getHostUrl() come from the same server
        SystemControl.getInstance().setHostUrl(sServer == null ? null : sServer.substring(0, sServer.length() - 1));
    }

    /** The form body: fields (alternating names and values), then sid and version. */
    private static String form(Object[] fields) {
        // Copies the pairs into an array four slots longer (the new slots start null) and puts the
        // sid and version pairs at the end, so the caller's array is not changed. The loop reads
        // by index in steps of two, so fields must hold an even count, each name before its value;
        // every builder here passes whole pairs.
        Object[] all = Arrays.copyOf(fields, fields.length + 4);
        all[fields.length] = "sid";
        all[fields.length + 1] = SID;
        all[fields.length + 2] = "version";
        all[fields.length + 3] = VERSIONNAME;
        // One builder collects the whole body; the first pair gets no leading "&", so a builder
        // without arguments starts with sid.
        StringBuilder sb = new StringBuilder();
        try {
            // Steps two at a time: all[i] is a field name and all[i + 1] is its value.
            for (int i = 0; i < all.length; i += 2) {
                Object v = all[i + 1];
                // The branch depends on the runtime type. A boxed short 1 gives "1" and true gives
                // "true". A String[] {"a","b"} goes through Gson as ["a","b"], and a HashMap with
                // key k and value v as {"k":"v"}. A String holding JSON is sent as written,
                // without extra quotes.
                String text = v == null ? "" : v instanceof String || v instanceof Number || v instanceof Boolean
                        ? String.valueOf(v) : GSON.toJson(v);
                // Names are added raw and only values are URL-encoded, in form style: a space
                // becomes "+" and "&" becomes "%26". Example with SID "s1" and VERSIONNAME "2.0":
                // createLoginRequest("a b", "x&y") gives
                // username=a+b&pwd=x%26y&sid=s1&version=2.0.
                sb.append(i == 0 ? "" : "&").append(all[i]).append('=').append(URLEncoder.encode(text, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this line is not expected to run; it
            // turns the checked exception into an unchecked one so that form needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The request of builder {@code name}: a POST of the fields to {@code <server>api/<name>}. */
    private static HttpRequest post(String name, Object... fields) {
        // After encoding, the form holds only ASCII characters, so its UTF-8 bytes match its
        // characters one for one. The path is built from the name argument, so overloads that pass
        // the same name post to one path.
        return new HttpRequest(sServer + "api/" + name, form(fields).getBytes(StandardCharsets.UTF_8));
    }

    /** The same call as a URL with the fields in the query. */
    private static String url(String name, Object... fields) {
        // Uses the same form text as post, so the query also carries sid and version; it returns a
        // string for a page to load instead of an HttpRequest.
        return sServer + "api/" + name + "?" + form(fields);
    }

    // Request builders, one per server call, in name order.
    public HttpRequest GetSFCAwardDetailRequest(int lotType, String issueNo) { return post("GetSFCAwardDetailRequest", "lotType", lotType, "issueNo", issueNo); }
    /**
     * A builder without arguments still posts a body: it holds only the two added pairs, for
     * example sid=s1&version=2.0.
     */
    public HttpRequest MyRedDetail() { return post("MyRedDetail"); }
    public HttpRequest Redenvelopes() { return post("Redenvelopes"); }
    /**
     * The whole map goes as one field named map that holds its JSON, not as one field per entry: a
     * map with key a and value "1" gives map=%7B%22a%22%3A%221%22%7D. A null map gives map= with
     * empty text.
     */
    public HttpRequest creatPhoneThirdLogin(HashMap<String, String> map) { return post("creatPhoneThirdLogin", "map", map); }
    public HttpRequest create365PushDataRequest() { return post("create365PushDataRequest"); }
    public HttpRequest createADDCustomizationProfesserSchemeRequest(String sType, String sData, String sLotNo, String sIssue) { return post("createADDCustomizationProfesserSchemeRequest", "sType", sType, "sData", sData, "sLotNo", sLotNo, "sIssue", sIssue); }
    public HttpRequest createAboutOusRequest() { return post("createAboutOusRequest"); }
    public HttpRequest createAddLQMatchShouCangList(String uid, String id) { return post("createAddLQMatchShouCangList", "uid", uid, "id", id); }
    /**
     * act is a short, and boxed as Short it is a Number, so act 2 is sent as act=2. The seven
     * arguments become seven fields in argument order, ahead of sid and version.
     */
    public HttpRequest createAddOrderRequest(short act, String userId, String coin, String passwd, String encryptPasswd, String isOpenwd, String extra) { return post("createAddOrderRequest", "act", act, "userId", userId, "coin", coin, "passwd", passwd, "encryptPasswd", encryptPasswd, "isOpenwd", isOpenwd, "extra", extra); }
    public HttpRequest createAppWidgetRequest() { return post("createAppWidgetRequest"); }
    public HttpRequest createBBSShuoShuoItemNewRequest(String Source, String User_ID, int iLotteryID, int iPatTime) { return post("createBBSShuoShuoItemNewRequest", "Source", Source, "User_ID", User_ID, "iLotteryID", iLotteryID, "iPatTime", iPatTime); }
    public HttpRequest createBBSShuoShuoItemNewRequest2(String Source, String User_ID, String User_ID_BY, int iLotteryID, int iPatTime) { return post("createBBSShuoShuoItemNewRequest2", "Source", Source, "User_ID", User_ID, "User_ID_BY", User_ID_BY, "iLotteryID", iLotteryID, "iPatTime", iPatTime); }
    /**
     * Like every inputParams builder that takes a map, this sends the map as JSON in one field; an
     * empty map gives inputParams=%7B%7D.
     */
    public HttpRequest createBaFangInfoAnalysisRequest(HashMap<String, String> inputParams) { return post("createBaFangInfoAnalysisRequest", "inputParams", inputParams); }
    public HttpRequest createBaFangInfoBasketballAnalysisRequest(HashMap<String, String> inputParams) { return post("createBaFangInfoBasketballAnalysisRequest", "inputParams", inputParams); }
    public HttpRequest createBaFangInfoHeaderRequest(HashMap<String, String> inputParams) { return post("createBaFangInfoHeaderRequest", "inputParams", inputParams); }
    public HttpRequest createBaFangInfoLQHeaderRequest(HashMap<String, String> inputParams) { return post("createBaFangInfoLQHeaderRequest", "inputParams", inputParams); }
    public HttpRequest createBafangyuce(String icod) { return post("createBafangyuce", "icod", icod); }
    public HttpRequest createBallOddsRequest(HashMap<String, String> inputParams, String bufIds) { return post("createBallOddsRequest", "inputParams", inputParams, "bufIds", bufIds); }
    /**
     * data goes as text exactly as given, so JSON already in it is not quoted a second time;
     * isSimple false gives isSimple=false.
     */
    public HttpRequest createBet(int caizhong, String data, boolean isSimple) { return post("createBet", "caizhong", caizhong, "data", data, "isSimple", isSimple); }
    public HttpRequest createBetfairRequest(HashMap<String, String> inputParams) { return post("createBetfairRequest", "inputParams", inputParams); }
    public HttpRequest createCaiJinCardPayRequest(short act, String cardNum) { return post("createCaiJinCardPayRequest", "act", act, "cardNum", cardNum); }
    public HttpRequest createCancelUserSchemeRequest(short act, String lotteryId, String schemeId) { return post("createCancelUserSchemeRequest", "act", act, "lotteryId", lotteryId, "schemeId", schemeId); }
    public HttpRequest createChangeNameRequest(String nick) { return post("createChangeNameRequest", "nick", nick); }
    public HttpRequest createCheckHBRequest(short type, String HBID, String BBSUserId, String Username, String IsPush) { return post("createCheckHBRequest", "type", type, "HBID", HBID, "BBSUserId", BBSUserId, "Username", Username, "IsPush", IsPush); }
    public HttpRequest createCheckIsShowSplashAboveLogoRequest(short type) { return post("createCheckIsShowSplashAboveLogoRequest", "type", type); }
    public HttpRequest createCheckLoginRequest() { return post("createCheckLoginRequest"); }
    /**
     * uid is an int here, while most builders take uid as a String; in the body both become
     * decimal text, for example uid=42.
     */
    public HttpRequest createCheckRequest(String type, String curpage, int uid) { return post("createCheckRequest", "type", type, "curpage", curpage, "uid", uid); }
    public HttpRequest createCheckVersion() { return post("createCheckVersion"); }
    public HttpRequest createCollectionMatchRequest(HashMap<String, String> inputParams) { return post("createCollectionMatchRequest", "inputParams", inputParams); }
    public HttpRequest createCommentRequest(short type, String topicId, String classId, String reply) { return post("createCommentRequest", "type", type, "topicId", topicId, "classId", classId, "reply", reply); }
    /**
     * Like every builder this sends a POST, whatever its name says; taskType is sent as its number
     * and inputParams as JSON.
     */
    public HttpRequest createCommonGetRequest(short taskType, HashMap<String, String> inputParams) { return post("createCommonGetRequest", "taskType", taskType, "inputParams", inputParams); }
    /**
     * content goes as plain text next to the map's JSON, after taskType.
     */
    public HttpRequest createCommonRequest(short taskType, HashMap<String, String> inputParams, String content) { return post("createCommonRequest", "taskType", taskType, "inputParams", inputParams, "content", content); }
    public HttpRequest createCopyLotteryListRequest(HashMap<String, String> inputParams) { return post("createCopyLotteryListRequest", "inputParams", inputParams); }
    public HttpRequest createCowManFollowListRequest(HashMap<String, String> inputParams) { return post("createCowManFollowListRequest", "inputParams", inputParams); }
    public HttpRequest createCowManRankListRequest(HashMap<String, String> inputParams) { return post("createCowManRankListRequest", "inputParams", inputParams); }
    public HttpRequest createDZGDManagerDeleteRequest(String sStatusID, String sUserID, String sForumID, String sTopicID, String sTopicTitle) { return post("createDZGDManagerDeleteRequest", "sStatusID", sStatusID, "sUserID", sUserID, "sForumID", sForumID, "sTopicID", sTopicID, "sTopicTitle", sTopicTitle); }
    public HttpRequest createDZGDManagerStartRequest(String statusID, String userID, String followUserID, String schemeID, String schmeNumber) { return post("createDZGDManagerStartRequest", "statusID", statusID, "userID", userID, "followUserID", followUserID, "schemeID", schemeID, "schmeNumber", schmeNumber); }
    public HttpRequest createDataAuto(String content, HashMap<String, String> inputParams) { return post("createDataAuto", "content", content, "inputParams", inputParams); }
    public HttpRequest createDataAutoNewsV3(String content, HashMap<String, String> inputParams) { return post("createDataAutoNewsV3", "content", content, "inputParams", inputParams); }
    public HttpRequest createDelLQMatchShouCangList(String uid, String id) { return post("createDelLQMatchShouCangList", "uid", uid, "id", id); }
    public HttpRequest createDelMyPostRequest(short type, String messgaeID, String referID) { return post("createDelMyPostRequest", "type", type, "messgaeID", messgaeID, "referID", referID); }
    public HttpRequest createDelShouCangMatchRequest(HashMap<String, String> paramHashMap) { return post("createDelShouCangMatchRequest", "paramHashMap", paramHashMap); }
    public HttpRequest createDeleteAtWoInfoRequest(String sUserID) { return post("createDeleteAtWoInfoRequest", "sUserID", sUserID); }
    public HttpRequest createDoGetHomeChooseLotteryShopInfo(short type) { return post("createDoGetHomeChooseLotteryShopInfo", "type", type); }
    public HttpRequest createDoGetHomePageInfoRequest(short type, String num, String appkey, String account) { return post("createDoGetHomePageInfoRequest", "type", type, "num", num, "appkey", appkey, "account", account); }
    public HttpRequest createDoShouCangMatchRequest(HashMap<String, String> paramHashMap) { return post("createDoShouCangMatchRequest", "paramHashMap", paramHashMap); }
    /**
     * The field is named arg1, so the server receives the map as JSON under that name.
     */
    public HttpRequest createDownloadGetRequest(short taskType, HashMap<String, String> arg1) { return post("createDownloadGetRequest", "taskType", taskType, "arg1", arg1); }
    public HttpRequest createDzgdUserInfoDetailRequest(short act, int page, String userId, int pageSize) { return post("createDzgdUserInfoDetailRequest", "act", act, "page", page, "userId", userId, "pageSize", pageSize); }
    /**
     * This overload and the next post to the same createDzgdUserInfoRequest path; their bodies
     * differ only in fields: type and sId here, userId, choiceType, betMany and desc in the next.
     */
    public HttpRequest createDzgdUserInfoRequest(short act, String type, String sId) { return post("createDzgdUserInfoRequest", "act", act, "type", type, "sId", sId); }
    public HttpRequest createDzgdUserInfoRequest(short act, String userId, String choiceType, String betMany, String desc) { return post("createDzgdUserInfoRequest", "act", act, "userId", userId, "choiceType", choiceType, "betMany", betMany, "desc", desc); }
    /**
     * sex is a boolean, so the body holds sex=true or sex=false, and e_mail keeps its underscore
     * as the field name.
     */
    public HttpRequest createEditUserInfoRequest(String name, String city, boolean sex, String birth, String mobile, String e_mail) { return post("createEditUserInfoRequest", "name", name, "city", city, "sex", sex, "birth", birth, "mobile", mobile, "e_mail", e_mail); }
    public HttpRequest createEuropeanOddsRequest(HashMap<String, String> inputParams) { return post("createEuropeanOddsRequest", "inputParams", inputParams); }
    public HttpRequest createExitRequest() { return post("createExitRequest"); }
    public HttpRequest createForgetPwdCheckRequest(String phone, String code) { return post("createForgetPwdCheckRequest", "phone", phone, "code", code); }
    public HttpRequest createForgetPwdStep2Request(String phone, String code, String password) { return post("createForgetPwdStep2Request", "phone", phone, "code", code, "password", password); }
    public HttpRequest createGenDanDetailRequest(HashMap<String, String> inputParams) { return post("createGenDanDetailRequest", "inputParams", inputParams); }
    public HttpRequest createGenDanHallRequest(HashMap<String, String> inputParams) { return post("createGenDanHallRequest", "inputParams", inputParams); }
    public HttpRequest createGet365GameZoneRequest() { return post("createGet365GameZoneRequest"); }
    public HttpRequest createGetAccountDetailRequest(int page, int pageSize) { return post("createGetAccountDetailRequest", "page", page, "pageSize", pageSize); }
    /**
     * rechargeMoney goes as the given string with no parsing; "10.00" stays 10.00, since "." is
     * not encoded. isAppPay becomes true or false.
     */
    public HttpRequest createGetAliPayDataRequest(short act, String rechargeMoney, boolean isAppPay) { return post("createGetAliPayDataRequest", "act", act, "rechargeMoney", rechargeMoney, "isAppPay", isAppPay); }
    public HttpRequest createGetAtWoInfoRequest(String sUserID, int iLotteryID, int iPatTime) { return post("createGetAtWoInfoRequest", "sUserID", sUserID, "iLotteryID", iLotteryID, "iPatTime", iPatTime); }
    public HttpRequest createGetBBSPostInfoRequest() { return post("createGetBBSPostInfoRequest"); }
    public HttpRequest createGetBaseMatchInfo(int dataType, String data, String leagueIds, int type) { return post("createGetBaseMatchInfo", "dataType", dataType, "data", data, "leagueIds", leagueIds, "type", type); }
    public HttpRequest createGetBbsUserInfoRequest(short type, String userId, String userNickName) { return post("createGetBbsUserInfoRequest", "type", type, "userId", userId, "userNickName", userNickName); }
    public HttpRequest createGetBenZhanGuoGuanInfoRequest(short msgType, String type, String uid, String home, String away) { return post("createGetBenZhanGuoGuanInfoRequest", "msgType", msgType, "type", type, "uid", uid, "home", home, "away", away); }
    public HttpRequest createGetBetPeopleRecordRequest(String date, String endTime, int page) { return post("createGetBetPeopleRecordRequest", "date", date, "endTime", endTime, "page", page); }
    public HttpRequest createGetBetQRCodeRequest(HashMap<String, String> inputParams) { return post("createGetBetQRCodeRequest", "inputParams", inputParams); }
    public HttpRequest createGetBetRecordRequest(int page, int pageSize) { return post("createGetBetRecordRequest", "page", page, "pageSize", pageSize); }
    public HttpRequest createGetBetRecordRequestNew(int page, int pageSize) { return post("createGetBetRecordRequestNew", "page", page, "pageSize", pageSize); }
    public HttpRequest createGetCustomizationProfesserDataRequest() { return post("createGetCustomizationProfesserDataRequest"); }
    public HttpRequest createGetCustomizationProfesserSchemeDataRequest(String sPageIndex, String sUserID, String sLotID) { return post("createGetCustomizationProfesserSchemeDataRequest", "sPageIndex", sPageIndex, "sUserID", sUserID, "sLotID", sLotID); }
    public HttpRequest createGetDZGDManagerDataRequest(String sStatusID, String sUserID, String sUserNickName, int iLotteryID) { return post("createGetDZGDManagerDataRequest", "sStatusID", sStatusID, "sUserID", sUserID, "sUserNickName", sUserNickName, "iLotteryID", iLotteryID); }
    /**
     * type is a short and iPosition and iNums are ints, all sent as decimal text; sPageSize is a
     * String and is sent as given.
     */
    public HttpRequest createGetForumPostCommentsInfoRequest(short type, String sTopicID, String sForumID, String sPageSize, int iPosition, int iNums) { return post("createGetForumPostCommentsInfoRequest", "type", type, "sTopicID", sTopicID, "sForumID", sForumID, "sPageSize", sPageSize, "iPosition", iPosition, "iNums", iNums); }
    public HttpRequest createGetForumPostInfoRequest(String sTopicID, String sForumID, int iPosts, int iStartNum) { return post("createGetForumPostInfoRequest", "sTopicID", sTopicID, "sForumID", sForumID, "iPosts", iPosts, "iStartNum", iStartNum); }
    public HttpRequest createGetFundDetailRequest(int page, int pageSize) { return post("createGetFundDetailRequest", "page", page, "pageSize", pageSize); }
    public HttpRequest createGetGaoPinLotteryLastPeriodInfoRequest(int callWhat) { return post("createGetGaoPinLotteryLastPeriodInfoRequest", "callWhat", callWhat); }
    public HttpRequest createGetGaoPinLotteryLastPeriodsAwardInfoRequest(int resultNumber) { return post("createGetGaoPinLotteryLastPeriodsAwardInfoRequest", "resultNumber", resultNumber); }
    public HttpRequest createGetGaoPinPeriodInfoRequest(String content) { return post("createGetGaoPinPeriodInfoRequest", "content", content); }
    public HttpRequest createGetGcHallDataRequest() { return post("createGetGcHallDataRequest"); }
    public HttpRequest createGetGuoGuanPeriodsRequest(String type) { return post("createGetGuoGuanPeriodsRequest", "type", type); }
    public HttpRequest createGetK3PeriodInfoRequest() { return post("createGetK3PeriodInfoRequest"); }
    public HttpRequest createGetLastJqEventInfoByFnRequest(short msgType, String fn) { return post("createGetLastJqEventInfoByFnRequest", "msgType", msgType, "fn", fn); }
    public HttpRequest createGetLastJqEventInfoRequest(short msgType) { return post("createGetLastJqEventInfoRequest", "msgType", msgType); }
    public HttpRequest createGetLevelDescribeRequest() { return post("createGetLevelDescribeRequest"); }
    public HttpRequest createGetLoginTextRequest() { return post("createGetLoginTextRequest"); }
    public HttpRequest createGetMatchScoreRequest(HashMap<String, String> inputParams) { return post("createGetMatchScoreRequest", "inputParams", inputParams); }
    public HttpRequest createGetMatchTeamRequest(HashMap<String, String> inputParams) { return post("createGetMatchTeamRequest", "inputParams", inputParams); }
    public HttpRequest createGetMoreLotteriesDataRequest() { return post("createGetMoreLotteriesDataRequest"); }
    public HttpRequest createGetMyPostsDataRequest(short type, int msgType, String referID, String nickName, int requestType, int iNums) { return post("createGetMyPostsDataRequest", "type", type, "msgType", msgType, "referID", referID, "nickName", nickName, "requestType", requestType, "iNums", iNums); }
    public HttpRequest createGetOnLineDataRequest(short type) { return post("createGetOnLineDataRequest", "type", type); }
    public HttpRequest createGetOtherGuoGuanInfoRequest(short msgType, String type, String uid) { return post("createGetOtherGuoGuanInfoRequest", "msgType", msgType, "type", type, "uid", uid); }
    public HttpRequest createGetPostInfoByIdRequest(short type, String topicId) { return post("createGetPostInfoByIdRequest", "type", type, "topicId", topicId); }
    /**
     * Three overloads share this path and differ only in their fields: none, then phone, then
     * phone, cardno and cardname; with no argument the body holds only sid and version.
     */
    public HttpRequest createGetRandomCodeRequest() { return post("createGetRandomCodeRequest"); }
    public HttpRequest createGetRandomCodeRequest(String phone) { return post("createGetRandomCodeRequest", "phone", phone); }
    public HttpRequest createGetRandomCodeRequest(String phone, String cardno, String cardname) { return post("createGetRandomCodeRequest", "phone", phone, "cardno", cardno, "cardname", cardname); }
    public HttpRequest createGetRechargeDataRequest(short act, String rechargeMoney) { return post("createGetRechargeDataRequest", "act", act, "rechargeMoney", rechargeMoney); }
    public HttpRequest createGetShouCangData(HashMap<String, String> paramHashMap) { return post("createGetShouCangData", "paramHashMap", paramHashMap); }
    public HttpRequest createGetSlotMachineDataRequest(short act, String type) { return post("createGetSlotMachineDataRequest", "act", act, "type", type); }
    public HttpRequest createGetSlotMachinePlayResultRequest(short act, String lotteryId) { return post("createGetSlotMachinePlayResultRequest", "act", act, "lotteryId", lotteryId); }
    public HttpRequest createGetSscPeriodInfoRequest(int number) { return post("createGetSscPeriodInfoRequest", "number", number); }
    /**
     * url is a value like any other and is URL-encoded: ":" becomes %3A and "/" becomes %2F, so
     * after form decoding the server gets it back whole.
     */
    public HttpRequest createGetUrlRequest(String url, String cook, String cook1) { return post("createGetUrlRequest", "url", url, "cook", cook, "cook1", cook1); }
    public HttpRequest createGetUserQRCodeRequest(HashMap<String, String> inputParams) { return post("createGetUserQRCodeRequest", "inputParams", inputParams); }
    public HttpRequest createGetVisaPayDataRequest(short act, String rechargeMoney, boolean isNormalSDK) { return post("createGetVisaPayDataRequest", "act", act, "rechargeMoney", rechargeMoney, "isNormalSDK", isNormalSDK); }
    public HttpRequest createGetWodejiangzhuangPostInfoRequest(String uid, String password, int curPage, int turningPages) { return post("createGetWodejiangzhuangPostInfoRequest", "uid", uid, "password", password, "curPage", curPage, "turningPages", turningPages); }
    public HttpRequest createGetYLCPeriodInfoRequest(String content) { return post("createGetYLCPeriodInfoRequest", "content", content); }
    public HttpRequest createGetYinLianPayDataRequest(short act, String rechargeMoney, boolean isNormalSDK) { return post("createGetYinLianPayDataRequest", "act", act, "rechargeMoney", rechargeMoney, "isNormalSDK", isNormalSDK); }
    public HttpRequest createGetYingJingInfoRequest() { return post("createGetYingJingInfoRequest"); }
    public HttpRequest createGuanZhuRequest(short act, String sourceUserId, String betId, String attentType) { return post("createGuanZhuRequest", "act", act, "sourceUserId", sourceUserId, "betId", betId, "attentType", attentType); }
    public HttpRequest createHuodongDataRequest() { return post("createHuodongDataRequest"); }
    public HttpRequest createJCLQMatchDetailList(String uid, String type) { return post("createJCLQMatchDetailList", "uid", uid, "type", type); }
    public HttpRequest createJCLQMatchShouCangList(String uid) { return post("createJCLQMatchShouCangList", "uid", uid); }
    public HttpRequest createJCZQ(String data, int type) { return post("createJCZQ", "data", data, "type", type); }
    public HttpRequest createLargeSmallOddsRequest(HashMap<String, String> inputParams) { return post("createLargeSmallOddsRequest", "inputParams", inputParams); }
    public HttpRequest createLeiTaiSaiChaoDanRequest(HashMap<String, String> inputParams) { return post("createLeiTaiSaiChaoDanRequest", "inputParams", inputParams); }
    public HttpRequest createLeiTaiSaiFollowRequest(HashMap<String, String> inputParams) { return post("createLeiTaiSaiFollowRequest", "inputParams", inputParams); }
    public HttpRequest createLivePeriodList(String type) { return post("createLivePeriodList", "type", type); }
    /**
     * pwd is encoded only for the form: "a+b" is sent as a%2Bb, so the server does not read the
     * plus as a space.
     */
    public HttpRequest createLoginRequest(String username, String pwd) { return post("createLoginRequest", "username", username, "pwd", pwd); }
    public HttpRequest createLotteryControlRequest(HashMap<String, String> inputParams) { return post("createLotteryControlRequest", "inputParams", inputParams); }
    public HttpRequest createLotteryLunBoRequest(HashMap<String, String> inputParams) { return post("createLotteryLunBoRequest", "inputParams", inputParams); }
    public HttpRequest createMainPageRequest() { return post("createMainPageRequest"); }
    public HttpRequest createMatchDetailList(String type, String uid, String home, String away) { return post("createMatchDetailList", "type", type, "uid", uid, "home", home, "away", away); }
    public HttpRequest createMatchZQLivePeriodList(String type, String uid, String date) { return post("createMatchZQLivePeriodList", "type", type, "uid", uid, "date", date); }
    public HttpRequest createModifyPwdRequest(String oldPwd, String newPwd) { return post("createModifyPwdRequest", "oldPwd", oldPwd, "newPwd", newPwd); }
    public HttpRequest createMsgDetailRequest(String msgId, String send_uid, String article_id, String mode, String id, String client, String msgType2) { return post("createMsgDetailRequest", "msgId", msgId, "send_uid", send_uid, "article_id", article_id, "mode", mode, "id", id, "client", client, "msgType2", msgType2); }
    public HttpRequest createMyCertificateRequest(HashMap<String, String> inputParams) { return post("createMyCertificateRequest", "inputParams", inputParams); }
    public HttpRequest createMyFollowRequest(HashMap<String, String> inputParams) { return post("createMyFollowRequest", "inputParams", inputParams); }
    public HttpRequest createMyLottery365JiFenDataRequest(int type) { return post("createMyLottery365JiFenDataRequest", "type", type); }
    public HttpRequest createOptimizationInfoRequest(HashMap<String, String> inputParams) { return post("createOptimizationInfoRequest", "inputParams", inputParams); }
    /**
     * Unlike the map-taking inputParams builders, this one takes a String and sends it as text;
     * JSON text passed here reaches the server without extra quotes.
     */
    public HttpRequest createPastChallengerRequest(String inputParams) { return post("createPastChallengerRequest", "inputParams", inputParams); }
    public HttpRequest createPhoneCardPayRequest(short act, String couponType, String phone, String password, String amount, String aesKey) { return post("createPhoneCardPayRequest", "act", act, "couponType", couponType, "phone", phone, "password", password, "amount", amount, "aesKey", aesKey); }
    public HttpRequest createPlateOddsRequest(HashMap<String, String> inputParams) { return post("createPlateOddsRequest", "inputParams", inputParams); }
    /**
     * Each String[] goes as one field holding a JSON array: picName {"a.jpg","b.jpg"} gives
     * picName=%5B%22a.jpg%22%2C%22b.jpg%22%5D, and a null array gives picName= with empty text.
     */
    public HttpRequest createPostMessageRequest(short type, String type_id, String topic_info, String[] picName, String[] lotteryCodes, String[] lotteryCabbages, String[] lotterySchemes, String[] lotteryPlanPoints, String user_id) { return post("createPostMessageRequest", "type", type, "type_id", type_id, "topic_info", topic_info, "picName", picName, "lotteryCodes", lotteryCodes, "lotteryCabbages", lotteryCabbages, "lotterySchemes", lotterySchemes, "lotteryPlanPoints", lotteryPlanPoints, "user_id", user_id); }
    /**
     * Same path and fields as the overload above, plus redPacketBean, which Gson encodes from its
     * runtime type; a null bean gives redPacketBean= with empty text.
     */
    public HttpRequest createPostMessageRequest(short type, String type_id, String topic_info, String[] picName, String[] lotteryCodes, String[] lotteryCabbages, String[] lotterySchemes, String[] lotteryPlanPoints, String user_id, Object redPacketBean) { return post("createPostMessageRequest", "type", type, "type_id", type_id, "topic_info", topic_info, "picName", picName, "lotteryCodes", lotteryCodes, "lotteryCabbages", lotteryCabbages, "lotterySchemes", lotterySchemes, "lotteryPlanPoints", lotteryPlanPoints, "user_id", user_id, "redPacketBean", redPacketBean); }
    public HttpRequest createRedEnvelopeDetailRequest(String uid, String red_id) { return post("createRedEnvelopeDetailRequest", "uid", uid, "red_id", red_id); }
    /**
     * curPage and turning_pages are ints sent as decimal text: 1 and 20 give
     * curPage=1&turning_pages=20, after the uid pair.
     */
    public HttpRequest createRedEnvelopeReceivedRequest(String uid, int curPage, int turning_pages) { return post("createRedEnvelopeReceivedRequest", "uid", uid, "curPage", curPage, "turning_pages", turning_pages); }
    public HttpRequest createRedEnvelopeSentRequest(String uid, int curPage, int turning_pages) { return post("createRedEnvelopeSentRequest", "uid", uid, "curPage", curPage, "turning_pages", turning_pages); }
    public HttpRequest createRegisterRequest(String username, String password, String mobile, String extCode) { return post("createRegisterRequest", "username", username, "password", password, "mobile", mobile, "extCode", extCode); }
    /**
     * A separate path, not an overload: it posts the same four fields as createRegisterRequest
     * plus idcard and cardname to api/createRegisterRequest2.
     */
    public HttpRequest createRegisterRequest2(String username, String password, String mobile, String extCode, String idcard, String cardname) { return post("createRegisterRequest2", "username", username, "password", password, "mobile", mobile, "extCode", extCode, "idcard", idcard, "cardname", cardname); }
    public HttpRequest createReplyCommentRequest(short type, String topicId, String classId, String commentTopicId, String commentId, String reply_user_id, String posterUserId, String commentContent, String topicTitle) { return post("createReplyCommentRequest", "type", type, "topicId", topicId, "classId", classId, "commentTopicId", commentTopicId, "commentId", commentId, "reply_user_id", reply_user_id, "posterUserId", posterUserId, "commentContent", commentContent, "topicTitle", topicTitle); }
    public HttpRequest createReviewToCommentRequest(short type, String topicId, String classId, String commentUserId, String reply_user_id) { return post("createReviewToCommentRequest", "type", type, "topicId", topicId, "classId", classId, "commentUserId", commentUserId, "reply_user_id", reply_user_id); }
    public HttpRequest createRingRaceRequest(HashMap<String, String> inputParams, String topId) { return post("createRingRaceRequest", "inputParams", inputParams, "topId", topId); }
    /**
     * The no-argument and one-argument forms share the createSFZC14 path; the second adds a field
     * named i, sent as text, and null gives i= with empty text.
     */
    public HttpRequest createSFZC14() { return post("createSFZC14"); }
    public HttpRequest createSFZC14(String i) { return post("createSFZC14", "i", i); }
    /**
     * The same pattern as createSFZC14: both forms post to createSFZC9, and only the i field
     * differs.
     */
    public HttpRequest createSFZC9() { return post("createSFZC9"); }
    public HttpRequest createSFZC9(String i) { return post("createSFZC9", "i", i); }
    public HttpRequest createSave365PushDataRequest(String result) { return post("createSave365PushDataRequest", "result", result); }
    public HttpRequest createScoreEventRequest(String content, HashMap<String, String> inputParams) { return post("createScoreEventRequest", "content", content, "inputParams", inputParams); }
    /**
     * yingJing is typed Object, so its encoding depends on what is passed: a String goes as text,
     * a Number as its digits, and any other object as Gson JSON of its fields.
     */
    public HttpRequest createSetYingJingRequest(Object yingJing) { return post("createSetYingJingRequest", "yingJing", yingJing); }
    public HttpRequest createShareAppRequest() { return post("createShareAppRequest"); }
    public HttpRequest createShareDataRequest(HashMap<String, String> inputParams) { return post("createShareDataRequest", "inputParams", inputParams); }
    /**
     * Eleven String fields, so the body holds eleven pairs before sid and version; a null one is
     * sent as an empty value, not left out.
     */
    public HttpRequest createShareWodejiangzhuangRequest(String uid, String password, String title, String postType, String date, String issueNum, String xsj, String xjs, String jss, String jsAward, String appendMessage) { return post("createShareWodejiangzhuangRequest", "uid", uid, "password", password, "title", title, "postType", postType, "date", date, "issueNum", issueNum, "xsj", xsj, "xjs", xjs, "jss", jss, "jsAward", jsAward, "appendMessage", appendMessage); }
    /**
     * Shares the createShareWodejiangzhuangRequest path with the eleven-field form above but sends
     * only password, info and appendMessage; info goes as JSON unless it is a String, Number or
     * Boolean.
     */
    public HttpRequest createShareWodejiangzhuangRequest(String password, Object info, String appendMessage) { return post("createShareWodejiangzhuangRequest", "password", password, "info", info, "appendMessage", appendMessage); }
    public HttpRequest createShouCangRequest(short type, String CollectID, String Nickname, String User_ID) { return post("createShouCangRequest", "type", type, "CollectID", CollectID, "Nickname", Nickname, "User_ID", User_ID); }
    public HttpRequest createShowUserInfoRequest() { return post("createShowUserInfoRequest"); }
    /**
     * goon true and times 3 give goon=true&times=3, ahead of sid and version.
     */
    public HttpRequest createSignInfoRequest(boolean goon, int times) { return post("createSignInfoRequest", "goon", goon, "times", times); }
    public HttpRequest createSmallProgramRequest() { return post("createSmallProgramRequest"); }
    public HttpRequest createSomeonesDaLeiRequest(HashMap<String, String> inputParams) { return post("createSomeonesDaLeiRequest", "inputParams", inputParams); }
    /**
     * The map is named content, so it goes as a JSON object in a field named content, whereas the
     * content fields of other builders carry plain text.
     */
    public HttpRequest createStormNewsRequest(HashMap<String, String> content) { return post("createStormNewsRequest", "content", content); }
    public HttpRequest createUserAttentionRequest(HashMap<String, String> inputParams) { return post("createUserAttentionRequest", "inputParams", inputParams); }
    public HttpRequest createUserChaseRequest(int page) { return post("createUserChaseRequest", "page", page); }
    public HttpRequest createUserCopyIndexAttent(int page, String expertUserId) { return post("createUserCopyIndexAttent", "page", page, "expertUserId", expertUserId); }
    public HttpRequest createUserCopyIndexRequest(String betType, String teamId) { return post("createUserCopyIndexRequest", "betType", betType, "teamId", teamId); }
    /**
     * Two booleans and an int: hasCoupon false, isFinished true and page 2 give
     * hasCoupon=false&isFinished=true&page=2.
     */
    public HttpRequest createUserLotteryRequest(boolean hasCoupon, boolean isFinished, int page) { return post("createUserLotteryRequest", "hasCoupon", hasCoupon, "isFinished", isFinished, "page", page); }
    public HttpRequest createVerifyUserRequest() { return post("createVerifyUserRequest"); }
    public HttpRequest createWFTPayRequest(short act, String rechargeType, String wftNo, String mWftTime) { return post("createWFTPayRequest", "act", act, "rechargeType", rechargeType, "wftNo", wftNo, "mWftTime", mWftTime); }
    public HttpRequest createWXEntryPayRequest(short act, String rechargeType, String rechargeMoney) { return post("createWXEntryPayRequest", "act", act, "rechargeType", rechargeType, "rechargeMoney", rechargeMoney); }
    /**
     * Carries the same fields as createBet's data and caizhong, but with data first and on its own
     * path.
     */
    public HttpRequest createYLCBetRequest(String data, int caizhong) { return post("createYLCBetRequest", "data", data, "caizhong", caizhong); }
    public HttpRequest creategetCustomizationProfesserMyCancle(short act, String userId) { return post("creategetCustomizationProfesserMyCancle", "act", act, "userId", userId); }
    public HttpRequest creategetCustomizationProfesserMyInfo(short type, String userId) { return post("creategetCustomizationProfesserMyInfo", "type", type, "userId", userId); }
    /**
     * betMoney is an int, so the amount here is a whole number, unlike the money strings of the
     * recharge builders; isFull goes as true or false.
     */
    public HttpRequest doHeMaiPay(int betMoney, String userId, boolean isFull) { return post("doHeMaiPay", "betMoney", betMoney, "userId", userId, "isFull", isFull); }
    public HttpRequest getAddBankCard(String cardno, String bankname) { return post("getAddBankCard", "cardno", cardno, "bankname", bankname); }
    public HttpRequest getAgainst(int id) { return post("getAgainst", "id", id); }
    public HttpRequest getAllBankList() { return post("getAllBankList"); }
    public HttpRequest getAwardHistoryList(int lotType, int pageIndex) { return post("getAwardHistoryList", "lotType", lotType, "pageIndex", pageIndex); }
    public HttpRequest getAwardList() { return post("getAwardList"); }
    public HttpRequest getBankList() { return post("getBankList"); }
    public HttpRequest getBetRecordRequestNew(int page, int pageSize) { return post("getBetRecordRequestNew", "page", page, "pageSize", pageSize); }
    /**
     * Returns text, not a request: with lottery_type 5 and SID s1 it gives
     * <server>api/getBetUrl?lottery_type=5&sid=s1&version=..., so the session id is part of the
     * URL itself.
     */
    public String getBetUrl(int lottery_type) { return url("getBetUrl", "lottery_type", lottery_type); }
    public HttpRequest getDetail(String customer, String order) { return post("getDetail", "customer", customer, "order", order); }
    /**
     * Both getDetail overloads share one path and an order field; this one puts order first and
     * adds forecastIssue as a number, where the other sends customer before order.
     */
    public HttpRequest getDetail(String order, int forecastIssue) { return post("getDetail", "order", order, "forecastIssue", forecastIssue); }
    public HttpRequest getDetailChase(String order, int forecastIssue, int inum, int istatus) { return post("getDetailChase", "order", order, "forecastIssue", forecastIssue, "inum", inum, "istatus", istatus); }
    public HttpRequest getGroupBuyPersonDetail(String schemeID, int requestType, String nickName) { return post("getGroupBuyPersonDetail", "schemeID", schemeID, "requestType", requestType, "nickName", nickName); }
    public HttpRequest getGuanZhuHeMaiList(String loginNum, int page, int rows) { return post("getGuanZhuHeMaiList", "loginNum", loginNum, "page", page, "rows", rows); }
    /**
     * Eight fields in this argument order; beginMoney and endMoney are ints, for example 0 and 100
     * give beginMoney=0&endMoney=100.
     */
    public HttpRequest getHeMaiFilterList(String orderWay, int page, int rows, int beginMoney, int endMoney, String orderColumn, String lotteryType, String issue) { return post("getHeMaiFilterList", "orderWay", orderWay, "page", page, "rows", rows, "beginMoney", beginMoney, "endMoney", endMoney, "orderColumn", orderColumn, "lotteryType", lotteryType, "issue", issue); }
    public HttpRequest getHeMaiItemDetail(int programNum, String loginNum, String programKey) { return post("getHeMaiItemDetail", "programNum", programNum, "loginNum", loginNum, "programKey", programKey); }
    /**
     * Same eight fields as getHeMaiFilterList but on a different path, and the body lists page and
     * rows before orderWay.
     */
    public HttpRequest getHeMaiList(int page, int rows, String orderWay, int beginMoney, int endMoney, String orderColumn, String lotteryType, String issue) { return post("getHeMaiList", "page", page, "rows", rows, "orderWay", orderWay, "beginMoney", beginMoney, "endMoney", endMoney, "orderColumn", orderColumn, "lotteryType", lotteryType, "issue", issue); }
    public HttpRequest getHotWords() { return post("getHotWords"); }
    public HttpRequest getInfoTypeList(String columnNo, String pageIndex) { return post("getInfoTypeList", "columnNo", columnNo, "pageIndex", pageIndex); }
    public HttpRequest getIntegra(int id) { return post("getIntegra", "id", id); }
    public HttpRequest getJCZQList(String loginNum) { return post("getJCZQList", "loginNum", loginNum); }
    public HttpRequest getLeagues() { return post("getLeagues"); }
    public HttpRequest getMatchAwardHistoryListRequest(int lotType, String issueNo) { return post("getMatchAwardHistoryListRequest", "lotType", lotType, "issueNo", issueNo); }
    public HttpRequest getMyFansList(String loginNum, int page, int rows) { return post("getMyFansList", "loginNum", loginNum, "page", page, "rows", rows); }
    public HttpRequest getMyGuanZhuList(String loginNum, int page, int rows) { return post("getMyGuanZhuList", "loginNum", loginNum, "page", page, "rows", rows); }
    public HttpRequest getPeriodNumber(int competitionType) { return post("getPeriodNumber", "competitionType", competitionType); }
    public HttpRequest getPrestore() { return post("getPrestore"); }
    public HttpRequest getRedHongBao() { return post("getRedHongBao"); }
    public HttpRequest getRelieveBankCard(String id) { return post("getRelieveBankCard", "id", id); }
    /**
     * numbers is encoded for the query: "01,02 03" becomes 01%2C02+03; arg2 true gives arg2=true,
     * with sid and version after it in the URL.
     */
    public String getSaveDan(int lotteryType, String numbers, boolean arg2) { return url("getSaveDan", "lotteryType", lotteryType, "numbers", numbers, "arg2", arg2); }
    /**
     * Shares its path with the next overload; shareBean goes as Gson JSON, while the other sends
     * shareId and programKey as text.
     */
    public HttpRequest getShareHeMaiItemDetail(String loginNum, Object shareBean) { return post("getShareHeMaiItemDetail", "loginNum", loginNum, "shareBean", shareBean); }
    public HttpRequest getShareHeMaiItemDetail(String loginNum, String shareId, String programKey) { return post("getShareHeMaiItemDetail", "loginNum", loginNum, "shareId", shareId, "programKey", programKey); }
    public HttpRequest getShuoShuoSearch(String keyword, String terminalCode, String projectId, String UserId) { return post("getShuoShuoSearch", "keyword", keyword, "terminalCode", terminalCode, "projectId", projectId, "UserId", UserId); }
    /**
     * amount is a String sent unchanged apart from form encoding, so nothing here rounds it or
     * checks that it is a number.
     */
    public HttpRequest getWXPAY(String amount) { return post("getWXPAY", "amount", amount); }
    /**
     * amount and cardno go as text, which makes four pairs in all with sid and version.
     */
    public HttpRequest getWithdraw(String amount, String cardno) { return post("getWithdraw", "amount", amount, "cardno", cardno); }
    public HttpRequest getWithdrawList(int page) { return post("getWithdrawList", "page", page); }
    public HttpRequest getYLCList11To5Request() { return post("getYLCList11To5Request"); }
    public HttpRequest getYYTZ(String userName, String password) { return post("getYYTZ", "userName", userName, "password", password); }
    /**
     * Six String fields in argument order, then sid and version; a null among them is sent as an
     * empty value, not left out.
     */
    public HttpRequest senConfirmrecharge(String mVerify, String code, String cardName, String cardNo, String amount, String extra) { return post("senConfirmrecharge", "mVerify", mVerify, "code", code, "cardName", cardName, "cardNo", cardNo, "amount", amount, "extra", extra); }
    public HttpRequest senConfirmverify(String cardName, String cardNo, String idcard, String code, String mVerify) { return post("senConfirmverify", "cardName", cardName, "cardNo", cardNo, "idcard", idcard, "code", code, "mVerify", mVerify); }
    public HttpRequest sendFirstCodeRequest(String amount, String paytype) { return post("sendFirstCodeRequest", "amount", amount, "paytype", paytype); }
    public HttpRequest sendTopUpCodeRequest(String amount, String paytype, String bankCardNo) { return post("sendTopUpCodeRequest", "amount", amount, "paytype", paytype, "bankCardNo", bankCardNo); }
    /**
     * This and the next builder send an identical single phone field, so only the path tells their
     * bodies apart.
     */
    public HttpRequest sendVerificationCodeRegisterRequest(String phone) { return post("sendVerificationCodeRegisterRequest", "phone", phone); }
    public HttpRequest sendVerificationCodeRequest(String phone) { return post("sendVerificationCodeRequest", "phone", phone); }
    /**
     * json is a String, so it goes as written rather than through Gson, and JSON text is not
     * encoded a second time.
     */
    public HttpRequest shareFinancialCallBack(String json, String type, String openid) { return post("shareFinancialCallBack", "json", json, "type", type, "openid", openid); }
    /**
     * username follows phone and code; passing null sends username= with empty text, so the field
     * is always present.
     */
    public HttpRequest submitVerificationCodeLoginRequest(String phone, String code, String username) { return post("submitVerificationCodeLoginRequest", "phone", phone, "code", code, "username", username); }
    public HttpRequest thirdLoginUnBind(String thirdCode, String openid) { return post("thirdLoginUnBind", "thirdCode", thirdCode, "openid", openid); }
    /**
     * Like the rest, this posts its argument field and then sid and version: id "7" with the
     * values from the earlier example gives id=7&sid=s1&version=2.0.
     */
    public HttpRequest thirdLoginUnBindPhone(String id) { return post("thirdLoginUnBindPhone", "id", id); }
}
