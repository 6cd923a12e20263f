package app.edit.frame;

import app.camera.frame.GlThreadContext;

import kotlin.jvm.internal.Ref.IntRef;

/**
 * Stores a quarter of the GL context's maximum texture size in target.element. Integer division applies,
 * so 4096 gives 1024 and 4099 also gives 1024.
 */
public final class QuarterWidthRunnable implements Runnable {
    public final IntRef target;

    public QuarterWidthRunnable(IntRef target) {
        this.target = target;
    }

    @Override
    public final void run() {
        IntRef result = this.target;
        GlThreadContext instance = GlThreadContext.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "com.camera.photoeditor.e\u2026ntext.getDefaultContext()");
        result.element = instance.getMaxTextureSize() / 4;
    }
}
