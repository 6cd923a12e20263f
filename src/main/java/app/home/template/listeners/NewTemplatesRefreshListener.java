/*
 * Reloads the new templates list on a swipe-to-refresh, using the fragment's current tag so the
 * selected filter is kept.
 */
package app.home.template.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.collage3.TemplateDataManager;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import java.util.Collections;

public final class NewTemplatesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TemplatesNewFragment fragment;

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.getMBinding().refreshLayout;
        // The indicator is cleared before the reload, so it is dismissed at once.
        swipeRefreshLayout.setRefreshing(false);
        // Event parameters are built but not sent.
        Collections.singletonMap("from", "manual");
        TemplatesNewFragment templatesNewFragment = this.fragment;
        // currentTag is read at refresh time, so a tag just chosen through the tag click listener
        // is the one reloaded.
        templatesNewFragment.setTemplateList(TemplateDataManager.INSTANCE.getTemplatesByTag(templatesNewFragment.currentTag));
    }

    public NewTemplatesRefreshListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
