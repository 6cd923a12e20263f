package app.inspiration;

import com.camera.photoeditor.inspiration.InspirationPictureActivity;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import x.r;
import x.z.c.w;

public final class DoAnimationReference extends x.z.c.h implements x.z.b.a {
    public DoAnimationReference(InspirationPictureActivity activity) {
        super(0, activity);
    }

    @Override
    public final String getName() {
        return "doAnimation";
    }

    @Override
    public final x.a.f getOwner() {
        return w.a(InspirationPictureActivity.class);
    }

    /**
     * Name and signature must match InspirationPictureActivity.doAnimation: no arguments and a
     * void result, written "()V".
     */
    @Override
    public final String getSignature() {
        return "doAnimation()V";
    }

    /**
     * receiver must be an InspirationPictureActivity, or the cast throws ClassCastException.
     */
    @Override
    public Object invoke() {
        InspirationPictureActivity activity = (InspirationPictureActivity) this.receiver;
        InspirationPictureInfo info = InspirationPictureActivity.pendingInfo;
        activity.doAnimation();
        return r.a;
    }
}
