/*
 * Until other code sets them, matchMode holds -1 and sp holds an empty string.
 */
package com.telsaren.newlottery.data;

/**
 * 保存比赛投注的选中状态
 */
public class HTMatchData {
    
    public int matchMode = -1;
    public String sp = "";

}
