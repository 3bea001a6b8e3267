/*
 * Builds award-data requests through static factories and sends them when the engine runs the
 * task. Each factory constructs a task, asks the CaipiaoProtocal singleton for one HttpRequest and
 * stores it both in the task and in the shared static mRequest. onTransact sends only the task's
 * own copy. A string reply is passed on through notifyMessage with all three numeric values set to
 * 0, while errors and transport exceptions become notifyError calls.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * <p>
 * 开奖信息任务
 * </p>
 */

public class AwardTask extends BaseTask {

    private static final String TAG = "AwardTask";
    /**
     * Shared by every AwardTask: each factory overwrites it and also keeps the request in the task
     * it creates, which is what onTransact sends. It is never cleared after sending.
     */
    public static HttpRequest mRequest;
    /**
     * Per-task request, so a later factory call cannot overwrite it. Two tasks built back to back
     * each send their own request even though the static field holds only the second.
     */
    private HttpRequest mTaskRequest;
    /**
     * Static, so each constructor call replaces it for every AwardTask with the instance obtained
     * for the newest context.
     */
    public static CaipiaoProtocal mCaipiaoProtocal;


    protected AwardTask(Context context, TransactionEngine transactionEngine,
                        int timeout) {
        super(context, transactionEngine, timeout);
        mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
    }

    public static AwardTask getAwardList(Context context,
                                         TransactionEngine transactionEngine, int timeout) {
        AwardTask task = new AwardTask(context, transactionEngine, timeout);
        task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getAwardList();
        return task;
    }

    public static AwardTask getAwardHistoryList(Context context,
                                                TransactionEngine transactionEngine, int timeout, int pagesize,
                                                int pageindex) {
        AwardTask task = new AwardTask(context, transactionEngine, timeout);
        task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getAwardHistoryList(pagesize,
                pageindex);
        return task;
    }

    public static AwardTask getMatchAwardHistoryList(Context context,
                                                     TransactionEngine transactionEngine, int timeout, int pagesize,
                                                     String matchId) {
        AwardTask task = new AwardTask(context, transactionEngine, timeout);
        task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).
                getMatchAwardHistoryListRequest(pagesize,
                        matchId);
        return task;
    }

    /**
     * The short type argument is passed in the constructor's timeout position, so it reaches
     * BaseTask as the timeout, whereas the other factories pass their timeout argument there.
     */
    public static AwardTask GetSFCAwardDetailTask(Context context,
                                                  TransactionEngine transactionEngine, short type,
                                                  int pagesize, String issueid) {
        AwardTask task = new AwardTask(context, transactionEngine, type);
        task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).GetSFCAwardDetailRequest(
                pagesize, issueid);
        return task;
    }

    @Override
    public void onResponseSuccess(DataInputStream dis, short commandID) {
        PalLog.d(TAG, "onResponseSuccess....................");
    }

    @Override
    public void onResponseError(int commandID, String error) {
        PalLog.d(TAG, "onResponseError...................." + error);
        this.notifyError(commandID, getType(),
                -1, error);
    }

    @Override
    public void onTransact() {
        // The request stays set after sending, so running the task again sends the same request
        // again.
        if (null != mTaskRequest) {
            sendRequest(mTaskRequest);
        }
    }

    @Override
    public void onTransactException(Exception e) {

        // Any exception is reported with code 701 and the fixed network message; the exception
        // itself is not passed on.
        this.notifyError(701, this.getType(),
                -1, "网络连接异常，请稍候重试");
    }

    @Override
    public void onResponseSuccess(String resp) {
        // All three numeric values are 0 here, unlike onResponseError, which passes getType().
        this.notifyMessage(0, 0, 0, resp);
    }

}
