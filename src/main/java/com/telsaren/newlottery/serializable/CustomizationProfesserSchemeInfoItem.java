/*
 * Holds one match entry of a scheme as four text values plus an untyped tag, each with a plain
 * getter and setter.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CustomizationProfesserSchemeInfoItem  implements Serializable{

	private static final long serialVersionUID = 408288175L;
	
	
	private String b1;					// 玩法类型 1 胜平负 	3总进球 	 6半场/终场
	private String b2;                 //里面是", 1:主胜！1.10 ,2:平！5.80 ,3:客胜！9.00 ",如果是让球玩法则是":[1,-1]"
	private String b3;            	//  盈利率h 	盈利率a
	private String pl;
	
	public String getB2() {
		return b2;
	}

	public void setB2(String b2) {
		this.b2 = b2;
	}

	/**
	 * Package-private and typed Object, the tag is serialized with the item, so whatever is stored
	 * here must itself be Serializable or writing the item fails.
	 */
	Object   tag;
 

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
