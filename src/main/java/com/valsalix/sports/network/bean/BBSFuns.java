/*
 * Holds one follower or user entry with display data and a local checked flag, and can be
 * serialized. Equality and hashing use only name, so collections treat two entries with the same
 * name as duplicates whatever their other fields hold.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class BBSFuns implements Serializable {
	/**
	 * A fixed ID, so deserialization compares against this value instead of one computed from the
	 * class layout.
	 */
	private static final long serialVersionUID = -8115486336616500334L;
	private String name;
	private String imgUrl;
	private String userToken;
	protected String identityState;
	protected String funsNum;
	private String hasAttention;
	private String needDisplayNewFlag;
	/**
	 * A UI-side selection flag. It is not transient, so it is also written when the object is
	 * serialized.
	 */
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIdentityState() {
		return identityState;
	}

	public void setIdentityState(String identityState) {
		this.identityState = identityState;
	}

	public String getFunsNum() {
		return funsNum;
	}

	/**
	 * 按名字判断是否相等
	 */
	@Override
	public boolean equals(Object o) {
        if(o instanceof BBSFuns) {
            BBSFuns f = (BBSFuns) o;
            // this.name must be non-null here because equals is called on it. A null f.name simply
            // yields false.
            return this.name.equals(f.name);
        }
        // A non-BBSFuns argument can never be this same object, so this falls back to identity and
        // returns false.
        return super.equals(o);
    }

	@Override
	public int hashCode() {
		// Matches equals by hashing only name, using 0 for null. Entries with the same name land
		// in the same hash bucket and compare equal.
		return name == null ? 0 : name.hashCode();
	}

	public void setFunsNum(String funsNum) {
		this.funsNum = funsNum;
	}

	public String getHasAttention() {
		return hasAttention;
	}

	public void setHasAttention(String hasAttention) {
		this.hasAttention = hasAttention;
	}

	public String getNeedDisplayNewFlag() {
		return needDisplayNewFlag;
	}

	public void setNeedDisplayNewFlag(String needDisplayNewFlag) {
		this.needDisplayNewFlag = needDisplayNewFlag;
	}
}
