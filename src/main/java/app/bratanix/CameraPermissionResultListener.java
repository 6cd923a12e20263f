/*
 * Handles one permission result for the camera fragment. When the camera permission is granted, it
 * posts PostStartLaunchRunnable on the view finder to begin camera setup. When it is denied, it
 * shows a dialog whose negative and positive buttons go to CameraHomeDialogClickListener with
 * codes 0 and 1. Results for any other permission name are ignored.
 */
package app.bratanix;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.permission.Permission;

import com.camera.photoeditor.camera.CameraHomeFragment;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

import unnamed.CameraHomeDialogClickListener;

public final class CameraPermissionResultListener<T> implements Consumer<Permission> {
    public final CameraHomeFragment fragment;

    @Override
    public void accept(Permission permission) {
        if (Intrinsics.areEqual(permission.name, "android.permission.CAMERA")) {
            if (permission.granted) {
                // Posting runs the launch later on the view finder's UI thread instead of inside
                // this callback.
                this.fragment.getBinding().viewFinder.post(new PostStartLaunchRunnable(this));
                return;
            }
            Fragment cameraHomeFragment = this.fragment;
            Context context = cameraHomeFragment.getContext();
            // A detached fragment has no context; the code then throws NullPointerException
            // instead of showing the dialog.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // the user has to choose one of the two buttons.
            new AlertDialog.Builder(context).setMessage(R.string.text_request_camera_permissions)
                    .setCancelable(false).setNegativeButton("CANCEL", new CameraHomeDialogClickListener(0, cameraHomeFragment))
                    .setPositiveButton("CONFIRM", new CameraHomeDialogClickListener(1, cameraHomeFragment)).create().show();
        }
    }

    public CameraPermissionResultListener(CameraHomeFragment cameraHomeFragment) {
        this.fragment = cameraHomeFragment;
    }
}
