/*
 * Zero-argument Kotlin function used as MyPrefs' lazy initializer. It opens the private
 * "GdprShare" preferences file through the application instance, so that instance must exist
 * before the first use.
 */
package app.consent;

import android.content.Context;

import com.camera.photoeditor.PhotoApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsInitializer extends Lambda implements Function0 {
    public static final PrefsInitializer INSTANCE = new PrefsInitializer();

    public PrefsInitializer() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        PhotoApplication application = PhotoApplication.instance;
        return PhotoApplication.getInstance().getSharedPreferences("GdprShare", Context.MODE_PRIVATE);
    }
}
