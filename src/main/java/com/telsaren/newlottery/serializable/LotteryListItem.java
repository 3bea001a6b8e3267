/*
 * Serializable bean for one lottery list entry, holding five String values (flag, flag message,
 * lot, pic and lottery name), each stored by its setter and returned unchanged by its getter.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the fields, and changing them
 * alters it.
 */
public class LotteryListItem implements Serializable {

 private String flagMsg;
 private String flag;
 private String lot;
 private String pic;
 private String lotteryName;
public void setFlagMsg(String flagMsg) {
	this.flagMsg = flagMsg;
}
public String getFlagMsg() {
	return flagMsg;
}
public void setFlag(String flag) {
	this.flag = flag;
}
public String getFlag() {
	return flag;
}
public void setLot(String lot) {
	this.lot = lot;
}
public String getLot() {
	return lot;
}
public void setPic(String pic) {
	this.pic = pic;
}
public String getPic() {
	return pic;
}
public void setLotteryName(String lotteryName) {
	this.lotteryName = lotteryName;
}
public String getLotteryName() {
	return lotteryName;
}
 
 
}
