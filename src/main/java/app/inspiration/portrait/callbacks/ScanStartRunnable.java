/*
 * Starts the scan-line animation over the displayed photo. It sets the scan height to the image
 * view's current height, then starts the animation on the same scan-line view.
 */
package app.inspiration.portrait.callbacks;

import android.widget.ImageView;


import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;
import com.camera.photoeditor.widget.ScanLineView;

import kotlin.jvm.internal.Intrinsics;

public final class ScanStartRunnable implements Runnable {
    public final InspirationPortraitFragment fragment;

    @Override
    public final void run() {
        ScanLineView scanLineView = this.fragment.getMBinding().scanLineView;
        ImageView imageView = this.fragment.getMBinding().showImage;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "mBinding.showImage");
        // The height is read when the runnable runs, so posting it after layout gives the measured
        // size; before layout, getHeight returns 0.
        scanLineView.setScanHeight(imageView.getHeight());
        this.fragment.getMBinding().scanLineView.startScanAnimation();
    }

    public ScanStartRunnable(InspirationPortraitFragment portraitFragment) {
        this.fragment = portraitFragment;
    }
}
