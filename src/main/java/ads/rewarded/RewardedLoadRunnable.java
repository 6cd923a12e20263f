/*
 * Starts loading a rewarded request at a given index and adapts the generic loader callbacks to
 * the rewarded listener. Loaded ads are narrowed to rewarded ones through the shared manager
 * before being passed on, and errors are forwarded unchanged. With no listener, the request loads
 * with a null callback.
 */
package ads.rewarded;

import java.util.List;
import java.util.Objects;

import ads.core.AdsRegistry;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.BaseAd;
import ad.placement.AdLoader;

public class RewardedLoadRunnable implements Runnable {
    public final RewardedRequest request;
    public final RewardedRequest.Listener listener;
    public final int index;

    public RewardedLoadRunnable(RewardedRequest request, RewardedRequest.Listener listener, int index) {
        this.request = request;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        AdLoader.Listener internalListener = listener == null ? null : new AdLoader.Listener() {
            @Override
            public void onLoaded(AdLoader loader, List<BaseAd> ads) {
                AdsRegistry registry = AdsRegistry.RegistryHolder.instance;
                String placementName = request.placementName;
                // Throws NullPointerException when the registry holder has no instance, before the
                // listener is reached.
                Objects.requireNonNull(registry);
                Logger.isDebuggable();
                // The loader is cast back to RewardedRequest, as the request itself is the loader
                // passed to load.
                listener.onLoaded((RewardedRequest) loader, RewardedAdManager.getInstance().convertAds(ads));
            }

            @Override
            public void onFailed(AdLoader loader, ErrorInfo error) {
                listener.onFailed((RewardedRequest) loader, error);
            }
        };
        request.load(index, internalListener);
    }
}
