/*
 * Receives the outcome of the storage permission request. When it is true, it hands a new save
 * action for the same fragment to the fragment's addDisposable; a false result does nothing.
 */
package app.editor.viewmodel;

import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import io.reactivex.functions.Consumer;

/**
 * Saves the image once the storage permission is granted.
 */
public final class PermissionResultConsumer<T> implements Consumer {
    @Override
    public void accept(Object o) {
        // A null result throws here instead of failing later on unboxing.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Boolean) o, "it");
        if ((Boolean) o) {
            PostEditPreviewFragment fragment = requestAction.fragment;
            fragment.addDisposable(new SavePostImageAction(fragment));
        }
    }

    public PermissionResultConsumer(RequestStoragePermissionAction requestAction) {
        this.requestAction = requestAction;
    }

    public final RequestStoragePermissionAction requestAction;
}
