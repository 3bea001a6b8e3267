/*
 * Builds request tasks for HeMai lists and details, GuanZhu and fan lists, a JCZQ list and a HeMai
 * payment. Each request-building factory asks the CaipiaoProtocal singleton for an HttpRequest,
 * and the engine later calls onTransact to send it. Results come back through the BaseTask
 * callbacks: a JSON body goes to notifyMessage, a server error keeps its code and description in
 * notifyError, and a transaction exception becomes a fixed 701 error. The constructor is protected
 * and leaves mRequest null, so a task gets its request only from a factory.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.lottery.sendredpacket.RedPacketBean;
import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.tools.TimeDiffTool;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * Each static factory builds a task and stores its request in that task's mRequest, which
 * onTransact sends.
 */
public class HemaiTask extends BaseTask {

	
	private static final String TAG = "HemaiTask";
	private  Context mContext;
	/**
	 * These public fields are filled only by createMyProject. The request-building factories leave
	 * them at their defaults and pass their own arguments straight to CaipiaoProtocal. No factory
	 * here sets perMoney, programNum, least or recordNum.
	 */
	public TimeDiffTool userInfo;
	public String lotteryType;
	public int perMoney;
	public int money;
	public String programNum;
	public int least;
	public String issue;
	public int schedule;
	public String recordNum;
	public int branchNum;
	public int solutionType;
	public int page;
	public int isFull;
	public String orderWay;
	/**
	 * Held per instance, set by the factory that created the task.
	 */
	public HttpRequest mRequest;
	/**
	 * Static, so every HemaiTask constructor overwrites this one shared field, whatever the
	 * context.
	 */
	public static CaipiaoProtocal mCaipiaoProtocal;
	
	/**
	 * Only copies the given values into fields and does not assign mRequest, so transacting this
	 * task sends nothing.
	 */
	public static HemaiTask createMyProject(Context context,
			TransactionEngine engine, int type, TimeDiffTool userInfo,
			String lotteryType, String issue, int money, int isFull,
			int schedule, int branchNum, int page, int solutionType,
			String orderWay) {

		PalLog.d("createMyProject", "start");
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.userInfo = userInfo;
		hemaiTask.lotteryType = lotteryType;
		hemaiTask.schedule = schedule;
		hemaiTask.money = money;
		hemaiTask.solutionType = solutionType;
		hemaiTask.issue = issue;	
		hemaiTask.page = page;
		
		hemaiTask.orderWay = orderWay;
		hemaiTask.branchNum = branchNum;
		hemaiTask.isFull = isFull;
		
		
		return hemaiTask;

	}
	
	
	protected HemaiTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		// The factories below still call CaipiaoProtocal.getInstance(context) themselves rather
		// than reading this field.
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}

	/**
	 * 合买任务
	 * @param context
	 * @param engine
	 * @param type
	 * @param page
	 * @param rows
	 * @param orderWay
	 * @param beginMoney
	 * @param endMoney
	 * @param orderColumn
	 * @param lotteryType
	 * @param issue
	 * @return
	 */
	public static HemaiTask getHeMaiList(Context context, TransactionEngine engine, int type,  int page, int rows, String orderWay, int beginMoney, int endMoney, String orderColumn, String lotteryType, String issue) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		// Arguments pass through in the same order they arrive, with page and rows first.
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getHeMaiList( page,  rows,  orderWay,  beginMoney,  endMoney,  orderColumn,  lotteryType,  issue);
		return hemaiTask;
	}
	
	
	/**
	 * Same inputs as getHeMaiList, but orderWay comes first to match getHeMaiFilterList. Page and
	 * rows are both int, so swapping them compiles and goes unnoticed.
	 */
	public static HemaiTask getHeMaiFliterList(Context context, TransactionEngine engine, int type, String orderWay, int page, int rows, int beginMoney, int endMoney, String orderColumn, String lotteryType, String issue) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getHeMaiFilterList(orderWay, page, rows, beginMoney, endMoney, orderColumn, lotteryType, issue);
		return hemaiTask;
	}
	
	
	
	
	/**
	 * This factory and the two after it share the (loginNum, page, rows) shape. They differ only
	 * in which CaipiaoProtocal builder they call.
	 */
	public static HemaiTask getMyGuanZhuList(Context context, TransactionEngine engine, int type, String loginNum, int page, int rows) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getMyGuanZhuList(loginNum, page, rows);
		return hemaiTask;
	}
	
	
	public static HemaiTask getMyFansList(Context context, TransactionEngine engine, int type, String loginNum, int page, int rows) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getMyFansList(loginNum, page, rows);
		return hemaiTask;
	}
	
	
	public static HemaiTask getGuanZhuHeMaiList(Context context, TransactionEngine engine, int type, String loginNum, int page, int rows) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getGuanZhuHeMaiList(loginNum, page, rows);
		return hemaiTask;
	}
	
	
	/**
	 * 得到分享合买详情
	 * @param context
	 * @param engine
	 * @param type
	 * @param loginNum
	 * @param shareId
	 * @param programKey
	 * @return
	 */
	@Deprecated
	public static HemaiTask getShareHeMaiItemDetail(Context context, TransactionEngine engine, int type, String loginNum, String shareId,String programKey) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getShareHeMaiItemDetail(loginNum, shareId,programKey);
		return hemaiTask;
	}
	/**
	 * 获取分享合买红包信息
	 * @param context
	 * @param engine
	 * @param type
	 * @param loginNum
	 * @param shareBean
	 * @return
	 */
	public static HemaiTask getShareHeMaiItemDetail(Context context, TransactionEngine engine, int type, String loginNum, RedPacketBean shareBean) {
		// This overload takes a RedPacketBean. A call with two Strings after loginNum still
		// resolves to the deprecated version above.
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getShareHeMaiItemDetail(loginNum, shareBean);
		return hemaiTask;
	}
	
	
	
	/**
	 * programNum is an int here and goes straight into the request. The String field of the same
	 * name is not touched.
	 */
	public static HemaiTask getHeMaiItemDetail(Context context, TransactionEngine engine, int type, int programNum, String loginNum, String programKey) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getHeMaiItemDetail(programNum, loginNum, programKey);
		return hemaiTask;
	}
	
	
	public static HemaiTask getJCZQList(Context context, TransactionEngine engine, int type, String loginNum) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).getJCZQList(loginNum);
		return hemaiTask;
	}
	
	
	/**
	 * isFull is a boolean here, unlike the int isFull field that createMyProject stores.
	 */
	public static HemaiTask doHeMaiPay(Context context, TransactionEngine engine, int type, int betMoney, String userId, boolean isFull) {
		HemaiTask hemaiTask = new HemaiTask(context, engine, type);
		hemaiTask.mRequest = CaipiaoProtocal.getInstance(context).doHeMaiPay(betMoney, userId, isFull);
		return hemaiTask;
	}
	
	
	
	/**
     * 服务器请求失败
     */
	@Override
    public void onResponseError(int errorCode, String errorDesc) {
    	PalLog.d(TAG, "onResponseError...................."+errorDesc);
        // Passes the server's code and description on unchanged with this task's type, so a
        // listener can tell which request failed.
        notifyError(errorCode, getType(), -1, errorDesc);
    }
	
	/**
     * 服务器请求成功
     */
    @Override
    public void onResponseSuccess(DataInputStream dis, short streamLen) {
    	// Only logs: nothing is read from the stream and no listener is notified.
    	PalLog.d(TAG, "onResponseSuccess....................");
        int type = getType();
    }
    
    
    

	@Override
	public void onResponseSuccess(String jsonContent) {
		// The JSON text is forwarded as is, with 0 in each of the first three arguments. Unlike
		// onResponseError, the task type is not passed here.
		notifyMessage(0,0, 0, jsonContent);
	}
    
    

    /**
     * 开始处理事务
     */
    @Override
    public void onTransact() {
        int type = getType();
        // mRequest is not cleared after sending, so transacting again resends the same request.
        // When no factory has set one, nothing is sent and no callback follows.
        if (null != mRequest) {
            sendRequest(mRequest);
        }
    }

    /**
     * 处理事务发生异常
     */
    @Override
    public void onTransactException(Exception exception) {
        String message =  "网络连接异常，请稍候重试";
        // Any exception, of whatever kind, is reported as code 701 with this fixed network message
        // and the task's type. The exception object itself is not forwarded.
        notifyError(701, getType(), -1, message);
    }
    
    
 

	

}
