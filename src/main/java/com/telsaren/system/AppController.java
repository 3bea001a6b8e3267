/*
 * Holds one process-wide AppController, created eagerly at class load, whose mutable flag starts
 * null until setFlag is called and is read through getInstance().
 */
package com.telsaren.system;

/**
 * 用于存储App的配置参数
 *
 */
public class AppController {

	private static AppController sAppController = new AppController();
	// 用来判断是哪一版的
	public static final String FLAG_CPBD = "1";
	public static final String FLAG_TELSAREN = "2";
	public static final int APP_CODE = 2;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public static AppController getInstance() {
		return sAppController;
	}
}
