package app.editor.save;

import com.camera.photoeditor.edit.ui.save.EditSaveFragment;

import io.reactivex.functions.Consumer;

/**
 * Starts the save only when the storage permission result is true; a denial sets the failure
 * status 2.
 */
public final class PermissionGrantConsumer<T> implements Consumer {
    public final RequestStoragePermissionAction action;

    public PermissionGrantConsumer(RequestStoragePermissionAction requestStoragePermissionAction) {
        this.action = requestStoragePermissionAction;
    }

    @Override
    public void accept(Object obj) {
        Boolean granted = (Boolean) obj;
        if (granted.booleanValue()) {
            EditSaveFragment editSaveFragment = this.action.fragment;
            // There is no bitmap check here; a null saveBitmap is only detected inside
            // BitmapFileWriter.
            editSaveFragment.addDisposable(new SavePictureAction(editSaveFragment));
        } else {
            this.action.fragment.getSaveViewModel().getSaveStatus().setValue(2);
        }
    }
}
