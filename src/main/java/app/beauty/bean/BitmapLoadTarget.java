/*
 * Lets BitmapSource expose a single Glide bitmap load as an RxJava Observable by holding the
 * subscriber's emitter.
 */
package app.beauty.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns Glide callbacks into emitter calls: a ready bitmap goes to onNext(), and a cleared load goes to
 * onComplete().
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    /**
     * Emitter of the subscription that started the load; only onNext and onComplete are called on
     * it here.
     */
    public final io.reactivex.ObservableEmitter emitter;

    public BitmapLoadTarget(io.reactivex.ObservableEmitter fVar) {
        this.emitter = fVar;
    }

    public void onLoadCleared(@Nullable Drawable drawable) {
        ((io.reactivex.ObservableEmitter) this.emitter).onComplete();
    }

    public void onResourceReady(Bitmap bitmap, Transition transition) {
        // A null resource fails Kotlin's parameter check, which throws, so throw null is never
        // reached.
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
        ((io.reactivex.ObservableEmitter) this.emitter).onNext(bitmap);
    }
}
