package app.edit.frame;

import app.camera.frame.GlThreadContext;

import x.z.c.t;

/**
 * Stores a quarter of the GL context's maximum texture size in target.a. Integer division applies,
 * so 4096 gives 1024 and 4099 also gives 1024.
 */
public final class QuarterWidthRunnable implements Runnable {
    public final t target;

    public QuarterWidthRunnable(t target) {
        this.target = target;
    }

    @Override
    public final void run() {
        t result = this.target;
        GlThreadContext instance = GlThreadContext.getDefaultContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "com.camera.photoeditor.e\u2026ntext.getDefaultContext()");
        result.a = instance.getMaxTextureSize() / 4;
    }
}
