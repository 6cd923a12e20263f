package ad.tracking.event;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import app.common.CommonUtils;

/** Reads the framework's raw resources, assets and cache files, and writes cache files. */
public final class ResourceFileUtils {
    private static final String TAG = "ResourceFileUtils";

    private ResourceFileUtils() {
    }

    /** The bytes of a raw resource; null when it cannot be read (logged when logError). */
    public static byte[] readRawResourceBytes(Context context, int resId, boolean logError) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return readAll(in);
        } catch (Exception e) {
            if (logError) {
                Log.e(TAG, "raw resource " + resId + " not read", e);
            }
            return null;
        }
    }

    /** The JSON map of a gzip-compressed asset; null when it is absent or not JSON. */
    public static Map<String, ?> loadCompressedAsset(Context context, String name) {
        try (InputStream in = new GZIPInputStream(context.getAssets().open(name))) {
            return CommonUtils.jsonToMap(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readFileBytes(File file, boolean logError) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            if (logError) {
                Log.e(TAG, "file " + file + " not read", e);
            }
            return null;
        }
    }

    /** Writes the text to the file, replacing it; false when that fails. */
    public static boolean writeStringToFile(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
