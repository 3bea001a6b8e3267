/*
 * Formats dates as short Chinese labels: an elapsed-time phrase measured against a server time, or
 * a weekday name.
 */
package com.telsaren.newlottery.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String formatDate(Date startTime, Date serviceTime) {
		if (startTime == null || serviceTime == null) {
			return "服务时间错误";
		}
		// Each unit is floored by integer division: a 90-minute gap gives minutes 90 and hours 1,
		// so the label is "1小时前".
		long diff = serviceTime.getTime() - startTime.getTime();
		int seconds = (int) (diff / 1000);
		int minutes = seconds / 60;
		int hours = minutes / 60;
		int days = hours / 24;
		if (seconds < 60) {
			return seconds + "秒前";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (hours < 24) {
			return hours + "小时前";
		} else if (days <= 3) {
			return days + "天前";
		}
		// Gaps of four days or more fall back to the absolute start time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(startTime);
	}

	public static String getWeek(Date date) {
		String[] weeks = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the weeks array
		// directly.
		int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return weeks[week_index];
	}

}
