/*
 * Callback for HTTP results, keyed by request ID: a byte-array or stream response, or an error
 * code with data.
 */
package com.soldaro.newlottery.http;

import java.io.InputStream;

public interface HttpCallBack {
	/**
	 * 当请求完成时，该方法被调用
	 * 
	 * @param data
	 * @param http
	 */
	public void onReceived(int requestId, byte[] data, IHttp http);

	public void onReceived(int requestId, InputStream stream, long streamLength, IHttp http);

	public void onError(int requestId, int errCode, byte[] data, IHttp http);
}
