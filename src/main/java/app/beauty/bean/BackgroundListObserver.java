/*
 * Rebuilds the fit editor's ratio list from each new list of background sources. Every source is
 * wrapped in a CropRatioItem in list order, the ratio adapter's data set is replaced with those
 * items, and FitEditorFragment.updateSelection then selects position 0, so the first entry is
 * selected after any change.
 */
package app.beauty.bean;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import java.util.ArrayList;
import java.util.List;

import app.edit.menu.effect.BackgroundSource;
import app.editor.group.CropRatioItem;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundListObserver implements Observer<List<? extends BackgroundSource>> {
    public final FitEditorFragment fragment;

    public BackgroundListObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public void onChanged(List<? extends BackgroundSource> list) {
        eu.davidea.flexibleadapter.FlexibleAdapter ratioAdapter = this.fragment.ratioAdapter;
        Intrinsics.checkNotNullExpressionValue(list, "data");
        // Capacity is the list's size, so adding one item per source never grows the backing
        // array.
        ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (BackgroundSource source : list) {
            items.add(new CropRatioItem(source));
        }
        ratioAdapter.updateDataSet(items);
        FitEditorFragment fitEditorFragment = this.fragment;
        FitEditorFragment.updateSelection(fitEditorFragment, fitEditorFragment.ratioAdapter, 0);
    }
}
