/*
 * Observer of a Boolean loading flag on the portrait select screen: true shows an animated GIF in
 * imageThree through Glide and starts a two-second progress animation, and any other value clears
 * the Glide request on that view.
 */
package app.portrait;

import android.animation.ValueAnimator;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

/**
 * Portrait选择页监听数据变化
 *
 * @param T
 */
public final class LoadingObserver<T> implements Observer {
    public final PortraitSelectFragment fragment;

    @Override
    public void onChanged(Object it) {
        // areEqual is null-safe, so a null or false value takes the clearing branch.
        if (Intrinsics.areEqual((Boolean) it, Boolean.TRUE)) {
            Context context = this.fragment.getContext();
            // Both branches need an attached fragment; a null context throws from
            // Intrinsics.throwNpe.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            Glide.with(context).asGif().load(R.raw.ic_template_load).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this.fragment.getBinding().imageThree);
            PortraitSelectFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
            ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 90);
            Intrinsics.checkExpressionValueIsNotNull(progressAnimator, "progressAnimator");
            progressAnimator.setDuration(2000L);
            // The step interpolator snaps the fraction to tenths, so values reaching
            // LoadingAnimationListener jump 0, 9, 18 and so on up to 90 instead of rising
            // smoothly.
            progressAnimator.setInterpolator(StepInterpolator.INSTANCE);
            progressAnimator.addUpdateListener((new LoadingAnimationListener(fragment)));
            progressAnimator.start();
        } else {
            Context context = this.fragment.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            Glide.with(context).clear(this.fragment.getBinding().imageThree);
        }

    }

    public LoadingObserver(PortraitSelectFragment fragment) {
        this.fragment = fragment;
    }
}
