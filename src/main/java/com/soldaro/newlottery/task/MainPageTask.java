/*
 * Runs the main-page and lottery-hall requests: each factory builds a MainPageTask holding one
 * request from CaipiaoProtocal, onTransact sends it once and clears it, and the callbacks report
 * the reply or error to listeners.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * 主页面任务类
 */
public class MainPageTask extends BaseTask {
    private Context mContext;
    /**
     * Held per task, unlike the field in LotteryTask: each MainPageTask keeps its own pending
     * request, so factory calls in a row do not overwrite one another.
     */
    private HttpRequest mRequest;

    public static final String TAG = "MainPageTask";

    protected MainPageTask(Context context, TransactionEngine transEngine, int timeOut) {
        super(context, transEngine, timeOut);
    }

    /**
     * 主页面请求数据
     */
    public static MainPageTask createMainPage(Context context, TransactionEngine engine, int milTimeout) {

        MainPageTask task = new MainPageTask(context, engine, milTimeout);
        task.mRequest = CaipiaoProtocal.getInstance(context).createMainPageRequest();
        return task;
    }

    /**
     * 主彩厅页面请求数据
     */
    public static MainPageTask createGetGcHallDataTask(Context context, TransactionEngine engine, int milTimeout) {
        MainPageTask task = new MainPageTask(context, engine, milTimeout);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetGcHallDataRequest();
        return task;
    }

    /**
     * 更多彩票页面数据请求
     */
    public static MainPageTask createGetMoreLotteriesDataTask(Context context, TransactionEngine engine, int milTimeout) {
        MainPageTask task = new MainPageTask(context, engine, milTimeout);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetMoreLotteriesDataRequest();
        return task;
    }

    /**
     * 获取URL
     */
    public static MainPageTask createGetUrlTask(Context context, TransactionEngine engine,
                                                int milTimeout, String fromModel, String targetModel, String param) {
        MainPageTask task = new MainPageTask(context, engine, milTimeout);
        // fromModel, targetModel and param go to the builder in that order; none is checked here.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetUrlRequest(fromModel, targetModel, param);
        return task;
    }

    @Override
    public void onResponseSuccess(DataInputStream dis, short timeOut) {

        PalLog.d(TAG, "onResponseSuccess....................");
        // Only logs; no listener is notified for stream replies.
        getType();
    }

    @Override
    public void onResponseSuccess(String data) {

        PalLog.d(TAG, "onResponseSuccess....................");
        // Reports with 0 in both of the first two positions, where the error path passes
        // responseCode and getType().
        notifyMessage(0, 0, 0, data);
    }

    @Override
    public void onResponseError(int responseCode, String errorMsg) {

        PalLog.d(TAG, "onResponseError....................");
        // Forwards the responseCode itself as the first argument, where LotteryTask passes -1, so
        // listeners can tell error codes apart.
        this.notifyError(responseCode, this.getType(),
                -1, errorMsg);
    }

    @Override
    public void onTransact() {
        if (mRequest != null) {
            sendRequest(mRequest);
            mRequest = null;
        }
    }

    @Override
    public void onTransactException(Exception e) {
        // Same handling as LotteryTask: every transport exception becomes code 701 with a fixed
        // message.
        this.notifyError(701, this.getType(),
                -1, "网络连接异常，请稍后重试");
    }
}
