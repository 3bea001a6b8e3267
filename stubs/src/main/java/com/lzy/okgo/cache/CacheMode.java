// Stands in for okgo's CacheMode (com.lzy.okgo, not served here).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
