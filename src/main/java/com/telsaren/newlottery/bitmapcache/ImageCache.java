package com.telsaren.newlottery.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.telsaren.newlottery.util.MD5;

import java.io.File;

/**
 * Cache of downloaded pictures: in memory (an eighth of the heap) and on disk as files
 * "cache_<md5 of url>" in the app's cache directory "images".
 */
public class ImageCache {

	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static File getImageCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		return dir;
	}

	/** Empties the memory and the disk cache. */
	public static void clearImageCache(Context context) {
		MEMORY.evictAll();
		File[] files = getImageCacheDir(context).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	static File diskFile(Context context, String url) {
		return new File(getImageCacheDir(context), "cache_" + MD5.md5(url));
	}

	static Bitmap get(String url) {
		return MEMORY.get(url);
	}

	static void put(String url, Bitmap bitmap) {
		MEMORY.put(url, bitmap);
	}
}
