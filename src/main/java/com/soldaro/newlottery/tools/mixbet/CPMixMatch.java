/*
 * One chosen option and its odds; a new one has playIndex -1 and zero odds.
 */
package com.soldaro.newlottery.tools.mixbet;

public class CPMixMatch {
    public String playMode; // 玩法
    public int playIndex; // 选项下标
    public int rangQiu; // 让球数
    public float sp; // 赔率

    public CPMixMatch() {
        playMode = null;
        playIndex = -1;
        rangQiu = 0;
        sp = 0.f;
    }
}
