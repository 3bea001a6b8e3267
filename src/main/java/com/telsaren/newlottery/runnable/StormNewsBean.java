/*
 * Carries one news entry as six String fields exposed only through getters; no constructor or
 * setter assigns them, so each stays null until Java deserialization or other direct field access
 * fills it.
 */
package com.telsaren.newlottery.runnable;

import java.io.Serializable;

public class StormNewsBean implements Serializable {
	private String title;
	public String getTitle() { return title; }
	private String createTime;
	public String getCreateTime() { return createTime; }
	/**
	 * readNumber is held as text, so callers must parse it before any arithmetic.
	 */
	private String readNumber;
	public String getReadNumber() { return readNumber; }
	private String zhuanti;
	public String getZhuanti() { return zhuanti; }
	private String pic;
	public String getPic() { return pic; }
	private String newsId;
	public String getNewsId() { return newsId; }
}
