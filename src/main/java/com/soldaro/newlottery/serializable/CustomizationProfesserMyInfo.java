/*
 * Holds a list of CPMPInfo entries. The constructor creates an empty list, so getData returns
 * non-null unless setData is passed null.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我所定制的专家
 */
public class CustomizationProfesserMyInfo implements Serializable {

    private static final long serialVersionUID = -8255483177651079393L;
    private ArrayList<CPMPInfo> data;

    public ArrayList<CPMPInfo> getData() {
        return data;
    }

    public CustomizationProfesserMyInfo() {
        data = new ArrayList<CPMPInfo>();
    }

    public void setData(ArrayList<CPMPInfo> data) {
        this.data = data;
    }
}
