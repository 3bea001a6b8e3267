/*
 * Keeps one process-wide SystemControl, created lazily by the synchronized getInstance(). It holds
 * a host URL, which stays null until set, and an isDns flag that starts false; the plain getters
 * and setters take no lock.
 */
package com.telsaren.system;

/**  
 * 类名称：SystemControl  
 * 类描述：系统控制类
 */
public class SystemControl {
	
	private static SystemControl instance;

	private String hostUrl = null; // 域名URL
	
	private Boolean isDns = false; 
	
	
	private SystemControl() {
		
	}

	public Boolean getIsDns() {
		return isDns;
	}

	public void setIsDns(Boolean isDns) {
		this.isDns = isDns;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public synchronized static SystemControl getInstance() {
		if (instance == null) {
			instance = new SystemControl();
		}
		return instance;
	}
}
