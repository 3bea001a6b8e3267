/*
 * Replaces the secretType field inside the createForm object of a JSON scheme string, choosing the
 * new value by index from a fixed list.
 */
package com.telsaren.newlottery.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SerectSelectUtils {

	/**
	 * Index order matters: selection 0 is FULL_PUBLIC through 3 for OFFLINE.
	 */
	private static String[] secretTypes = new String[] {
            "FULL_PUBLIC",
            "FULL_SECRET",
            "DRAWN_PUBLIC",
            "OFFLINE" };

	public static String addSecretType(String schemeData, int selection) {
		try {
			JSONObject json = new JSONObject(schemeData);
			JSONObject createForm = json.getJSONObject("createForm");
			String secret = secretTypes[selection];
			createForm.remove("secretType");
			createForm.put("secretType", secret);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON or a missing createForm object returns the input string unchanged.
			return schemeData;
		}
	}
}
