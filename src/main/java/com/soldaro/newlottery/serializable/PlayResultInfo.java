/*
 * Holds the reply to a play request: success and prize flags, prize and win levels, a message, the
 * play type and cishu. parse hands the JSON text to BaseJsonParser.parseJsonToBean, which builds
 * the instance; what comes back for bad input is decided there.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.pay.json.BaseJsonParser;

import java.io.Serializable;

public class PlayResultInfo implements Serializable {
    /**
     * An explicit value keeps already serialized instances readable after a recompile, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -2206067753077659352L;
    private String cishu;
    private boolean isPrize;
    private boolean success;
    private String prizeLevel;
    private String msg;
    private String winLevel;
    private String playType;

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public boolean isPrize() {
        return isPrize;
    }

    /**
     * Maps the boolean field isPrize to the bean property prize, pairing with isPrize() above.
     */
    public void setPrize(boolean isPrize) {
        this.isPrize = isPrize;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(String prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWinLevel() {
        return winLevel;
    }

    public void setWinLevel(String winLevel) {
        this.winLevel = winLevel;
    }


    public static PlayResultInfo parse(String json) {
        return BaseJsonParser.parseJsonToBean(json,
                PlayResultInfo.class);
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

}
