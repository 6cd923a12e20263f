/*
 * Turns horizontal scrolling of a recycler view into a position passed to a callback. It reports 0
 * at the left edge, the first visible item in between, and the item adapter's count at the right
 * edge.
 */
package app.edit.sticker.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class StickerScrollListener extends RecyclerView.OnScrollListener {
    public final StickerDetailFragment fragment;
    public final Function1 listener;

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        // Scroll events with no horizontal movement report nothing.
        if (dx == 0) {
            return;
        }
        int position;
        if (!recyclerView.canScrollHorizontally(-1)) {
            position = 0;
        } else {
            if (recyclerView.canScrollHorizontally(1)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Without a LinearLayoutManager, nothing is reported for scrolls away from both
                // edges.
                if (layoutManager instanceof LinearLayoutManager) {
                    int focused = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    this.listener.invoke(focused);
                }
                return;
            }
            // At the right edge the item adapter's count is reported, which is one more than its
            // last item position.
            position = this.fragment.itemAdapter.getItemCount();
        }
        this.listener.invoke(position);
    }

    public StickerScrollListener(StickerDetailFragment fragment, Function1 listener) {
        this.fragment = fragment;
        this.listener = listener;
    }
}
