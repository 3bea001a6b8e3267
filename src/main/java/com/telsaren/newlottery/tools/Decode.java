/*
 * Reads length-prefixed text from binary streams and converts colour strings and XML-escaped text.
 * The readCompos variants differ only in the width of the length prefix: one unsigned byte, a
 * signed short or an int. Each passes that count to readString, which collects up to that many
 * bytes and decodes them as UTF-8.
 */
package com.telsaren.newlottery.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class Decode {
	private static final String TAG = "DECODE";

	/**
	 * Hex is accepted only with a 0x prefix, in either case thanks to lowercasing, so "0xFF" gives
	 * 255; anything else is parsed as decimal, and malformed text throws NumberFormatException.
	 */
	public static int getRGB(String string) {
		if (string == null) {
			return 0;
		}
		String colorString = string.toLowerCase();
		if (colorString.startsWith("0x")) {
			return Integer.parseInt(colorString.substring(2), 16);
		}
		return Integer.parseInt(colorString);
	}

	public static String readString(InputStream inputStream, int count) throws Exception {
		// Zero or negative counts return null, including the -1 that read() returns at end of
		// stream.
		if (count > 0) {
			// The buffer is capped at 8192 bytes, so a large count is copied in chunks rather than
			// allocated at once.
			int chunkSize = Math.min(count, 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
			byte[] buffer = new byte[chunkSize];
			int remaining = count;
			while (remaining > 0) {
				int n = inputStream.read(buffer, 0, Math.min(remaining, buffer.length));
				// If the stream ends early, whatever bytes already arrived are returned instead of
				// failing.
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				remaining -= n;
			}
			byte[] data = out.toByteArray();
			try {
				return new String(data, "UTF-8");
			} catch (Exception e) {
				return new String(data);
			}
		}
		return null;
	}

	public static String readComposString1(DataInputStream inputStream) throws Exception {
		int count = inputStream.read();
		return readString(inputStream, count);
	}

	public static String readDecryptString(DataInputStream inputStream) throws Exception {
		inputStream.read();
		return null;
	}

	public static String readComposString2(DataInputStream inputStream) throws Exception {
		// readShort is signed, so a prefix above 32767 reads as negative and yields null.
		int count = inputStream.readShort();
		return readString(inputStream, count);
	}

	public static String readComposString3(DataInputStream inputStream) throws Exception {
		int count = inputStream.readInt();
		return readString(inputStream, count);
	}

	/**
	 * Turns entities such as &amp; and &lt; back into characters and strips a CDATA wrapper.
	 */
	public static String decode(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		char a0;
		char a1;
		char a2;
		char a3;
		char a4;
		char a5;
		for (int i = 0; i < s.length(); i++) {
			a0 = s.charAt(i);
			// At least three characters must follow '&'; a4 and a5 default to '0' past the end, so
			// shorter entities are compared without overrunning the string.
			if (a0 == '&' && i + 3 < s.length()) {
				a1 = s.charAt(i + 1);
				a2 = s.charAt(i + 2);
				a3 = s.charAt(i + 3);
				a4 = '0';
				a5 = '0';
				if (i + 4 < s.length()) {
					a4 = s.charAt(i + 4);
				}
				if (i + 5 < s.length()) {
					a5 = s.charAt(i + 5);
				}
				if (a1 == 'a' && a2 == 'm' && a3 == 'p' && a4 == ';') {
					sb.append("&");
					// This skips to the ';' and the loop's i++ moves past it: "&amp;" at i=0
					// leaves i at 5.
					i += 4;
				} else if (a1 == '#' && a2 == '3' && a3 == '8' && a4 == ';') {
					sb.append("&");
					i += 4;
				} else if (a1 == 'l' && a2 == 't' && a3 == ';') {
					sb.append("<");
					i += 3;
				} else if (a1 == 'g' && a2 == 't' && a3 == ';') {
					sb.append(">");
					i += 3;
				} else if (a1 == 'q' && a2 == 'u' && a3 == 'o' && a4 == 't' && a5 == ';') {
					sb.append("\"");
					i += 5;
				} else {
					// Unrecognised sequences keep the '&' and continue from the next character.
					sb.append("&");
				}
			} else {
				sb.append(a0);
			}
		}
		String result = sb.toString();
		if (result.startsWith("<![CDATA[")) {
			// Removes the 9-character "<![CDATA[" prefix and the final three characters, the
			// length of "]]>".
			result = result.substring(9, result.length() - 3);
		}
		return result;
	}
}
