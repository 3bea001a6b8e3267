/*
 * Holds one shared pair of share texts in an eagerly created static instance. IndexInfo.parse sets
 * both fields, and other code reads them through getInstance.
 */
package com.telsaren.newlottery.serializable;

/**
 * 单例对象，保存分享用的方案与奖状数据。
 */
public class JiangzhuangAndFanganShare {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static JiangzhuangAndFanganShare jiangzhuangAndFanganShare =
            new JiangzhuangAndFanganShare();
    private String jiangZhuang;
    private String fangAn;

    public synchronized static JiangzhuangAndFanganShare getInstance() {
        return jiangzhuangAndFanganShare;
    }

    public String getJiangZhuang() {
        return jiangZhuang;
    }

    public void setJiangZhuang(String jiangZhuang) {
        this.jiangZhuang = jiangZhuang;
    }

    public String getFangAn() {
        return fangAn;
    }

    public void setFangAn(String fangAn) {
        this.fangAn = fangAn;
    }
}
