/*
 * Plain holder pairing a string index with a list of RectF areas; both start null, change only
 * through the setters, and unlike the neighbouring classes it isn't Serializable.
 */
package com.soldaro.newlottery.serializable;

import android.graphics.RectF;

import java.util.List;

/**
 * 选号区域的一个格子
 * <p>
 * index 为格子的索引, rectFs 为该格子内各选项的矩形区域
 */
public class YLC11to5NumberZoneAddChip {
    private String            index;
    private List<RectF>       rectFs;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<RectF> getRectFs() {
        return rectFs;
    }

    public void setRectFs(List<RectF> rectFs) {
        this.rectFs = rectFs;
    }

}
