package com.soldaro.system;

/**
 * Eagerly created singleton. flag is null until set. FLAG_CPBD and FLAG_TELSAREN are the defined
 * values.
 */
public class AppController {
    public static final int APP_CODE = 2;
	
	private static  AppController sAppController=new AppController();
	private String flag;
	
	public static final String FLAG_CPBD = "1";
	public static final String FLAG_TELSAREN = "2";

	public static AppController getInstance(){
		return sAppController;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
