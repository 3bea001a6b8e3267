package com.telsaren.newlottery.client;

/** A group-buy list page told by its hall to reload with new sort and filter settings. */
public interface MessageListener {
	void onMessageListener(int lotteryType, int sortOrder, String organizerid);

	void onMessageFilterListener(int lotteryType, int sortOrder, String organizerid, int type);
}
