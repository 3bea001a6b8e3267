/*
 * Converts JSON text into lists and single objects of the app's data classes. Most methods hand
 * the text to a fresh Gson with an anonymous TypeToken subclass, which keeps the full ArrayList
 * element type that a class literal would lose. parseForumPostsNew instead builds each
 * ForumPostInfo by hand, going through CpbJsonObject so that an absent short key reads as null
 * rather than throwing.
 */
package com.soldaro.pay.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.data.ItemMylottery365JiFen;
import com.soldaro.newlottery.data.ItemMylottery365Zhuanqu;
import com.soldaro.newlottery.data.MyFellowInfo;
import com.soldaro.newlottery.serializable.BBSActivityNewInfo;
import com.soldaro.newlottery.serializable.BbsUserInfo;
import com.soldaro.newlottery.serializable.CommentInfo;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.newlottery.serializable.ForumPostInfo2;
import com.soldaro.newlottery.serializable.WorldClub;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsContentParser extends BaseJsonParser {

	public static ArrayList<ItemMylottery365JiFen> parseJiFenJson(String input) {
		Gson gson = new Gson();
		ArrayList<ItemMylottery365JiFen> list = null;
		// The anonymous subclass with its empty braces is what records
		// ArrayList<ItemMylottery365JiFen> for Gson, and the list parsers below repeat this
		// pattern for their own element types.
		list = gson.fromJson(input,
				new TypeToken<ArrayList<ItemMylottery365JiFen>>() {
				}.getType());
		return list;

	}

	public static ArrayList<ItemMylottery365Zhuanqu> parseHuodongJson(String input) {
		Gson gson = new Gson();
		ArrayList<ItemMylottery365Zhuanqu> list = null;
		list = gson.fromJson(input,
				new TypeToken<ArrayList<ItemMylottery365Zhuanqu>>() {
				}.getType());
		return list;

	}

	public static ArrayList<MyFellowInfo> parseFollowJson(String input) {
		Gson gson = new Gson();
		ArrayList<MyFellowInfo> list = null;
		list = gson.fromJson(input,
				new TypeToken<ArrayList<MyFellowInfo>>() {
				}.getType());
		return list;

	}

	public static ArrayList<ForumPostInfo> parseForumPosts(String jsonStr) {
		Gson gson = new Gson();
		ArrayList<ForumPostInfo> posts = null;
		posts = gson.fromJson(jsonStr, new TypeToken<ArrayList<ForumPostInfo>>(){}.getType());
		return posts;
	}
	
	/**
	 * Null input returns null without parsing. Otherwise the text must be a JSON array whose every
	 * element is an object, or getJSONObject throws JSONException. Posts keep the array's order.
	 */
	public static ArrayList<ForumPostInfo> parseForumPostsNew(String jsonStr) throws JSONException {
	    if(jsonStr == null ){
	        return null;
	    }
	    ArrayList<ForumPostInfo> posts = new ArrayList<ForumPostInfo>();
	    JSONArray json = new JSONArray(jsonStr);
	    for(int i=0; i < json.length(); i++) {
	        posts.add(parsepfItem(json.getJSONObject(i)));
	    }
        return posts;
    }
    
    /**
     * Keys a1, a3 and a7 to a13 must be present and hold integer text, because CpbJsonObject
     * returns null for an absent key and Integer.valueOf on null throws NumberFormatException.
     * String fields simply stay null when their key is absent.
     */
    private static ForumPostInfo parsepfItem(JSONObject json) throws JSONException {
        CpbJsonObject json2 = new CpbJsonObject(json);
        ForumPostInfo post = new ForumPostInfo();
        post.setTid(Integer.valueOf(json2.getString("a1")));
        post.setAuthor(json2.getString("a2"));
        post.setAuthorid(Integer.valueOf(json2.getString("a3")));
        post.setSubject(json2.getString("a4"));
        post.setDatelineStr(json2.getString("a5"));
        post.setLastpostStr(json2.getString("a6"));
        post.setViews(Integer.valueOf(json2.getString("a7")));
        post.setReplies(Integer.valueOf(json2.getString("a8")));
        post.setDigest(Integer.valueOf(json2.getString("a9")));
        post.setAttachment(Integer.valueOf(json2.getString("a10")));
        post.setFavtimes(Integer.valueOf(json2.getString("a11")));
        post.setIcon(Integer.valueOf(json2.getString("a12")));
        post.setDisplayorder(Integer.valueOf(json2.getString("a13")));
        post.setRank(json2.getString("a14"));
        post.setMessage(json2.getString("a16"));
        post.setAvatarphoto(json2.getString("a18"));
        post.setRedKey(json2.getString("a19"));
        // The Integer from valueOf is unboxed for the comparison, so this tests the value and not
        // identity. Only when a10 is 2 is a17 read, as JSON array text, with each element stored
        // in its string form; for example, a17 of ["p1.jpg","p2.jpg"] gives two entries. Any other
        // a10 sets the attachment list to null.
        if(Integer.valueOf(json2.getString("a10")) == 2){
            String a17 = json2.getString("a17");
            JSONArray json3 = new JSONArray(a17);
            ArrayList<String> a7List = new ArrayList<String>();
            for(int i=0; i < json3.length(); i++) {
                a7List.add(json3.get(i).toString());
            }
            post.setAttachmentJson(a7List);
        }else{
            post.setAttachmentJson(null);
        }
        return post;
	}
    
    public static ArrayList<ForumPostInfo2> parseForumPosts2(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, new TypeToken<ArrayList<ForumPostInfo2>>(){}.getType());
    }

	public static ArrayList<CommentInfo> parseForumPostComments(String jsonStr) {
		Gson gson = new Gson();
		ArrayList<CommentInfo> comments = null;
		comments = gson.fromJson(jsonStr, new TypeToken<ArrayList<CommentInfo>>(){}.getType());
		return comments;
	}


	public static ArrayList<BBSActivityNewInfo> parseBBSActivityNewInfo(String json) {
		Gson gson = new Gson();
		ArrayList<BBSActivityNewInfo> list = null;
		list = gson.fromJson(json, new TypeToken<ArrayList<BBSActivityNewInfo>>(){}.getType());
		return list;
	}


	public static WorldClub parseWorldClub(String jsonStr) {
		Gson gson = new Gson();
		WorldClub worldclub = null;
		// A TypeToken adds nothing for a non-generic class, so this gives the same result as
		// passing WorldClub.class.
		worldclub = gson.fromJson(jsonStr, new TypeToken<WorldClub>() {
		}.getType());
		return worldclub;
	}
	
	public static BbsUserInfo parseBbsUserInfo(String json) {
        Gson gson = new Gson();
        // Unlike the other parsers here, any exception during binding, such as malformed text or a
        // type mismatch, is swallowed and null is returned.
        try {
            return gson.fromJson(json, BbsUserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
	
}
