/*
 * Reacts to each upload result on the post preview fragment. On success it saves the preview
 * image, asking for storage permission first when needed. It then reopens the main activity on its
 * community tab and flags the analytics data. On error it shows a cached, non-cancelable failure
 * dialog. Either outcome then reports the post time, while any other result state returns early
 * and reports nothing.
 */
package app.editor.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.community.FlurryData;
import app.feed.network.Resource;
import app.permission.PermissionRequester;

import com.camera.photoeditor.MainActivity;
import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import photo.collage.cn.R;

/**
 * Observer of the post upload result.
 */
public final class PostResultObserver<T> implements Observer {
    @Override
    public void onChanged(Object o) {
        Resource result = (Resource) o;

        PostEditPreviewFragment reported;
        if (result instanceof Resource.Success) {
            PostEditPreviewFragment owner = this.fragment;
            // Without the write permission, the request action is queued instead, and that action
            // starts the save only once the permission is granted.
            if (!new PermissionRequester(owner).isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                owner.addDisposable(new RequestStoragePermissionAction(owner));
            } else {
                owner.addDisposable(new SavePostImageAction(owner));
            }
            Intent intent = new Intent(this.fragment.requireActivity(), MainActivity.class);
            intent.putExtra("to_community_tab", true);
            // With CLEAR_TOP, if the main activity is already in the task, the activities above it
            // are finished and it receives this intent instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.fragment.startActivity(intent);
            reported = this.fragment;
            FlurryData flurryData = reported.flurryData;
            if (flurryData != null) {
                flurryData.shouldNotifyFirst = true;
            } else {
                // flurryData is a late-initialized property; reaching this point while it is unset
                // throws instead of skipping the flag.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("flurryData");
                throw null;
            }
        } else {
            if (!(result instanceof Resource.Error)) {
                return;
            }

            Log.d("PostEditPreviewFragment", "initViewModel: Result");
            PostEditPreviewFragment owner;
            // The dialog is built once and kept on the fragment, so repeated errors reuse the same
            // dialog.
            if (fragment.alertDialog == null) {
                Context context = this.fragment.getContext();
                if (context == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                owner = this.fragment;
                owner.alertDialog = (new AlertDialog.Builder(context))
                        .setMessage(owner.getString(R.string.edit_post_fail_dialog_message))
                        .setCancelable(false).setPositiveButton(owner.getString(R.string.ok_uppercase), new ResetUploadTextListener(owner)).create();
            }

            Dialog dialog = this.fragment.alertDialog;
            if (dialog != null) {
                dialog.show();
            }

            reported = this.fragment;
        }

        PostEditPreviewFragment.reportPostTime(reported);
    }

    public PostResultObserver(PostEditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
