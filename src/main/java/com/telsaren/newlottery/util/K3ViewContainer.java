package com.telsaren.newlottery.util;

import java.util.Vector;

/**
 * 存放快三界面显示的填充数据
 * */
public class K3ViewContainer {
	// 和值界面
	private Vector<String> hzVec = null;
	// 三同号单选
	private Vector<String> _3thDxVec = null;
	// 三同号通选
	private Vector<String> _3thTxVec = null;
	// 二同号单选
	private Vector<String> _2thDxThVec = null;
	// 二同号单选 不同号
	private Vector<String> _2thDxBthVec = null;
	// 二同号复选
	private Vector<String> _2thFxVec = null;
	// 三不同号
	private Vector<String> _3bthRxVec = null;
	// 三不同号 三连号通选
	private Vector<String> _3bth3LhTxVec = null;
	// 二不同号
	private Vector<String> _2bthVec = null;
	
	/* 胆拖 start */
	private Vector<String> _3bthDanVec = null;
	/**
	 * Every field starts null and has no setter, so each vector stays null unless it is assigned
	 * inside this class.
	 */
	private Vector<String> _3bthTuoVec = null;
	private Vector<String> _2bthDanVec = null;
	private Vector<String> _2bthTuoVec = null;
	/* 胆拖 end */
}
