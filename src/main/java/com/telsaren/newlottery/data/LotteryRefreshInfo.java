package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.LotteryInfo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LotteryRefreshInfo {
	public ArrayList<LotteryInfo> infoList;
	public String infoTime;
	/** The server time of this refresh (infoTime, "yyyy-MM-dd HH:mm:ss"); the device clock when it is missing or malformed. */
	public Date getNowDate() {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(infoTime);
		} catch (ParseException | NullPointerException e) {
			return new Date();
		}
	}
}
