/*
 * Returns the inspiration screen's animated views to their start state. Both background frames and
 * the root layout go back to zero vertical offset, the main image is cleared, and the activity's
 * initialized flag is set to false.
 */
package app.inspiration;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.camera.photoeditor.inspiration.InspirationPictureActivity;

public final class ResetViewsRunnable implements Runnable {
    @Override
    public final void run() {
        FrameLayout bgPic = this.activity.getDataBinding().bgPic;
        // Each null check throws if the binding lacks that view, which stops the reset partway.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bgPic, "dataBinding.bgPic");
        bgPic.setTranslationY(0.0F);
        FrameLayout bgPic2 = this.activity.getDataBinding().bgPic2;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bgPic2, "dataBinding.bgPic2");
        bgPic2.setTranslationY(0.0F);
        ViewGroup bgInfo = this.activity.getDataBinding().rootLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bgInfo, "dataBinding.bgInfo");
        bgInfo.setTranslationY(0.0F);
        this.activity.getDataBinding().imageView.setImageBitmap(null);
        // The flag is lowered only after every view has been reset, so a reset that throws earlier
        // leaves it unchanged.
        this.activity.initialized = false;
    }

    public ResetViewsRunnable(InspirationPictureActivity activity) {
        this.activity = activity;
    }

    public final InspirationPictureActivity activity;
}
