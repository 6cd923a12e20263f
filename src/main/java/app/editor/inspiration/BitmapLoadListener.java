/*
 * Glide callback used while a preview bitmap is preloaded for an effect item that is not yet
 * downloaded. On success it logs the template click and starts the preload item's download,
 * provided the fragment still has an activity. Failures are passed on untouched.
 */
package app.editor.inspiration;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.edit.ui.inspiration.item.EffectListItem;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import org.jetbrains.annotations.Nullable;

public final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final EffectListItem menuItem;
    public final InspirationEditorFragment fragment;
    public final EffectListItem preloadItem;
    public final int position;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, so no click is logged and no download
        // starts.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, and then nothing is logged or
        // downloaded.
        if (activity != null) {
            this.fragment.logTemplateClick(this.menuItem, this.position);
            this.preloadItem.effectItem.startDownload(activity);
        }

        // Returning true marks the resource as handled, so Glide does not deliver it to the
        // target.
        return true;
    }

    public BitmapLoadListener(EffectListItem menuItem, InspirationEditorFragment fragment, EffectListItem preloadItem, int position) {
        this.menuItem = menuItem;
        this.fragment = fragment;
        this.preloadItem = preloadItem;
        this.position = position;
    }
}
