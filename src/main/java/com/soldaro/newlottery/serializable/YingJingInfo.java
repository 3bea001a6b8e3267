/*
 * Serializable warning settings kept as strings, with style, cycle, budget and percent defaulting
 * to "0" and the on/off flag isWaring defaulting to empty.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 赢警设置
 */
public class YingJingInfo implements Serializable {

    /**
     * All four start as "0" strings; their setters accept any string, null included.
     */
    private String waringStyle = "0";
    private String circle = "0";
    private String budgetMoney = "0";
    private String percent = "0";
    private String isWaring = "";
    /**返回结果 [0]-方案提成概览 [1]-方案提成明细 [2]-预警是否开启 */
    private ArrayList<String> retList = null;
    
    private boolean isSettedWaring = false;
    
    /**
     * Reads isWaring, not the boolean field above: "1" gives true, while "0", the empty default,
     * null and any other value give false.
     */
    public boolean isSettedWaring() {
        if("0".equals(isWaring)){
            return false;
        }else if("1".equals(isWaring)){
            return true;
        }
        return false;
    }
    public String getWaringStyle() {
        return waringStyle;
    }
    public void setWaringStyle(String waringStyle) {
        this.waringStyle = waringStyle;
    }
    public String getCircle() {
        return circle;
    }
    public void setCircle(String circle) {
        this.circle = circle;
    }
    public String getBudgetMoney() {
        return budgetMoney;
    }
    public void setBudgetMoney(String budgetMoney) {
        this.budgetMoney = budgetMoney;
    }
    public String getPercent() {
        return percent;
    }
    public void setPercent(String percent) {
        this.percent = percent;
    }
    public String getIsWaring() {
        return isWaring;
    }
    public void setIsWaring(String isWaring) {
        this.isWaring = isWaring;
    }
    public ArrayList<String> getRetList() {
        return retList;
    }
    public void setRetList(ArrayList<String> retList) {
        this.retList = retList;
    }
    
}
