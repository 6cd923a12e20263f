/*
 * Scroll listener for the staggered new templates list. When scrolling stops, it passes the view
 * to the fragment's reportVisibleTemplates and asks the layout manager to redo its span
 * assignments.
 */
package app.home.template.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import org.jetbrains.annotations.NotNull;

public final class NewTemplatesStaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final TemplatesNewFragment fragment;
    /**
     * The layout manager is supplied at construction and is called directly, not looked up from
     * the recycler view.
     */
    public final StaggeredGridLayoutManager layoutManager;

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The work runs only at rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.reportVisibleTemplates(recyclerView);
            // invalidateSpanAssignments makes the staggered layout recompute the column of each
            // item, which can close gaps left by items of different heights; doing it only at rest
            // avoids reshuffling during a scroll.
            this.layoutManager.invalidateSpanAssignments();
        }
    }

    public NewTemplatesStaggeredScrollListener(TemplatesNewFragment templatesNewFragment, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.fragment = templatesNewFragment;
        this.layoutManager = staggeredGridLayoutManager;
    }
}
