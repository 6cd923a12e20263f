/*
 * Runs a Kotlin zero-argument function as a Runnable.
 */
package app.inspiration;

public final class InvokeRunnable implements Runnable {
    public InvokeRunnable(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The function's result must not be null, or this check throws. DoAnimationReference
        // returns Unit, so it passes.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }

    public final kotlin.jvm.functions.Function0 action;
}
