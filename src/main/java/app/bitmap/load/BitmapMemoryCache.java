/*
 * Keeps decoded bitmaps in one process-wide LRU cache measured in kilobytes, keyed by path plus
 * the decode options, so one file decoded with different options is stored separately. put and get
 * do nothing when the cache was not created or the key is empty.
 */
package app.bitmap.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.collection.LruCache;

import app.helpers.AppHelpers;

public class BitmapMemoryCache {

    // Static cache instance
    public static LruCache<String, Bitmap> cache;

    static {
        // Initialize cache, sized in KB as 2% of max heap
        int cacheSize = Math.round(Runtime.getRuntime().maxMemory() / 1024 * 2 / 100);
        // Sized at 2% of the max heap in KB; e.g. a 256 MB heap gives 262144 KB × 2 / 100 = 5242.
        // If this comes to zero no cache is made and every lookup misses.
        if (cache == null && cacheSize > 0) {
            cache = new LruBitmapCache(cacheSize);
        }
    }

    public static class LruBitmapCache extends LruCache<String, Bitmap> {

        public LruBitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            // Sizes are in KB to match maxSize; a bitmap under 1024 bytes, such as 10×10 ARGB at
            // 400 bytes, counts as 1 so it still uses space.
            int kb = value.getByteCount() / 1024;
            if (kb == 0) {
                // never report zero size
                return 1;
            }
            return kb;
        }

        /**
         * Evicted bitmaps are only dropped from the map; nothing is recycled here.
         */
        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        }

    }

    // Puts bitmap into cache
    public static void put(String key, Bitmap bitmap, BitmapFactory.Options options) {
        if (bitmap != null && cache != null && !TextUtils.isEmpty(key)) {
            synchronized (cache) {
                String okey = makeKey(key, options);
                cache.put(okey, bitmap);
            }
        }
    }

    // Gets bitmap from cache
    public static Bitmap get(String key, BitmapFactory.Options options) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            return cache.get(makeKey(key, options));
        }
        return null;
    }

    public static String makeKey(String key, BitmapFactory.Options options) {
        // Without options the path alone is the key.
        if (options == null) {
            return key;
        }

        StringBuilder b = AppHelpers.newBuilderCopy(key, "_")
                // options
                .append(options.inPurgeable ? "T" : "F")
                .append(options.inDensity)
                .append(options.inDither ? "T" : "F")
                .append(options.inSampleSize)
                .append(options.inInputShareable ? "T" : "F")
                .append(options.inPreferredConfig != null ? options.inPreferredConfig.ordinal() : 0)
                .append(options.inScaled ? "T" : "F")
                .append(options.inScreenDensity)
                .append("_")
                .append(options.inTargetDensity)
        ;

        return b.toString();
    }

}
