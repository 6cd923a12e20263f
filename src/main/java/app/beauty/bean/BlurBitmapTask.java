package app.beauty.bean;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BlurBitmapTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BackgroundListViewModel viewModel;
    public final Bitmap bitmap;

    public BlurBitmapTask(BackgroundListViewModel backgroundListViewModel, Bitmap bitmap2) {
        super(0);
        this.viewModel = backgroundListViewModel;
        this.bitmap = bitmap2;
    }

    /**
     * Blurs the stored bitmap through BlurFunction and hands the result to BitmapConsumer. The
     * caller gets the disposable to cancel it.
     */
    public Object invoke() {
        q0.a.o.b disposable = q0.a.e.h(this.bitmap).i(BlurFunction.INSTANCE).n(q0.a.t.a.b).j(q0.a.m.a.a.a())
                .l(new BitmapConsumer<>(this), q0.a.r.b.a.e, q0.a.r.b.a.c, q0.a.r.b.a.d);
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.just(bitmap)\n…ue = it\n                }");
        return disposable;
    }
}
