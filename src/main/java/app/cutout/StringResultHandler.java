/*
 * Function1 that forwards an error message to the CutoutState listener, if one is set, and clears
 * the processing flag; a null message throws before either happens.
 */
package app.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringResultHandler extends Lambda<Unit> implements Function1<String, Unit> {

    public final CutoutState state;

    public StringResultHandler(CutoutState state) {
        super(1);
        this.state = state;
    }

    @Override
    public Unit invoke(String it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        CutoutListener cutoutListener = state.listener;
        if (cutoutListener != null) {
            cutoutListener.onCutoutError(it);
        }
        state.processing = false;
        return Unit.INSTANCE;
    }

}
