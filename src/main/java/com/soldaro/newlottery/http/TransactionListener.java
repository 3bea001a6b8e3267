package com.soldaro.newlottery.http;

/**
 * 网络访问及后台处理事务时处理的消息监听接口。
 */
public interface TransactionListener {
	/**
	 * 网络访问错误。
	 */
	public void onTransactionError(int flag, int type, int code, Object data);

	/**
	 *  网络访问成功，返回消息。
	 */
	public void onTransactionMessage(int flag, int type, int code, Object data);
}
