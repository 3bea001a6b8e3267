package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class HWUser implements Serializable {
	private String cookie;
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	private String userToken;
	public String getUserToken() { return userToken; }
}
