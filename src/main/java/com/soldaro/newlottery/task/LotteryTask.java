/*
 * Builds and runs lottery HTTP tasks. Each static factory creates a LotteryTask, asks the
 * CaipiaoProtocal singleton for one HttpRequest, and stores it in the task. When onTransact runs,
 * it sends that stored request once and then drops it. Replies come back through the response
 * callbacks, which pass the payload to listeners through notifyMessage and notifyError, tagged
 * with the task's getType value. Transport exceptions are reported under code 701 with a fixed
 * message. Response errors for type 19 first have their message pulled out of a JSON body by
 * getStatus.
 */
package com.soldaro.newlottery.task;

import android.content.Context;
import android.util.Log;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.tools.TimeDiffTool;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩票任务类
 */
public class LotteryTask extends BaseTask {
    private Context mContext;
    /**
     * Each LotteryTask holds its own request, set by the factory call that created it; onTransact
     * sends it and then clears it.
     */
    private HttpRequest mRequest;

    /**
     * Log tag used by every PalLog.d call in the callbacks below.
     */
    public static final String TAG = "LotteryTask";
    //以下为成员变量
    public int number;

    /**
     * Static, so a single value is shared by every LotteryTask and outlives any one task; it
     * starts at -1.
     */
    public static int jc_position = -1;

    public int getlistnumber;

    public int caizhong;
    public String caizhonggroup;
    public int listnumber;
    public int pagenumber;
    public int inquiretime;
    public TimeDiffTool userInfo;

    /**
     * Protected, so tasks come from the static factories. Context, engine and timeout go straight
     * to BaseTask. A task built with this constructor alone keeps a null mRequest, and its
     * onTransact does nothing.
     */
    protected LotteryTask(Context context, TransactionEngine transEngine, int timeOut) {
        super(context, transEngine, timeOut);
    }

    /**
     * Builds the request with no data argument; the overload below hands a data string to the
     * builder instead, and both use milTimeOut only as the task's timeout.
     */
    public static LotteryTask createSFZC14(Context context, TransactionEngine engine, int milTimeOut) {
        // Every factory follows this order: build the task, then store the request it will send.
        // All request parameters live in the task's mRequest.
        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createSFZC14();
        return task;
    }
    public static LotteryTask createSFZC14(Context context,
                                           TransactionEngine engine, int milTimeOut, String data) {

        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // Same as the no-data overload except that data reaches createSFZC14; what that string
        // must contain is decided by CaipiaoProtocal, not here.
        task.mRequest = CaipiaoProtocal.getInstance(context).createSFZC14(data);
        return task;
    }
    public static LotteryTask createBafangyuce(Context context,
                                               TransactionEngine engine, int milTimeOut, String data) {

        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // Only data reaches the builder; milTimeOut stays with the task and is not part of the
        // request.
        task.mRequest = CaipiaoProtocal.getInstance(context).createBafangyuce(data);
        return task;
    }

    public static LotteryTask createSFZC9(Context context,
                                          TransactionEngine engine, int milTimeOut) {

        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // Mirrors the first createSFZC14 overload: no request parameters, and the timeout is the
        // task's alone.
        task.mRequest = CaipiaoProtocal.getInstance(context).createSFZC9();
        return task;
    }

    public static LotteryTask createSFZC9(Context context,
                                          TransactionEngine engine, int milTimeOut, String data) {

        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // Data overload of createSFZC9, mirroring the createSFZC14 pair above.
        task.mRequest = CaipiaoProtocal.getInstance(context).createSFZC9(data);
        return task;
    }

    /**
     * 创建请求任务--检测版本更新
     */
    public static LotteryTask createCheckVersion(Context context, TransactionEngine engine, int timeOut) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // The version-check request takes no arguments, so the task's timeout is the only value
        // this factory supplies.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCheckVersion();
        return task;
    }

    /**
     * 是否全屏
     */
    public static LotteryTask createCheckIsShowSplashAboveLogo(Context context, TransactionEngine engine, short timeOut) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // The short timeOut widens to int for the task and is also handed to the request builder,
        // so both see the same number, for example 5000.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCheckIsShowSplashAboveLogoRequest(timeOut);
        return task;
    }

    /**
     * 竞彩足球
     */
    public static LotteryTask createJCZQ(Context context,
                                         TransactionEngine engine, int milTimeOut, String data) {

        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // Unlike the SFZC factories, milTimeOut is passed to the builder as well as to the task,
        // so a change to one call site changes both uses.
        task.mRequest = CaipiaoProtocal.getInstance(context).createJCZQ(data, milTimeOut);
        return task;
    }

    /**
     * 投注
     */
    public static LotteryTask createBet(Context context, TransactionEngine engine,
                                        int caizhong, String cbetinfo, int milTimeOut,
                                        boolean isZhuiHao) {
        LotteryTask task = new LotteryTask(context, engine, milTimeOut);
        // caizhong, cbetinfo and isZhuiHao go to the builder in that order; milTimeOut, which sits
        // between them in this signature, is only the task's timeout.
        task.mRequest = CaipiaoProtocal.getInstance(context).createBet(caizhong, cbetinfo, isZhuiHao);
        return task;
    }

    public static LotteryTask createGetBaseMatchInfo(Context context,
                                                     TransactionEngine engine, int lotteryid, String matchstrings, String period,
                                                     int timeout) {

        LotteryTask task = new LotteryTask(context, engine, timeout);
        // lotteryid, matchstrings and period are passed through, and timeout is given twice: once
        // to the task and once to the request builder.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetBaseMatchInfo(
                lotteryid, matchstrings, period, timeout);
        return task;
    }

    /**
     * @param lotteryid 彩种ID
     * @param timeout   超时
     */
    public static LotteryTask createGetPeriodNumber(Context context,
                                                    TransactionEngine engine, int lotteryid, int timeout) {

        LotteryTask task = new LotteryTask(context, engine, timeout);
        // Only lotteryid reaches the builder, through getPeriodNumber, which unlike most builders
        // here has no create prefix.
        task.mRequest = CaipiaoProtocal.getInstance(context).getPeriodNumber(lotteryid);
        return task;
    }

    public static LotteryTask createYYTZ(Context context,
                                         TransactionEngine engine, String sNumber, String playtype, int timeout) {

        LotteryTask task = new LotteryTask(context, engine, timeout);
        // sNumber and playtype are passed as given; the task's timeout is not part of the request.
        task.mRequest = CaipiaoProtocal.getInstance(context).getYYTZ(sNumber, playtype);
        return task;
    }

    //YLC投注
    public static LotteryTask createYLCBet(Context context,
                                           TransactionEngine engine, int timeOut, String betContent, int betMultiples) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // betContent and betMultiples go to the builder unchanged; no check on the multiple is
        // made here, so zero or negative values reach CaipiaoProtocal as they are.
        task.mRequest = CaipiaoProtocal.getInstance(context).createYLCBetRequest(betContent, betMultiples);
        return task;
    }

    //YLC获取期数信息
    public static LotteryTask createGetYLCPeriodInfo(Context context,
                                                     TransactionEngine engine, int timeOut, String lotteryName) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // lotteryName selects the lottery for the period query; this factory passes it through
        // without checking it.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetYLCPeriodInfoRequest(lotteryName);
        return task;
    }

    //高频彩获取期数信息
    public static LotteryTask createGetGaoPinPeriodInfo(Context context,
                                                        TransactionEngine engine, int timeOut, String lotteryName) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Same shape as the YLC period factory above, but built by
        // createGetGaoPinPeriodInfoRequest.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetGaoPinPeriodInfoRequest(lotteryName);
        return task;
    }

    public static LotteryTask createGetK3PeriodInfo(Context context,
                                                    TransactionEngine engine, int timeOut) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // No request parameters; only the timeout differs between calls.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetK3PeriodInfoRequest();
        return task;
    }

    /**
     * Parameter order differs from the other factories: the first int, timeOut, goes to the
     * request builder, while milTimeout after engine is the task's own timeout. Both are int, so
     * swapping them at a call site still compiles.
     */
    public static LotteryTask createGetSscPeriodInfo(int timeOut, Context context,
                                                     TransactionEngine engine, int milTimeout) {
        LotteryTask task = new LotteryTask(context, engine, milTimeout);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetSscPeriodInfoRequest(timeOut);
        return task;
    }

    //高频彩获取近期开奖号
    public static LotteryTask createGetGaoPinLotteryLastPeriodsAwardInfo(Context context,
                                                                         TransactionEngine engine, int timeOut, int lotteryType) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // lotteryType is an int here, whereas the period-info factories above take a lottery name
        // string.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetGaoPinLotteryLastPeriodsAwardInfoRequest(lotteryType);
        return task;
    }

    public static LotteryTask createGetGaoPinLotteryLastPeriodInfo(Context context,
                                                                   TransactionEngine engine, short timeOut, int lotteryType) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Same lotteryType argument as the factory above, but with a short timeout and the
        // last-period builder.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetGaoPinLotteryLastPeriodInfoRequest(lotteryType);
        return task;
    }

    public static LotteryTask createCommonGetRequestTask(Context context,
                                                         TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Both timeOut and map go to createCommonGetRequest, so the request carries its own
        // timeout value as well as the task's.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCommonGetRequest(timeOut, map);
        // Logs the built request's URL at info level under a fixed tag, so each common GET can be
        // traced in logcat.
        Log.i("===我是url===", task.mRequest.getUrl());
        return task;
    }

    public static LotteryTask createDownloadAppRequestTask(Context context,
                                                           TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createDownloadGetRequest(timeOut, null);
        return task;
    }

    public static LotteryTask createGenDanHallRequestTask(Context context,
                                                          TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // The map is handed to the builder as the same reference; which keys it needs is decided
        // by createGenDanHallRequest.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGenDanHallRequest(map);
        return task;
    }

    public static LotteryTask createGenDanDetailRequestTask(Context context,
                                                            TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGenDanDetailRequest(map);
        return task;
    }

    public static LotteryTask createShareDataRequestTask(Context context,
                                                         TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Only map reaches the builder; timeOut is the task's alone, as in the other map-based
        // factories from here on.
        task.mRequest = CaipiaoProtocal.getInstance(context).createShareDataRequest(map);
        return task;
    }

    public static LotteryTask createCowManRankListRequestTask(Context context,
                                                              TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createCowManRankListRequest(map);
        return task;
    }

    public static LotteryTask createCowManFollowListRequestTask(Context context,
                                                                TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createCowManFollowListRequest(map);
        return task;
    }

    public static LotteryTask createUserAttentionRequestTask(Context context,
                                                             TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createUserAttentionRequest(map);
        return task;
    }

    public static LotteryTask createGetBetQRCodeTask(Context context,
                                                     TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetBetQRCodeRequest(map);
        return task;
    }

    public static LotteryTask createGetMatchTeamTask(Context context,
                                                     TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetMatchTeamRequest(map);
        return task;
    }

    public static LotteryTask createGetMatchScoreTask(Context context,
                                                      TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetMatchScoreRequest(map);
        return task;
    }

    public static LotteryTask createCollectionMatchTask(Context context,
                                                        TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createCollectionMatchRequest(map);
        return task;
    }

    public static LotteryTask createBaFangInfoHeaderTask(Context context,
                                                         TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBaFangInfoHeaderRequest(map);
        return task;
    }

    public static LotteryTask createScoreEventTask(Context context,
                                                   TransactionEngine engine, short timeOut, String matchId, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // matchId is passed ahead of map, so the match is named separately from the other query
        // values.
        task.mRequest = CaipiaoProtocal.getInstance(context).createScoreEventRequest(matchId, map);
        return task;
    }

    public static LotteryTask createScoreEventTaskAuto(Context context,
                                                       TransactionEngine engine, short timeOut, String start, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // start and map go to createDataAuto; the next factory passes the same pair to
        // createDataAutoNewsV3.
        task.mRequest = CaipiaoProtocal.getInstance(context).createDataAuto(start, map);
        return task;
    }

    public static LotteryTask createScoreEventTaskAutoNewsV3(Context context,
            TransactionEngine engine, short timeOut, String start, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createDataAutoNewsV3(start, map);
        return task;
    }

    public static LotteryTask createBaFangInfoAnalysisTask(Context context,
                                                           TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBaFangInfoAnalysisRequest(map);
        return task;
    }

    public static LotteryTask createBaFangInfoBasketballAnalysisTask(Context context,
                                                                     TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBaFangInfoBasketballAnalysisRequest(map);
        return task;
    }

    public static LotteryTask createBallOddsTask(Context context,
                                                 TransactionEngine engine, short timeOut, HashMap<String, String> map, String gid) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Note the argument order: map comes first and gid second, the reverse of
        // createScoreEventTask with its id.
        task.mRequest = CaipiaoProtocal.getInstance(context).createBallOddsRequest(map, gid);
        return task;
    }

    public static LotteryTask createEuropeanOddsTask(Context context,
                                                     TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createEuropeanOddsRequest(map);
        return task;
    }

    public static LotteryTask createPlateOddsTask(Context context,
                                                  TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createPlateOddsRequest(map);
        return task;
    }

    public static LotteryTask createLargeSmallOddsTask(Context context,
                                                       TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createLargeSmallOddsRequest(map);
        return task;
    }

    public static LotteryTask createBetfairTask(Context context,
                                                TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBetfairRequest(map);
        return task;
    }


    public static LotteryTask createBaFangInfoLQHeaderTask(Context context,
                                                           TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBaFangInfoLQHeaderRequest(map);
        return task;
    }

    public static LotteryTask createCopyLotteryListTask(Context context,
                                                        TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createCopyLotteryListRequest(map);
        return task;
    }

    public static LotteryTask createSomeonesDaLeiTask(Context context,
                                                      TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createSomeonesDaLeiRequest(map);
        return task;
    }

    public static LotteryTask createOptimizationInfoTask(Context context,
                                                         TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createOptimizationInfoRequest(map);
        return task;
    }

    public static LotteryTask createMyFollowTask(Context context,
                                                 TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createMyFollowRequest(map);
        return task;
    }

    public static LotteryTask createMyCertificateTask(Context context,
                                                      TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createMyCertificateRequest(map);
        return task;
    }

    public static LotteryTask createRingRaceTask(Context context,
                                                 TransactionEngine engine, short timeOut, HashMap<String, String> map, String uid) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // map and uid are passed together; the next factory takes uid alone and no map.
        task.mRequest = CaipiaoProtocal.getInstance(context).createRingRaceRequest(map, uid);
        return task;
    }

    public static LotteryTask createPastChallengerTask(Context context, TransactionEngine engine, short timeOut, String uid) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // Only uid reaches the builder, so a challenger query needs no other parameters.
        task.mRequest = CaipiaoProtocal.getInstance(context).createPastChallengerRequest(uid);
        return task;
    }

    public static LotteryTask createLeiTaiSaiFollowTask(Context context,
                                                        TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createLeiTaiSaiFollowRequest(map);
        return task;
    }

    public static LotteryTask createLeiTaiSaiChaoDanTask(Context context,
                                                         TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createLeiTaiSaiChaoDanRequest(map);
        return task;
    }

    public static LotteryTask createLotteryControlTask(Context context,
                                                       TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createLotteryControlRequest(map);
        return task;
    }

    public static LotteryTask createLotteryLunBoTask(Context context,
                                                       TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createLotteryLunBoRequest(map);
        return task;
    }

    public static LotteryTask createGetUserQRCodeTask(Context context,
                                                      TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetUserQRCodeRequest(map);
        return task;
    }

    @Override
    public void onResponseSuccess(DataInputStream dis, short timeOut) {
        PalLog.d(TAG, "onResponseSuccess....................");
    }

    /**
     * 解析成功或者失败
     */
    private String getStatus(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            boolean success = json.getBoolean("success");
            if (success) {
                return json.getString("actionMessages");
            } else {
                return json.getString("actionErrors");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonData;
        }
    }

    @Override
    public void onResponseSuccess(String data) {
        PalLog.d(TAG, "onResponseSuccess....................");
        // Passes the raw reply text unchanged to listeners with 0 as the status and the task's
        // type; no parsing happens on success, unlike the type 19 error path.
        if (getType() == 19) {
            notifyMessage(0, this.getType(), 0, data);
        } else {
            notifyMessage(0, this.getType(), 0, data);
        }

    }

    @Override
    public void onTransact() {
        if (mRequest != null) {
            // Clearing the request after sending means a repeated onTransact does nothing
            // instead of sending it twice.
            sendRequest(mRequest);
            mRequest = null;
        }
    }


    @Override
    public void onTransactException(Exception e) {
        // The exception is not inspected: every failure becomes code 701 with the same user-facing
        // text, and e is neither logged nor passed on.
        notifyError(701, this.getType(),
                -1, "网络连接异常，请稍候重试");
    }

    @Override
    public void onResponseError(int responseCode, String errorMsg) {
        PalLog.d(TAG, "onResponseError....................:" +
                errorMsg + "(" + responseCode + ")");
        // For type 19, listeners get the text chosen by getStatus, or the raw body if it is not
        // that JSON; other types get errorMsg as it came.
        if (getType() == 19) {
            notifyMessage(-1, this.getType(),
                    -1, getStatus(errorMsg));
        } else {
            notifyMessage(-1, this.getType(),
                    -1, errorMsg);
        }
        // Runs after notifyMessage on every path, so each error reaches listeners twice: once as a
        // message with status -1 and once as an error with the raw errorMsg. responseCode is only
        // logged, never forwarded.
        notifyError(-1, this.getType(),
                -1, errorMsg);
    }

    public static LotteryTask createCommonRequestTask(Context context, TransactionEngine engine, short timeOut, HashMap<String, String> params, String path) {
        LotteryTask task = new LotteryTask(context, engine, timeOut);
        // timeOut, params and path all go to createCommonRequest, so this one factory serves
        // whatever path the caller names.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCommonRequest(timeOut, params, path);
        return task;
    }

    // 创建快讯模块的task
    public static LotteryTask createStormNesRequestTask(Context content, TransactionEngine engine, short timeOut, HashMap<String, String> map) {
        // The Context parameter is named content here; it is used as the context for both the task
        // and CaipiaoProtocal.
        LotteryTask task = new LotteryTask(content, engine, timeOut);
        task.mRequest = CaipiaoProtocal.getInstance(content).createStormNewsRequest(map);
        return task;
    }

    public static LotteryTask createSmallProgramRequestTask(Context content, TransactionEngine engine, short timeOut) {
        LotteryTask task = new LotteryTask(content, engine, timeOut);
        // No request parameters; the timeout is the only value supplied.
        task.mRequest = CaipiaoProtocal.getInstance(content).createSmallProgramRequest();
        return task;
    }
}
