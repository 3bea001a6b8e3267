package com.telsaren.newlottery.util;

/** Listener interfaces shared between screens and payment managers. */
public class ListenerManager {

	/** Result of asking the server for a Unicom pay order id. */
	public interface LianTongPayRequestListener {
		void onGetOrderIdSuccess(String orderId);

		void onError(String error);
	}
}
