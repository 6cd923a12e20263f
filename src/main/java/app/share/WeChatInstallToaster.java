/*
 * Shows the install tip string as a short toast, using the application context.
 */
package app.share;

import android.widget.Toast;

import com.camera.photoeditor.PhotoApplication;

import app.bitmap.ToastHolder;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class WeChatInstallToaster {

    public WeChatInstallToaster() {
    }

    public void showInstallTip() {
        String tip = PhotoApplication.getInstance().getString(R.string.share_place_install_wx_tips);
        Intrinsics.checkNotNullExpressionValue(tip, "PhotoApplication.instance.getString(res)");
        // Cancels the previous toast kept in the shared ToastHolder slot, so tips replace each
        // other instead of queueing. The new toast is then stored there for the next call to
        // cancel.
        Toast t = ToastHolder.toast;
        if (t != null) {
            t.cancel();
        }
        Toast toast = Toast.makeText(PhotoApplication.getInstance(), tip, Toast.LENGTH_SHORT);
        ToastHolder.toast = toast;
        if (toast == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        toast.show();
    }
}
