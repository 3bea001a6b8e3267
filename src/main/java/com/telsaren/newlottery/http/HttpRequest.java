package com.telsaren.newlottery.http;

/**
 * One HTTP POST: URL, form body and the callback the engine reports to. Each request gets its own
 * request ID; a cancelled request reports nothing.
 */
public class HttpRequest {
	private static int sNextID;

	private final int mRequestID;
	private final String mUrl;
	private final byte[] mBody;
	private HttpCallBack mHttpCallBack;
	private volatile boolean mCancelled;

	public HttpRequest(String url, byte[] body) {
		synchronized (HttpRequest.class) {
			mRequestID = ++sNextID;
		}
		mUrl = url;
		mBody = body;
	}

	public int getRequestID() {
		return mRequestID;
	}

	public String getUrl() {
		return mUrl;
	}

	public byte[] getBody() {
		return mBody;
	}

	public HttpCallBack getHttpCallBack() {
		return mHttpCallBack;
	}

	public void setHttpCallBack(HttpCallBack callBack) {
		mHttpCallBack = callBack;
	}

	public void doCancel() {
		mCancelled = true;
	}

	public boolean isCancelled() {
		return mCancelled;
	}
}
