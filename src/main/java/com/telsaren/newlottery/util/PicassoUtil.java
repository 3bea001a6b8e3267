/*
 * Loads an image into an ImageView with Picasso and shows a placeholder resource when there is no
 * context or no url, while the image loads, and when loading fails.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.soldaro.pay.R;
import com.squareup.picasso.Picasso;

public class PicassoUtil {
    /**
     * 使用默认图片加载网络的图片
     *
     * @param url    图片的url地址
     * @param target
     */
    public static void load(Context context, String url, ImageView target) {
        // Uses default_user_head as the placeholder and error image.
        load(context, url, target, R.drawable.default_user_head);
    }

    /**
     * 带占位图的加载方法
     *
     * @param url     图片的url地址
     * @param target
     * @param placeId 图片加载失败时显示的图片
     */
    public static void load(Context context, String url, ImageView target, int placeId) {
        // With a null context the placeholder is set directly, without Picasso. With a null or
        // empty url Picasso loads the placeholder resource itself. Otherwise the placeholder shows
        // during the load and again on error.
        if (context == null)
            target.setImageResource(placeId);
        else if (url == null || "".equals(url))
            Picasso.with(context).load(placeId).into(target);
        else
            Picasso.with(context).load(url).placeholder(placeId).error(placeId).into(target);
    }

}
