/*
 * Callback for a logout request that logs the returned Resource and sets the fragment's ready
 * flag. It sets ready for any non-null result without checking whether the Resource means success
 * or failure, so ready only signals that a response arrived.
 */
package app.settings;

import android.util.Log;

import com.camera.photoeditor.ui.setting.SettingsFragment;

import app.feed.network.Resource;
import com.camera.photoeditor.community.repository.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogOutUserCallback extends Lambda<Unit> implements Function1<Resource<UserInfo>, Unit> {
    public final SettingsFragment fragment;

    public LogOutUserCallback(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Resource<UserInfo> resource2) {
        // A null result makes the intrinsic throw, so ready stays unchanged.
        if (resource2 == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        Log.d("SettingsFragment", "logOutUser: " + resource2);
        fragment.ready = true;
        return Unit.INSTANCE;
    }
}
