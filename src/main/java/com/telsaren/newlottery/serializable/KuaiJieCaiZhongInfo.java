/*
 * Display entry for one lottery type. The constructor looks up name and image resource ids by the
 * type string in static maps of KuaiJieFeatureManager, and showState switches between a normal
 * mode and a delete mode.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.tools.KuaiJieFeatureManager;

import java.io.Serializable;

/**
 * "快捷彩种"添加彩种的显示信息
 */
public class KuaiJieCaiZhongInfo implements Serializable {

    private String lotteryName;
    /**
     * The constructor does not set lotteryType or lotteryName, so they remain 0 and null until
     * their setters run.
     */
    private int lotteryType;
    private Integer imgRes;
    public static int STATE_NORMAL = 0;
    public static int STATE_DEL = 1;
    /**
     * Starts as STATE_NORMAL, which is 0. setShowState accepts any int without checking it against
     * the two states.
     */
    private int showState = STATE_NORMAL;

    private String lotteryTypeStr;
    private Integer nameResId;

    public KuaiJieCaiZhongInfo(String lotteryTypeStr) {
        this.lotteryTypeStr = lotteryTypeStr;
        nameResId = KuaiJieFeatureManager.nameResMap.get(lotteryTypeStr);
        imgRes = KuaiJieFeatureManager.imgResMap.get(lotteryTypeStr);
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    /**
     * Returns imgRes as a primitive, unboxing the Integer that came from the constructor's map
     * lookup or from setImgRes.
     */
    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imageRes) {
        this.imgRes = imageRes;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getLotteryTypeStr() {
        return lotteryTypeStr;
    }

    public void setLotteryTypeStr(String lotteryTypeStr) {
        this.lotteryTypeStr = lotteryTypeStr;
    }

    public Integer getNameResId() {
        return nameResId;
    }

    public void setNameResId(Integer nameResId) {
        this.nameResId = nameResId;
    }
}
