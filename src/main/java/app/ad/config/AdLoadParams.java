package app.ad.config;

import android.content.Context;

import ad.placement.AdType;
import ad.placement.PlacementConfig;

/**
 * What a strategy request tells the ad server about one placement: the placement and its ad
 * size and type, the strategy the app holds (ids and time stamps), the test bucket and the install
 * channel. CommonUtils.buildAdRequest turns it into an AdRequest.
 */
public class AdLoadParams {
    /** False when there is no placement config to ask for; no request is built then. */
    public final boolean loaded;
    public String slotId;
    public int width;
    public int height;
    /** AdType ordinal of the placement, -1 when the type is unknown. */
    public int adType = -1;
    /** Time stamp of the detailed waterfall held. */
    public long requestTime;
    /** Id of the strategy held. */
    public int priority;
    /** Time stamp of the strategy held. */
    public long createTime;
    /** gartatia.test_percentage bucket. */
    public int sourceType;
    /** Channel: media source, sub channel, store, campaign and ad set. */
    public String appName;
    public String adKey;
    public String appLogo;
    public String placementId;
    public String unitId;
    public String sceneId;
    public String vendorKey;
    public String appDescription;

    public AdLoadParams(Context context, long detailTs, int strategyId, long strategyTs, int localTestValue,
                        String mediaSource, String subChannelId, String storeName, String campaignId,
                        String adSetId, PlacementConfig requestConfig) {
        this.loaded = requestConfig != null;
        this.requestTime = detailTs;
        this.priority = strategyId;
        this.createTime = strategyTs;
        this.sourceType = localTestValue;
        this.appName = mediaSource;
        this.adKey = subChannelId;
        this.appLogo = storeName;
        this.placementId = campaignId;
        this.unitId = adSetId;
        this.appDescription = context.getPackageName();
        if (requestConfig != null) {
            this.slotId = requestConfig.placementName;
            this.sceneId = requestConfig.tagId;
            PlacementConfig.VendorCommonConfig vendor = requestConfig.vendor;
            if (vendor != null) {
                AdType type = AdType.lookup.get(vendor.adType);
                this.adType = type == null ? -1 : type.ordinal();
                this.vendorKey = vendor.tagId;
                if (vendor.size != null) {
                    this.width = vendor.size.min;
                    this.height = vendor.size.max;
                }
            }
        }
    }
}
