/*
 * Holds one forum post: ids, author, subject, message, counts, rank, avatar, attachments and two
 * forms of its date. Most fields have both getter and setter, but authorid, lastpostStr, favtimes
 * and icon can only be set here, and fenXiangHB and dateline can only be read. Numeric fields are
 * boxed Integers that stay null until set.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumPostInfo implements Serializable {
	/**
	 * Boxed, so getTid returns null when unset; assigning that result to an int unboxes it and
	 * throws NullPointerException.
	 */
	private Integer tid;
	public Integer getTid() { return tid; }
	public void setTid(Integer tid) { this.tid = tid; }
	private String author;
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	/**
	 * Can be set, but no getter is declared for it in this class.
	 */
	private Integer authorid;
	public void setAuthorid(Integer authorid) { this.authorid = authorid; }
	private String subject;
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	private String datelineStr;
	public String getDatelineStr() { return datelineStr; }
	public void setDatelineStr(String datelineStr) { this.datelineStr = datelineStr; }
	private String lastpostStr;
	public void setLastpostStr(String lastpostStr) { this.lastpostStr = lastpostStr; }
	private Integer views;
	public Integer getViews() { return views; }
	public void setViews(Integer views) { this.views = views; }
	private Integer replies;
	public Integer getReplies() { return replies; }
	public void setReplies(Integer replies) { this.replies = replies; }
	private Integer digest;
	public Integer getDigest() { return digest; }
	public void setDigest(Integer digest) { this.digest = digest; }
	private Integer attachment;
	public Integer getAttachment() { return attachment; }
	public void setAttachment(Integer attachment) { this.attachment = attachment; }
	private Integer favtimes;
	public void setFavtimes(Integer favtimes) { this.favtimes = favtimes; }
	private Integer icon;
	public void setIcon(Integer icon) { this.icon = icon; }
	private Integer displayorder;
	public Integer getDisplayorder() { return displayorder; }
	public void setDisplayorder(Integer displayorder) { this.displayorder = displayorder; }
	private String rank;
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	private String message;
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	private String avatarphoto;
	public String getAvatarphoto() { return avatarphoto; }
	public void setAvatarphoto(String avatarphoto) { this.avatarphoto = avatarphoto; }
	private String redKey;
	public String getRedKey() { return redKey; }
	public void setRedKey(String redKey) { this.redKey = redKey; }
	/**
	 * The setter keeps the list passed in and the getter hands the same list back, so edits
	 * through either reference show up here; null is stored as given.
	 */
	private ArrayList<String> attachmentJson;
	public ArrayList<String> getAttachmentJson() { return attachmentJson; }
	public void setAttachmentJson(ArrayList<String> attachmentJson) { this.attachmentJson = attachmentJson; }
	/**
	 * Primitive boolean with no setter, so it reads false unless filled by deserialization or
	 * direct field access.
	 */
	private boolean fenXiangHB;
	public boolean isFenXiangHB() { return fenXiangHB; }
	/**
	 * Primitive long kept alongside datelineStr; nothing in this class derives one from the other,
	 * so the two can disagree if only one is set.
	 */
	private long dateline;
	public long getDateline() { return dateline; }
}
