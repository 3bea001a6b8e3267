/*
 * Fetches a detail record and parses it before handing it on. Factories build the request from a
 * type id plus either an issue number, a program id string, or chase parameters, and onTransact
 * sends it. The String reply goes through DetailParser.parse, and the resulting object is
 * delivered with RESPONSE_SUCCESS, the task type and getId(). Errors are reported with negated
 * codes.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.data.detail.DetailParser;
import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class DetailTask extends BaseTask {

    public static final int RESPONSE_SUCCESS = 0;

    /** 协议解析异常 */
    public static final int ERROR_PROTOCOL_PARSE = 1000;

    private HttpRequest mRequest;
    /**
     * Kept separately because DetailParser.parse needs a Context and BaseTask's copy is private.
     */
    private Context context;

    protected DetailTask(Context context, TransactionEngine transactionEngine,
                         int timeout) {
        super(context, transactionEngine, timeout);
        this.context = context;
    }

    public static DetailTask createDetailTask(Context context,
                                              TransactionEngine engine, String typeId, int issueId) {
        // All three factories pass the fixed value 118 as the timeout.
        DetailTask detailTask = new DetailTask(context, engine, 118);
        detailTask.mRequest = CaipiaoProtocal.getInstance(context).getDetail(
                typeId, issueId);
        return detailTask;

    }

    public static DetailTask createDetailTask(Context context,
                                              TransactionEngine engine, String typeId, String programeId) {
        DetailTask detailTask = new DetailTask(context, engine, 118);
        detailTask.mRequest = CaipiaoProtocal.getInstance(context).getDetail(
                typeId, programeId);
        return detailTask;

    }

    public static DetailTask createDetailChaseTask(Context context,
                                                   TransactionEngine engine, String typeId, int issueId, int showtime,
                                                   int status) {
        DetailTask detailTask = new DetailTask(context, engine, 118);
        detailTask.mRequest = CaipiaoProtocal.getInstance(context).getDetailChase(
                typeId, issueId, showtime, status);
        return detailTask;

    }

    @Override
    public void onResponseSuccess(DataInputStream dis, short commandID) {

    }

    @Override
    public void onResponseSuccess(String resp) {
        int type = getType();
        short sessionID = getId();
        try {
            Object obj = DetailParser.parse(context, resp);
            notifyMessage(RESPONSE_SUCCESS, type, sessionID, obj);
        } catch (Exception e) {
            // Any exception thrown by the parser is reported as -1000, the negated
            // ERROR_PROTOCOL_PARSE, with the same type and id.
            notifyError(-ERROR_PROTOCOL_PARSE, type, sessionID, "解析异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(int commandID, String error) {
        // Codes are negated, keeping them below zero and apart from RESPONSE_SUCCESS 0. For
        // example, a 6001 from the engine becomes, via BaseTask, the network message with code
        // -6001.
        notifyError(-commandID, getType(), getId(), error);
    }

    @Override
    public void onTransact() {
        // The request is not cleared, so running the task twice sends it twice.
        if (null != mRequest) {
            sendRequest(mRequest);
        }
    }

    @Override
    public void onTransactException(Exception e) {
        notifyError(701, getType(), getId(), "网络连接异常，请稍后重试");
        e.printStackTrace();
    }

}
