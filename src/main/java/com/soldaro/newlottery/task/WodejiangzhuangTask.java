package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class WodejiangzhuangTask extends BaseTask {
	/**
	 * Request built by the factory that created this task, sent by its onTransact.
	 */
	private HttpRequest  mRequest;
	
	protected WodejiangzhuangTask(Context context, TransactionEngine engine,int id) {
		super(context, engine, id);
	}

	/**
	 * 分享我的奖状
	 * @param context
	 * @param engine
	 * @param id
	 * @param comment
	 * @param lotteryId
	 * @param resultId
	 * @param lotteryNum
	 * @param startTime
	 * @param stopTime
	 * @param initiate
	 * @param initiateId
	 * @param username
	 * @param lotteryTitle
	 * @param currentIssueNum
	 * @return
	 */
	@Deprecated
	public static WodejiangzhuangTask createShareWodejiangzhuangTask(Context context,
			TransactionEngine engine, short id, String comment, String lotteryId,
			String resultId, String lotteryNum, String startTime, String stopTime,
			String initiate, String initiateId, String username, String lotteryTitle,
			String currentIssueNum) 
	{
		// This deprecated overload takes every field separately. The overload below takes them
		// from a WodejiangzhuangInfo.
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine, id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShareWodejiangzhuangRequest(
				comment, lotteryId, resultId, lotteryNum, startTime, stopTime, initiate, 
				initiateId, username, lotteryTitle, currentIssueNum);
		return task;
	}
	
	/**
	 * 分享我的奖状
	 * @param context
	 * @param engine
	 * @param id
	 * @param lotteryId
	 * @param wodejiangzhuangInfo
	 * @param comment
	 * @return
	 */
	public static WodejiangzhuangTask createShareWodejiangzhuangTask(Context context,TransactionEngine engine, short id,String lotteryId,WodejiangzhuangInfo wodejiangzhuangInfo, String comment) {
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		// lotteryId and comment travel alongside the info object rather than inside it.
		task.mRequest = CaipiaoProtocal.getInstance(context).createShareWodejiangzhuangRequest(lotteryId, wodejiangzhuangInfo, comment);
		return task;
	}

	
	/**
	 * 获取我的奖状
	 * @param context
	 * @param engine
	 * @param id
	 * @param taskId
	 * @param pageNum
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public static WodejiangzhuangTask createGetWodejiangzhuangPostInfoTask(Context context,TransactionEngine engine, short id,String taskId, String pageNum, int startIndex, int endIndex) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		// pageNum is a String while startIndex and endIndex are ints. All are passed through
		// unchanged.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetWodejiangzhuangPostInfoRequest(taskId, pageNum, startIndex, endIndex);
		return task;
	}
	
	/**
	 * 获取奖状评论
	 * @param context
	 * @param engine
	 * @param id
	 * @param winID
	 * @param userID
	 * @param authorId
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public static WodejiangzhuangTask createGetForumPostCommmentsInfoTask(Context context,TransactionEngine engine, short id,String winID, String userID,String authorId, int startIndex, int endIndex) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		// The short id is both the task id and a request argument. The same holds for the reply,
		// comment, favourite, lookup and delete factories below.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetForumPostCommentsInfoRequest(id, winID, userID,authorId, startIndex, endIndex);
		return task;
	}

	
	@Override
	public void onResponseSuccess(DataInputStream in, short size) {
	}
	
	@Override
	public void onResponseSuccess(String data) {
		// Reports getType() but uses 0 in the id position, where the error path uses -1.
		notifyMessage(0,getType(), 0, data);
	}
	
	@Override
	public void onResponseError(int errorCode, String error) {
		notifyError(errorCode, getType(),-1,error);
	}
	
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
			// Cleared after sending, so one factory call yields one request. Later onTransact
			// calls on this task send nothing.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// Any exception becomes code 701 with a fixed retry message. Its details are not
		// forwarded.
		notifyError(701 ,getType(), -1,
				"网络连接异常，请稍后重试");
	}
	
	/**
	 * 回复评论
	 * @param context
	 * @param engine
	 * @param id
	 * @param winID
	 * @param commentID
	 * @param commentUserName
	 * @param commentContent
	 * @return
	 */
	public static WodejiangzhuangTask createReviewToCommentTask(Context context,TransactionEngine engine, short id,String winID, String commentID,String commentUserName, String commentContent) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createReviewToCommentRequest(id, winID, commentID,commentUserName, commentContent);
		return task;
	}
	
	/**
	 * 评论我的奖状
	 * @param context
	 * @param engine
	 * @param id
	 * @param winID
	 * @param commentContent
	 * @param userName
	 * @return
	 */
	public static WodejiangzhuangTask createCommentTask(Context context,TransactionEngine engine, short id,String winID, String commentContent, String userName) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createCommentRequest(id, winID, commentContent, userName);
		return task;
	}
	
	/**
	 * 收藏
	 * @param context
	 * @param engine
	 * @param id
	 * @param winID
	 * @param winUserID
	 * @param amount
	 * @return
	 */
	public static WodejiangzhuangTask createShouCangTask(Context context,TransactionEngine engine, short id,String winID, String winUserID, String amount) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		// amount is passed on as a String and is not parsed or checked here.
		task.mRequest = CaipiaoProtocal.getInstance(context).createShouCangRequest(id, winID, winUserID, amount);
		return task;
	}

	/**
	 * 根据ID获取奖状信息
	 * @param context
	 * @param engine
	 * @param id
	 * @param postId
	 * @return
	 */
	public static WodejiangzhuangTask createGetPostInfoByIdTask(Context context,TransactionEngine engine, short id, String postId) {
		WodejiangzhuangTask task = new WodejiangzhuangTask(context,engine, id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetPostInfoByIdRequest(id, postId);
		return task;
	}
	
	/**
	 * 删除我的奖状
	 * @param context
	 * @param engine
	 * @param id
	 * @param winID
	 * @param winUserID
	 * @return
	 */
	public static WodejiangzhuangTask createDelMyPostTask(Context context,TransactionEngine engine, short id,String winID, String winUserID) 
	{
		WodejiangzhuangTask task = new WodejiangzhuangTask(context, engine,id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createDelMyPostRequest(id, winID, winUserID);
		return task;
	}
}
