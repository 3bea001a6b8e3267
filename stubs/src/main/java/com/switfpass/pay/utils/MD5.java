// Stands in for SwiftPass's MD5 helper (com.switfpass.pay, not served here): the lower-case hex MD5 of the
// bytes.
package com.switfpass.pay.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String getMessageDigest(byte[] buffer) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(buffer)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
