/*
 * Builds HTTP-backed requests and starts them on one TransactionEngine. The constructor creates
 * that engine and an HttpDataChannel backed by a new HttpEngine, then links the two to each other.
 * Each request method asks a task factory (MainPageTask, UserTask, LotteryTask, HemaiTask,
 * BBSTask, MatchTask and others) for an AsyncTransaction tagged with an id constant or a literal,
 * and passes it to startTransaction, which attaches the caller's listener and begins it on the
 * engine. Most methods return the task's id so the caller can match later callbacks. A few also
 * save the id in a field so that a matching stop method can cancel that request through
 * cancleTransaction.
 */
package com.telsaren.newlottery.util;

import android.content.Context;

import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.sendredpacket.RedPacketBean;
import com.telsaren.newlottery.http.AsyncTransaction;
import com.telsaren.newlottery.http.HttpDataChannel;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.http.TransactionListener;
import com.telsaren.newlottery.runnable.HttpEngine;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.serializable.YingJingInfo;
import com.telsaren.newlottery.task.AwardTask;
import com.telsaren.newlottery.task.BBSTask;
import com.telsaren.newlottery.task.DetailTask;
import com.telsaren.newlottery.task.HemaiTask;
import com.telsaren.newlottery.task.HomePageTask;
import com.telsaren.newlottery.task.InfoTask;
import com.telsaren.newlottery.task.LotteryTask;
import com.telsaren.newlottery.task.MainPageTask;
import com.telsaren.newlottery.task.MatchTask;
import com.telsaren.newlottery.task.MsgTask;
import com.telsaren.newlottery.task.RedEnvelopeTask;
import com.telsaren.newlottery.task.UserTask;
import com.telsaren.newlottery.task.WodejiangzhuangTask;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Each instance builds its own TransactionEngine in the constructor. Requests started through
 * different instances therefore run on different engines, and an id saved by a stop helper only
 * works with the instance that saved it.
 */
public class CaipiaoService {

    static CaipiaoService mCaipiaoService;

    /**
     * The two exit codes are int rather than short like the task ids. Their values differ by one,
     * 0x6D00 for the failure code and 0x6D01 for the success code, so a receiver can tell them
     * apart.
     */
    public static final int ERRCODE_EXIT_FAILED = 0x6D00;
    public static final int MSGCODE_EXIT_SUCCESS = 0x6D01;

    /**
     * Id constants passed to the task factories. The values are not unique: 111 is shared by
     * TASK_BANK_NAME, TASK_CHECK_RED and TASK_USER_WIN, 112 by TASK_AGAINST and TASK_USER_ZHUIHAO,
     * and 133 by TASK_CHECK_RED_MYREDDETAIL and TASK_GET_RANDM_CODE. Code that switches on an id
     * value cannot tell those requests apart by the value alone.
     */
    public static final short TASK_ABOUT_OUS = 179;
    public static final short TASK_ACCOUNT_DETAIL = 135;
    public static final short TASK_AGAINST = 112;
    public static final short TASK_APP_DOWNLOAD = 1010;
    public static final short TASK_APP_WIDGET = 168;
    public static final short TASK_ASK_FOR_MSGNUM = 167;
    public static final short TASK_BAFANGYUCE = 800;
    public static final short TASK_BANK_NAME = 111;
    public static final short TASK_BET = 19;
    public static final short TASK_BET_RECORD = 130;
    public static final short TASK_CANCEL_SCHEME = 157;
    public static final short TASK_CHECK_IS_SHOW_SPLASH_ABOVE_LOGO = 302;
    public static final short TASK_CHECK_LOGIN = 103;
    /**
     * Tags many user requests below, not just red checks: the red detail, leagues, bank lists,
     * unbinding, withdraw and withdraw list, WeChat pay, prestore, add card and points requests
     * all pass this value.
     */
    public static final short TASK_CHECK_RED = 111;
    public static final short TASK_CHECK_RED_ENVELOPES = 222;
    public static final short TASK_CHECK_RED_MYREDDETAIL = 133;
    public static final short TASK_CHOOSELOTTERY_SHOP_SCHEME = 180;
    public static final short TASK_COMMENT = 140;
    public static final short TASK_CPM_CANCLE = 176;
    public static final short TASK_CPM_INFO = 175;
    public static final short TASK_DCSF = 1004;
    public static final short TASK_DEL_MY_POST = 156;
    public static final short TASK_DEL_SHOUCANG_LQ_MATCH = 126;
    public static final short TASK_DEL_SHOUCANG_MATCH = 121;
    public static final short TASK_DETAIL = 118;
    public static final short TASK_DO_HEMAI_PAY = 106;
    public static final short TASK_DO_SHOUCANG_LQ_MATCH = 125;
    public static final short TASK_DO_SHOUCANG_MATCH = 120;
    public static final short TASK_DZGDUSERINFO = 170;
    public static final short TASK_DZGD_RECORD_INFO = 174;
    public static final short TASK_DZGD_USER_ADD_INFO = 172;
    public static final short TASK_DZGD_USER_STOP_INFO = 173;
    public static final short TASK_DZGD_USER_UPDATE_INFO = 171;
    public static final short TASK_EDIT_USER_INFO = 136;
    public static final short TASK_EXIT = 109;
    public static final short TASK_FORGET_PWD_CHECK = 131;
    public static final short TASK_FORGET_PWD_RESET = 132;
    public static final short TASK_GET_AWARD_HISTORY_LIST = 108;
    public static final short TASK_GET_AWARD_LIST = 107;
    public static final short TASK_GET_BBS_USER_INFO = 142;
    /**
     * Private, like TASK_GET_HOMEPAGE_INFO, TASK_GET_OTHER_GUOGUAN_INFO and TASK_SHOUCANG. Only
     * this class can use it, here through doGetBenZhanGuoGuanInfo.
     */
    private static final short TASK_GET_BENZHAN_GUOGUAN_INFO = 144;
    public static final short TASK_GET_CODE = 333;
    public static final short TASK_GET_FORUM_POST_COMMENTS_INFO = 138;
    /**
     * Shared by many BBSTask and WodejiangzhuangTask requests below, including the post lists, the
     * at-me lists, my posts, the DZGD manager calls and the customization expert calls. The
     * constant alone does not identify which of these requests a callback belongs to.
     */
    public static final short TASK_GET_FORUM_POST_INFO = 137;
    public static final short TASK_GET_FORUM_POST_INFO_BY_ID = 147;
    public static final short TASK_GET_GAOPIN_LAST_PERIODINFO = 158;
    public static final short TASK_GET_HEMAI_DETAIL = 105;
    /**
     * TASK_GET_HEMAI_FILTERLIST is the only HemaiTask tag here other than TASK_GET_HEMAI_LIST, and
     * only createGetHeMaiFilterListTask uses it.
     */
    public static final short TASK_GET_HEMAI_FILTERLIST = 164;
    /**
     * Used by all the other HemaiTask requests in this class: the plain list, the follow and fan
     * lists, share and item detail, the JCZQ list and the pay request.
     */
    public static final short TASK_GET_HEMAI_LIST = 101;
    private static final short TASK_GET_HOMEPAGE_INFO = 146;
    public static final short TASK_GET_HOTWORDS = 165;
    public static final short TASK_GET_LAST_JQ_EVENT_INFO = 150;
    public static final short TASK_GET_LAST_JQ_EVENT_INFO_BY_FN = 151;
    public static final short TASK_GET_LIANTONG_PAY_ORDERID = 1002;
    public static final short TASK_GET_MSG_INFO = 300;
    public static final short TASK_GET_MSG_INFO_DETAIL = 301;
    private static final short TASK_GET_OTHER_GUOGUAN_INFO = 145;
    public static final short TASK_GET_PERIOD_NUMBER = 21;
    public static final short TASK_GET_RANDM_CODE = 133;
    public static final short TASK_GET_SEARCH = 166;
    public static final short TASK_GET_SFC_AWARD_DETAIL = 152;
    public static final short TASK_GET_SHOUCANG_LQ_MATCHS = 124;
    public static final short TASK_GET_SHOUCANG_MATCHS = 119;
    public static final short TASK_GET_YINGJING = 148;
    public static final short TASK_GET_slot_machine_data = 153;
    public static final short TASK_GET_slot_machine_result = 154;
    /**
     * Tag for all the recharge and payment requests below: recharge data, YinLian, Visa, AliPay,
     * CaiJinCard, WXEntry, WFT and PhoneCard.
     */
    public static final short TASK_Get_RechargeData = 155;
    public static final short TASK_INFO_PAGE = 114;
    public static final short TASK_JCLQ = 16;
    public static final short TASK_JCLQ_DHT = 18;
    public static final short TASK_JCLQ_DXF = 10;
    public static final short TASK_JCLQ_RFSF = 8;
    public static final short TASK_JCLQ_SF = 7;
    public static final short TASK_JCLQ_SFC = 9;
    public static final short TASK_JCZQ_BIFEN = 5;
    public static final short TASK_JCZQ_BQC = 6;
    public static final short TASK_JCZQ_HT = 17;
    public static final short TASK_JCZQ_SPF = 3;
    public static final short TASK_JCZQ_ZH = 178;
    public static final short TASK_JCZQ_ZONG = 4;
    public static final short TASK_LIANLIAN_PAY = 1000;
    public static final short TASK_LIANLIAN_QUERY_BANKS = 1001;
    public static final short TASK_LIST11TO5_YLC = 169;
    public static final short TASK_LIVE_PERIOD = 115;
    public static final short TASK_LOGIN = 102;
    public static final short TASK_LOGIN_TEXT = 1102;
    public static final short TASK_MAINPAGE = 110;
    public static final short TASK_MATCH_DETAIL = 117;
    public static final short TASK_MATCH_INFO = 20;
    public static final short TASK_MATCH_LQ_DETAIL = 127;
    public static final short TASK_MATCH_LQ_PERIOD = 123;
    public static final short TASK_MATCH_ZQ_PERIOD = 116;
    public static final short TASK_MODIFY_PWD = 134;
    public static final short TASK_PHONE_THIRD_LOGIN = 159;
    public static final short TASK_PHONE_THIRD_LOGIN_UNBIND = 161;
    public static final short TASK_PHONE_THIRD_LOGIN_WEB = 160;
    public static final short TASK_POST_MESSAGE = 141;
    public static final short TASK_QUERY_PAYWAYS = 1003;
    public static final short TASK_QUERY_PAYWAYS_NEW = 1005;
    public static final short TASK_REGISTER = 104;
    public static final short TASK_REVIEW_TO_COMMENT = 139;
    public static final short TASK_SAVE_DAN = 100;
    /**
     * 1106 and 1109 let senConfirmrecharge and senConfirmrechargeSecond use the same factory and
     * still return different tags. senConfirmverify also uses 1106.
     */
    public static final short TASK_SEND_CONFIGCHONGZHI = 1106;
    public static final short TASK_SEND_CONFIGCHONGZHISECOND = 1109;
    /**
     * 1103 and 1107 play the same role for sendSMSTopupCode and sendSMSTopupCodeSecond, which also
     * share one factory. sendVerificationCode and sendFirstCode use 1103 as well.
     */
    public static final short TASK_SEND_VERIFICATION_CODE = 1103;
    public static final short TASK_SEND_VERIFICATION_CODESECOND = 1107;
    public static final short TASK_SEND_VERIFICATION_CODE_REGISTER = 1105;
    public static final short TASK_SET_YINGJING = 149;
    public static final short TASK_SFZC14 = 1;
    public static final short TASK_SFZC9 = 2;
    /**
     * Declared int, unlike the short TASK_ ids, so it needs a cast wherever a short id is
     * expected. The value 1587 fits in a short without change.
     */
    public static final int TASK_SHARE_APP = 1587;
    public static final short TASK_SHARE_FINANCIAL_CALLBACK = 162;
    public static final short TASK_SHARE_THIRD_LOGIN_UNBIND_PHONE = 163;
    private static final short TASK_SHOUCANG = 143;
    public static final short TASK_URL = 220;
    public static final short TASK_USER_WIN = 111;
    public static final short TASK_USER_ZHUIHAO = 112;
    public static final short TASK_VERIFICATION_CODE_LOGIN = 1104;
    public static final short TASK_VERIFY_USERINFO = 122;
    public static final short TASK_YYTZ = 177;
    public static final short TASK_ZQDC_BF = 15;
    public static final short TASK_ZQDC_BQCSPF = 14;
    public static final short TASK_ZQDC_RQSPF = 11;
    public static final short TASK_ZQDC_SXDS = 12;
    public static final short TASK_ZQDC_ZJQS = 13;
    /**
     * Path and query string whose last parameter, amount, is left without a value. Any user of
     * this constant must append the amount to complete the query.
     */
    public static final String ZHIFUPAY = "/mobile/pay/h5pay.jsp?pay=11&amount=";

    /**
     * Context captured at construction and passed to the task factories. getHotWords and
     * getShuoShuoSearch are the exceptions: they pass their own Context argument instead.
     */
    private Context mContext;
    /**
     * Engine that every task started by this instance is begun on. Package-visible, and also
     * returned by getTaskEngine.
     */
    TransactionEngine mTaskEngine;

    /**
     * Hands out the same engine this class uses. A caller can then end or cancel tasks directly,
     * including ones started through the methods here.
     */
    public TransactionEngine getTaskEngine() {
        return mTaskEngine;
    }

    /**
     * The steps must stay in this order. The engine is created first because HttpDataChannel takes
     * it as a constructor argument, and only then is the channel registered back on the engine.
     * The engine and channel end up referring to each other.
     */
    public CaipiaoService(Context context) {
        super();

        this.mContext = context;

        mTaskEngine = new TransactionEngine();

        HttpDataChannel dataChannel = new HttpDataChannel(mTaskEngine,
                new HttpEngine());

        // Completes the two-way link. Without this call the engine would hold no data channel,
        // even though the channel already refers to the engine.
        mTaskEngine.setDataChannel(dataChannel);
    }

    /**
     * The pattern most request methods follow: a factory builds the task from this instance's
     * context, engine and an id constant; startTransaction attaches the listener and begins it;
     * the task's id is returned so callbacks can be matched.
     */
    public short doMainPage(TransactionListener listener) {
        MainPageTask task = MainPageTask.createMainPage(mContext, mTaskEngine,
                TASK_MAINPAGE);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_MAINPAGE, like doMainPage, doGetMoreLotteriesData and doGetUrl. All four
     * main-page requests carry the same id constant and differ only in the factory used.
     */
    public short doGetGcHallData(TransactionListener listener) {
        MainPageTask task = MainPageTask.createGetGcHallDataTask(mContext, mTaskEngine,
                TASK_MAINPAGE);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetMoreLotteriesData(TransactionListener listener) {
        MainPageTask task = MainPageTask.createGetMoreLotteriesDataTask(mContext, mTaskEngine,
                TASK_MAINPAGE);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * lottid, expect and model go to createGetUrlTask unchanged and in that order. No null or
     * empty checks are made here, so such values reach MainPageTask exactly as given.
     */
    public short doGetUrl(TransactionListener listener, String lottid, String expect,String model) {
        MainPageTask task = MainPageTask.createGetUrlTask(mContext, mTaskEngine,
                TASK_MAINPAGE, lottid, expect,model);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * status, isClean and currPage pass straight through. The tag TASK_USER_WIN is 111, the same
     * value as TASK_CHECK_RED and TASK_BANK_NAME.
     */
    public short doUserLottery(TransactionListener listener, boolean status, boolean isClean,
                               int currPage) {
        UserTask task = UserTask.createUserLotteryTask(mContext, mTaskEngine,
                TASK_USER_WIN, status, isClean, currPage);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_USER_ZHUIHAO (112), the same value that sendAgainst passes as TASK_AGAINST.
     */
    public short doUserChase(TransactionListener listener, int currPage) {
        UserTask task = UserTask.createUserChaseTask(mContext, mTaskEngine,
                TASK_USER_ZHUIHAO, currPage);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Calls the createSFZC9 overload that takes no expect argument. The next method is the form
     * that forwards an expect string.
     */
    public short doSFZC9(TransactionListener listener) {
        LotteryTask task = LotteryTask.createSFZC9(mContext, mTaskEngine,
                TASK_SFZC9);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doSFZC9(TransactionListener listener, String expect) {
        LotteryTask task = LotteryTask.createSFZC9(mContext, mTaskEngine, TASK_SFZC9, expect);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Same pairing as doSFZC9: this form omits expect, and the following overload passes it to
     * createSFZC14.
     */
    public short doSFZC14(TransactionListener listener) {
        LotteryTask task = LotteryTask.createSFZC14(mContext, mTaskEngine,
                TASK_SFZC14);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doSFZC14(TransactionListener listener, String expect) {
        LotteryTask task = LotteryTask.createSFZC14(mContext, mTaskEngine, TASK_SFZC14, expect);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The cookie string is forwarded as is, and the task is tagged TASK_BAFANGYUCE (800).
     */
    public short doBafangyuce(TransactionListener listener, String cookie) {
        LotteryTask task = LotteryTask.createBafangyuce(mContext, mTaskEngine, TASK_BAFANGYUCE, cookie);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Passes the literal 0 where other methods pass a TASK_ constant. The returned value is
     * whatever task.getId() reports for a task created with 0.
     */
    public short doCheckVersion(TransactionListener listener) {
        LotteryTask task = LotteryTask.createCheckVersion(mContext, mTaskEngine,
                0);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_CHECK_IS_SHOW_SPLASH_ABOVE_LOGO (302); the factory takes no other request
     * argument.
     */
    public short doCheckIsShowSplashAboveLogo(TransactionListener listener) {
        LotteryTask task = LotteryTask.createCheckIsShowSplashAboveLogo(mContext, mTaskEngine,
                TASK_CHECK_IS_SHOW_SPLASH_ABOVE_LOGO);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The argument order changes on the way through. This method takes status before index, but
     * getHeMaiList receives index before status; token, schemeStates, pageSize, lottid, name and k
     * keep their order.
     */
    public short createGetHeMaiListTask(TransactionListener listener, int status, int index,
                                        String token, int schemeStates, int pageSize, String lottid, String name, String k) {
        HemaiTask task = HemaiTask.getHeMaiList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                index, status, token, schemeStates, pageSize, lottid, name, k);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * matchname, status, index, pageNo, pageSize, lottid, name and k are forwarded in the order
     * received.
     */
    public short createGetHeMaiFilterListTask(TransactionListener listener, String matchname,
                                              int status, int index, int pageNo, int pageSize, String lottid, String name, String k) {
        HemaiTask task = HemaiTask.getHeMaiFliterList(mContext, mTaskEngine, TASK_GET_HEMAI_FILTERLIST,
                matchname, status, index, pageNo, pageSize, lottid, name, k);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Builds the same task as createGetGuanZhuHeMaiListTask below: the same getGuanZhuHeMaiList
     * factory with the same imgpath, status and state. The two methods are interchangeable.
     */
    public short createGetMyGuanPeopleHeMaiListTask(TransactionListener listener, String imgpath,
                                                    int status, int state) {
        HemaiTask task = HemaiTask.getGuanZhuHeMaiList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                imgpath, status, state);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * imgpath, status and state pass through in order, as in the fans list request that follows.
     */
    public short createGetMyGuanZhuListTask(TransactionListener listener, String imgpath,
                                            int status, int state) {
        HemaiTask task = HemaiTask.getMyGuanZhuList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                imgpath, status, state);
        startTransaction(task, listener);
        return task.getId();
    }

    public short createGetMyFansListTask(TransactionListener listener, String imgpath, int status,
                                         int state) {
        HemaiTask task = HemaiTask.getMyFansList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                imgpath, status, state);
        startTransaction(task, listener);
        return task.getId();
    }

    public short createGetGuanZhuHeMaiListTask(TransactionListener listener, String imgpath,
                                               int status, int state) {
        HemaiTask task = HemaiTask.getGuanZhuHeMaiList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                imgpath, status, state);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 此方法已过期。
     */
    @Deprecated
    public short createShareHeMaiItemDetailTask(TransactionListener listener, String token,
                                                String imgpath, String status) {


        HemaiTask task = HemaiTask.getShareHeMaiItemDetail(mContext, mTaskEngine,
                TASK_GET_HEMAI_LIST, token, imgpath, status);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Forwards a RedPacketBean in place of the imgpath and status strings that the deprecated
     * overload above takes; token is passed in both.
     */
    public short createShareHeMaiItemDetailTask(TransactionListener listener, String token, RedPacketBean bean) {

        HemaiTask task = HemaiTask.getShareHeMaiItemDetail(mContext, mTaskEngine,
                TASK_GET_HEMAI_LIST, token, bean);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * type, token and k are forwarded unchanged to getHeMaiItemDetail.
     */
    public short createGetHeMaiItemDetailTask(TransactionListener listener, int type, String token,
                                              String k) {
        HemaiTask task = HemaiTask.getHeMaiItemDetail(mContext, mTaskEngine, TASK_GET_HEMAI_LIST,
                type, token, k);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * sacheme is the only request argument passed besides the shared context, engine and tag.
     */
    public short getJCZQListTask(TransactionListener listener, String sacheme) {
        HemaiTask task = HemaiTask.getJCZQList(mContext, mTaskEngine, TASK_GET_HEMAI_LIST, sacheme);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The boolean isPay is forwarded with type and token to HemaiTask.doHeMaiPay. The tag is
     * TASK_GET_HEMAI_LIST.
     */
    public short createdoHeMaiItemPayTask(TransactionListener listener, int type, String token,
                                          boolean isPay) {
        HemaiTask task = HemaiTask.doHeMaiPay(mContext, mTaskEngine, TASK_GET_HEMAI_LIST, type,
                token, isPay);
        startTransaction(task, listener);
        return task.getId();
    }

    public short createGetAwardListTask(TransactionListener listener) {
        AwardTask awardListTask = AwardTask.getAwardList(mContext, mTaskEngine,
                TASK_GET_AWARD_LIST);
        startTransaction(awardListTask, listener);
        return awardListTask.getId();
    }

    /**
     * pageNo and pageSize go straight to getAwardHistoryList. Nothing here checks their range, so
     * zero or negative pages reach AwardTask as given.
     */
    public short createGetAwardHistoryListTask(TransactionListener listener, int pageNo,
                                               int pageSize) {
        AwardTask awardHistoryListTask = AwardTask.getAwardHistoryList(mContext, mTaskEngine,
                TASK_GET_AWARD_HISTORY_LIST, pageNo, pageSize);
        startTransaction(awardHistoryListTask, listener);
        return awardHistoryListTask.getId();
    }

    /**
     * The three award history requests, by page size, by match key and SFC detail, all share
     * TASK_GET_AWARD_HISTORY_LIST.
     */
    public short createGetMatchAwardHistoryListTask(TransactionListener listener, int pageNo,
                                                    String key) {
        AwardTask awardHistoryListTask = AwardTask.getMatchAwardHistoryList(mContext, mTaskEngine,
                TASK_GET_AWARD_HISTORY_LIST, pageNo, key);
        startTransaction(awardHistoryListTask, listener);
        return awardHistoryListTask.getId();
    }

    public short doGetSFCAwardDetail(TransactionListener listener, int currpager, String key) {
        AwardTask task = AwardTask.GetSFCAwardDetailTask(mContext, mTaskEngine,
                TASK_GET_AWARD_HISTORY_LIST, currpager, key);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Seven strings go to MsgTask.createDetailTask in the same order: key, userid, usertoken,
     * rrpsMsgIds, msgTypes, schemeId, curMode. None is checked for null here.
     */
    public short doCheckMsgDetail(TransactionListener listener, String key, String userid,
                                  String usertoken, String rrpsMsgIds, String msgTypes, String schemeId, String curMode) {
        MsgTask task = MsgTask.createDetailTask(mContext, mTaskEngine, TASK_GET_MSG_INFO_DETAIL,
                key, userid, usertoken, rrpsMsgIds, msgTypes, schemeId, curMode);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_GET_MSG_INFO (300), while the detail request above uses TASK_GET_MSG_INFO_DETAIL
     * (301).
     */
    public short doCheckMsg(TransactionListener listener, String msgType, String usertoken,
                            int currPager) {
        MsgTask task = MsgTask.createCheckTask(mContext, mTaskEngine, TASK_GET_MSG_INFO, msgType,
                usertoken, currPager);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * username and password are passed to createLoginTask as given. This class stores neither
     * after the call.
     */
    public short doLogin(TransactionListener listener, String username, String password) {
        UserTask task = UserTask.createLoginTask(mContext, mTaskEngine, TASK_LOGIN, username,
                password);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_LOGIN_TEXT (1102), separate from TASK_LOGIN (102) used by doLogin.
     */
    public short getLoginText(TransactionListener listener) {
        UserTask task = UserTask.createGetLoginTextTask(mContext, mTaskEngine, TASK_LOGIN_TEXT);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendVerificationCode(TransactionListener listener, String mphone) {
        UserTask task = UserTask.sendVerificationCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE, mphone);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Same factory and the same three arguments as sendSMSTopupCodeSecond; only the tag differs,
     * 1103 here and 1107 there.
     */
    public short sendSMSTopupCode(TransactionListener listener, String customUserID, String token, String cookie) {
        UserTask task = UserTask.sendTopUpCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE, customUserID, token, cookie);
        startTransaction(task, listener);
        return task.getId();
    }

    public short sendSMSTopupCodeSecond(TransactionListener listener, String customUserID, String token, String cookie) {
        UserTask task = UserTask.sendTopUpCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODESECOND, customUserID, token, cookie);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_SEND_VERIFICATION_CODE, like sendVerificationCode and sendSMSTopupCode, even
     * though it calls a different factory and also passes schemeNumber.
     */
    public short sendFirstCode(TransactionListener listener, String mphone, String schemeNumber) {
        UserTask task = UserTask.sendFirstCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE, mphone, schemeNumber);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Registration codes get their own tag, TASK_SEND_VERIFICATION_CODE_REGISTER (1105).
     */
    public short sendVerificationCodeRegister(TransactionListener listener, String mphone) {
        UserTask task = UserTask.sendVerificationCodeRegisterTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE_REGISTER, mphone);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendGetRed(TransactionListener listener) {
        UserTask task = UserTask.getRedDetail(mContext, mTaskEngine, TASK_CHECK_RED);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Six strings are forwarded in order: token, customerID, serialID, money, account, sign. The
     * Second variant below differs only in its 1109 tag.
     */
    public short senConfirmrecharge(TransactionListener listener, String token, String customerID, String serialID, String money, String account, String sign) {
        UserTask task = UserTask.senConfirmrecharge(mContext, mTaskEngine, TASK_SEND_CONFIGCHONGZHI, token, customerID, serialID, money, account, sign);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses a different factory from senConfirmrecharge but the same 1106 tag. It passes
     * beforVoucherID where that method passes token, and has no sign.
     */
    public short senConfirmverify(TransactionListener listener, String beforVoucherID, String customerID, String serialID, String money, String account) {
        UserTask task = UserTask.senConfirmverify(mContext, mTaskEngine, TASK_SEND_CONFIGCHONGZHI, beforVoucherID, customerID, serialID, money, account);
        startTransaction(task, listener);
        return task.getId();
    }

    public short senConfirmrechargeSecond(TransactionListener listener, String token, String customerID, String serialID, String money, String account, String sign) {
        UserTask task = UserTask.senConfirmrecharge(mContext, mTaskEngine, TASK_SEND_CONFIGCHONGZHISECOND, token, customerID, serialID, money, account, sign);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Calls getLeagues but tags it TASK_CHECK_RED, like the other user requests around it.
     */
    public short sendYc(TransactionListener listener) {
        UserTask task = UserTask.getLeagues(mContext, mTaskEngine, TASK_CHECK_RED);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendGetBankName(TransactionListener listener) {
        UserTask task = UserTask.getMyBankList(mContext, mTaskEngine, TASK_CHECK_RED);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * vcode is the only request argument. The task is tagged TASK_CHECK_RED.
     */
    public short RelieveBank(TransactionListener listener, String vcode) {
        UserTask task = UserTask.getRelieve(mContext, mTaskEngine, TASK_CHECK_RED, vcode);
        startTransaction(task, listener);
        return task.getId();
    }

    public short sendGetAllBankName(TransactionListener listener) {
        UserTask task = UserTask.getAllBankList(mContext, mTaskEngine, TASK_CHECK_RED);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * bankCard and operatepwd are forwarded as given, with no checks done locally.
     */
    public short sendWithdraw(TransactionListener listener, String bankCard, String operatepwd) {
        UserTask task = UserTask.getWithdraw(mContext, mTaskEngine, TASK_CHECK_RED, bankCard, operatepwd);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendWithdrawList(TransactionListener listener, int currPager) {
        UserTask task = UserTask.getWithdrawList(mContext, mTaskEngine, TASK_CHECK_RED, currPager);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Calls getWXPay with the money string under TASK_CHECK_RED.
     */
    public short sendWxZhifu(TransactionListener listener, String money) {
        UserTask task = UserTask.getWXPay(mContext, mTaskEngine, TASK_CHECK_RED, money);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Reuses the getWXPay factory. It passes bankCard where sendWxZhifu passes money, and tags the
     * task TASK_GET_CODE (333).
     */
    public short sendGetCode(TransactionListener listener, String bankCard) {
        UserTask task = UserTask.getWXPay(mContext, mTaskEngine, TASK_GET_CODE, bankCard);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendPrestorelist(TransactionListener listener) {
        UserTask task = UserTask.getPrestore(mContext, mTaskEngine, TASK_CHECK_RED);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * vcode and str_musername are forwarded in that order under TASK_CHECK_RED.
     */
    public short sendAddBankCard(TransactionListener listener, String vcode, String str_musername) {
        UserTask task = UserTask.getAddBankCard(mContext, mTaskEngine, TASK_CHECK_RED, vcode, str_musername);
        startTransaction(task, listener);
        return task.getId();
    }


    public short sendIntegra(TransactionListener listener, int currPager) {
        UserTask task = UserTask.getIntegra(mContext, mTaskEngine, TASK_CHECK_RED, currPager);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * currPager is forwarded. The tag TASK_AGAINST is 112, the same value as TASK_USER_ZHUIHAO.
     */
    public short sendAgainst(TransactionListener listener, int currPager) {
        UserTask task = UserTask.getAgainst(mContext, mTaskEngine, TASK_AGAINST, currPager);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Tagged TASK_CHECK_RED_ENVELOPES (222), not the 111 value shared by the other red requests.
     */
    public short sendRedenvelopes(TransactionListener listener) {
        UserTask task = UserTask.getRedenvelopes(mContext, mTaskEngine, TASK_CHECK_RED_ENVELOPES);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Tagged TASK_CHECK_RED_MYREDDETAIL, whose value 133 equals TASK_GET_RANDM_CODE used by the
     * doGetRandomCode methods.
     */
    public short getMyRedDetail(TransactionListener listener) {
        UserTask task = UserTask.getMyRedDetail(mContext, mTaskEngine, TASK_CHECK_RED_MYREDDETAIL);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * phoneNumber, strVerfyCode and pushCid are passed to the factory in that order under
     * TASK_VERIFICATION_CODE_LOGIN.
     */
    public short submitVerificationCodeLogin(TransactionListener listener, String phoneNumber,
                                             String strVerfyCode, String pushCid) {
        UserTask task = UserTask.submitVerificationCodeLoginTask(mContext, mTaskEngine,
                TASK_VERIFICATION_CODE_LOGIN, phoneNumber, strVerfyCode, pushCid);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The task is built from the context and engine only; this factory takes no tag argument here.
     */
    public short doCheckLogin(TransactionListener listener, String productName) {
        UserTask task = UserTask.createCheckLoginTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();
    }

    public short changeNickName(TransactionListener listener, String name) {
        UserTask task = UserTask.createChangeNameTask(mContext, mTaskEngine, name);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getSignInfo(TransactionListener listener, boolean flag, int currPager) {
        UserTask task = UserTask.createSignInfo(mContext, mTaskEngine, flag, currPager);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * The caller's map is passed by reference and not copied here, so it should be complete before
     * this call.
     */
    public short doPhoneThirdLogin(TransactionListener listener, HashMap<String, String> map) {
        UserTask task = UserTask.createPhoneThirdLoginTask(mContext, mTaskEngine, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short thirdLoginUnbind(TransactionListener listener, String username, String password) {
        UserTask task = UserTask.ThirdLoginUnBindTask(mContext, mTaskEngine, username, password);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Takes a TransactionHandler but hands it to startTransaction, whose parameter is a
     * TransactionListener, so the handler acts as the listener.
     */
    public short thirdLoginUnbindPhone(TransactionHandler handler, String confirmCode) {
        UserTask task = UserTask.ThirdLoginUnBindPhoneTask(mContext, mTaskEngine, confirmCode);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * token, financialId and userId are forwarded in order, with no tag argument.
     */
    public short shareFinancialCallBack(TransactionListener listener, String token,
                                        String financialId, String userId) {
        UserTask task = UserTask.shareFinancialCallBackTask(mContext, mTaskEngine, token,
                financialId, userId);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getHuodongData(TransactionListener listener) {
        UserTask task = UserTask.createHuodongDataTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getMyLottery365JiFenData(TransactionListener listener, int currPage) {
        UserTask task = UserTask.createMyLottery365JiFenDataTask(mContext, mTaskEngine, currPage);
        startTransaction(task, listener);
        return task.getId();
    }

    public short get365PushData(TransactionListener listener) {
        UserTask task = UserTask.create365PushDataTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();
    }

    public short save365PushData(TransactionListener listener, String cid) {
        UserTask task = UserTask.createSave365PushDataTask(mContext, mTaskEngine, cid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short get365GameZoneData(TransactionListener listener) {
        UserTask task = UserTask.createGet365GameZoneTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetLevelDescribe(TransactionListener listener) {
        UserTask task = UserTask.createGetLevelDescribeTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * doGetBetRecordData, doGetBetRecordDataNew and getBetRecordDataNew pass the same currPage and
     * state to three different factories, all under TASK_BET_RECORD.
     */
    public short doGetBetRecordData(TransactionListener listener, int currPage, int state) {
        UserTask task = UserTask.createGetBetRecordTask(mContext, mTaskEngine,
                TASK_BET_RECORD, currPage, state);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetBetRecordDataNew(TransactionListener listener, int currPage, int state) {
        UserTask task = UserTask.createGetBetRecordTaskNew(mContext, mTaskEngine,
                TASK_BET_RECORD, currPage, state);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getBetRecordDataNew(TransactionListener listener, int currPage, int state) {
        UserTask task = UserTask.getBetRecordTaskNew(mContext, mTaskEngine,
                TASK_BET_RECORD, currPage, state);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Also tagged TASK_BET_RECORD, with userid and schemeNumber before currPage.
     */
    public short doGetPeopleBetRecordData(TransactionListener listener, String userid,
                                          String schemeNumber, int currPage) {
        UserTask task = UserTask.createGetPeopleBetRecordTask(mContext, mTaskEngine,
                TASK_BET_RECORD, userid, schemeNumber, currPage);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Account detail and fund detail (next method) share TASK_ACCOUNT_DETAIL and take the same
     * currPage and month. They also take a handler that serves as the listener.
     */
    public short doGetAccountDetailData(TransactionHandler handler, int currPage, int month) {
        UserTask task = UserTask.createGetAccountDetailTask(mContext, mTaskEngine,
                TASK_ACCOUNT_DETAIL, currPage, month);
        startTransaction(task, handler);
        return task.getId();
    }

    public short doGetFundDetailData(TransactionHandler handler, int currPage, int month) {
        UserTask task = UserTask.createGetFundDetailTask(mContext, mTaskEngine,
                TASK_ACCOUNT_DETAIL, currPage, month);
        startTransaction(task, handler);
        return task.getId();
    }


    /**
     * First step of the password reset, tagged TASK_FORGET_PWD_CHECK (131). doForgetPwdStep2
     * carries TASK_FORGET_PWD_RESET (132) and takes userid and token.
     */
    public short doForgetPwdCheck(TransactionListener listener, String account, String prestorCode) {
        UserTask task = UserTask.createForgetPwdCheckTask(mContext, mTaskEngine,
                TASK_FORGET_PWD_CHECK, account, prestorCode);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doForgetPwdStep2(TransactionListener listener, String password, String userid,
                                  String token) {
        UserTask task = UserTask.createForgetPwdStep2Task(mContext, mTaskEngine,
                TASK_FORGET_PWD_RESET, password, userid, token);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Three createGetRandomCodeTask overloads share TASK_GET_RANDM_CODE. This one passes number;
     * the next passes password, number and type; doGetVerifyCode passes nothing extra.
     */
    public short doGetRandomCode(TransactionListener listener, String number) {
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine, TASK_GET_RANDM_CODE, number);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetRandomCode(TransactionListener listener, String password, String number,
                                 String type) {
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine,
                TASK_GET_RANDM_CODE, password, number, type);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetVerifyCode(TransactionHandler handler) {
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine, TASK_GET_RANDM_CODE);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * Showing user info is tagged TASK_ASK_FOR_MSGNUM (167).
     */
    public short doShowUserInfo(TransactionHandler handler) {
        UserTask task = UserTask.createShowUserInfoTask(mContext, mTaskEngine,
                TASK_ASK_FOR_MSGNUM);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * Fields are forwarded in this order: name, birth, isMale, province, city, bio. isMale is the
     * only non-string field.
     */
    public short doEditUserInfo(TransactionHandler handler, String name, String birth,
                                boolean isMale, String province, String city, String bio) {
        UserTask task = UserTask.createEditUserInfoTask(mContext, mTaskEngine,
                TASK_EDIT_USER_INFO, name, birth, isMale, province, city, bio);
        startTransaction(task, handler);
        return task.getId();
    }

    public short doModifyPwd(TransactionListener listener, String oldPwd, String newPwd) {
        UserTask task = UserTask.createModifyPwdTask(mContext, mTaskEngine, TASK_MODIFY_PWD,
                oldPwd, newPwd);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * doRegister2 extends this call with sitePwd and channelCode; both use TASK_REGISTER.
     */
    public short doRegister(TransactionListener listener, String userName, String pwd,
                            String presentNo, String mobile) {
        UserTask task = UserTask.createRegisterTask(mContext, mTaskEngine, TASK_REGISTER, userName,
                pwd, presentNo, mobile);
        startTransaction(task, listener);
        return task.getId();
    }


    public short doRegister2(TransactionListener listener, String userName, String pwd,
                             String presentNo, String mobile, String sitePwd, String channelCode) {
        UserTask task = UserTask.createRegisterTask2(mContext, mTaskEngine, TASK_REGISTER, userName,
                pwd, presentNo, mobile, sitePwd, channelCode);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_REGISTER although it builds a follow task from optype, imagePath and code.
     */
    public short doGuanZhuOtherPeople(TransactionListener listener, String optype,
                                      String imagePath, String code) {
        UserTask task = UserTask.createGuanZhuTask(mContext, mTaskEngine, TASK_REGISTER, optype,
                imagePath, code);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 已经过期。
     */
    @Deprecated
    public short doShareWodejiangzhuangTask(TransactionListener listener, String apiType,
                                            String lotteryId, String commentNumber, String roundNumber, String matchName,
                                            String matchStartTime, String buyCode, String isHit, String isChase, String bonus,
                                            String beishu) {
        WodejiangzhuangTask task = WodejiangzhuangTask.createShareWodejiangzhuangTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, apiType, lotteryId, commentNumber, roundNumber,
                matchName, matchStartTime, buyCode, isHit, isChase, bonus, beishu);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Passes one WodejiangzhuangInfo and expect in place of the many string fields of the
     * deprecated overload above. Both are tagged TASK_GET_FORUM_POST_INFO.
     */
    public short doShareWodejiangzhuangTask(TransactionListener listener, String apiType,
                                            WodejiangzhuangInfo wodejiangzhuangInfo, String expect) {
        WodejiangzhuangTask task = WodejiangzhuangTask.createShareWodejiangzhuangTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, apiType, wodejiangzhuangInfo, expect);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * apiType, selectType, currpage and pagesize are passed in order.
     */
    public short doGetWodejiangzhuangPostData(TransactionListener listener, String apiType,
                                              String selectType, int currpage, int pagesize) {
        WodejiangzhuangTask task = WodejiangzhuangTask.createGetWodejiangzhuangPostInfoTask(
                mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, apiType, selectType, currpage,
                pagesize);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetForumPostData(TransactionListener listener, String apiType, String lotteryId,
                                    int currpage, int pagesize) {
        BBSTask task = BBSTask.createGetForumPostInfoTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, apiType, lotteryId, currpage, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGeBBSShuoShuoItemNewData(TransactionListener listener, String apiType,
                                            String lotteryid, int currpage, int pagesize) {
        BBSTask task = BBSTask.createBBSShuoShuoItemNewTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, apiType, lotteryid, currpage, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Variant of the previous method that passes keys and selectType instead of lotteryid.
     */
    public short doGeBBSShuoShuoItemNewData2(TransactionListener listener, String apiType,
                                             String keys, String selectType, int currpage, int pagesize) {
        BBSTask task = BBSTask.createBBSShuoShuoItemNewTask2(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, apiType, keys, selectType, currpage, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetBBSPostData(TransactionListener listener) {
        BBSTask task = BBSTask.createGetBBSPostInfoTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * userid is the only argument. The tag is TASK_GET_FORUM_POST_INFO, the same as the post list
     * requests.
     */
    public short doDeleteAtWoData(TransactionListener listener, String userid) {
        BBSTask task = BBSTask.createDeleteAtWoInfoTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetAtWoData(TransactionListener listener, String apiType, int currpage,
                               int pagesize) {
        BBSTask task = BBSTask.createGetAtWoInfoTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO,
                apiType, currpage, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * currpage, startTime, endTime, pagetype and pagesize are forwarded in the order received.
     */
    public short doGetMyPostsData(TransactionListener listener, int currpage, String startTime,
                                  String endTime, int pagetype, int pagesize) {
        BBSTask task = BBSTask.createGetMyPostsDataTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO,
                currpage, startTime, endTime, pagetype, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * Deleting a post has its own tag, TASK_DEL_MY_POST (156), and sends userToken with bbsId.
     */
    public short doDelMyPost(TransactionListener listener, String userToken, String bbsId) {
        BBSTask task = BBSTask.createDelMyPostTask(mContext, mTaskEngine, TASK_DEL_MY_POST, userToken, bbsId);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetPostInfoById(TransactionListener listener, String bbsId) {
        BBSTask task = BBSTask.createGetPostInfoByIdTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO_BY_ID, bbsId);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * bbsId, apiType, lotteryId, currpage and pagesize are forwarded in order.
     */
    public short doGetForumPostCommentsData(TransactionListener listener, String bbsId,
                                            String apiType, String lotteryId, int currpage, int pagesize) {
        BBSTask task = BBSTask.createGetForumPostCommmentsInfoTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_COMMENTS_INFO, bbsId, apiType, lotteryId, currpage, pagesize);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Tagged TASK_GET_FORUM_POST_COMMENTS_INFO, like the comments request and doGetOnLineData,
     * though it passes packetID, userID, packetToken and bbsID.
     */
    public short doCheckHB(TransactionListener listener, String packetID, String userID, String packetToken, String bbsID) {
        BBSTask task = BBSTask.createCheckHBTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_COMMENTS_INFO, packetID, userID, packetToken, bbsID);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetOnLineData(TransactionListener listener) {
        BBSTask task = BBSTask.createGetOnLineDataTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_COMMENTS_INFO);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The argument order changes: bbsid comes first here but is passed after userTo and forumTo,
     * as createReviewToCommentTask expects.
     */
    public short doReviewToComment(TransactionListener listener, String bbsid, String userTo,
                                   String forumTo, String message) {
        BBSTask task = BBSTask.createReviewToCommentTask(mContext, mTaskEngine,
                TASK_REVIEW_TO_COMMENT, userTo, forumTo, bbsid, message);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Eight strings are forwarded in the order received, from refId to userToHeadImg. doComment
     * below shares the TASK_COMMENT tag.
     */
    public short doReplyComment(TransactionListener listener, String refId, String userTo,
                                String forumTo, String content, String reply_parent_id, String reply_id,
                                String isShowContent, String userToHeadImg) {
        BBSTask task = BBSTask.createReplyCommentTask(mContext, mTaskEngine, TASK_COMMENT, refId,
                userTo, forumTo, content, reply_parent_id, reply_id, isShowContent, userToHeadImg);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doComment(TransactionListener listener, String refId, String userTo,
                           String forumTo) {
        BBSTask task = BBSTask.createCommentTask(mContext, mTaskEngine, TASK_COMMENT, refId,
                userTo, forumTo);
        startTransaction(task, listener);
        return task.getId();
    }


    /**
     * String-array form without a RedPacketBean; the overload after it adds the bean as its last
     * argument. The arrays are passed by reference, not copied.
     */
    @Deprecated
    public short doPostMessage(TransactionListener listener, String forumTo, String apiType,
                               String[] messagesrc, String[] messagetxt, String[] messageparam,
                               String[] messageparamresult, String[] strBxs, String matchName) {
        BBSTask task = BBSTask.createPostMessageTask(mContext, mTaskEngine, TASK_POST_MESSAGE,
                forumTo, apiType, messagesrc, messagetxt, messageparam, messageparamresult,
                strBxs, matchName);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doPostMessage(TransactionListener listener, String forumTo, String apiType,
                               String[] messagesrc, String[] messagetxt, String[] messageparam,
                               String[] messageparamresult, String[] strBxs, String matchName, RedPacketBean bean) {
        BBSTask task = BBSTask.createPostMessageTask(mContext, mTaskEngine, TASK_POST_MESSAGE,
                forumTo, apiType, messagesrc, messagetxt, messageparam, messageparamresult,
                strBxs, matchName, bean);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * userid and viewkey are forwarded under TASK_GET_BBS_USER_INFO.
     */
    public short doGetBbsUserInfo(TransactionListener listener, String userid, String viewkey) {
        BBSTask task = BBSTask.createGetBbsUserInfoTask(mContext, mTaskEngine,
                TASK_GET_BBS_USER_INFO, userid, viewkey);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses the private TASK_SHOUCANG (143) with userid, viewkey and bbsid.
     */
    public short doShouCang(TransactionListener listener, String userid, String viewkey,
                            String bbsid) {
        BBSTask task = BBSTask.createShouCangTask(mContext, mTaskEngine, TASK_SHOUCANG, userid,
                viewkey, bbsid);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * This BBSTask factory takes no tag. imgpath, state and userid are passed in that order.
     */
    public short doGetGroupBuyPersonDetail(TransactionListener listener, String imgpath,
                                           int state, String userid) {
        BBSTask task = BBSTask.createGroupBuyPersonDetailTask(mContext, mTaskEngine, imgpath, state,
                userid);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * InfoTask request tagged TASK_REGISTER (104), with lotteryId and userid.
     */
    public short doInfoTypeList(TransactionListener listener, String lotteryId, String userid) {
        InfoTask task = InfoTask.createInfoTypeList(mContext, mTaskEngine, TASK_REGISTER,
                lotteryId, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doJCZQ(TransactionListener listener, int category) {
        // The defaults are the HT path with TASK_JCZQ_HT (17). Categories 51 and 57 fall into an
        // empty case and keep them.
        int type = TASK_JCZQ_HT;
        String requestCode = "/jczq/scheme!editNew.action?playType=HT&passMode=PASS";
        // Each category picks both the id constant and the request path. For example, category 55
        // sets TASK_JCZQ_BIFEN (5) and the BF path with passMode=PASS, and category 53 sets
        // TASK_JCZQ_SPF (3) with the SPF PASS path.
        switch (category) {
            case 51:
            case 57:
                break;
            // 52 and 53 share TASK_JCZQ_SPF and differ only in playType, FSPF versus SPF.
            case 52:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=FSPF&passMode=PASS";
                break;
            case 53:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=SPF&passMode=PASS";
                break;
            case 54:
                type = TASK_JCZQ_ZONG;
                requestCode = "/jczq/scheme!editNew.action?playType=JQS&passMode=PASS";
                break;
            case 55:
                type = TASK_JCZQ_BIFEN;
                requestCode = "/jczq/scheme!editNew.action?playType=BF&passMode=PASS";
                break;
            case 56:
                type = TASK_JCZQ_BQC;
                requestCode = "/jczq/scheme!editNew.action?playType=BQQ&passMode=PASS";
                break;
            // Categories 58 to 63 select SINGLE pass-mode paths and all set TASK_JCZQ_SPF,
            // whatever their playType. 58 differs from 60 only by the added dg=all.
            case 58:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=SPF&dg=all&passMode=SINGLE";
                break;

            case 59:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=FSPF&passMode=SINGLE";
                break;

            case 60:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=SPF&passMode=SINGLE";
                break;

            case 61:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=JQS&passMode=SINGLE";
                break;

            case 62:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=BF&passMode=SINGLE";
                break;

            case 63:
                type = TASK_JCZQ_SPF;
                requestCode = "/jczq/scheme!editNew.action?playType=BQQ&passMode=SINGLE";
                break;
            // Any unlisted category, such as 50 or 64, leaves type at 0 and requestCode at null.
            // The task is still created and started with those values.
            default:
                type = 0;
                requestCode = null;
                break;
        }
        // The int type is handed to createJCZQ together with the chosen path.
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine, type, requestCode);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doZQDC(TransactionListener listener, int category) {
        // These start as null and 0 because the switch below has no default. A category outside 13
        // to 17 keeps them and they are passed on to createJCZQ.
        String strPath = null;
        int type = 0;
        // For example, category 15 gives TASK_ZQDC_ZJQS (13) with the ZJQS path. Every path here
        // ends in shareType=SELF.
        switch (category) {
            case 13:
                type = TASK_ZQDC_RQSPF;
                strPath = "/dczc/scheme!editNew.action?playType=SPF&shareType=SELF";
                break;
            case 14:
                type = TASK_ZQDC_SXDS;
                strPath = "/dczc/scheme!editNew.action?playType=SXDS&shareType=SELF";
                break;
            case 15:
                type = TASK_ZQDC_ZJQS;
                strPath = "/dczc/scheme!editNew.action?playType=ZJQS&shareType=SELF";
                break;
            case 16:
                type = TASK_ZQDC_BQCSPF;
                strPath = "/dczc/scheme!editNew.action?playType=BQQSPF&shareType=SELF";
                break;
            case 17:
                type = TASK_ZQDC_BF;
                strPath = "/dczc/scheme!editNew.action?playType=BF&shareType=SELF";
                break;
        }

        // The same createJCZQ factory serves doJCZQ, doZQDC, doDCSF, doCJJC and doJCLQ; only the
        // type and path differ.
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine, type, strPath);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doDCSF(TransactionListener listener) {
        int type = TASK_DCSF;
        String strPath = "/dcsf/scheme!editNew.action?";
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine, type, strPath);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses TASK_DCSF like doDCSF, so the two requests share 1004 and differ only in path. This one
     * points to editNew2X1 under jczq.
     */
    public short doCJJC(TransactionListener listener) {
        int type = TASK_DCSF;
        String strPath = "/jczq/scheme!editNew2X1.action";
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine, type, strPath);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doJCLQ(TransactionListener listener, int category) {
        // This initial value is overwritten in every branch, default included. requestCode has no
        // initializer, so the default branch is what lets the compiler accept its use after the
        // switch.
        int type = TASK_JCLQ_DXF;
        String requestCode;
        // Categories 14 to 17 select PASS paths and 19 to 22 the SINGLE paths of the same four
        // play types, so 14 and 19 both give TASK_JCLQ_SF (7). For example, category 20 sets
        // TASK_JCLQ_RFSF (8) with playType=RFSF&passMode=SINGLE.
        switch (category) {
            case 14:
                type = TASK_JCLQ_SF;
                requestCode = "/jclq/scheme!editNew.action?playType=SF&passMode=PASS";
                break;

            case 15:
                type = TASK_JCLQ_RFSF;
                requestCode = "/jclq/scheme!editNew.action?playType=RFSF&passMode=PASS";
                break;

            case 16:
                type = TASK_JCLQ_SFC;
                requestCode = "/jclq/scheme!editNew.action?playType=SFC&passMode=PASS";
                break;

            case 17:
                type = TASK_JCLQ_DXF;
                requestCode = "/jclq/scheme!editNew.action?playType=DXF&passMode=PASS";
                break;
            case 19:
                type = TASK_JCLQ_SF;
                requestCode = "/jclq/scheme!editNew.action?playType=SF&passMode=SINGLE";
                break;

            case 20:
                type = TASK_JCLQ_RFSF;
                requestCode = "/jclq/scheme!editNew.action?playType=RFSF&passMode=SINGLE";
                break;

            case 21:
                type = TASK_JCLQ_SFC;
                requestCode = "/jclq/scheme!editNew.action?playType=SFC&passMode=SINGLE";
                break;

            case 22:
                type = TASK_JCLQ_DXF;
                requestCode = "/jclq/scheme!editNew.action?playType=DXF&passMode=SINGLE";
                break;
            // Case order does not matter in a switch: category 18 picks TASK_JCLQ_DHT (18) and the
            // HT PASS path.
            case 18:
                type = TASK_JCLQ_DHT;
                requestCode = "/jclq/scheme!editNew.action?playType=HT&passMode=PASS";
                break;
            // Unknown categories, for example 13 or 23, give type 0 and a null path, and both are
            // still passed to createJCZQ.
            default:
                type = 0;
                requestCode = null;
                break;
        }
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine, type, requestCode);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The factory takes category, playtype and url first and the TASK_MATCH_INFO tag last.
     */
    public short doGetBaseMatchInfo(TransactionHandler handler, int category, String playtype,
                                    String url) {
        LotteryTask task = LotteryTask.createGetBaseMatchInfo(mContext, mTaskEngine, category,
                playtype, url, TASK_MATCH_INFO);
        startTransaction(task, handler);
        return task.getId();
    }

    public short doLivePeriods(TransactionListener listener, String lotteryType) {
        MatchTask task = MatchTask.createLivePeriodList(mContext, mTaskEngine,
                TASK_LIVE_PERIOD, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Shares TASK_LIVE_PERIOD with doLivePeriods; only the MatchTask factory differs.
     */
    public short doGetGuoGuanPeriods(TransactionListener listener, String lotteryType) {
        MatchTask task = MatchTask.createGetGuoGuanPeriodsTask(mContext,
                mTaskEngine, TASK_LIVE_PERIOD, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * lotteryType, curDate and curMode are forwarded in order under TASK_MATCH_ZQ_PERIOD.
     */
    public short doMatchZQLivePeriods(TransactionListener listener, String lotteryType, String curDate, String curMode) {
        MatchTask task = MatchTask.createJCZQMatchPeriodList(mContext, mTaskEngine, TASK_MATCH_ZQ_PERIOD, lotteryType, curDate, curMode);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The three football favourites requests pass the caller's map unchanged, each with its own
     * tag: 119 to list, 120 to add, 121 to remove.
     */
    public short doGetShouCangMatchsData(TransactionListener listener, HashMap<String, String> map) {
        MatchTask task = MatchTask.createGetShouCangMatchsTask(mContext, mTaskEngine, TASK_GET_SHOUCANG_MATCHS, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doShouCangMatch(TransactionListener listener, HashMap<String, String> map) {
        MatchTask task = MatchTask.createDoShouCangMatchTask(mContext, mTaskEngine, TASK_DO_SHOUCANG_MATCH, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doDelShouCangMatch(TransactionListener listener, HashMap<String, String> map) {
        MatchTask task = MatchTask.createDelShouCangMatchTask(mContext, mTaskEngine, TASK_DEL_SHOUCANG_MATCH, map);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * userid, imgpath, playtype and code are forwarded in order under TASK_MATCH_DETAIL.
     */
    public short docreateMatchDetailList(TransactionListener listener, String userid, String imgpath, String playtype, String code) {
        MatchTask task = MatchTask.createMatchDetailList(mContext, mTaskEngine, TASK_MATCH_DETAIL, userid, imgpath, playtype, code);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetLastJqEventInfo(TransactionListener listener) {
        MatchTask task = MatchTask.createGetLastJqEventInfo(mContext, mTaskEngine, TASK_GET_LAST_JQ_EVENT_INFO);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * firstNameList is forwarded as one string under TASK_GET_LAST_JQ_EVENT_INFO_BY_FN.
     */
    public short doGetLastJqEventInfoByFn(TransactionListener listener, String firstNameList) {
        MatchTask task = MatchTask.createGetLastJqEventInfoByFn(mContext, mTaskEngine, TASK_GET_LAST_JQ_EVENT_INFO_BY_FN, firstNameList);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses the private TASK_GET_BENZHAN_GUOGUAN_INFO (144) with four strings in order.
     */
    public short doGetBenZhanGuoGuanInfo(TransactionListener listener, String userid, String lotteryId, String lotteryType, String info) {
        MatchTask task = MatchTask.createGetBenZhanGuoGuanInfoTask(mContext, mTaskEngine, TASK_GET_BENZHAN_GUOGUAN_INFO, userid, lotteryId, lotteryType, info);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 购彩大厅选择彩票店
     *
     * @param listener
     * @return
     */
    public short doGetChooseLotteryShopData(TransactionListener listener) {
        // Tagged TASK_CHOOSELOTTERY_SHOP_SCHEME (180); no other request argument is passed.
        HomePageTask task = HomePageTask.createDoGetHomeChooseLotteryShopInfo(mContext, mTaskEngine, TASK_CHOOSELOTTERY_SHOP_SCHEME);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses the private TASK_GET_OTHER_GUOGUAN_INFO (145) with userid and lotteryType.
     */
    public short doGetOtherGuoGuanInfo(TransactionListener listener, String userid, String lotteryType) {
        MatchTask task = MatchTask.createGetOtherGuoGuanInfoTask(mContext, mTaskEngine, TASK_GET_OTHER_GUOGUAN_INFO, userid, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Uses the private TASK_GET_HOMEPAGE_INFO (146) with userid, lotteryId and info.
     */
    public short doGetHomePageInfo(TransactionListener listener, String userid, String lotteryId, String info) {
        HomePageTask task = HomePageTask.createDoGetHomePageInfo(mContext, mTaskEngine, TASK_GET_HOMEPAGE_INFO, userid, lotteryId, info);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * The YingJingInfo object is passed by reference under TASK_SET_YINGJING. The next method
     * reads the settings under TASK_GET_YINGJING.
     */
    public short doSetYingJing(TransactionListener listener, YingJingInfo yingjingInfo) {
        UserTask task = UserTask.createSetYingJingTask(mContext, mTaskEngine, TASK_SET_YINGJING, yingjingInfo);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetYingJingSettingInfo(TransactionListener listener) {
        UserTask task = UserTask.createGetYingJingInfoTask(mContext, mTaskEngine, TASK_GET_YINGJING);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doCreateBet(TransactionListener listener, int lotteryType, String lotoInfoString, boolean isFromHC) {
        // createBet takes lotteryType and lotoInfoString before the TASK_BET tag, and isFromHC
        // last. The order differs from most factories here, where the tag comes third.
        LotteryTask task = LotteryTask.createBet(mContext, mTaskEngine, lotteryType, lotoInfoString, TASK_BET, isFromHC);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetPeriodNumber(TransactionListener listener, int lotteryType) {
        // The tag TASK_GET_PERIOD_NUMBER comes after lotteryType in this factory call.
        LotteryTask task = LotteryTask.createGetPeriodNumber(mContext, mTaskEngine, lotteryType, TASK_GET_PERIOD_NUMBER);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetYYTZ(TransactionListener listener, String totime, String fromtime) {
        LotteryTask task = LotteryTask.createYYTZ(mContext, mTaskEngine, totime, fromtime, TASK_YYTZ);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doYLCBet(TransactionListener listener, String betInfo, int lotteryType) {
        // Also tagged TASK_GET_PERIOD_NUMBER. betInfo comes before lotteryType, the reverse of
        // this method's parameters.
        LotteryTask task = LotteryTask.createYLCBet(mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER, betInfo, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    //易利彩期次
    public short doGetYLCPeriodInfo(TransactionListener listener, String lotteryType) {
        // The YLC, GaoPin, K3, SSC and GaoPin award period requests all carry
        // TASK_GET_PERIOD_NUMBER (21).
        LotteryTask task = LotteryTask.createGetYLCPeriodInfo(mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    // 高频期
    public short doGetGaoPinPeriodInfo(TransactionListener listener, String lotteryType) {
        LotteryTask task = LotteryTask.createGetGaoPinPeriodInfo(mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    // K3期
    public short doGetK3PeriodInfo(TransactionListener listener) {
        LotteryTask task = LotteryTask.createGetK3PeriodInfo(mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER);
        startTransaction(task, listener);
        return task.getId();
    }

    // SSC期
    public short doGetSscPeriodInfo(int lotteryType, TransactionListener listener) {
        // Takes lotteryType before the listener, and createGetSscPeriodInfo also receives
        // lotteryType first.
        LotteryTask task = LotteryTask.createGetSscPeriodInfo(lotteryType, mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER);
        startTransaction(task, listener);
        return task.getId();
    }

    //高频彩近期开奖信息
    public short doGetGaoPinLotteryLastPeriodsAwardInfo(TransactionListener listener, int lotteryType) {
        LotteryTask task = LotteryTask.createGetGaoPinLotteryLastPeriodsAwardInfo(mContext, mTaskEngine, TASK_GET_PERIOD_NUMBER, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetGaoPinLotteryLastPeriodInfo(TransactionListener listener, int lotteryType) {
        // Uses its own TASK_GET_GAOPIN_LAST_PERIODINFO (158), unlike the period requests above.
        LotteryTask task = LotteryTask.createGetGaoPinLotteryLastPeriodInfo(mContext, mTaskEngine, TASK_GET_GAOPIN_LAST_PERIODINFO, lotteryType);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Overload chosen at compile time by the third argument's type: an int chaseID here, a String
     * schemeNumber in the next method.
     */
    public short doGetDetail(TransactionListener listener, String playType, int chaseID) {
        DetailTask task = DetailTask.createDetailTask(mContext, mTaskEngine, playType, chaseID);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetDetail(TransactionListener listener, String playType, String schemeNumber) {
        DetailTask task = DetailTask.createDetailTask(mContext, mTaskEngine, playType, schemeNumber);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * playType, chaseID, schemeID and index are passed in order; DetailTask is given no tag.
     */
    public short doGetDetailChase(TransactionListener listener, String playType, int chaseID, int schemeID, int index) {
        DetailTask task = DetailTask.createDetailChaseTask(mContext, mTaskEngine, playType, chaseID, schemeID, index);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetSlotMachineData(TransactionListener listener, String pID) {
        UserTask task = UserTask.createGetSlotMachineDataTask(mContext, mTaskEngine, TASK_GET_slot_machine_data, pID);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetSlotMachinePlayResult(TransactionListener listener, String key) {
        // Tagged TASK_GET_slot_machine_data (153), the same constant doGetSlotMachineData uses.
        UserTask task = UserTask.createGetSlotMachinePlayResultTask(mContext, mTaskEngine, TASK_GET_slot_machine_data, key);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doExit(TransactionListener listener) {
        UserTask task = UserTask.createExitTask(mContext, mTaskEngine);
        // Returns startTransaction's result directly. That result is task.getId(), so the value
        // matches what the other methods return.
        return startTransaction(task, listener);
    }

    public short doVerify(TransactionListener listener) {
        UserTask task = UserTask.createVerifyUserTask(mContext, mTaskEngine);
        return startTransaction(task, listener);
    }

    public short getAboutOusData(TransactionListener listener) {
        UserTask task = UserTask.createAboutOusTask(mContext, mTaskEngine);
        return startTransaction(task, listener);
    }

    public short doGetRechargeData(TransactionListener listener, String money) {
        // The money string is forwarded under TASK_Get_RechargeData.
        UserTask task = UserTask.createGetRechargeDataTask(mContext, mTaskEngine, TASK_Get_RechargeData, money);
        return startTransaction(task, listener);
    }

    public short doGetYinLianPayData(TransactionListener listener, String money, boolean isDZGD) {
        // isDZGD is forwarded with money. The Visa and AliPay methods below take the same two
        // arguments and tag.
        UserTask task = UserTask.createGetYinLianPayDataTask(mContext, mTaskEngine, TASK_Get_RechargeData, money, isDZGD);
        return startTransaction(task, listener);
    }

    public short doGetVisaPayData(TransactionListener listener, String money, boolean isDZGD) {
        UserTask task = UserTask.createGetVisaPayDataTask(mContext, mTaskEngine, TASK_Get_RechargeData, money, isDZGD);
        return startTransaction(task, listener);
    }

    public short doGetAliPayData(TransactionListener listener, String money, boolean isDZGD) {
        UserTask task = UserTask.createGetAliPayDataTask(mContext, mTaskEngine, TASK_Get_RechargeData, money, isDZGD);
        return startTransaction(task, listener);
    }

    public short doCaiJinCardPay(TransactionListener listener, String transKey) {
        UserTask task = UserTask.createCaiJinCardPayTask(mContext, mTaskEngine, TASK_Get_RechargeData, transKey);
        return startTransaction(task, listener);
    }

    public short doWXEntryPay(TransactionListener listener, String money, String transKey) {
        // money and transKey are forwarded in that order.
        UserTask task = UserTask.createWXEntryPayTask(mContext, mTaskEngine, TASK_Get_RechargeData, money, transKey);
        return startTransaction(task, listener);
    }

    public short doWFTyPay(TransactionListener listener, String s1, String s2, String s3) {
        // s1 to s3, and s1 to s5 for the phone card, are forwarded in order; they are not checked
        // here.
        UserTask task = UserTask.createWFTPayTask(mContext, mTaskEngine, TASK_Get_RechargeData, s1, s2, s3);
        return startTransaction(task, listener);
    }

    public short doPhoneCardPay(TransactionListener listener, String s1, String s2, String s3, String s4, String s5) {
        UserTask task = UserTask.createPhoneCardPayTask(mContext, mTaskEngine, TASK_Get_RechargeData, s1, s2, s3, s4, s5);
        return startTransaction(task, listener);
    }

    public short doCancelUserScheme(TransactionListener listener, String schemeNumber, String userId) {

        // Cancelling a scheme has its own tag, TASK_CANCEL_SCHEME (157), and sends schemeNumber
        // and userId.
        UserTask task = UserTask.createCancelUserSchemeTask(mContext, mTaskEngine, TASK_CANCEL_SCHEME, schemeNumber, userId);
        return startTransaction(task, listener);
    }

    public short doCommonGetRequset(TransactionListener listener, short taskID,
                                    HashMap<String, String> params) {

        // The caller chooses taskID, so it may equal any TASK_ constant; params go to the factory
        // by reference.
        LotteryTask task = LotteryTask.createCommonGetRequestTask(mContext, mTaskEngine, taskID, params);
        return startTransaction(task, listener);
    }

    public short doDownloadRequset(TransactionListener listener, short taskID,
                                   HashMap<String, String> params) {

        // Same shape as doCommonGetRequset, but with the download factory.
        LotteryTask task = LotteryTask.createDownloadAppRequestTask(mContext, mTaskEngine, taskID, params);
        return startTransaction(task, listener);
    }

    public short doCommonPostRequset(TransactionListener listener,
                                     short taskID, HashMap<String, String> params) {

        // Builds its task with the same createCommonGetRequestTask factory as doCommonGetRequset,
        // with the same arguments.
        LotteryTask task = LotteryTask.createCommonGetRequestTask(mContext, mTaskEngine, taskID, params);
        return startTransaction(task, listener);
    }

    public short doCommonRequset(TransactionListener listener, short taskID,
                                 HashMap<String, String> params, String type) {

        // The type string goes to createCommonRequestTask along with the caller's taskID and
        // params.
        LotteryTask task = LotteryTask.createCommonRequestTask(mContext, mTaskEngine, taskID, params, type);
        return startTransaction(task, listener);
    }

    /**
     * All request methods in this class start their tasks here. The listener is attached before
     * beginTransaction, so the task already carries it when the engine receives it. The returned
     * task.getId() is what the request methods pass back or save for cancelling. Protected, so
     * subclasses can start their own AsyncTransaction the same way.
     */
    protected short startTransaction(AsyncTransaction task, TransactionListener listener) {
        task.setListener(listener);
        mTaskEngine.beginTransaction(task);
        return task.getId();
    }

    /**
     * Works from the task object, whereas cancleTransaction works from an id alone.
     */
    protected void endTransaction(AsyncTransaction task) {
        mTaskEngine.endTransaction(task);
    }

    /**
     * Cancels by id alone, so the stop methods below depend on an id saved by an earlier start. If
     * a field is still 0, the engine is asked to cancel id 0.
     */
    protected void cancleTransaction(short taskId) {
        mTaskEngine.cancelTransaction(taskId);
    }

    // 获取热搜词汇
    public void getHotWords(TransactionListener listener, Context context) {
        // Uses the Context passed in rather than mContext. The method returns nothing, so the
        // task's id is not available to the caller here.
        UserTask task = UserTask.getHotWordsTask(context, mTaskEngine);
        startTransaction(task, listener);
    }

    // 说说搜索
    public void getShuoShuoSearch(TransactionListener listener, Context context, String key, String lotteryid, String curPage, String name) {
        // Also uses the given Context. key, lotteryid, curPage and name are forwarded in order,
        // and curPage is a String here.
        UserTask task = UserTask.getShuoShuoSearchTask(context, mTaskEngine, key, lotteryid, curPage, name);
        startTransaction(task, listener);
    }

    /**
     * app小部件
     *
     * @param listener
     */
    public short doAppWidget(TransactionListener listener) {
        // Tagged TASK_APP_WIDGET (168) and returns the id from startTransaction.
        UserTask task = UserTask.creatWidgetTask(mContext, mTaskEngine, TASK_APP_WIDGET);
        return startTransaction(task, listener);
    }

    /**
     * 11选5列表
     *
     * @param listener
     */
    public short doGetYLC11To5(TransactionListener listener) {
        // Tagged TASK_LIST11TO5_YLC (169).
        UserTask task = UserTask.getYLCList11To5Task(mContext, mTaskEngine, TASK_LIST11TO5_YLC);
        return startTransaction(task, listener);
    }

    /**
     * Holds the id of the latest doGetDzgdUserInfo task so stopGetDzgdUserInfo can cancel it. Each
     * call overwrites it, so only the most recent request can be stopped, and it stays 0 until the
     * first call.
     */
    private short doGetDzgdUserInfoId = 0;
    public short doGetDZGDManagerData(TransactionListener listener, String userid, String publisherid, String publisherToken, int currpage) {
        // userid, publisherid, publisherToken and currpage are forwarded. The id is returned but
        // not saved.
        BBSTask task = BBSTask.createGetDZGDManagerDataTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, userid, publisherid, publisherToken, currpage);
        startTransaction(task, listener);
        return task.getId();
    }
    /**
     * Id of the latest doDZGDManagerDelete task. It is package-visible and overwritten on each
     * call, so earlier delete requests can no longer be cancelled through stopDZGDManagerDelete.
     */
    short doDZGDManagerDeleteId = 0;
    public short doDZGDManagerDelete(TransactionListener listener, String loginUserID, String userToken, String schedmeNumber, String channelid, String viewkey) {
        BBSTask task = BBSTask.createDZGDManagerDeleteTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, loginUserID, userToken, schedmeNumber, channelid, viewkey);
        startTransaction(task, listener);
        // Saved after startTransaction. stopDZGDManagerDelete reads this value.
        doDZGDManagerDeleteId = task.getId();
        return task.getId();
    }
    /**
     * Cancels only the last delete request. Before any delete has been started, it passes 0.
     */
    public void stopDZGDManagerDelete(){
        cancleTransaction(doDZGDManagerDeleteId);
    }
    public void doGetDzgdUserInfoDetail(TransactionListener listener, String img, int state, String userId, int type) {
        // The task is created and started in one expression, so its id is neither returned nor
        // saved and cannot be cancelled through this class. The tag is TASK_DZGD_RECORD_INFO.
        startTransaction(UserTask.getDzgdUserInfoDetailTask(mContext, mTaskEngine, TASK_DZGD_RECORD_INFO, state, userId, type), listener);
    }
    public void doGetDzgdUserInfo(TransactionListener listener, String userToken, String clientId){
        UserTask task = UserTask.getDzgdUserInfoTask(mContext, mTaskEngine, TASK_DZGDUSERINFO,userToken,clientId);
        // The id is read and saved before startTransaction, unlike the other saved ids. It is
        // available as soon as the factory returns the task.
        doGetDzgdUserInfoId = task.getId();
        startTransaction(task, listener);
    }
    /**
     * Cancels the last saved user info request, or id 0 if none was started yet.
     */
    public void stopGetDzgdUserInfo(){
        cancleTransaction(doGetDzgdUserInfoId);
    }
    public void doModificationInfoDzgdUserInfo(TransactionListener listener,String state, String userid, String unipay, String propId){
        // state, userid, unipay and propId are forwarded under TASK_DZGD_USER_UPDATE_INFO. Nothing
        // is returned.
        startTransaction(UserTask.getModificationInfoDzgdUserInfoTask(mContext, mTaskEngine, TASK_DZGD_USER_UPDATE_INFO,state,userid, unipay, propId),listener);
    }
    public short doDZGDManagerStart(TransactionListener listener, String loginuserid, String token,String keys, String strbxs, String starttime){
        // loginuserid, token, keys, strbxs and starttime are forwarded in order under
        // TASK_GET_FORUM_POST_INFO.
        BBSTask task = BBSTask.createDZGDManagerStartTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, loginuserid, token, keys, strbxs, starttime);
        startTransaction(task, listener);
        return task.getId();
    }
    public void doAddOrderInfo(TransactionListener listener, String ordertype, String keyid, String merchantorderid, String paykey, String payamount, String paymoney){
        // Six order strings are forwarded in order under TASK_DZGD_USER_ADD_INFO, and the id is
        // not kept.
        startTransaction(UserTask.getAddOrderTask(mContext, mTaskEngine, TASK_DZGD_USER_ADD_INFO, ordertype, keyid, merchantorderid, paykey, payamount, paymoney), listener);
    }

    /**
     * 定制专家
     */
    private short doCPMDeleteId = 0;
    /**
     * Holds the id of the latest doGetCustomizationProfesserMyCancle task, for stopCPMCancle. It
     * starts at 0.
     */
    private short doCPMCancleId = 0;
    /**
     * The id of this info request is stored in doCPMDeleteId, so stopCPMDelete is the method that
     * cancels it.
     */
    public void doGetCustomizationProfesserMyInfo(TransactionListener listener, String userToken){
        BBSTask task = BBSTask.getCustomizationProfesserMyInfoTask(mContext, mTaskEngine,TASK_CPM_INFO,userToken);
        startTransaction(task, listener);
        doCPMDeleteId = task.getId();
    }
    /**
     * Cancels whatever doGetCustomizationProfesserMyInfo saved last, or 0 before any call.
     */
    public void stopCPMDelete(){
        cancleTransaction(doCPMDeleteId);
    }
    public short doGetCustomizationProfesserData(TransactionListener listener) {
        // Tagged TASK_GET_FORUM_POST_INFO with no other arguments; the id is returned, not saved.
        BBSTask task = BBSTask.createGetCustomizationProfesserDataTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO);
        startTransaction(task, listener);
        return task.getId();
    }
    /**
     * The tag is TASK_CPM_CANCLE (176). The id goes to doCPMCancleId after the start.
     */
    public void doGetCustomizationProfesserMyCancle(TransactionListener listener, String userToken){
        UserTask task = UserTask.getCustomizationProfesserMyCancleTask(mContext, mTaskEngine,TASK_CPM_CANCLE,userToken);
        startTransaction(task, listener);
        doCPMCancleId = task.getId();
    }
    /**
     * Cancels the last saved cancel request, or id 0 if none was started.
     */
    public void stopCPMCancle(){
        cancleTransaction(doCPMCancleId);
    }
    public short doGetCustomizationProfesserSchemeData(TransactionListener listener, String id, String state, String userid) {
        // id, state and userid are forwarded in order; the next method adds an action string and
        // usertoken.
        BBSTask task = BBSTask.createGetCustomizationProfesserSchemeDataTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, id, state, userid);
        startTransaction(task, listener);
        return task.getId();
    }
    public short doADDCustomizationProfesserScheme(TransactionListener listener, String id, String usertoken, String action, String userid) {
        BBSTask task = BBSTask.createADDCustomizationProfesserSchemeTask(mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, id, usertoken, action, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * Basketball match info requests use separate tags for listing (123), favourites (124), adding
     * (125) and removing (126).
     */
    public short doMatchLQLiveInfo(TransactionListener listener, String type, String userid) {
        MatchTask task = MatchTask.createJCLQMatchDetail(mContext, mTaskEngine, TASK_MATCH_LQ_PERIOD, type, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doMatchLQLiveforShouCang(TransactionListener listener, String userid) {
        MatchTask task = MatchTask.createJCLQMatchShouCang(mContext, mTaskEngine, TASK_GET_SHOUCANG_LQ_MATCHS, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doLQShouCangMatch(TransactionListener listener, String userid, String mid) {
        MatchTask task = MatchTask.createAddLQMatchShouCang(mContext, mTaskEngine, TASK_DO_SHOUCANG_LQ_MATCH, userid, mid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doDelLQShouCangMatch(TransactionListener listener, String userid, String mid) {
        MatchTask task = MatchTask.createDelLQMatchShouCang(mContext, mTaskEngine, TASK_DEL_SHOUCANG_LQ_MATCH, userid, mid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getSentRedEnvelope(TransactionListener listener, String token, int page, int limit) {
        // Red envelope lists pass 0 as the tag. token, page and limit go through unchanged.
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeSentTask(mContext, mTaskEngine, 0, token, page, limit);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getReceivedRedEnvelope(TransactionListener listener, String token, int page, int limit) {
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeReceivedTask(mContext, mTaskEngine, 0, token, page, limit);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getRedEnvelopeDetail(TransactionListener listener, String packetID, String packetToken) {
        // Also tagged 0; packetID and packetToken are forwarded.
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeDetailTask(mContext, mTaskEngine, 0, packetID, packetToken);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getGenDanHall(TransactionListener listener, int mode, int sort, int pageNo,String lot) {
        // The parameters are rebuilt as strings. For example, mode 1, sort 2, pageNo 3 gives
        // {"mode":"1","sort":"2","pageNo":"3"}.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mode", Integer.toString(mode));
        map.put("sort", Integer.toString(sort));
        map.put("pageNo", Integer.toString(pageNo));
        // lot is added only when it is non-null, so a null lot leaves the key absent rather than
        // mapped to null.
        if(lot!=null){
            map.put("lot", lot);
        }
        // Tag 0 is cast to short for the factory.
        LotteryTask task = LotteryTask.createGenDanHallRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 风暴直播资讯
     *
     * @param handler
     * @return
     */
    public short getStormNewsData(TransactionHandler handler, int pageNumber) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The page number becomes the "pn" entry; for example, 4 is sent as "4".
        map.put("pn", Integer.toString(pageNumber));
        LotteryTask task = LotteryTask.createStormNesRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * 获取小程序地址
     *
     * @param handler
     * @return
     */
    public short getSmallProgramUrl(TransactionHandler handler) {
        // Tagged 0 with no parameters. The handler is passed as the listener.
        LotteryTask task = LotteryTask.createSmallProgramRequestTask(mContext, mTaskEngine, (short) 0);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * 获取牛人榜列表
     *
     * @param mode
     * @param pageNo
     * @return
     */
    public short getCowManRankList(TransactionListener listener, int mode, int pageNo,String lot) {
        // Same map as getGenDanHall minus sort, with lot again added only when non-null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mode", Integer.toString(mode));
        map.put("pageNo", Integer.toString(pageNo));
        if(lot!=null){
            map.put("lot", lot);
        }
        LotteryTask task = LotteryTask.createCowManRankListRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 获取牛人榜详情
     *
     * @param schemeID
     * @param schemeNumber
     * @param cookie
     * @return
     */
    public short getGenDanDetail(TransactionListener listener, String schemeID, String schemeNumber, String cookie,String lot) {
        // action is fixed to "detail". schemeID, schemeNumber and cookie are put even when null,
        // since HashMap accepts null values; only lot is skipped when null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("schemeID", schemeID);
        map.put("schemeNumber", schemeNumber);
        map.put("action", "detail");
        map.put("cookie", cookie);
        if(lot!=null){
            map.put("lot", lot);
        }
        LotteryTask task = LotteryTask.createGenDanDetailRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }


    public short getShareData(TransactionListener listener, String type, String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        // type must not be null, because equals is called on it. "1" stores id as copSchemeId; any
        // other value stores it as sn. For example, type "2" with id "A" gives {type:"2", sn:"A"}.
        if (type.equals("1")) {
            map.put("copSchemeId", id);
        } else {
            map.put("sn", id);
        }
        // Uses the literal 989 as its tag instead of 0 or a TASK_ constant.
        LotteryTask task = LotteryTask.createShareDataRequestTask(mContext, mTaskEngine, (short) 989, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getMatchTeam(TransactionListener listener, String key, String curMode, String userid) {
        // key, curMode and userid form the map; getMatchScore below builds the same map for a
        // different factory.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        map.put("curMode", curMode);
        map.put("userid", userid);
        LotteryTask task = LotteryTask.createGetMatchTeamTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getMatchScore(TransactionListener listener, String key, String curMode, String userid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        map.put("curMode", curMode);
        map.put("userid", userid);
        LotteryTask task = LotteryTask.createGetMatchScoreTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }
    //收藏赛程

    public short collectionMatch(TransactionListener listener, String userId, String k, String curMode, String sign) {
        // Adds a favourite. unCollectionMatch below builds the same map with action "del" and uses
        // the same factory, so the action value alone tells the two apart.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "add");
        map.put("userid", userId);
        map.put("k", k);
        map.put("curMode", curMode);
        map.put("sign", sign);
        LotteryTask task = LotteryTask.createCollectionMatchTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //取消收藏赛程
    public short unCollectionMatch(TransactionListener listener, String userId, String k, String curMode, String sign) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "del");
        map.put("userid", userId);
        map.put("k", k);
        map.put("curMode", curMode);
        map.put("sign", sign);
        LotteryTask task = LotteryTask.createCollectionMatchTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //获取八方头部数据    足球头部数据
    public short getBaFangInfoHeader(TransactionListener listener, String mid, String xid, String score, String expect, String lottid, String matchKey) {
        // Six strings go into the map under keys named like the parameters; null values are stored
        // as null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        map.put("xid", xid);
        map.put("score", score);
        map.put("expect", expect);
        map.put("lottid", lottid);
        map.put("matchKey", matchKey);
        LotteryTask task = LotteryTask.createBaFangInfoHeaderTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //获取八方   分析接口-资料分析
    public short getBaFangInfoAnalysis(TransactionListener listener, String mid) {
        // Each of the single-mid requests below puts only "mid" into a fresh map and differs by
        // factory.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createBaFangInfoAnalysisTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //获取篮球八方    分析接口-资料分析
    public short getBaFangInfoBasketballAnalysis(TransactionListener listener, String mid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createBaFangInfoBasketballAnalysisTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //欧赔数据
    public short getEuropeanOdds(TransactionListener listener, String mid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createEuropeanOddsTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //亚盘数据
    public short getPlateOdds(TransactionListener listener, String mid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createPlateOddsTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //大小球水位
    public short getLargeSmallOdds(TransactionListener listener, String mid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createLargeSmallOddsTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //Betfair（博彩交易所）数据
    public short getBetfair(TransactionListener listener, String mid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createBetfairTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getUrlData(TransactionListener listener, int typeId, String newUrl, HashMap<String, String> map) {
        // The int typeId is narrowed to short. Values outside -32768 to 32767 wrap, so 40000
        // becomes -25536.
        LotteryTask task = LotteryTask.createScoreEventTask(mContext, mTaskEngine, (short) typeId, newUrl, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getUrlDataAuto(TransactionListener listener, int typeId, String newUrl, HashMap<String, String> map) {
        // Same narrowing as getUrlData; newUrl and map are forwarded unchanged.
        LotteryTask task = LotteryTask.createScoreEventTaskAuto(mContext, mTaskEngine, (short) typeId, newUrl, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getUrlDataAutoNewsV3(TransactionListener listener, int typeId, String newUrl, HashMap<String, String> map) {
        // Third variant with the same cast, sent to the NewsV3 factory.
        LotteryTask task = LotteryTask.createScoreEventTaskAutoNewsV3(mContext, mTaskEngine, (short) typeId, newUrl, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getBallOdds(TransactionListener listener, String mid, String mode) {
        // mode is passed as a separate factory argument and is not put into the map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        LotteryTask task = LotteryTask.createBallOddsTask(mContext, mTaskEngine, (short) 0, map, mode);
        startTransaction(task, listener);
        return task.getId();
    }

    //篮球头部数据
    public short getBaFangInfoLQHeader(TransactionListener listener, String mid, String xid, String matchKey) {
        // Basketball header map: mid, xid and matchKey only.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        map.put("xid", xid);
        map.put("matchKey", matchKey);
        LotteryTask task = LotteryTask.createBaFangInfoLQHeaderTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //获取代购追号方案
    public short getCopyLotteryList(TransactionListener listener, String schemeNumber, String pageNo) {
        // pageNo is passed as a String here, not converted from an int.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("schemeNumber", schemeNumber);
        map.put("pageNo", pageNo);
        LotteryTask task = LotteryTask.createCopyLotteryListTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //擂台赛期次
    public short getRingRace(TransactionListener listener, String period, String mode) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only period goes in the map; mode is a separate factory argument.
        map.put("period", period);
        LotteryTask task = LotteryTask.createRingRaceTask(mContext, mTaskEngine, (short) 0, map, mode);
        startTransaction(task, listener);
        return task.getId();
    }

    //往期挑战者
    public short getPastChallenger(TransactionListener listener, String period) {
        // period is passed directly, not wrapped in a map.
        LotteryTask task = LotteryTask.createPastChallengerTask(mContext, mTaskEngine, (short) 0, period);
        startTransaction(task, listener);
        return task.getId();
    }

    //某用户的打擂
    public short getSomeonesDaLei(TransactionListener listener, String userId, String period) {
        // userId and period are forwarded in a map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("period", period);
        LotteryTask task = LotteryTask.createSomeonesDaLeiTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //优化详情
    public short getOptimizationInfo(TransactionListener listener, String tid) {
        // tid is the only entry in the map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", tid);
        LotteryTask task = LotteryTask.createOptimizationInfoTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //我的关注
    public short getMyFollow(TransactionListener listener) {
        // Sends an empty map. getMyCertificate, getLotteryControl and getLotteryLunBo do the same
        // with their own factories.
        HashMap<String, String> map = new HashMap<String, String>();
        LotteryTask task = LotteryTask.createMyFollowTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }
    //我的凭证
    public short getMyCertificate(TransactionListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        LotteryTask task = LotteryTask.createMyCertificateTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //已关注 未关注
    public short leiTaiSaiFollow(TransactionListener listener, String userId, String action) {
        // action is forwarded as given; this method does not restrict it to particular values.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("action", action);
        LotteryTask task = LotteryTask.createLeiTaiSaiFollowTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    public short leiTaiSaiChaoDan(TransactionListener listener, String tid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", tid);
        LotteryTask task = LotteryTask.createLeiTaiSaiChaoDanTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //彩票控制
    public short getLotteryControl(TransactionListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        LotteryTask task = LotteryTask.createLotteryControlTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }

    //彩票轮播
    public short getLotteryLunBo(TransactionListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        LotteryTask task = LotteryTask.createLotteryLunBoTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, listener);
        return task.getId();
    }


    public short getBetQRCode(TransactionHandler handler, String mode, String sign, String code) {
        // The entries come from parameters with different names: url from mode, cookie from sign,
        // json from code. The task receives the map object itself.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", mode);
        map.put("cookie", sign);
        map.put("json", code);
        Gson gson = new Gson();
        gson.toJson(map);
        LotteryTask task = LotteryTask.createGetBetQRCodeTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, handler);
        return task.getId();
    }

    public short getUserQRCode(TransactionHandler handler, String sign) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The map has one entry, cookie, taken from sign.
        map.put("cookie", sign);
        Gson gson = new Gson();
        gson.toJson(map);
        LotteryTask task = LotteryTask.createGetUserQRCodeTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, handler);
        return task.getId();
    }

    public short getUserCopyIndex(TransactionListener listener, String islogin, String nick) {
        // islogin and nick are forwarded directly, with no tag argument.
        UserTask task = UserTask.getUserCopyIndexTask(mContext, mTaskEngine, islogin, nick);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getUserCopyIndexAttent(TransactionListener listener, int page, String userid) {
        UserTask task = UserTask.getUserCopyIndexAttentTask(mContext, mTaskEngine, page, userid);
        startTransaction(task, listener);
        return task.getId();
    }

    public short getCowManFollowList(TransactionHandler handler, int pageNo,String lot) {
        // pageNo becomes a string entry, and lot is added only when non-null. The handler is
        // passed as the listener.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageNo", Integer.toString(pageNo));
        if(lot!=null){
            map.put("lot", lot);
        }
        LotteryTask task = LotteryTask.createCowManFollowListRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * 跟单关注用户
     *
     * @param mode
     * @param nick 昵称
     * @return
     */
    public short userAttention(TransactionHandler handler, int mode, String nick) {
        // mode is converted to a string and nick is stored even if null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mode", Integer.toString(mode));
        map.put("nick", nick);
        LotteryTask task = LotteryTask.createUserAttentionRequestTask(mContext, mTaskEngine, (short) 0, map);
        startTransaction(task, handler);
        return task.getId();
    }

    /**
     * 分享app
     *
     * @param handler
     */
    public short getShareAppData(TransactionHandler handler) {
        // Built from context and engine only. The handler serves as the listener and the id is
        // returned.
        UserTask task = UserTask.createShareAppTask(mContext, mTaskEngine);
        startTransaction(task, handler);
        return task.getId();
    }

}
