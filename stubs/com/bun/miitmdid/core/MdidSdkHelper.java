/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), not the real library: only the members the app calls.
 * The machine this runs on has no OAID service, so InitSdk answers "device not supported" (1008612) and
 * hands the listener an empty supplier (OnSupport(false, ...)), the way the app's callers take that case.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
