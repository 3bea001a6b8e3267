/*
 * Static helpers that turn JSON text into Java values. parseJsonToMap walks an org.json tree into
 * nested HashMaps and Lists. The list and bean helpers hand the text to Gson with either a class
 * or a parameterized ArrayList type. parseUserInfo and parsePop are fixed-class shortcuts over
 * parseJsonToBean, and parseVectorToJson goes the other way, writing classes as a JSON array of
 * their names. No state is shared, and each Gson call builds a new instance.
 */
package com.telsaren.lottery.json;

import com.telsaren.lottery.bean.PopPayBean;
import com.telsaren.newlottery.serializable.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonParser{
	
	/** json字符串转换成map */
	public static HashMap<String,Object> parseJsonToMap(String jsonStr){
		HashMap<String,Object> map = new HashMap<String,Object>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			Iterator< String > it = obj.keys();
			while(it.hasNext()){
				String key = it.next();
				Object value = obj.get(key);
				// Arrays become Lists, and object elements inside them are recursed into as maps,
				// while arrays nested directly in an array stay as raw JSONArray values.
				if(value instanceof JSONArray){
					List<Object> list = new ArrayList<Object>();
					JSONArray ary = (JSONArray)value;
					for(int i=0;i<ary.length();i++){
						Object mapValue = ary.get(i);
						if(mapValue instanceof JSONObject){
							list.add( parseJsonToMap(mapValue.toString()) );
						}else{
							list.add(mapValue);
						}
					}
					map.put(key.toString(), list);
				}
				else if(value instanceof JSONObject)
					map.put(key, parseJsonToMap(value.toString()));
				else
					map.put(key, value);
			}
		} catch (JSONException e) {
			// A parse failure is only printed, so malformed input yields a partial or empty map
			// instead of an exception.
			e.printStackTrace();
		}
		return map;
	}
	/** json字符串转换成List */
	@SuppressWarnings("serial")
	public static <T> ArrayList<T> parseJsonToList(String strJson , Class<T> clazz ){
		// Builds the runtime type ArrayList<clazz> so Gson fills the list with clazz instances
		// rather than generic maps.
		Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
		return new Gson().fromJson(strJson, type);
	}
	
	/** json字符转换成bean*/
	public static <T> T parseJsonToBean( String strJson , Class<T> clazz ){
		return new Gson().fromJson(strJson, clazz);
	}
	
	/** json 用户信息*/
	public static UserInfo parseUserInfo(String strJson) {
		return parseJsonToBean(strJson, UserInfo.class);
	}
	
	public static PopPayBean parsePop(String strJson) {
		return parseJsonToBean(strJson, PopPayBean.class);
	}
	
	/** 队列转换成json*/
	 public static <T> String parseVectorToJson( Vector< Class<T> > vector ){
		// Gson refuses to serialize Class objects, so each class is written as its name.
		List<String> names = new ArrayList<String>();
		for (Class<T> c : vector) {
			// Null entries stay null in the written array, and each class appears as its fully
			// qualified name.
			names.add(c == null ? null : c.getName());
		}
		return new Gson().toJson(names);
	}

}
