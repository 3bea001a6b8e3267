package com.telsaren.newlottery.serializable;

/** An account record of the fund-detail list: the same record as AccountDetailItem, under the list's name. */
public class FundDetail extends AccountDetailItem {
}
