package com.soldaro.newlottery.data.detail;

import com.soldaro.newlottery.serializable.UserVerify;

import org.json.JSONObject;

/**
 * 解析用户认证信息的类
 */
public class UserVerifyParser {

    public static final String SUCCESS = "success";
    public static final String INFO = "userInfo"; //用户信息
    public static final String FROM = "from";
    public static final String USERNAME = "userName"; //用户名
    public static final String TEL = "mobile";  //手机号码
    public static final String EMAIL = "email";  //email
    public static final String REALNAME = "realName";  //实名
    public static final String IDCARD = "idCard"; //用户身份证
    public static final String POST = "postcode"; //用户的邮编+
    public static final String AccountMoney = "defaultAccountRemainMoney"; //用户的账户余额
    public static final String QQ = "qq";  //用户的QQ
    public static final String ADDRESS = "address"; //用户的家庭住址+

    private static final String TAG = "UserVerifyParser";


    /**
     * Always returns a UserVerify. An exception leaves the fields as they stood when it was
     * thrown, so masking steps after that point have not run.
     */
    public static UserVerify parse(String s) {
        UserVerify u = new UserVerify();
        try {
            JSONObject jsonObject = new JSONObject(s);
            jsonObject = jsonObject.getJSONObject(INFO);
            u.email = jsonObject.optString(EMAIL);
            u.idCard = jsonObject.optString(IDCARD);
            u.phoneNumber = jsonObject.optString(TEL);
            u.realName = jsonObject.optString(REALNAME);

            // 对敏感信息打码显示
            if (u.email != null) {
                int index = u.email.indexOf("@");
                if (index > 0) {
                    if (index > 2) {
                        u.email = u.email.substring(0, 2) + "******" + u.email.substring(index);
                    } else {
                        u.email = u.email.substring(0, 1) + "******" + u.email.substring(index);
                    }
                }
            }
            if (u.idCard != null && u.idCard.length() > 0) {
                // A value shorter than two characters is fully starred. Otherwise keeps the first two
                // and last two behind a fixed run of 13 stars, whatever the length.
                u.idCard = u.idCard.length() < 2 ? "*************"
                        : u.idCard.substring(0, 2) + "*************" + u.idCard.substring(u.idCard.length() - 2);
            }
            if (u.phoneNumber != null && u.phoneNumber.length() > 0) {
                // A value shorter than three characters is fully starred. Otherwise only the last
                // three digits stay visible.
                u.phoneNumber = u.phoneNumber.length() < 3 ? "********"
                        : "********" + u.phoneNumber.substring(u.phoneNumber.length() - 3);
            }
            if (u.realName != null && u.realName.length() > 0) {
                // Only the first character of the name stays visible.
                u.realName = u.realName.substring(0, 1) + "******";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
}
