package app.guide;

/**
 * Runs a no-argument function as a Runnable and discards its return value.
 */
public final class FunctionRunnable implements Runnable {
    public final x.z.b.a function;

    @Override
    public final void run() {
        function.invoke();
    }

    public FunctionRunnable(x.z.b.a function) {
        this.function = function;
    }
}
