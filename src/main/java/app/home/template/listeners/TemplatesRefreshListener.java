/*
 * Reloads the templates screen on a swipe-to-refresh, using the fragment's selectedTag so the list
 * keeps its current tag filter.
 */
package app.home.template.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.collage3.TemplateDataManager;

import com.camera.photoeditor.ui.home.template.TemplatesFragment;

import java.util.Collections;

public final class TemplatesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TemplatesFragment fragment;

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.getMBinding().swipeRefreshLayout;
        // The indicator is cleared first, before the reload starts.
        swipeRefreshLayout.setRefreshing(false);
        // Event parameters are built but not sent.
        Collections.singletonMap("from", "manual");
        TemplatesFragment templatesFragment = this.fragment;
        // A search sets selectedTag to "All", so refreshing after a search reloads all templates
        // and drops the keyword filter.
        templatesFragment.setTemplates(TemplateDataManager.INSTANCE.getTemplatesByTag(templatesFragment.selectedTag));
    }

    public TemplatesRefreshListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }
}
