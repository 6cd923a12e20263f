/*
 * Turns each emitted list of collage template elements into adapter items. Every element gets a
 * LifecycleEventItemListener bound to the fragment and its effectListener. It then becomes a
 * TemplateSquareItem or a TemplateItem, depending on whether its template info is square, and the
 * resulting list replaces the adapter's data.
 */
package app.inspiration.editor.observers;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.collage3.CollageTemplateElement;
import kit.app.core.edit.ui.inspiration.list.item.TemplateItem;
import kit.app.core.edit.ui.inspiration.list.item.TemplateSquareItem;

import com.camera.photoeditor.edit.bean.LifecycleEventItemListener;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateListEditorFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateListObserver<T> implements Observer<T> {
    public final TemplateListEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        Log.d("TemplateListEditor", "initAdapter: finish");
        // A null list fails here, with the message naming templateInfoList.
        Intrinsics.checkExpressionValueIsNotNull(list, "templateInfoList");
        // collectionSizeOrDefault sizes the new list to the source list's size, and falls back to
        // 10 only for iterables that aren't collections.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (CollageTemplateElement element : (Iterable<CollageTemplateElement>) list) {
            TemplateListEditorFragment listFragment = this.fragment;
            // The listener is set on the element itself, so later events reach the fragment
            // whichever item type wraps it.
            element.listener = new LifecycleEventItemListener(listFragment, listFragment.effectListener);
            arrayList.add(element.templateInfo.getSquare() ? new TemplateSquareItem(element) : new TemplateItem(element));
        }
        this.fragment.adapter.updateDataSet(arrayList);
        // Throws NullPointerException if the fragment's activity view model is null.
        Objects.requireNonNull(this.fragment.getActivityViewModel());
    }

    public TemplateListObserver(TemplateListEditorFragment templateListEditorFragment) {
        this.fragment = templateListEditorFragment;
    }
}
