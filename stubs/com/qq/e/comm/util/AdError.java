/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.comm.util;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
