/*
 * Process-wide holder of one RelativeLayout, kept through a SoftReference so the collector may
 * reclaim the view under memory pressure.
 */
package com.soldaro.newlottery.serializable;

import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;

public class MBlackground {
	// 单例实现
	private static MBlackground mBlackground = new MBlackground();
	public static synchronized MBlackground getInstance(){
		return mBlackground;
	}
	
	private SoftReference<RelativeLayout> iv_shadow;

	/**
	 * Needs a prior setIv_shadow call, and returns null once the reference has been cleared.
	 */
	public RelativeLayout getIv_shadow() {
		return iv_shadow.get();
	}

	public void setIv_shadow(RelativeLayout iv_shadow) {
		this.iv_shadow = new SoftReference<RelativeLayout>(iv_shadow);
	}
	
}
