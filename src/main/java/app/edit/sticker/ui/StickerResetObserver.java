/*
 * Whenever the detail screen emits a Boolean, whatever its value, refreshState is called on every
 * sticker in every group held by the view model's stickerGroups, in group order.
 */
package app.edit.sticker.ui;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment;

import java.util.Iterator;
import java.util.List;

import app.edit.menu.effect.StickerGroup;
import app.edit.menu.effect.StickerInfoItem;

public final class StickerResetObserver<T> implements Observer<Boolean> {
    public final StickerDetailFragment fragment;

    @Override
    public void onChanged(Boolean it) {
        List groups = (List) this.fragment.getViewModel().stickerGroups.getValue();
        // Before stickerGroups holds a value, getValue returns null and the emission does nothing.
        if (groups != null) {

            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext()) {
                List items = ((StickerGroup) groupIterator.next()).items;
                Iterator stickerIterator = items.iterator();

                while (stickerIterator.hasNext()) {
                    StickerInfoItem sticker = (StickerInfoItem) stickerIterator.next();
                    sticker.refreshState();
                }
            }

        }
    }

    public StickerResetObserver(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }
}
