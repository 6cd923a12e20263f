package app.inspiration;

public final class InvokeRunnable implements Runnable {
    public InvokeRunnable(x.z.b.a action) {
        this.action = action;
    }

    /**
     * Runs action each time this runnable runs; its return value is not kept.
     */
    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }

    public final x.z.b.a action;
}
