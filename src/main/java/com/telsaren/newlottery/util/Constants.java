/*
 * Holds shared constants (string keys, result codes, text spans and drawable id arrays) and static
 * helpers that are independent of one another: zero-padding a number to three digits, finding the
 * smallest of a list of numeric strings, darkening or restoring an ImageView's drawable, and
 * rendering a laid-out View into a white-backed Bitmap. Every field is static, so each span and
 * array is one instance reused by every caller.
 */
package com.telsaren.newlottery.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.soldaro.pay.R;

import java.util.Vector;

public class Constants {
	public final static String APP_ID10 = "YOUR_WECHAT_APP_ID_10"; // 添加您的 AppId
	public final static String APP_ID11 = "YOUR_WECHAT_APP_ID_11"; // 添加您的 AppId
	public final static String APP_ID12 = "YOUR_WECHAT_APP_ID_12"; // 添加您的 AppId
	public final static String APP_ID13 = "YOUR_WECHAT_APP_ID_13"; // 添加您的 AppId
	public final static String APP_ID14 = "YOUR_WECHAT_APP_ID_14"; // 添加您的 AppId
	public final static String APP_ID15 = "YOUR_WECHAT_APP_ID_15"; // 添加您的 AppId
	public final static String APP_ID16 = "YOUR_WECHAT_APP_ID_16"; // 添加您的 AppId
	public final static String APP_ID17 = "YOUR_WECHAT_APP_ID_17"; // 添加您的 AppId
	public final static String APP_ID18 = "YOUR_WECHAT_APP_ID_18"; // 添加您的 AppId
	public final static String APP_ID19 = "YOUR_WECHAT_APP_ID_19"; // 添加您的 AppId
	public final static String APP_ID20 = "YOUR_WECHAT_APP_ID_20"; // 添加您的 AppId
	/**
	 * Several ids are aliases of others, so APP_ID4 and APP_ID6 hold the same value as APP_ID14,
	 * and APP_ID and APP_ID2 follow APP_ID10 and APP_ID15.
	 */
	public final static String APP_ID = APP_ID10;
	public final static String APP_ID2 = APP_ID15;
	public final static String APP_ID3 = "YOUR_WECHAT_APP_ID_3"; // 添加您的 AppId
	public final static String APP_ID4 = APP_ID14;
	public final static String APP_ID5 = "YOUR_WECHAT_APP_ID_5"; // 添加您的 AppId
	public final static String APP_ID6 = APP_ID14;
	public final static String APP_ID7 = "YOUR_WECHAT_APP_ID_7"; // 添加您的 AppId
	public final static String APP_ID8 = "YOUR_WECHAT_APP_ID_8"; // 添加您的 AppId
	public final static String APP_ID9 = "YOUR_WECHAT_APP_ID_9"; // 添加您的 AppId
	public static final String debugUserName = "debuguser";
	public static final String debugPassword = "YOUR_DEBUG_PASSWORD";
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String SUCCESS = "success";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	public static final String MSG = "msg";
	// SharedPreference Name
	public static final String ANDROID_DEVICE_REGID = "android_device_regid";
	// 上传结果
	public static final int UPLOAD_SUCCESS = 1001;
	public static final int UPLOAD_FAILD = 1002;
	// 小米推送的APP ID和KEY
	public static String MI_APP_ID = "YOUR_MI_APP_ID";
	public static String MI_APP_KEY = "YOUR_MI_APP_KEY";
	// 版本号
	public final static double appVersion = 1.0;
	// 颜色span
	public final static ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(
			0xffcc0000);
	public final static ForegroundColorSpan colorSpanGreen = new ForegroundColorSpan(
			0xff009900);
	public final static ForegroundColorSpan fontColorGreen = new ForegroundColorSpan(
			0xff456b00);
	public final static ForegroundColorSpan fontColorWhite = new ForegroundColorSpan(
			0xffffffff);
	public final static ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(
			0xffff8000);
	/**
	 * Not final; scales text to 0.76 of its normal size.
	 */
	public static RelativeSizeSpan spSizeSpan = new RelativeSizeSpan(0.76f);
	// 三组图片数据
	public final static int[] items1 = { R.drawable.img_01, R.drawable.img_02,
			R.drawable.img_03, R.drawable.img_04, R.drawable.img_05,
			R.drawable.img_08 };
	public final static int[] items2 = { R.drawable.img_04, R.drawable.img_08,
			R.drawable.img_01, R.drawable.img_05, R.drawable.img_03,
			R.drawable.img_02 };
	public final static int[] items3 = { R.drawable.img_08, R.drawable.img_03,
			R.drawable.img_02, R.drawable.img_01, R.drawable.img_04,
			R.drawable.img_05 };
	// 0 - 9 的图片
	public final static int[] items = { R.drawable.num0, R.drawable.num1,
			R.drawable.num2, R.drawable.num3, R.drawable.num_4,
			R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8,
			R.drawable.num9 };
	public static final String WEBVIEW_JSCALLBACK_PREFIX = "TelsaRenAndroid";

	// 转化3位数字
	public static final String get3bitNumber(int value) {
		String result = "";
		if (value < 10) {
			result = "00" + value;
		} else if (value < 100) {
			result = "0" + value;
		} else {
			result = value + "";
		}

		return result;
	}

	// 求解Vector中的最小值
	public static final double getMinSp(Vector<String> spList) {
		// Starts from the first element, so an empty Vector throws on get(0), and any element that
		// is not a number throws NumberFormatException; for {"2.5", "1.8", "3"} the result is 1.8.
		double result = Double.parseDouble(spList.get(0));
		for (int i = 1; i < spList.size(); i++) {
			double temp = Double.parseDouble(spList.get(i));
			if (result > temp)
				result = temp;
		}
		return result;
	}

	/**
	 * When brightness is true the drawable is multiplied by a fixed grey, darkening it; false
	 * clears the filter. The ImageView must have a drawable, or getDrawable() returns null and the
	 * call throws.
	 */
	public static void changeLight(ImageView imageview, boolean brightness) {
		if (brightness) {
			imageview.getDrawable().setColorFilter(0xff888888,
					PorterDuff.Mode.MULTIPLY);
		} else {
			imageview.getDrawable().setColorFilter(null);
		}
		// Forces a redraw so the changed filter shows on screen.
		imageview.invalidate();
	}

	public static void setToggleBtnShadow(ToggleButton view) {
	}

	/**
	 * 获取自定义视图的Bitmap
	 */
	public static Bitmap getBitmapFromView(View view){
		Bitmap bitmap = null;
		try {
			//获得view的尺寸
			int width = view.getWidth();
			int height = view.getHeight();
			//如果尺寸为0 则直接返回null
			if( width != 0 && height != 0){
				// 根据view的尺寸和ARGB模式 创建bitmap对象 并且背景色为白色
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);	
				// Fills the bitmap with opaque white first, so transparent parts of the view come
				// out white.
				bitmap.eraseColor(0xffffffff);
				//以bitmap对象为基础创建画布
				Canvas canvas = new Canvas(bitmap);
				//按照View的坐标尺寸重新布局 并且更新view 以便可以绘制到画布上	
				view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
				view.draw(canvas);
				return bitmap;
			}else{
				return null;
			}
		} catch (Exception e) {
			// Any exception while measuring or drawing is logged and turned into a null result.
			e.printStackTrace();
			return null;
		}
	}
}
