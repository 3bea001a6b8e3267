/*
 * Holds fixed strings shared across the app: key names, empty and zero placeholders, and Chinese
 * labels for dialogs, repayment and payment modes. It also has one null-or-empty check.
 */
package com.valsalix.sports.util;

/**
 * 该类的作用：用于提供String值
 */
public class StringConstants {
    /**cookie*/
    public static final String COOKIE="yxb_cookie";
    public static final String NOCOOKIE="no_cookie";//空的cookie
    public static final String WEB_URL="web_url";//网址
    public static final String WEB_TITLE="WEB_TITLE";//网址名称
    public static final String IS_SHOW_TOP_BG="is_show_top_bg";//是否显示顶部背景

    /**
     * The empty string; isNotNullorEmpty returns false for it.
     */
    public static final String NOTEXT_STRING="";

    /**
     * Zero written three ways: with no decimals, with one decimal place and with two.
     */
    public static final String ZERO="0";
    public static final String DOUBLEZERO="0.0";
    public static final String DOUBLEZERO2="0.00";
    public static final String TITLE_NAME="title_name";
    public static final String URL_STRING="url";
    public static final String WEIHUAN_STRING="未还";
    public static final String GEYUE_STRING="个月";
    public static final String DAIHUANKUAN_STRING="待还款";
    public static final String QUHUANKUAN_STRING="去还款";

    public static final String FIRST_PAY="预付费";
    public static final String PAY_LAST="后付费";
    public static final String ALL_FREE="全部免费";
    /**通用提示*/
    public static final String wxts="温馨提示：";
    /**通用确定*/
    public static final String ok="确认";
    /**确定*/
    public static final String ok2="确定";
    /**取消*/
    public static final String cancle="取消";
    public static final String boda="拨打";
    public static final String close="关闭";
    public static final String abandon="是否确认放弃已编辑选项？";
    /**
     * The \n splits the message onto two lines when it is shown.
     */
    public static final String showDialogTitle = "返回将丢失您填写的信息\n是否确认返回？";
    public static final String IMAGESCALE_IMAGE_POSITION="imageOnClickPosition";
    public static final String IMAGESCALE_URLS="imageUrl";
    public static final String see="去看看";
    public static final String BG_COLOR="BG_COLOR";
    public static final String gxzccg="恭喜您，已注册成功！";
    public static final String message = "短信已下发，请注意查收";
    /**
     *检查String是否非空
     * @param checkString  需要检测的string
     * @return 不为null且不为空串时返回true
     */
    public static boolean isNotNullorEmpty(String checkString)
    {
        // Null is checked first, so equals is never called on null. Only the exact empty string
        // fails, so " " returns true.
        return checkString!=null&&!checkString.equals("");
    }

}
