package app.adsdk.core;

import android.content.Context;

import com.camera.photoeditor.PhotoApplication;

/** The ad SDK's hold on the application context. */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return PhotoApplication.getInstance();
    }
}
