/*
 * Callback pair that receives an integer action code with a Message.
 */
package com.soldaro.newlottery.tools;

import android.os.Message;

public interface IHandler {
	void onHandle(int action, Message msg);

	void onError(int action, Message msg);
}
