/*
 * Observer for user info updates on the post preview fragment; each change writes a debug log line
 * with a fixed message, tagged with the fragment's simple class name.
 */
package app.editor.viewmodel;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.community.repository.UserInfo;
import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import kotlin.jvm.internal.Reflection;

/**
 * User info observer.
 */
public final class UserInfoObserver<T> implements Observer {
    @Override
    public void onChanged(Object o) {
        // A value that is not a UserInfo throws ClassCastException here.
        UserInfo info = (UserInfo) o;
        Log.d(Reflection.getOrCreateKotlinClass(this.fragment.getClass()).getSimpleName(), "for get value");
    }

    public UserInfoObserver(PostEditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
