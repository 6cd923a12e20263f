/*
 * Handles a swipe-to-refresh on the larger templates screen. It clears the refresh indicator at
 * once and calls refreshTemplateList on TemplateDataManager. It then rebuilds the fragment's item
 * list from TemplateDataManager.templateList and hands the whole list to the adapter in one
 * update.
 */
package app.home.template.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.collage3.TemplateDataManager;
import app.home.template.SquareTemplateItem2;
import app.home.template.TemplateItem;

import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.ui.home.template.BaseTemplateFragment;
import com.camera.photoeditor.ui.home.template.TemplatesBiggerFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Objects;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public final class BiggerTemplatesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TemplatesBiggerFragment fragment;

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.getMBinding().refreshLayout;
        // The indicator is dismissed before any work, not after the list is rebuilt.
        swipeRefreshLayout.setRefreshing(false);
        // This runs before templateList is read below, so the rebuild uses whatever this call
        // leaves in the shared list.
        TemplateDataManager.INSTANCE.refreshTemplateList();
        BaseTemplateFragment baseFragment = this.fragment;
        Objects.requireNonNull(baseFragment);
        // Starting from an empty list means each refresh replaces the full set instead of
        // appending to the previous items.
        baseFragment.setItems(new ArrayList<>());
        Iterable templates = TemplateDataManager.templateList;
        // Collects the result of every add; the list itself is not used afterwards.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(templates, 10));
        for (TemplateInfo info : (Iterable<TemplateInfo>) templates) {
            ArrayList items;
            AbstractFlexibleItem item;
            // A square template becomes a SquareTemplateItem2 and any other becomes a
            // TemplateItem; both get the fragment.
            if (info.getSquare()) {
                items = baseFragment.getItems();
                item = new SquareTemplateItem2(info, baseFragment);
            } else {
                items = baseFragment.getItems();
                item = new TemplateItem(info, baseFragment);
            }
            list.add(Boolean.valueOf(items.add(item)));
        }
        // The adapter receives the rebuilt list once, after the loop, rather than one item at a
        // time.
        baseFragment.adapter.updateDataSet(baseFragment.getItems());
    }

    public BiggerTemplatesRefreshListener(TemplatesBiggerFragment templatesBiggerFragment) {
        this.fragment = templatesBiggerFragment;
    }
}
