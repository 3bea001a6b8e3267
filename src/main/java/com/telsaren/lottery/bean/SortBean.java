package com.telsaren.lottery.bean;

import java.io.Serializable;

public class SortBean implements Serializable {
	private String word;
	public String getWord() { return word; }
	private String name;
	public String getName() { return name; }
	private String logo;
	public String getLogo() { return logo; }
	private String address;
	public String getAddress() { return address; }
	private String pinyin;
	public String getPinyin() { return pinyin; }
	private String jianpin;
	public String getJianpin() { return jianpin; }
	/** The bank's name is its address line too; its index letter is the pinyin and short pinyin it is found by. */
	public SortBean(String word, String name, String logo) {
		this.word = word; this.name = name; this.logo = logo;
		this.address = name; this.pinyin = word; this.jianpin = word;
	}
}
