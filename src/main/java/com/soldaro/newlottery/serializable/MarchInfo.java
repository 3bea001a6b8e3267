/*
 * Serializable bean for one intelligence entry: database row ID, entry ID, text, integer type and
 * an sp string, plus a selection flag.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 情报实体
 */
public class MarchInfo implements Serializable{
	private static final String TAG = "MarchInfo"; 
	
	private static final long serialVersionUID = -629726979237289423L;

	/**
	 * TYPE_ALL is -1, so it cannot equal any of the three concrete type codes 0, 1 and 2.
	 */
	public static int TYPE_ALL = -1;
	public static int TYPE_P = 1;
	public static int TYPE_S = 0;
	public static int TYPE_F = 2;
	
	private int _id; // 数据库ID
	private int marchId; // 情报唯一标识
	private String marchName; // 情报内容
	private int type; // 情报类型
	private String sp;
	/**
	 * Starts true, so a new entry counts as selected until setChecked(false) is called.
	 */
	private boolean isChecked = true; // 是否选择
	
	
	/**
	 * The field is named _id, but its accessors are setId and getId.
	 */
	public void setId(int _id) {
		this._id = _id;
	}
	public int getId() {
		return _id;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setMarchId(int marchId) {
		this.marchId = marchId;
	}
	public int getMarchId() {
		return marchId;
	}
	public void setMarchName(String marchName) {
		this.marchName = marchName;
	}
	public String getMarchName() {
		return marchName;
	}
	public String getSp() {
		return sp;
	}
	public void setSp(String sp) {
		this.sp = sp;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
