package com.telsaren.newlottery.tools;

import java.text.DecimalFormat;

/** Small formatting helpers. */
public class BaseUtil {

	/** Byte count as B, K, M or G with two decimals, e.g. 1536 gives "1.50K". */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "M";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "G";
	}
}
