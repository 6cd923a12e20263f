package app.beauty.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns Glide callbacks into emitter calls: a ready bitmap goes to d(), and a cleared load goes to
 * a().
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final q0.a.f emitter;

    public BitmapLoadTarget(q0.a.f fVar) {
        this.emitter = fVar;
    }

    public void onLoadCleared(@Nullable Drawable drawable) {
        ((q0.a.r.e.b.d.a) this.emitter).a();
    }

    public void onResourceReady(Bitmap bitmap, Transition transition) {
        if (bitmap == null) {
            Intrinsics.throwParameterIsNullException("resource");
            throw null;
        }
        ((q0.a.r.e.b.d.a) this.emitter).d(bitmap);
    }
}
