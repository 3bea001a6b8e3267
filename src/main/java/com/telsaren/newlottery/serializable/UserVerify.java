/*
 * A Serializable holder of a user's name, source, real name, ID card, phone, QQ, email, address
 * and account money, all as public String fields read and written directly.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class UserVerify implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userName;
	public String from;

	public String realName;

	public String idCard;

	public String phoneNumber;

	public String qq;

	public String email;

	public String address;
	
	public String AccountMoney;

}
