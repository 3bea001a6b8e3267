/*
 * Hashes a string with MD5 into upper-case hexadecimal text.
 */
package com.valsalix.sports.util;

import java.security.MessageDigest;

public class Md5Util {
    /** MD5 of the UTF-8 bytes as 32 upper-case hex digits. */
    public static String Md51(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // Masking with 0xff keeps negative bytes as two digits, e.g. -1 prints as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing algorithm or charset, or a null input's NullPointerException, is rethrown
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
