/*
 * Handles taps in the brush list. The tapped item becomes the only selected item unless it already
 * is. The color list is shown or hidden depending on whether the item has a bundled icon. The
 * item's download is started and its name is stored in the fragment. Selection state is shared
 * with the fragment through effectAdapter and selectedIndex, which this listener keeps in step.
 */
package app.brush.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;


import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.edit.ui.brush.BrushSticker;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class BrushItemClickListener implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {
    public final BrushEditorFragment fragment;

    @Override
    public boolean onItemClick(@Nullable final View view, final int position) {
        final BrushItem item = fragment.getEffectItem(position);
        // Tapping the item that is already selected skips the selection changes but still runs the
        // color list, download and name steps below.
        if (!fragment.effectAdapter.getSelectedPositionsAsSet().contains(position)) {
            final BrushSticker selectedSticker = fragment.getSelectedSticker();
            if (selectedSticker != null) {
                selectedSticker.clearRecord();
            }

            // Single selection: the whole selection is cleared before the tapped position is
            // toggled on.
            fragment.effectAdapter.clearSelection();
            fragment.effectAdapter.toggleSelection(position);

            // Both the new row and the previous row get the "select" payload, so only those two
            // rows rebind their selection state. A selectedIndex below 0 means no row was selected
            // before.
            fragment.effectAdapter.notifyItemChanged(position, "select");
            final int previousIndex = fragment.selectedIndex;
            if (previousIndex >= 0) {
                fragment.effectAdapter.notifyItemChanged(previousIndex, "select");
            }

            fragment.selectedIndex = position;

            Map map = Collections.singletonMap("effects_type", "brush");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        }
        final ImageView previewImage = fragment.getBinding().previewImage;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(previewImage, "mBinding.imgEraser");
        previewImage.setSelected(false);
        if (item != null && item.sortOrder == 1) {
            Map map2 = Collections.singletonMap("name", item.name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map2, "java.util.Collections.si\u2026(pair.first, pair.second)");
        }
        if (item != null) {
            String itemName = item.name;
            if (itemName != null) {
                Map map2 = Collections.singletonMap("name", itemName);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map2, "java.util.Collections.si\u2026(pair.first, pair.second)");
                Map map = Collections.singletonMap("effects_type", itemName);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
            }
        }
        // Brushes without a bundled icon (iconRes -1) hide the color list, while bundled brushes
        // and a null item show it. For example, Neon has its drawable set, so the list is shown.
        if (item != null && item.iconRes == -1) {
            fragment.setColorListVisible(false);
        } else {
            fragment.setColorListVisible(true);
        }
        if (item != null) {
            final FragmentActivity requireActivity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // The download starts on every tap, including a tap on the item that is already
            // selected.
            item.startDownload(requireActivity);
        }
        // A null item clears selectedName.
        fragment.selectedName = item != null ? item.name : null;
        return false;
    }

    public BrushItemClickListener(BrushEditorFragment fragment) {
        this.fragment = fragment;
    }
}
