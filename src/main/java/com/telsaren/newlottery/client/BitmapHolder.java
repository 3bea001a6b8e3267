package com.telsaren.newlottery.client;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The pictures of the post being written, shared between the editor and the picture pager. */
public class BitmapHolder {

	private static ArrayList<Bitmap> bitmaps;

	public static ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public static void setBitmaps(ArrayList<Bitmap> list) {
		bitmaps = list;
	}
}
