/*
 * Wraps match requests built by CaipiaoProtocal in tasks that a TransactionEngine runs. Each
 * static factory picks one CaipiaoProtocal builder, passes its own arguments to it unchanged, and
 * keeps the returned HttpRequest. onTransact later hands that request to sendRequest. Replies come
 * back through the BaseTask callbacks: a string body is forwarded with notifyMessage, and an error
 * reply or a transport exception is forwarded with notifyError tagged with this task's type.
 * Binary replies are only logged, so callers of these tasks depend on the string path.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * Each factory builds a task and stores its request in that task's mRequest, which onTransact
 * sends.
 */
public class MatchTask extends BaseTask{
	private static final String TAG = "InfoTask";
	/**
	 * Held per instance. It is not cleared after sending.
	 */
	public HttpRequest mRequest;
	/**
	 * Static, so one value is shared by every MatchTask. Each constructor call overwrites it with
	 * CaipiaoProtocal.getInstance for the newest context. The factories below call getInstance
	 * themselves and do not read this field.
	 */
	public static CaipiaoProtocal mCaipiaoProtocal;
	protected MatchTask(Context context, TransactionEngine engine, int msgType) {
		super(context, engine, msgType);
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}
	/**
	 * The int msgType given here becomes the task type that getType returns and that notifyError
	 * reports on failure.
	 */
	public static MatchTask createLivePeriodList(Context context, TransactionEngine engine, int msgType,String type) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createLivePeriodList(type);
		return task;
	}
	/**
	 * Takes msgType as a short, which widens to int when passed to the constructor. The other
	 * short-typed factories work the same way.
	 */
	public static MatchTask createGetGuoGuanPeriodsTask(Context context, TransactionEngine engine, short msgType,String type) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetGuoGuanPeriodsRequest(type);
		return task;
	}
	public static MatchTask createJCZQMatchPeriodList(Context context, TransactionEngine engine, int msgType,String type , String uid,String date) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createMatchZQLivePeriodList(type,uid,date);
		return task;
	}
	public static MatchTask createGetShouCangMatchsTask(Context context, TransactionEngine engine, short msgType,HashMap<String,String> params) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetShouCangData(params);
		return task;
	}
	public static MatchTask createMatchDetailList(Context context, TransactionEngine engine, int msgType,String type, String uid,String home , String away) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createMatchDetailList(type , uid,home,away);
		return task;
	}
	/**
	 * msgType is used twice: as the task type for the constructor, and as an argument to the
	 * request builder, so both see the same value. The other GuoGuan and JqEvent factories below
	 * do the same.
	 */
	public static MatchTask createGetBenZhanGuoGuanInfoTask(Context context,
			TransactionEngine engine, short msgType, String type, String uid,
			String home, String away) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetBenZhanGuoGuanInfoRequest(msgType, type, uid, home, away);
		return task;
	}
	public static MatchTask createGetOtherGuoGuanInfoTask(Context context,
			TransactionEngine engine, short msgType, String type, String uid) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetOtherGuoGuanInfoRequest(msgType,  type,uid);
		return task;
	}
	public static MatchTask createGetLastJqEventInfo(Context context,
			TransactionEngine engine, short msgType) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetLastJqEventInfoRequest(msgType);
		return task;
	}
	public static MatchTask createGetLastJqEventInfoByFn(Context context,
			TransactionEngine engine, short msgType, String fn) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetLastJqEventInfoByFnRequest(msgType, fn);
		return task;
	}
	@Override
	public void onResponseSuccess(DataInputStream dis, short cmd) {
		PalLog.d(TAG, "onResponseSuccess....................");
	}

	/**
	 * Reports the server's own code and message. The -1 fills the third notifyError argument, the
	 * same value every error path in this class uses.
	 */
	@Override
	public void onResponseError(int errCode, String errMsg) {
		PalLog.d(TAG, "onResponseError...................."+errMsg);
		notifyError(errCode,
				getType(), -1, errMsg);
	}

	/**
	 * Because mRequest stays set, each further call to onTransact sends the same request again. If
	 * the builder returned null, the task sends nothing.
	 */
	@Override
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
		}
	}

	/**
	 * Every transact exception is reported as code 701 with a fixed message saying the network
	 * connection failed and to retry shortly. The exception itself is not passed on.
	 */
	@Override
	public void onTransactException(Exception e) {
		notifyError(701,
				getType(), -1, "网络连接异常，请稍候重试");
	}
	
	/**
	 * Type and id are both 0 here, where the error paths put getType(), so a successful message
	 * carries no task type.
	 */
	@Override
	public void onResponseSuccess(String responseString) {
		notifyMessage(0, 0, 0, responseString);
	}
	/**
	 * params goes to the builder as given; createDoShouCangMatchRequest, not this method, decides
	 * which keys it needs.
	 */
	public static MatchTask createDoShouCangMatchTask(Context context,TransactionEngine engine ,short msgType ,HashMap<String,String> params){
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createDoShouCangMatchRequest(params);
		return task;
	}
	public static MatchTask createDelShouCangMatchTask(Context context,TransactionEngine engine ,short msgType ,HashMap<String,String> params){
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createDelShouCangMatchRequest(params);
		return task;
	}
	 public static MatchTask createJCLQMatchDetail(Context context,
			TransactionEngine engine, int msgType, String uid, String type) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createJCLQMatchDetailList(uid, type);
		return task;
	}
	public static MatchTask createJCLQMatchShouCang(Context context,
			TransactionEngine engine, int msgType, String uid) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createJCLQMatchShouCangList(uid);
		return task;
	}
	public static MatchTask createAddLQMatchShouCang(Context context,
			TransactionEngine engine, int msgType, String uid, String id) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createAddLQMatchShouCangList(uid, id);
		return task;
	}
	public static MatchTask createDelLQMatchShouCang(Context context,
			TransactionEngine engine, int msgType, String uid, String id) {
		MatchTask task = new MatchTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createDelLQMatchShouCangList(uid, id);
		return task;
	}
}
