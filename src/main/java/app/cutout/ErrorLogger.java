/*
 * RxJava error consumer that reports each Throwable to Flurry under "Error", using an empty
 * message when there is none; input that is not a Throwable fails the cast.
 */
package app.cutout;

import com.flurry.android.FlurryAgent;

public final class ErrorLogger<T> implements io.reactivex.functions.Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        FlurryAgent.onError("Error", message, throwable);
    }
}
