package com.telsaren.newlottery.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews off the main thread, from the memory cache when it holds them.
 * A view reused for another url before its picture arrives does not get the old picture.
 */
public abstract class ImageWorker {

	public interface LoadImageCallback {
		void onStart();

		void onImageBack(Bitmap bitmap);
	}

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final Context mContext;

	protected ImageWorker(Context context) {
		mContext = context.getApplicationContext();
	}

	/** The picture for url (scaled as the subclass sets), or null when it can't be had. */
	protected abstract Bitmap processBitmap(String url);

	public void loadImage(String url, ImageView imageView) {
		loadImage(url, imageView, null);
	}

	public void loadImage(final String url, final ImageView imageView, final LoadImageCallback callback) {
		if (url == null || imageView == null) {
			return;
		}
		if (callback != null) {
			callback.onStart();
		}
		imageView.setTag(url);
		Bitmap cached = ImageCache.get(url);
		if (cached != null) {
			show(url, imageView, cached, callback);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = processBitmap(url);
				if (bitmap != null) {
					ImageCache.put(url, bitmap);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							show(url, imageView, bitmap, callback);
						}
					});
				}
			}
		});
	}

	private static void show(String url, ImageView imageView, Bitmap bitmap, LoadImageCallback callback) {
		if (url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
			if (callback != null) {
				callback.onImageBack(bitmap);
			}
		}
	}
}
