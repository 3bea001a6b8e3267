package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class HWUser implements Serializable {
	private String cookie = "";
	public String getCookie() { return cookie; }
	/** The module's token for the user is the session cookie the app hands over ("" for none). */
	public void setCookie(String cookie) { this.cookie = cookie; userToken = cookie == null ? "" : cookie; }
	private String userToken = "";
	public String getUserToken() { return userToken; }
}
