/*
 * Carries one comment on a shared post: author details, message text, support and against values,
 * one set of reply data, attachment strings, like and dislike flags, and red-packet markers. Most
 * data fields are public and also have getters and setters that read or write the same field
 * without conversion, so either route changes the same state. The class is Serializable, and its
 * only collection is a list of strings.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

// 吐槽(晒单评论)信息

public class CommentInfo implements Serializable {
	/**
	 * String fields stay null until set; nothing here parses or validates them.
	 */
	public String against;
	public String author;
	public String authorid;
	public String avatarphoto; // 头像
	public String dateline;
	public String datelineStr;
	public String message;
	public String pid;
	public String position;
	public String subject;
	public String support;
	public String tid;
	/**
	 * Starts at 0, so a count that was never filled reads as zero.
	 */
	public int comment_count = 0;
	/**
	 * The four reply fields hold a single reply's time, user name, floor and message, not a list
	 * of replies.
	 */
	public String replyAddtime ;
	public String replyUserName;
	public String replyLc;
	public String replyMsg;
	/**
	 * Null until set. getAttachmentJson returns this same list object, so changes a caller makes
	 * show up in the bean.
	 */
	public ArrayList<String> attachmentJson;
	/**
	 * Both flags start false and have no accessors; they are read and written only through the
	 * public fields.
	 */
	public boolean isCai = false;
	public boolean isZan = false;
	/**
	 * rank is private like the red-packet fields and is reached only through getRank and setRank.
	 */
	private String rank;

	private boolean fenXiangHB; // 是否拥有分享红包

	public boolean isFenXiangHB() {
		return fenXiangHB;
	}

	public void setFenXiangHB(boolean fenXiangHB) {
		this.fenXiangHB = fenXiangHB;
	}

	private String withHB; // 红包id

	public String getWithHB() {
		return withHB;
	}

	public void setWithHB(String withHB) {
		this.withHB = withHB;
	}

	/**
	 * 评论时间
	 */
	public String getReplyAddtime() {
		return replyAddtime;
	}

	public void setReplyAddtime(String replyAddtime) {
		this.replyAddtime = replyAddtime;
	}

	/**
	 * 评论楼层
	 */
	public String getReplyLc() {
		return replyLc;
	}

	public void setReplyLc(String replyLc) {
		this.replyLc = replyLc;
	}

	/**
	 * 评论内容
	 */
	public String getReplyMsg() {
		return replyMsg;
	}

	public void setReplyMsg(String replyMsg) {
		this.replyMsg = replyMsg;
	}

	/**
	 * 评论用户名
	 */
	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getAgainst() {
		return against;
	}

	public void setAgainst(String against) {
		this.against = against;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAvatarphoto() {
		return avatarphoto;
	}

	public void setAvatarphoto(String avatarphoto) {
		this.avatarphoto = avatarphoto;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDatelineStr() {
		return datelineStr;
	}

	public void setDatelineStr(String datelineStr) {
		this.datelineStr = datelineStr;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public ArrayList<String> getAttachmentJson() {
		return attachmentJson;
	}

	public void setAttachmentJson(ArrayList<String> attachmentJson) {
		this.attachmentJson = attachmentJson;
	}

	/**
	 * 分享红包是否存在标识
	 */

	private boolean fenXiangJZ;

	public boolean isFenXiangJZ() {
		return fenXiangJZ;
	}

	public void setFenXiangJZ(boolean fenXiangJZ) {
		this.fenXiangJZ = fenXiangJZ;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

}
