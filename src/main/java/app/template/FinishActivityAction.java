/*
 * Kotlin zero-argument callback that closes the screen by finishing the activity of the fragment
 * that owns the exit handler.
 */
package app.template;

import android.app.Activity;

import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final TemplateHomeFragment.ExitHandler handler;

    public FinishActivityAction(TemplateHomeFragment.ExitHandler handler) {
        // super(0) gives Kotlin's Lambda base class the arity, no parameters.
        super(0);
        this.handler = handler;
    }

    @Override
    public Unit invoke() {
        // this$0 is the fragment that owns the handler
        Activity it = this.handler.this$0.getActivity();
        // getActivity returns null once the fragment is detached, and in that case nothing is
        // finished.
        if (it != null) {
            it.finish();
        }
        return Unit.INSTANCE;
    }
}
