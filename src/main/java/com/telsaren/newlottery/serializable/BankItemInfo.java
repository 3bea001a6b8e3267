/*
 * Holds one bank card record as six public string fields that the constructor sets to empty
 * strings, so none of them start out null.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BankItemInfo implements Serializable {
    public String bank_code;
    public String bank_name;
    public String bind_mobile;
    public String card_no;
    public String no_agree;
    public String card_type;
    public BankItemInfo() {
        bank_code = "";
        bank_name = "";
        bind_mobile = "";
        card_no = "";
        no_agree = "";//代表当前卡号对应的银行卡是否可用
        card_type="";//代表当前卡号类型
    }
}
