/*
 * Holds a user's home-page data: an error code and message, profile text (nickname, avatar, follow
 * state, ranking, win and profit rates) and two scheme lists. Today's schemes are TodayCopyScheme
 * items and past ones are HistoryCopyScheme items. Every value is a plain field with a getter and
 * setter, and the class does no parsing of its own. Because it is Serializable, the elements of
 * both lists must be serializable too for a whole page to serialize.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class UserIndexPage implements Serializable 
{

    /**
     * Numeric status kept beside errMsg; nothing in this class checks it.
     */
    private int errCode;
    
    private String errMsg;

    // 是否关注过(0，1)
    private String hasAttent;

    // 用户昵称
    private String nickName;

    // 积分排名
    private String combat;

    // 总中奖率
    private String winRate;

    // 总盈利
    private String profitRate;

    // 用户头像
    private String avatar;

    // 今日跟单方案列表
    private ArrayList<TodayCopyScheme> todayCopySchemeList;

    // 历史跟单方案列表
    private ArrayList<HistoryCopyScheme> historyCopySchemeList;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getAvatar() 
    {
        return avatar;
    }

    public void setAvatar(String avatar) 
    {
        this.avatar = avatar;
    }

    public String getNickName() 
    {
        return nickName;
    }

    public void setNickName(String nickName) 
    {
        this.nickName = nickName;
    }

    public String getHasAttent() 
    {
        return hasAttent;
    }

    public void setHasAttent(String hasAttent) 
    {
        this.hasAttent = hasAttent;
    }

    public String getCombat() 
    {
        return combat;
    }

    public void setCombat(String combat) 
    {
        this.combat = combat;
    }

    public String getWinRate() 
    {
        return winRate;
    }

    public void setWinRate(String winRate) 
    {
        this.winRate = winRate;
    }

    public String getProfitRate() 
    {
        return profitRate;
    }

    public void setProfitRate(String profitRate) 
    {
        this.profitRate = profitRate;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here; null until a
     * setter runs.
     */
    public ArrayList<TodayCopyScheme> getTodayCopySchemeList() 
    {
        return todayCopySchemeList;
    }

    public void setTodayCopySchemeList(ArrayList<TodayCopyScheme> todayCopySchemeList) 
    {
        this.todayCopySchemeList = todayCopySchemeList;
    }

    /**
     * Same as the today list: the stored reference is returned, null until set.
     */
    public ArrayList<HistoryCopyScheme> getHistoryCopySchemeList() 
    {
        return historyCopySchemeList;
    }

    public void setHistoryCopySchemeList(
            ArrayList<HistoryCopyScheme> historyCopySchemeList) 
    {
        this.historyCopySchemeList = historyCopySchemeList;
    }
}
