/*
 * Wraps each server call of the lottery app in a task object. A static factory builds the task
 * with a type code, asks the CaipiaoProtocal singleton for the matching HttpRequest and keeps it
 * in the task until onTransact sends it, once. The reply comes back through the BaseTask
 * callbacks, which turn it into notifyMessage or notifyError calls carrying the task's type, so
 * listeners can tell replies apart. A text success passes the reply string through untouched, a
 * server error is reported both as a message and as an error, and a transport exception becomes
 * error 701 with a fixed text. Within this class, the only mutable value shared across tasks is
 * the static jc_position.
 */
package com.telsaren.newlottery.task;

import android.content.Context;
import android.util.Log;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.tools.TimeDiffTool;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one request per task through CaipiaoProtocal and reports the server reply to listeners
 * through notifyMessage and notifyError. Every factory creates the task and then stores the
 * request in that task's mRequest.
 */
public class LotteryTask extends BaseTask {
    /**
     * Log tag passed to PalLog in the response callbacks, so the success and error logs of all
     * LotteryTask instances share it.
     */
    public static final String TAG = "LotteryTask";

    /**
     * Held per task. The factory that created the task sets it and onTransact clears it.
     */
    private HttpRequest mRequest;

    private Context mContext;
    public int number;
    public int listnumber;
    /**
     * Static, so one value is shared by all LotteryTask instances and by any code that reads it,
     * rather than kept per task; it starts at -1 until some caller assigns it.
     */
    public static int jc_position = -1;
    public String caizhonggroup;
    public int pagenumber;
    public int getlistnumber;
    public TimeDiffTool userInfo;
    public int caizhong;
    public int inquiretime;

    /**
     * Protected, so callers outside this package and its subclasses must go through the static
     * factories below; the type given here is handed on to BaseTask unchanged.
     */
    protected LotteryTask(Context c, TransactionEngine engine, int type) {
        super(c, engine, type);
    }

    // 胜负彩创建14场请求
    public static LotteryTask createSFZC14(Context c, TransactionEngine engine, int type) {
        // This is the pattern every factory follows. It constructs the task with the given type,
        // then stores the request in that task.
        LotteryTask task = new LotteryTask(c, engine, type);
        // This overload asks for the request with no extra input; the String overload below is the
        // one that passes a value into the request.
        task.mRequest = CaipiaoProtocal.getInstance(c).createSFZC14();
        return task;
    }

    // 胜负彩创建14场请求
    public static LotteryTask createSFZC14(Context c, TransactionEngine engine, int type, String i) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // Same as the overload above except that i goes to the builder; the task's type does not
        // depend on i.
        task.mRequest = CaipiaoProtocal.getInstance(c).createSFZC14(i);
        return task;
    }

    // 胜负彩智能八方预测创建的请求
    public static LotteryTask createBafangyuce(Context c, TransactionEngine engine, int type, String icod) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // icod only shapes the request; the task's type still comes from type alone.
        task.mRequest = CaipiaoProtocal.getInstance(c).createBafangyuce(icod);
        return task;
    }

    // 胜负彩创建9场请求
    public static LotteryTask createSFZC9(Context c, TransactionEngine engine, int type) {
        LotteryTask task = new LotteryTask(c, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(c).createSFZC9();
        return task;
    }

    // 胜负彩创建9场请求
    public static LotteryTask createSFZC9(Context c, TransactionEngine engine, int type, String i) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // As with the 14-match pair, the String argument reaches only the builder and the type
        // only the task.
        task.mRequest = CaipiaoProtocal.getInstance(c).createSFZC9(i);
        return task;
    }

    // 创建检查版本的请求
    public static LotteryTask createCheckVersion(Context c, TransactionEngine engine, int type) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // Takes no payload at all, so the type is the only caller input that affects this task.
        task.mRequest = CaipiaoProtocal.getInstance(c).createCheckVersion();
        return task;
    }

    // 创建查询是否显示开机logo上面闪屏的请求
    public static LotteryTask createCheckIsShowSplashAboveLogo(Context c, TransactionEngine engine, short type) {
        // The short type is widened to int for the task and is also passed, still as short, to the
        // request builder, so one code identifies both the task and the request.
        LotteryTask task = new LotteryTask(c, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(c).createCheckIsShowSplashAboveLogoRequest(type);
        return task;
    }

    // 创建竞彩足球列表的请求
    public static LotteryTask createJCZQ(Context c, TransactionEngine engine, int type, String data) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // The builder takes data first and type second, the reverse of this factory's own
        // parameter order, and type reaches both the task and the request.
        task.mRequest = CaipiaoProtocal.getInstance(c).createJCZQ(data, type);
        return task;
    }

    // 创建投注的请求
    public static LotteryTask createBet(Context c, TransactionEngine engine, int caizhong, String data, int jincai,
            boolean isSimple) {
        // The task's type comes from jincai, not from caizhong, so listeners see jincai as the
        // type of a bet reply; caizhong only shapes the request.
        LotteryTask task = new LotteryTask(c, engine, jincai);
        // caizhong, data and isSimple are forwarded in this order and none of them is kept on the
        // task.
        task.mRequest = CaipiaoProtocal.getInstance(c).createBet(caizhong, data, isSimple);
        return task;
    }

    // 创建获取基本信息的请求 与竞彩相关
    public static LotteryTask createGetBaseMatchInfo(Context c, TransactionEngine engine, int dataType, String data, String leagueIds, int type) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // Here type is used twice, as the task's type and as the builder's last argument, next to
        // dataType, data and leagueIds.
        task.mRequest = CaipiaoProtocal.getInstance(c).createGetBaseMatchInfo(dataType, data, leagueIds, type);
        return task;
    }

    // 创建获取期数和第一场比赛开始时间
    public static LotteryTask createGetPeriodNumber(Context c, TransactionEngine engine, int competitionType, int type) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // competitionType goes only into the request, while type sets only the task; the builder
        // lacks the create prefix but is called the same way.
        task.mRequest = CaipiaoProtocal.getInstance(c).getPeriodNumber(competitionType);
        return task;
    }

    // 获取银医投注信息
    public static LotteryTask createYYTZ(Context c, TransactionEngine engine, String userName, String password, int type) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // The user name and password are handed to the builder and are not stored on the task
        // itself.
        task.mRequest = CaipiaoProtocal.getInstance(c).getYYTZ(userName, password);
        return task;

    }

    public static LotteryTask createYLCBet(Context c, TransactionEngine engine, int type, String data, int caizhong) {
        LotteryTask task = new LotteryTask(c, engine, type);
        // data and caizhong are forwarded in that order; type, not caizhong, becomes the task's
        // type.
        task.mRequest = CaipiaoProtocal.getInstance(c).createYLCBetRequest(data, caizhong);
        return task;

    }

    // 创建获取期期数银联彩 请求
    public static LotteryTask createGetYLCPeriodInfo(Context c,
            TransactionEngine engine, int gameType, String content) {
        // gameType doubles as the task's type; content goes only into the request.
        LotteryTask task = new LotteryTask(c, engine, gameType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetYLCPeriodInfoRequest(content);
        return task;
    }

    // 创建获取高频彩当前期期数信息 请求
    public static LotteryTask createGetGaoPinPeriodInfo(Context c,
                                                        TransactionEngine engine, int gameType, String content) {
        LotteryTask task = new LotteryTask(c, engine, gameType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetGaoPinPeriodInfoRequest(content);
        return task;
    }

    // 创建获取高频彩当前期期数信息 请求
    public static LotteryTask createGetK3PeriodInfo(Context c,
                                                    TransactionEngine engine, int gameType) {
        // No request input besides the Context, so gameType only sets the task's type and never
        // reaches the builder.
        LotteryTask task = new LotteryTask(c, engine, gameType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetK3PeriodInfoRequest();
        return task;
    }

    // 创建获取高频彩当前期期数信息 请求
    public static LotteryTask createGetSscPeriodInfo(
            int number, Context c, TransactionEngine engine,
            int gameType) {
        // number leads the parameter list here, unlike the other factories where Context comes
        // first, so callers must keep that order; number goes only into the request.
        LotteryTask task = new LotteryTask(c, engine, gameType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetSscPeriodInfoRequest(number);
        return task;
    }

    // 创建获取高频彩最近多少期期数信息 请求
    public static LotteryTask createGetGaoPinLotteryLastPeriodsAwardInfo(
            Context c, TransactionEngine engine,
            int gameType, int resultNumber) {
        LotteryTask task = new LotteryTask(c, engine, gameType);
        // resultNumber goes only to the builder and gameType only to the task.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetGaoPinLotteryLastPeriodsAwardInfoRequest(resultNumber);
        return task;
    }

    public static LotteryTask createGetGaoPinLotteryLastPeriodInfo(Context c,
                                                                   TransactionEngine engine, short gameType, int callWhat) {
        // The short gameType is widened to int for the task; callWhat is passed to the builder and
        // not kept on the task.
        LotteryTask task = new LotteryTask(c, engine, gameType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetGaoPinLotteryLastPeriodInfoRequest(callWhat);
        return task;
    }

    // {通用任务和请求}
    public static LotteryTask createCommonGetRequestTask(Context c,
                                                         TransactionEngine engine, short taskType,
                                                         HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // taskType is passed both to the task and to the builder, together with the parameter map.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCommonGetRequest(taskType, inputParams);
        // getUrl is called right after the request is built, so this factory needs the builder to
        // return a request rather than null; the URL is written to the Android info log before the
        // task is returned.
        Log.i("===我是url===", task.mRequest.getUrl());
        return task;
    }

    // 下载请求
    public static LotteryTask createDownloadAppRequestTask(Context c,
                                                           TransactionEngine engine, short taskType,
                                                           HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // taskType reaches both the task and the builder, as in the common GET factory above.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createDownloadGetRequest(taskType, null);
        return task;
    }

    // {跟单大厅}
    public static LotteryTask createGenDanHallRequestTask(Context c,
                                                          TransactionEngine engine, short taskType,
                                                          HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // From here most factories share one shape: taskType sets only the task's type and
        // inputParams goes straight to a dedicated builder, so the map is handed to
        // CaipiaoProtocal rather than stored on the task.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGenDanHallRequest(inputParams);
        return task;
    }

    // {跟单大厅详情}
    public static LotteryTask createGenDanDetailRequestTask(Context c,
                                                            TransactionEngine engine, short taskType,
                                                            HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGenDanDetailRequest(inputParams);
        return task;
    }

    // {分享数据结果}
    public static LotteryTask createShareDataRequestTask(Context c,
                                                         TransactionEngine engine, short taskType,
                                                         HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createShareDataRequest(inputParams);
        return task;
    }

    // {跟单牛人排行}
    public static LotteryTask createCowManRankListRequestTask(Context c,
                                                              TransactionEngine engine, short taskType,
                                                              HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCowManRankListRequest(inputParams);
        return task;
    }

    // {牛人跟单排行}
    public static LotteryTask createCowManFollowListRequestTask(Context c,
                                                                TransactionEngine engine, short taskType,
                                                                HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCowManFollowListRequest(inputParams);
        return task;
    }

    // {关注取消接口}
    public static LotteryTask createUserAttentionRequestTask(Context c,
                                                             TransactionEngine engine, short taskType,
                                                             HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createUserAttentionRequest(inputParams);
        return task;
    }


    // {获取二维码所需要的Url}
    public static LotteryTask createGetBetQRCodeTask(Context c,
                                                     TransactionEngine engine, short taskType,
                                                     HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetBetQRCodeRequest(inputParams);
        return task;
    }

    // {获取对阵球队}
    public static LotteryTask createGetMatchTeamTask(Context c,
                                                     TransactionEngine engine, short taskType,
                                                     HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetMatchTeamRequest(inputParams);
        return task;
    }

    // {获取比分}
    public static LotteryTask createGetMatchScoreTask(Context c,
                                                      TransactionEngine engine, short taskType,
                                                      HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetMatchScoreRequest(inputParams);
        return task;
    }

    // {关注或取消比赛}
    public static LotteryTask createCollectionMatchTask(Context c,
                                                        TransactionEngine engine, short taskType,
                                                        HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCollectionMatchRequest(inputParams);
        return task;
    }

    // {八方 首页 头部信息}
    public static LotteryTask createBaFangInfoHeaderTask(Context c,
                                                         TransactionEngine engine, short taskType,
                                                         HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBaFangInfoHeaderRequest(inputParams);
        return task;
    }

    // {八方 获取比分接口}
    public static LotteryTask createScoreEventTask(Context c,
                                                   TransactionEngine engine, short taskType,
                                                   String content, HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // content is passed ahead of inputParams, matching this factory's own parameter order.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createScoreEventRequest(content, inputParams);
        return task;
    }

    // 自动 {八方 获取比分接口}
    public static LotteryTask createScoreEventTaskAuto(Context c,
                                                       TransactionEngine engine, short taskType,
                                                       String content, HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // Same signature as createScoreEventTask, but the request comes from createDataAuto
        // instead, so the two factories are not interchangeable.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createDataAuto(content, inputParams);
        return task;
    }

    // 自动 {八方 资讯 1:亚盘 2:凯恩斯 3:威廉 4:平均赔率}
    public static LotteryTask createScoreEventTaskAutoNewsV3(Context c,
                                                             TransactionEngine engine, short taskType,
                                                             String content, HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // Same inputs again, built by createDataAutoNewsV3; content comes first and the map
        // second.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createDataAutoNewsV3(content, inputParams);
        return task;
    }

    // {八方 比分 比赛分析}
    public static LotteryTask createBaFangInfoAnalysisTask(Context c,
                                                           TransactionEngine engine, short taskType,
                                                           HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBaFangInfoAnalysisRequest(inputParams);
        return task;
    }

    // {八方 篮彩分析数据请求}
    public static LotteryTask createBaFangInfoBasketballAnalysisTask(Context c,
                                                                     TransactionEngine engine, short taskType,
                                                                     HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBaFangInfoBasketballAnalysisRequest(inputParams);
        return task;
    }

    // {八方 比分 交易所 亚盘 欧赔}
    public static LotteryTask createBallOddsTask(Context c,
                                                 TransactionEngine engine, short taskType,
                                                 HashMap<String, String> inputParams, String bufIds) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // bufIds follows the map in the builder call, mirroring the factory's parameter order.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBallOddsRequest(inputParams, bufIds);
        return task;
    }

    // {八方 篮彩分析 欧赔}
    public static LotteryTask createEuropeanOddsTask(Context c,
                                                     TransactionEngine engine, short taskType,
                                                     HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createEuropeanOddsRequest(inputParams);
        return task;
    }

    // {八方 篮彩分析 竞彩 让分}
    public static LotteryTask createPlateOddsTask(Context c,
                                                  TransactionEngine engine, short taskType,
                                                  HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createPlateOddsRequest(inputParams);
        return task;
    }

    // {八方 篮彩分析 竞彩 大小分}
    public static LotteryTask createLargeSmallOddsTask(Context c,
                                                       TransactionEngine engine, short taskType,
                                                       HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createLargeSmallOddsRequest(inputParams);
        return task;
    }

    // {八方 篮彩分析 竞彩 交易所}
    public static LotteryTask createBetfairTask(Context c,
                                                TransactionEngine engine, short taskType,
                                                HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBetfairRequest(inputParams);
        return task;
    }

    // {八方 篮球首页头部}
    public static LotteryTask createBaFangInfoLQHeaderTask(Context c,
                                                           TransactionEngine engine, short taskType,
                                                           HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createBaFangInfoLQHeaderRequest(inputParams);
        return task;
    }

    // {跟彩大厅}
    public static LotteryTask createCopyLotteryListTask(Context c,
                                                        TransactionEngine engine, short taskType,
                                                        HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCopyLotteryListRequest(inputParams);
        return task;
    }

    // {某人大类 ----这次的大类只有一个}
    public static LotteryTask createSomeonesDaLeiTask(Context c,
                                                      TransactionEngine engine, short taskType,
                                                      HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createSomeonesDaLeiRequest(inputParams);
        return task;
    }

    // {优化信息}
    public static LotteryTask createOptimizationInfoTask(Context c,
                                                         TransactionEngine engine, short taskType,
                                                         HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createOptimizationInfoRequest(inputParams);
        return task;
    }

    // {我的关注}
    public static LotteryTask createMyFollowTask(Context c,
                                                 TransactionEngine engine, short taskType,
                                                 HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createMyFollowRequest(inputParams);
        return task;
    }

    // {创建配资请求}
    public static LotteryTask createMyCertificateTask(Context c,
                                                      TransactionEngine engine, short taskType,
                                                      HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createMyCertificateRequest(inputParams);
        return task;
    }

    // {配资擂台}
    public static LotteryTask createRingRaceTask(Context c,
                                                 TransactionEngine engine, short taskType,
                                                 HashMap<String, String> inputParams, String topId) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // topId is passed after the map, as the builder's second argument.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createRingRaceRequest(inputParams, topId);
        return task;
    }

    // {往届擂主}
    public static LotteryTask createPastChallengerTask(Context c,
                                                       TransactionEngine engine, short taskType,
                                                       String inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // Here the parameter named inputParams is a String, not a map, and is forwarded as is.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createPastChallengerRequest(inputParams);
        return task;
    }

    // {配资擂主关注}
    public static LotteryTask createLeiTaiSaiFollowTask(Context c,
                                                        TransactionEngine engine, short taskType,
                                                        HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createLeiTaiSaiFollowRequest(inputParams);
        return task;
    }

    // {配资擂主超单}
    public static LotteryTask createLeiTaiSaiChaoDanTask(Context c,
                                                         TransactionEngine engine, short taskType,
                                                         HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createLeiTaiSaiChaoDanRequest(inputParams);
        return task;
    }

    // {找遗漏 D3D}
    public static LotteryTask createLotteryControlTask(Context c,
                                                       TransactionEngine engine, short taskType,
                                                       HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createLotteryControlRequest(inputParams);
        return task;
    }

    // {最新开奖轮播}
    public static LotteryTask createLotteryLunBoTask(Context c,
                                                     TransactionEngine engine, short taskType,
                                                     HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createLotteryLunBoRequest(inputParams);
        return task;
    }

    // {获取分享二维码}
    public static LotteryTask createGetUserQRCodeTask(Context c,
                                                      TransactionEngine engine, short taskType,
                                                      HashMap<String, String> inputParams) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createGetUserQRCodeRequest(inputParams);
        return task;
    }
    /**
     * Binary replies are only logged; no notifyMessage or notifyError call is made, so a listener
     * gets nothing from this overload.
     */
    @Override
    public void onResponseSuccess(DataInputStream dis, short type) { // 这里是二进制返回值
        PalLog.d(TAG, "onResponseSuccess....................");

    }

    /**
     * Pulls the text a listener should see out of a JSON reply: actionMessages when success is
     * true, otherwise actionErrors. For example {"success":false,"actionErrors":"x"} yields "x".
     */
    private String getStatus(String jsonStr) {

        String msg = "";
        try {
            JSONObject jo = new JSONObject(jsonStr);
            // If success is missing or cannot be read as a boolean, or the chosen message key is
            // missing, a JSONException is thrown and handled by the catch below.
            if (jo.getBoolean("success")) {
                msg = jo.getString("actionMessages");
            } else {
                msg = jo.getString("actionErrors");
            }
        } catch (JSONException e) {
            // Falls back to the raw input, so a reply that is not JSON, such as plain text
            // "timeout", is returned unchanged as "timeout" instead of being lost.
            msg = jsonStr;
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public void onResponseSuccess(String sResult) {
        PalLog.d(TAG, "onResponseSuccess....................");
        // Whatever the type, 19 included, the raw reply string goes out unchanged with status 0
        // and the task's type.
        if (getType() == 19) {
            notifyMessage(0, getType(), 0,
                    sResult);
        } else {
            notifyMessage(0, getType(), 0,
                    sResult);
        }
    }

    /**
     * Only a task's first onTransact sends anything. Later calls find null and do nothing.
     */
    @Override
    public void onTransact() {
        if (null != mRequest) {
            sendRequest(mRequest);
            // Runs only after sendRequest returns; if sendRequest throws, this line is skipped and
            // the request stays in the slot.
            mRequest = null;
        }
    }

    @Override
    public void onTransactException(Exception e) {

        // Reports a fixed code 701 and a fixed user-facing network error text; the exception e is
        // neither logged here nor passed on.
        notifyError(701,
                getType(), -1, "网络连接异常，请稍候重试");

    }

    // 该处理包括服务器返回状态错误
    @Override
    public void onResponseError(int iErrorId, String sErrorMsg) {
        // Logs the message followed by the id in parentheses, for example ":timeout(404)" for id
        // 404 and message "timeout".
        PalLog.d(TAG, "onResponseError...................."
                + ":" + sErrorMsg + "(" + iErrorId + ")");
        // Only type 19 gets its error text run through getStatus, so a JSON body shows its
        // actionErrors or actionMessages text; other types pass the raw message.
        if (this.getType() == 19) {
            notifyMessage(-1, getType(), -1,
                    getStatus(sErrorMsg));
        } else {
            notifyMessage(-1, getType(), -1,
                    sErrorMsg);
        }
        // Fires after the message above, so listeners see a message and then an error for one
        // failure; iErrorId only appears in the log, and both calls carry -1 as their code.
        notifyError(-1, getType(), -1,
                sErrorMsg);
    }

    // {jsonObject}
    public static LotteryTask createCommonRequestTask(Context c,
                                                      TransactionEngine engine, short taskType,
                                                      HashMap<String, String> inputParams, String content) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // taskType, inputParams and content all reach the builder, and taskType also sets the
        // task's type.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createCommonRequest(taskType, inputParams, content);
        return task;
    }

    // {创建风暴资讯列表}
    public static LotteryTask createStormNesRequestTask(Context c,
                                                        TransactionEngine engine, short taskType,
                                                        HashMap<String, String> content) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // The parameter named content is a map and is handed to the builder whole.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createStormNewsRequest(content);
        return task;
    }

    // {创建小程序二维码}
    public static LotteryTask createSmallProgramRequestTask(Context c,
                                                            TransactionEngine engine, short taskType) {
        LotteryTask task = new LotteryTask(c, engine, taskType);
        // Takes no request input, so taskType only sets the task's type.
        task.mRequest = CaipiaoProtocal.getInstance(c)
                .createSmallProgramRequest();
        return task;
    }


}
