/*
 * Holds the shared request settings and creates interface proxies whose calls are queued as
 * MethodProxy tasks. The URL, read timeout and callback belong to one lazily created instance, so
 * every proxy and every queued call sees the latest values. A callback must be set before a proxy
 * call for that call to use it.
 */
package com.valsalix.sports.network.requestproxy;

import com.valsalix.sports.util.Constants;
import com.valsalix.sports.util.UrlUtils;

import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description 代理类
 */
public class ProxyFactory {

	/**
	 * One instance is shared through getProxyFactory. Changes to url, timeout or callback apply to
	 * every later call. url is the link address on the server address setting.
	 */
	public String url = UrlUtils.toServer(Constants.YPAN_LINK_URL);
	public int _readTimeout = 10 * 1000;
	private MethodCallBack callback = null;
	private static ExecutorService mExecutorService;
	private static ProxyFactory factory;

	/**
	 * Names worker threads proxy_method thread #1, #2 and so on.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "proxy_method thread #" + mCount.getAndIncrement());
		}
	};

	public ExecutorService getExecutor() {
		if (mExecutorService == null) {
			// At most five requests run at once; further calls wait in the pool's queue.
			mExecutorService = Executors.newFixedThreadPool(5, sThreadFactory);
		}
		return mExecutorService;
	}

	public int getReadTimeout() {
		return _readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this._readTimeout = readTimeout;
	}

	public <T> T create(Class<T> proxy, String url) throws MalformedURLException {
		// Replaces the shared url for every later request, not just for this proxy.
		this.url = url;
		return this.create(proxy);
	}
	
	/**
	 * 创建接口代理，出错时返回null
	 * @param proxy
	 * @return
	 */
	public <T> T create(Class<T> proxy) {

		T t = null;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
		
			t = create(proxy, loader);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return t;
		
	}

	public MethodCallBack getCallback() {
		return callback;
	}

	public void setCallback(MethodCallBack callback) {
		this.callback = callback;
	}

	public <T> T create(Class<T> proxy, ClassLoader loader) throws MalformedURLException {

		JsonInvokeHandle invokeHandler = new JsonInvokeHandle(this, proxy);
		// The proxy is defined with the interface's own class loader.
		return (T) Proxy.newProxyInstance(proxy.getClassLoader(), new Class[] { proxy }, invokeHandler);

	}
	
	/**
	 * Creates the one shared instance on the first call and returns it after that.
	 */
	public static ProxyFactory getProxyFactory() {
		if(factory==null){
			factory = new ProxyFactory();
		}
		return factory;
	}

}
