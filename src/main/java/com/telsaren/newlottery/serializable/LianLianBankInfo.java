/*
 * Serializable wrapper holding a public list of BankItemInfo entries named bank_list.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 连连的银行信息
 */
public class LianLianBankInfo implements Serializable {
    public ArrayList<BankItemInfo> bank_list;

}
