package com.garlatia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

/**
 * Loads the device's images ("file://" paths, as Images holds them) into ImageViews off the main
 * thread, scaled down to about imageSize pixels, through an ImageCache. A view rebound to another
 * path before its load ends keeps the newer one.
 */
public class LocalImageLoader {
    private static final String FILE = "file://";
    private final int imageSize;
    private ImageCache imageCache;
    private boolean fadeIn = true;
    private volatile boolean exitTasksEarly;

    public LocalImageLoader(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    /** fm: the screen's fragment manager; the cache lives as long as this loader. */
    public void addImageCache(FragmentManager fm, ImageCache.ImageCacheParams params) {
        imageCache = new ImageCache(params);
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /** While true (the screen is paused), loads not yet started are dropped. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    /** Nothing to write: the cache is in memory only. */
    public void flushCache() {
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = imageCache != null ? imageCache.get(path) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                if (exitTasksEarly || !path.equals(imageView.getTag()) || !path.startsWith(FILE)) {
                    return null;
                }
                return decode(path.substring(FILE.length()));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                if (imageCache != null) {
                    imageCache.put(path, bitmap);
                }
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                    if (fadeIn) {
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f).setDuration(200);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Bitmap decode(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= imageSize && options.outHeight / (sample * 2) >= imageSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, options);
    }
}
