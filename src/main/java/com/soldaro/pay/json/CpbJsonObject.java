/*
 * Wraps an org.json JSONObject so that reading a missing key gives a default instead of throwing:
 * null for objects, arrays and strings, false for booleans, and zero for numbers. Each overridden
 * getter checks has on the wrapped object and then delegates to it, so a key that is present but
 * holds the wrong type still throws JSONException. Only these getters read the wrapped object, and
 * the inherited instance itself starts empty.
 */
package com.soldaro.pay.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpbJsonObject extends JSONObject{

    /**
     * Set once by the constructor; it must be non-null, since every getter calls has on it.
     */
    JSONObject jsonObject;
    
    public CpbJsonObject(JSONObject json) {
        this.jsonObject = json;
    }
    
    @Override
    public Object get(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.get(name);
        }
        return null;
    }

    @Override
    public boolean getBoolean(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getBoolean(name);
        }
        return false;
    }

    @Override
    public double getDouble(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getDouble(name);
        }
        return 0;
    }

    @Override
    public int getInt(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getInt(name);
        }
        return 0;
    }

    @Override
    public JSONArray getJSONArray(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getJSONArray(name);
        }
        return null;
    }

    @Override
    public JSONObject getJSONObject(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getJSONObject(name);
        }
        return null;
    }

    @Override
    public long getLong(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getLong(name);
        }
        return 0;
    }

    @Override
    public String getString(String name) throws JSONException {
        if(jsonObject.has(name)){
            return jsonObject.getString(name);
        }
        return null;
    }
    
}
