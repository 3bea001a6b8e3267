/*
 * Serializable wrapper around one list of YLC11To5ListInfo entries; the list stays null until
 * setLottery is called.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class YLC11To5Lottery implements Serializable {

    private ArrayList<YLC11To5ListInfo> lottery;

    public ArrayList<YLC11To5ListInfo> getLottery() {
        return lottery;
    }

    public void setLottery(ArrayList<YLC11To5ListInfo> lottery) {
        this.lottery = lottery;
    }

}
