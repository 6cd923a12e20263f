/*
 * RxJava consumer that ignores its argument and logs one fixed error line under the "Gdpr" tag.
 */
package app.consent;

import android.util.Log;

public final class GrantedErrorLogger<T> implements io.reactivex.functions.Consumer {
    public static final GrantedErrorLogger INSTANCE = new GrantedErrorLogger();

    @Override
    public void accept(Object obj) {
        Log.e("Gdpr", "gdpr ongranted error");
    }
}
