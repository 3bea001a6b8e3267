/*
 * Computes how far a given timestamp lies from the device clock, in milliseconds.
 */
package com.soldaro.newlottery.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 提供时间计算工具
 *
 */
public class TimeDiffTool {

	/***
	 * 计算给定时间（yyyy-MM-dd HH:mm:ss）与当前时间的差值
	 * @param fheadInfo
	 */
	public long calculateDiffTime(String fheadInfo) throws ParseException {
		long DiffTime = 0l;
		if(fheadInfo != null && fheadInfo.length() == 19){
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long serverTime = df.parse(fheadInfo).getTime();				
			long clientTime = System.currentTimeMillis();		
			// The result is positive when the given time is ahead of the device; null or input not
			// exactly 19 characters long returns 0.
			DiffTime = serverTime - clientTime;
		}
		
		return DiffTime;
	}
}
