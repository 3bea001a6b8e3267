/*
 * Serializable record of one prize-certificate entry, filled either through its setters or by
 * parseJSON, which maps a JSON object with short keys onto a new instance. Fields that parseJSON
 * doesn't read (size, total, withHB, area, content, verifyCode, positionInList) keep null or 0
 * until a caller sets them through the setters. The static constants supply numeric type codes and
 * two name strings for callers to compare against.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.newlottery.tools.CPBTools;

import java.io.Serializable;

import org.json.JSONObject;

public class WodejiangzhuangInfo implements Serializable {
    private String id;
    private String sid;
    /**
     * Public link to another instance; as a non-transient field of a Serializable type, whatever
     * it references is serialized together with this object.
     */
    public WodejiangzhuangInfo rightOne;

    /**
     * Starts at 0, is never touched by parseJSON, and only changes through setPositionInList.
     */
    private int positionInList = 0;

    private String userName;
    // 中奖金额
    private String zhongjiangjine;
    // 回报率
    private String huibaolv;
    // 中奖日期
    private String zhongjiangriqi;
    // 购买彩种
    private String caizhong;
    // 合买大小
    private String size;
    // 合买总价
    private String total;

    private String lotteryKey;

    /**
     * Default label, kept whenever parseJSON finds no st value.
     */
    private String stStr = "自购";
    //是否带连续奖
    private int withHB;

    private String area;
    private String content;

    public static final int TYPE_LTS = 5;

    /**
     * These three codes and the three below reuse the values 1 and 2, so an int alone doesn't tell
     * which of the two groups it came from.
     */
    public static final int TYPE_JIANGZHUANGQIANG_HUIBAOLV = 0;
    public static final int TYPE_JIANGZHUANGQIANG_LIANXUZHONGJIANG = 2;
    public static final int TYPE_JIANGZHUANGQIANG_JIANGJIN = 1;
    public static final int TYPE_LIANXUZHONGJIANG = 4;

    public static final int TYPE_XIBAO = 1;
    public static final int TYPE_ZUIGAOHUIBAOLV = 2;
    public static final int TYPE_ZUIGAOJIANGJIN = 3;

    public static final String TYPE_NAME_JIANGZHUANG = "NAME_WODEJIANGZHUANG";
    public static final String TYPE_NAME_JIANGZHUANGQIANG = "NAME_JIANGZHUANGQIANG";

    private String verifyCode;

    //type 1->喜报 2->最高回报率 3->最高奖金 4->连续中奖
    private int typeJiangzhuang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStStr() {
        return stStr;
    }

    public void setStStr(String stStr) {
        this.stStr = stStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getZhongjiangjine() {
        return zhongjiangjine;
    }

    public void setZhongjiangjine(String zhongjiangjine) {
        this.zhongjiangjine = zhongjiangjine;
    }

    public String getHuibaolv() {
        return huibaolv;
    }

    public void setHuibaolv(String huibaolv) {
        this.huibaolv = huibaolv;
    }

    public String getZhongjiangriqi() {
        return zhongjiangriqi;
    }

    public void setZhongjiangriqi(String zhongjiangriqi) {
        this.zhongjiangriqi = zhongjiangriqi;
    }

    public String getCaizhong() {
        return caizhong;
    }

    public void setCaizhong(String caizhong) {
        this.caizhong = caizhong;
    }

    public int getTypeJiangzhuang() {
        return typeJiangzhuang;
    }

    public void setTypeJiangzhuang(int typeJiangzhuang) {
        this.typeJiangzhuang = typeJiangzhuang;
    }

    /**
     * Builds a new instance from the JSON, where id, sid, n, m, p, d, l, key and t are required; a
     * missing or unconvertible one throws inside the try, which prints the stack trace and returns
     * null rather than a partly filled object. Only st is optional.
     */
    public static WodejiangzhuangInfo parseJSON(JSONObject json) {
        try {
            WodejiangzhuangInfo info = new WodejiangzhuangInfo();
            info.setId(json.getString("id"));
            info.setSid(json.getString("sid"));
            // The name gets a colon appended for display, e.g. n = "abc" is stored as "abc:".
            info.setUserName(json.getString("n") + ":");
            info.setZhongjiangjine(json.getString("m"));
            info.setHuibaolv(json.getString("p"));
            info.setZhongjiangriqi(json.getString("d"));
            info.setCaizhong(json.getString("l"));
            info.setLotteryKey(json.getString("key"));
            info.setTypeJiangzhuang(json.getInt("t"));
            // st is read through CPBTools.safeGetJsonString rather than getString; when that
            // yields null, stStr keeps its default "自购".
            String st = CPBTools.safeGetJsonString(json, "st");
            if (st != null) {
                info.setStStr(st);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLotteryKey() {
        return lotteryKey;
    }

    public void setLotteryKey(String lotteryKey) {
        this.lotteryKey = lotteryKey;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getWithHB() {
        return withHB;
    }

    public void setWithHB(int withHB) {
        this.withHB = withHB;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
    
}
