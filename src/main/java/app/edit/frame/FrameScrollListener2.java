/*
 * Reports a scroll position from a horizontally scrolling frame list to a callback. It reports 0
 * at the start edge, the adapter's item count at the end edge, and otherwise the first visible
 * item. Events with no horizontal movement are skipped.
 */
package app.edit.frame;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.frame.FrameDetailFragment;

import org.jetbrains.annotations.NotNull;

public final class FrameScrollListener2 extends RecyclerView.OnScrollListener {
    public final FrameDetailFragment fragment;
    public final kotlin.jvm.functions.Function1 callback;

    public FrameScrollListener2(FrameDetailFragment fragment, kotlin.jvm.functions.Function1 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        // A null recyclerView goes to the Kotlin null-parameter check, which throws.
        if (recyclerView != null) {
            if (dx == 0) {
                return;
            }
            // The start edge is tested first, so a list too short to scroll either way reports 0,
            // not the item count.
            if (!recyclerView.canScrollHorizontally(-1)) {
                this.callback.invoke(0);
            } else if (recyclerView.canScrollHorizontally(1)) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // With a layout manager that is not a LinearLayoutManager, nothing is reported for
                // mid-list scrolls.
                if (lm instanceof LinearLayoutManager) {
                    int firstItem = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    this.callback.invoke(Integer.valueOf(firstItem));
                }
            } else {
                this.callback.invoke(Integer.valueOf(this.fragment.detailAdapter.getItemCount()));
            }
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        }
    }
}
