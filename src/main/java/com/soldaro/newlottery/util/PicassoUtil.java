/*
 * Loads an image into an ImageView with Picasso, falling back to a default drawable. The
 * three-argument form uses default_user_head as that default.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.soldaro.pay.R;
import com.squareup.picasso.Picasso;

public class PicassoUtil {

	public static void load(Context context, String url, ImageView imageView) {
		load(context, url, imageView, R.drawable.default_user_head);
	}

	public static void load(Context context, String url, ImageView imageView, int defaultImgId) {
		// A null context skips Picasso and sets the default directly. A null or empty url loads
		// the default through Picasso. Otherwise the default serves as both the placeholder and
		// the error image.
		if (context == null) {
			imageView.setImageResource(defaultImgId);
		} else if (url == null || "".equals(url)) {
			Picasso.with(context).load(defaultImgId).into(imageView);
		} else {
			Picasso.with(context).load(url).placeholder(defaultImgId).error(defaultImgId).into(imageView);
		}	
	}

}
