/*
 * Holds one forum post or reply for display: subject, author, full text, floor position, counts,
 * avatar path, date text, attachments and the fields of a quoted reply. Most fields are public and
 * also have accessors, so callers may use either route and see the same value. fenXiangHB,
 * fenXiangJZ, withHB and rank are private and can be reached only through their accessors. Nothing
 * here is computed or checked, and every value is stored exactly as set.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * It is Serializable without a declared serialVersionUID, so adding or removing a field changes
 * the computed id, and older serialized copies then fail to read back.
 */
public class CommentInfo implements Serializable {

    public String subject;// 主题
    public String tid;

    public String author;// 作者
    public String authorid;
    public String message;// 全文

    public String pid;
    public String against;
    public String support;
    public String position;// 楼层数

    public String avatarphoto;// 头像路径

    private boolean fenXiangHB;
    private boolean fenXiangJZ;

    public String dateline;// 帖子日期
    public String datelineStr;
    public int comment_count = 0;//评论数量
    /**
     * isCai and isZan are public with no accessors, so they are used only as fields, and both
     * start false.
     */
    public boolean isCai = false;
    public boolean isZan = false;


    /**
     * Starts null. The setter keeps the caller's list itself, so the caller's later changes show
     * up here.
     */
    public ArrayList<String> attachmentJson;

    private String withHB;

    public boolean isFenXiangHB() {
        return fenXiangHB;
    }

    public void setFenXiangHB(boolean fenXiangHB) {
        this.fenXiangHB = fenXiangHB;
    }

    public String getWithHB() {
        return withHB;
    }

    public void setWithHB(String withHB) {
        this.withHB = withHB;
    }

    public String getReplyAddtime() {
        return replyAddtime;
    }

    public void setReplyAddtime(String replyAddtime) {
        this.replyAddtime = replyAddtime;
    }

    public String getReplyLc() {
        return replyLc;
    }

    public void setReplyLc(String replyLc) {
        this.replyLc = replyLc;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * These four reply fields are declared after their accessors, which Java allows. They start
     * null until set.
     */
    public String replyMsg;
    public String replyUserName;
    public String replyLc;
    public String replyAddtime;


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

    public void setAttachmentJson(ArrayList<String> a) {
        this.attachmentJson = a;
    }

    public boolean isFenXiangJZ() {
        return fenXiangJZ;
    }

    public void setFenXiangJZ(boolean fenXiangJZ) {
        this.fenXiangJZ = fenXiangJZ;
    }

    /**
     * Declared at the end beside its accessors, it starts null like the other text fields.
     */
    private String rank;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
