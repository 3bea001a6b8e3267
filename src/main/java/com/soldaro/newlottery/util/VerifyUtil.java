/*
 * Validates user-entered form fields. Each do*Verify method runs its checks in a fixed order and
 * stops at the first one that fails: it shows a short Toast with that check's message and returns
 * false. It returns true only when every check passes. The is*, isVaild* and checkDate helpers are
 * plain string tests with no UI; the do*Verify methods build on them, and callers can also use
 * them directly. The class holds no state, so its methods can be called in any order.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.widget.Toast;

import com.soldaro.pay.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class VerifyUtil {

	public static boolean doUserNameVerify(Context context, String username, int min, int max) {
		if (username == null || username.length() == 0) {
			Toast.makeText(context, R.string.verify_username_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isUserNameByRegular(username, min, max)) {
			Toast.makeText(context, "用户名格式错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doLoginPassWordVerify(Context context, String loginpassword) {
		if (loginpassword == null || loginpassword.length() == 0) {
			Toast.makeText(context, R.string.verify_loginpswd_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length is checked before content, so a 5-character password reports a length error even
		// if it also contains symbols.
		if (loginpassword.length() < 6 || loginpassword.length() > 16) {
			Toast.makeText(context, R.string.verify_loginpswd_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only ASCII letters and digits pass: "abc123" is accepted and "abc12!" is rejected.
		if (!isCharacter(loginpassword)) {
			Toast.makeText(context, R.string.verify_loginpswd_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doPayPassWordVerify(Context context, String paypassword) {
		if (paypassword == null || paypassword.length() == 0) {
			Toast.makeText(context, R.string.verify_paypswd_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (paypassword.length() != 6) {
			Toast.makeText(context, R.string.verify_paypswd_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isNumeric(paypassword)) {
			Toast.makeText(context, R.string.verify_paypswd_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * pwd2 must be non-null because equals is called on it, while a null pwd1 simply compares
	 * unequal. The comparison is exact and case-sensitive.
	 */
	public static boolean doTwiceLoginPSWDVerify(Context context, String pwd1, String pwd2) {
		if (!pwd2.equals(pwd1)) {
			Toast.makeText(context, R.string.verify_twiceloginpswd_not_same, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doTwicePayPSWDVerify(Context context, String pwd1, String pwd2) {
		if (!pwd2.equals(pwd1)) {
			Toast.makeText(context, R.string.verify_twicepaypswd_not_same, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doTrueNameVerify(Context context, String truename) {
		if (truename == null || truename.length() == 0) {
			Toast.makeText(context, R.string.verify_truename_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		// isChinese tests only a character range, so any text whose chars all fall between U+0391
		// and U+FFE5 passes.
		if (!isChinese(truename)) {
			Toast.makeText(context, R.string.verify_truename_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doEmailVerify(Context context, String email) {
		if (email == null || email.length() == 0) {
			Toast.makeText(context, R.string.verify_email_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isEmailByRegular(email)) {
			Toast.makeText(context, R.string.verify_email_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doMobileVerify(Context context, String mobile) {
		if (mobile == null || mobile.length() == 0) {
			Toast.makeText(context, R.string.verify_mobile_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length is checked first, so a wrong length and a bad prefix get different messages.
		// isPhoneNumByRegular then requires 13 to 19 as the first two digits.
		if (mobile.length() != 11) {
			Toast.makeText(context, R.string.verify_mobile_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isPhoneNumByRegular(mobile)) {
			Toast.makeText(context, R.string.verify_mobile_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doAmountVerify(Context context, String amount) {
		if (amount == null || amount.length() == 0) {
			Toast.makeText(context, R.string.verify_amount_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Zero values such as "0", "000" or "0.00" get their own message here. "0.00" would
		// otherwise pass isVaildAmountByRegular, so this check must come before it.
		if (amount.matches("^0+(\\.0+)?$")) {
			Toast.makeText(context, "金额不能为零", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isVaildAmountByRegular(amount)) {
			Toast.makeText(context, R.string.verify_amount_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doPostCodeVerify(Context context, String postcode) {
		if (postcode == null || postcode.length() == 0) {
			Toast.makeText(context, R.string.verify_postcode_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (postcode.length() != 6) {
			Toast.makeText(context, R.string.verify_postcode_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isNumeric(postcode)) {
			Toast.makeText(context, R.string.verify_postcode_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doAuthCodeVerify(Context context, String code, String randomcode) {
		if (code == null || code.length() == 0) {
			Toast.makeText(context, R.string.verify_authcode_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length is tested before equality, so a 3-character code reports a length error rather
		// than a mismatch.
		if (code.length() != 4) {
			Toast.makeText(context, R.string.verify_authcode_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!code.equals(randomcode)) {
			Toast.makeText(context, R.string.verify_authcode_input_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// At this point code equals randomcode, so this test also covers what the user typed. A
		// matching code that contains non-digits still fails here.
		if (!isNumeric(randomcode)) {
			Toast.makeText(context, R.string.verify_authcode_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doBirthdayVerify(Context context, String birthday) {
		if (birthday == null || birthday.length() == 0) {
			Toast.makeText(context, R.string.verify_birthday_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (birthday.length() != 8) {
			Toast.makeText(context, R.string.verify_birthday_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// isNumeric runs first, so checkDate only parses eight-digit strings. Both failures share
		// one message.
		if (!isNumeric(birthday) || !checkDate(birthday, "yyyyMMdd")) {
			Toast.makeText(context, R.string.verify_birthday_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doMsgCodeVerify(Context context, String msgCode) {
		if (msgCode == null || msgCode.length() == 0) {
			Toast.makeText(context, R.string.verify_msgcode_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (msgCode.length() != 6) {
			Toast.makeText(context, R.string.verify_msgcode_length_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isNumeric(msgCode)) {
			Toast.makeText(context, R.string.verify_msgcode_format_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean doReadDealVerify(Context context, boolean isReadDeal) {
		if (!isReadDeal) {
			Toast.makeText(context, R.string.verify_readdeal_not_checked, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	public static boolean doGateringWordVerify(Context context, String gatheringWord) {
		// An empty word is allowed, and any other value must be exactly six characters long.
		// gatheringWord must be non-null.
		if (!gatheringWord.equals("") && gatheringWord.length()!=6) {
			Toast.makeText(context, R.string.verify_gatering_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The pattern uses *, so the empty string also matches.
	 */
	public static boolean isNumericByRegular(String amount) {
		Pattern p = Pattern.compile("[0-9]*");
		return p.matcher(amount).matches();
	}

	private static boolean isCharacter(String loginpassword) {
		int num = 0;
		for (int i = 0; i < loginpassword.length(); i++) {
			if (loginpassword.charAt(i) >= '0' && loginpassword.charAt(i) <= '9' || loginpassword.charAt(i) >= 'a'
					&& loginpassword.charAt(i) <= 'z' || loginpassword.charAt(i) >= 'A'
					&& loginpassword.charAt(i) <= 'Z') {
				num++;
			}
		}
		// num counts chars in the ASCII ranges 0-9, a-z and A-Z. The string passes only if every
		// char was counted, and an empty string passes with 0 == 0.
		if (num != loginpassword.length()) {
			return false;
		}
		return true;
	}

	public static boolean isVaildAmountByRegular(String amount) {
		Pattern p = Pattern.compile("^[0-9]+$|^[0-9]+\\.[0-9]{1,2}$");
		// Without a dot, a leading zero is rejected before the pattern runs, so "05" and "0" fail.
		// With a dot, "0.5" passes but "1.234" fails, because at most two decimals are allowed.
		if(amount.indexOf(".") == -1){
			if (amount.startsWith("0")) {
				return false;
			}
		}
		return p.matcher(amount).matches();
	}

	public static boolean isEmailByRegular(String email) {
		Pattern p = Pattern.compile("^([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})$");
		return p.matcher(email).matches();
	}

	public static boolean isPhoneNumByRegular(String phoneNum) {
		Pattern p = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
		return p.matcher(phoneNum).matches();
	}

	public static boolean isUserNameByRegular(String userName, int min, int max) {
		// min and max are spliced into the {min,max} bound, so min must not exceed max or compile
		// throws. Word chars and chars in U+4E00 to U+9FA5 are allowed. The lookbehind (?<!_)
		// forbids a trailing underscore: with 4 and 16, "ab_c" passes and "abc_" fails.
		Pattern p = Pattern.compile("[\\w\u4e00-\u9fa5]{" + min + "," + max + "}(?<!_)");
		return p.matcher(userName).matches();
	}

	public static boolean isChinese(String chinese) {
		for (int i = 0; i < chinese.length(); i++) {
			char c = chinese.charAt(i);
			// Any char outside U+0391 to U+FFE5 rejects the string. ASCII letters fall below that
			// range, so "Li" fails, while an empty string passes.
			if (c < '\u0391' || c > '\uFFE5') {
				return false;
			}
		}
		return true;
	}

	public static boolean checkDate(String date, String patten) {
		DateFormat dateFormat = new SimpleDateFormat(patten);
		Date cmpdate = null;
		try {
			cmpdate = dateFormat.parse(date);
		} catch (Exception ex) {
			return false;
		}
		// Formatting the parsed date back and comparing it with the input rejects values the
		// lenient parser rolls over. For example, day 30 of February becomes a March day, and its
		// formatted string no longer matches the input.
		String cmp = dateFormat.format(cmpdate);
		return date.equals(cmp);
	}

	public static boolean isNumeric(String value) {
		int i = value.length();
		// Walks from the last char to the first. i drops below 0 only if every char was a digit,
		// so "" returns true and "12a" returns false on its first check. Character.isDigit also
		// accepts non-ASCII digits.
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(value.charAt(i)));
		return false;
	}
}
