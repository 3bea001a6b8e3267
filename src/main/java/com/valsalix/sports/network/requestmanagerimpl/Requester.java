/*
 * Binds a listener to the shared ProxyFactory and returns a proxy for the interface.
 */
package com.valsalix.sports.network.requestmanagerimpl;

import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestproxy.ProxyFactory;

/**
 * 
 * @description 统一代理使用
 * 
 */
public class Requester {

	public static <T> T createProxyRequester(Class<T> proxy, RequestListener l) {
		ProxyFactory pf = ProxyFactory.getProxyFactory();
		// The callback is shared and is read when a proxy method is called, so call the proxy
		// before another createProxyRequester replaces it.
		pf.setCallback(l);
		return pf.create(proxy);
	}
}
