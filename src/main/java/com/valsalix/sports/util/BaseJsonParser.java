/*
 * Converts JSON text into plain Java values. org.json walks a JSON object into nested HashMaps and
 * lists, while Gson builds typed beans or lists of beans, and writes a vector of classes out as a
 * JSON array of names. No method keeps state, so they can be called in any order.
 */
package com.valsalix.sports.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析 将json转换成map或对象
 *
 */
public class BaseJsonParser {

	/**
	 * 解析json字符串到map中
	 * 
	 * @param jsonString
	 *            json字符串
	 * @return
	 */
	public static HashMap<String, Object> parseJsonToMap(String jsonString) {
		// On malformed input the catch below prints the error and returns whatever entries were
		// filled so far, so a bad string yields an empty map rather than an exception.
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			Iterator<?> iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				Object value = jsonObject.get(key);

				// 如果内部还是数组的话，继续解析
				if (value instanceof JSONArray) {
					List<Object> list = new ArrayList<Object>();
					JSONArray jsonArray = (JSONArray) value;
					for (int i = 0; i < jsonArray.length(); i++) {
						// Only object elements become maps. Arrays nested directly in an array,
						// strings, numbers and JSONObject.NULL are kept as the org.json values.
						Object object = jsonArray.get(i);
						if (object instanceof JSONObject) {
							Map<String, Object> jsonToMap = parseJsonToMap(object
									.toString());
							list.add(jsonToMap);
						} else {
							list.add(object);
						}
					}
					resultMap.put(key.toString(), list);
				} else if (value instanceof JSONObject) {
					Map<String, Object> jsonToMap = parseJsonToMap(value
							.toString());
					resultMap.put(key, jsonToMap);
				} else {
					// A JSON null arrives here as the JSONObject.NULL sentinel, not as Java null.
					resultMap.put(key, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * 解析要转换的json
	 * 
	 * @param jsonString
	 * @param bean
	 * @return
	 */
	public static <T> ArrayList<T> parseJsonToList(String jsonString,
			Class<T> bean) {
		Gson gson = new Gson();
		// The parameterized ArrayList<bean> type makes Gson create bean instances; with the raw
		// class the elements would come back as Gson's generic maps.
		Type type = TypeToken.getParameterized(ArrayList.class, bean).getType();
		List<T> jsonObjects = gson.fromJson(jsonString, type);
		return (ArrayList<T>) jsonObjects;
	}

	/**
	 * 解析要单个对象的json
	 * 
	 * @param jsonString
	 * @param bean
	 * @return
	 */
	public static <T> T parseJsonToBean(String jsonString, Class<T> bean) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, bean);
	}
	/**
	 * Vector集合转换成gson字符串
	 * @return
	 */
	public static <T> String parseVectorToJson(Vector<Class<T>> bean) {
		Gson gson = new Gson();
		// Gson refuses to serialize Class objects, so each class is written as its name.
		List<String> names = new ArrayList<String>();
		for (Class<T> c : bean) {
			// Null entries stay null, so a vector holding String.class and null becomes
			// ["java.lang.String",null].
			names.add(c == null ? null : c.getName());
		}
		return gson.toJson(names);
	}
}
