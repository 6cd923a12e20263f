/*
 * Bottom-sheet callback for HomeABFragment. It sets the view model's floatVisible to false once
 * the sheet settles hidden or collapsed. Expanded, dragging and settling states, and slide
 * progress, leave it unchanged.
 */
package app.home;

import android.view.View;

import com.camera.photoeditor.ui.home.HomeABFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class HideSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final HomeABFragment fragment;

    public HideSheetCallback(HomeABFragment homeABFragment) {
        super();
        this.fragment = homeABFragment;
    }

    /**
     * Intentionally empty; the callback reacts only to final states.
     */
    @Override
    public void onSlide(@NotNull View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NotNull View view, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            HomeViewModel viewModel = this.fragment.viewModel;
            if (viewModel != null) {
                viewModel.floatVisible.setValue(Boolean.valueOf(false));
            } else {
                // Throws if the fragment's viewModel has not been assigned by the time a hidden or
                // collapsed state arrives.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}
