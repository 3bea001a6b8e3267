package com.telsaren.newlottery.http;

/**
 * The connection a reply came over, as the callbacks see it: its response headers.
 */
public interface IHttp {
	public String getHeaderField(String name);
}
