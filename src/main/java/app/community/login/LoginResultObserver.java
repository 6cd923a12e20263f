/*
 * Observes the login Resource for the login dialog. On success it records sign-up tracking and
 * closes the dialog. On an error it records tracking and shows the error message as a toast,
 * leaving the dialog open. Any other state is only logged.
 */
package app.community.login;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.billing.binding.BillingItem;
import app.feed.network.Resource;

import com.camera.photoeditor.community.login.LoginDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultObserver<T> implements Observer<Object> {

    @Override
    public void onChanged(Object value) {
        Resource result = (Resource) value;
        Log.d("LoginDialogFragment", "onCreate: " + result);
        if (result instanceof Resource.Success) {
            // trackSignUpAndDismiss runs before any dismissal or toast, in both branches.
            this.fragment.trackSignUpAndDismiss();
            this.fragment.dismiss();
        } else {
            if (result instanceof Resource.Error) {
                this.fragment.trackSignUpAndDismiss();
                LoginDialogFragment fragment = this.fragment;
                String message = result.getMsg();
                // An Error without a message throws instead of showing a toast.
                if (message == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                BillingItem.BindingHelpers.toast(fragment, message);
            }

        }
    }


    public LoginResultObserver(LoginDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final LoginDialogFragment fragment;
}
