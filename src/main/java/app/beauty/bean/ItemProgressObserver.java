/*
 * On every change of the observed Boolean, walks the item adapter's current items and calls
 * refreshState on the data of each ProgressBackgroundItem, leaving other items alone. The Boolean
 * itself is not read, so true and false trigger the same refresh.
 */
package app.beauty.bean;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import java.util.Iterator;

import app.editor.group.ProgressBackgroundItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemProgressObserver implements Observer<Boolean> {
    public final FitEditorFragment fragment;

    public ItemProgressObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public void onChanged(Boolean bool) {
        Iterable currentItems = this.fragment.itemAdapter.getCurrentItems();
        Intrinsics.checkNotNullExpressionValue(currentItems, "itemAdapter.currentItems");
        Iterator it = currentItems.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof ProgressBackgroundItem) {
                ((ProgressBackgroundItem) next).data.refreshState();
            }
        }
    }
}
