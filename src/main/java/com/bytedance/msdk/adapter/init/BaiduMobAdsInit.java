/*
 * Initializes the Baidu ad SDK by passing the app ID to c.a and storing the test-server flag in
 * j_2.a, logging start, finish or error.
 */
package com.bytedance.msdk.adapter.init;

import android.content.Context;

import com.bytedance.msdk.adapter.util.Logger;

import j.h.b.c;
import j.h.b.j_2;

/**
 * 全局初始化百度SDK
 */
public class BaiduMobAdsInit {
    /**
     * Any Throwable is caught and logged, so a failed init never reaches the caller.
     */
    public static void initBaiduMobAdsSDK(Context context, String APP_ID, boolean IS_TEST_SERVER) {
        try {
            Logger.e("TTMediationSDK_Init", "init Baidu SDK start......");
            //初始化
            c.a(APP_ID);
            // Set only after c.a returns; if c.a throws, this flag stays unchanged.
            j_2.a = IS_TEST_SERVER;
            Logger.e("TTMediationSDK_Init", "init Baidu SDK  finish......");
        } catch (Throwable e) {
            Logger.e("TTMediationSDK_Init", "init Baidu SDK error......e:" + e.toString());
            e.printStackTrace();
        }
    }
}
