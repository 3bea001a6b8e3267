/*
 * Signs request URLs by appending the platform, app version, user token, a local timestamp and a
 * cookie. The cookie comes from hashing the token and timestamp many times over. urlEncryption
 * drives the flow: getDate, then getCookie (which passes straight to generateReqToken), then
 * getVersionCode.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class EncryptionUtil {
	public static String[] seeds = {"SEED_0","SEED_1","SEED_2","SEED_3","SEED_4","SEED_5","SEED_6","SEED_7","SEED_8","SEED_9"};
	/**
	 * url must already carry a query string, since the parameters are appended starting with "&".
	 */
	public static String urlEncryption(String url, Context mContext,
			String AKPPassword) {
		// 获取时间戳
		String stamp = getDate();
		// 获取cookie
		String cookie = getCookie(stamp, AKPPassword);

		// 获取版本号
		String version = getVersionCode(mContext);
		StringBuffer sb = new StringBuffer(url + "&pt=" + "android" + "&v="
				+ version + "&token=" + AKPPassword + "&stamp=" + stamp
				+ "&cookie=" + cookie);
		return sb.toString();
	}

	/**
	 * 
	 * 
	 * @Title: getCookie
	 * @param stamp
	 *            时间戳
	 * @param AKPPassword
	 *            用户的token
	 * @return
	 * @return: String 返回类型
	 */
	public static String getCookie(String stamp, String AKPPassword) {
		return generateReqToken(AKPPassword, stamp);
	}

	public static String getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Kept as the result when the package lookup throws NameNotFoundException.
		String version = "1.0";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 1.获取时间戳
	 * 
	 * @Title: getDate
	 * @return
	 * @return: String 返回类型
	 */
	public static String getDate() {
		// The fixed pattern and Locale.US give a 14-digit string, independent of the device
		// locale, which passes generateReqToken's numeric and length checks.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		Date date = new Date();
		return df.format(date);
	}

	/**
	 * 2.得到cookie
	 * 
	 * @Title: generateReqToken
	 * @param sid
	 * @param stamp
	 * @return
	 * @return: String 加密值
	 */
	public static String generateReqToken(String sid, String stamp) {
		// 判断sid是否为空
		if (StringUtils.isBlank(sid))
			return "";
		// 判断stamp是否为数字且不少于6位
		if (StringUtils.isNumeric(stamp) == false || stamp.length() < 6)
			return "";
		// 倒数第三位作为种子下标，最后两位决定md5迭代次数
		String min = StringUtils.substring(stamp, stamp.length()-3, stamp.length() - 2);
		String max = StringUtils.substring(stamp, stamp.length()-2, stamp.length());
		// Example: stamp "123456" gives min "4" and max "56", so the seed is seeds[4] and the loop
		// runs 20 + 56 = 76 times. A single-digit index always falls within the ten seeds, and the
		// number of rounds ranges from 20 to 119.
		int seed = Integer.valueOf(min);
        int size = 20 + Integer.valueOf(max);
        String cookie = sid + seeds[seed];
        // Each round hashes the previous result with Md5Util.Md51, starting from the token
        // followed by the seed.
        for(int i=0;i<size;i++) {
            cookie = Md5Util.Md51(cookie);
        }
        return cookie;
	}
}
