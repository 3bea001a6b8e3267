/*
 * Each factory makes a WodejiangzhuangTask, gets one HttpRequest from a CaipiaoProtocal builder,
 * and stores it in mRequest. onTransact passes the request to sendRequest. Several factories also
 * pass msgType to the builder, so the task type and the request share that value. String replies
 * go to notifyMessage with the task type and id 0. HTTP errors and transport exceptions go to
 * notifyError with -1, using code 701 for exceptions.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class WodejiangzhuangTask extends BaseTask {
	/**
	 * Set by the factory that created this task. onTransact sends it and then clears it, so it
	 * is sent only once.
	 */
	private HttpRequest mRequest;
	private static Context mContext;
	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param engine
	 *            消息来源引擎
	 * @param msgType
	 *            消息类型
	 */
	protected WodejiangzhuangTask(Context context, TransactionEngine engine,
			int msgType) {
		super(context, engine, msgType);
	}
	
	/**
	 * Takes every share field as a separate string, from uid through jsAward. The overload below
	 * takes a WodejiangzhuangInfo in their place, plus password and appendMessage.
	 */
	@Deprecated
	public static WodejiangzhuangTask createShareWodejiangzhuangTask(Context context, TransactionEngine engine ,short msgType,
			String uid,String password,String title,String postType,String date,String issueNum
			,String xsj,String xjs,String jss,String jsAward ,String appendMessage){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShareWodejiangzhuangRequest(uid, password, title, postType, date, 
				issueNum, xsj, xjs, jss, jsAward, appendMessage);
		return task;
	}
	
	
	public static WodejiangzhuangTask createShareWodejiangzhuangTask(Context context, TransactionEngine engine ,short msgType,
			String password, WodejiangzhuangInfo info,String appendMessage){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShareWodejiangzhuangRequest(password, info, appendMessage);
		return task;
	}

	/**
	 * uid, password, curPage and turningPages are forwarded unchanged. Nothing here checks the
	 * page values, so zero or negative numbers reach the request as given.
	 */
	public static WodejiangzhuangTask createGetWodejiangzhuangPostInfoTask(Context context, TransactionEngine engine ,short msgType,
			String uid,String password,int curPage ,int turningPages){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetWodejiangzhuangPostInfoRequest(uid, password, curPage,
				turningPages);
		return task;
	}

	@Override
	public void onResponseSuccess(String responseString) {
		// Uses getType() but a fixed id of 0, so replies from two tasks of the same type cannot be
		// told apart by id.
		notifyMessage(0, getType(), 0, responseString);
	}

	@Override
	public void onResponseError(int errCode, String errMsg) {
		// Forwards the server's code and message unchanged, with -1 as the id, matching the
		// exception path.
		notifyError(errCode, getType(), -1,
							errMsg);
	}

	@Override
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// A transport exception is reported as code 701 with a fixed network-failure retry
		// message, independent of e.
		notifyError(701,
				getType(), -1, "网络连接异常，请稍后重试");
	}
	/**
	 * The short msgType sets the task type and is also given to the builder, while msgType2 is a
	 * separate string. posttype, uid and the two page values are forwarded with it.
	 */
	public static WodejiangzhuangTask createGetForumPostCommmentsInfoTask(Context context, TransactionEngine engine ,short msgType,
			String msgType2, String posttype, String uid ,int curPage,int turningPages){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetForumPostCommentsInfoRequest(msgType, msgType2, posttype, uid,curPage,turningPages);
		return task;
	}
	/**
	 * uid, password, postid and info are forwarded to the builder together with msgType. No
	 * argument is checked for null or emptiness here.
	 */
	public static WodejiangzhuangTask createReviewToCommentTask(Context context,TransactionEngine engine,short msgType,String uid ,String password,String postid,String info){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createReviewToCommentRequest(msgType, uid, password, postid,info);
		return task;
	}
	public static WodejiangzhuangTask createCommentTask(Context context,TransactionEngine engine,short msgType,String uid ,String password,String postid){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createCommentRequest(msgType, uid, password, postid);
		return task;
	}

	/**
	 * msgType, msgType2, uid and id go to createShouCangRequest in that order, so swapping the two
	 * string ids changes the request.
	 */
	public static WodejiangzhuangTask createShouCangTask(Context context, TransactionEngine engine ,short msgType,String msgType2,String uid,String id){
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShouCangRequest(msgType, msgType2, uid, id);
		return task;
	}

	public static WodejiangzhuangTask createGetPostInfoByIdTask(Context context, TransactionEngine engine, short msgType,
			String uid) {
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetPostInfoByIdRequest(msgType, uid);
		return task;
	}

	/**
	 * msgType2 and uid are forwarded with msgType. Which post the request targets is decided by
	 * the builder from these values.
	 */
	public static WodejiangzhuangTask createDelMyPostTask(Context context, TransactionEngine engine, short msgType,
														  String msgType2,  String uid) {
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createDelMyPostRequest(msgType, msgType2, uid);
		return task;
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short cmd) {

	}
}
