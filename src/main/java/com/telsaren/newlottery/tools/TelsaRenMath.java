package com.telsaren.newlottery.tools;

/** Number parsing for handicaps; text that does not parse counts as 0. */
public class TelsaRenMath {

	public static Double getDouble(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return 0d;
		}
	}

	public static int getInt(String s) {
		return getDouble(s).intValue();
	}
}
