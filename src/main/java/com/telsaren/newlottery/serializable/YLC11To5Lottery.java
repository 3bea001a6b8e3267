/*
 * Wraps the list of 11-choose-5 rows; the list is null until set, and the setter keeps the
 * caller's list reference.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 11选5时时彩 数据类
 * 
 */
public class YLC11To5Lottery implements Serializable {
    private ArrayList<YLC11To5ListInfo> lottery;

    public ArrayList<YLC11To5ListInfo> getLottery() {
        return lottery;
    }

    public void setLottery(ArrayList<YLC11To5ListInfo> lottery) {
        this.lottery = lottery;
    }

}
