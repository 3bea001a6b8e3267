/*
 * Builds and runs network tasks for hemai lists, hemai item details, GuanZhu and fans lists, a
 * JCZQ list and a hemai payment. Each static factory constructs a task and asks the
 * CaipiaoProtocal singleton for the matching HttpRequest. It stores that request on the task and
 * in the shared static mRequest. onTransact later hands the task's own request to
 * BaseTask.sendRequest, and results come back through the callbacks: a string result is forwarded
 * with notifyMessage, and a server error or transport exception with notifyError. createMyProject
 * differs because it only fills the public fields and stores no request.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.tools.TimeDiffTool;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.sendredpacket.RedPacketBean;

import java.io.DataInputStream;

/**
 * 
 * This Class aims at hemai lottery <br>
 * 
 */
public class HemaiTask extends BaseTask {

	private static final String TAG = "HemaiTask";

	/**
	 * Shared by every HemaiTask. Each request factory overwrites it with the latest request built;
	 * onTransact sends the request kept by the task itself.
	 */
	public static HttpRequest mRequest;
	/**
	 * Reassigned from CaipiaoProtocal.getInstance by every constructor call; the factories below
	 * call getInstance directly instead of reading this field.
	 */
	public static CaipiaoProtocal mCaipiaoProtocal;

	private Context mContext;

	/**
	 * Request this task sends from onTransact. A factory sets it once and it is never cleared, so
	 * calling onTransact again resends the same request. It stays null for createMyProject, which
	 * makes onTransact send nothing.
	 */
	private HttpRequest mTaskRequest;

	/**
	 * These public parameters are filled only by createMyProject; the request factories leave them
	 * at their defaults.
	 */
	public TimeDiffTool userInfo;
	public String recordNum;
	public String lotteryType;
	public String programNum;
	public String issue;
	public String orderWay;
	public int perMoney;
	public int money;
	public int isFull;
	public int schedule;
	public int page;
	public int branchNum;
	public int least;
	public int solutionType;

	/**
	 * Protected, so tasks are obtained through the static factories; each construction rebinds the
	 * shared mCaipiaoProtocal.
	 */
	protected HemaiTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}

	/**
	 * Only copies the arguments into fields and builds no request. onTransact then sends
	 * nothing. recordNum,
	 * programNum, perMoney and least keep their defaults (null or 0).
	 */
	public static HemaiTask createMyProject(Context context,
			TransactionEngine transactionEngine, int type,
			TimeDiffTool userInfo, String lotteryType, String issue,
			int money, int isFull, int schedule, int branchNum, int page,
			int solutionType, String orderWay) {

		PalLog.d("createMyProject", "start");
		HemaiTask task = new HemaiTask(context, transactionEngine, type);

		task.userInfo = userInfo;
		task.lotteryType = lotteryType;
		task.schedule = schedule;
		task.money = money;
		task.solutionType = solutionType;
		task.issue = issue;
		task.page = page;
		task.orderWay = orderWay;
		task.branchNum = branchNum;
		task.isFull = isFull;
		return task;
	}

	public static HemaiTask getHeMaiList(Context context,
			TransactionEngine transactionEngine, int type, int page,
			int isFull, String lotteryType, int schedule, int solutionType,
			String sort, String order, String issue) {

		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		// The chained assignment gives the same request to the task and to the shared static; only
		// the task's copy is sent later.
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getHeMaiList(page,
				isFull, lotteryType, schedule, solutionType, sort, order, issue);
		return task;
	}

	public static HemaiTask getHeMaiFliterList(Context context,
			TransactionEngine transactionEngine, int type, String lotteryType,
			int page, int isFull, int schedule, int solutionType, String sort,
			String order, String issue) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		// Built like getHeMaiList but with getHeMaiFilterList, whose parameter order puts
		// lotteryType first; arguments must follow this order, not the list variant's.
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getHeMaiFilterList(
				lotteryType, page, isFull, schedule, solutionType, sort, order,
				issue);
		return task;
	}

	
	public static HemaiTask getMyGuanZhuList(Context context,
			TransactionEngine transactionEngine, int type, String userId,
			int page, int isFull) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getMyGuanZhuList(
				userId, page, isFull);
		return task;
	}

	public static HemaiTask getMyFansList(Context context,
			TransactionEngine transactionEngine, int type, String userId,
			int page, int isFull) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getMyFansList(userId,
				page, isFull);
		return task;
	}

	public static HemaiTask getGuanZhuHeMaiList(Context context,
			TransactionEngine transactionEngine, int type, String userId,
			int page, int isFull) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getGuanZhuHeMaiList(
				userId, page, isFull);
		return task;
	}

	@Deprecated
	public static HemaiTask getShareHeMaiItemDetail(Context context,
			TransactionEngine transactionEngine, int type, String userId,
			String programNum, String shareNum) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		// This form addresses the item by programNum and shareNum; the RedPacketBean overload
		// below builds the request from the bean instead.
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context)
				.getShareHeMaiItemDetail(userId, programNum, shareNum);
		return task;
	}
	
	public static HemaiTask getShareHeMaiItemDetail(Context context,TransactionEngine transactionEngine, int type,String userId,RedPacketBean packetbean){
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getShareHeMaiItemDetail(userId, packetbean);
		return task;
	}

	public static HemaiTask getHeMaiItemDetail(Context context,
			TransactionEngine transactionEngine, int type, int page,
			String userId, String programNum) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getHeMaiItemDetail(
				page, userId, programNum);
		return task;
	}

	public static HemaiTask getJCZQList(Context context,
			TransactionEngine transactionEngine, int type, String lotteryId) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).getJCZQList(lotteryId);
		return task;

	}
	
	public static HemaiTask doHeMaiPay(Context context,
			TransactionEngine transactionEngine, int type, int page, String userId,
			boolean needMoneyEnough) {
		HemaiTask task = new HemaiTask(context, transactionEngine, type);
		task.mTaskRequest = mRequest = CaipiaoProtocal.getInstance(context).doHeMaiPay(page, userId, needMoneyEnough);
		return task;

	}

	@Override
	public void onResponseSuccess(DataInputStream in, short mId) {
		PalLog.d(TAG, "onResponseSuccess....................");
		// The type is read but not used, and no notification is raised here; results reach
		// listeners through the String overload.
		getType();
	}

	/**
	 * called when the server reports an error
	 */
	@Override
	public void onResponseError(int code, String msg) {
		PalLog.d(TAG, "onResponseError...................." + msg);
		// Passes the server's code and message on with this task's type, using -1 as the third
		// argument.
		notifyError(code, getType(), -1, msg);
	}

	/**
	 * called when before sending request to server
	 */
	@Override
	public void onTransact() {
		getType();
		HttpRequest request = mTaskRequest;
		if (request != null) {
			sendRequest(request);
		}

	}

	/**
	 * called when exception happend during sending request
	 */
	@Override
	public void onTransactException(Exception ex) {
		// Every transport exception becomes error code 701 with a fixed retry message; the
		// exception object itself is not passed on.
		notifyError(701, getType(), -1, "网络连接异常，请稍候重试");
	}

	@Override
	public void onResponseSuccess(String result) {
		// Passes 0 where onResponseError passes getType(), so the type argument of this
		// notification does not identify the task.
		notifyMessage(0, 0, 0, result);
	}

}
