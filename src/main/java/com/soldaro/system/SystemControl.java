/*
 * Lazily created singleton that holds a host URL, null until set, and a DNS flag, false by
 * default. SysTools.getHostUrl uses a non-null host URL from here unless the test host is switched
 * on.
 */
package com.soldaro.system;

public class SystemControl {
	private String hostUrl = null;
	private Boolean isDns = false;
	
	private static SystemControl instance;
	
	private SystemControl() {}
	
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
