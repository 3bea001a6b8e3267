/*
 * Pairs a string index with a list of RectF rectangles, both null until set; unlike its neighbours
 * it does not implement Serializable.
 */
package com.telsaren.newlottery.serializable;

import android.graphics.RectF;

import java.util.List;

public class YLC11to5NumberZoneAddChip {
    private String index;
    private List<RectF> rectFs;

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
