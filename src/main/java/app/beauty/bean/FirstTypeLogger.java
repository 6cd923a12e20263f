/*
 * Handles each new list of background effect items for the fit editor. The group adapter's rows
 * are replaced with one FitGroupItem per item in list order, and a scrollable spacer footer is
 * appended. A Flurry event named fit_fill_1st_type is then logged with the type of the first item
 * that needs a download. When no item needs one, nothing is logged.
 */
package app.beauty.bean;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.editor.group.FitGroupItem;
import app.editor.group.SpaceFootItem;
import app.bitmap.ScreenMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class FirstTypeLogger implements Observer<List<? extends BeautyEffectItem>> {
    public final FitEditorFragment fragment;

    public FirstTypeLogger(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public void onChanged(List<? extends BeautyEffectItem> list) {
        eu.davidea.flexibleadapter.FlexibleAdapter groupAdapter = this.fragment.groupAdapter;
        Intrinsics.checkNotNullExpressionValue(list, "data");
        ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (BeautyEffectItem item : list) {
            items.add(new FitGroupItem(item));
        }
        groupAdapter.updateDataSet(items);
        // The spacer footer is added after updateDataSet, with a height of 12 dp converted to
        // pixels by ScreenMetrics.dpToPx.
        this.fragment.groupAdapter.addScrollableFooter(new SpaceFootItem(ScreenMetrics.dpToPx(12.0f), 0, 2));
        // first item that still needs a download, or null
        Iterator it = list.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((BeautyEffectItem) next).needsDownload()) {
                break;
            }
        }
        BeautyEffectItem beautyEffectItem = (BeautyEffectItem) next;
        // Example: if needsDownload() gives false, true, true for three items, the second item's
        // type is logged, once. ColorBackgroundItem and ImageBackgroundItem always return false,
        // so neither is ever the item logged.
        if (beautyEffectItem != null) {
            Map singletonMap = Collections.singletonMap("type", beautyEffectItem.type);
            Intrinsics.checkNotNullExpressionValue(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");
            Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("fit_fill_1st_type", singletonMap), "FlurryAgent.logEvent(name, params)");
            FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }
}
