package app.editor.save;

import com.camera.photoeditor.edit.ui.save.EditSaveFragment;

import app.permission.PermissionRequester;
import q0.a.o.Disposable;
import q0.a.r.b.Functions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Asks for WRITE_EXTERNAL_STORAGE through the fragment and starts saving once it is granted.
 */
public final class RequestStoragePermissionAction extends Lambda implements Function0 {
    public final EditSaveFragment fragment;

    public RequestStoragePermissionAction(EditSaveFragment editSaveFragment) {
        super(0);
        this.fragment = editSaveFragment;
    }

    @Override
    public Object invoke() {
        // The grant result goes to PermissionGrantConsumer; the returned Disposable belongs to the
        // caller.
        Disposable request = new PermissionRequester(this.fragment).request("android.permission.WRITE_EXTERNAL_STORAGE").l(new PermissionGrantConsumer(this), Functions.e, Functions.c, Functions.d);
        Intrinsics.checkNotNullExpressionValue(request, "RxPermissions(this).requ\u2026      }\n                }");
        return request;
    }
}
