/*
 * Starts the scanning effect over the center image. It sizes the scan line to the image's height,
 * starts the scan animation, then starts the fragment's reveal animator.
 */
package app.cutout;

import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.camera.photoeditor.widget.ScanLineView;


import kotlin.jvm.internal.Intrinsics;

public final class ScanStartRunnable implements Runnable {
    public final CutoutEditFragment fragment;

    public ScanStartRunnable(CutoutEditFragment cutoutEditFragment) {
        this.fragment = cutoutEditFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanLineView scanLineView = this.fragment.getBinding().scanLine;
        ImageView imageView = this.fragment.getBinding().imgCenter;
        Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.imgCenter");
        // Height is read when this runs; before layout it is 0, so this must run after the image
        // is measured.
        scanLineView.setScanHeight(imageView.getHeight());
        this.fragment.getBinding().scanLine.startScanAnimation();
        this.fragment.createRevealAnimator().start();
    }
}
