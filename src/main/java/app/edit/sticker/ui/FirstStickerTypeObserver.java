/*
 * Reacts to each new list of sticker groups on the editor screen. It wraps every group in a
 * StickerGroupItem and replaces the fragment adapter's data with them. It then sends one analytics
 * event for the first group whose count is exactly 1.
 */
package app.edit.sticker.ui;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.edit.menu.effect.ElementGroup;
import app.edit.menu.effect.StickerGroup;
import app.editor.group.StickerGroupItem;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FirstStickerTypeObserver<T> implements Observer<List<? extends StickerGroup>> {
    public final StickerEditorFragment fragment;

    @Override
    public void onChanged(List<? extends StickerGroup> it) {
        eu.davidea.flexibleadapter.FlexibleAdapter adapter = this.fragment.adapter;
        // The capacity hint is the list's size, or 10 when the input is not a Collection.
        ArrayList groupItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10));
        for (StickerGroup group : it) {
            groupItems.add(new StickerGroupItem(group));
        }
        adapter.updateDataSet(groupItems);
        StickerGroup firstGroup = null;
        Iterator<? extends StickerGroup> iterator = it.iterator();

        // The search stops at the first match, so when several groups have a count of 1, only the
        // earliest in list order is logged. If none matches, no event is sent.
        while (iterator.hasNext()) {
            StickerGroup group = iterator.next();
            boolean isFirst = group.count == 1;
            if (isFirst) {
                firstGroup = group;
                break;
            }
        }

        ElementGroup element = firstGroup;
        if (element != null) {
            Pair[] params = new Pair[]{new Pair<>("type", element.type)};
            FlurryAgent.logEvent("sticker_1st_type", MapsKt.mapOf(params));
            FlurryEventRecordStatus recorded = FlurryEventRecordStatus.kFlurryEventRecorded;
        }

    }

    public FirstStickerTypeObserver(StickerEditorFragment fragment) {
        this.fragment = fragment;
    }
}
