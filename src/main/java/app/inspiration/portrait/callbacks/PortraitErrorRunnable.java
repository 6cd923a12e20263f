/*
 * Reports a portrait network failure: it opens the fragment's save dialog with the network-error
 * string and the stored bitmap, then stops loading. As a Runnable it can be posted to a view or
 * handler.
 */
package app.inspiration.portrait.callbacks;

import android.graphics.Bitmap;

import app.bitmap.NavigationUtils;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;

import photo.collage.cn.R;

public final class PortraitErrorRunnable implements Runnable {
    public final InspirationPortraitFragment fragment;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        InspirationPortraitFragment.showSaveDialog(this.fragment, NavigationUtils.getStringRes(R.string.inspiration_portrait_network_error), this.bitmap);
        InspirationPortraitFragment.stopLoading(this.fragment);
    }

    public PortraitErrorRunnable(InspirationPortraitFragment portraitFragment, Bitmap bitmap2) {
        this.fragment = portraitFragment;
        this.bitmap = bitmap2;
    }
}
