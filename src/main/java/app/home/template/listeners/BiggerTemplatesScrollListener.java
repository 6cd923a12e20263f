/*
 * Scroll listener for the larger templates list that passes the recycler view to the fragment's
 * reportVisibleTemplates each time scrolling comes to rest.
 */
package app.home.template.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.ui.home.template.TemplatesBiggerFragment;

import org.jetbrains.annotations.NotNull;

public final class BiggerTemplatesScrollListener extends RecyclerView.OnScrollListener {
    public final TemplatesBiggerFragment fragment;

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling never trigger a report.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.reportVisibleTemplates(recyclerView);
        }
    }

    /**
     * The listener is bound to a single fragment for its whole life.
     */
    public BiggerTemplatesScrollListener(TemplatesBiggerFragment templatesBiggerFragment) {
        this.fragment = templatesBiggerFragment;
    }
}
