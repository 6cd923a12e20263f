/*
 * A no-argument callback that finishes the host fragment's activity when it is invoked. It does
 * nothing if the fragment has no activity, and it returns Unit as Kotlin function types expect.
 */
package app.editor.inspiration;

import android.app.Activity;

import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Object> implements Function0<Object> {
    public final InspirationEditorFragment host;

    public FinishActivityAction(InspirationEditorFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public Object invoke() {
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.finish();
        }

        return Unit.INSTANCE;
    }
}
