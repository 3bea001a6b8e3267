/*
 * Turns lifecycle callbacks fired on worker threads into Handler messages, so the handler methods
 * run on the thread whose Looper this Handler was bound to when it was built. Each notify method
 * posts a message with one of the four what codes, and handleMessage dispatches it back to
 * handlerStart, handlerError, handlerSuccess or handlerEnd. Subclasses must supply handlerError
 * and handlerSuccess; the start and end hooks are optional.
 */
package com.valsalix.sports.network.requestlistener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valsalix.sports.AppManager;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.requestproxy.MethodCallBack;
import com.valsalix.sports.util.LogUtil;

import java.lang.reflect.Method;

/**
 * @description 异步请求返回结果监听类
 */
public abstract class RequestListener<T> extends Handler implements MethodCallBack<T> {
	/**
	 * Message what codes; the notify methods and handleMessage must agree on these values.
	 */
	public final static int ON_METHOD_START = 0;
	public final static int ERROR = 1;
	public final static int DATA_BACK_SUCCESS = 2;
	public final static int ON_METHOD_END = 3;

	@Override
	public void handleMessage(Message msg) {
		Object obj = msg.obj;
		switch (msg.what) {
			case ON_METHOD_START:
				LogUtil.d(getClass().getName(), "ON_METHOD_START");
				handlerStart();
				break;
			case ERROR:
				LogUtil.d(getClass().getName(), "ERROR");
				Bundle bundle = msg.getData();
				// The fail type travels in the message Bundle under the key failType; a missing
				// key reads as 0.
				handlerError(bundle.getInt("failType", 0));
				break;
			case DATA_BACK_SUCCESS:
				try {
					// getErrCode and getErrString are found by reflection, so any result type that
					// declares them is checked; if the object lacks them or a call throws, the
					// exception is ignored and the result is still delivered.
					Method method1 = obj.getClass().getMethod("getErrCode");
					// A null errCode throws on unboxing at the -9999 check and ends up in the
					// empty catch.
					Integer errCode = (Integer) method1.invoke(obj);
					Method method2 = obj.getClass().getMethod("getErrString");
					String errString = (String) method2.invoke(obj);
					LogUtil.i("LHF", "DATA_BACK_SUCCESS.errCode:" + errCode + ",errString" + errString);

					// 登录失效，清除登录信息并重新登录
					if (errCode == -9999) {
						SportsApplication.getInstance().clearLoginUserReserveUserNamePSWD();
						SportsApplication.getInstance().doLogin(AppManager.getAppManager().currentActivity());
					}

				} catch (Exception e) {
				}

				// Reached on every success path, the -9999 case included, so subclasses still get
				// the result when a re-login was started.
				handlerSuccess((T) msg.obj);
				break;
			case ON_METHOD_END:
				LogUtil.d(getClass().getName(), "ON_METHOD_END");
				handlerEnd();
				break;
		}
		super.handleMessage(msg);
	}

	@Override
	public void notifyStart() {
		Message msg = new Message();
		msg.what = ON_METHOD_START;
		sendMessage(msg);
	}

	@Override
	public void notifyFaild(int failType) {
		Message msg = new Message();
		// Makes sure a Bundle is attached before failType is stored in it.
		Bundle bundle = msg.getData();
		if (bundle == null) {
			bundle = new Bundle();
			msg.setData(bundle);
		}
		bundle.putInt("failType", failType);
		msg.what = ERROR;
		sendMessage(msg);
	}

	@Override
	public void notifySuccess(T t) {
		Message msg = new Message();
		msg.obj = t;
		msg.what = DATA_BACK_SUCCESS;
		sendMessage(msg);
	}

	@Override
	public void notifyEnd() {
		Message msg = new Message();
		msg.what = ON_METHOD_END;
		sendMessage(msg);
	}

	/**
	 * Optional hooks; the defaults do nothing.
	 */
	public void handlerStart() {
	}

	public void handlerEnd() {
	}

	public abstract void handlerError(int errorCode);

	public abstract void handlerSuccess(T t);
}
