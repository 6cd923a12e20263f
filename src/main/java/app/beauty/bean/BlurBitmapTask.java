/*
 * A no-argument function that blurs bitmap and publishes it to viewModel. invoke wraps the bitmap
 * in Observable.just, runs BlurFunction on the io scheduler, switches to the main thread for
 * BitmapConsumer, and returns the Disposable so the caller can cancel.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BlurBitmapTask extends kotlin.jvm.internal.Lambda<io.reactivex.disposables.Disposable> implements kotlin.jvm.functions.Function0<io.reactivex.disposables.Disposable> {
    public final BackgroundListViewModel viewModel;
    public final Bitmap bitmap;

    public BlurBitmapTask(BackgroundListViewModel backgroundListViewModel, Bitmap bitmap2) {
        super(0);
        this.viewModel = backgroundListViewModel;
        this.bitmap = bitmap2;
    }

    public io.reactivex.disposables.Disposable invoke() {
        // Errors go to ON_ERROR_MISSING, which reports them through RxJavaPlugins as undelivered
        // instead of handling them here.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.just(this.bitmap).map(BlurFunction.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BitmapConsumer<>(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.just(bitmap)\n…ue = it\n                }");
        return disposable;
    }
}
