/*
 * Writes one bitmap as a PNG into CacheBitmapUtils' cache directory, trying up to three times.
 * Each attempt compresses into name.tmp and renames it to the final path; a failed rename counts
 * as a failed attempt just like an exception. On success, or after the last failure, the bitmap
 * moves from the strong bitmapCache to softBitmapCache under the same name. The status records
 * StoreSuccess, StoreRetry for each failed attempt, or StoreFailed.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.util.Log;

import com.camera.photoeditor.utils.CacheBitmapUtils;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;


public final class BitmapStoreTask implements Runnable {
    public final Bitmap bitmap;
    public final String fileName;

    @Override // java.lang.Runnable
    public final void run() {
        boolean stored;
        int attempt = 0;
        while (attempt < 3) {
            CacheBitmapUtils cacheBitmapUtils = CacheBitmapUtils.INSTANCE;
            Bitmap bitmap = this.bitmap;
            String name = this.fileName;
            try {
                File cacheDir = new File(CacheBitmapUtils.cacheDir);
                // The result of mkdirs is not checked; a directory that can't be created shows up
                // as an exception when the stream is opened.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File tmpFile = new File(CacheBitmapUtils.cacheDir + "/" + name + ".tmp");
                // try-with-resources closes the stream before the rename is attempted.
                try (FileOutputStream fileOutputStream = new FileOutputStream(tmpFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }
                // Writing under a temporary name and then renaming means the final path only
                // appears after the PNG is fully written and closed.
                stored = tmpFile.renameTo(new File(cacheBitmapUtils.getFilePath(name)));
            } catch (Exception e) {
                Log.d("inspiration", new StringBuilder("saveBitmap: ").append(e.getMessage()).toString());
                String message = e.getMessage();
                // FlurryAgent gets "" instead of null when the exception has no message.
                if (message == null) {
                    message = "";
                }
                FlurryAgent.onError("Error", message, e);
                stored = false;
            }
            if (stored) {
                CacheBitmapUtils.INSTANCE.saveStatus(this.fileName, CacheBitmapUtils.CacheStatus.StoreSuccess);
                CacheBitmapUtils.softBitmapCache.put(this.fileName, new SoftReference<>(this.bitmap));
                CacheBitmapUtils.bitmapCache.remove(this.fileName);
                return;
            }
            CacheBitmapUtils.INSTANCE.saveStatus(this.fileName, CacheBitmapUtils.CacheStatus.StoreRetry);
            attempt++;
        }
        // After three failures the bitmap still moves to the soft cache, so it stays in memory
        // only while the garbage collector keeps it.
        CacheBitmapUtils.softBitmapCache.put(this.fileName, new SoftReference<>(this.bitmap));
        CacheBitmapUtils.bitmapCache.remove(this.fileName);
        CacheBitmapUtils.INSTANCE.saveStatus(this.fileName, CacheBitmapUtils.CacheStatus.StoreFailed);
        FlurryAgent.onError("error", "storeBitmapToLocal", this.fileName);
    }

    public BitmapStoreTask(Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        this.fileName = fileName;
    }
}
