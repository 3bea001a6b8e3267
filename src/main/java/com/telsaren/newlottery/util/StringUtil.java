/*
 * Small string helpers: splitting that keeps empty pieces, joining characters or array items with
 * a separator, plain replacement and a digits-only test.
 */
package com.telsaren.newlottery.util;

import java.util.Vector;

/** String helpers of the number games; parts keep empty pieces, e.g. "1,,2" gives "1", "", "2". */
public class StringUtil {

	public static Vector<String> SplitString(String s, String separator) {
		Vector<String> v = new Vector<String>();
		int index;
		// Pieces are cut from the left. A trailing separator leaves a trailing empty piece, so
		// "1,2," gives "1", "2", "", and text without the separator gives one piece.
		while ((index = s.indexOf(separator)) != -1) {
			v.addElement(s.substring(0, index));
			s = s.substring(index + separator.length());
		}
		v.addElement(s);
		return v;
	}

	public static String[] SplitString(String s, char separator) {
		Vector<String> v = SplitString(s, String.valueOf(separator));
		return v.toArray(new String[v.size()]);
	}

	/** Puts separator between the characters of s: "123" gives "1,2,3". */
	public static String getSplitString(String s, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/** Replaces every occurrence of from, taken literally. */
	public static String replace(String s, String from, String to) {
		return s.replace(from, to);
	}

	public static String concat(Object a, Object b, Object c) {
		// String.valueOf and string concatenation both write a null argument as the text "null".
		return String.valueOf(a) + b + c;
	}

	public static boolean isDigital(String s) {
		// matches needs the whole string to be digits, so "" and "12a" both give false.
		return s.matches("\\d+");
	}

	public static String arrayToStr(String[] array, String separator) {
		StringBuilder sb = new StringBuilder();
		// An empty array gives an empty string, and one item gives that item with no separator.
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}
}
