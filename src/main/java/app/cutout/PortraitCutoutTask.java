package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps the outline path through three stages and delivers the filled result to PathConsumer.
 */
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
        q0.a.b flowable = q0.a.b.d(path).e(new PathPointsMapper<>(
                this)).e(new MaskPathBuilder<>(this)).e(new FillPathMapper<>(this)).j(
                q0.a.t.a.b).f(q0.a.m.a.a.a()).b(new ResetFlagAction(this));
        // Runs on subscribe. Errors go to ErrorLogger and are not rethrown.
        ShowFlagConsumer onSubscribe = new ShowFlagConsumer<>(this);
        q0.a.q.d onRequest = q0.a.r.b.a.f;
        q0.a.q.a onCancel = q0.a.r.b.a.c;
        q0.a.o.b disposable = new q0.a.r.e.a.c<>(flowable, onSubscribe, onRequest, onCancel).g(
                new PathConsumer<>(this), ErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(path)\n    \u2026 it.message ?: \"\", it) })");
        // Returned so the caller can dispose the subscription.
        return disposable;
    }
}
