/*
 * Builds proxies whose calls are serialized rather than sent. Each invocation is packed into an
 * InvokeClass, converted to JSON with Gson and handed synchronously to the PayJsonListener, and
 * the proxy method returns null.
 */
package com.valsalix.sports.network.requestproxy;

import com.google.gson.Gson;
import com.valsalix.sports.network.requestlistener.PayJsonListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * @description 支付动态代理类
 */
public class PayJsonProxy implements InvocationHandler {
	private PayJsonListener iPayJsonListener = null;
	private Class api = null;

	public PayJsonProxy(PayJsonListener iPayJsonListener) {
		this.iPayJsonListener = iPayJsonListener;
	}

	public <T> T createAopProxyObj(Class<T> api) {
		this.api = api;
		// Each proxy records the name of the interface it implements itself.
		return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[] { api }, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		InvokeClass invokeClass = new InvokeClass();

		String name = method.getName();// 绑定方法名
		invokeClass.proxy = proxy.getClass().getInterfaces()[0].getSimpleName();// 名字
		invokeClass.methodName = name;
		// A call with no arguments has args null and gets an empty type list.
		invokeClass.argsclass = new String[args == null ? 0 : args.length];

		for (int i = 0; i < invokeClass.argsclass.length; i++) {
			// A non-null argument records the full name of its runtime class, e.g.
			// java.lang.Integer for an Integer amount; a null one falls back to the declared
			// parameter type.
			invokeClass.argsclass[i] = args[i] != null ? args[i].getClass().getName()
					: method.getParameterTypes()[i].getName();
		}

		invokeClass.args = args;

		Gson gson = new Gson();
		String json = gson.toJson(invokeClass);
		iPayJsonListener.payJsonSuccess(json);
		return null;
	}

}
