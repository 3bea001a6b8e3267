/*
 * Decodes a personal-info record from a binary DataInputStream into public fields. Both static
 * parsers read the same fixed sequence: update time, user name, real name, PIN, phone number,
 * available balance, reward balance, then one flag byte. parse also stores the message id supplied
 * by the caller and logs each field as it is read. parseAtRegisterOrLogin leaves id at 0 and logs
 * only after every read has succeeded. Either parser returns null for a null stream or when any
 * read throws, so a partly read record is never handed back.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 个人信息
 */
public class PersonalInfo {
    //更新日期、用户名、真实姓名、PIN、手机号、可用余额、彩金余额、是否投注首单
    /**
     * 更新时间
     */
    public String dataTime;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 真实姓名
     */
    public String trueName;
    /**
     * PIN
     */
    public String PIN;
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 可用余额
     */
    public String balance;
    /**
     * 彩金余额
     */
    public String rewardBanlance;
    /**
     * 是否投注首单
     */
    public int buyFristAccount;
    /**
     * 性别，默认为0
     */
    public int sex=0;
    /**
     * ID号
     */
    public short id;

    private static final String TAG = "PersonalInfo";

    /**
     * 获取个人信息
     */
    public static PersonalInfo parse(DataInputStream input, short id) {
        // A null stream yields null before any object is created.
        if (input == null)
            return null;
        PersonalInfo pInfo = new PersonalInfo();

        try {
            // The id comes from the argument, not from the stream.
            pInfo.id = id;
            PalLog.d("info.id...........................", pInfo.id + "");
            // Reads must follow the wire order exactly; reordering or skipping one would shift
            // every later field onto the wrong bytes.
            pInfo.dataTime = Decode.readComposString1(input);
            PalLog.d("info.dataTime...........................", pInfo.dataTime);
            // trim() strips surrounding whitespace; if the decrypted value were null, trim() would
            // throw and the catch below would return null.
            pInfo.userName = Decode.readDecryptString(input).trim();
            PalLog.d("info.userName..........................", pInfo.userName);
            pInfo.trueName = Decode.readDecryptString(input).trim();
            PalLog.d("info.tureName..........................", pInfo.trueName);
            pInfo.PIN = Decode.readDecryptString(input).trim();
            // The PIN itself is not logged; a fixed mask is written instead.
            PalLog.d("info.PIN...............................", "***");
            pInfo.phoneNum = Decode.readDecryptString(input).trim();
            PalLog.d("info.phoneNum..........................", pInfo.phoneNum);
            pInfo.balance = Decode.readComposString1(input);
            PalLog.d("info.balance...........................", pInfo.balance);
            pInfo.rewardBanlance = Decode.readComposString1(input);
            PalLog.d("info.rewardBanlance ...................", pInfo.rewardBanlance);
            // readByte() returns a signed value, so the stored int is in -128..127, and a 0xFF
            // byte becomes -1. A stream that ends here throws EOFException, which the catch turns
            // into null.
            byte fristAccount = (byte) input.readByte();
            pInfo.buyFristAccount = fristAccount;
            PalLog.d("info.buyFristAccount....................", pInfo.buyFristAccount + "");
            return pInfo;
        } catch (Exception ex) {
            // Any failure discards the partly filled object and falls through to return null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 注册和登陆
     */
    public static PersonalInfo parseAtRegisterOrLogin(DataInputStream input) {
        if (input == null)
            return null;
        PersonalInfo pInfo = new PersonalInfo();
        try {
            // Same read order as parse, but id is never set and stays 0.
            pInfo.dataTime = Decode.readComposString1(input);
            pInfo.userName = Decode.readDecryptString(input).trim();
            pInfo.trueName = Decode.readDecryptString(input).trim();
            pInfo.PIN = Decode.readDecryptString(input).trim();
            pInfo.phoneNum = Decode.readDecryptString(input).trim();
            pInfo.balance = Decode.readComposString1(input);
            pInfo.rewardBanlance = Decode.readComposString1(input);
            byte fristAccount = (byte) input.readByte();
            pInfo.buyFristAccount = fristAccount;
            // Logging happens only after all fields were read, so nothing is logged for a record
            // that fails midway.
            PalLog.d("info.dataTime...........................", pInfo.dataTime);
            PalLog.d("info.userName..........................", pInfo.userName);
            PalLog.d("info.tureName..........................", pInfo.trueName);
            PalLog.d("info.PIN...............................", "***");
            PalLog.d("info.phoneNum..........................", pInfo.phoneNum);
            PalLog.d("info.balance...........................", pInfo.balance);
            PalLog.d("info.rewardBanlance ...................", pInfo.rewardBanlance);
            PalLog.d("info.buyFristAccount....................", pInfo.buyFristAccount + "");
            return pInfo;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

}
