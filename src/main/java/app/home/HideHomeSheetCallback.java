/*
 * Bottom-sheet callback for HomeFragment. When the sheet settles hidden or collapsed, it sets the
 * view model's floatVisible to false. Other states and slide progress change nothing, and
 * floatVisible is never set back to true here.
 */
package app.home;

import android.view.View;

import com.camera.photoeditor.ui.home.HomeFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class HideHomeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final HomeFragment fragment;

    public HideHomeSheetCallback(HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    /**
     * Intentionally empty; only settled states matter to this callback.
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
                // The fragment's viewModel must be assigned before the sheet can reach a hidden or
                // collapsed state, or this throws.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}
