package com.telsaren.newlottery.data;

public class BetItem {
}
