package app.utils;

import androidx.annotation.StringRes;

import com.camera.photoeditor.PhotoApplication;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getStringRes(@StringRes int id) {
        return PhotoApplication.getInstance().getString(id);
    }
}
