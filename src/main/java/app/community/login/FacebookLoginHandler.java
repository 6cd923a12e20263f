/*
 * Handles the result of one social-login provider. Every result goes to
 * LoginDialogFragment.dismissOnLoginResult. On success it also builds an event map with the
 * provider name, the current button label from the event view model, and the loginUploadParams
 * origin from the fragment's FlurryData.
 */
package app.community.login;

import app.feed.network.Resource;

import com.camera.photoeditor.community.login.LoginDialogFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FacebookLoginHandler extends Lambda<Unit> implements Function1<Object, Unit> {


    @Override
    public Unit invoke(Object value) {
        Resource it = (Resource) value;
        // A null result throws before anything is dismissed.
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        // This runs before the success check, so every result type reaches it.
        this.fragment.dismissOnLoginResult(it);
        if (it instanceof Resource.Success) {
            // String.valueOf turns a button label that has not been set yet into the text "null".
            kotlin.collections.MapsKt.mapOf(new Pair[]{
                new Pair("thirdparty", "Facebook"),
                new Pair("API", String.valueOf(this.fragment.getEventViewModel().getButtonLabel().getValue())),
                new Pair("from", this.fragment.getFlurryData().loginUploadParams)
            });
        }

        return Unit.INSTANCE;
    }


    public FacebookLoginHandler(LoginDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final LoginDialogFragment fragment;
}
