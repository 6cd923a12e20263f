/*
 * Each time the observed photo path changes, posts a BitmapLoader for that path on the shape
 * container to run on the UI thread 100 ms later.
 */
package output.viewmodel;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.addphoto.AddPhotoEditorFragment;

import app.databinding.AddPhotoEditorBinding;

public final class PhotoPathObserver<T> implements Observer<String> {
    public final AddPhotoEditorFragment fragment;

    public PhotoPathObserver(AddPhotoEditorFragment addPhotoEditorFragment) {
        this.fragment = addPhotoEditorFragment;
    }

    public void onChanged(String path) {
        ((AddPhotoEditorBinding) this.fragment.getBinding()).shapeContainer.postDelayed(new BitmapLoader(this, path), 100);
    }
}
