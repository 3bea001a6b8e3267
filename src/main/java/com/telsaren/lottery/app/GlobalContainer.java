/*
 * Process-wide singleton map for passing objects between components by string key. getInstance
 * lazily creates the single instance under a class lock, but reads and writes to the map are not
 * synchronized.
 */
package com.telsaren.lottery.app;

import java.util.HashMap;

/**
 * 数据容器单例
 * 
 */
public class GlobalContainer {

	private static GlobalContainer instance;
	private HashMap<String, Object> container = new HashMap<String, Object>();

	private GlobalContainer() {
	}

	public synchronized static GlobalContainer getInstance() {
		if (instance == null) {
			instance = new GlobalContainer();
		}
		return instance;
	}

	public void putParam(String key, Object obj) {
		container.put(key, obj);
	}

	@SuppressWarnings("unchecked")
	public <T> T getParam(String key, Class<T> cls) {
		return (T) container.get(key);
	}

	public Object getParam(String key) {
		return container.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T getParamAndRemove(String key, Class<T> cls) {
		// A missing key returns null.
		Object o = container.get(key);
		remove(key);
		return (T) o;
	}

	public void remove(String key) {
		container.remove(key);
	}

	public void clean() {
		container.clear();
	}
}
