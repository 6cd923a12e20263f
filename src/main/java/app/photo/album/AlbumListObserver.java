/*
 * Reacts to every PhotoGroup change by having the fragment refresh its album observation, without
 * using the changed value itself.
 */
package app.photo.album;

import androidx.lifecycle.Observer;

import app.photo.model.PhotoGroup;

import com.camera.photoeditor.ui.main.PhotoPickFragment;

public final class AlbumListObserver<T> implements Observer<PhotoGroup> {
    public final PhotoPickFragment fragment;

    public AlbumListObserver(PhotoPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PhotoGroup t) {
        fragment.observeAlbums();
    }
}
