/*
 * Handles the result of one social-login provider. On success it builds an event map with the
 * provider name, the current button label from the event view model, and the loginUploadParams
 * origin from the fragment's FlurryData. After that, every result goes to
 * LoginDialogFragment.dismissOnLoginResult.
 */
package app.community.login;

import app.feed.network.Resource;

import com.camera.photoeditor.community.login.LoginDialogFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InstagramLoginHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object value) {
        Resource it = (Resource) value;
        if (it == null) {
            // A null result throws before anything is dismissed.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        // Here the success map is built before dismissal handling, the reverse of the order in the
        // other login handlers.
        if (it instanceof Resource.Success) {
            Pair first = new Pair("thirdparty", "Instagram");
            LoginDialogFragment fragment = this.fragment;
            int constant = LoginDialogFragment.CONSTANT;
            // String.valueOf turns a button label that has not been set yet into the text "null".
            kotlin.collections.MapsKt.mapOf(new Pair[]{
                first,
                new Pair("API", String.valueOf(fragment.getEventViewModel().getButtonLabel().getValue())),
                new Pair("from", this.fragment.getFlurryData().loginUploadParams)
            });
        }

        // This runs for every result type, after the success branch.
        this.fragment.dismissOnLoginResult(it);
        return Unit.INSTANCE;
    }


    public InstagramLoginHandler(LoginDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final LoginDialogFragment fragment;
}
