// Stand-in for SwiftPass's Util (com.switfpass.pay, not served here): the payment gateway is not called;
// httpPost records the post in `lastUrl` / `lastEntity` and answers no body (null) unless a test sets
// `response`.
package com.switfpass.pay.utils;

public class Util {
    public static String lastUrl;
    public static String lastEntity;
    public static byte[] response;

    public static byte[] httpPost(String url, String entity) {
        lastUrl = url;
        lastEntity = entity;
        return response;
    }
}
