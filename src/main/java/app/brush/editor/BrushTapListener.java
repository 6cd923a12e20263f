/*
 * Places a single sticker where the user taps, but only while isEraserSelected() reports true. The
 * tap point is mapped into image coordinates and wrapped in a StickerPlacement with the sticker's
 * scale and current start index. That placement becomes the current path and is committed through
 * addBrushPath. The method returns false in every case.
 */
package app.brush.editor;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.doodle.touch.ExtendedGestureDetector;

import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.edit.ui.brush.BrushSticker;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BrushTapListener extends ExtendedGestureDetector.TouchEndListener {
    public final BrushEditorFragment fragment;

    @Override
    public boolean onSingleTapUp(@NotNull final MotionEvent motionEvent) {
        if (motionEvent != null) {
            if (fragment.isEraserSelected()) {
                final BrushEditorFragment brushEditorFragment = fragment;
                // Reads the first selected position; with no selection, get(0) throws
                // IndexOutOfBoundsException.
                final Object value = ((ArrayList) brushEditorFragment.effectAdapter.getSelectedPositions()).get(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "adapter.selectedPositions[0]");
                final BrushItem effectItem = brushEditorFragment.getEffectItem((int) value);
                if (effectItem != null) {
                    final kotlin.Pair<BrushSticker, Float> stickerScale = brushEditorFragment.getStickerScale(effectItem);
                    final StickerPlacement stickerPlacement;
                    // getStickerScale may return null, and then the tap places nothing.
                    if (stickerScale != null) {
                        final BrushSticker sticker = stickerScale.getFirst();
                        final float scale = stickerScale.getSecond();
                        final float[] point;
                        point = new float[]{motionEvent.getX(), motionEvent.getY()};
                        // mapPoints rewrites the array in place, so point holds image coordinates
                        // afterwards.
                        brushEditorFragment.inverseMatrix.mapPoints(point);
                        stickerPlacement = new StickerPlacement(new PointF(point[0], point[1]), sticker, scale,
                                sticker.getStartIndex());
                        brushEditorFragment.usedNames.add(sticker.getName());
                        brushEditorFragment.logBrushEvent("brush_1st_item_apply");
                        brushEditorFragment.brushPathManager.currentPath = stickerPlacement;
                        // A StickerPlacement is not a StyledBrushPath, so applyStyle leaves every
                        // paint unchanged for it.
                        BrushPainter.applyStyle(stickerPlacement);
                        brushEditorFragment.addBrushPath(stickerPlacement);
                    }
                }
            }
            return false;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "e");
        throw null;
    }

    public BrushTapListener(BrushEditorFragment brushEditorFragment) {
        super();
        this.fragment = brushEditorFragment;
    }
}
