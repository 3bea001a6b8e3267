package com.telsaren.newlottery.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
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
	private boolean mCorner;
	private int mCornerRadius;

	protected ImageWorker(Context context) {
		mContext = context.getApplicationContext();
	}

	/** Rounds the corners of the pictures loaded from now on, radius in dp. */
	public void setmCorner(boolean corner, int radiusDp) {
		mCorner = corner;
		mCornerRadius = radiusDp;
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
		final float radius = mCorner ? mCornerRadius * mContext.getResources().getDisplayMetrics().density : 0;
		final String key = radius > 0 ? url + "#" + radius : url;
		imageView.setTag(key);
		Bitmap cached = ImageCache.get(key);
		if (cached != null) {
			show(key, imageView, cached, callback);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = processBitmap(url);
				if (loaded != null) {
					final Bitmap bitmap = radius > 0 ? round(loaded, radius) : loaded;
					ImageCache.put(key, bitmap);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							show(key, imageView, bitmap, callback);
						}
					});
				}
			}
		});
	}

	private static Bitmap round(Bitmap src, float radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		return out;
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
