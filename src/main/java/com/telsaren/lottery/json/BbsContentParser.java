/*
 * Parses forum posts, comments, points, activities and follow lists from JSON text. Most methods
 * hand the text to Gson with a TypeToken for an ArrayList of the target bean. parseForumPostsNew
 * instead walks a JSONArray by hand: it wraps each element in CpbJsonObject so that absent keys
 * read as null, and parsepfItem maps the short keys a1 to a19 onto ForumPostInfo setters.
 * parseBbsUserInfo is the only method here that catches exceptions, turning any failure into a
 * null result.
 */
package com.telsaren.lottery.json;

import com.telsaren.newlottery.data.ItemMylottery365JiFen;
import com.telsaren.newlottery.data.ItemMylottery365Zhuanqu;
import com.telsaren.newlottery.data.MyFellowInfo;
import com.telsaren.newlottery.serializable.BBSActivityNewInfo;
import com.telsaren.newlottery.serializable.BbsUserInfo;
import com.telsaren.newlottery.serializable.CommentInfo;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.serializable.ForumPostInfo2;
import com.telsaren.newlottery.serializable.WorldClub;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsContentParser extends BaseJsonParser {
	
	/**
	 * The anonymous TypeToken subclass keeps the ArrayList element type at runtime; without it
	 * Gson would return generic maps instead of beans.
	 */
	public static ArrayList<ItemMylottery365JiFen> parseJiFenJson(String jifenStr){
		return new Gson().fromJson(jifenStr, new TypeToken<ArrayList<ItemMylottery365JiFen>>(){}.getType());
	}
	
	public static ArrayList<ItemMylottery365Zhuanqu> parseHuodongJson(String huodongStr){
		return new Gson().fromJson(huodongStr, new TypeToken<ArrayList<ItemMylottery365Zhuanqu>>(){}.getType());
	}
	
	public static ArrayList<MyFellowInfo> parseFollowJson(String strjson){
		return new Gson().fromJson(strjson, new TypeToken<ArrayList<MyFellowInfo>>(){}.getType());
	}
	
	public static ArrayList<ForumPostInfo> parseForumPosts(String strjson){
		return new Gson().fromJson(strjson, new TypeToken<ArrayList<ForumPostInfo>>(){}.getType());
	}
	/**
	 * Null input returns null rather than an empty list, while malformed text or a non-object
	 * element throws JSONException from the JSONArray calls.
	 */
	public static ArrayList<ForumPostInfo> parseForumPostsNew(String strjson) throws JSONException{
		if(strjson == null)
			return null;
		
		ArrayList<ForumPostInfo> list = new ArrayList<ForumPostInfo>();
		
		JSONArray jsonarray = new JSONArray(strjson);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json = jsonarray.getJSONObject(i);
			list.add(parsepfItem(json));
		}
		
		return list;
	}
	
	private static ForumPostInfo parsepfItem(JSONObject saxJson) throws JSONException{
		// The wrapper returns null for a missing key, so a missing numeric key reaches
		// Integer.valueOf(null), which throws NumberFormatException rather than JSONException.
		CpbJsonObject jsonobject = new CpbJsonObject(saxJson);
		
		ForumPostInfo pi = new ForumPostInfo();
		// Numeric fields arrive as strings and are converted here, so "12" becomes 12 and
		// non-numeric text throws NumberFormatException.
		pi.setTid(Integer.valueOf(jsonobject.getString("a1")));
		pi.setAuthor(jsonobject.getString("a2"));
		pi.setAuthorid(Integer.valueOf(jsonobject.getString("a3")));
		pi.setSubject(jsonobject.getString("a4"));
		pi.setDatelineStr(jsonobject.getString("a5"));
		pi.setLastpostStr(jsonobject.getString("a6"));
		pi.setViews(Integer.valueOf(jsonobject.getString("a7")));
		pi.setReplies(Integer.valueOf(jsonobject.getString("a8")));
		pi.setDigest(Integer.valueOf(jsonobject.getString("a9")));
		pi.setAttachment(Integer.valueOf(jsonobject.getString("a10")));
		pi.setFavtimes(Integer.valueOf(jsonobject.getString("a11")));
		pi.setIcon(Integer.valueOf(jsonobject.getString("a12")));
		pi.setDisplayorder(Integer.valueOf(jsonobject.getString("a13")));
		pi.setRank(jsonobject.getString("a14"));
		pi.setMessage(jsonobject.getString("a16"));
		
		pi.setAvatarphoto(jsonobject.getString("a18"));
		pi.setRedKey(jsonobject.getString("a19"));
		
		// Only when the attachment flag a10 equals 2 is a17 read as a string holding a JSON array,
		// with each element stored in its string form. For example, a10 "2" with a17
		// "[\"x.jpg\",\"y.jpg\"]" gives a two-item list, while any other flag stores null.
		if(Integer.valueOf(jsonobject.getString("a10"))==2){
			String str = jsonobject.getString("a17");
			JSONArray array = new JSONArray(str);
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.get(i).toString());
			}
			pi.setAttachmentJson(list);
		}else{
			pi.setAttachmentJson(null);
		}
		
		return pi;
	}
	
	public static ArrayList<ForumPostInfo2> parseForumPosts2(String strjson){
		return new Gson().fromJson(strjson, new TypeToken<ArrayList<ForumPostInfo2>>(){}.getType());
	}
	
	public static ArrayList<CommentInfo> parseForumPostComments(String strjson){
		return new Gson().fromJson(strjson, new TypeToken<ArrayList<CommentInfo>>(){}.getType());
	}
	
	public static ArrayList<BBSActivityNewInfo> parseBBSActivityNewInfo(String str){
		return new Gson().fromJson(str, new TypeToken<ArrayList<BBSActivityNewInfo>>(){}.getType());
	}
	
	public static WorldClub parseWorldClub(String str){
		return new Gson().fromJson(str, new TypeToken<WorldClub>(){}.getType());
	}
	
	/**
	 * Any exception from Gson, including malformed JSON, yields null, so callers check for null
	 * instead of catching.
	 */
	public static BbsUserInfo parseBbsUserInfo(String strjson){
		Gson gson = new Gson();
		try {
			return gson.fromJson(strjson, BbsUserInfo.class);
		} catch (Exception e) {
			return null;
		}
	}
}
