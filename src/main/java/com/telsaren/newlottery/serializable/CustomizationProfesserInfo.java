/*
 * Holds one expert's listing data: id, order count, accuracy, avatar, earnings, recent record in
 * two forms, nickname, follow flag and a today value. All of these are text with plain accessors
 * and no checks.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CustomizationProfesserInfo implements Serializable {

	/**
	 * A fixed id means adding a field does not by itself break reading older serialized copies.
	 * CustomizationProfesserInfos uses the same number, but each class's id is checked separately.
	 */
	private static final long serialVersionUID = 1803268212L;

	private String zid;  		//专家id

	private String total;  		//发单总数

	private String accuracy;  	//准确率
  
	private String img;  		//头像

	private String earning;  	//盈利

	private String recent;  	//近期战绩 

	private String name;  		//昵称
	
	private String isChase;  	//0：非关注，1：关注
	
	private String recentV2;  	//近期战绩 ，v2接口

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}


	/**
	 * Declared after its accessors. It starts null and is used only through getToday and setToday.
	 */
	private String today;
	
	
	
	public String getRecentV2() {
		return recentV2;
	}

	public void setRecentV2(String recentV2) {
		this.recentV2 = recentV2;
	}

	public String getIsChase() {
		return isChase;
	}

	public void setIsChase(String isChase) {
		this.isChase = isChase;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getEarning() {
		return earning;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public String getRecent() {
		return recent;
	}

	public void setRecent(String recent) {
		this.recent = recent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
