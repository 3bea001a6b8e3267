/*
 * Sends HttpRequests to an HttpEngine and routes the answers back to transactions. Two maps link
 * request IDs to transaction IDs and back, and every access to them holds the mTransactionMap
 * lock. A response is gzip-decompressed if needed, may store a login cookie, and then goes to the
 * engine as a NotifyTransaction. Errors are mapped to transaction-level codes. Cancelling removes
 * both entries, so late callbacks are ignored.
 */
package com.soldaro.newlottery.http;

import com.soldaro.newlottery.runnable.HttpEngine;
import com.soldaro.pay.app.LotteryApplication;

import java.io.InputStream;
import java.util.Hashtable;

public class HttpDataChannel extends DataChannel implements HttpCallBack {
	/**
	 * Integer request ID to Short transaction ID, read when a callback arrives.
	 */
	Hashtable mTransactionMap;

	/**
	 * Short transaction ID to its pending HttpRequest, read when a transaction cancels.
	 */
	Hashtable mRequestMap;

	HttpEngine mHttpEngine;

	public HttpDataChannel(TransactionEngine engine, HttpEngine httpEngine) {
		super(engine);

		mTransactionMap = new Hashtable();
		mRequestMap = new Hashtable();
		mHttpEngine = httpEngine;
	}

	public void sendRequest(Object data, Transaction t) {
		if (data instanceof HttpRequest) {
			sendRequest((HttpRequest) data, t);
		} else {
			// Data that is not an HttpRequest is never sent; the transaction gets an
			// IllegalArgumentException instead.
			t.onTransactException(new IllegalArgumentException());
		}
	}

	public void sendRequest(HttpRequest request, Transaction t) {
		synchronized (mTransactionMap) {
			Short tid = new Short(t.getId());
			Integer RID = new Integer(request.getRequestID());
			// Both maps are filled inside the lock before addRequest, so callbacks, which take the
			// same lock, find both entries.
			mTransactionMap.put(RID, tid);
			mRequestMap.put(tid, request);
			request.setHttpCallBack(this);
			mHttpEngine.addRequest(request);
		}
	}

	public void onError(int requestId, int errCode, byte[] data, IHttp http) {
		int error_code = 603;
		// Decompression needs both data and headers; if it fails, the data is dropped and the code
		// becomes 603.
		if (data != null && http != null) {
			try {
				// 添加了Content-Encoding后返回解压的数据
				String encoding = http.getHeaderField("Content-Encoding");
				if (encoding != null && encoding.equals("gzip")) {
					data = PalPlatform.gzipDecompress(data);
				}
			} catch (Exception e) {
				errCode = 603;
				data = null;
				e.printStackTrace();
			}
		}
		// 将请求层的错误码映射为事务层的错误码
		switch (errCode) {
		// Only 6002 and 6004 get their own codes (602 and 601); 6003 keeps the initial 603, and
		// any other code, for example 500, becomes 604.
		case 6002:
			error_code = 602;
			break;
		case 6003:
			break;
		case 6004:
			error_code = 601;
			break;
		default:
			error_code = 604;
			break;
		}
		synchronized (mTransactionMap) {
			Short tid = (Short) mTransactionMap
					.remove(new Integer(requestId));
			// A null tid means the request was already cancelled or answered, so the error is
			// dropped.
			if (tid != null) {
				mRequestMap.remove(tid);
				mTransactionEngine.notifyError(tid, error_code, data);
			}
		}
	}

	/**
	 * 当请求完成时，该方法被调用
	 * 
	 * @param data
	 * @param http
	 */
	public void onReceived(int requestId, byte[] data, IHttp http) {
		try {
			String encoding = http.getHeaderField("Content-Encoding");
			
			String lHFcookie = http.getHeaderField("Set-Cookie");
			// A null data or http throws here; the catch reports it through onError with code 603.
			PalLog.d(data.length+"====encoding before",encoding);
			if (encoding != null && encoding.equals("gzip")) {
				PalLog.d("encoding.equalsgzip)",encoding);
				long bttime = System.currentTimeMillis();
				data = PalPlatform.gzipDecompress(data);
				long ntime = System.currentTimeMillis() - bttime;
				PalLog.d(data.length+"===eeee=encoding before",encoding+"  耗时"+ntime);
			}
			
			// Only a Set-Cookie header containing ZCLOGIN is saved on the application.
			if (lHFcookie != null && lHFcookie.contains("ZCLOGIN")) {
				PalLog.i("LHFcookie", "onReceivedGetCookieZCLOGIN");
				LotteryApplication.getInstace().setCookie(lHFcookie);
			}
			
		} catch (Exception e) {
			onError(requestId, 603, null, http);
			e.printStackTrace();
			return;
		}
		
		synchronized (mTransactionMap) {
			Integer key = new Integer(requestId);
			if (mTransactionMap.containsKey(key)) {
				Short tid = (Short) mTransactionMap.remove(key);
				mRequestMap.remove(tid);
				// The response is queued as a new transaction on the engine, unlike errors, which
				// are reported directly.
				NotifyTransaction nt = new NotifyTransaction(mTransactionEngine, tid, data);
				mTransactionEngine.beginTransaction(nt);
			}
		}
	}

	// 不处理以流形式返回的结果
	public void onReceived(int requestId, InputStream stream, long streamLength, IHttp http) {
	}
	

	public void cancelRequest(Transaction t) {
		synchronized (mTransactionMap) {
			Short tid = new Short(t.getId());
			if (mRequestMap.containsKey(tid)) {
				HttpRequest request = (HttpRequest) mRequestMap.remove(tid);
				// 取消连接
				request.doCancel();
				// Removing the request ID means a response that arrives later finds no entry and
				// is discarded.
				this.mTransactionMap.remove(new Integer(request.getRequestID()));
			}
		}
	}

	public void close() {
		// The engine is shut down once; setting it to null makes later calls do nothing.
		if (mHttpEngine != null) {
			mHttpEngine.shutdown();
			mHttpEngine = null;
		}
	}
}
