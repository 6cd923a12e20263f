/*
 * Stand-in for the MSA OAID SDK's loader entry (com.bun.miitmdid.core.JLibrary): nothing to load here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
