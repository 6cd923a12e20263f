/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** A placeholder image ad (pattern 1, not an app ad): shown when bound, clicked on its click views. */
public class NativeUnifiedADData {
    private NativeADEventListener listener;

    public String getTitle() { return "Ad"; }
    public String getDesc() { return "A placeholder ad"; }
    public String getIconUrl() { return ""; }
    public String getImgUrl() { return ""; }
    public int getAdPatternType() { return 1; }
    public boolean isAppAd() { return false; }
    public int getAppStatus() { return 0; }
    public int getProgress() { return 0; }

    public void preloadVideo(VideoPreloadListener listener) {
        listener.onVideoCached();
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onADClicked();
                });
            }
        }
        if (listener != null) listener.onADExposed();
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void destroy() {
        listener = null;
    }
}
