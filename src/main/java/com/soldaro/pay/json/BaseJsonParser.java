/*
 * Static helpers that turn JSON text into Java values. parseJsonToMap walks an org.json tree into
 * nested maps and lists, the Gson methods bind text to a class or to an ArrayList of it, and
 * parseVectorToJson writes classes out as a JSON array of names. Each Gson call builds its own
 * instance, so nothing is shared between calls.
 */
package com.soldaro.pay.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.bean.PopPayBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonParser {

    /**
     * Each nested object, whether a value or an array element, is re-parsed from its toString text
     * into its own map. Arrays become Lists, but an array directly inside an array stays a
     * JSONArray. On a JSONException the trace is printed and whatever was collected so far is
     * returned, which is empty if the text itself does not parse.
     */
    public static HashMap<String, Object> parseJsonToMap(String jsonStr) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(jsonStr);

            for (Iterator<String> iter = json.keys(); iter.hasNext();) {
                String key = iter.next();
                Object value = json.get(key);

                if (value instanceof JSONArray) {

                    List<Object> list = new ArrayList<Object>();

                    JSONArray jsonArray = ((JSONArray) value);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object mapValue = jsonArray.get(i);
                        if (mapValue instanceof JSONObject) {
                            list.add(parseJsonToMap(mapValue.toString()));
                        } else {
                            list.add(mapValue);
                        }
                    }

                    map.put(key.toString(), list);

                } else if (value instanceof JSONObject) {
                    map.put(key, parseJsonToMap(value.toString()));
                } else {
                    map.put(key, value);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <T> ArrayList<T> parseJsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        // getParameterized builds the ArrayList-of-cls type at runtime, because T is erased and a
        // fixed TypeToken could not name it.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }
    
    public static UserInfo parseUserInfo(String json) {
    	return parseJsonToBean(json, UserInfo.class);
    }

    public static PopPayBean parsePop(String jsonStr) {
        return parseJsonToBean(jsonStr, PopPayBean.class);
    }
    
    public static <T> String parseVectorToJson(Vector<Class<T>> list) {
    	Gson gson = new Gson();
    	// Gson refuses to serialize Class objects, so each class is written as its name.
    	List<String> names = new ArrayList<String>();
    	for (Class<T> c : list) {
    		// For example, String.class becomes "java.lang.String", and null entries stay null in
    		// the list.
    		names.add(c == null ? null : c.getName());
    	}
    	return gson.toJson(names);
    }
}
