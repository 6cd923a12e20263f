/*
 * Zero-argument Kotlin function that finishes the activity hosting the observer's fragment, and
 * does nothing when the fragment has no activity; LoadingStateObserver hands it to the button of
 * its no-internet dialog.
 */
package app.inspiration.editor.observers;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFinishAction extends Lambda implements Function0 {
    public final LoadingStateObserver loadingObserver;

    @Override
    public Object invoke() {
        Activity activity = loadingObserver.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    public ActivityFinishAction(LoadingStateObserver loadingStateObserver) {
        super(0);
        this.loadingObserver = loadingStateObserver;
    }
}
