/*
 * Serializable holder for a red packet being sent, so it travels whole in an Intent extra. Money,
 * count, people and content can be read back. The verify code, withHB, scheme number and
 * copSchemeId have setters only.
 */
package com.telsaren.lottery.sendredpacket;

import java.io.Serializable;

public class RedPacketBean implements Serializable {
	private String verifyCode;
	public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }
	private int withHB;
	public void setWithHB(int withHB) { this.withHB = withHB; }
	private String money;
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	private String count;
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	private String people;
	public String getPeople() { return people; }
	public void setPeople(String people) { this.people = people; }
	private String content;
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	private String schemeNumber;
	public void setSchemeNumber(String schemeNumber) { this.schemeNumber = schemeNumber; }
	private String copSchemeId;
	public void setCopSchemeId(String copSchemeId) { this.copSchemeId = copSchemeId; }
}
