/*
 * Builds the JSON payload and the URLs used to talk to the server. getBaseMap gathers the login
 * cookie, token, a derived encToken, the app version, the platform and a value from
 * EncryptionUtil.getDate. The getJson overloads add extra values under the key other and serialize
 * the map with Gson. webUrlPlus appends that payload as a data query parameter. getServer and
 * toServer resolve the server address and move a URL's path onto it.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.bean.HWUser;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    public static String webUrlPlus(String url, String js){
        if (!url.contains("?")) {
            url += ("?data=" + Uri.encode(getJson()));
        }else {
            url += ("&data=" + Uri.encode(getJson()));
        }
        if (!TextUtils.isEmpty(js)) {
            url += ("&" + js);
        }
        return url;
    }

    public static String getJson(){
        return toJson(getBaseMap());
    }

    public static String getJson(String money, String key, String value){
        Map<String,Object> other = new HashMap<String,Object>();
        other.put("money", money);
        // If key is "money", this put replaces the money value.
        other.put(key, value);
        return getJson(other);
    }

    public static String getJson(String key, String value){
        Map<String,Object> other = new HashMap<String,Object>();
        other.put(key, value);
        return getJson(other);
    }

    public static String getJson(String key1, String value1, String key2, String value2){
        Map<String,Object> other = new HashMap<String,Object>();
        other.put(key1, value1);
        other.put(key2, value2);
        return getJson(other);
    }

    public static String getJson(String value){
        Map<String,Object> other;
        other = getBaseMap();
        // Here other is a plain string, whereas the Map overload nests an object under the same
        // key.
        other.put("other", value);
        return toJson(other);
    }


    public static String getJson(Map<String,Object> other){
        Map<String,Object> map;
        map = getBaseMap();
        map.put("other",other);
        return toJson(map);
    }


    public static Map<String,Object> getBaseMap(){
        HWUser user = SportsApplication.getInstance().getLoginUser();
        // The same value is sent as tmp and fed into encToken, so both come from one call.
        String tmp = EncryptionUtil.getDate();

        Map<String,Object> map = new HashMap<String,Object>();

        if (user != null) {
            map.put("cookie", user.getCookie());
            map.put("token", user.getUserToken());
            map.put("encToken", EncryptionUtil.getCookie(tmp, user.getUserToken()));
        } else{
            // Logged-out requests keep the same keys with empty strings.
            map.put("cookie", "");
            map.put("token", "");
            map.put("encToken", "");
        }

        map.put("v", EncryptionUtil.getVersionCode(SportsApplication.getInstance().getApplicationContext()));
        map.put("pt", "android");
        map.put("tmp", tmp);
        return map;
    }

    /**
     * The server address setting: system property lottery.server, else the string resource
     * server_address. It ends in "/".
     */
    public static String getServer(){
        String server = System.getProperty("lottery.server");
        if (TextUtils.isEmpty(server)) {
            Context context = GloableParams.context != null ? GloableParams.context : SportsApplication.getInstance();
            // The resource is looked up by name at runtime; if it does not exist, getIdentifier
            // gives 0 and getString throws.
            server = context.getString(context.getResources().getIdentifier("server_address", "string", context.getPackageName()));
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /** The same path and query on the server address setting, in place of the url's own host. */
    public static String toServer(String url){
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return getServer() + (path < 0 ? "" : url.substring(path + 1));
    }

    public static String toJson(Map<String,Object> map){
        // A new Gson is created on every call.
        return new Gson().toJson(map);
    }
}
