package com.telsaren.newlottery.tools;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The network layer's cookie jar: keeps the name=value of every Set-Cookie a reply carries (the
 * session cookie among them) and gives them back as one Cookie header for later requests.
 * clean() forgets them all (logout, new account).
 */
public class CookieManager {
	private static final CookieManager sInstance = new CookieManager();
	private final Map<String, String> mCookies = new LinkedHashMap<String, String>();

	public static CookieManager getCookieManager() {
		return sInstance;
	}

	/** Takes the Set-Cookie values of one reply; null is ignored. */
	public synchronized void setCookies(List<String> setCookies) {
		if (setCookies == null) {
			return;
		}
		for (String c : setCookies) {
			String pair = c.split(";", 2)[0];
			int eq = pair.indexOf('=');
			if (eq > 0) {
				mCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}

	/** Replaces the session cookie (ZCLOGIN) with the one of the Set-Cookie value; none when it is empty. */
	public synchronized void setSession(String setCookie) {
		mCookies.remove("ZCLOGIN");
		setCookies(Collections.singletonList(setCookie));
	}

	/** The Cookie header value, or null when no cookie is kept. */
	public synchronized String getCookie() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mCookies.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	public synchronized void clean() {
		mCookies.clear();
	}
}
