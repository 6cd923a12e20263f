/*
 * Reacts to template loading progress values for the detail editor. At 100 it wires the editor up,
 * at -1 it shows a blocking no-internet dialog, at 0 it clears the zoom view's filter, and other
 * non-negative values show a loading message formatted with the value. The setup at 100 registers
 * PipelineObserver on the view model's current pipeline. It also installs ZoomMatrixListener and
 * PipelineListener on the zoom view, so later pipelines, matrix changes and rendered frames flow
 * through those classes.
 */
package app.inspiration.editor.observers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.bitmap.ConfirmClickListener;
import app.bitmap.NavigationUtils;
import app.collage3.CollageTemplateElement;
import app.editor.inspiration.InspirationViewModel;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver<T> implements Observer<T> {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        Integer progress = (Integer) obj;
        String loadingText = null;
        // Each null check comes before its comparison, so only a boxed 100, -1 or 0 takes these
        // branches; for example 42 fails all three tests and falls through to the loading text.
        if (progress == null || progress.intValue() != 100) {
            if (progress == null || progress.intValue() != -1) {
                if (progress == null || progress.intValue() != 0) {
                    // Negative values other than -1 reach this test and change nothing.
                    if (Intrinsics.compare(progress, 0) >= 0) {
                        TextView textView = this.fragment.getMBinding().tvLoading;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvLoading");
                        Context context = this.fragment.getContext();
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                // template_loading is formatted with the progress, so 42 fills its
                                // placeholder with 42; without a context or resources, loadingText
                                // stays null and the text view is cleared.
                                loadingText = resources.getString(R.string.template_loading, progress);
                            }
                        }
                        textView.setText(loadingText);
                    }
                } else {
                    // Progress 0 removes any filter left on the zoom view.
                    this.fragment.getMBinding().zoomView.setFilter(null);
                }
            } else {
                Context context = this.fragment.getContext();
                // Passed, together with the message and button label, to the listener of the
                // dialog's positive button.
                ActivityFinishAction activityFinishAction = new ActivityFinishAction(this);
                String message = NavigationUtils.getStringRes(R.string.community_toast_no_internet);
                String okText = NavigationUtils.getStringRes(R.string.ok_uppercase);
                // no dialog when the host fragment has no live activity
                if ((Object) context instanceof Fragment) {
                    Fragment hostFragment = (Fragment) (Object) context;
                    if (hostFragment.getActivity() == null) {
                        return;
                    }
                    Activity activity = hostFragment.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity, "context.activity!!");
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
                if (context != null) {
                    // Not cancelable, so back presses and outside taps don't dismiss it; the
                    // positive button is the only button set.
                    new AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton(okText, new ConfirmClickListener(message, okText, activityFinishAction)).create().show();
                }
            }
        } else {
            TemplateDetailEditorFragment templateDetailEditorFragment = this.fragment;
            int defaultCode = TemplateDetailEditorFragment.defaultCode;
            Objects.requireNonNull(templateDetailEditorFragment);
            StringBuilder builder = new StringBuilder().append("initInterface: ");
            InspirationViewModel viewModel = templateDetailEditorFragment.viewModel;
            // viewModel is a late-initialised property; reading it before assignment throws
            // UninitializedPropertyAccessException naming it, and the same check repeats before
            // every later read.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Log.d("TemplateDetailEditor", builder.append(viewModel.getTemplateName()).toString());
            InspirationViewModel viewModel2 = templateDetailEditorFragment.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // With the fragment as lifecycle owner, pipelines are delivered only while it is
            // active, and the observer is dropped when it is destroyed.
            viewModel2.getCurrentPipeline().observe(templateDetailEditorFragment, new PipelineObserver<>(templateDetailEditorFragment));
            templateDetailEditorFragment.getMBinding().zoomView.cropToFit = true;
            // Image size changes go to the fragment's imageLoadedListener, while the matrix and
            // frame callbacks below keep the shape container transformed and redrawn.
            templateDetailEditorFragment.getMBinding().zoomView.imageSizeChangeListener = templateDetailEditorFragment.imageLoadedListener;
            templateDetailEditorFragment.getMBinding().zoomView.setMatrixChangeCallback(new ZoomMatrixListener(templateDetailEditorFragment));
            templateDetailEditorFragment.getMBinding().zoomView.setPipelineListener(new PipelineListener(templateDetailEditorFragment));
            templateDetailEditorFragment.getMBinding().shapeContainer.setOnReshaperChangedListener(templateDetailEditorFragment);
            templateDetailEditorFragment.getMBinding().shapeContainer.setReshaperEventListener(templateDetailEditorFragment.shapeEventListener);
            // After each rendered frame, the shape container is redrawn through PipelineListener's
            // postInvalidate.
            templateDetailEditorFragment.getMBinding().shapeContainer.deferInvalidate = true;

            TemplateDetailEditorFragment firstFragment = this.fragment;
            InspirationViewModel viewModel3 = firstFragment.viewModel;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // currentEffectItem may be null, and then the downloaded check is skipped.
            CollageTemplateElement currentEffectItem = viewModel3.currentEffectItem();
            if (currentEffectItem != null) {
                InspirationViewModel viewModel4 = firstFragment.viewModel;
                if (viewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel4.isTemplateDownloaded(currentEffectItem);
            }

            TemplateDetailEditorFragment secondFragment = this.fragment;
            InspirationViewModel viewModel5 = secondFragment.viewModel;
            if (viewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            CollageTemplateElement currentEffectItem2 = viewModel5.currentEffectItem();
            if (currentEffectItem2 != null) {
                InspirationViewModel viewModel6 = secondFragment.viewModel;
                if (viewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel6.isCutoutMode();
                InspirationViewModel viewModel7 = secondFragment.viewModel;
                if (viewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // type is reward_video when the current template is already downloaded and
                // download otherwise.
                Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("type", viewModel7.isTemplateDownloaded(currentEffectItem2) ? "reward_video" : "download"),
                        "java.util.Collections.si\u2026(pair.first, pair.second)");
            }
        }
    }

    public LoadingStateObserver(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
