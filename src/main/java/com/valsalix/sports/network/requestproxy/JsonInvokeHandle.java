/*
 * Turns each call on a generated interface proxy into an InvokeClass request and queues it on the
 * factory executor. The call returns null at once, and the parsed result arrives later through the
 * factory callback.
 */
package com.valsalix.sports.network.requestproxy;

import com.valsalix.sports.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * @description 代理
 */
public class JsonInvokeHandle implements InvocationHandler {

	ProxyFactory factory = null;
	Class api = null;

	public JsonInvokeHandle(ProxyFactory factory, Class api) {
		this.factory = factory;
		this.api = api;
	}

	@Override
	public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
		// Object methods are answered locally and send no request: identity equality, identity
		// hash, and a name@hex string.
		if (method.getDeclaringClass() == Object.class) {
			if ("equals".equals(method.getName())) return obj == args[0];
			if ("hashCode".equals(method.getName())) return System.identityHashCode(obj);
			return api.getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
		}
		InvokeClass invokeClass = new InvokeClass();
		invokeClass.proxy = api.getSimpleName();// 获取代理的接口名字
		invokeClass.methodName = method.getName();//获取方法名字
		invokeClass.argsclass = new String[method.getParameterTypes().length];


		Class[] agrsClasses = method.getParameterTypes();
		for (int i = 0; i < agrsClasses.length; i++) {
			Class argsClass = agrsClasses[i];
			// Simple names of the declared types, e.g. String and int for (String userId, int
			// pageNum).
			invokeClass.argsclass[i] = argsClass.getSimpleName();
		}


		invokeClass.args = args;
		MethodProxy mp = new MethodProxy(invokeClass, method, factory);
		LogUtil.e(getClass().getName(),"---invoke");
		factory.getExecutor().execute(mp);
		// Callers get no value from the proxy method; results come only through MethodCallBack.
		return null;
	}

}
