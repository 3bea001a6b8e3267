/*
 * Process-wide key/value store held in one eagerly created instance, used to hand objects between
 * components by key.
 */
package com.valsalix.sports.util;

import java.util.HashMap;

public class GlobalContainer {
	
	private static final GlobalContainer instance = new GlobalContainer();
	private HashMap<String, Object> container;

	private GlobalContainer() {
		this.container = new HashMap<String, Object>();
	}

	public static GlobalContainer getInstance() {
		return instance;
	}

	public void putParam(String key, Object value) {
		this.container.put(key, value);
	}

	/**
	 * paramClass only fixes T and is never checked, so a value of another type throws
	 * ClassCastException where the caller uses it; a missing key returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam(String key, Class<T> paramClass) {
		return (T) this.container.get(key);
	}

	/**
	 * Reads and then removes the entry for one-time handoffs; a second call with the same key
	 * returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParamAndRemove(String key, Class<T> paramClass) {
		Object value = this.container.get(key);
		this.remove(key);
		return (T) value;
	}

	public void remove(String key) {
		this.container.remove(key);
	}

	public void clean() {
		this.container.clear();
	}
}
