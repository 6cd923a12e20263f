/*
 * When the detail screen emits a group position, it marks that group as selected, scrolls the item
 * list to it, and smoothly scrolls the group recycler view to the same index.
 */
package app.edit.sticker.ui;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment;

import app.databinding.StickerDetailBinding;

public final class ScrollPositionObserver<T> implements Observer<Integer> {
    public final StickerDetailFragment fragment;

    @Override
    public void onChanged(Integer it) {
        this.fragment.selectGroup(it);
        int position = it;
        this.fragment.scrollToItem(position);
        ((StickerDetailBinding) this.fragment.getBinding()).groupRecyclerView.smoothScrollToPosition(position);
    }

    public ScrollPositionObserver(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }
}
