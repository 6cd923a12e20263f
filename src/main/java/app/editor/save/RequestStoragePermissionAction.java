/*
 * Asks for the write-external-storage permission for the editor save fragment through
 * PermissionRequester and sends the Boolean result to PermissionGrantConsumer. That consumer
 * either starts SavePictureAction or sets failure status 2. The Disposable returned is the
 * permission subscription.
 */
package app.editor.save;

import com.camera.photoeditor.edit.ui.save.EditSaveFragment;

import app.permission.PermissionRequester;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestStoragePermissionAction extends Lambda<Disposable> implements Function0<Disposable> {
    public final EditSaveFragment fragment;

    public RequestStoragePermissionAction(EditSaveFragment editSaveFragment) {
        super(0);
        this.fragment = editSaveFragment;
    }

    @Override
    public Disposable invoke() {
        // Errors go to RxJava's ON_ERROR_MISSING handler, which reports them as unhandled;
        // completion and subscription need no handling.
        Disposable request = new PermissionRequester(this.fragment).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new PermissionGrantConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(request, "RxPermissions(this).requ\u2026      }\n                }");
        return request;
    }
}
