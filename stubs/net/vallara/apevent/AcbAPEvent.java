package net.vallara.apevent;

import android.app.Application;

/** Stand-in for the AP event analytics SDK: nothing is recorded or sent. */
public class AcbAPEvent {
    public static void initialize(Application application) {
    }

    public static void setCustomerUserId(String customerUserId) {
    }

    public static void setGdprConsentGranted(boolean granted) {
    }
}
