// Stands in for okgo's HttpParams (com.lzy.okgo, not served here): parameter names to values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
