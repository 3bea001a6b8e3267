/*
 * Holds one post's detail: view and reply counts, favourite and red-packet ids, a message, the
 * reply list and the head post. The static parse hands the whole response to
 * BaseJsonParser.parseJsonToBean for this class and returns that result unchanged.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.pay.json.BaseJsonParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说说的item实体
 * 
 */
public class ShuoShuoItemDetailInfo implements Serializable {

	/**
	 * Both counts are int and read 0 when never set.
	 */
	private int views;// 查看数量
	private int replies;// 回复/转发数量
	private String favid;// 收藏id
	private String hbId; //红包ID
	
	private String withHB; //带有红包Y、N
	private String msg; // 命令消息
	/**
	 * The list is stored by reference, so changes made to the returned list show in this object.
	 */
	private ArrayList<CommentInfo> list;// 回复信息
	private ForumPostInfo headInfo; //装头信息的实体对象

	public String getHbId() {
		return hbId;
	}

	public void setHbId(String hbId) {
		this.hbId = hbId;
	}

	public String getWithHB() {
		return withHB;
	}

	public void setWithHB(String withHB) {
		this.withHB = withHB;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}


	public ArrayList<CommentInfo> getList() {
		return list;
	}

	public void setList(ArrayList<CommentInfo> list) {
		this.list = list;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public static ShuoShuoItemDetailInfo parse(String response) {
		ShuoShuoItemDetailInfo info = null;
		// No null check or field validation happens here; what an unparsable response yields
		// depends on BaseJsonParser.
		info = BaseJsonParser.parseJsonToBean(response, ShuoShuoItemDetailInfo.class);
		return info;
	}

	public ForumPostInfo getHeadInfo() {
		return headInfo;
	}

	public void setHeadInfo(ForumPostInfo headInfo) {
		this.headInfo = headInfo;
	}
}
