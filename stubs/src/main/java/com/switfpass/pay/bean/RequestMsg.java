// Stand-in for SwiftPass's RequestMsg (com.switfpass.pay, not served here): one payment request.
package com.switfpass.pay.bean;

public class RequestMsg {
    private double money;
    private String tokenId;
    private String tradeType;
    private String appId;

    public void setMoney(double money) { this.money = money; }
    public double getMoney() { return money; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getTokenId() { return tokenId; }
    public void setTradeType(String tradeType) { this.tradeType = tradeType; }
    public String getTradeType() { return tradeType; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppId() { return appId; }
}
