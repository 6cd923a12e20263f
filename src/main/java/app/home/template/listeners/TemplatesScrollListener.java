/*
 * When scrolling of the templates list stops, passes the recycler view to the fragment's
 * trackVisibleTemplates.
 */
package app.home.template.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.ui.home.template.TemplatesFragment;

import org.jetbrains.annotations.NotNull;

public final class TemplatesScrollListener extends RecyclerView.OnScrollListener {
    public final TemplatesFragment fragment;

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so tracking runs once per scroll and not on every state
        // change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.trackVisibleTemplates(recyclerView);
        }
    }

    public TemplatesScrollListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }
}
