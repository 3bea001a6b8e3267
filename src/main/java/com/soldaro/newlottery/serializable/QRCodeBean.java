/*
 * Holds the data of a QR-code reply and has no logic of its own. It carries a success flag, a
 * redirect URL, caidianId with caidianUrl, and a scheme number. It also has two image URLs with
 * their display names, a list of action messages, an integer money amount, and the fields v1, v2
 * and v3. Every field has a plain getter and setter, so callers read and write the values directly
 * and nothing is checked or derived.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 二维码数据
 */
public class QRCodeBean implements Serializable {
    private boolean success;
    private String redirectURL;
    private String schemeNumber;
    /**
     * Both image URLs start as "" rather than null on a new instance, unlike the other String
     * fields.
     */
    private String wechatImgUrl = "";
    private String alipayImgUrl = "";
    private String aliName;
    private String wxName;
    /**
     * Null until setActionMessages is called. The setter stores the given list itself, so later
     * changes to that list show through the getter.
     */
    private List<String> actionMessages;


    private String v1;
    private String v3;
    private String caidianId;

    private String caidianUrl;

    private int money;
    private int v2;


    public String getWechatImgUrl() {
        return wechatImgUrl;
    }

    public void setWechatImgUrl(String wechatImgUrl) {
        this.wechatImgUrl = wechatImgUrl;
    }

    public String getAlipayImgUrl() {
        return alipayImgUrl;
    }

    public void setAlipayImgUrl(String alipayImgUrl) {
        this.alipayImgUrl = alipayImgUrl;
    }

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }


    public String getCaidianId() {
        return caidianId;
    }

    public void setCaidianId(String caidianId) {
        this.caidianId = caidianId;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public int getV2() {
        return v2;
    }

    public void setV2(int v2) {
        this.v2 = v2;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public String getCaidianUrl() {
        return caidianUrl;
    }

    public void setCaidianUrl(String caidianUrl) {
        this.caidianUrl = caidianUrl;
    }

    public String getSchemeNumber() {
        return schemeNumber;
    }

    public void setSchemeNumber(String schemeNumber) {
        this.schemeNumber = schemeNumber;
    }

    public List<String> getActionMessages() {
        return actionMessages;
    }

    public void setActionMessages(List<String> actionMessages) {
        this.actionMessages = actionMessages;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }
}
