/*
 * Holds a read-only view of a forum post with the same kinds of fields as ForumPostInfo plus
 * typeid, but only getters, so values arrive solely through deserialization or direct field
 * access.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumPostInfo2 implements Serializable {
	/**
	 * The boxed Integer getters here return null when a value is absent, and unboxing that null
	 * throws NullPointerException.
	 */
	private Integer tid;
	public Integer getTid() { return tid; }
	private String author;
	public String getAuthor() { return author; }
	private Integer typeid;
	public Integer getTypeid() { return typeid; }
	private Integer displayorder;
	public Integer getDisplayorder() { return displayorder; }
	private Integer digest;
	public Integer getDigest() { return digest; }
	private boolean fenXiangHB;
	public boolean isFenXiangHB() { return fenXiangHB; }
	private String avatarphoto;
	public String getAvatarphoto() { return avatarphoto; }
	private Integer views;
	public Integer getViews() { return views; }
	private Integer replies;
	public Integer getReplies() { return replies; }
	private String subject;
	public String getSubject() { return subject; }
	private String message;
	public String getMessage() { return message; }
	private Integer attachment;
	public Integer getAttachment() { return attachment; }
	private ArrayList<String> attachmentJson;
	public ArrayList<String> getAttachmentJson() { return attachmentJson; }
	/**
	 * dateline and datelineStr are separate fields; neither is computed from the other.
	 */
	private long dateline;
	public long getDateline() { return dateline; }
	private String datelineStr;
	public String getDatelineStr() { return datelineStr; }
	private String rank;
	public String getRank() { return rank; }
}
