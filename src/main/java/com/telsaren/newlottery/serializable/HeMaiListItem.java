package com.telsaren.newlottery.serializable;

public class HeMaiListItem {
}
