/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.Fill;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        AdStandIn.post(() -> {
            if (!Fill.fills()) {
                listener.onNoAD(Fill.noFill());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        });
    }
}
