/*
 * Runnable that fully expands the HomeFragment's bottom sheet when it runs. The fragment's
 * behavior must already be assigned, or the task throws.
 */
package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.ui.home.HomeFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandHomeSheetTask implements Runnable {
    public final HomeFragment fragment;

    public ExpandHomeSheetTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        BottomSheetBehavior<ConstraintLayout> behavior = this.fragment.behavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // A null behavior raises Kotlin's uninitialized-property exception; the sheet state is
            // left as it was.
            Intrinsics.throwUninitializedPropertyAccessException("behavior");
            throw null;
        }
    }
}
