/*
 * Fills the fragment's tag adapter whenever a new tag list arrives. It then switches the adapter
 * to single selection, selects position 0 and attaches a TemplateGroupMoveListener built on this
 * observer.
 */
package app.inspiration.editor.observers;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.inspiration.item.TagListItem;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateListEditorFragment;

import eu.davidea.flexibleadapter.SelectableAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TemplateAdapterObserver<T> implements Observer<T> {
    public final TemplateListEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        eu.davidea.flexibleadapter.FlexibleAdapter flexibleAdapter = this.fragment.tagAdapter;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // The cast checks that each element is a TagListItem, and requireNonNull rejects
            // nulls; both happen before the adapter is touched.
            Objects.requireNonNull((TagListItem) it.next());
        }
        flexibleAdapter.updateDataSet(list);
        this.fragment.tagAdapter.setMode(SelectableAdapter.Mode.SINGLE);
        // Position 0 is the first tag, so the first entry starts selected after every update.
        this.fragment.tagAdapter.toggleSelection(0);
        this.fragment.tagAdapter.addListener(new TemplateGroupMoveListener(this));
    }

    public TemplateAdapterObserver(TemplateListEditorFragment templateListEditorFragment) {
        this.fragment = templateListEditorFragment;
    }
}
