/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.comm.util;

import com.qq.e.comm.managers.GDTADManager;

import standin.AdStandIn;

/** Fill decision and no-fill error of the stand-in. */
public final class Fill {
    private Fill() {
    }

    public static boolean fills() {
        return GDTADManager.getInstance().isInitialized() && AdStandIn.fills("gdt");
    }

    public static AdError noFill() {
        return new AdError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
    }
}
