/*
 * Wraps an existing JSONObject so that reading an absent key yields a default instead of throwing
 * JSONException. The defaults are null for objects, strings and arrays, false for booleans and
 * zero for numbers. Each overridden getter checks has on the wrapped object and delegates to it
 * when the key exists. Methods not overridden here read the superclass's own empty contents, not
 * the wrapped object.
 */
package com.telsaren.lottery.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpbJsonObject extends JSONObject{
	
	JSONObject jsonObject;
	
	public CpbJsonObject(JSONObject json){
		jsonObject = json;
	}
	
	@Override
	public Object get(String name) throws JSONException {
		// A key that is present with a JSON null value returns the wrapped object's null sentinel,
		// not Java null.
		if(jsonObject.has(name))
			return jsonObject.get(name);
		else
			return null;
	}
	
	@Override
	public boolean getBoolean(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getBoolean(name);
		else
			return false;
	}
	
	@Override
	public double getDouble(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getDouble(name);
		else
			return 0f;
	}
	
	@Override
	public int getInt(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getInt(name);
		else
			return 0;
	}
	
	@Override
	public JSONArray getJSONArray(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getJSONArray(name);
		else
			return null;
	}
	 
	@Override
	public JSONObject getJSONObject(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getJSONObject(name);
		else
			return null;
	}
	
	@Override
	public long getLong(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getLong(name);
		else
			return 0l;
	}
	
	@Override
	public String getString(String name) throws JSONException {
		if(jsonObject.has(name))
			return jsonObject.getString(name);
		else
			return null;
	}
}
