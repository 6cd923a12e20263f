/*
 * Switches the album drop-down arrow to match the observed Boolean: true shows the up icon and
 * false shows the down icon, on the same image view either way.
 */
package app.photo.album;

import androidx.lifecycle.Observer;

import app.databinding.PhotoPickBinding;

import com.camera.photoeditor.ui.main.PhotoPickFragment;

import photo.collage.cn.R;

public final class SelectedStateObserver<T> implements Observer<Boolean> {
    public final PhotoPickFragment fragment;

    public SelectedStateObserver(PhotoPickFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Boolean is unboxed to pick the icon, so a null value throws instead of choosing one.
     */
    @Override
    public void onChanged(Boolean t) {
        (t ? ((PhotoPickBinding) fragment.getBinding()).ivDropDown
                : ((PhotoPickBinding) fragment.getBinding()).ivDropDown)
                .setImageResource(t ? R.drawable.ic_more_album_up : R.drawable.ic_more_album_down);
    }
}
