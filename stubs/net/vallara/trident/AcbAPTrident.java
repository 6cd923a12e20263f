package net.vallara.trident;

import android.app.Application;
import android.content.Context;

/** Stand-in for the Trident analytics SDK: nothing is recorded or sent. */
public class AcbAPTrident {
    public AcbAPTrident(Context context) {
    }

    public static void initialize(Application application) {
    }

    public static void setCustomerUserId(String customerUserId) {
    }

    public static void setGdprConsentGranted(boolean granted) {
    }
}
