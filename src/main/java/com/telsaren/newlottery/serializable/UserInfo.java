/*
 * Holds a user's profile and account data as strings, covering balance, contacts, social accounts,
 * identity and address. It also holds a coupon map and a chosen lottery shop, and adds derived
 * checks and display helpers. The isWan... checks treat a field as filled when it is non-null and
 * non-empty, and the isWanShan... methods combine them. The getShow... methods build masked copies
 * of name, ID number and phone for display without changing the stored values. getPhotoPath is the
 * only getter that rewrites its field.
 */
package com.telsaren.newlottery.serializable;

import android.text.TextUtils;

import com.telsaren.system.SysTools;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private String from;
    private String defaultAccountRemainMoney;// 用户余额
    private String photoPath;// 体验中心头像路径
    private String qq;
    private String rank;
    private String redBag;
    private String realName;// 真实姓名
    private String idCard;//身份证号
    private String sinaWb;
    private String tencentWb;
    private String txPath;
    private String userName;// 手机号
    private String wx;
    private String score;
    private String zflag;// 1 是否支付宝领红包标志
    private UserInfoCouponMap couponMap;
    private ChooseLotteryShopItem caidian;
    private String address;
    private String email;
    private String postcode;
    private String isLockName;//是否锁定实固定姓名

    public String getActivityMsg() {
        return activityMsg;
    }

    public void setActivityMsg(String activityMsg) {
        this.activityMsg = activityMsg;
    }

    private String activityMsg;

    public String getZflag() {
        return zflag;
    }

    public void setZflag(String zflag) {
        this.zflag = zflag;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRedBag() {
        return redBag;
    }

    public void setRedBag(String redBag) {
        this.redBag = redBag;
    }
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

    public String getDefaultAccountRemainMoney() {
		return defaultAccountRemainMoney;
	}
	public void setDefaultAccountRemainMoney(String defaultAccountRemainMoney) {
		this.defaultAccountRemainMoney = defaultAccountRemainMoney;
	}

    public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

    public void setFrom(String from) {
		this.from = from;
	}
    public String getFrom() {
		return from;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

    /**
     * Kept apart from userName; isWanShanPhone and getShowPhoneNumber read only this field.
     */
    private String phoneNumber;// 用户手机号

    /**
     * Prefixes SysTools.getHostUrl() when the path does not already contain it, and stores the
     * result back into photoPath. The contains check stops repeat calls from adding a second
     * prefix. A relative "/img/a.png" becomes the host followed by "/img/a.png", and null stays
     * null.
     */
    public String getPhotoPath() {
    	 if (photoPath != null){
             if(photoPath!=null && !photoPath.contains(SysTools.getHostUrl())){
                 photoPath = SysTools.getHostUrl() + photoPath;
             }
         }
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

    public String getSinaWb() {
		return sinaWb;
	}

	public void setSinaWb(String sinaWb) {
		this.sinaWb = sinaWb;
	}

	public String getTencentWb() {
		return tencentWb;
	}

	public void setTencentWb(String tencentWb) {
		this.tencentWb = tencentWb;
	}

	public String getTxPath() {
		return txPath;
	}

	public void setTxPath(String txPath) {
		this.txPath = txPath;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public UserInfoCouponMap getCouponMap()
    {
        return couponMap;
    }

    public void setCouponMap(UserInfoCouponMap couponMap)
    {
        this.couponMap = couponMap;
    }

    public ChooseLotteryShopItem getCaidian()
    {
        return caidian;
    }

    public void setCaidian(ChooseLotteryShopItem caidian)
    {
        this.caidian = caidian;
    }
    

   
    /**
     * 是否完善了身份信息  true 完善了 false 没完善
     */
    public boolean isWanShanShenFen(){
        // True only when both ID number and real name are non-empty; a string of spaces counts as
        // filled, since TextUtils.isEmpty checks only for null and length 0.
        return isWanIdCard()&&isWanRealName();
    }
    
    public boolean isWanRealName(){
        return !TextUtils.isEmpty(realName);
    }
    
    public boolean isWanIdCard(){
        return !TextUtils.isEmpty(idCard);
    }
    
    /**
     * 是否完善了手机号信息  true 完善了 false 没完善
     */
    public boolean isWanShanPhone(){
        return !TextUtils.isEmpty(phoneNumber);
    }
    
    /**
     * 是否完善了身份信息、完善了手机号信息 true 完善了 false 没完善 
     */
    public boolean isAllWanShan(){
        // Requires ID number, real name and phone number all to be non-empty.
        return isWanShanShenFen() && isWanShanPhone();
    }
    
    /**
     * 返回用星号屏蔽处理之后的真实姓名
     */
    public String getShowRealName(){
        // Keeps only the last character, so a 3-character name gives "**" followed by its last
        // character; a null or empty name gives "".
        StringBuffer buffer = new StringBuffer();
        if(isWanRealName()){
            for(int i = 0 ; i < realName.length() ; i ++){
                if(i < realName.length() - 1){
                    buffer.append("*");
                }else{
                    buffer.append(realName.substring(i,i + 1));
                }
            }
        }
        return buffer.toString();
    }
    
    /**
     * 返回用星号屏蔽处理之后的身份证号码
     */
    public String getShowIdCard(){
        // Masks all but the last 4 characters, so an 18-character number gives 14 stars then its
        // final 4. A value of 4 characters or fewer is shown unchanged.
        StringBuffer buffer = new StringBuffer();
        if(isWanIdCard()){
            for(int i = 0 ; i < idCard.length() ; i ++){
                if(i < idCard.length() - 4){
                    buffer.append("*");
                }else{
                    buffer.append(idCard.substring(i,i + 1));
                }
            }
        }
        return buffer.toString();
    }
    
    /**
     * 返回用星号屏蔽处理之后的手机号
     */
    public String getShowPhoneNumber(){
        // Masks positions 3 to 6 only: "abcdefghijk" gives "abc****hijk". A 5-character value has
        // positions 3 and 4 masked, and anything past position 6 is shown as is.
        StringBuffer buffer = new StringBuffer();
        if(isWanShanPhone()){
            for(int i = 0 ; i < phoneNumber.length() ; i ++){
                if(i >= 3 && i <= 6){
                    buffer.append("*");
                }else{
                    buffer.append(phoneNumber.substring(i,i + 1));
                }
            }
        }
        return buffer.toString();
    }

	/**
	 * Returned exactly as stored; no method here reads it.
	 */
	public String getIsLockName() {
		return isLockName;
	}

	public void setIsLockName(String isLockName) {
		this.isLockName = isLockName;
	}
}
