/*
 * A no-argument function that loads the image at path with Glide and passes the bitmap to
 * onResult. invoke wraps BitmapSource in an Observable, subscribes BlurResultConsumer for values
 * and ErrorConsumer for errors, and returns the Disposable so the caller can cancel the load.
 */
package app.beauty.bean;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoadTask extends kotlin.jvm.internal.Lambda<io.reactivex.disposables.Disposable> implements kotlin.jvm.functions.Function0<io.reactivex.disposables.Disposable> {
    public final Context context;
    public final String path;
    public final kotlin.jvm.functions.Function1 onResult;

    public BitmapLoadTask(Context context, String path, kotlin.jvm.functions.Function1 onResult) {
        super(0);
        this.context = context;
        this.path = path;
        this.onResult = onResult;
    }

    public io.reactivex.disposables.Disposable invoke() {
        BitmapSource bitmapSource = new BitmapSource<>(this);
        // With no subscribeOn, subscribing runs BitmapSource on the calling thread, so the Glide
        // request is started from that thread.
        io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.observable.ObservableCreate<>(bitmapSource).subscribe(new BlurResultConsumer<>(this), ErrorConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.create<Bitmap…rBitmap.invoke(it) }, {})");
        return disposable;
    }
}
