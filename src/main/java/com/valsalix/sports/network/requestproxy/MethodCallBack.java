/*
 * Gets a request's lifecycle: notifyStart, then notifySuccess or notifyFaild, then notifyEnd.
 */
package com.valsalix.sports.network.requestproxy;

/**
 * @description 返回值回调
 */
public interface MethodCallBack<Result> {

	public void notifyFaild(int failType);

	public void notifySuccess(Result obj);
	
	public void notifyStart();
	
	public void notifyEnd();

}
