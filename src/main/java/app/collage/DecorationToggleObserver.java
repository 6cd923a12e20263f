/*
 * Switches the fragment's bottom list between two modes when a boolean LiveData changes. True adds
 * the spacing decoration and fills the adapter with collage layouts for the selected photo count,
 * each a CollageItem wrapping a CollageItem2. False removes the decoration and fills the adapter
 * with crop ratio items built from the popular ratio presets. In both cases the first adapter item
 * is selected afterwards.
 */
package app.collage;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.collage.CollageDealFragment;

import java.util.ArrayList;
import java.util.List;

import app.editor.group.CropRatioItem;
import app.collage.select.CollageItem;
import app.collage.select.CollageItem2;
import app.editor.ratio.RatioPresets;
import app.edit.menu.effect.BackgroundSource;

public final class DecorationToggleObserver<T> implements Observer<Boolean> {
    public final CollageDealFragment.ItemSpacingDecoration decoration;
    public final CollageDealFragment fragment;

    public DecorationToggleObserver(CollageDealFragment fragment, CollageDealFragment.ItemSpacingDecoration decoration) {
        this.fragment = fragment;
        this.decoration = decoration;
    }

    @Override
    public final void onChanged(Boolean it) {
        // The value must be non-null, because it is unboxed here.
        if (it) {
            this.fragment.getBinding().recyclerView.addItemDecoration(this.decoration);
            eu.davidea.flexibleadapter.FlexibleAdapter adapter = this.fragment.getAdapter();
            List<CollageInfo> collageInfos = this.fragment.getLayoutViewModel().getCollageInfos(this.fragment.getEditViewModel().getSelectedCount());
            ArrayList list;
            if (collageInfos != null) {
                // collectionSizeOrDefault uses the collection's size as the initial capacity, or
                // 10 when the iterable is not a Collection.
                list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collageInfos, 10));
                for (CollageInfo info : collageInfos) {
                    list.add(new CollageItem(new CollageItem2(info)));
                }
            } else {
                // With no layouts for this count, null is what reaches updateDataSet.
                list = null;
            }
            adapter.updateDataSet(list);
        } else {
            this.fragment.getBinding().recyclerView.removeItemDecoration(this.decoration);
            eu.davidea.flexibleadapter.FlexibleAdapter adapter = this.fragment.getAdapter();
            ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(RatioPresets.POPULAR_RATIOS, 10));
            for (BackgroundSource ratio : RatioPresets.POPULAR_RATIOS) {
                list.add(new CropRatioItem(ratio));
            }
            adapter.updateDataSet(list);
        }
        CollageDealFragment collageDealFragment = this.fragment;
        // Runs after either update, so index 0 refers to the data just set.
        collageDealFragment.selectAdapterItem(collageDealFragment.getAdapter(), 0);
    }
}
