/*
 * Mutable static flags, a stored Context and map keys shared across the app; any code may read or
 * overwrite them.
 */
package com.valsalix.sports.util;

import android.content.Context;

public class GloableParams {
	public static boolean isFirstOnPreDraw = true;
	public static boolean isOpenLock = false;
	public static boolean isFirstRun = true;// 判断是否通过通知进入相关页面
	public static boolean isFirstUpdate = true;// 判断是否启动应用时检测APP更新提示
	public static int iv_bbs_item_images_item_width;//话题item  ImageView 图片的宽
    public static Context context ;
    public static String BBSImages = "BBSImages";//发送话题中  横向listView的图片
    public static String DelectBBSImages = "DelectBBSImages";//发送话题中  横向listView的图片  删除对象标识
}
