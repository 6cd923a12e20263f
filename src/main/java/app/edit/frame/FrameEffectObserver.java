/*
 * Reacts to each newly chosen frame effect in the frame editor by switching the preview between
 * two filters. A colour effect retunes the fragment's ColorBoardFilter, selects and scrolls to its
 * swatch, and shows the seek bar and colour list. Any other effect rebuilds the border filter,
 * scales the frame's insets to the image and loads its layers in a coroutine on the fragment's
 * lifecycle scope, hiding the colour controls. Null updates are ignored.
 */
package app.edit.frame;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.frame.FrameColorEffectDetail;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;
import com.camera.photoeditor.edit.ui.frame.FrameEffectDetail;
import com.camera.photoeditor.edit.ui.frame.FrameEffectLayer;

import java.util.List;

import app.databinding.FrameEditorBinding;
import app.frame.render.ColorBoardFilter;
import app.frame.render.FrameLayerFilter;

public final class FrameEffectObserver<T> implements Observer<FrameEffectDetail> {
    public final FrameEditorFragment fragment;

    public FrameEffectObserver(FrameEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FrameEffectDetail detail) {
        if (detail != null) {
            kotlin.Pair[] params = new kotlin.Pair[2];
            String name = detail.getName();
            params[0] = new kotlin.Pair<>("type", name);
            String type = detail.getType();
            params[1] = new kotlin.Pair<>("name", type);
            kotlin.collections.MapsKt.mapOf(params);
            if (detail instanceof FrameColorEffectDetail) {
                FrameColorEffectDetail colorDetail = (FrameColorEffectDetail) detail;
                int color = colorDetail.getColorItemData().getColor();
                fragment.selectColor(colorDetail.getPosition());
                ColorBoardFilter colorFilter = fragment.getSeekParams();
                // The filter from getSeekParams gets the colour both in its field and as its
                // background before it is installed as the preview's filter.
                colorFilter.color = color;
                colorFilter.setBackgroundColor(color);
                ((FrameEditorBinding) fragment.getMBinding()).showImg.setFilter(fragment.getSeekParams());
                View seekBar = ((FrameEditorBinding) fragment.getMBinding()).seekBar;
                seekBar.setVisibility(View.VISIBLE);
                ViewGroup colorRecyclerView = ((FrameEditorBinding) fragment.getMBinding()).colorRecyclerView;
                colorRecyclerView.setVisibility(View.VISIBLE);
                ((FrameEditorBinding) fragment.getMBinding()).colorRecyclerView.smoothScrollToPosition(fragment.getSelectedColorIndex());
                // Asks the preview's renderer to draw again so the new colour filter shows.
                GLImageView.Companion.requestRender(((FrameEditorBinding) fragment.getMBinding()).showImg.renderer);
                View seekBarView = ((FrameEditorBinding) fragment.getMBinding()).seekBar;
                seekBarView.setVisibility(View.VISIBLE);
            } else {
                // Runs before borderFilter is read; if that property is still unset afterwards,
                // the read throws.
                fragment.initBorderFilter();
                List<FrameEffectLayer> layer = detail.getLayer();
                // These are the spans between the frame's content edges, not its full size;
                // getWidth and getHeight give the full size, as the inset maths below shows.
                int width = detail.getRight() - detail.getLeft();
                int height = detail.getBottom() - detail.getTop();
                // Fit the frame to the image width or height depending on the adjust mode and orientation
                float imageLength;
                float frameLength;
                // Adjust 0 fits to width and adjust 1 fits to height. Any other value fits to
                // width for a portrait or square image and to height otherwise; for example,
                // adjust 2 with a 1080×1920 image uses width 1080.
                if (detail.getAdjust() == 0 || detail.getAdjust() != 1 && fragment.getImageSize().getWidth() <= fragment.getImageSize().getHeight()) {
                    imageLength = fragment.getImageSize().getWidth();
                    frameLength = width;
                } else {
                    imageLength = fragment.getImageSize().getHeight();
                    frameLength = height;
                }
                // Maps frame units onto image pixels. Example: image width 1080, frame left 30,
                // right 570, width 600 give a content width of 540 and a scale of 2, so the left
                // inset is 60 and the right inset is (600 − 570) × 2 = 60. A zero content span
                // makes the scale infinite.
                float scaleBase = imageLength / frameLength;
                FrameLayerFilter borderFilter = fragment.borderFilter;
                if (borderFilter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("borderFilter");
                    throw null;
                }
                // The int casts truncate toward zero, so 2.5 pixels becomes 2.
                int leftInset = (int) (detail.getLeft() * scaleBase);
                int rightInset = (int) ((detail.getWidth() - detail.getRight()) * scaleBase);
                int topInset = (int) (detail.getTop() * scaleBase);
                int bottomInset = (int) ((detail.getHeight() - detail.getBottom()) * scaleBase);
                borderFilter.paddingLeft = leftInset;
                borderFilter.paddingRight = rightInset;
                borderFilter.paddingTop = topInset;
                borderFilter.paddingBottom = bottomInset;
                // The layers load asynchronously on the fragment's lifecycle scope, so they can
                // arrive after the controls are hidden and the border filter is installed below.
                // The job ends with that scope.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FrameLayerDispatcher(fragment, layer, null));
                View seekBar = ((FrameEditorBinding) fragment.getMBinding()).seekBar;
                seekBar.setVisibility(View.GONE);
                ViewGroup colorRecyclerView = ((FrameEditorBinding) fragment.getMBinding()).colorRecyclerView;
                colorRecyclerView.setVisibility(View.GONE);
                GLImageView glImageView = ((FrameEditorBinding) fragment.getMBinding()).showImg;
                // borderFilter is read again here, so the instance the fragment holds at this
                // point is the one installed on the preview.
                FrameLayerFilter currentBorderFilter = fragment.borderFilter;
                if (currentBorderFilter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("borderFilter");
                    throw null;
                }
                glImageView.setFilter(currentBorderFilter);
            }
        }
    }
}
