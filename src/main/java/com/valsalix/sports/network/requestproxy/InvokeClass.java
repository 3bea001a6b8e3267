package com.valsalix.sports.network.requestproxy;

import com.google.gson.Gson;

/**
 * One call through a request interface: the interface's simple name, the method's name, its
 * parameter type names and its arguments. MethodProxy posts it to the server as JSON
 * (getNewUrlPostStr), PayJsonProxy hands the same JSON to its listener.
 */
public class InvokeClass {
	public String proxy;
	public String methodName;
	public String[] argsclass;
	public Object[] args;

	/** The POST body: this call as Gson JSON, e.g. {"proxy":"JkLiveScoreManager","methodName":"getLiveScoreV3","argsclass":["String","String","int"],"args":["","0",1]}. */
	public String getNewUrlPostStr() {
		return new Gson().toJson(this);
	}
}
