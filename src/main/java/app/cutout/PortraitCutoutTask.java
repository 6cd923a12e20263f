/*
 * Function0 that starts the portrait cutout for a drawn path and returns the Disposable. The path
 * passes through three mapping steps on the io scheduler, the result reaches PathConsumer on the
 * main thread, and errors go to ErrorLogger.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitCutoutTask extends Lambda implements Function0 {

    public final CutoutEditViewModel cutoutViewModel;
    public final Path path;
    public final Bitmap bitmap;

    public PortraitCutoutTask(CutoutEditViewModel cutoutViewModel, Path path, Bitmap bitmap) {
        super(0);
        this.cutoutViewModel = cutoutViewModel;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke() {
        // doFinally runs ResetFlagAction after completion, error or disposal.
        io.reactivex.Flowable flowable = io.reactivex.Flowable.just(path).map(new PathPointsMapper<>(
                this)).map(new MaskPathBuilder<>(this)).map(new FillPathMapper<>(this)).subscribeOn(
                io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(new ResetFlagAction(this));
        ShowFlagConsumer onSubscribe = new ShowFlagConsumer<>(this);
        io.reactivex.functions.LongConsumer onRequest = io.reactivex.internal.functions.Functions.EMPTY_LONG_CONSUMER;
        io.reactivex.functions.Action onCancel = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // FlowableDoOnLifecycle with empty request and cancel hooks acts as doOnSubscribe, so
        // ShowFlagConsumer runs when the subscription starts.
        io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle<>(flowable, onSubscribe, onRequest, onCancel).subscribe(
                new PathConsumer<>(this), ErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(path)\n    \u2026 it.message ?: \"\", it) })");
        // Disposing the returned Disposable cancels the whole chain.
        return disposable;
    }
}
