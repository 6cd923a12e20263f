/*
 * Smoothly scrolls the editor's menu recycler view to each emitted position; a null value would
 * throw when it is unboxed for smoothScrollToPosition.
 */
package app.edit.sticker.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment;

import app.databinding.StickerEditorBinding;

public final class StickerScrollObserver<T> implements Observer<Integer> {
    public final StickerEditorFragment fragment;

    @Override
    public void onChanged(Integer it) {
        RecyclerView recyclerView = ((StickerEditorBinding) this.fragment.getBinding()).menuRecyclerView;
        recyclerView.smoothScrollToPosition(it);
    }

    public StickerScrollObserver(StickerEditorFragment fragment) {
        this.fragment = fragment;
    }
}
