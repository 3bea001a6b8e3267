package com.telsaren.newlottery.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5) between the app and the server, Base64 on the wire, plus the MD5-based
 * check strings that come with it. The key is a placeholder that the server shares.
 */
public class AndroidDes3Util {

	private static final String SECRET_KEY = "DES3_KEY_PLACEHOLDER_24B";
	private static final String IV = "01234567";
	private static final String ENCODING = "UTF-8";

	private static Cipher cipher(int mode) throws Exception {
		Key key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING)));
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(IV.getBytes(ENCODING)));
		return cipher;
	}

	public static String encode(String plainText) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decode(String encryptText) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
		return new String(data, ENCODING);
	}

	/** Lower-case hex MD5. */
	public static String toMD5(String s) {
		return MD5.md5(s);
	}

	/** The 20 characters of an MD5 hex string that start at offset (0 to 9). */
	public static String encode20(String md5, int offset) {
		return md5.substring(offset, offset + 20);
	}

	/** Check string of encrypted content v1 for its owner name and record id. */
	public static String telsaRenEncode(String v1, String name, long id) {
		return toMD5(v1 + "|" + name + "|" + id);
	}
}
