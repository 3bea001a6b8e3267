/*
 * Serializable holder for a public list of bank entries, bank_list, with no logic of its own.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class LianLianBankInfo implements Serializable{
	
	public ArrayList<BankItemInfo> bank_list;
	
}
