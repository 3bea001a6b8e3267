/*
 * Serializable holder for an image list, two URL strings, two dfw strings and a WebGame value,
 * exposed only through getters and setters.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class My365GameZoneData implements Serializable{

	/**
	 * Pinned to 1, so the serialization id does not change when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<LunBoItemInfo> picList;

	private String appUrl;
	private String andUrl;
	// 0 所有游戏，1，仅属于pc平台  2 仅属于Android
	private String dfw;
	private String andDfw;

	/**
	 * Serializing this object also serializes html5 and each picList element, so their classes
	 * must be serializable too or writing fails.
	 */
	private WebGame html5;

	public WebGame getHtml5() {
		return html5;
	}
	public void setHtml5(WebGame html5) {
		this.html5 = html5;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getAndUrl() {
		return andUrl;
	}
	public void setAndUrl(String andUrl) {
		this.andUrl = andUrl;
	}
	public String getDfw() {
		return dfw;
	}
	public void setDfw(String dfw) {
		this.dfw = dfw;
	}
	public String getAndDfw() {
		return andDfw;
	}
	public void setAndDfw(String andDfw) {
		this.andDfw = andDfw;
	}
	public ArrayList<LunBoItemInfo> getPicList() {
		return picList;
	}
	public void setPicList(ArrayList<LunBoItemInfo> picList) {
		this.picList = picList;
	}





}
