/*
 * Display state for one rectangle cell: value text, an optional bottom description, and optional
 * miss-value text with its colour.
 */
package com.telsaren.newlottery.data;

public class K3RectangleViewInfo {

    public String value = "";

    public String bottomDesValue = "";

    public boolean isShowBottomDesValue = false;

    public boolean isShowYiLou = false;

    public boolean isShowYiLouLeftView = false;

    // 遗漏值
    public String yiLouValue = "-";

    // 遗漏text字体颜色
    public String yiLouTextColor = "#ff003b00";

}
