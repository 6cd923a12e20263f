/*
 * Zero-argument action that asks for the external-storage write permission through
 * PermissionRequester. It subscribes a consumer that starts the save when the answer is true. It
 * returns the subscription's Disposable so the caller can keep or dispose it.
 */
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
        // ON_ERROR_MISSING routes any error to RxJava's global error hook, while the empty action
        // and consumer do nothing on completion or subscription.
        io.reactivex.disposables.Disposable disposable = (new PermissionRequester(this.fragment))
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new PermissionResultConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(disposable, "RxPermissions(this).requ\u2026      }\n                }");
        return disposable;
    }

    public RequestStoragePermissionAction(PostEditPreviewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
