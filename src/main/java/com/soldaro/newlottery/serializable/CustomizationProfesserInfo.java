/*
 * Holds one expert's profile as text fields with matching getters and setters: name, image, today
 * and recent values, earnings, id, total posts, accuracy and a chase flag.
 * CustomizationProfesserInfos wraps a list of these.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 定制专家信息
 */
public class CustomizationProfesserInfo implements Serializable {

    /**
     * The explicit serialVersionUID keeps the serialized form readable after compatible field
     * changes; changing the value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1803268212L;
    private String today;
    private String img;
    private String recent;
    private String earning;
    private String name;
    private String zid; // 专家id
    private String total; // 发单总数
    private String accuracy; // 命中率
    /**
     * The flag is stored as the strings "1" or "2", not as an int.
     */
    private String isChase; // 是否可以追单(1 可以 2 不可以)
    /**
     * recentV2 is independent of recent; neither is derived from the other.
     */
    private String recentV2;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getRecentV2() {
        return recentV2;
    }

    public void setRecentV2(String recentV2) {
        this.recentV2 = recentV2;
    }

    public String getIsChase() {
        return isChase;
    }

    public void setIsChase(String isChase) {
        this.isChase = isChase;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
