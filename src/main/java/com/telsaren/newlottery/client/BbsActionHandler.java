package com.telsaren.newlottery.client;

/** Lets the screen that opened the post editor hear that a post went out. */
public class BbsActionHandler {

	public interface OnPostMessageBackListener {
		void onPostMessageBack();
	}

	public static OnPostMessageBackListener onPostMessageBackListener;
}
