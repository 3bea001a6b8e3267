package com.telsaren.newlottery.data.detail;

import com.telsaren.newlottery.serializable.UserVerify;

import org.json.JSONObject;

public class UserVerifyParser {
    
    
    private static final String TAG = "UserVerifyParser";
    
    public static final String USERNAME = "userName";
    public static final String EMAIL = "email";
    public static final String TEL = "mobile";
    public static final String QQ = "qq";
    public static final String POST = "postcode";
    public static final String INFO = "userInfo";
    public static final String SUCCESS = "success";
    public static final String FROM = "from";
    public static final String REALNAME = "realName";
    public static final String IDCARD = "idCard";
    public static final String AccountMoney = "defaultAccountRemainMoney";
    public static final String ADDRESS = "address";
    
    /**
     * Reads userInfo and masks four fields before returning. Any exception is caught, and an
     * empty object comes back in place of any partly read fields.
     */
    public static UserVerify parse(final String data)
    {
        
        UserVerify user = new UserVerify();
        
        try {
            JSONObject jsonObj = new JSONObject(data);
            JSONObject userInfoObj = jsonObj.getJSONObject(INFO);
            
            user.email = userInfoObj.optString(EMAIL);
            user.idCard = userInfoObj.optString(IDCARD);
            user.phoneNumber = userInfoObj.optString(TEL);
            user.realName = userInfoObj.optString(REALNAME);
            
            
            
            if(user.email != null)
            {
               int index = user.email.indexOf("@"); 
               if(index > 0)
               {
                   if( index > 2)
                   {
                       String str = user.email.substring(0, 2) + "******"; 
                       String endStr = user.email.substring(index);
                       str += endStr;
                       user.email = str;
                   }
                   else
                   {
                       String str = user.email.substring(0, 1) + "******"; 
                       String endStr = user.email.substring(index);
                       str += endStr;
                       user.email = str;
                   }
               }
            }
            
            if(user.idCard != null && user.idCard.length() > 0)
            {
                // Keeps the first two and last two characters around a fixed run of 13 asterisks,
                // so the length is hidden: "123456" becomes "12*************56". A value shorter
                // than two characters is all asterisks.
                user.idCard = user.idCard.length() < 2 ? "*************"
                        : user.idCard.substring(0,2) + "*************" + user.idCard.substring(user.idCard.length() - 2);
            }
            if(user.phoneNumber != null && user.phoneNumber.length() > 0)
            {
                // Keeps only the last three characters, e.g. "13800001234" becomes "********234". A
                // value shorter than three characters is all asterisks.
                user.phoneNumber = user.phoneNumber.length() < 3 ? "********"
                        : "********" + user.phoneNumber.substring(user.phoneNumber.length() - 3);
            }
            
            if(user.realName != null && user.realName.length() > 0)
            {
                // Keeps only the first character of the name.
                user.realName = user.realName.substring(0,1) + "******";
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            user = new UserVerify();
        }
        
        return user;
    }
}
