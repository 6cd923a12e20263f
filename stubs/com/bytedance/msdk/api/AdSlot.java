/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api;

public final class AdSlot {
    public final int adCount;

    AdSlot(Builder builder) {
        this.adCount = builder.adCount;
    }

    public int getPrimeRitReqType() {
        return 0;
    }

    public static final class Builder {
        int adCount = 1;

        public Builder setAdCount(int count) { adCount = Math.max(1, count); return this; }
        public Builder setAdStyleType(int type) { return this; }
        public Builder setBannerSize(int size) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setTTVideoOption(TTVideoOption option) { return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
