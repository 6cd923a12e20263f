/*
 * Wraps a Kotlin no-argument function as a Runnable: each run invokes the stored function once and
 * drops its result.
 */
package app.guide;

public final class FunctionRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0 function;

    @Override
    public final void run() {
        function.invoke();
    }

    public FunctionRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }
}
