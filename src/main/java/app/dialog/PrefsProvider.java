/*
 * Supplies the SharedPreferences behind DialogPrefs' lazy delegate. It is a Kotlin Function0
 * singleton that opens the dialogShare file from the application instance, and MODE_PRIVATE limits
 * that file to this app.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.camera.photoeditor.PhotoApplication;

public final class PrefsProvider extends kotlin.jvm.internal.Lambda<SharedPreferences> implements kotlin.jvm.functions.Function0<SharedPreferences> {

    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public SharedPreferences invoke() {
        PhotoApplication photoApplication = PhotoApplication.instance;
        // Every caller shares the one "dialogShare" file.
        return PhotoApplication.getInstance().getSharedPreferences("dialogShare", Context.MODE_PRIVATE);
    }
}
