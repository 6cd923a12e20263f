/*
 * Maps a URL to a file path in the app's cache directory, naming the file by the lowercase hex MD5
 * of the URL. The directory is chosen once and kept in cacheDir: the external cache when mounted,
 * writable and with at least 10 MB free, otherwise the internal cache. Any failure to resolve it
 * yields an empty path.
 */
package app.bitmap.load;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.helpers.AppHelpers;

import java.io.File;
import java.security.MessageDigest;

public class CacheDir {

    // Cache directory path, resolved once
    public static String cacheDir = null;

    // Builds the cache file path for url: cache directory + MD5 hex of url
    public static String buildCachePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String dir = null;
        try {
            // Resolved only on the first call; later calls reuse the stored path even if the
            // storage state changes.
            if (cacheDir == null) {
                File cacheRoot = null;
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    cacheRoot = context.getExternalCacheDir();
                }
                if (cacheRoot != null && !cacheRoot.canWrite()) {
                    cacheRoot = null;
                }
                if (cacheRoot != null) {
                    // Check free space (MB) on external cache dir
                    long cacheFreeSize = -1;
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        try {
                            final StatFs statFs = new StatFs(context.getExternalCacheDir().getAbsoluteFile().getPath());
                            final long blockSize = statFs.getBlockSize();
                            final long availableBlocks = statFs.getAvailableBlocks();
                            // Bytes to MB; e.g. 4096-byte blocks × 5000 available = 20480000
                            // bytes, which is 19 MB and passes the 10 MB check.
                            cacheFreeSize = blockSize * availableBlocks / 1024 / 1024;
                        } catch (Exception ignore) {
                        }
                    }
                    // Stays -1 when StatFs fails, so an external dir that cannot be measured also
                    // falls back to internal storage.
                    if (cacheFreeSize < 10) {
                        cacheRoot = null;
                    }
                }
                if (cacheRoot == null) {
                    cacheRoot = context.getCacheDir();
                    if (cacheRoot == null) {
                        throw new Exception();
                    }
                }
                cacheDir = cacheRoot.getPath() + File.separator;
            }
            (new File(cacheDir)).mkdirs();
            // Reached only when nothing threw, so on failure dir stays null and the method returns
            // an empty string.
            dir = cacheDir;
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(dir)) {
            return "";
        }

        String prefix = null;
        try {
            MessageDigest cd = MessageDigest.getInstance("MD5");
            cd.update(url.getBytes());
            byte[] md5bytes = cd.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5bytes) {
                // High nibble then low, two hex digits per byte, so the 16-byte digest becomes 32
                // characters; e.g. byte 0xA3 gives "a3".
                sb.append(Integer.toHexString((b >> 4) & 15));
                sb.append(Integer.toHexString(b & 15));
            }
            prefix = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppHelpers.concatStrings(dir, prefix);
    }

}
