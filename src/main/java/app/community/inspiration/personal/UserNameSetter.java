/*
 * Delayed runnable that writes the captured user's name into the personal center fragment's user
 * text view. It reaches the fragment through the observer that posted it.
 */
package app.community.inspiration.personal;

import android.widget.TextView;


import com.camera.photoeditor.community.repository.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UserNameSetter implements Runnable {
    public final UserInfoObserver observer;
    public final UserInfo profile;

    public UserNameSetter(UserInfoObserver userInfoObserver, UserInfo userInfo) {
        this.observer = userInfoObserver;
        this.profile = userInfo;
    }

    @Override
    public final void run() {
        TextView textView = this.observer.fragment.getBinding().followText;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvUser");
        // The name shown is the one captured when the runnable was posted. A newer update's
        // runnable runs later and overwrites it.
        textView.setText(this.profile.getName());
    }
}
