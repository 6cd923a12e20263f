/*
 * Asks for the write-external-storage permission for the inspiration fragment through
 * PermissionRequester. It subscribes InspirationPermissionGrantConsumer to the Boolean result and
 * returns the subscription's Disposable for the caller to keep and dispose. The save itself starts
 * only from that consumer.
 */
package app.editor.save;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;

import app.permission.PermissionRequester;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestInspirationPermissionAction extends Lambda<Disposable> implements Function0<Disposable> {
    public final EditSaveInspirationFragment fragment;

    public RequestInspirationPermissionAction(EditSaveInspirationFragment editSaveInspirationFragment) {
        super(0);
        this.fragment = editSaveInspirationFragment;
    }

    @Override
    public Disposable invoke() {
        // Errors go to RxJava's ON_ERROR_MISSING handler, which reports them as unhandled; the
        // completion and subscription callbacks do nothing.
        Disposable request = new PermissionRequester(this.fragment).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new InspirationPermissionGrantConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(request, "RxPermissions(this).requ\u2026      }\n                }");
        return request;
    }
}
