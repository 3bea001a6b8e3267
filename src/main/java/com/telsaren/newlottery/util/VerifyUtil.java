/*
 * Checks user input for an Android form: most do…Verify methods test the value in a fixed order
 * (empty, then length, then format). On the first failure they show a short Toast with a message
 * from R.string or a literal, and return false. They return true only when every test passes. The
 * format tests go to the static predicates lower down, which show nothing and only return a
 * boolean. No state is shared, since each call builds its own Pattern or SimpleDateFormat, so the
 * methods can be called in any order.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.widget.Toast;

import com.soldaro.pay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**  
 * 类描述：VerifyUtil 验证工具类
 */
public class VerifyUtil {
	
	/**
	 * 验证手机号码
	 */
	public static boolean doMobileVerify(Context context, String value) {
		// Null and empty share one message, and this test must come first because the later length
		// and regex calls would throw on null.
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_mobile_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (value.length() != 11) {
			Toast.makeText(context, R.string.verify_mobile_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// The regex needs a leading 1, a second digit from 3 to 9 and nine more digits, so an
		// 11-digit string starting 12 passes the length test but fails here.
		if (!isPhoneNumByRegular(value)) {
			Toast.makeText(context, R.string.verify_mobile_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	
	/**
	 * 验证登录密码
	 */
	public static boolean doLoginPassWordVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_loginpswd_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// Accepts 6 to 16 characters inclusive, so a 5- or 17-character value stops here.
		if(!(value.length() >= 6 && value.length() <= 16)){
			Toast.makeText(context, R.string.verify_loginpswd_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// Only ASCII letters and digits pass, so any symbol, space or non-Latin letter fails.
		if (!isCharacter(value)) {
			Toast.makeText(context, R.string.verify_loginpswd_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证支付密码
	 */
	public static boolean doPayPassWordVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_paypswd_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if(value.length() != 6){
			Toast.makeText(context, R.string.verify_paypswd_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (!isNumeric(value)) {
			Toast.makeText(context, R.string.verify_paypswd_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}

	/**
	 * 验证两次登录密码是否输入一致
	 */
	public static boolean doTwiceLoginPSWDVerify(Context context, String psw, String value) {
		// value must be non-null; a null psw simply counts as a mismatch.
		if (!value.equals(psw)) {
			Toast.makeText(context, R.string.verify_twiceloginpswd_not_same, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证两次支付密码是否输入一致
	 */
	public static boolean doTwicePayPSWDVerify(Context context, String psw, String value) {
		if (!value.equals(psw)) {
			Toast.makeText(context, R.string.verify_twicepaypswd_not_same, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证短信码
	 */
	public static boolean doMsgCodeVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_msgcode_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (value.length() != 6) {
			Toast.makeText(context, R.string.verify_msgcode_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// isNumeric also accepts non-ASCII digits that Character.isDigit recognises.
		if (!isNumeric(value)) {
			Toast.makeText(context, R.string.verify_msgcode_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证是否阅读
	 */
	public static boolean doReadDealVerify(Context context, boolean b) {
		if (!b) {
			Toast.makeText(context, R.string.verify_readdeal_not_checked, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证生日
	 */
	public static boolean doBirthdayVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_birthday_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// The length and format failures show the same message.
		if (value.length() != 8) {
			Toast.makeText(context, R.string.verify_birthday_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// isNumeric runs first so checkDate only sees eight digits, and its round trip rejects
		// days that do not exist.
		if (!isNumeric(value) || !checkDate(value, "yyyyMMdd")) {
			Toast.makeText(context, R.string.verify_birthday_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证图形验证码
	 */
	public static boolean doAuthCodeVerify(Context context, String value, String imageSid) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_authcode_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// Length is checked on the typed code alone, before it is compared with imageSid.
		if (value.length() != 4) {
			Toast.makeText(context, R.string.verify_authcode_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		
		// The comparison is case-sensitive, and a null imageSid makes it fail with the input
		// error.
		if(!value.equals(imageSid)){
			Toast.makeText(context, R.string.verify_authcode_input_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		
		// Reached only when value equals imageSid, so this is in effect a digits check on the
		// typed code, reported after any mismatch.
		if (!isNumeric(imageSid)) {
			Toast.makeText(context, R.string.verify_authcode_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		
		return true;
	}
	
	/**
	 * 验证金额
	 */
	public static boolean doAmountVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_amount_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// Runs before the format check so a zero such as "0" or "0.00" gets its own message.
		if (value.matches("^0+(\\.0+)?$")) {
			// Zero values such as "000" or "0.000" get this literal message instead of a resource
			// string.
			Toast.makeText(context, "金额不能为零", Toast.LENGTH_SHORT).show(); 
			return false;
		}
		// Rejects more than two decimals, a trailing dot or a dotless integer with leading zeros.
		if (!isVaildAmountByRegular(value)) {
			Toast.makeText(context, R.string.verify_amount_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}

	
	/**
	 * 验证操盘手口令
	 */
	public static boolean doGateringWordVerify(Context context, String value) {
		// An empty string counts as no entry and is accepted; otherwise exactly six characters of
		// any kind are needed. value must be non-null.
		if (!value.equals("")) {
			if (value.length() != 6) {
				Toast.makeText(context, R.string.verify_gatering_error, Toast.LENGTH_SHORT).show();  
				return false;
			}
		}
		return true;
	}

	
	/**
	 * 验证用户名
	 */
	public static boolean doUserNameVerify(Context context, String value, int length1, int length2) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_username_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		// The bounds go straight into the regex quantifier, so length1 must not exceed length2, or
		// Pattern.compile throws.
		if (!isUserNameByRegular(value, length1, length2)) {
			Toast.makeText(context, "用户名格式错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	
	/**
	 * 验证真实姓名
	 */
	public static boolean doTrueNameVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_truename_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (!isChinese(value)) {
			Toast.makeText(context, R.string.verify_truename_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * 验证电子邮箱
	 */
	public static boolean doEmailVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_email_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (!isEmailByRegular(value)) {
			Toast.makeText(context, R.string.verify_email_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	/**
	 * 验证邮政编码
	 */
	public static boolean doPostCodeVerify(Context context, String value) {
		if (value == null || value.length() == 0) {
			Toast.makeText(context, R.string.verify_postcode_not_null, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (value.length() != 6) {
			Toast.makeText(context, R.string.verify_postcode_length_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		if (!isNumeric(value)) {
			Toast.makeText(context, R.string.verify_postcode_format_error, Toast.LENGTH_SHORT).show();  
			return false;
		}
		return true;
	}
	
	// 判断是否为整数
	public static boolean isNumericByRegular(String str) {
		// The * quantifier lets the empty string match, so "" returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	// 验证金额合法性(最多小数点带两位)
	public static boolean isVaildAmountByRegular(String str) {
		// Either digits only, or digits, a dot and one or two digits.
		Pattern pattern = Pattern.compile("^[0-9]+$|^[0-9]+\\.[0-9]{1,2}$");
		
		//处理整数部分 如0023是不允许的，0.23这种是允许的
		if(str.indexOf(".")==-1 && str.startsWith("0")) {
			return false;
		}
		
		return pattern.matcher(str).matches();
	}
	
	
	// 验证邮箱
	public static boolean isEmailByRegular(String str) {
		 Pattern pattern = Pattern.compile("^([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})$");
		return pattern.matcher(str).matches();
	}
	
	// 验证电话号码
	public static boolean isPhoneNumByRegular(String str) {
		Pattern pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
		return pattern.matcher(str).matches();
	}
	
	// 判断用户名是否合法,仅包含字母、数字、下划线和中文,长度在length1~length2之间,不能以下划线结尾
	public static boolean isUserNameByRegular(String str, int length1, int length2) {
		// Here \w means ASCII letters, digits and underscore, and the lookbehind at the end
		// rejects a trailing underscore. With bounds 4 and 16, "abcd_" has a valid length but
		// fails, while "_abcd" passes.
		Pattern pattern = Pattern.compile("[\\w\u4E00-\u9FA5]{" + length1 + "," + length2 +"}(?<!_)");
		return pattern.matcher(str).matches();
	}
	
	// 判断字符串是否全为中文
	public static boolean isChinese(String str) {
		// Each char must have a code from 913 to 65509 inclusive, so any ASCII letter, digit or
		// space fails; an empty string returns true.
		for (int i = 0; i < str.length(); i++) {
			int chars = (int) str.charAt(i);
			if (chars < 913 || chars > 65509) {
				return false;
			}
		}
		return true;
	}
	
	// 检验日期是否存在
	public static boolean checkDate(String str, String style) {
	   // SimpleDateFormat is lenient by default, so an impossible day parses by rolling into the
	   // next month. Formatting it back gives a different string, and the equals test returns
	   // false. Parse errors also return false.
	   SimpleDateFormat sdf = new SimpleDateFormat(style);
	   try {
	      Date d = sdf.parse(str);
	      return str.equals(sdf.format(d));
	  } catch (Exception e) {
	      return false;
	  }
	}
	
	// 判断是否为数字
	public static boolean isNumeric(final String str) {
		// Scans from the end; an empty string skips the loop and returns true.
		for (int i = str.length(); --i >= 0; ) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	// 是否仅由字母和数字组成
	private static boolean isCharacter(String str){
		// Counts ASCII letters and digits; the string passes only when the count equals its
		// length, so empty input returns true.
		int nu = 0;
		for(int i=0;i<str.length();i++){
			if(str.charAt(i)>='0'&&str.charAt(i)<='9'||str.charAt(i)>='a'
					&&str.charAt(i)<='z'||str.charAt(i)>='A'&&str.charAt(i)<='Z'){
				nu++;
			}
		}
		return nu==str.length();
	}
}
