package com.telsaren.newlottery.tools.mixbet;

/**
 * One candidate item; playIndex -1 and sp 0 mark an unset item.
 */
public class CPMixMatch {
	public String playMode=null; //玩法
	public int playIndex=-1,rangQiu=0; //逗号隔开之后的第X个, 让球数
	public float sp=0; //赔率
}
