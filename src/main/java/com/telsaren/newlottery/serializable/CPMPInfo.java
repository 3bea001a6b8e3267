/*
 * Holds a plan summary: a list of CPMPDetailInfo sessions, an image, a name, id strings and money
 * and progress counts as text. Only customize can be changed after filling, through its setter.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class CPMPInfo implements Serializable {
	/**
	 * Returned without copying, so changes a caller makes to the list show up in this object.
	 */
	private List<CPMPDetailInfo> session;
	public List<CPMPDetailInfo> getSession() { return session; }
	private String img;
	public String getImg() { return img; }
	private String name;
	public String getName() { return name; }
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean customize;
	public boolean isCustomize() { return customize; }
	public void setCustomize(boolean customize) { this.customize = customize; }
	private String chaseId;
	public String getChaseId() { return chaseId; }
	private String money;
	public String getMoney() { return money; }
	private String sum;
	public String getSum() { return sum; }
	private String completed;
	public String getCompleted() { return completed; }
	private String recent;
	public String getRecent() { return recent; }
	private String zid;
	public String getZid() { return zid; }
}
