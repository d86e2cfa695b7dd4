package com.Zaltalin.newme.common.api.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the Volley {@link ImageLoader}: keeps the most recently used bitmaps within an
 * eighth of the memory the app may use, dropping the least recently used ones first.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        // maxMemory() is in bytes and sizeOf() counts KiB, so both sides share one unit. For
        // example, 256 MiB gives 262144 KiB / 8 = 32768 KiB.
        super(getDefaultCacheSizeInKiB());
    }

    private static int getDefaultCacheSizeInKiB() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    /**
     * Each bitmap weighs its size in kibibytes (at least 1).
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division turns a bitmap under 1 KiB into 0; the floor of 1 keeps every entry
        // counted against the limit.
        return Math.max(1, value.getByteCount() / 1024);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
