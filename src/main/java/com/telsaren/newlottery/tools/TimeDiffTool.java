/*
 * Returns milliseconds from now until a "yyyy-MM-dd HH:mm:ss" time, negative if that time has
 * passed, and 0 for null or wrong-length input.
 */
package com.telsaren.newlottery.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeDiffTool {
	public long calculateDiffTime(String time) throws ParseException{
		if(time != null && time.length()==19){
			long now = System.currentTimeMillis();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long system = df.parse(time).getTime();
			return system - now;
		}
		return 0;
	}
}
