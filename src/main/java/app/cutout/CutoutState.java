/*
 * Shared state for a portrait cutout: the result bitmap, a busy flag, the listener, and a
 * first-use flag read from shared preferences at construction, defaulting to true.
 */
package app.cutout;

import android.graphics.Bitmap;

import app.bitmap.SharedPrefs;

public final class CutoutState {

    public Bitmap cutoutBitmap;
    public boolean processing;
    public boolean firstUse;
    public CutoutListener listener;

    public CutoutState() {
        this.firstUse = SharedPrefs.instance.getPreferences().getBoolean("key_not_used_cutout_portrait", true);
    }

    public final void dismissPortraitHint() {
        // The guard means the preference is written at most once per instance.
        if (firstUse) {
            firstUse = false;
            SharedPrefs.instance.getPreferences().edit().putBoolean("key_not_used_cutout_portrait", false).apply();
        }
    }

}
