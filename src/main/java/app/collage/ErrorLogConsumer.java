/*
 * Shared RxJava error handler that writes any throwable, with its stack trace, to the Android
 * error log under the CollageDealFragment tag.
 */
package app.collage;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Log.e("CollageDealFragment", "出错了", throwable);
    }
}
