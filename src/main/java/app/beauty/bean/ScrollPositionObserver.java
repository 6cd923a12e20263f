/*
 * Applies an observed pair of group and item positions to the fit editor's two adapters through
 * FitEditorFragment.updateSelection, group first.
 */
package app.beauty.bean;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

public final class ScrollPositionObserver implements Observer {
    public final FitEditorFragment fragment;

    public ScrollPositionObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public void onChanged(Object obj) {
        kotlin.Pair pair = (kotlin.Pair) obj;
        int groupPosition = ((Number) pair.getFirst()).intValue();
        int itemPosition = ((Number) pair.getSecond()).intValue();
        FitEditorFragment fitEditorFragment = this.fragment;
        FitEditorFragment.updateSelection(fitEditorFragment, fitEditorFragment.groupAdapter, groupPosition);
        // A negative item position skips the item adapter. For example, (1, -1) selects group 1
        // and leaves the item selection as it was.
        if (itemPosition >= 0) {
            FitEditorFragment fitEditorFragment2 = this.fragment;
            FitEditorFragment.updateSelection(fitEditorFragment2, fitEditorFragment2.itemAdapter, itemPosition);
        }
    }
}
