package com.garlatia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded images, keyed by path, sized as a share of the app's memory
 * (ImageCacheParams). The images are the device's own files, so nothing is kept on disk.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memCache;

    public ImageCache(ImageCacheParams params) {
        int kb = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
        memCache = new LruCache<String, Bitmap>(Math.max(kb, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(bitmap.getByteCount() / 1024, 1);
            }
        };
    }

    public Bitmap get(String key) {
        return memCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        memCache.put(key, bitmap);
    }

    public void clear() {
        memCache.evictAll();
    }

    public static class ImageCacheParams {
        /** Share of the app's maximum memory, 0.05 to 0.8; 0.1 unless set. */
        private float memCacheSizePercent = 0.1f;

        /** uniqueName: the cache's name (the images' screen); the cache is kept in memory only. */
        public ImageCacheParams(Context context, String uniqueName) {
        }

        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
            }
            memCacheSizePercent = percent;
        }
    }
}
