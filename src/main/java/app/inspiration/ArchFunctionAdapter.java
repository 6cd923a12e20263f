/*
 * Adapts a Kotlin one-argument function to the androidx.arch Function interface; apply passes the
 * value through and returns the function's result unchanged.
 */
package app.inspiration;

import androidx.arch.core.util.Function;

public final class ArchFunctionAdapter implements Function {
    @Override
    public final Object apply(Object value) {
        return this.function.invoke(value);
    }

    public final kotlin.jvm.functions.Function1 function;

    public ArchFunctionAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

}
