/*
 * Callback contract an HTTP request uses to return a streamed body, a byte body, or an error.
 */
package com.telsaren.newlottery.http;

import java.io.InputStream;

public interface HttpCallBack {
    public void onReceived(int nReqID, InputStream in, long nLength,IHttp iHttp);
    public void onReceived(int nReqID, byte[] pData,IHttp iHttp);
    public void onError(int nReqID, int nErrCode, byte[] pData,IHttp iHttp);
}
