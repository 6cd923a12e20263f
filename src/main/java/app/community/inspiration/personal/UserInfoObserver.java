/*
 * Reacts to user info changes on the personal center screen. For a logged-in user it posts the
 * name to the user text view after a delay. If the loading flag is TRUE, it also launches a post
 * load in the post view model's scope. For a logged-out user it clears that text. In both branches
 * it then loads the portrait with Glide as a 200 by 200 bitmap into AvatarTarget, which sets it as
 * the background.
 */
package app.community.inspiration.personal;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.bitmap.SharedPrefs;
import app.community.LoadUserPostsAction;
import app.community.UserViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment;
import com.camera.photoeditor.community.repository.UserInfo;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserInfoObserver<T> implements Observer<UserInfo> {
    public final PersonalCenterFragment fragment;

    public UserInfoObserver(PersonalCenterFragment personalCenterFragment) {
        this.fragment = personalCenterFragment;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initRootView: ");
        stringBuilder.append(userInfo);
        Log.d("PersonalCenterFragment", stringBuilder.toString());
        if (userInfo.isLogin()) {
            // The name is set 200 ms later by UserNameSetter, using the info captured now.
            this.fragment.getBinding().followText.postDelayed(new UserNameSetter(this, userInfo), 200);
            // areEqual treats a null flag as not TRUE, so posts are requested only when the flag
            // is explicitly TRUE, as PersonalPostsObserver sets it for an empty list.
            if (Intrinsics.areEqual((Boolean) this.fragment.getUserViewModel().loadingState.getValue(), Boolean.TRUE)) {
                UserViewModel viewModel = this.fragment.getPostViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new LoadUserPostsAction(viewModel, null));
            }
        } else {
            // A logged-out user gets an empty name text, while the portrait load below still runs.
            TextView textView = this.fragment.getBinding().followText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvUser");
            textView.setText("");
        }
        // the event parameters are built but not reported anywhere
        Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("log_in_state", userInfo.isLogin() ? "yes" : "no"),
                "java.util.Collections.si\u2026(pair.first, pair.second)");
        // The fragment must be attached. Without a context this throws a NullPointerException and
        // no portrait is loaded.
        Context context = this.fragment.getContext();
        if (context != null) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().override(200, 200)).load(userInfo.getPortrait()).signature(new ObjectKey(SharedPrefs.getString(SharedPrefs.instance, "glide_signature", null, 2)))).into(new AvatarTarget(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
