/*
 * Holds one scheme entry as four strings plus an arbitrary tag object, each with a getter and
 * setter.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 专家方案 每个 信息
 * 
 */
public class CustomizationProfesserSchemeInfoItem implements Serializable {
	private static final long serialVersionUID = 408288175L;
	private String b1;
	private String b2;
	private String b3;
	private String pl;
	/**
	 * tag is package-private and untyped. If it is set, its runtime type must be Serializable, or
	 * writing this item throws NotSerializableException.
	 */
	Object tag;

	public String getB2() {
		return b2;
	}

	public void setB2(String b2) {
		this.b2 = b2;
	}

	public String getB1() {
		return b1;
	}

	public void setB1(String b1) {
		this.b1 = b1;
	}

	public String getPl() {
		return pl;
	}

	public void setPl(String pl) {
		this.pl = pl;
	}

	public String getB3() {
		return b3;
	}

	public void setB3(String b3) {
		this.b3 = b3;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
