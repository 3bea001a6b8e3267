/*
 * Read-only reply with code, desc and a list of followed users. Each user has an image URL, nick,
 * win, rank and userID, all strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LeiTaiSaiMyFollowBean implements Serializable {
	private String code;
	public String getCode() { return code; }
	private String desc;
	public String getDesc() { return desc; }
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	/**
	 * One followed user, whose userID tells entries apart.
	 */
	public static class DataBean implements Serializable {
		private String imgUrl;
		public String getImgUrl() { return imgUrl; }
		private String nick;
		public String getNick() { return nick; }
		private String win;
		public String getWin() { return win; }
		private String rank;
		public String getRank() { return rank; }
		private String userID;
		public String getUserID() { return userID; }
	}
}
