/*
 * Serializable key with two values, all strings and mutable, which can also be cloned.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class JkValueItem implements Serializable, Cloneable {
	/**
	 * The clone is shallow and shares the same String objects, but strings cannot change, so
	 * setting a value on the copy leaves the original as it was.
	 */
	@Override public Object clone() throws CloneNotSupportedException { return super.clone(); }
	private String key;
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	private String value;
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	private String value2;
	public String getValue2() { return value2; }
	public void setValue2(String value2) { this.value2 = value2; }
}
