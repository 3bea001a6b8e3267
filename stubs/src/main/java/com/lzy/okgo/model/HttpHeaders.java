// Stands in for okgo's HttpHeaders (com.lzy.okgo, not served here): header names to values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
