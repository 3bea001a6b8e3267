/*
 * Validates user-entered phone numbers, passwords and nicknames with regular expressions, and the
 * password and nickname checks show a short toast saying why input was rejected. The password
 * checks use the local showToast, which restyles the toast background, while the nickname check
 * goes through ToastManager. Nickname length is weighted: each character isChinese accepts counts
 * two and every other counts one, as tallied by getCNCharCount.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.lottery.R;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpression {

	public static boolean checkPhoneNumber(Context context, String phoneNo) {
		// Accepts an optional "+86-" or "86-" prefix, then 1, a digit 3 to 9 and eight more
		// digits, so "+86-13912345678" passes; TextUtils.isEmpty treats null and "" as empty, so
		// both return true without a toast.
		String phoneRegex = "^((\\+86-)|(86-))?(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
		if (!TextUtils.isEmpty(phoneNo) && !phoneNo.matches(phoneRegex)) {
			return false;
		}
		return true;
	}

	public static boolean checkPassword(Context context, String password) {
		if (password == null || password.length() == 0) {
			showToast(context, "密码不能为空");
			return false;
		}
		// matches() must cover the whole string with 6 to 18 ASCII letters or digits: "abc123"
		// passes, "abc12" or "abc_123" fails.
		String pwdRegex = "([a-zA-Z]|[0-9]){6,18}";
		Pattern pwdPattern = Pattern.compile(pwdRegex);
		Matcher matcher = pwdPattern.matcher(password);
		if (matcher.matches() != true) {
			showToast(context, "请输入6-18位字母和数字组成的密码,区分大小写");
			return false;
		}
		return true;
	}

	public static boolean checkRepeatPassword(Context context, String password,
			String againPassword) {
		if (againPassword == null || againPassword.length() == 0) {
			showToast(context, "重复密码不能为空,请确认");
			return false;
		}
		String pwdRegex = "([a-zA-Z]|[0-9]){6,18}";
		Pattern pwdPattern = Pattern.compile(pwdRegex);
		// The format rule is applied to password, not againPassword; againPassword only has to
		// equal it at the next step.
		Matcher matcher = pwdPattern.matcher(password);
		if (matcher.matches() != true) {
			showToast(context, "请输入6-18位字母或数字组成的密码,区分大小写");
			return false;
		}
		if (!password.equals(againPassword)) {
			showToast(context, "两次密码要一致");
			return false;
		}
		return true;
	}

	public static boolean checkNickName(Context context, String nickName) {
		if (nickName == null || nickName.length() == 0) {
			ToastManager.showShortToast(context, "用户名不能为空");
			return false;
		}
		// First pass counts every character as one and allows only letters, digits, underscore and
		// the CJK range U+4E00 to U+9FA5.
		if (!Pattern.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]{4,20}$", nickName)) {
			ToastManager.showShortToast(context, "用戶名不能包含特殊字符");
			return false;
		}
		// An all-digit name is rejected; this toast alone is skipped when context is null.
		if (Pattern.compile("^[0-9]*$").matcher(nickName).matches()) {
			if (context != null) {
				ToastManager.showShortToast(context, "用戶名为4-20个字符且不能为纯数字");
			}
			return false;
		}
		// Weighted length: "张三ab" gives 2×2+2 = 6 and passes, while twelve CJK characters pass the
		// regex but weigh 24 and fail below.
		Integer[] lang = getCNCharCount(nickName);
		int nickNameLength = lang[0] * 2 + lang[1];
		if (nickNameLength < 4 || nickNameLength > 20) {
			ToastManager.showShortToast(context, "用戶名为4-20个字符且不能为纯数字");
			return false;
		}
		return true;
	}

	/**
	 * Returns {chars isChinese accepts, all other chars}, counted per UTF-16 char.
	 */
	private static Integer[] getCNCharCount(String str) {
		int ch = 0;
		int en = 0;
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (isChinese(chars[i])) {
				ch++;
			} else {
				en++;
			}
		}
		return new Integer[] { ch, en };
	}

	/**
	 * Shows a short toast with the app's toast_bg drawable set as the background of the default
	 * toast view.
	 */
	public static void showToast(Context context, String string) {
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
		View v = toast.getView();
		v.setBackgroundResource(R.drawable.toast_bg);
		toast.setView(v);
		toast.show();
	}

	/**
	 * Besides CJK ideograph blocks, general and CJK punctuation and halfwidth/fullwidth forms also
	 * count as Chinese.
	 */
	private static final boolean isChinese(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	/**
	 * True as soon as any one character qualifies; an empty string gives false.
	 */
	public static final boolean isChinese(String strName) {
		char[] ch = strName.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (isChinese(c)) {
				return true;
			}
		}
		return false;
	}
}
