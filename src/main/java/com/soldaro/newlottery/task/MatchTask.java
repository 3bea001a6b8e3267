package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * 竞彩相关
 *
 */
public class MatchTask extends BaseTask {
	private static final String TAG = "InfoTask";
	/**
	 * Reassigned by every constructor call from the given context. The factories below still fetch
	 * the protocol through getInstance directly.
	 */
	public static CaipiaoProtocal mCaipiaoProtocal;
	/**
	 * One static slot shared by every MatchTask. Each factory overwrites it with the request it
	 * built last. Each task also keeps its own request, and that is the one it sends.
	 */
	public static HttpRequest mRequest;
	private HttpRequest mTaskRequest;
	
	protected MatchTask(Context context, TransactionEngine engine,
			int id) {
		super(context, engine, id);
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}
	
	/**
	 * 获取比赛ids
	 * */
	public static MatchTask createLivePeriodList (
			Context context, TransactionEngine engine, int id, String searchTime){
		MatchTask task = new MatchTask(context, engine, id);
		// Only builds and stores the request here. Nothing is sent until onTransact runs on the
		// returned task.
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createLivePeriodList(searchTime);
		return task;
	}
	
	/**
	 * 获取过关期次
	 * @param context
	 * @param engine
	 * @param method
	 * @param lotteryCode
	 * @return
	 */
	public static MatchTask createGetGuoGuanPeriodsTask(Context context,
			TransactionEngine engine, short method, String lotteryCode) 
	{
		// The short method code widens to int and becomes the task id.
		MatchTask task = new MatchTask(context, engine, method);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetGuoGuanPeriodsRequest(lotteryCode);
	
		return task;
	}
	
	/**
	 * 竞彩足球比赛队伍
	 * */
	public static MatchTask createJCZQMatchPeriodList (
			Context context, TransactionEngine engine, int id, String searchTime, String searchMatchID, String searchTeamID){
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createMatchZQLivePeriodList(searchTime, searchMatchID, searchTeamID);
		return task;
	}
	
	/**
	 * 获取收藏的比赛
	 * @param context
	 * @param engine
	 * @param id
	 * @param params
	 * @return
	 */
	public static MatchTask createGetShouCangMatchsTask(
			Context context, TransactionEngine engine, short id, HashMap<String, String> params) 
	{
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetShouCangData(params);
		return task;
	}
	
	/**
	 * 竞彩足球比赛详情数据
	 * */
	public static MatchTask createMatchDetailList (
			Context context, TransactionEngine engine, int id, String periodID, String searchTime, 
			String searchMatchID, String searchTeamID) {
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createMatchDetailList(periodID, searchTime, searchMatchID, searchTeamID);
		return task;
	}
	/**
	 * 获取本站过关统计
	 * @param context
	 * @param engine
	 * @param id
	 * @param periodID
	 * @param searchTime
	 * @param searchMatchID
	 * @param searchTeamID
	 * @return
	 */
	public static MatchTask createGetBenZhanGuoGuanInfoTask(Context context,
			TransactionEngine engine, short id, String periodID,
			String searchTime, String searchMatchID, String searchTeamID) 
	{
		MatchTask task = new MatchTask(context, engine, id);
		// The short id serves twice, once as the task id and again inside the request.
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetBenZhanGuoGuanInfoRequest(id, periodID, searchTime, searchMatchID, searchTeamID);
		return task;
	}
	/**
	 * 获取其他的过关统计和球队积分
	 * @param context
	 * @param engine
	 * @param method
	 * @param matchId
	 * @param periodCode
	 * @return
	 */
	public static MatchTask createGetOtherGuoGuanInfoTask(Context context,
			TransactionEngine engine, short method, 
			String matchId, String periodCode) 
	{
		MatchTask task = new MatchTask(context, engine, method);
		// method is likewise both the task id and a request argument.
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetOtherGuoGuanInfoRequest(method, matchId, periodCode);
		return task;
	}

	/**
	 * 获取最新进球信息
	 * @param context
	 * @param engine
	 * @param method
	 * @return
	 */
	public static MatchTask createGetLastJqEventInfo(Context context,
			TransactionEngine engine, short method) {
		MatchTask task = new MatchTask(context, engine, method);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetLastJqEventInfoRequest(method);
		return task;
	}
	
	/**
	 * 获取最新进球信息（包括更新时间）
	 * @param context
	 * @param engine
	 * @param method
	 * @param updateTime 
	 * @return
	 */
	public static MatchTask createGetLastJqEventInfoByFn(Context context,
			TransactionEngine engine, short method, String updateTime) 
	{
		MatchTask task = new MatchTask(context, engine, method);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createGetLastJqEventInfoByFnRequest(method, updateTime);
		return task;
	}

	@Override
	public void onResponseSuccess(DataInputStream in, short size) {
		PalLog.d(TAG, "onResponseSuccess....................");
	}
	
	@Override
	public void onResponseError(int errorCode, String error) {
		PalLog.d(TAG, "onResponseError...................." + error);
		// The error code and text are forwarded unchanged, with -1 in the third argument.
		notifyError(errorCode, getType(), -1,error);
	}

	@Override
	public void onTransact() {
		// Nothing is sent if no factory has stored a request for this task. The request is not
		// reset here, so it is kept after sending.
		if (null != mTaskRequest) {
			sendRequest(mTaskRequest);
		}
	}
		
	@Override
	public void onTransactException(Exception e) {
		// Any transport exception maps to code 701 with a fixed retry message. The exception
		// itself is not passed on.
		notifyError(701, getType(), -1, "网络连接异常，请稍候重试");
	}
	

	@Override
	public void onResponseSuccess(String data) {
		// Type and id are both passed as 0 here, while the error paths pass getType().
		notifyMessage(0,0, 0, data);
	}

	/**
	 * 收藏页添加收藏
	 * @param context
	 * @param engine
	 * @param type
	 * @param params
	 * @return
	 */
	public static MatchTask createDoShouCangMatchTask(Context context,
			TransactionEngine engine, short type,
			HashMap<String, String> params) 
	{
		MatchTask task = new MatchTask(context, engine, type);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createDoShouCangMatchRequest(params);
		return task;
	}
	/**
	 * 收藏页删除收藏
	 * @param context
	 * @param engine
	 * @param type
	 * @param params
	 * @return
	 */
	public static MatchTask createDelShouCangMatchTask(Context context,
			TransactionEngine engine, short type,
			HashMap<String, String> params) 
	{
		MatchTask task = new MatchTask(context, engine, type);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createDelShouCangMatchRequest(params);
		return task;
	}
	
	/**
	 * 竞彩篮球比赛详情数据
	 * */
	public static MatchTask createJCLQMatchDetail (
			Context context, TransactionEngine engine, int id, String searchTime, 
			String searchMatchID) {
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createJCLQMatchDetailList( searchTime, searchMatchID);
		return task;
	}

	/**
	 * 获取竞彩篮球比赛收藏信息
	 * 
	 * */
	public static MatchTask createJCLQMatchShouCang (
			Context context, TransactionEngine engine, int id, String searchMatchID){
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createJCLQMatchShouCangList(searchMatchID);
		return task;
	}
	/**
	 * 添加收藏
	 * 
	 * */
	public static MatchTask createAddLQMatchShouCang (
			Context context, TransactionEngine engine, int id, String searchMatchID,String searchTime){
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createAddLQMatchShouCangList(searchMatchID,searchTime);
		return task;
	}

	/**
	 * 删除收藏
	 * 
	 * */
	public static MatchTask createDelLQMatchShouCang (
			Context context, TransactionEngine engine, int id,String matchid, String addtime){
		MatchTask task = new MatchTask(context, engine, id);
		mRequest = task.mTaskRequest = CaipiaoProtocal.getInstance(context).createDelLQMatchShouCangList(matchid, addtime);
		return task;
	}

}
