package net.vallara.h5game;

import android.app.Application;

/** Stand-in for the H5 game SDK: no games are loaded. */
public class AcbH5GameManager {
    public static void initialize(Application application) {
    }

    public static void setCustomerUserID(String customerUserId) {
    }

    public static void setGdprConsentGranted(boolean granted) {
    }
}
