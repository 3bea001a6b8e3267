package com.telsaren.newlottery.serializable;

public class ZuiHaoSettingInfo {
}
