/*
 * Holds one lazily created, process-wide string-keyed map for passing objects around the app;
 * values stay until removed or cleaned.
 */
package com.soldaro.pay.app;

import java.util.HashMap;

/**
 * @ClassName GlobalContainer
 * @Description 全局存储器
 */
public class GlobalContainer {

    /**
     * 单例对象
     */
    private static GlobalContainer instance;

    /**
     * 全局存储
     */
    private HashMap<String, Object> mContainer = new HashMap<>();

    private GlobalContainer() {

    }

    /**
     * 获得全局容器对象
     *
     * @return 全局容器对象
     */
    public static synchronized GlobalContainer getInstance() {
        if (instance == null) {
            instance = new GlobalContainer();
        }
        return instance;
    }

    public void putParam(String key, Object param) {
        mContainer.put(key, param);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, Class<T> clazz) {
        // The class argument is not checked, so a value of another type fails with
        // ClassCastException only where the caller uses it.
        return (T) mContainer.get(key);
    }

    public Object getParam(String key) {
        return mContainer.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamAndRemove(String key, Class<T> clazz) {
        T t;
        // Reads then removes, so a second call for the key returns null.
        t = (T) mContainer.get(key);
        remove(key);
        return t;
    }

    public void remove(String key) {
        mContainer.remove(key);
    }

    public void clean() {
        mContainer.clear();
    }
}
