/*
 * Bound reference to InspirationPictureActivity.animateBackgrounds that can be used as a
 * zero-argument function. Its name, owner and signature let Kotlin reflection describe the target.
 * invoke calls the method on the bound activity and returns Unit.
 */
package app.inspiration;

import com.camera.photoeditor.inspiration.InspirationPictureActivity;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class DoAnimationReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
    public DoAnimationReference(InspirationPictureActivity activity) {
        // Arity 0, with the activity stored as the bound receiver that invoke reads back.
        super(0, activity);
    }

    @Override
    public final String getName() {
        return "animateBackgrounds";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(InspirationPictureActivity.class);
    }

    /**
     * Name and signature must match InspirationPictureActivity.animateBackgrounds: no arguments and a
     * void result, written "()V".
     */
    @Override
    public final String getSignature() {
        return "animateBackgrounds()V";
    }

    @Override
    public Object invoke() {
        // The cast holds because the constructor only accepts an InspirationPictureActivity as
        // receiver.
        InspirationPictureActivity activity = (InspirationPictureActivity) this.receiver;
        InspirationPictureInfo info = InspirationPictureActivity.Companion.getPendingInfo();
        activity.animateBackgrounds();
        return Unit.INSTANCE;
    }
}
