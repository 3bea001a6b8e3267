/*
 * Holds app-wide keys, result codes, app IDs, text spans and drawable tables, plus static helpers
 * that pad numbers, find a minimum, dim images and render a view into a bitmap. The helpers share
 * no state and work only on their arguments. Each span field is a single instance created once
 * when the class loads.
 */
package com.soldaro.newlottery.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.soldaro.pay.R;

import java.util.Vector;

public class Constants {
    public static final String WEBVIEW_JSCALLBACK_PREFIX = "TelsaRenAndroid";
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    public static final String debugUserName = "debug_user";
    public static final String debugPassword = "YOUR_DEBUG_PASSWORD";
    /**
     * Paired with UPLOAD_FAILD below; the two codes differ, so the two outcomes can be told apart.
     */
    public static final int UPLOAD_SUCCESS = 1001;
    public static final String SUCCESS = "success";
    public static final String MSG = "msg";
    public static final int UPLOAD_FAILD = 1002;

    public static final ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(0xffcc0000);//深红
    public static final ForegroundColorSpan colorSpanGreen = new ForegroundColorSpan(0xff009900);//深绿

    public static final ForegroundColorSpan fontColorGreen = new ForegroundColorSpan(0xff456b00);
    public static final ForegroundColorSpan fontColorWhite = new ForegroundColorSpan(0xffffffff);

    public static final ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(0xffff8000);//深黄
    /**
     * Unlike the color spans this field is not final and can be reassigned; it draws text at 0.76
     * times the size of the surrounding text.
     */
    public static RelativeSizeSpan spSizeSpan = new RelativeSizeSpan(0.76f);


    /**
     * items1, items2 and items3 hold the same six drawables, each in a different order.
     */
    public static final int[] items1 = {R.drawable.img_01, R.drawable.img_02, R.drawable.img_03, R.drawable.img_04, R.drawable.img_05, R.drawable.img_08};
    public static final int[] items2 = {R.drawable.img_04, R.drawable.img_08, R.drawable.img_01, R.drawable.img_05, R.drawable.img_03, R.drawable.img_02};
    public static final int[] items3 = {R.drawable.img_08, R.drawable.img_03, R.drawable.img_02, R.drawable.img_01, R.drawable.img_04, R.drawable.img_05};
    /**
     * Indexed by digit, so items[7] is the image for 7; index 4 points at num_4 rather than a num4
     * drawable.
     */
    public static final int[] items = {R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num_4, R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9};
    public static final String ANDROID_DEVICE_REGID = "android_device_regid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static String MI_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_APP_KEY = "YOUR_MI_APP_KEY";

    public static final double appVersion = 1.0;
//  微信支付相关参数
    public static final String APP_ID = "YOUR_WECHAT_APP_ID_1";
    public static final String APP_ID2 = "YOUR_WECHAT_APP_ID_2";
    public static final String APP_ID3 = "YOUR_WECHAT_APP_ID_3";
    public static final String APP_ID4 = "YOUR_WECHAT_APP_ID_4";
    public static final String APP_ID5 = "YOUR_WECHAT_APP_ID_5";
    public static final String APP_ID6 = "YOUR_WECHAT_APP_ID_4";
    public static final String APP_ID7 = "YOUR_WECHAT_APP_ID_7";
    public static final String APP_ID8 = "YOUR_WECHAT_APP_ID_8";
    public static final String APP_ID9 = "YOUR_WECHAT_APP_ID_9";
    public static final String APP_ID10 = "YOUR_WECHAT_APP_ID_1";
    public static final String APP_ID11 = "YOUR_WECHAT_APP_ID_11";
    public static final String APP_ID12 = "YOUR_WECHAT_APP_ID_12";
    public static final String APP_ID13 = "YOUR_WECHAT_APP_ID_13";
    public static final String APP_ID14 = "YOUR_WECHAT_APP_ID_4";
    public static final String APP_ID15 = "YOUR_WECHAT_APP_ID_2";
    public static final String APP_ID16 = "YOUR_WECHAT_APP_ID_16";
    public static final String APP_ID17 = "YOUR_WECHAT_APP_ID_17";
    public static final String APP_ID18 = "YOUR_WECHAT_APP_ID_18";
    public static final String APP_ID19 = "YOUR_WECHAT_APP_ID_19";
    public static final String APP_ID20 = "YOUR_WECHAT_APP_ID_20";

    public static void setToggleBtnShadow(ToggleButton toggleButton) {
    }

    /**
     * Left-pads to three digits by branch: 7 becomes "007", 42 becomes "042", and 123 or 1234 are
     * returned unchanged.
     */
    public static final String get3bitNumber(int number) {
        String str = "";
        if (number < 10) {
            str += ("00" + number);
        } else if (number < 100) {
            str += ("0" + number);
        } else {
            str += (number + "");
        }
        return str;
    }


    /**
     * Parses every entry as a double and keeps the smallest, so ["2.5", "1.8", "3"] gives 1.8. An
     * empty vector fails on get(0), and a non-numeric entry throws NumberFormatException.
     */
    public static final double getMinSp(Vector<String> vectorSp) {
        double data1 = Double.parseDouble(vectorSp.get(0));
        for (int i = 1; i < vectorSp.size(); i++) {
            double data2 = Double.parseDouble(vectorSp.get(i));
            if (data1 > data2)
                data1 = data2;
        }
        return data1;
    }

    /**
     * When brightness is true, multiplying each pixel by gray darkens the image; false removes any
     * filter. The image view must already hold a drawable.
     */
    public static void changeLight(ImageView imageview, boolean brightness) {
        if (brightness)
            imageview.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        else
            imageview.getDrawable().setColorFilter(null);
        // Forces a redraw so the filter change shows at once.
        imageview.invalidate();
    }

    /**
     * Returns null when the view has no size yet or drawing throws; otherwise returns a
     * white-backed snapshot of the view at its current size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            int w = view.getWidth();
            int h = view.getHeight();
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view yields
            // null instead of an exception.
            if (w != 0 && h != 0) {
                Bitmap created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // Fills with white first, so transparent parts of the view come out white rather
                // than clear.
                created.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(created);
                // Lays the view out at its current position and size before drawing it.
                view.layout(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
                view.draw(canvas);
                // only hand out the bitmap once drawing has finished
                bitmap = created;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
