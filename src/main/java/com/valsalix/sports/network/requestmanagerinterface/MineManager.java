package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.network.bean.HWUser;
import com.valsalix.sports.network.bean.HWUserIdentity;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

/**
 * @description 个人中心
 */
public interface MineManager {
	
	/**
	 * 用户登录
	 */
	public HWUser userLogin(String account, String password);

	/**
	 * 用户注册
	 */
	public HWUser userReg(String account, String password);

	/**
	 * 用户身份认证信息
	 * @param userId
	 * @return
	 */
	public HWUserIdentity getIdentityDetail(String userId);
	
	/**
	 * 修改认证信息
	 * @param userId
	 * @param realName
	 * @param idCardNO
	 * @param mobile_num
	 * @param verifyCode
	 * @return
	 */
	public TResultSet changeIdentity(String userId, String realName, String idCardNO, String mobile_num, String verifyCode);
	
	
	/**
	 * 获取手机验证码
	 * @param userId
	 * @param mobile
	 * @return
	 */
	public TResultSet getIdentityCode(String userId, String mobile);
	
	
	/**
	 * 只获取模板引擎解析的个人中心页面
	 * @param userId
	 * @return
	 */
	public TResultSet getIntroduce(String userId);
	
	/**
	 * 我的粉丝列表
	 * @param userId
	 * @param page
	 * @return
	 */
	public TList getMyFuns(String userId, int page);
	
	/**
	 * 更改个人介绍
	 * @param userId
	 * @param text
	 * @return
	 */
	public TResultSet introduce(String userId, String text);

	/**
	 * 修改密码
	 * @param phone
	 * @param old_pw
	 * @param new_pw1
	 * @return
	 */
	public TResultSet changePass(String phone, String old_pw, String new_pw1);
}
