/*
 * Holds display text and flags for a transaction area; unlike the neighbouring classes in this
 * package, it does not implement Serializable.
 */
package com.soldaro.newlottery.serializable;

public class Transaction {
    private String needShow; //为空 不显示交易信息区域; 不为空 ,分别显示各项内容
    /**
     * Kept as a string, so callers compare against the text true or false rather than reading a
     * boolean; it is null when unset.
     */
    private String hasTransaction; //是否交易 true false
    /**
     * str1Cor and str2Cor follow str1 and str2 but are stored independently, and nothing here
     * checks them against each other.
     */
    private String str1;
    private String str1Cor;
    private String str2;
    private String str2Cor;
    private String btnMode; //跟买 cancel hemais
    
	public String getNeedShow() {
		return needShow;
	}
	public void setNeedShow(String needShow) {
		this.needShow = needShow;
	}
	public String getHasTransaction() {
		return hasTransaction;
	}
	public void setHasTransaction(String hasTransaction) {
		this.hasTransaction = hasTransaction;
	}
	public String getStr1() {
		return str1;
	}
	public void setStr1(String str1) {
		this.str1 = str1;
	}
	public String getStr1Cor() {
		return str1Cor;
	}
	public void setStr1Cor(String str1Cor) {
		this.str1Cor = str1Cor;
	}
	public String getStr2() {
		return str2;
	}
	public void setStr2(String str2) {
		this.str2 = str2;
	}
	public String getStr2Cor() {
		return str2Cor;
	}
	public void setStr2Cor(String str2Cor) {
		this.str2Cor = str2Cor;
	}
	public String getBtnMode() {
		return btnMode;
	}
	public void setBtnMode(String btnMode) {
		this.btnMode = btnMode;
	}
}
