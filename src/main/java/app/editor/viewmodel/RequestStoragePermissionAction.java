package app.editor.viewmodel;

import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import app.permission.PermissionRequester;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Requests the storage permission and saves the image when it is granted.
 */
public final class RequestStoragePermissionAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // Each call starts a new request; every granted answer queues one save.
        q0.a.o.b disposable = (new PermissionRequester(this.fragment))
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .l(new PermissionResultConsumer(this), q0.a.r.b.a.e, q0.a.r.b.a.c, q0.a.r.b.a.d);

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(disposable, "RxPermissions(this).requ\u2026      }\n                }");
        return disposable;
    }

    public RequestStoragePermissionAction(PostEditPreviewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
