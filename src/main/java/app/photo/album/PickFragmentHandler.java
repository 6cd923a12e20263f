/*
 * Handles messages for the photo pick fragment through a weak reference, so a pending message does
 * not keep the fragment in memory. Only message code 1 is acted on: it has the fragment refresh
 * its album observation, then sets the view model's enabled flag to true. Messages with any other
 * code pass only to the base handler.
 */
package app.photo.album;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import app.collage2.CollageViewModel;

import com.camera.photoeditor.ui.main.PhotoPickFragment;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class PickFragmentHandler extends Handler {
    @NotNull
    public final WeakReference<PhotoPickFragment> fragmentRef;

    public PickFragmentHandler(@NotNull PhotoPickFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(@NotNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            PhotoPickFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.observeAlbums();
            }
            // Each step rereads the weak reference and is skipped if the fragment has been
            // collected.
            PhotoPickFragment current = fragmentRef.get();
            if (current != null) {
                CollageViewModel viewModel = current.getViewModel();
                if (viewModel != null) {
                    MutableLiveData<Boolean> isEnabled = viewModel.isEnabled();
                    if (isEnabled != null) {
                        isEnabled.setValue(Boolean.TRUE);
                    }
                }
            }
        }
    }
}
