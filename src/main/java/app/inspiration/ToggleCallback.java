/*
 * Passes a Boolean result on to the callback held by its BooleanLoadTarget and returns Unit.
 */
package app.inspiration;

import app.bitmap.BooleanLoadTarget;
import kotlin.Unit;

public final class ToggleCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final BooleanLoadTarget owner;

    public ToggleCallback(BooleanLoadTarget holder) {
        super(1);
        this.owner = holder;
    }

    @Override
    public Object invoke(Object value) {
        // A null or non-Boolean value throws at this cast before the owner's callback runs.
        boolean it = (Boolean) value;
        this.owner.callback.invoke(it);
        return Unit.INSTANCE;
    }

}
