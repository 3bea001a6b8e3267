/*
 * Collects what a new-post request needs as mutable fields with getters and setters. This includes
 * the content, the image count and URL, optional red-packet settings, a verification code, the
 * forum kind, jump values and device details. The class neither extends TResultSet nor implements
 * Serializable, so it carries no error status. The two ints, postImageNum and forumKind, read 0
 * when never set, while every string reads null.
 */
package com.valsalix.sports.network.bean;

/**
 * 发表帖子
 */
public class PublishNote {

    /**
     * 登录Token
     */
    protected String userToken;

    /**
     * 帖子内容
     */
    protected String letter;

    /**
     * 图片数量
     */
    protected int postImageNum;

    /**
     * 图片链接
     */
    protected String imgPostUrl;

    /**
     * 是否有发红包
     */
    protected String isRedPackageNote;

    /**
     * 发红包类型
     */
    protected String redtype;

    /**
     * 验证码
     */
    protected String verifycode;

    /**
     * 红包金额
     */
    protected String totalMoney;

    /**
     * 领红包人数
     */
    protected String peopleSize;

    /**
     * 城市圈帖子类型
     */
    private int forumKind;

    /**
     * 跳转新闻特定值
     */
    private String atSpecialJump;
    /**
     * 跳转比赛特定值
     */
    private String matchSpecialJump;

    /**
     * 手机型号
     */
    private String phoneModel;
    /**
     * 平台
     */
    private String plat;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getAtSpecialJump() {
        return atSpecialJump;
    }

    public void setAtSpecialJump(String atSpecialJump) {
        this.atSpecialJump = atSpecialJump;
    }

    public String getMatchSpecialJump() {
        return matchSpecialJump;
    }

    public void setMatchSpecialJump(String matchSpecialJump) {
        this.matchSpecialJump = matchSpecialJump;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Returns the stored count as is; it is not derived from imgPostUrl, so the caller must keep
     * the two consistent.
     */
    public int getPostImageNum() {
        return postImageNum;
    }

    public void setPostImageNum(int postImageNum) {
        this.postImageNum = postImageNum;
    }

    public String getImgPostUrl() {
        return imgPostUrl;
    }

    public void setImgPostUrl(String imgPostUrl) {
        this.imgPostUrl = imgPostUrl;
    }


    /**
     * The red-packet flag is a string, not a boolean. redtype, totalMoney and peopleSize sit
     * beside it and are not cleared when the flag changes.
     */
    public String getIsRedPackageNote() {
        return isRedPackageNote;
    }

    public void setIsRedPackageNote(String isRedPackageNote) {
        this.isRedPackageNote = isRedPackageNote;
    }

    public String getRedtype() {
        return redtype;
    }

    public void setRedtype(String redtype) {
        this.redtype = redtype;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    /**
     * Amount and head count are strings, so any numeric check or splitting of the total across
     * people happens outside this bean.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPeopleSize() {
        return peopleSize;
    }

    public void setPeopleSize(String peopleSize) {
        this.peopleSize = peopleSize;
    }

    /**
     * Returns 0 when setForumKind was never called, because the field is a primitive int.
     */
    public int getForumKind() {
        return forumKind;
    }

    public void setForumKind(int forumKind) {
        this.forumKind = forumKind;
    }

}
