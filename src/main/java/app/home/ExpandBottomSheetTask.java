/*
 * Runnable that fully expands the HomeABFragment's bottom sheet when it runs. The fragment's
 * behavior must already be assigned, or running the task throws.
 */
package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.ui.home.HomeABFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandBottomSheetTask implements Runnable {
    public final HomeABFragment fragment;

    public ExpandBottomSheetTask(HomeABFragment homeABFragment) {
        this.fragment = homeABFragment;
    }

    @Override
    public final void run() {
        BottomSheetBehavior<ConstraintLayout> behavior = this.fragment.behavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // Reached when behavior is still null; Kotlin reports this as an uninitialized
            // lateinit property.
            Intrinsics.throwUninitializedPropertyAccessException("behavior");
            throw null;
        }
    }
}
