/*
 * Handles doodle-view gestures for the cutout fragment. On finger up in OUTLINE mode, it maps the
 * drawn path back into bitmap coordinates and starts a PortraitCutoutTask through the view model.
 * In the other modes it turns the stroke into its filled outline and adds that as a stroke. Finger
 * down hides the controls group. Zooming past 1x shows a two-finger hint once and stores a flag so
 * later zooms skip it.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.ViewStubProxy;

import app.billing.binding.BillingItem;
import app.doodle.touch.DoodleController;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class CutoutTouchListener implements DoodleController.DoodleListener {

    public final CutoutEditFragment fragment;

    public CutoutTouchListener(CutoutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathUp(@NotNull Path path, @NotNull MotionEvent event) {
        if (fragment.currentMode == CutoutMode.OUTLINE) {
            Matrix imageMatrix = new Matrix();
            // The inverse of the image matrix maps view coordinates to bitmap coordinates. For
            // example, with scale 2 and translate (10, 0), view point (30, 20) becomes ((30 - 10)
            // / 2, 20 / 2) = (10, 10).
            fragment.getImageMatrix().invert(imageMatrix);
            path.transform(imageMatrix);
            CutoutEditViewModel viewModel = fragment.getViewModel();
            Bitmap originalBitmap = fragment.originalBitmap;
            if (originalBitmap == null) {
                // A missing original bitmap throws NullPointerException here, before any task
                // starts.
                Intrinsics.throwNpe();
                throw null;
            }
            viewModel.addDisposable(new PortraitCutoutTask(viewModel, path, originalBitmap));
            return;
        }
        Path fillPath = new Path();
        Paint curPaint = this.fragment.getBinding().doodleView.getCurPaint();
        // getFillPath expands the stroke by the current paint's width, so a line drawn with a 20
        // px brush becomes a filled band 20 px wide.
        curPaint.getFillPath(path, fillPath);
        this.fragment.addStroke(fillPath);
    }

    @Override
    public void onPathDown(@NotNull Path path, @NotNull MotionEvent motionEvent) {
        View view = this.fragment.getBinding().groupControls;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.actionGroup");
        // The controls hide while drawing.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onGestureEnd() {
        Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("feature", "cutout"),
                "java.util.Collections.si\u2026(pair.first, pair.second)");
    }

    @Override
    public void onMatrixChanged(@NotNull Matrix matrix) {
        // scaleX above 1 means zoomed in; the hint is considered only while isPreviewing is false.
        if (!fragment.isPreviewing && BillingItem.BindingHelpers.scaleX(matrix) > 1) {
            // decodeBool defaults to false, so the hint keeps qualifying until the encode call
            // below stores true.
            if (!fragment.kv.decodeBool(fragment.moveTwoFingerEvent, false)) {
                ViewStubProxy viewStubProxy = fragment.getBinding().stubTop;
                Intrinsics.checkNotNullExpressionValue(viewStubProxy, "mBinding.moveFinger");
                // A ViewStub can be inflated only once, so this check avoids a second inflation.
                if (!viewStubProxy.isInflated()) {
                    ViewStubProxy viewStubProxy2 = fragment.getBinding().stubTop;
                    Intrinsics.checkNotNullExpressionValue(viewStubProxy2, "mBinding.moveFinger");
                    ViewStub viewStub = viewStubProxy2.getViewStub();
                    if (viewStub != null) {
                        // Making a ViewStub visible inflates it.
                        viewStub.setVisibility(View.VISIBLE);
                    }
                    // The container exists only after inflation, so this lookup must come after
                    // setVisibility.
                    fragment.getBinding().getRoot().findViewById(R.id.move_finger_container).setOnClickListener(HideOnClickListener.INSTANCE);
                    fragment.kv.encode(fragment.moveTwoFingerEvent, true);
                    // Setting isPreviewing also keeps this block from running again until the flag
                    // is cleared.
                    fragment.isPreviewing = true;
                }
            }
        }
    }
}
