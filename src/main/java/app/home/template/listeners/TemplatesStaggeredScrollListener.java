/*
 * Each time the staggered templates list comes to rest, calls the fragment's trackVisibleTags with
 * the recycler view, then has the layout manager recompute span assignments.
 */
package app.home.template.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.camera.photoeditor.ui.home.template.TemplatesFragment;

import org.jetbrains.annotations.NotNull;

public final class TemplatesStaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final TemplatesFragment fragment;
    public final StaggeredGridLayoutManager layoutManager;

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Nothing happens while dragging or settling, so columns are never rearranged during a
        // scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.trackVisibleTags(recyclerView);
            // This runs after tracking, so visible positions are read before any items move
            // between columns.
            this.layoutManager.invalidateSpanAssignments();
        }
    }

    public TemplatesStaggeredScrollListener(TemplatesFragment templatesFragment, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.fragment = templatesFragment;
        this.layoutManager = staggeredGridLayoutManager;
    }
}
