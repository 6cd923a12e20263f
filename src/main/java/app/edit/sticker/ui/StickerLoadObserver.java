/*
 * Starts loading each sticker the editor emits: the sticker's sourceUri is fetched as a Bitmap
 * with Glide in the fragment's context. StickerBitmapHandler places the result once it arrives.
 */
package app.edit.sticker.ui;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment;

import java.util.Objects;

import com.bumptech.glide.Glide;
import app.edit.menu.effect.StickerInfoItem;

public final class StickerLoadObserver<T> implements Observer<StickerInfoItem> {
    public final StickerEditorFragment fragment;

    @Override
    public void onChanged(StickerInfoItem sticker) {
        StickerGroupViewModel viewModel = this.fragment.getViewModel();
        Context context = this.fragment.requireContext();

        String stickerUri = sticker.sourceUri;
        StickerBitmapHandler callback = new StickerBitmapHandler(this, sticker);
        // Throws NullPointerException before any load starts when the fragment has no view model.
        Objects.requireNonNull(viewModel);
        Glide.with(context).asBitmap().load(stickerUri).into(new BitmapTarget(callback));
    }

    public StickerLoadObserver(StickerEditorFragment fragment) {
        this.fragment = fragment;
    }
}
