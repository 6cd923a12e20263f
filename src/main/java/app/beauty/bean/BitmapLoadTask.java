package app.beauty.bean;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoadTask extends x.z.c.j implements x.z.b.a {
    public final Context context;
    public final String path;
    public final x.z.b.l onResult;

    public BitmapLoadTask(Context context2, String str, x.z.b.l function1) {
        super(0);
        this.context = context2;
        this.path = str;
        this.onResult = function1;
    }

    /**
     * Each invoke starts a new load and subscription. onResult runs for every bitmap emitted, and
     * errors are swallowed.
     */
    public Object invoke() {
        BitmapSource bitmapSource = new BitmapSource<>(this);
        q0.a.o.b disposable = new q0.a.r.e.b.d<>(bitmapSource).l(new BlurResultConsumer<>(this), ErrorConsumer.INSTANCE, q0.a.r.b.a.c, q0.a.r.b.a.d);
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.create<Bitmap…rBitmap.invoke(it) }, {})");
        return disposable;
    }
}
