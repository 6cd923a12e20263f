/*
 * Rebuilds both lists on the sticker detail screen when a new list of groups arrives. Groups
 * become StickerGroupDetailItems in the group adapter. Every sticker across all groups is
 * flattened, in order, into StickerDetailItems for the item adapter. The group start indices are
 * stored in the fragment's scrollOffsets, and the item adapter is then attached to the item
 * recycler view.
 */
package app.edit.sticker.ui;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.bean.LifecycleEventItemListener;
import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment;

import app.databinding.StickerDetailBinding;
import app.edit.menu.effect.StickerGroup;
import app.edit.menu.effect.StickerInfoItem;
import app.editor.group.SpaceFootItem;
import app.editor.group.StickerGroupDetailItem;
import app.edit.sticker.group.StickerDetailItem;
import app.bitmap.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StickerListObserver<T> implements Observer<List<StickerGroup>> {
    public final StickerDetailFragment fragment;

    @Override
    public void onChanged(List<StickerGroup> it) {
        eu.davidea.flexibleadapter.FlexibleAdapter groupAdapter = this.fragment.groupAdapter;
        ArrayList groupItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10));
        for (StickerGroup group : it) {
            groupItems.add(new StickerGroupDetailItem(group));
        }
        groupAdapter.updateDataSet(groupItems);
        ArrayList stickerItems = new ArrayList<>();
        // addResults only gathers the Boolean results of each list add, one inner list per group.
        ArrayList addResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10));
        Iterator<StickerGroup> iterator = it.iterator();
        while (iterator.hasNext()) {
            List<StickerInfoItem> stickers = iterator.next().items;
            ArrayList groupResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(stickers, 10));
            for (StickerInfoItem sticker : stickers) {
                // Every sticker gets a new listener bound to the fragment and its effectListener,
                // replacing any listener set by an earlier emission.
                sticker.listener = new LifecycleEventItemListener(this.fragment, this.fragment.effectListener);
                groupResults.add(Boolean.valueOf(stickerItems.add(new StickerDetailItem(sticker))));
            }
            addResults.add(groupResults);
        }
        // start position of every group in the item list, ending with the total count
        List<Integer> groupOffsets = CollectionsKt.mutableListOf(new Integer[]{0});
        // For groups of 3 and 5 stickers this gives [0, 3, 8]: the second group starts at index 3,
        // and the last entry equals the sticker count.
        int offset = 0;
        for (StickerGroup group : it) {
            offset += group.items.size();
            groupOffsets.add(Integer.valueOf(offset));
        }
        this.fragment.scrollOffsets = groupOffsets;
        this.fragment.itemAdapter.updateDataSet(stickerItems);
        // The spacer footer is 80 dp converted to pixels and is added after the data set has been
        // replaced.
        this.fragment.itemAdapter.addScrollableFooter(new SpaceFootItem(0, ScreenMetrics.dpToPx(80.0F), 1));
        StringBuilder builder = new StringBuilder().append("updateItemAdapter: ");
        eu.davidea.flexibleadapter.FlexibleAdapter itemAdapter = this.fragment.itemAdapter;
        // positions between the scrollable headers and footers that the adapter reports
        ArrayList matchedPositions = new ArrayList<>();
        // The scan runs from one below the header count (never below 0) up to, but not including,
        // the item count minus the footers minus one. Positions whose item reports isExpanded are
        // collected for the log only.
        int position = Math.max(0, itemAdapter.getScrollableHeaders().size() - 1);
        int end = itemAdapter.getItemCount() - itemAdapter.getScrollableFooters().size() - 1;
        for (; position < end; position++) {
            if (itemAdapter.isExpanded(itemAdapter.getItem(position))) {
                matchedPositions.add(Integer.valueOf(position));
            }
        }
        Log.d("StickerDetailFragment", builder.append(matchedPositions).toString());
        RecyclerView itemRecyclerView = ((StickerDetailBinding) this.fragment.getBinding()).itemRecyclerView;
        // The adapter is set last, so the recycler view receives it with the new data and the
        // footer already in place.
        itemRecyclerView.setAdapter(this.fragment.itemAdapter);
    }

    public StickerListObserver(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }
}
