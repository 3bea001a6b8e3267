/*
 * Holds a user's profile and account values, all text apart from two nested objects. From these it
 * derives whether identity and phone details are filled in, and it builds masked forms for
 * display. The isWan checks count a field as filled when TextUtils.isEmpty is false, so null and
 * empty count as missing but whitespace counts as present. Each show getter reuses the matching
 * check and returns an empty string when the field is missing.
 */
package com.soldaro.newlottery.serializable;

import android.text.TextUtils;

import com.soldaro.system.SysTools;

import java.io.Serializable;

/**
 * 用户的基本信息
 * 
 */
public class UserInfo implements Serializable {

	// 帐户名
	private String userName;

	// 头像
	private String photoPath;

	// 头像地址
	private String txPath;

	// 真实姓名
	private String realName;

	// 手机号码
	private String phoneNumber;

	// qq号
	private String qq;

	// 邮政编码
	private String postcode;

	// 腾讯微博
	private String tencentWb;

	// 地址
	private String address;

	// 邮箱
	private String email;

	// 注册方式
	private String from;

	// 身份证号
	private String idCard;

	// 新浪微博
	private String sinaWb;

	// 微信
	private String wx;

	// 默认帐户余额
	private String defaultAccountRemainMoney;

	// 积分
	private String score;

	// 等级
	private String rank;
	private String redBag;
	private String zflag; // 是否隐藏打开红包消息 Y N
	private String activityMsg; // 打开红包提示文字

	private UserInfoCouponMap couponMap; // 卡券

	private ChooseLotteryShopItem caidian; // 默认彩点，可以为null

	private String isLockName;

	public String getActivityMsg() {
		return activityMsg;
	}

	public void setActivityMsg(String activityMsg) {
		this.activityMsg = activityMsg;
	}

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

	// 地址
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	// 默认帐户余额
	public String getDefaultAccountRemainMoney() {
		return defaultAccountRemainMoney;
	}

	public void setDefaultAccountRemainMoney(String defaultAccountRemainMoney) {
		this.defaultAccountRemainMoney = defaultAccountRemainMoney;
	}

	// 邮箱
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// 注册方式
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	// 身份证号
	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	// 手机号码
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	// 头像
	public String getPhotoPath() {
		// A path lacking the host URL gets it prefixed, and the result is written back into
		// photoPath. The first call therefore changes the stored value, while later calls find the
		// host and return it unchanged; null stays null.
		if (photoPath != null) {
			if (photoPath != null
					&& !photoPath.contains(SysTools.getHostUrl())) {
				photoPath = SysTools.getHostUrl() + photoPath;
			}

		}

		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	// 邮政编码
	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	// QQ号
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	// 真实姓名
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	// 新浪微博
	public String getSinaWb() {
		return sinaWb;
	}

	public void setSinaWb(String sinaWb) {
		this.sinaWb = sinaWb;
	}

	// 腾讯微博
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public UserInfoCouponMap getCouponMap() {
		return couponMap;
	}

	public void setCouponMap(UserInfoCouponMap couponMap) {
		this.couponMap = couponMap;
	}

	public ChooseLotteryShopItem getCaidian() {
		return caidian;
	}

	public void setCaidian(ChooseLotteryShopItem caidian) {
		this.caidian = caidian;
	}

	/**
	 * 判断是否完善身份姓名
	 * 
	 * @return
	 */
	public boolean isWanShanShenFen() {
		// Requires both idCard and realName; a name alone is not enough.
		return isWanIdCard() && isWanRealName();
	}

	/**
	 * 判断是否完善姓名
	 * 
	 * @return
	 */
	public boolean isWanRealName() {
		return !TextUtils.isEmpty(realName);
	}

	/**
	 * 判断是否完善身份证
	 * 
	 * @return
	 */
	public boolean isWanIdCard() {
		return !TextUtils.isEmpty(idCard);
	}

	/**
	 * 判断是否完善手机
	 * 
	 * @return
	 */
	public boolean isWanShanPhone() {
		return !TextUtils.isEmpty(phoneNumber);
	}

	/**
	 * 是否完善身份信息和手机号
	 * 
	 * @return
	 */
	public boolean isAllWanShan() {
		// True only when id card, real name and phone number are all non-empty.
		return isWanShanShenFen() && isWanShanPhone();
	}

	/**
	 * 获取真实姓名，只显示最后一个字 **某
	 */
	public String getShowRealName() {
		StringBuffer stringBuffer = new StringBuffer();
		if (isWanRealName()) {
			// Every character but the last becomes *. A three-character name gives ** followed by
			// its last character, and a one-character name is shown unchanged.
			for (int i = 0; i < realName.length(); i++) {
				if (i < realName.length() - 1) {
					stringBuffer.append("*");
				} else {
					stringBuffer.append(realName.substring(i, i + 1));
				}
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 获取身份证信息，只显示后四位 ****1234
	 */
	public String getShowIdCard() {
		StringBuffer stringBuffer = new StringBuffer();
		if (isWanIdCard()) {
			for (int i = 0; i < idCard.length(); i++) {
				// Characters before the last four become *. An 18-character number gives 14
				// asterisks and then its last four characters, and a value of four or fewer
				// characters is shown in full.
				if (i < idCard.length() - 4) {
					stringBuffer.append("*");
				} else {
					stringBuffer.append(idCard.substring(i, i + 1));
				}
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 获取手机号码信息，隐藏第4到7位 100****0000
	 * 
	 * @return
	 */
	public String getShowPhoneNumber() {
		StringBuffer stringBuffer = new StringBuffer();
		if (isWanShanPhone()) {
			for (int i = 0; i < phoneNumber.length(); i++) {
				// Only positions 3 to 6 are masked. An 11-digit number keeps its first three and
				// last four digits around ****, and a five-character value gives its first three
				// characters followed by **.
				if (i >= 3 && i <= 6) {
					stringBuffer.append("*");
				} else {
					stringBuffer.append(phoneNumber.substring(i, i + 1));
				}
			}
		}
		return stringBuffer.toString();
	}

	public String getIsLockName() {
		return isLockName;
	}

	public void setIsLockName(String lockName) {
		isLockName = lockName;
	}

}
