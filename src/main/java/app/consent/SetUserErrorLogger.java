/*
 * RxJava consumer that ignores its argument and logs a fixed "setGdprUser" error line under the
 * "Gdpr" tag.
 */
package app.consent;

import android.util.Log;

public final class SetUserErrorLogger<T> implements io.reactivex.functions.Consumer {
    public static final SetUserErrorLogger INSTANCE = new SetUserErrorLogger();

    @Override
    public void accept(Object obj) {
        Log.e("Gdpr", "gdpr setGdprUser error");
    }
}
