/*
 * Turns a drag gesture into a brush stroke. onPathStart builds a new stroke from the fragment's
 * selection, styles it, and hides the color list and the action group. onPathProgress copies each
 * updated gesture path into the current stroke in image coordinates and notifies the listener.
 * onPathEnd builds a second stroke from the final path, commits it through addBrushPath and
 * restores the controls. All three callbacks share the fragment's brushPathManager and
 * inverseMatrix.
 */
package app.brush.editor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.edit.menu.effect.EffectItem;
import app.doodle.touch.DragPathDetector;

import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.edit.ui.brush.BrushSticker;
import com.camera.photoeditor.widget.PaintBrushView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BrushPathTouchListener implements DragPathDetector.PathListener {
    public final BrushEditorFragment fragment;

    @Override
    public void onPathStart(@NotNull final Path path, @NotNull final MotionEvent motionEvent) {
        if (path != null) {
            final PaintBrushView brushView = fragment.getBinding().paintBrushView;
            // The cursor offset is cleared at every stroke start, so the brush rectangle is
            // recomputed from brushCenter alone.
            brushView.offsetX = 0.0f;
            brushView.updateBrushRect(brushView.brushCenter);

            final BrushEditorFragment brushEditorFragment = fragment;
            // This can return null. In that case no new current path is set here, and the later
            // callbacks do their stroke work only if the manager already holds a current path.
            final BrushPath buildBrushPath = brushEditorFragment.buildBrushPath();
            if (buildBrushPath != null) {
                final BrushEditorFragment brushEditorFragment2 = brushEditorFragment;
                brushEditorFragment2.logBrushEvent("brush_1st_item_apply");
                // Only the first selected adapter position is used, and its item's name is added
                // to usedNames. A null item at that position throws.
                if (!((ArrayList) brushEditorFragment2.effectAdapter.getSelectedPositions()).isEmpty()) {
                    final Object value = ((ArrayList) brushEditorFragment2.effectAdapter.getSelectedPositions()).get(0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "adapter.selectedPositions[0]");
                    final EffectItem effectItem = brushEditorFragment2.getEffectItem((int) value);
                    if (effectItem == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    final String name = effectItem.name;
                    brushEditorFragment2.usedNames.add(name);
                    kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("effects_type", "brush"),
                            new kotlin.Pair<>("apply_way", "user_click"));
                    kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("type", "brush"),
                            new kotlin.Pair<>("apply_way", "user_click"), new kotlin.Pair<>("item_name", name));
                }
                // onPathProgress updates the stroke only while currentPath is set. applyStyle then
                // configures the shared static paint of the chosen painter.
                brushEditorFragment2.brushPathManager.currentPath = buildBrushPath;
                BrushPainter.applyStyle(buildBrushPath);
            }
            // The color list and the action group stay hidden while drawing; onPathEnd shows the
            // action group again.
            fragment.setColorListVisible(false);
            final View group = fragment.getBinding().group;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "mBinding.actionGroup");
            group.setVisibility(View.GONE);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
        throw null;
    }

    @Override
    public void onPathProgress(@NotNull final Path path, @NotNull final MotionEvent motionEvent) {
        if (path != null) {
            // Without a current path, neither the stroke nor the cursor point is updated.
            if (!fragment.brushPathManager.hasNoCurrentPath()) {
                final BrushEditorFragment brushEditorFragment = fragment;
                final BrushEditorState manager = brushEditorFragment.brushPathManager;
                // This matrix maps view coordinates back to image coordinates, and a null matrix
                // throws here.
                final Matrix inverseMatrix = brushEditorFragment.inverseMatrix;
                if (inverseMatrix == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
                    throw null;
                }
                if (!manager.hasNoCurrentPath()) {
                    // the path arrives in view coordinates and is stored in image coordinates
                    final BrushPath currentPath = manager.currentPath;
                    if (currentPath == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    // set must come before transform, because set replaces the whole path and
                    // would discard a transform done earlier. The stroke is rebuilt from the full
                    // gesture path on every move rather than extended.
                    currentPath.path.set(path);
                    final BrushPath currentPath2 = manager.currentPath;
                    if (currentPath2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    currentPath2.path.transform(inverseMatrix);
                    final BrushPathListener listener = manager.listener;
                    if (listener != null) {
                        final BrushPath currentPath3 = manager.currentPath;
                        if (currentPath3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        }
                        // The listener receives the path already in image coordinates.
                        listener.onPathUpdated(currentPath3.path);
                    }
                }
                // The cursor point stays in raw view coordinates taken from the event.
                brushEditorFragment.getBinding().paintBrushView
                        .setCurPoint(new PointF(motionEvent.getX(), motionEvent.getY()));
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
        throw null;
    }

    @Override
    public void onPathEnd(@NotNull final Path path, @NotNull final MotionEvent motionEvent) {
        if (path != null) {
            if (motionEvent != null) {
                if (!fragment.brushPathManager.hasNoCurrentPath()) {
                    // Works on a copy, so the gesture path passed in is not transformed in place.
                    Path tempPath = new Path(path);
                    tempPath.transform(fragment.inverseMatrix);
                    final BrushEditorFragment brushEditorFragment = fragment;
                    // The committed stroke is a freshly built object that holds the final
                    // transformed path, separate from the currentPath updated during the drag. If
                    // buildBrushPath returns null, nothing is committed.
                    final BrushPath brushPath = brushEditorFragment.buildBrushPath();
                    if (brushPath != null) {
                        brushPath.path.set(tempPath);
                        brushEditorFragment.addBrushPath(brushPath);
                    }

                    final BrushSticker selectedSticker = fragment.getSelectedSticker();
                    if (selectedSticker != null) {
                        // recordLastIndex runs whenever a current path existed, even when nothing
                        // was committed.
                        selectedSticker.recordLastIndex();
                    }
                }

                final BrushEditorFragment brushEditorFragment2 = fragment;
                boolean eraserSelected;
                // The value passed to setColorListVisible is true only when isEraserSelected() is
                // false and previewImage is not selected.
                if (!brushEditorFragment2.isEraserSelected()) {
                    final ImageView previewImage = fragment.getBinding().previewImage;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(previewImage, "mBinding.imgEraser");
                    eraserSelected = !previewImage.isSelected();
                }
                else {
                    eraserSelected = false;
                }

                brushEditorFragment2.setColorListVisible(eraserSelected);
                final View group = fragment.getBinding().group;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "mBinding.actionGroup");
                group.setVisibility(View.VISIBLE);
                // The undo and redo controls are refreshed after the commit so that they reflect
                // the new history.
                fragment.updateUndoRedo();
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
        throw null;
    }

    public BrushPathTouchListener(BrushEditorFragment brushEditorFragment) {
        this.fragment = brushEditorFragment;
    }
}
