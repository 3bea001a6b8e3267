/*
 * Holds a list of BfzbItemInfo match entries together with two time strings supplied by the
 * server.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.BfzbItemInfo;

import java.util.ArrayList;

public class ShouCangMatchsInfo {
	public String nowTime="";//最新开盘时间
	
	public String currentTimeSeconds="";//服务器给出的当前时间
	
	public ArrayList<BfzbItemInfo> shouchangMatchs;
}
