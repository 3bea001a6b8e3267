package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 用户实名认证实体类
 */
public class UserVerify implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay compatible when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    public String userName;// 用户名称
    public String AccountMoney;// 可用余额
    public String phoneNumber;// 电话号码
    public String realName;// 真实姓名
    public String idCard;// 身份证号码
    public String address;// 地址
    public String qq;// QQ
    public String email;// 邮箱
    public String from;// 从哪个activity里过来的
}
