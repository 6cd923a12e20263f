/*
 * Observer for user info changes that only writes a debug log line. The tag is the fragment
 * class's simple name, and the received value itself is not read.
 */
package app.community.inspiration;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.repository.UserInfo;

import kotlin.jvm.internal.Reflection;

public final class UserInfoLogObserver<T> implements Observer<UserInfo> {
    public final CommunityInspirationHomeFragment fragment;

    public UserInfoLogObserver(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        // The tag comes from the runtime class, so a subclass of the fragment logs under its own
        // name.
        Log.d(Reflection.getOrCreateKotlinClass(this.fragment.getClass()).getSimpleName(), "for get value");
    }
}
