package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * Builds the main page, competition hall, lottery list and reward URL requests. It uses the same
 * factory pattern as LotteryTask, with a request slot per task.
 */
public class MainPageTask extends BaseTask{
	public static final String TAG = "MainPageTask";

	/**
	 * This slot is held per task and separate from LotteryTask's, so requests of the two classes
	 * do not overwrite each other, nor do those of two MainPageTask instances.
	 */
	private HttpRequest mRequest; // 全局变量

	private Context mContext;
	protected MainPageTask(Context c, TransactionEngine engine, int type) {
		super(c, engine, type);
	}

	/***
	 * 创建首页请求
	 * 
	 */
	public static MainPageTask createMainPage(Context c, TransactionEngine engine, int type) {
		MainPageTask task = new MainPageTask(c, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(c).createMainPageRequest();
		return task;
	}
	/***
	 * 创建竞彩大厅请求
	 * */
	public static MainPageTask createGetGcHallDataTask(Context c, TransactionEngine engine, int type) {
		MainPageTask task = new MainPageTask(c, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(c).createGetGcHallDataRequest();
		return task;
	}
	/**
	 * 取得更多彩种数据接口
	 */
	public static MainPageTask createGetMoreLotteriesDataTask(Context c, TransactionEngine engine, int type) {
		MainPageTask task = new MainPageTask(c, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(c).createGetMoreLotteriesDataRequest();
		return task;
	}
	/**
	 * 关于奖币任务生成奖币url按钮的url
	 */
	public static MainPageTask createGetUrlTask(Context c, TransactionEngine engine, int type,String url,String cook,String cook1){
		MainPageTask task = new MainPageTask(c, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(c).createGetUrlRequest(url,cook,cook1);
		return task;
	}
	/**
	 * Binary replies are only logged, and listeners are not notified.
	 */
	@Override
	public void onResponseSuccess(DataInputStream dis, short type) {
		PalLog.d(TAG, "onResponseSuccess....................");
		getType();

	}

	@Override
	public void onResponseSuccess(String sResult) {
		PalLog.d(TAG, "onResponseSuccess....................");
		// The type argument is 0 rather than getType(). Every main-page success therefore reaches
		// listeners under the same type, whichever factory created the task.
		notifyMessage(0, 0, 0, sResult);
	}

	// 该处理包括服务器返回状态错误
	@Override
	public void onResponseError(int iErrorId, String sErrorMsg) {
		PalLog.d(TAG, "onResponseError....................");
		// Unlike LotteryTask, this passes the server's error id through. Only notifyError is sent,
		// with no preceding notifyMessage.
		notifyError(iErrorId, getType(), -1, sErrorMsg);
	}

	@Override
	public void onTransact() {

		if (null != mRequest) {
			sendRequest(mRequest);
			// Clearing the slot prevents a repeated onTransact from sending the request twice.
			mRequest = null;
		}
	}

	/**
	 * Transport failures map to error 701 with a fixed retry message under this task's type.
	 */
	@Override
	public void onTransactException(Exception e) {
		notifyError(701, getType(),
				-1, "网络连接异常，请稍后重试");
	}
}
