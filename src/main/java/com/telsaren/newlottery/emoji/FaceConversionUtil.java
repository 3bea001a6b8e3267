package com.telsaren.newlottery.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Turns face codes in posts into their pictures. The app ships no face pictures, so the text
 * comes back as it is.
 */
public class FaceConversionUtil {

	private static FaceConversionUtil instance;

	public static synchronized FaceConversionUtil getInstace(Context context) {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public SpannableString getExpressionString(Context context, String str) {
		return new SpannableString(str);
	}
}
