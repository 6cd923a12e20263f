/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public final String codeId;
    public final int adCount;

    AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
    }

    public static final class Builder {
        String codeId;
        int adCount = 1;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setAdCount(int count) { this.adCount = Math.max(1, count); return this; }
        public Builder setNativeAdType(int type) { return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
