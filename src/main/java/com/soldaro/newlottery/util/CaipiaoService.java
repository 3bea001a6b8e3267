/*
 * Serves as the one place where screens start network requests. Almost every public method picks a
 * task factory (MainPageTask, UserTask, LotteryTask, HemaiTask, AwardTask, MsgTask, BBSTask,
 * MatchTask, InfoTask, HomePageTask, DetailTask, WodejiangzhuangTask or RedEnvelopeTask), gives it
 * the stored Context, the shared TransactionEngine and usually a short type code, and passes the
 * result to startTransaction. startTransaction attaches the caller's listener, begins the task on
 * the engine and returns the task id, which most methods return in turn. The constructor has to
 * run first, because it creates the engine and registers an HTTP data channel on it, and every
 * task built here is handed that one engine. A few void start methods keep their task id in a
 * field so that a paired stop method can cancel it later. The newer LotteryTask requests build
 * their parameter HashMap here before handing it over.
 */
package com.soldaro.newlottery.util;

import android.content.Context;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.AsyncTransaction;
import com.soldaro.newlottery.http.HttpDataChannel;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.http.TransactionListener;
import com.soldaro.newlottery.runnable.HttpEngine;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.serializable.YingJingInfo;
import com.soldaro.newlottery.task.AwardTask;
import com.soldaro.newlottery.task.BBSTask;
import com.soldaro.newlottery.task.DetailTask;
import com.soldaro.newlottery.task.HemaiTask;
import com.soldaro.newlottery.task.HomePageTask;
import com.soldaro.newlottery.task.InfoTask;
import com.soldaro.newlottery.task.LotteryTask;
import com.soldaro.newlottery.task.MainPageTask;
import com.soldaro.newlottery.task.MatchTask;
import com.soldaro.newlottery.task.MsgTask;
import com.soldaro.newlottery.task.RedEnvelopeTask;
import com.soldaro.newlottery.task.UserTask;
import com.soldaro.newlottery.task.WodejiangzhuangTask;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.sendredpacket.RedPacketBean;

import java.util.HashMap;

/**
 * 
 * 各种请求数据和提交数据的入口
 * 
 */
public class CaipiaoService {
    /**
     * Declared int, unlike the short task codes further down. The failure and success values
     * differ by one: 27904 and 27905.
     */
    public static final int ERRCODE_EXIT_FAILED = 27904;
    public static final int MSGCODE_EXIT_SUCCESS = 27905;

    static CaipiaoService mCaipiaoService;
    /** 任务引擎 **/
    TransactionEngine mTaskEngine;
    /** context **/
    private Context mContext;

    /**
     * @param context
     *            context
     */
    public CaipiaoService(Context context) {
        // The Context is kept for the task factories. Every task built in this class receives
        // mContext, except in getHotWords and getShuoShuoSearch, which pass their own context
        // argument instead.
        mContext = context;
        // There is one engine per service instance, and every task created here is built against
        // it and started on it. An id returned by one instance therefore belongs to that
        // instance's engine.
        mTaskEngine = new TransactionEngine();
        // The channel constructor takes the engine, so the engine has to exist before this line.
        // The channel also gets a fresh HttpEngine of its own.
        HttpDataChannel httpChannel = new HttpDataChannel(mTaskEngine,
                new HttpEngine());
        // Registering the channel on the engine closes the loop between the two objects. Until
        // this runs, the engine has no channel from this service.
        mTaskEngine.setDataChannel(httpChannel);
    }

    /**
     * 获取任务引擎
     * 
     * @return
     */
    public TransactionEngine getTaskEngine() {
        // Returns the same engine instance that every start, end and cancel call in this class
        // goes through.
        return mTaskEngine;
    }

    /** task type */
    public static final short TASK_SFZC14 = 1;
    /**
     * These are the type codes handed to the task factories. The values are out of order and mix
     * decimal and hex; for example, TASK_ABOUT_OUS is 0xB3, which is 179, right after TASK_JCZQ_ZH
     * at 178. Convert the hex entries to decimal before checking a new code against the existing
     * ones.
     */
    public static final short TASK_CPM_CANCLE = 176;
    public static final short TASK_YYTZ = 177;
    public static final short TASK_APP_DOWNLOAD = 1010;
    public static final short TASK_SHARE_FINANCIAL_CALLBACK = 162;
    public static final short TASK_SHARE_THIRD_LOGIN_UNBIND_PHONE = 163;
    public static final short TASK_PHONE_THIRD_LOGIN_UNBIND = 161;
    public static final short TASK_PHONE_THIRD_LOGIN_WEB = 160;
    public static final short TASK_PHONE_THIRD_LOGIN = 159;
    public static final short TASK_CANCEL_SCHEME = 157;
    public static final short TASK_DEL_MY_POST = 156;
    public static final short TASK_GET_FORUM_POST_INFO_BY_ID = 147;
    public static final short TASK_GET_slot_machine_result = 154;
    public static final short TASK_GET_slot_machine_data = 153;
    public static final short TASK_Get_RechargeData = 155;
    public static final short TASK_GET_SFC_AWARD_DETAIL = 152;
    public static final short TASK_SET_YINGJING = 149;
    public static final short TASK_GET_YINGJING = 148;
    public static final short TASK_ABOUT_OUS = 0xB3;
    /**
     * 0x7A is 122 and 0x76 is 118. That puts TASK_DETAIL one above TASK_MATCH_DETAIL (117) and one
     * below TASK_GET_SHOUCANG_MATCHS (0x77, 119).
     */
    public static final short TASK_VERIFY_USERINFO = 0x7A;
    public static final short TASK_DETAIL = 0x76;
    /**
     * The basketball favourite and detail codes run from 0x7B to 0x7F, which is 123 to 127. The
     * football favourite codes just below them run from 0x77 to 0x79, which is 119 to 121.
     */
    public static final short TASK_DEL_SHOUCANG_LQ_MATCH = 0x7E;
    public static final short TASK_MATCH_LQ_DETAIL = 0x7F;
    public static final short TASK_MATCH_LQ_PERIOD = 0x7B;
    public static final short TASK_DO_SHOUCANG_LQ_MATCH = 0x7D;
    public static final short TASK_GET_SHOUCANG_LQ_MATCHS = 0x7C;
    public static final short TASK_DEL_SHOUCANG_MATCH = 0x79;
    public static final short TASK_DO_SHOUCANG_MATCH = 0x78;
    public static final short TASK_GET_SHOUCANG_MATCHS = 0x77;
    public static final short TASK_SFZC9 = 2;
    /**
     * The codes from 0xA8 to 0xAF cover 168 to 175. They are used by the widget, the 11-to-5 list,
     * the DZGD user requests and the CPM info request.
     */
    public static final short TASK_CPM_INFO = 0xAF;
    public static final short TASK_LIST11TO5_YLC = 0xA9;
    public static final short TASK_APP_WIDGET = 0xA8;
    public static final short TASK_DZGD_RECORD_INFO = 0xAE;
    public static final short TASK_DZGD_USER_UPDATE_INFO = 0xAB;
    public static final short TASK_DZGD_USER_ADD_INFO = 0xAC;
    public static final short TASK_DZGD_USER_STOP_INFO = 0xAD;
    public static final short TASK_DZGDUSERINFO = 0xAA;
    public static final short TASK_ZQDC_SXDS = 12;
    public static final short TASK_JCLQ = 16;
    public static final short TASK_ZQDC_ZJQS = 13;
    public static final short TASK_ZQDC_BQCSPF = 14;
    public static final short TASK_JCZQ_SPF = 3;
    public static final short TASK_JCLQ_RFSF = 8;
    public static final short TASK_JCZQ_ZONG = 4;
    public static final short TASK_JCZQ_BQC = 6;
    public static final short TASK_JCZQ_BIFEN = 5;
    public static final short TASK_ZQDC_RQSPF = 11;
    /**
     * 0x3ec is 1004. Both doDCSF and doCJJC pass this code, so the path they give createJCZQ is
     * what separates their tasks.
     */
    public static final short TASK_DCSF = 0x3ec;
    public static final short TASK_JCZQ_ZH = 178;
    public static final short TASK_JCLQ_SF = 7;
    public static final short TASK_JCLQ_SFC = 9;
    public static final short TASK_BAFANGYUCE = 800;
    public static final short TASK_JCLQ_DXF = 10;
    public static final short TASK_JCZQ_HT = 17;
    public static final short TASK_JCLQ_DHT = 18;
    public static final short TASK_MATCH_DETAIL = 117;
    public static final short TASK_ZQDC_BF = 15;
    public static final short TASK_BET = 19;
    public static final short TASK_GET_LAST_JQ_EVENT_INFO = 150;
    public static final short TASK_GET_LAST_JQ_EVENT_INFO_BY_FN = 151;
    public static final short TASK_MATCH_INFO = 20;
    public static final short TASK_GET_GAOPIN_LAST_PERIODINFO = 158;
    public static final short TASK_GET_PERIOD_NUMBER = 21;
    /**
     * Declared int rather than short. The value 1587 fits a short, but handing this constant to a
     * short parameter still needs an explicit cast.
     */
    public static final int TASK_SHARE_APP = 1587;
    /**
     * These three private codes, 0x90 to 0x92 (144 to 146), are reachable only inside this class.
     * They are used by doGetBenZhanGuoGuanInfo, doGetOtherGuoGuanInfo and doGetHomePageInfo
     * respectively.
     */
    private static final short TASK_GET_BENZHAN_GUOGUAN_INFO = 0x90;
    private static final short TASK_GET_OTHER_GUOGUAN_INFO = 0x91;
    private static final short TASK_GET_HOMEPAGE_INFO = 0x92;
    public static final short TASK_SAVE_DAN = 100;
    public static final short TASK_GET_HEMAI_LIST = 101;
    public static final short TASK_GET_HEMAI_FILTERLIST = 164;
    public static final short TASK_GET_HEMAI_DETAIL = 105;
    public static final short TASK_DO_HEMAI_PAY = 106;
    public static final short TASK_GET_AWARD_LIST = 107;
    public static final short TASK_GET_AWARD_HISTORY_LIST = 108;
    public static final short TASK_MAINPAGE = 110;
    public static final short TASK_USER_WIN = 111;
    public static final short TASK_USER_ZHUIHAO = 112;
    public static final short TASK_MATCH_ZQ_PERIOD = 116;
    public static final short TASK_LIVE_PERIOD = 115;
    public static final short TASK_INFO_PAGE = 114;
    /**
     * 1103 and 1107 are passed to the same UserTask.sendTopUpCodeTask factory by sendSMSTopupCode
     * and sendSMSTopupCodeSecond. The type code is the only argument that differs between those
     * two calls.
     */
    public static final short TASK_SEND_VERIFICATION_CODE = 1103;
    public static final short TASK_SEND_VERIFICATION_CODESECOND = 1107;
    /**
     * 0x82 is 130. The three own-bet-record methods and doGetPeopleBetRecordData all use this
     * code.
     */
    public static final short TASK_BET_RECORD = 0x82;
    /**
     * 0xDC is 220.
     */
    public static final short TASK_URL = 0xDC;
    public static final short TASK_COMMENT = 140;
    public static final short TASK_ACCOUNT_DETAIL = 135;
    public static final short TASK_EDIT_USER_INFO = 136;
    public static final short TASK_MODIFY_PWD = 134;
    public static final short TASK_GET_RANDM_CODE = 133;
    public static final short TASK_FORGET_PWD_CHECK = 131;
    public static final short TASK_FORGET_PWD_RESET = 132;
    /**
     * Holds 133, the same value as TASK_GET_RANDM_CODE. A Java switch over type codes therefore
     * cannot give the two constants separate case labels.
     */
    public static final short TASK_CHECK_RED_MYREDDETAIL = 133;
    public static final short TASK_CHECK_RED_ENVELOPES = 222;
    public static final short TASK_GET_CODE = 333;

    /**
     * TASK_CHECK_RED, TASK_BANK_NAME and TASK_USER_WIN all hold 111, and twelve request methods in
     * this class use that value. Their returned ids, not their codes, are what tell those tasks
     * apart.
     */
    public static final short TASK_CHECK_RED = 111;
    public static final short TASK_BANK_NAME = 111;

    /**
     * Holds 112, equal to TASK_USER_ZHUIHAO, so the same switch restriction applies to this pair.
     */
    public static final short TASK_AGAINST = 112;

    public static final short TASK_SEND_VERIFICATION_CODE_REGISTER = 1105;
    public static final short TASK_VERIFICATION_CODE_LOGIN = 1104;
    public static final short TASK_LOGIN_TEXT = 1102;
    public static final short TASK_LOGIN = 102;
    public static final short TASK_REVIEW_TO_COMMENT = 139;

    /**
     * Holds the id of the latest doDZGDManagerDelete task, for stopDZGDManagerDelete to cancel. It
     * stays 0 until the first delete starts, so a stop call before that cancels id 0.
     */
    short doDZGDManagerDeleteId = 0;
    /**
     * Written by doGetDzgdUserInfo and read by stopGetDzgdUserInfo. A newer request overwrites it,
     * so only the most recent one can be stopped through it.
     */
    private short doGetDzgdUserInfoId = 0;
    /**
     * Despite its name, this field is filled by doGetCustomizationProfesserMyInfo and cancelled
     * through stopCPMDelete.
     */
    private short doCPMDeleteId = 0;
    /**
     * Filled by doGetCustomizationProfesserMyCancle and cancelled through stopCPMCancle. It starts
     * at 0.
     */
    private short doCPMCancleId = 0;
    public static final short TASK_POST_MESSAGE = 141;
    public static final short TASK_GET_BBS_USER_INFO = 142;
    public static final short TASK_GET_MSG_INFO = 300;
    public static final short TASK_CHECK_IS_SHOW_SPLASH_ABOVE_LOGO = 302;

    public static final short TASK_GET_MSG_INFO_DETAIL = 301;
    /**
     * Private, so only doShouCang in this class passes this code (143).
     */
    private static final short TASK_SHOUCANG = 143;
    public static final short TASK_REGISTER = 104;
    public static final short TASK_CHECK_LOGIN = 103;
    public static final short TASK_GET_FORUM_POST_INFO = 137;
    public static final short TASK_GET_FORUM_POST_COMMENTS_INFO = 138;
    public static final short TASK_GET_HOTWORDS = 165;
    public static final short TASK_GET_SEARCH = 166;
    public static final short TASK_ASK_FOR_MSGNUM = 167;
    public static final short TASK_EXIT = 109;

    public static final short TASK_LIANLIAN_PAY = 1000;
    public static final short TASK_LIANLIAN_QUERY_BANKS = 1001;
    public static final short TASK_GET_LIANTONG_PAY_ORDERID = 1002;
    public static final short TASK_QUERY_PAYWAYS = 1003;
    public static final short TASK_QUERY_PAYWAYS_NEW = 1005;

    /**
     * 1106 is used both by senConfirmrecharge and by senConfirmverify. senConfirmrechargeSecond
     * uses 1109 with the same recharge factory.
     */
    public static final short TASK_SEND_CONFIGCHONGZHI = 1106;
    public static final short TASK_SEND_CONFIGCHONGZHISECOND = 1109;
    public static final short TASK_CHOOSELOTTERY_SHOP_SCHEME = 180;

    /**
     * The path ends in "amount=", so whoever uses it has to append the amount value to complete
     * the query.
     */
    public static final String ZHIFUPAY = "/mobile/pay/h5pay.jsp?pay=11&amount=";

    /**
     * 更多玩法 刮彩彩店data(后台维护)
     */
    public short doMainPage(TransactionListener pListener) {

        // doMainPage, doGetGcHallData, doGetMoreLotteriesData and doGetUrl all pass TASK_MAINPAGE
        // (110). They differ only in which MainPageTask factory builds the task, so the returned
        // id is what separates them.
        MainPageTask newMainPage = MainPageTask
                .createMainPage(mContext, mTaskEngine, TASK_MAINPAGE);
        startTransaction(newMainPage, pListener);
        // startTransaction also returns task.getId(). Reading the id here or returning that call's
        // result gives the caller the same value.
        return newMainPage.getId();
    }

    /**
     * 刮刮彩店data(后台维护)
     */
    public short doGetGcHallData(TransactionListener pListener) {

        // Uses the same type code as doMainPage. Only the factory method changes.
        MainPageTask mainPageTask = MainPageTask.createGetGcHallDataTask(
                mContext, mTaskEngine, TASK_MAINPAGE);
        startTransaction(mainPageTask, pListener);
        return mainPageTask.getId();
    }

    /**
     * 更多彩票data(后台维护)
     * 
     * @param pListener
     *            pListener
     * @return int
     */
    public short doGetMoreLotteriesData(TransactionListener pListener) {
        // The third of the four TASK_MAINPAGE requests; its factory takes no extra arguments
        // beyond context, engine and code.
        MainPageTask mainPageTask = MainPageTask
                .createGetMoreLotteriesDataTask(mContext, mTaskEngine,
                        TASK_MAINPAGE);
        startTransaction(mainPageTask, pListener);
        return mainPageTask.getId();
    }

    /**
     * 彩票资讯（） url
     * 
     * @param pListener
     *            pListener
     * @param startKey
     *            startKey
     * @param pagerKey
     *            pagerKey
     * @param size
     *            size
     * @return int
     */
    public short doGetUrl(TransactionListener pListener, String startKey,
            String pagerKey, String size) {
        // The paging arguments arrive as strings and are forwarded without parsing, so any number
        // formatting is the caller's job.
        MainPageTask mainPageTask = MainPageTask.createGetUrlTask(mContext,
                mTaskEngine, TASK_MAINPAGE, startKey, pagerKey, size);
        startTransaction(mainPageTask, pListener);
        return mainPageTask.getId();
    }

    /**
     * 用户战绩
     * 
     * @param pListener
     *            pListener
     * @param isipHe
     *            isipHe
     * @param isZhanji
     *            isZhanji
     * @param pageNo
     *            pageNo
     * @return short
     */
    public short doUserLottery(TransactionListener pListener, boolean isipHe,
            boolean isZhanji, int pageNo) {
        // Both flags and the page number are forwarded unchanged. There is no range check, so
        // whether pages start at 0 or 1 is settled between the caller and UserTask.
        UserTask userTask = UserTask.createUserLotteryTask(mContext,
                mTaskEngine, TASK_USER_WIN, isipHe, isZhanji, pageNo);
        startTransaction(userTask, pListener);
        return userTask.getId();
    }

    /**
     * 用户追号
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @return short
     */
    public short doUserChase(TransactionListener pListener, int pageNo) {
        // Uses 112, the same value that sendAgainst passes through TASK_AGAINST.
        UserTask userTask = UserTask.createUserChaseTask(mContext,
                mTaskEngine, TASK_USER_ZHUIHAO, pageNo);
        startTransaction(userTask, pListener);
        return userTask.getId();
    }

    /**
     * 任九奖期
     * 
     * @param pListener
     *            pListener
     * @return short
     */
    public short doSFZC9(TransactionListener pListener) {
        // Overload without a period number, built by the same createSFZC9 factory as the next
        // method. Both pass TASK_SFZC9 (2), so only the extra periodNum argument sets them apart.
        LotteryTask lotteryTask = LotteryTask.createSFZC9(mContext,
                mTaskEngine, TASK_SFZC9);
        startTransaction(lotteryTask, pListener);
        return lotteryTask.getId();
    }

    /**
     * 任九详情
     * 
     * @param pListener
     *            pListener
     * @param periodNum
     *            periodNum
     * @return short
     */
    public short doSFZC9(TransactionListener pListener, String periodNum) {
        // Adds periodNum to the request; the string is forwarded as given, with no format check.
        LotteryTask lotteryTask = LotteryTask.createSFZC9(mContext,
                mTaskEngine, TASK_SFZC9, periodNum);
        startTransaction(lotteryTask, pListener);
        return lotteryTask.getId();
    }

    /**
     * 胜负彩14场奖期
     * 
     * @param pListener
     *            pListener
     * @return short
     */
    public short doSFZC14(TransactionListener pListener) {
        // The 14-match counterpart of doSFZC9: same two-overload pattern, with code TASK_SFZC14
        // (1).
        LotteryTask lotteryTask = LotteryTask.createSFZC14(mContext,
                mTaskEngine, TASK_SFZC14);
        startTransaction(lotteryTask, pListener);
        return lotteryTask.getId();
    }

    /**
     * 胜负彩14场详情
     * 
     * @param pListener
     *            pListener
     * @param periodNum
     *            periodNum
     * @return short
     */
    public short doSFZC14(TransactionListener pListener, String periodNum) {
        // periodNum passes through unchecked, exactly as in the nine-match overload.
        LotteryTask lotteryTask = LotteryTask.createSFZC14(mContext,
                mTaskEngine, TASK_SFZC14, periodNum);
        startTransaction(lotteryTask, pListener);
        return lotteryTask.getId();
    }

    /**
     * 八方预测
     * 
     * @param pListener
     *            pListener
     * @param matchId
     *            matchId
     * @return short
     */
    public short doBafangyuce(TransactionListener pListener, String matchId) {
        // Passes matchId with TASK_BAFANGYUCE (800), a code well above the rest of the 100s and
        // 150s ranges.
        LotteryTask lotteryTask = LotteryTask.createBafangyuce(mContext,
                mTaskEngine, TASK_BAFANGYUCE, matchId);
        startTransaction(lotteryTask, pListener);
        return lotteryTask.getId();
    }

    /**
     * 检查更新
     * 
     * @param pListener
     *            pListener
     * @return short
     */
    public short doCheckVersion(TransactionListener pListener) {
        // The type code is a literal 0 rather than a named constant, as in many of the map-based
        // LotteryTask requests further down.
        LotteryTask appVersionTask = LotteryTask.createCheckVersion(
                mContext, mTaskEngine, 0);
        startTransaction(appVersionTask, pListener);
        return appVersionTask.getId();
    }

    /**
     * 检查是否在logo上方显示闪屏
     * 
     * @param pListener
     *            pListener
     * @return short
     */
    public short doCheckIsShowSplashAboveLogo(TransactionListener pListener) {
        // Uses code 302, next to TASK_GET_MSG_INFO (300) and TASK_GET_MSG_INFO_DETAIL (301).
        LotteryTask splashAboveLogoTask = LotteryTask
                .createCheckIsShowSplashAboveLogo(mContext, mTaskEngine,
                        TASK_CHECK_IS_SHOW_SPLASH_ABOVE_LOGO);
        startTransaction(splashAboveLogoTask, pListener);
        return splashAboveLogoTask.getId();
    }

    /**
     * 获取合买list
     * 
     * @param pListener
     *            pListener
     * @param type
     *            type
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return
     */
    public short createGetHeMaiListTask(TransactionListener pListener,
            int type, int pageNo, String pageSize, int sort, int isMine,
            String lotNo, String groupName, String colectId) {
        // The factory receives pageNo before type, the reverse of this method's parameter order.
        // Keep that order when editing either side; both are ints, so a swap would still compile.
        HemaiTask hemaiTask = HemaiTask.getHeMaiList(mContext, mTaskEngine,
                TASK_GET_HEMAI_LIST, pageNo, type, pageSize, sort, isMine,
                lotNo, groupName, colectId);

        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 合买list 筛选
     * 
     * @param pListener
     *            pListener
     * @param sort
     *            sort
     * @param isMine
     *            isMine
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @param lotNo
     *            lotNo
     * @param groupName
     *            groupName
     * @param colectId
     *            colectId
     * @return
     */
    public short createGetHeMaiFilterListTask(TransactionListener pListener,
            String type, int sort, int isMine, int pageNo, int pageSize,
            String lotNo, String groupName, String colectId) {
        // Here type is a String and pageSize an int, the reverse of createGetHeMaiListTask. The
        // filter list has its own code, 164.
        HemaiTask hemaiTask = HemaiTask.getHeMaiFliterList(mContext,
                mTaskEngine, TASK_GET_HEMAI_FILTERLIST, type, sort, isMine,
                pageNo, pageSize, lotNo, groupName, colectId);

        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 我的关注 用户list
     * 
     * @param pListener
     *            pListener
     * @param userId
     *            userId
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return short
     */
    public short createGetMyGuanPeopleHeMaiListTask(
            TransactionListener pListener, String userId, int pageNo,
            int pageSize) {
        // Calls the same getGuanZhuHeMaiList factory, with the same code and argument order, as
        // createGetGuanZhuHeMaiListTask further down. Equal arguments therefore give equivalent
        // tasks.
        HemaiTask hemaiTask = HemaiTask.getGuanZhuHeMaiList(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, userId, pageNo, pageSize);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 我的关注
     * 
     * @param pListener
     *            pListener
     * @param userId
     *            userId
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return short
     */
    public short createGetMyGuanZhuListTask(TransactionListener pListener,
            String userId, int pageNo, int pageSize) {
        // TASK_GET_HEMAI_LIST (101) is shared by ten methods in this class, this one included.
        // Only the factory chosen and the returned id separate them.
        HemaiTask hemaiTask = HemaiTask.getMyGuanZhuList(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, userId, pageNo, pageSize);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 我的粉丝
     * 
     * @param pListener
     *            pListener
     * @param userId
     *            userId
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return short
     */
    public short createGetMyFansListTask(TransactionListener pListener,
            String userId, int pageNo, int pageSize) {
        // Same userId, pageNo and pageSize shape as the follow-list method above; only the factory
        // differs.
        HemaiTask hemaiTask = HemaiTask.getMyFansList(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, userId, pageNo, pageSize);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 合买list 我的关注 合买
     * 
     * @param pListener
     *            pListener
     * @param userId
     *            userId
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return
     */
    public short createGetGuanZhuHeMaiListTask(TransactionListener pListener,
            String userId, int pageNo, int pageSize) {
        HemaiTask hemaiTask = HemaiTask.getGuanZhuHeMaiList(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, userId, pageNo, pageSize);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 获取合买分享item详情方案
     * 
     * @param pListener
     *            pListener
     * @param hemaiId
     *            hemaiId
     * @param userId
     *            userId
     * @param pageNum
     *            pageNum
     * @return
     */
    @Deprecated
    public short createShareHeMaiItemDetailTask(TransactionListener pListener,
            String hemaiId, String userId, String pageNum) {
        // Older form taking userId and page number as strings. The overload below replaces them
        // with a RedPacketBean.
        HemaiTask hemaiTask = HemaiTask.getShareHeMaiItemDetail(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, hemaiId, userId, pageNum);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * Passes a RedPacketBean in place of userId and pageNum. It still goes through
     * getShareHeMaiItemDetail under code 101.
     */
    public short createShareHeMaiItemDetailTask(TransactionListener pListener,
            String hemaiId, RedPacketBean redPacketBean) {
        HemaiTask hemaiTask = HemaiTask.getShareHeMaiItemDetail(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, hemaiId, redPacketBean);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 获取合买item详情方案
     * 
     * @param pListener
     *            pListener
     * @param hemaiId
     *            hemaiId
     * @param userId
     *            userId
     * @param pageNum
     *            pageNum
     * @return
     */
    public short createGetHeMaiItemDetailTask(TransactionListener pListener,
            int hemaiId, String userId, String pageNum) {
        // hemaiId is an int here, while the share variants above take it as a String.
        HemaiTask hemaiTask = HemaiTask.getHeMaiItemDetail(mContext,
                mTaskEngine, TASK_GET_HEMAI_LIST, hemaiId, userId, pageNum);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 获取jczq的List
     * 
     * @param pListener
     *            pListener
     * @param pageNum
     *            pageNum
     * @return
     */
    public short getJCZQListTask(TransactionListener pListener, String pageNum) {
        // pageNum is text and passes through unparsed.
        HemaiTask hemaiTask = HemaiTask.getJCZQList(mContext, mTaskEngine,
                TASK_GET_HEMAI_LIST, pageNum);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 生成合买订单
     * 
     * @param pListener
     *            pListener
     * @param isHemai
     *            isHemai
     * @return
     */
    public short createdoHeMaiItemPayTask(TransactionListener pListener,
            int schemeId, String rechargeMoney, boolean isHemai) {
        // schemeId, the amount as an unparsed string and the isHemai flag go to doHeMaiPay, in
        // that order.
        HemaiTask hemaiTask = HemaiTask.doHeMaiPay(mContext, mTaskEngine,
                TASK_GET_HEMAI_LIST, schemeId, rechargeMoney, isHemai);
        startTransaction(hemaiTask, pListener);
        return hemaiTask.getId();
    }

    /**
     * 开奖
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short createGetAwardListTask(TransactionListener pListener) {
        // This request carries no paging arguments; the history list below adds pageNo and
        // pageSize.
        AwardTask awardTask = AwardTask.getAwardList(mContext, mTaskEngine,
                TASK_GET_AWARD_LIST);
        startTransaction(awardTask, pListener);
        return awardTask.getId();
    }

    /**
     * 中奖历史
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return
     */
    public short createGetAwardHistoryListTask(TransactionListener pListener,
            int pageNo, int pageSize) {
        // Shares code 108 with createGetMatchAwardHistoryListTask and doGetSFCAwardDetail.
        AwardTask awardTask = AwardTask.getAwardHistoryList(mContext,
                mTaskEngine, TASK_GET_AWARD_HISTORY_LIST, pageNo, pageSize);
        startTransaction(awardTask, pListener);
        return awardTask.getId();
    }

    /**
     * Takes an option string instead of pageSize; the code is still TASK_GET_AWARD_HISTORY_LIST.
     */
    public short createGetMatchAwardHistoryListTask(
            TransactionListener pListener, int pageNo, String option) {
        AwardTask awardTask = AwardTask.getMatchAwardHistoryList(mContext,
                mTaskEngine, TASK_GET_AWARD_HISTORY_LIST, pageNo, option);
        startTransaction(awardTask, pListener);
        return awardTask.getId();
    }

    /**
     * 
     * 获取竞彩开奖详情
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @param matchNo
     *            matchNo
     * @return
     */
    public short doGetSFCAwardDetail(TransactionListener pListener,
            int pageNo, String matchNo) {
        // pageNo and matchNo are forwarded in that order, under code 108.
        AwardTask aTask = AwardTask.GetSFCAwardDetailTask(mContext,
                mTaskEngine, TASK_GET_AWARD_HISTORY_LIST, pageNo, matchNo);
        startTransaction(aTask, pListener);
        return aTask.getId();
    }

    /**
     * All seven strings, including the address and port values, are forwarded as text. Nothing
     * here parses or validates them.
     */
    public short doCheckMsgDetail(TransactionListener pListener, String point,
            String sIp, String sPort, String maxKeepAlive, String softPort,
            String userId, String masId) {
        MsgTask msgDetailTask = MsgTask.createDetailTask(mContext,
                mTaskEngine, TASK_GET_MSG_INFO_DETAIL, point, sIp, sPort,
                maxKeepAlive, softPort, userId, masId);
        startTransaction(msgDetailTask, pListener);
        return msgDetailTask.getId();
    }

    /**
     * myTaskcount is the only int argument; userId and timeSetMs stay strings.
     */
    public short doCheckMsg(TransactionListener pListener, String userId,
            String timeSetMs, int myTaskcount) {
        MsgTask msgTask = MsgTask.createCheckTask(mContext, mTaskEngine,
                TASK_GET_MSG_INFO, userId, timeSetMs, myTaskcount);
        startTransaction(msgTask, pListener);
        return msgTask.getId();
    }

    /**
     * 用户登陆
     * 
     * @param pListener
     *            pListener
     * @param userName
     *            用户名或手机号
     * @param pwd
     *            pwd
     * @return
     */
    public short doLogin(TransactionListener pListener, String userName,
            String pwd) {
        // The credentials pass straight into the task; nothing here trims, hashes or checks them.
        UserTask task = UserTask.createLoginTask(mContext, mTaskEngine,
                TASK_LOGIN, userName, pwd);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获得登录页面文案
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short getLoginText(TransactionListener pListener) {

        // Code 1102 sits in the 1100s block with the other login and verification codes.
        UserTask task = UserTask.createGetLoginTextTask(mContext,
                mTaskEngine, TASK_LOGIN_TEXT);
        startTransaction(task, pListener);
        return task.getId();

    }

    /**
     * 发送验证码
     * 
     * @param pListener
     *            pListener
     * @param mobile
     *            手机号
     * @return
     */
    public short sendVerificationCode(TransactionListener pListener,
            String mobile) {
        // The mobile number goes through as given; an empty or malformed value is not filtered
        // here.
        UserTask task = UserTask.sendVerificationCodeTask(mContext,
                mTaskEngine, TASK_SEND_VERIFICATION_CODE, mobile);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 短信充值生成订单
     * 
     * @param pListener
     *            pListener
     * @param scheme
     *            scheme
     * @param quantity
     *            quantity
     * @param rechargeMoney
     *            rechargeMoney
     * @return
     */
    public short sendSMSTopupCode(TransactionListener pListener, String scheme,
            String quantity, String rechargeMoney) {
        // Passes scheme, quantity and amount as strings with code 1103. The second-submission
        // method below uses 1107 instead.
        UserTask task = UserTask.sendTopUpCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE, scheme, quantity, rechargeMoney);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short sendSMSTopupCodeSecond(TransactionListener pListener,
            String scheme, String quantity, String rechargeMoney) {
        // Identical to sendSMSTopupCode except for the TASK_SEND_VERIFICATION_CODESECOND (1107)
        // code.
        UserTask task = UserTask.sendTopUpCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODESECOND, scheme, quantity,
                rechargeMoney);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 优惠名称
     * 
     * @param pListener
     * @param mageStartKey
     * @param pageSize
     */
    public short sendFirstCode(TransactionListener pListener,
            String mageStartKey, String pageSize) {
        // Reuses 1103 with a different factory, sendFirstCodeTask, and forwards the two paging
        // strings.
        UserTask task = UserTask.sendFirstCodeTask(mContext, mTaskEngine,
                TASK_SEND_VERIFICATION_CODE, mageStartKey, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 用户注册时请求验证码
     * 
     * @param pListener
     *            pListener
     * @param list_suid
     *            list_suid
     * @return
     */
    public short sendVerificationCodeRegister(TransactionListener pListener,
            String list_suid) {
        // Code 1105, used only by this method in this class.
        UserTask task = UserTask.sendVerificationCodeRegisterTask(mContext,
                mTaskEngine, TASK_SEND_VERIFICATION_CODE_REGISTER, list_suid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获得红包
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short sendGetRed(TransactionListener pListener) {
        // TASK_CHECK_RED is the code for nine requests in this class: this one and sendYc,
        // sendGetAllBankName, sendWithdraw, sendWithdrawList, sendWxZhifu, sendPrestorelist,
        // sendAddBankCard and sendIntegra.
        UserTask task = UserTask.getRedDetail(mContext, mTaskEngine,
                TASK_CHECK_RED);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 生成充值订单
     * 
     * @param pListener
     *            pListener
     * @param sn
     *            sn
     * @param payFlag
     *            payFlag
     * @param rechargeAccount
     *            rechargeAccount
     * @param rechargeMoney
     *            rechargeMoney
     * @param is_default
     *            is_default
     * @param bankType
     *            bankType
     * @return
     */
    public short senConfirmrecharge(TransactionListener pListener, String sn,
            String payFlag, String rechargeAccount, String rechargeMoney,
            String is_default, String bankType) {
        // Code 1106. senConfirmrechargeSecond calls this same factory with 1109, and
        // senConfirmverify also uses 1106.
        UserTask task = UserTask.senConfirmrecharge(mContext, mTaskEngine,
                TASK_SEND_CONFIGCHONGZHI, sn, payFlag, rechargeAccount,
                rechargeMoney, is_default, bankType);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 验证码是否正确
     * 
     * @param pListener
     *            pListener
     * @param mobile
     *            mobile
     * @param code
     *            code
     * @param is_default
     *            is_default
     * @param userid
     *            userid
     * @param cookie
     *            cookie
     * @return
     */
    public short senConfirmverify(TransactionListener pListener, String mobile,
            String code, String is_default, String userid, String cookie) {
        // mobile, code, is_default, userid and cookie are forwarded in declaration order under
        // code 1106.
        UserTask task = UserTask.senConfirmverify(mContext, mTaskEngine,
                TASK_SEND_CONFIGCHONGZHI, mobile, code, is_default, userid,
                cookie);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 第二次短信验证
     * 
     * @param pListener
     *            pListener
     * @param sn
     *            sn
     * @param payFlag
     *            payFlag
     * @param rechargeAccount
     *            rechargeAccount
     * @param rechargeMoney
     *            rechargeMoney
     * @param is_default
     *            is_default
     * @param bankType
     *            bankType
     * @return
     */
    public short senConfirmrechargeSecond(TransactionListener pListener,
            String sn, String payFlag, String rechargeAccount,
            String rechargeMoney, String is_default, String bankType) {
        // The same six recharge arguments as senConfirmrecharge, sent under 1109.
        UserTask task = UserTask.senConfirmrecharge(mContext, mTaskEngine,
                TASK_SEND_CONFIGCHONGZHISECOND, sn, payFlag, rechargeAccount,
                rechargeMoney, is_default, bankType);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 方案异常
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short sendYc(TransactionListener pListener) {
        // Built by UserTask.getLeagues under code 111.
        UserTask task = UserTask.getLeagues(mContext, mTaskEngine,
                TASK_CHECK_RED);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获得银行卡
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short sendGetBankName(TransactionListener pListener) {
        // sendGetBankName and RelieveBank share TASK_BANK_NAME (111).
        UserTask task = UserTask.getMyBankList(mContext, mTaskEngine,
                TASK_BANK_NAME);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 解绑
     * 
     * @param pListener
     * @param id
     * @return
     */
    public short RelieveBank(TransactionListener pListener, String id) {
        // The card record id travels as a string.
        UserTask task = UserTask.getRelieve(mContext, mTaskEngine,
                TASK_BANK_NAME, id);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 提现银行列表
     * 
     * @param pListener
     *            pListener
     * @return
     */
    public short sendGetAllBankName(TransactionListener pListener) {
        // The bank list for withdrawals goes out under TASK_CHECK_RED (111), not TASK_BANK_NAME,
        // although the two values are equal.
        UserTask task = UserTask.getAllBankList(mContext, mTaskEngine,
                TASK_CHECK_RED);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 用户提现
     * 
     * @param pListener
     *            pListener
     * @param sn
     *            sn
     * @param money
     *            money
     * @return
     */
    public short sendWithdraw(TransactionListener pListener, String sn,
            String money) {
        // sn and money are both strings; no amount parsing or limit check happens here.
        UserTask task = UserTask.getWithdraw(mContext, mTaskEngine,
                TASK_CHECK_RED, sn, money);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 提现记录
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @return
     */
    public short sendWithdrawList(TransactionListener pListener, int pageNo) {
        // pageNo is an int, forwarded unchanged.
        UserTask task = UserTask.getWithdrawList(mContext, mTaskEngine,
                TASK_CHECK_RED, pageNo);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 微信支付
     * 
     * @param pListener
     *            pListener
     * @param time
     *            time
     * @return
     */
    public short sendWxZhifu(TransactionListener pListener, String time) {
        // sendWxZhifu and sendGetCode both use UserTask.getWXPay with the same time argument. Only
        // the code differs: 111 here, 333 in sendGetCode.
        UserTask task = UserTask.getWXPay(mContext, mTaskEngine,
                TASK_CHECK_RED, time);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 微信支付成功回调
     */
    public short sendGetCode(TransactionListener pListener, String time) {
        // TASK_GET_CODE (333) is used only by this method in this class.
        UserTask task = UserTask.getWXPay(mContext, mTaskEngine,
                TASK_GET_CODE, time);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取充值来去
     * 
     * @param pListener
     * @return
     */
    public short sendPrestorelist(TransactionListener pListener) {
        // No arguments beyond context, engine and code 111.
        UserTask task = UserTask.getPrestore(mContext, mTaskEngine,
                TASK_CHECK_RED);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 添加银行卡
     * 
     * @param pListener
     *            pListener
     * @param cardId
     *            cardId
     * @param cardName
     *            cardName
     * @return
     */
    public short sendAddBankCard(TransactionListener pListener, String cardId,
            String cardName) {
        // The card id and card name are forwarded as strings in that order.
        UserTask task = UserTask.getAddBankCard(mContext, mTaskEngine,
                TASK_CHECK_RED, cardId, cardName);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 积分
     * 
     * @param pageNum
     * @return
     */
    public short sendIntegra(TransactionListener pListener, int pageNum) {
        // Page number under code 111.
        UserTask task = UserTask.getIntegra(mContext, mTaskEngine,
                TASK_CHECK_RED, pageNum);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 申诉记录
     * 
     * @param pListener
     *            pListener
     * @param pageNum
     *            pageNum
     * @return
     */
    public short sendAgainst(TransactionListener pListener, int pageNum) {
        // Page number under TASK_AGAINST (112).
        UserTask task = UserTask.getAgainst(mContext, mTaskEngine,
                TASK_AGAINST, pageNum);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 全部红包
     * 
     * @param pListener
     * @return
     */
    public short sendRedenvelopes(TransactionListener pListener) {
        // Code 222, used only here.
        UserTask task = UserTask.getRedenvelopes(mContext, mTaskEngine,
                TASK_CHECK_RED_ENVELOPES);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 我的红包
     * 
     * @param pListener
     * @return
     */
    public short getMyRedDetail(TransactionListener pListener) {
        // Code 133, the same value as TASK_GET_RANDM_CODE.
        UserTask userTask = UserTask.getMyRedDetail(mContext, mTaskEngine,
                TASK_CHECK_RED_MYREDDETAIL);
        startTransaction(userTask, pListener);
        return userTask.getId();
    }

    /**
     * 验证码登录
     * 
     * @param pListener
     * @param phoneNumber
     * @param mIsfirst
     * @param authcode
     * @return
     */
    public short submitVerificationCodeLogin(TransactionListener pListener,
            String phoneNumber, String mIsfirst, String authcode) {
        // mIsfirst is a string here, not a boolean; it goes to the factory between phoneNumber and
        // authcode.
        UserTask task = UserTask.submitVerificationCodeLoginTask(mContext,
                mTaskEngine, TASK_VERIFICATION_CODE_LOGIN, phoneNumber,
                mIsfirst, authcode);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 验证是否已经登录 /返回用户信息
     * 
     * @param pListener
     * @param userId
     * @return
     */

    public short doCheckLogin(TransactionListener pListener, String userId) {
        // Only context and engine reach the factory; no type code is passed from this method.
        UserTask checkTask = UserTask.createCheckLoginTask(mContext,
                mTaskEngine);
        startTransaction(checkTask, pListener);
        return checkTask.getId();
    }

    /**
     * 用户名修改
     * 
     * @param pListener
     * @param nickName
     * @return
     */
    public short changeNickName(TransactionListener pListener, String nickName) {
        // The nickname passes through as given.
        UserTask changeTask = UserTask.createChangeNameTask(mContext,
                mTaskEngine, nickName);
        startTransaction(changeTask, pListener);
        return changeTask.getId();

    }

    /**
     * 签到
     * 
     * @param pListener
     * @param isSign
     * @param coins
     * @return
     */
    public short getSignInfo(TransactionListener pListener, boolean isSign,
            int coins) {
        // isSign and coins go to createSignInfo unchanged; no code is passed.
        UserTask task = UserTask.createSignInfo(mContext, mTaskEngine, isSign,
                coins);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 上传该登录获得的uid到服务器
     * 
     * @param pListener
     * @param map
     * @return
     */
    public short doPhoneThirdLogin(TransactionListener pListener,
            HashMap<String, String> map) {
        // The caller chooses every key and value; this method adds nothing to the map.
        UserTask task = UserTask.createPhoneThirdLoginTask(mContext,
                mTaskEngine, map);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * /解绑
     * 
     * @param pListener
     * @param userid
     * @param cookie
     * @return
     */
    public short thirdLoginUnbind(TransactionListener pListener, String userid,
            String cookie) {
        // userid and cookie are forwarded in that order.
        UserTask task = UserTask.ThirdLoginUnBindTask(mContext, mTaskEngine,
                userid, cookie);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 绑定手机号
     * 
     * @param pListener
     * @param phonenumber
     * @return
     */
    public short thirdLoginUnbindPhone(final TransactionHandler pListener,
            String phonenumber) {
        // Accepts a TransactionHandler and passes it on to startTransaction as a
        // TransactionListener, so TransactionHandler must be assignable to TransactionListener.
        UserTask task = UserTask.ThirdLoginUnBindPhoneTask(mContext,
                mTaskEngine, phonenumber);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 分享成功回调
     * 
     * @param pListener
     * @param appid
     * @param uid
     * @param token
     * @return
     */
    public short shareFinancialCallBack(TransactionListener pListener,
            String appid, String uid, String token) {
        // appid, uid and token are forwarded as given.
        UserTask task = UserTask.shareFinancialCallBackTask(mContext,
                mTaskEngine, appid, uid, token);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 活动
     * 
     * @param pListener
     * @return
     */
    public short getHuodongData(TransactionListener pListener) {
        // No code and no extra arguments.
        UserTask task = UserTask.createHuodongDataTask(mContext, mTaskEngine);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 积分
     * 
     * @param pListener
     * @return
     */
    public short getMyLottery365JiFenData(TransactionListener pListener,
            int pageNo) {
        // pageNo is the only argument added here.
        UserTask task = UserTask.createMyLottery365JiFenDataTask(mContext,
                mTaskEngine, pageNo);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 推送页面
     * 
     * @param pListener
     * @return
     */
    public short get365PushData(TransactionListener pListener) {
        // The push-settings fetch. save365PushData below sends the chosen serviceType.
        UserTask task = UserTask.create365PushDataTask(mContext, mTaskEngine);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 保存推送页面
     * 
     * @param pListener
     * @return
     */
    public short save365PushData(TransactionListener pListener,
            String serviceType) {
        // serviceType is forwarded as a string.
        UserTask task = UserTask.createSave365PushDataTask(mContext,
                mTaskEngine, serviceType);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 游戏专区
     * 
     * @param pListener
     * @return
     */
    public short get365GameZoneData(TransactionListener pListener) {
        // No code and no extra arguments.
        UserTask task = UserTask.createGet365GameZoneTask(mContext, mTaskEngine);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 网络获取VIP等级说明
     * 
     * @param pListener
     * @return
     */
    public short doGetLevelDescribe(TransactionListener pListener) {
        // No code and no extra arguments.
        UserTask task = UserTask.createGetLevelDescribeTask(mContext,
                mTaskEngine);
        startTransaction(task, pListener);
        return task.getId();
    }

    // 投注记录
    /**
     * 网络获取投注记录相关信息
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return int 返回任务ID
     */

    public short doGetBetRecordData(TransactionListener pListener, int pageNo,
            int pageSize) {
        // The three own-bet-record methods share code 130 and the same pageNo and pageSize
        // arguments; they differ only in the UserTask factory used.
        UserTask task = UserTask.createGetBetRecordTask(mContext, mTaskEngine,
                TASK_BET_RECORD, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetBetRecordDataNew(TransactionListener pListener,
            int pageNo, int pageSize) {
        // The second of the three bet-record variants.
        UserTask task = UserTask.createGetBetRecordTaskNew(mContext,
                mTaskEngine, TASK_BET_RECORD, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short getBetRecordDataNew(TransactionListener pListener, int pageNo,
            int pageSize) {
        // The third variant, built by getBetRecordTaskNew.
        UserTask task = UserTask.getBetRecordTaskNew(mContext, mTaskEngine,
                TASK_BET_RECORD, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 网络获取他人投注记录相关信息
     * 
     * @param pListener
     *            pListener
     * @param userid
     *            userid
     * @param cookie
     *            cookie
     * @param pageNo
     *            pageNo
     * @return int 返回任务ID
     */

    public short doGetPeopleBetRecordData(TransactionListener pListener,
            String userid, String cookie, int pageNo) {

        // Passes userid and cookie before pageNo, under the same code 130 as the own-record
        // requests.
        UserTask task = UserTask.createGetPeopleBetRecordTask(mContext,
                mTaskEngine, TASK_BET_RECORD, userid, cookie, pageNo);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 网络获取账户明细
     * 
     * @param pListener
     *            pListener
     * @param pageNo
     *            pageNo
     * @param pageSize
     *            pageSize
     * @return int 返回任务ID
     */

    public short doGetAccountDetailData(final TransactionHandler pListener,
            int pageNo, int pageSize) {
        // Takes a TransactionHandler, like several methods here. It is accepted because
        // startTransaction only needs a TransactionListener.
        UserTask task = UserTask.createGetAccountDetailTask(mContext,
                mTaskEngine, TASK_ACCOUNT_DETAIL, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取资金记录列表
     * 
     * @param pListener
     * @param pageNo
     * @param pageSize
     * @return
     */
    public short doGetFundDetailData(final TransactionHandler pListener,
            int pageNo, int pageSize) {
        // Shares TASK_ACCOUNT_DETAIL (135) with doGetAccountDetailData; only the factory differs.
        UserTask task = UserTask.createGetFundDetailTask(mContext, mTaskEngine,
                TASK_ACCOUNT_DETAIL, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 忘记密码检查
     * 
     * @param pListener
     * @param userName
     * @param idcardNo
     * @return
     */
    public short doForgetPwdCheck(TransactionListener pListener,
            String userName, String idcardNo) {

        // The first password-recovery step, code 131; doForgetPwdStep2 sends the reset with 132.
        UserTask task = UserTask.createForgetPwdCheckTask(mContext,
                mTaskEngine, TASK_FORGET_PWD_CHECK, userName, idcardNo);
        startTransaction(task, pListener);
        return task.getId();

    }

    /**
     * 忘记密码重置
     * 
     * @param pListener
     * @param password
     * @param userName
     * @param verifyCode
     * @return
     */

    public short doForgetPwdStep2(TransactionListener pListener,
            String password, String userName, String verifyCode) {

        // The factory receives password before userName, matching this method's order.
        UserTask task = UserTask.createForgetPwdStep2Task(mContext,
                mTaskEngine, TASK_FORGET_PWD_RESET, password, userName,
                verifyCode);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 根据手机号获取验证码
     * 
     * @param pListener
     * @param phoneNumber
     * @return
     */
    public short doGetRandomCode(TransactionListener pListener,
            String phoneNumber) {
        // This and the next two methods are overloads of createGetRandomCodeTask under code 133.
        // This one sends only the phone number.
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine,
                TASK_GET_RANDM_CODE, phoneNumber);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 根据手机号获取验证码
     * 
     * @param pListener
     *            pListener
     * @param userId
     *            userId
     * @param phoneNumber
     *            phoneNumber
     * @param sign
     * @return short
     */
    public short doGetRandomCode(TransactionListener pListener, String userId,
            String phoneNumber, String sign) {
        // Adds userId and sign around the phone number.
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine,
                TASK_GET_RANDM_CODE, userId, phoneNumber, sign);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取验证码
     * 
     * @param pListener
     * @return
     */
    public short doGetVerifyCode(TransactionHandler pListener) {
        // The overload with no user data at all.
        UserTask task = UserTask.createGetRandomCodeTask(mContext, mTaskEngine,
                TASK_GET_RANDM_CODE);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取个人资料
     * 
     * @param pListener
     * @return
     */
    public short doShowUserInfo(TransactionHandler pListener) {
        // The profile request is sent under TASK_ASK_FOR_MSGNUM (167).
        UserTask task = UserTask.createShowUserInfoTask(mContext, mTaskEngine,
                TASK_ASK_FOR_MSGNUM);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 修改信息
     * 
     * @param pListener
     * @param nickName
     * @param phoneNumber
     * @param male
     * @param email
     * @param avatar
     * @param idcardNo
     * @return
     */
    public short doEditUserInfo(TransactionHandler pListener, String nickName,
            String phoneNumber, boolean male, String email, String avatar,
            String idcardNo) {
        // Six profile fields are forwarded in declaration order. male is a boolean; the rest are
        // strings.
        UserTask task = UserTask.createEditUserInfoTask(mContext, mTaskEngine,
                TASK_EDIT_USER_INFO, nickName, phoneNumber, male, email,
                avatar, idcardNo);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 重置登录密码
     * 
     * @param pListener
     * @param oldPassword
     * @param newPassword
     * @return
     */
    public short doModifyPwd(TransactionListener pListener,
            String oldPassword, String newPassword) {
        // The old and new passwords go through unhashed and unchecked at this level.
        UserTask task = UserTask.createModifyPwdTask(mContext, mTaskEngine,
                TASK_MODIFY_PWD, oldPassword, newPassword);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 注册
     * 
     * @param pListener
     * @param phoneNumber
     * @param verifyCode
     * @param password
     * @param fcode
     * @return
     */
    public short doRegister(TransactionListener pListener, String phoneNumber,
            String verifyCode, String password, String fcode) {
        // doRegister, doRegister2, doGuanZhuOtherPeople and doInfoTypeList all pass TASK_REGISTER
        // (104).
        UserTask task = UserTask.createRegisterTask(mContext, mTaskEngine,
                TASK_REGISTER, phoneNumber, verifyCode, password, fcode);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doRegister2(TransactionListener pListener, String phoneNumber,
            String verifyCode, String password, String fcode, String isfirst,
            String imeiNumber) {
        // Adds isfirst and imeiNumber to the doRegister arguments and uses createRegisterTask2.
        UserTask task = UserTask.createRegisterTask2(mContext, mTaskEngine,
                TASK_REGISTER, phoneNumber, verifyCode, password, fcode,
                isfirst, imeiNumber);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGuanZhuOtherPeople(TransactionListener pListener,
            String minname, String fans, String friend) {

        // Follow request; minname, fans and friend are forwarded in that order under 104.
        UserTask task = UserTask.createGuanZhuTask(mContext, mTaskEngine,
                TASK_REGISTER, minname, fans, friend);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 游美分享日志
     * 
     * @param pListener
     * @return
     */
    @Deprecated
    public short doShareWodejiangzhuangTask(TransactionListener pListener,
            String userid, String channel, String title, String describe,
            String pictureUrl, String pictureUrlS, String pictureUrlM,
            String shareurl, String belong, String shareTo,
            String currentCath) {
        // Eleven strings go through in declaration order. The overload below bundles most of them
        // in a WodejiangzhuangInfo.
        WodejiangzhuangTask task = WodejiangzhuangTask
                .createShareWodejiangzhuangTask(mContext, mTaskEngine,
                        TASK_GET_FORUM_POST_INFO, userid, channel, title,
                        describe, pictureUrl, pictureUrlS, pictureUrlM,
                        shareurl, belong, shareTo, currentCath);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * Replaces the separate share fields with one WodejiangzhuangInfo; shareTo and currentCath
     * still travel separately.
     */
    public short doShareWodejiangzhuangTask(TransactionListener pListener,
            String shareTo, WodejiangzhuangInfo wodejiangzhuangInfo,
            String currentCath) {
        WodejiangzhuangTask task = WodejiangzhuangTask
                .createShareWodejiangzhuangTask(mContext, mTaskEngine,
                        TASK_GET_FORUM_POST_INFO, shareTo, wodejiangzhuangInfo,
                        currentCath);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 这是一个混合版的 帖子
     * 
     * @param pListener
     * @param pageNo
     * @param pageSize
     * @param tab
     * @param type
     * @return
     */
    public short doGetWodejiangzhuangPostData(TransactionListener pListener,
            String pageNo, String pageSize, int tab, int type) {
        // TASK_GET_FORUM_POST_INFO (137) is used by more than a dozen methods in this class, from
        // here through the DZGD and customization requests.
        WodejiangzhuangTask task = WodejiangzhuangTask
                .createGetWodejiangzhuangPostInfoTask(mContext, mTaskEngine,
                        TASK_GET_FORUM_POST_INFO, pageNo, pageSize, tab, type);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 广场的帖子
     * 
     * @param pListener
     * @param pageNo
     * @param pageSize
     * @return
     */
    public short doGetForumPostData(TransactionListener pListener,
            String pageNo, String pageSize, int TAB, int postid) {
        // pageNo and pageSize are strings, while TAB and postid are ints.
        BBSTask task = BBSTask.createGetForumPostInfoTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageNo, pageSize, TAB,
                postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 风云资讯
     * 
     * @param pListener
     * @param pageNo
     * @param pageSize
     * @return
     */
    public short doGeBBSShuoShuoItemNewData(TransactionListener pListener,
            String pageNo, String pageSize, int TAB, int postid) {
        // Same argument shape as doGetForumPostData, built by a different BBSTask factory.
        BBSTask task = BBSTask.createBBSShuoShuoItemNewTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageNo, pageSize, TAB,
                postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 风云资讯换肤是数据
     * 
     * @param pListener
     * @param pageNo
     * @param pageSize
     * @param type
     * @return
     */
    public short doGeBBSShuoShuoItemNewData2(TransactionListener pListener,
            String pageNo, String pageSize, String type, int TAB, int postid) {
        // Adds a type string between the paging values and TAB.
        BBSTask task = BBSTask.createBBSShuoShuoItemNewTask2(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageNo, pageSize, type,
                TAB, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取论坛帖子信息
     * 
     * @param pListener
     * @return
     */
    public short doGetBBSPostData(TransactionListener pListener) {

        // Only the code is passed besides context and engine.
        BBSTask task = BBSTask.createGetBBSPostInfoTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 删除@我的数据
     * 
     * @param pListener
     * @param postid
     * @return
     */
    public short doDeleteAtWoData(TransactionListener pListener, String postid) {
        // postid is text here, although the list methods take it as an int.
        BBSTask task = BBSTask.createDeleteAtWoInfoTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 
     * @我的帖子
     * 
     * @param pListener
     * @param userid
     * @param TAB
     * @param postid
     * @return
     */
    public short doGetAtWoData(TransactionListener pListener, String userid,
            int TAB, int postid) {
        // userid, TAB and postid are forwarded in that order.
        BBSTask task = BBSTask.createGetAtWoInfoTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, userid, TAB, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 我的帖子 用的 作者 是同一个
     * 
     * @param pListener
     * @param type
     * @param userId
     * @param otherid
     * @param TAB
     * @param postid
     * @return
     */
    public short doGetMyPostsData(TransactionListener pListener, int type,
            String userId, String otherid, int TAB, int postid) {
        // type comes first among the factory's extra arguments, then both user ids, then TAB and
        // postid.
        BBSTask task = BBSTask.createGetMyPostsDataTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO, type, userId, otherid, TAB, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 删除帖子
     * 
     * @param pListener
     * @param userId
     * @param postid
     * @return
     */
    public short doDelMyPost(TransactionListener pListener, String userId,
            String postid) {
        // Code 156, used only here.
        BBSTask task = BBSTask.createDelMyPostTask(mContext, mTaskEngine,
                TASK_DEL_MY_POST, userId, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 根据id查询帖子
     * 
     * @param pListener
     * @param postid
     * @return
     */
    public short doGetPostInfoById(TransactionListener pListener,
            String postid) {
        // Code 147, used only here.
        BBSTask task = BBSTask.createGetPostInfoByIdTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_INFO_BY_ID, postid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取帖子评论
     * 
     * @param pListener
     * @param userId
     * @param listener
     * @param tid
     * @param pageNo
     * @param pageSize
     * @return
     */
    public short doGetForumPostCommentsData(TransactionListener pListener,
            String userId, String listener, String tid, int pageNo,
            int pageSize) {
        // The listener string is a request field, separate from pListener, which receives
        // callbacks.
        BBSTask task = BBSTask.createGetForumPostCommmentsInfoTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_COMMENTS_INFO, userId,
                listener, tid, pageNo, pageSize);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 点击查看更多红包
     * 
     * @param pListener
     * @return
     */
    public short doCheckHB(TransactionListener pListener, String userId,
            String mark, String listenerid, String mPageEndKey) {
        // Shares code 138 with the comments request and doGetOnLineData.
        BBSTask EndTask = BBSTask.createCheckHBTask(mContext, mTaskEngine,
                TASK_GET_FORUM_POST_COMMENTS_INFO, userId, mark, listenerid,
                mPageEndKey);
        startTransaction(EndTask, pListener);
        return EndTask.getId();
    }

    /**
     * 获取在线数据
     * 
     * @param pListener
     * @return
     */
    public short doGetOnLineData(TransactionListener pListener) {
        // Code 138 with no extra arguments.
        BBSTask onLineTask = BBSTask.createGetOnLineDataTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_COMMENTS_INFO);
        startTransaction(onLineTask, pListener);
        return onLineTask.getId();
    }

    /**
     * 评论别人
     * 
     * @param pListener
     * @param userId
     * @param otherName
     * @param content
     * @param sign
     * @return
     */
    public short doReviewToComment(TransactionListener pListener,
            String userId, String otherName, String content, String sign) {
        // The factory receives otherName, content, userId, sign, while this method takes userId
        // first. Keep the reordering in mind when changing either signature.
        BBSTask task = BBSTask.createReviewToCommentTask(mContext, mTaskEngine,
                TASK_REVIEW_TO_COMMENT, otherName, content, userId, sign);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 回复大厅
     * 
     * @param pListener
     * @param content
     * @param nickname
     * @param userid
     * @param otherName
     * @param quoteSN
     * @param QuoteSNMD5
     * @param schemeid
     * @param companyid
     * @return
     */
    public short doReplyComment(TransactionListener pListener,
            String content, String nickname, String userid, String otherName,
            String quoteSN, String QuoteSNMD5, String schemeid,
            String companyid) {
        // Eight strings go out under TASK_COMMENT (140), the same code doComment uses.
        BBSTask replyCommentTask = BBSTask.createReplyCommentTask(mContext,
                mTaskEngine, TASK_COMMENT, content, nickname, userid,
                otherName, quoteSN, QuoteSNMD5, schemeid, companyid);
        startTransaction(replyCommentTask, pListener);
        return replyCommentTask.getId();
    }

    /**
     * 评论帖子
     * 
     * @param pListener
     * @param userId
     * @param postid
     * @param content
     * @return
     */
    public short doComment(TransactionListener pListener, String userId,
            String postid, String content) {
        // userId, postid and content, under 140.
        BBSTask task = BBSTask.createCommentTask(mContext, mTaskEngine,
                TASK_COMMENT, userId, postid, content);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 发帖
     * 
     * @param pListener
     * @param userid
     * @param title
     * @param other_id_list
     * @param otherName
     * @param store
     * @param references
     * @param pictureUrls
     * @param content
     * @return
     */
    @Deprecated
    public short doPostMessage(TransactionListener pListener, String userid,
            String title, String[] other_id_list, String[] otherName,
            String[] store, String[] references, String[] pictureUrls,
            String content) {
        // The older post form without a red packet. All the array arguments are forwarded as
        // given.
        BBSTask task = BBSTask.createPostMessageTask(mContext, mTaskEngine,
                TASK_POST_MESSAGE, userid, title, other_id_list, otherName,
                store, references, pictureUrls, content);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * Same fields as the deprecated overload plus a RedPacketBean, all under code 141.
     */
    public short doPostMessage(TransactionListener pListener, String userid,
            String title, String[] other_id_list, String[] otherName,
            String[] store, String[] references, String[] pictureUrls,
            String content, RedPacketBean redPacketBean) {
        BBSTask task = BBSTask.createPostMessageTask(mContext, mTaskEngine,
                TASK_POST_MESSAGE, userid, title, other_id_list, otherName,
                store, references, pictureUrls, content, redPacketBean);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 他人信息页面
     * 
     * @param pListener
     * @param userid
     * @param otherid
     * @return
     */
    public short doGetBbsUserInfo(TransactionListener pListener, String userid,
            String otherid) {
        // userid and otherid are forwarded in that order under 142.
        BBSTask task = BBSTask.createGetBbsUserInfoTask(mContext, mTaskEngine,
                TASK_GET_BBS_USER_INFO, userid, otherid);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 收藏
     * 
     * @param pListener
     * @param userId
     * @param redirectURL
     * @param redatimetail
     * @return
     */
    public short doShouCang(TransactionListener pListener, String userId,
            String redirectURL, String redatimetail) {
        // Uses the private TASK_SHOUCANG code (143).
        BBSTask task = BBSTask.createShouCangTask(mContext, mTaskEngine,
                TASK_SHOUCANG, userId, redirectURL, redatimetail);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 
     * @param pListener
     * @param userId
     * @param taskType
     * @param period
     * @return
     */
    public short doGetGroupBuyPersonDetail(TransactionListener pListener,
            String userId, int taskType, String period) {
        // taskType is an int chosen by the caller, and no constant from this class is added.
        BBSTask task = BBSTask.createGroupBuyPersonDetailTask(mContext,
                mTaskEngine, userId, taskType, period);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取咨询type列表
     * 
     * @param pListener
     * @param caipiao
     *            caipiao
     * @param url
     *            url
     * @return
     */
    public short doInfoTypeList(TransactionListener pListener, String caipiao,
            String url) {
        // Passes caipiao and url with TASK_REGISTER (104).
        InfoTask task = InfoTask.createInfoTypeList(mContext, mTaskEngine,
                TASK_REGISTER, caipiao, url);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取竞彩中的各种赛事
     * 
     * @param pListener
     * @param showType
     *            玩法编号，未知编号时任务类型为0、url为null
     * @return
     */
    public short doJCZQ(TransactionListener pListener, int showType) {
        // These defaults serve showType 51 and 57, whose shared case only breaks. Both send the
        // mixed-play HT pass request under TASK_JCZQ_HT (17).
        int taskType = TASK_JCZQ_HT;
        String url = "/jczq/scheme!editNew.action?playType=HT&passMode=PASS";
        // showType selects both the code and the path. For example, 54 yields TASK_JCZQ_ZONG (4)
        // with playType=JQS in PASS mode, and 56 yields TASK_JCZQ_BQC (6) with playType=BQQ.
        switch (showType) {
        case 51:
        case 57:
            break;
        // 52 and 53 both use TASK_JCZQ_SPF (3) and differ only in playType, FSPF versus SPF.
        case 52:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=FSPF&passMode=PASS";
            break;
        case 53:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=SPF&passMode=PASS";
            break;
        case 54:
            taskType = TASK_JCZQ_ZONG;
            url = "/jczq/scheme!editNew.action?playType=JQS&passMode=PASS";
            break;
        case 55:
            taskType = TASK_JCZQ_BIFEN;
            url = "/jczq/scheme!editNew.action?playType=BF&passMode=PASS";
            break;
        case 56:
            taskType = TASK_JCZQ_BQC;
            url = "/jczq/scheme!editNew.action?playType=BQQ&passMode=PASS";
            break;
        // 58 to 63 are the SINGLE-pass variants, and each keeps TASK_JCZQ_SPF whatever its
        // playType. The path, not the code, carries the play type for these.
        case 58:
            taskType = TASK_JCZQ_SPF;
            // 58 adds dg=all to the SPF single-pass path; 60 sends the same path without it.
            url = "/jczq/scheme!editNew.action?playType=SPF&dg=all&passMode=SINGLE";
            break;
        case 59:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=FSPF&passMode=SINGLE";
            break;
        case 60:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=SPF&passMode=SINGLE";
            break;
        case 61:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=JQS&passMode=SINGLE";
            break;
        case 62:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=BF&passMode=SINGLE";
            break;
        case 63:
            taskType = TASK_JCZQ_SPF;
            url = "/jczq/scheme!editNew.action?playType=BQQ&passMode=SINGLE";
            break;
        // Any other showType clears both values, so the factory receives type 0 and a null url.
        // For example, showType 50 or 64 ends up here.
        default:
            taskType = 0;
            url = null;
            break;
        }
        // createJCZQ also serves doZQDC, doDCSF, doCJJC and doJCLQ; only the code and path vary
        // between them.
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine,
                taskType, url);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doZQDC(TransactionListener pListener, int showType) {
        // Both start empty. With no default branch, a showType outside 13 to 17 reaches the
        // factory with type 0 and a null url.
        String url = null;
        int taskType = 0;
        switch (showType) {
        // 13 maps to TASK_ZQDC_RQSPF (11) but sends playType=SPF. 14 to 17 then map in order to
        // codes 12 to 15: SXDS, ZJQS, BQQSPF and BF.
        case 13:
            taskType = TASK_ZQDC_RQSPF;
            // Every one of the five paths fixes shareType=SELF.
            url = "/dczc/scheme!editNew.action?playType=SPF&shareType=SELF";
            break;
        case 14:
            taskType = TASK_ZQDC_SXDS;
            url = "/dczc/scheme!editNew.action?playType=SXDS&shareType=SELF";
            break;
        case 15:
            taskType = TASK_ZQDC_ZJQS;
            url = "/dczc/scheme!editNew.action?playType=ZJQS&shareType=SELF";
            break;
        case 16:
            taskType = TASK_ZQDC_BQCSPF;
            url = "/dczc/scheme!editNew.action?playType=BQQSPF&shareType=SELF";
            break;
        case 17:
            taskType = TASK_ZQDC_BF;
            url = "/dczc/scheme!editNew.action?playType=BF&shareType=SELF";
            break;
        }
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine,
                taskType, url);
        startTransaction(task, pListener);
        return task.getId();

    }

    public short doDCSF(TransactionListener pListener) {

        // A fixed code and path; nothing the caller supplies changes this request.
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine,
                TASK_DCSF, "/dcsf/scheme!editNew.action?");
        startTransaction(task, pListener);
        return task.getId();

    }

    public short doCJJC(TransactionListener pListener) {

        // Reuses TASK_DCSF (1004) with the jczq editNew2X1 path, so the path is what separates
        // this task from doDCSF's.
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine,
                TASK_DCSF, "/jczq/scheme!editNew2X1.action");
        startTransaction(task, pListener);
        return task.getId();

    }

    /**
     * 竞彩篮球
     * 
     * @param pListener
     * @param showType
     * @return
     */
    public short doJCLQ(TransactionListener pListener, int showType) {
        // No default branch here either: a showType outside 14 to 22 leaves type 0 and a null url.
        int taskType = 0;
        String url = null;
        // Each PASS and SINGLE pair is five apart: 14/19 SF, 15/20 RFSF, 16/21 SFC, 17/22 DXF. 18
        // is the only HT entry and has no SINGLE partner.
        switch (showType) {
        case 14:
            taskType = TASK_JCLQ_SF;
            url = "/jclq/scheme!editNew.action?playType=SF&passMode=PASS";
            break;
        case 19:
            taskType = TASK_JCLQ_SF;
            url = "/jclq/scheme!editNew.action?playType=SF&passMode=SINGLE";
            break;

        case 15:
            taskType = TASK_JCLQ_RFSF;
            url = "/jclq/scheme!editNew.action?playType=RFSF&passMode=PASS";
            break;
        case 20:
            taskType = TASK_JCLQ_RFSF;
            url = "/jclq/scheme!editNew.action?playType=RFSF&passMode=SINGLE";
            break;

        case 21:
            taskType = TASK_JCLQ_SFC;
            url = "/jclq/scheme!editNew.action?playType=SFC&passMode=SINGLE";
            break;
        case 16:
            taskType = TASK_JCLQ_SFC;
            url = "/jclq/scheme!editNew.action?playType=SFC&passMode=PASS";
            break;
        case 17:
            taskType = TASK_JCLQ_DXF;
            url = "/jclq/scheme!editNew.action?playType=DXF&passMode=PASS";
            break;
        case 22:
            taskType = TASK_JCLQ_DXF;
            url = "/jclq/scheme!editNew.action?playType=DXF&passMode=SINGLE";
            break;

        case 18:
            taskType = TASK_JCLQ_DHT;
            url = "/jclq/scheme!editNew.action?playType=HT&passMode=PASS";
            break;
        }
        LotteryTask task = LotteryTask.createJCZQ(mContext, mTaskEngine,
                taskType, url);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 比分之间
     */
    public short doGetBaseMatchInfo(TransactionHandler pListener, int objectType,
                                    String matchKey, String type) {

        // The factory takes objectType, matchKey and type first, with TASK_MATCH_INFO (20) last.
        LotteryTask task = LotteryTask.createGetBaseMatchInfo(mContext, mTaskEngine,
                objectType, matchKey, type, TASK_MATCH_INFO);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doLivePeriods(TransactionListener pListener,
            String allRelatedIssues) {
        // allRelatedIssues is forwarded as one string under TASK_LIVE_PERIOD (115).
        MatchTask mTask = MatchTask.createLivePeriodList(mContext,
                mTaskEngine, TASK_LIVE_PERIOD, allRelatedIssues);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doGetGuoGuanPeriods(TransactionListener pListener, String pageNo) {
        // Shares code 115 with doLivePeriods; pageNo is text.
        MatchTask mTask = MatchTask.createGetGuoGuanPeriodsTask(mContext,
                mTaskEngine, TASK_LIVE_PERIOD, pageNo);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    /**
     * 足球的live info, 第一次获取奖期之后，再从任务引擎去查询
     * 
     * @param pListener
     * @param tab
     * @param date
     * @param from
     * @return
     */
    public short doMatchZQLivePeriods(TransactionListener pListener, String tab,
            String date, String from) {

        // tab, date and from are forwarded in that order under 116.
        MatchTask mTask = MatchTask.createJCZQMatchPeriodList(mContext,
                mTaskEngine, TASK_MATCH_ZQ_PERIOD, tab, date, from);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doGetShouCangMatchsData(TransactionListener pListener,
            HashMap<String, String> map) {

        // The caller fills the map; code 0x77 (119).
        MatchTask mTask = MatchTask.createGetShouCangMatchsTask(mContext,
                mTaskEngine, TASK_GET_SHOUCANG_MATCHS, map);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doShouCangMatch(TransactionListener pListener,
            HashMap<String, String> map) {
        // Adding a favourite uses code 0x78 (120), with the map supplied by the caller.
        MatchTask mTask = MatchTask.createDoShouCangMatchTask(mContext,
                mTaskEngine, TASK_DO_SHOUCANG_MATCH, map);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doDelShouCangMatch(TransactionListener pListener,
            HashMap<String, String> map) {
        // Removing a favourite uses code 0x79 (121).
        MatchTask mTask = MatchTask.createDelShouCangMatchTask(mContext,
                mTaskEngine, TASK_DEL_SHOUCANG_MATCH, map);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short docreateMatchDetailList(TransactionListener listener,
            String matchId, String lastTime, String period, String interval) {

        // matchId, lastTime, period and interval are all strings and are forwarded in that order.
        MatchTask mTask = MatchTask.createMatchDetailList(mContext,
                mTaskEngine, TASK_MATCH_DETAIL, matchId, lastTime, period,
                interval);
        startTransaction(mTask, listener);
        return mTask.getId();
    }

    /**
     * 获取首页各个界面的进球事件信息
     * 
     * @param pListener
     * @return
     */
    public short doGetLastJqEventInfo(TransactionListener pListener) {
        // Code 150 with no arguments; the ByFn variant below adds a post string.
        MatchTask mTask = MatchTask.createGetLastJqEventInfo(mContext,
                mTaskEngine, TASK_GET_LAST_JQ_EVENT_INFO);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    /**
     * 獲取首頁某一個界面的進球事件信息
     * 
     * @param pListener
     * @return
     */
    public short doGetLastJqEventInfoByFn(TransactionListener pListener, String postString) {
        // postString goes to the factory unchanged, under 151.
        MatchTask mTask = MatchTask.createGetLastJqEventInfoByFn(mContext,
                mTaskEngine, TASK_GET_LAST_JQ_EVENT_INFO_BY_FN, postString);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }
    public short doGetBenZhanGuoGuanInfo(TransactionListener pListener,
            String username, String period, String playType, String lotId) {
        // Four strings follow the private code 144.
        MatchTask mTask = MatchTask.createGetBenZhanGuoGuanInfoTask(
                mContext, mTaskEngine, TASK_GET_BENZHAN_GUOGUAN_INFO,
                username, period, playType, lotId);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }
    
    public short doGetChooseLotteryShopData(TransactionListener listener) {

        // Code 180, used only here.
        HomePageTask task = HomePageTask.createDoGetHomeChooseLotteryShopInfo(
                mContext, mTaskEngine, TASK_CHOOSELOTTERY_SHOP_SCHEME);
        startTransaction(task, listener);
        return task.getId();
    }

    public short doGetOtherGuoGuanInfo(TransactionListener pListener,
            String userid, String issue) {
        // userid and issue under the private code 145.
        MatchTask mTask = MatchTask.createGetOtherGuoGuanInfoTask(mContext,
                mTaskEngine, TASK_GET_OTHER_GUOGUAN_INFO, userid, issue);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doGetHomePageInfo(TransactionListener pListener,
            String userid, String issue, String isSpecial) {
        // isSpecial is a string, not a boolean, and goes last under the private code 146.
        HomePageTask mTask = HomePageTask.createDoGetHomePageInfo(mContext,
                mTaskEngine, TASK_GET_HOMEPAGE_INFO, userid, issue, isSpecial);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doSetYingJing(TransactionListener pListener,
            YingJingInfo yingJingInfo) {
        // The whole YingJingInfo object is passed with code 149; the fetch below uses 148.
        UserTask task = UserTask.createSetYingJingTask(mContext,
                mTaskEngine, TASK_SET_YINGJING, yingJingInfo);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetYingJingSettingInfo(TransactionListener pListener) {
        // Reads the settings that doSetYingJing writes.
        UserTask task = UserTask.createGetYingJingInfoTask(mContext,
                mTaskEngine, TASK_GET_YINGJING);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doCreateBet(TransactionListener pListener, int objectType,
            String url, boolean needSetTime) {
        // objectType and url come before TASK_BET (19), and needSetTime is passed after the code.
        LotteryTask task = LotteryTask.createBet(mContext, mTaskEngine,
                objectType, url, TASK_BET, needSetTime);
        startTransaction(task, pListener);
        return task.getId();

    }

    public short doGetPeriodNumber(TransactionListener pListener, int isItem) {
        // isItem is an int, placed before TASK_GET_PERIOD_NUMBER (21).
        LotteryTask task = LotteryTask.createGetPeriodNumber(mContext,
                mTaskEngine, isItem, TASK_GET_PERIOD_NUMBER);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetYYTZ(TransactionListener pListener,String type, String pageNo) {
        // type and pageNo are strings, followed by code 177.
        LotteryTask task = LotteryTask.createYYTZ(mContext,
                mTaskEngine,type,pageNo, TASK_YYTZ);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doYLCBet(TransactionListener pListener, String url, int currency) {
        // Code 21 is shared by this and six other period and award requests: doGetPeriodNumber,
        // doGetYLCPeriodInfo, doGetGaoPinPeriodInfo, doGetK3PeriodInfo, doGetSscPeriodInfo and
        // doGetGaoPinLotteryLastPeriodsAwardInfo.
        LotteryTask task = LotteryTask.createYLCBet(mContext, mTaskEngine,
                TASK_GET_PERIOD_NUMBER, url, currency);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取一类彩票的奖期信息
     * 
     * @param pListener
     * @return
     */
    public short doGetYLCPeriodInfo(TransactionListener pListener, String url) {
        // The caller supplies the url; code 21.
        LotteryTask task = LotteryTask.createGetYLCPeriodInfo(mContext,
                mTaskEngine, TASK_GET_PERIOD_NUMBER, url);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取一类彩票的奖期信息
     * 
     * @param pListener
     * @return
     */
    public short doGetGaoPinPeriodInfo(TransactionListener pListener,
            String url) {
        // Same shape as doGetYLCPeriodInfo, with a different factory.
        LotteryTask task = LotteryTask.createGetGaoPinPeriodInfo(mContext,
                mTaskEngine, TASK_GET_PERIOD_NUMBER, url);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取快三彩票的奖期信息
     * 
     * @param pListener
     * @return
     */
    public short doGetK3PeriodInfo(TransactionListener pListener) {
        // Takes no url or type of its own.
        LotteryTask task = LotteryTask.createGetK3PeriodInfo(mContext,
                mTaskEngine, TASK_GET_PERIOD_NUMBER);
        startTransaction(task, pListener);
        return task.getId();
    }

    /**
     * 获取时时彩期次
     * 
     * @param objectType
     * @param pListener
     * @return
     */
    public short doGetSscPeriodInfo(int objectType, TransactionListener pListener){
    	// This factory takes objectType before the context, unlike the others here.
    	LotteryTask task = LotteryTask.createGetSscPeriodInfo(objectType,
    			mContext,mTaskEngine, TASK_GET_PERIOD_NUMBER);
    	startTransaction(task, pListener);
    	return task.getId();
    }
    public short doGetGaoPinLotteryLastPeriodsAwardInfo(
            TransactionListener pListener, int objectType) {
        // objectType is passed after the code.
        LotteryTask task = LotteryTask
                .createGetGaoPinLotteryLastPeriodsAwardInfo(mContext,
                        mTaskEngine, TASK_GET_PERIOD_NUMBER, objectType);
        startTransaction(task, pListener);
        return task.getId();

    }

    public short doGetGaoPinLotteryLastPeriodInfo(
            TransactionListener pListener, int objectType) {
        // Uses code 158 rather than 21, the one period request here with its own code.
        LotteryTask task = LotteryTask.createGetGaoPinLotteryLastPeriodInfo(
                mContext, mTaskEngine, TASK_GET_GAOPIN_LAST_PERIODINFO,
                objectType);
        startTransaction(task, pListener);

        return task.getId();

    }

    public short doGetDetail(TransactionListener pListener, String orderId,
            int chaseId) {
        // The overload taking an int chaseId; no type code is passed.
        DetailTask task = DetailTask.createDetailTask(mContext,
                mTaskEngine, orderId, chaseId);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetDetail(TransactionListener pListener, String orderId,
            String chaseOrderId) {
        // The same request with the chase order id as a String.
        DetailTask task = DetailTask.createDetailTask(mContext,
                mTaskEngine, orderId, chaseOrderId);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetDetailChase(TransactionListener pListener,
            String schemeid, int lotteryId, int pageNo, int type) {
        // Four values pass in declaration order, with no type code.
        DetailTask task = DetailTask.createDetailChaseTask(mContext,
                mTaskEngine, schemeid, lotteryId, pageNo, type);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetSlotMachineData(TransactionListener pListener,
            String amount) {
        // Code 153; the play-result request below passes the same value.
        UserTask task = UserTask.createGetSlotMachineDataTask(mContext,
                mTaskEngine, TASK_GET_slot_machine_data, amount);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doGetSlotMachinePlayResult(TransactionListener pListener,
            String playMoney) {

        // playMoney is text and is forwarded unparsed.
        UserTask task = UserTask.createGetSlotMachinePlayResultTask(
                mContext, mTaskEngine, TASK_GET_slot_machine_data,
                playMoney);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doExit(TransactionListener pListener) {
        // Returns startTransaction's result directly, which is the same task id the other methods
        // read with getId.
        UserTask task = UserTask.createExitTask(mContext, mTaskEngine);
        return startTransaction(task, pListener);
    }

    public short doVerify(TransactionListener pListener) {
        // No code and no extra arguments; the id comes straight from startTransaction.
        UserTask task = UserTask.createVerifyUserTask(mContext, mTaskEngine);
        return startTransaction(task, pListener);
    }

    public short getAboutOusData(TransactionListener pListener) {
        // Same direct return of the started task's id.
        UserTask task = UserTask.createAboutOusTask(mContext, mTaskEngine);
        return startTransaction(task, pListener);
    }

    public short doGetRechargeData(TransactionListener pListener, String money) {
        // TASK_Get_RechargeData (155) is the code for eight payment requests here, from this
        // method down to doPhoneCardPay. Amounts are passed as strings throughout.
        UserTask task = UserTask.createGetRechargeDataTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money);
        return startTransaction(task, pListener);
    }

    public short doGetYinLianPayData(TransactionListener pListener,
            String money, boolean isFirstEntry) {
        // isFirstEntry goes along with the amount; the Visa and Alipay methods below take the same
        // pair.
        UserTask task = UserTask.createGetYinLianPayDataTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money, isFirstEntry);
        return startTransaction(task, pListener);
    }

    public short doGetVisaPayData(TransactionListener pListener, String money,
            boolean isFirstEntry) {
        // Same arguments and code as the UnionPay request; only the factory differs.
        UserTask task = UserTask.createGetVisaPayDataTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money, isFirstEntry);
        return startTransaction(task, pListener);
    }

    public short doGetAliPayData(TransactionListener pListener, String money,
            boolean isFirstEntry) {

        // Same arguments and code again.
        UserTask task = UserTask.createGetAliPayDataTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money, isFirstEntry);
        return startTransaction(task, pListener);
    }

    public short doCaiJinCardPay(TransactionListener pListener,
            String randomNo) {
        // Only the random number is sent, and no amount is passed.
        UserTask task = UserTask.createCaiJinCardPayTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, randomNo);
        return startTransaction(task, pListener);
    }

    public short doWXEntryPay(TransactionListener pListener, String money,
            String randomNo) {
        // The amount and random number are forwarded in that order.
        UserTask task = UserTask.createWXEntryPayTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money, randomNo);
        return startTransaction(task, pListener);
    }

    public short doWFTyPay(TransactionListener pListener, String money,
            String payType, String randomNo) {
        // payType sits between the amount and the random number.
        UserTask task = UserTask.createWFTPayTask(mContext, mTaskEngine,
                TASK_Get_RechargeData, money, payType, randomNo);
        return startTransaction(task, pListener);
    }

    public short doPhoneCardPay(TransactionListener pListener, String money,
            String cardNo, String cardPwd, String randomNo, String cardType) {
        // Card number and password are forwarded as plain strings. Nothing here masks or checks
        // them.
        UserTask task = UserTask.createPhoneCardPayTask(mContext,
                mTaskEngine, TASK_Get_RechargeData, money, cardNo, cardPwd,
                randomNo, cardType);
        return startTransaction(task, pListener);
    }

    public short doCancelUserScheme(TransactionListener pListener, String id,
            String lotId) {
        // id and lotId are forwarded under code 157.
        UserTask task = UserTask.createCancelUserSchemeTask(mContext,
                mTaskEngine, TASK_CANCEL_SCHEME, id, lotId);
        return startTransaction(task, pListener);
    }

    public short doCommonGetRequset(TransactionListener pListener, short key,
            HashMap<String, String> map) {
        // key is the caller's own type code and is forwarded unchanged with the map.
        LotteryTask task = LotteryTask.createCommonGetRequestTask(mContext,
                mTaskEngine, key, map);
        return startTransaction(task, pListener);
    }
    
    public short doDownloadRequset(TransactionListener pListener, short key,
            HashMap<String, String> map) {
        // Same key and map arguments, built by the download factory.
        LotteryTask task = LotteryTask.createDownloadAppRequestTask(mContext,
                mTaskEngine, key, map);
        return startTransaction(task, pListener);
    }

    public short doCommonPostRequset(TransactionListener pListener, short key,
            HashMap<String, String> map) {
        LotteryTask task = LotteryTask.createCommonGetRequestTask(mContext,
                mTaskEngine, key, map);
        return startTransaction(task, pListener);
    }

    /**
     * @param pListener
     *            pListener
     * @param key
     *            key
     * @param map
     *            map
     * @param to
     *            to
     * @return
     */

    public short doCommonRequset(TransactionListener pListener, short key,
            HashMap<String, String> map, String to) {
        // The extra to string goes last to createCommonRequestTask.
        LotteryTask task = LotteryTask.createCommonRequestTask(mContext,
                mTaskEngine, key, map, to);

        return startTransaction(task, pListener);
    }

    /**
     * 设置监听并启动任务，返回任务id
     * 
     * @param task
     * @param pListener
     * @return
     */
    protected short startTransaction(AsyncTransaction task,
            TransactionListener pListener) {
        // The listener is attached first, so the task already carries it when the engine begins
        // it.
        task.setListener(pListener);
        // Returns right after beginTransaction. Callers can hand the returned id to
        // cancelTransaction, as the stop methods below do.
        mTaskEngine.beginTransaction(task);
        return task.getId();
    }

    /**
     * 结束任务
     * 
     * @param task
     */
    protected void endTransaction(AsyncTransaction task) {
        // Protected, so only subclasses and code in the same package can end a task directly.
        mTaskEngine.endTransaction(task);
    }

    protected void cancleTransaction(short id) {
        // Cancels by id. Each stop method passes the id saved by its paired start method, or 0 if
        // that start method has not run yet.
        mTaskEngine.cancelTransaction(id);
    }

    public void getHotWords(TransactionListener pListener, Context context) {
        // Uses the context argument instead of mContext, and discards the id, so the caller gets
        // nothing to cancel with.
        UserTask hotWordsTask = UserTask.getHotWordsTask(context, mTaskEngine);
        startTransaction(hotWordsTask, pListener);
    }

    public void getShuoShuoSearch(TransactionListener pListener,
            Context context, String pageStartKey, String pagerKey,
            String size, String keyword) {
        // Also builds with the passed context and returns no id.
        UserTask shuoshuoSearchTask = UserTask.getShuoShuoSearchTask(context,
                mTaskEngine, pageStartKey, pagerKey, size, keyword);
        startTransaction(shuoshuoSearchTask, pListener);
    }

    public short doAppWidget(TransactionListener pListener) {
        // Code 0xA8 (168).
        UserTask appWidgetTask = UserTask.creatWidgetTask(mContext,
                mTaskEngine, TASK_APP_WIDGET);
        return startTransaction(appWidgetTask, pListener);
    }

    public short doGetYLC11To5(TransactionListener pListener) {
        // Code 0xA9 (169).
        UserTask yLCList11To5Task = UserTask.getYLCList11To5Task(mContext,
                mTaskEngine, TASK_LIST11TO5_YLC);
        return startTransaction(yLCList11To5Task, pListener);
    }

    public short doGetDZGDManagerData(TransactionListener pListener,
            String pageStartKey, String size, String whereType, int pageNo) {

        // pageNo is an int, while pageStartKey, size and whereType are strings.
        BBSTask task = BBSTask.createGetDZGDManagerDataTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageStartKey, size,
                whereType, pageNo);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doDZGDManagerDelete(TransactionListener pListener,
            String pageStartKeytype, String pagerKey, String size,
            String cookie, String mid) {
        BBSTask task = BBSTask.createDZGDManagerDeleteTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageStartKeytype,
                pagerKey, size, cookie, mid);
        startTransaction(task, pListener);
        // Saves the id for stopDZGDManagerDelete. A second call overwrites it, so only the latest
        // delete can be stopped that way.
        doDZGDManagerDeleteId = task.getId();
        return task.getId();
    }

    public void stopDZGDManagerDelete() {
        // Cancels the id from the last doDZGDManagerDelete, or id 0 if none has started.
        cancleTransaction(doDZGDManagerDeleteId);
    }

    public void doGetDzgdUserInfoDetail(TransactionListener pListener,
            String sManager, int pageStartKey, String pagerKey, int size) {
        // pageStartKey and size are ints here and pagerKey is text; code 0xAE (174).
        UserTask userTask = UserTask.getDzgdUserInfoDetailTask(mContext,
                mTaskEngine, TASK_DZGD_RECORD_INFO, pageStartKey, pagerKey,
                size);
        startTransaction(userTask, pListener);
    }

    public void doGetDzgdUserInfo(TransactionListener pListener,
            String mManager, String mFrom) {
        UserTask userTask = UserTask.getDzgdUserInfoTask(mContext, mTaskEngine,
                TASK_DZGDUSERINFO, mManager, mFrom);
        // Saved so that stopGetDzgdUserInfo can cancel the latest request; a newer call replaces
        // it.
        doGetDzgdUserInfoId = userTask.getId();
        startTransaction(userTask, pListener);
    }

    public void stopGetDzgdUserInfo() {
        // Cancels the id from the last doGetDzgdUserInfo, or id 0 if none has started.
        cancleTransaction(doGetDzgdUserInfoId);
    }

    public void doModificationInfoDzgdUserInfo(TransactionListener pListener,
            String userid, String nickName, String wx, String qq) {

        // userid, nickName, wx and qq are forwarded in order under 0xAB (171).
        UserTask userTask = UserTask.getModificationInfoDzgdUserInfoTask(
                mContext, mTaskEngine, TASK_DZGD_USER_UPDATE_INFO, userid,
                nickName, wx, qq);
        startTransaction(userTask, pListener);
    }

    public short doDZGDManagerStart(TransactionListener pListener,
            String pageStartKeytype, String agreeMoney,
            String emergencyPhoneNumber, String lotteryId, String account) {
        // Five strings go out under 137, the forum-post code.
        BBSTask task = BBSTask.createDZGDManagerStartTask(mContext,
                mTaskEngine, TASK_GET_FORUM_POST_INFO, pageStartKeytype,
                agreeMoney, emergencyPhoneNumber, lotteryId, account);
        startTransaction(task, pListener);
        return task.getId();
    }

    public void doAddOrderInfo(TransactionListener pListener,
            String mFrom, String pageEndKey, String userid,
            String agreeMoney, String emergencyPhoneNumber, String lotteryId) {
        // Six strings go out under 0xAC (172); the method returns nothing.
        UserTask task = UserTask.getAddOrderTask(
                mContext, mTaskEngine, TASK_DZGD_USER_ADD_INFO, mFrom,
                pageEndKey, userid, agreeMoney, emergencyPhoneNumber,
                lotteryId);
        startTransaction(task, pListener);
    }

    public void doGetCustomizationProfesserMyInfo(
            TransactionListener pListener, String schemeId) {
        BBSTask userTask = BBSTask.getCustomizationProfesserMyInfoTask(
                mContext, mTaskEngine, TASK_CPM_INFO, schemeId);
        startTransaction(userTask, pListener);
        // This info request's id lands in doCPMDeleteId, which stopCPMDelete cancels.
        doCPMDeleteId = userTask.getId();
    }

    public void stopCPMDelete() {
        // Cancels the last id stored by doGetCustomizationProfesserMyInfo, or 0 if none.
        cancleTransaction(doCPMDeleteId);

    }

    public short doGetCustomizationProfesserData(
            TransactionListener pListener) {
        // No arguments beyond the shared code 137.
        BBSTask task = BBSTask.createGetCustomizationProfesserDataTask(
                mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO);
        startTransaction(task, pListener);
        return task.getId();
    }

    public void doGetCustomizationProfesserMyCancle(
            TransactionListener pListener, String schemeId) {
        UserTask userTask = UserTask.getCustomizationProfesserMyCancleTask(
                mContext, mTaskEngine, TASK_CPM_CANCLE, schemeId);
        startTransaction(userTask, pListener);
        // Kept for stopCPMCancle; a later call replaces it.
        doCPMCancleId = userTask.getId();
    }

    public void stopCPMCancle() {
        // Cancels the id saved by the last doGetCustomizationProfesserMyCancle, or 0 if none.
        cancleTransaction(doCPMCancleId);

    }

    public short doGetCustomizationProfesserSchemeData(
            TransactionListener pListener, String pageNo, String size,
            String schemetype) {
        // pageNo, size and schemetype are all strings.
        BBSTask task = BBSTask.createGetCustomizationProfesserSchemeDataTask(
                mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, pageNo, size,
                schemetype);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doADDCustomizationProfesserScheme(
            TransactionListener pListener, String userid, String professionId,
            String schemeId, String amount) {
        // amount is a string and goes last.
        BBSTask task = BBSTask.createADDCustomizationProfesserSchemeTask(
                mContext, mTaskEngine, TASK_GET_FORUM_POST_INFO, userid,
                professionId, schemeId, amount);
        startTransaction(task, pListener);
        return task.getId();
    }

    public short doMatchLQLiveInfo(TransactionListener pListener,
            String issueDate, String timeSet) {

        // issueDate and timeSet under 0x7B (123).
        MatchTask mTask = MatchTask.createJCLQMatchDetail(mContext,
                mTaskEngine, TASK_MATCH_LQ_PERIOD, issueDate, timeSet);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doMatchLQLiveforShouCang(TransactionListener pListener,
            String ids) {
        // ids is one string under 0x7C (124).
        MatchTask mTask = MatchTask.createJCLQMatchShouCang(mContext,
                mTaskEngine, TASK_GET_SHOUCANG_LQ_MATCHS, ids);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doLQShouCangMatch(TransactionListener pListener, String id,
            String footBallIds) {
        // Adds a favourite under 0x7D (125), with id and footBallIds.
        MatchTask mTask = MatchTask.createAddLQMatchShouCang(mContext,
                mTaskEngine, TASK_DO_SHOUCANG_LQ_MATCH, id, footBallIds);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    public short doDelLQShouCangMatch(TransactionListener pListener, String ids,
            String footIds) {
        // Removes favourites under 0x7E (126).
        MatchTask mTask = MatchTask.createDelLQMatchShouCang(mContext,
                mTaskEngine, TASK_DEL_SHOUCANG_LQ_MATCH, ids, footIds);
        startTransaction(mTask, pListener);
        return mTask.getId();
    }

    /**
     * 分页获取用户发送的定制红包列表
     * 
     * @param listener
     * @param userId
     *            用户id
     * @param page
     *            当前请求的页码
     * @param size
     *            当前请求页码的记录条数
     * @return
     */
    public short getSentRedEnvelope(TransactionListener listener,
            String userId, int page, int size) {
        // The sent, received and detail requests below all pass a literal 0 as their code.
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeSentTask(
                mContext, mTaskEngine, 0, userId, page, size);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 分页获取用户收到的定制红包列表
     * 
     * @param listener
     * @param userId
     *            用户id
     * @param page
     *            当前请求的页码
     * @param size
     *            当前请求页码的记录条数
     * @return
     */
    public short getReceivedRedEnvelope(TransactionListener listener,
            String userId, int page, int size) {
        // Same shape as the sent list: userId, page, size.
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeReceivedTask(
                mContext, mTaskEngine, 0, userId, page, size);
        startTransaction(task, listener);
        return task.getId();
    }

    /**
     * 获取红包详情
     * 
     * @param listener
     * @param signedRedenvelopeOid
     *            预签名的红包id
     * @param lotteryId
     *            彩种id
     * @return
     */
    public short getRedEnvelopeDetail(TransactionListener listener,
            String signedRedenvelopeOid, String lotteryId) {
        // The signed id and lottery id are forwarded unchanged.
        RedEnvelopeTask task = RedEnvelopeTask.createRedEnvelopeDetailTask(
                mContext, mTaskEngine, 0, signedRedenvelopeOid, lotteryId);
        startTransaction(task, listener);
        return task.getId();
    }
    //跟单大厅api
    public short getGenDanHall(TransactionListener listener, int mode,
            int sort,int pageNo,String lot){
        // The ints are turned into decimal strings, so mode 2, sort 1, pageNo 3 give mode=2,
        // sort=1, pageNo=3. lot is added only when it is non-null, so a null lot sends no lot key
        // at all.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mode", Integer.toString(mode));
        vParams.put("sort", Integer.toString(sort));
        vParams.put("pageNo", Integer.toString(pageNo));
        if (lot != null) {
        	vParams.put("lot",lot);
        }
        // The cast is needed because 0 is an int literal and the factory takes a short.
        LotteryTask task = LotteryTask.createGenDanHallRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    //热点资讯api
    public short getStormNewsData(TransactionHandler listener, int pageNo){
        // The page number goes in under the key pn, not pageNo.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("pn", Integer.toString(pageNo));
        LotteryTask task = LotteryTask.createStormNesRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    //获取新赛事小程序跳转接口
    public short getSmallProgramUrl(TransactionHandler listener){
        // No parameters and code 0.
        LotteryTask task = LotteryTask.createSmallProgramRequestTask(
                mContext, mTaskEngine,(short) 0);
        startTransaction(task, listener);
        return task.getId(); 
    }
    
    //牛人排行榜大厅api
    public short getCowManRankList(TransactionListener listener, int mode,
            int pageNo,String lot){
        // Like getGenDanHall but without sort; lot is again skipped when null.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mode", Integer.toString(mode));
        vParams.put("pageNo", Integer.toString(pageNo));
        if (lot != null) {
        	vParams.put("lot",lot);
        }
        LotteryTask task = LotteryTask.createCowManRankListRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    //跟单详情
    public short getGenDanDetail(TransactionListener listener, String schemeID,
            String schemeNumber,String cookie,String lot){
        // action is always detail. schemeID, schemeNumber and cookie are put even when null, since
        // HashMap accepts null values; only lot is skipped when null.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("schemeID",schemeID);
        vParams.put("schemeNumber", schemeNumber);
        vParams.put("action", "detail");
        vParams.put("cookie",cookie);
        if (lot != null) {
        	vParams.put("lot",lot);
        }
        LotteryTask task = LotteryTask.createGenDanDetailRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    //跟单分享
    public short getShareData(TransactionListener listener,String type,String id){
        // type must not be null, because equals is called on it and would throw a
        // NullPointerException.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("type",type);
        // A type of "1" stores id under copSchemeId; any other value, such as "2", stores it under
        // sn.
        if(type.equals("1")){
        	vParams.put("copSchemeId", id);
        }else{
        	vParams.put("sn", id);
        }       
        // Passes 989 as its code instead of 0.
        LotteryTask task = LotteryTask.createShareDataRequestTask(
                mContext, mTaskEngine,(short) 989, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getMatchTeam(TransactionListener listener,String key,String curMode,String userid){
        // getMatchTeam and getMatchScore send the same three keys and differ only in factory.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("key",key);
        vParams.put("curMode", curMode);
        vParams.put("userid", userid);
        LotteryTask task = LotteryTask.createGetMatchTeamTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getMatchScore(TransactionListener listener,String key,String curMode,String userid){
        // Same key, curMode and userid map as getMatchTeam.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("key",key);
        vParams.put("curMode", curMode);
        vParams.put("userid", userid);
        LotteryTask task = LotteryTask.createGetMatchScoreTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short collectionMatch(TransactionListener listener, String userid,String k, String curMode,String sign){
        HashMap<String, String> vParams = new HashMap<String, String>();
        // The only difference from unCollectionMatch is action add versus del; both use
        // createCollectionMatchTask.
        vParams.put("action", "add");
        vParams.put("userid", userid);
        vParams.put("k", k);
        vParams.put("curMode", curMode);
        vParams.put("sign", sign);
        LotteryTask task = LotteryTask.createCollectionMatchTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short unCollectionMatch(TransactionListener listener, String userid,String k, String curMode,String sign){
        HashMap<String, String> vParams = new HashMap<String, String>();
        // action del removes the favourite that collectionMatch adds with the same keys.
        vParams.put("action", "del");
        vParams.put("userid", userid);
        vParams.put("k", k);
        vParams.put("curMode", curMode);
        vParams.put("sign", sign);
        LotteryTask task = LotteryTask.createCollectionMatchTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getBaFangInfoHeader(TransactionListener listener,String mid, String xid,String score,String expect,String lottid,String matchKey){
    	// All six values are put even when null.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
        vParams.put("xid", xid);
        vParams.put("score", score);
        vParams.put("expect", expect);
        vParams.put("lottid", lottid);
        vParams.put("matchKey", matchKey);
    	LotteryTask task = LotteryTask.createBaFangInfoHeaderTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getBaFangInfoAnalysis(TransactionListener listener,String mid){
    	// A single mid key; the analysis, odds and Betfair methods below follow this same pattern
    	// with different factories.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createBaFangInfoAnalysisTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getBaFangInfoBasketballAnalysis(TransactionListener listener,String mid){
    	// Same one-key map with the basketball analysis factory.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createBaFangInfoBasketballAnalysisTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getEuropeanOdds(TransactionListener listener,String mid){
    	// One-key map with mid.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createEuropeanOddsTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getPlateOdds(TransactionListener listener,String mid){
    	// One-key map with mid.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createPlateOddsTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getLargeSmallOdds(TransactionListener listener,String mid){
    	// One-key map with mid.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createLargeSmallOddsTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getBetfair(TransactionListener listener,String mid){
    	// One-key map with mid.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createBetfairTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getUrlData(TransactionListener listener,int key,String path,HashMap<String, String> vParams){
    	// The int key is narrowed to short by the cast, so values above 32767 wrap; for example,
    	// 40000 becomes -25536.
    	LotteryTask task = LotteryTask.createScoreEventTask(mContext, mTaskEngine, (short)key, path,vParams);
        startTransaction(task, listener);
        return task.getId();  
    }

    public short getUrlDataAuto(TransactionListener listener,int key,String path,HashMap<String, String> vParams){
    	// Same narrowing of key as getUrlData.
    	LotteryTask task = LotteryTask.createScoreEventTaskAuto(mContext, mTaskEngine, (short)key, path,vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getUrlDataAutoNewsV3(TransactionListener listener,int key,String path,HashMap<String, String> vParams){
    	// Same narrowing of key as getUrlData.
    	LotteryTask task = LotteryTask.createScoreEventTaskAutoNewsV3(mContext, mTaskEngine, (short)key, path,vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getBallOdds(TransactionListener listener,String mid,String date){
    	// date is passed to the factory separately and is not put in the map.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
    	LotteryTask task = LotteryTask.createBallOddsTask(
                mContext, mTaskEngine, (short) 0, vParams,date);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getBaFangInfoLQHeader(TransactionListener listener,String mid, String xid,String matchKey){
    	// mid, xid and matchKey, without the score fields the football header sends.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mid", mid);
        vParams.put("xid", xid);
        vParams.put("matchKey", matchKey);
    	LotteryTask task = LotteryTask.createBaFangInfoLQHeaderTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getCopyLotteryList(TransactionListener listener,String schemeNumber, String pageNo){
    	// pageNo is already a string here and is put without conversion.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("schemeNumber", schemeNumber);
        vParams.put("pageNo", pageNo);
    	LotteryTask task = LotteryTask.createCopyLotteryListTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getRingRace(TransactionListener listener,String period,String lotteryId){
    	// lotteryId is passed beside the map, not inside it.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("period", period);
    	LotteryTask task = LotteryTask.createRingRaceTask(
                mContext, mTaskEngine, (short) 0, vParams,lotteryId);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getPastChallenger(TransactionListener listener,String period){
    	// period is passed directly, with no map.
    	LotteryTask task = LotteryTask.createPastChallengerTask(
                mContext, mTaskEngine, (short) 0,period);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getSomeonesDaLei(TransactionListener listener,String userId,String period){
    	// userId and period are both put, even if null.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("userId", userId);
        vParams.put("period", period);
    	LotteryTask task = LotteryTask.createSomeonesDaLeiTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getOptimizationInfo(TransactionListener listener,String tid){
    	// A single tid key.
    	HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("tid", tid);
     	LotteryTask task = LotteryTask.createOptimizationInfoTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getMyFollow(TransactionListener listener){
    	// An empty map is passed rather than null.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	LotteryTask task = LotteryTask.createMyFollowTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getMyCertificate(TransactionListener listener){
    	// Also an empty map rather than null.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	LotteryTask task = LotteryTask.createMyCertificateTask(
                mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short leiTaiSaiFollow(TransactionListener listener,String userId,String action){
    	// action is supplied by the caller here, unlike the fixed add and del in the collection
    	// methods.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	vParams.put("userId", userId);
    	vParams.put("action", action);
    	LotteryTask task = LotteryTask.createLeiTaiSaiFollowTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short leiTaiSaiChaoDan(TransactionListener listener,String tid){
    	// A single tid key.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	vParams.put("tid", tid);
    	LotteryTask task = LotteryTask.createLeiTaiSaiChaoDanTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getLotteryControl(TransactionListener listener){
    	// An empty map is passed.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	LotteryTask task = LotteryTask.createLotteryControlTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    
    public short getLotteryLunBo(TransactionListener listener){
    	// An empty map is passed.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	LotteryTask task = LotteryTask.createLotteryLunBoTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getBetQRCode(TransactionHandler listener,String url,String cookie, String prams){
    	// The caller's JSON string is stored under the key json beside url and cookie.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	vParams.put("url", url);
    	vParams.put("cookie", cookie);
    	vParams.put("json", prams);
        Gson g=new Gson();
        String sp=g.toJson(vParams);
    	LotteryTask task = LotteryTask.createGetBetQRCodeTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getUserQRCode(TransactionHandler listener,String cookie){
    	// Only the cookie is put in the map.
    	HashMap<String, String> vParams = new HashMap<String, String>();
    	vParams.put("cookie", cookie);
        Gson g=new Gson();
        String sp=g.toJson(vParams);
    	LotteryTask task = LotteryTask.createGetUserQRCodeTask(mContext, mTaskEngine, (short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getUserCopyIndex(TransactionListener listener,String monName, String folName){
    	// No code is passed; monName and folName go to the factory directly.
    	UserTask tak=UserTask.getUserCopyIndexTask(mContext,mTaskEngine,monName,folName);
    	startTransaction(tak, listener);
        return tak.getId(); 
    }
    
    public short getUserCopyIndexAttent(TransactionListener listener,int collect, String folName){
    	// collect is an int, forwarded with folName.
    	UserTask tak=UserTask.getUserCopyIndexAttentTask(mContext,mTaskEngine,collect,folName);
    	startTransaction(tak, listener);
        return tak.getId(); 
    }
    
    public short getCowManFollowList(TransactionHandler listener,int pageNo,String lot){
        // The page number is stringified and lot is added only when non-null, as in getGenDanHall.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("pageNo", Integer.toString(pageNo));
        if (lot != null) {
        	vParams.put("lot",lot);
        }
        LotteryTask task = LotteryTask.createCowManFollowListRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }

    public short userAttention(TransactionHandler listener,int mode,String nick){
        // mode is stringified and nick is put as given.
        HashMap<String, String> vParams = new HashMap<String, String>();
        vParams.put("mode", Integer.toString(mode));
        vParams.put("nick", nick);
        LotteryTask task = LotteryTask.createUserAttentionRequestTask(
                mContext, mTaskEngine,(short) 0, vParams);
        startTransaction(task, listener);
        return task.getId();  
    }
    public short getShareAppData(TransactionHandler listener){
        // Only context and engine reach the factory.
        UserTask task = UserTask.createShareAppTask(mContext, mTaskEngine);
        startTransaction(task, listener);
        return task.getId();  
    }
}
