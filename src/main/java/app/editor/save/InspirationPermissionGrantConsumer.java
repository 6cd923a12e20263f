/*
 * Handles the storage permission result for the inspiration screen. When permission is granted and
 * the view model holds a bitmap, it starts SaveInspirationAction through the fragment's
 * addDisposable. A denial or a missing bitmap does nothing, whereas the editor path sets failure
 * status 2.
 */
package app.editor.save;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;

import io.reactivex.functions.Consumer;

public final class InspirationPermissionGrantConsumer<T> implements Consumer {
    public final RequestInspirationPermissionAction action;

    public InspirationPermissionGrantConsumer(RequestInspirationPermissionAction requestInspirationPermissionAction) {
        this.action = requestInspirationPermissionAction;
    }

    @Override
    public void accept(Object obj) {
        Boolean granted = (Boolean) obj;
        if (granted.booleanValue()) {
            EditSaveInspirationFragment editSaveInspirationFragment = this.action.fragment;
            // Because of this check, the writer's null-bitmap throw happens only if the bitmap is
            // cleared after this point.
            if (editSaveInspirationFragment.getViewModel().getSaveBitmap() != null) {
                editSaveInspirationFragment.addDisposable(new SaveInspirationAction(editSaveInspirationFragment));
            }
        }
    }
}
