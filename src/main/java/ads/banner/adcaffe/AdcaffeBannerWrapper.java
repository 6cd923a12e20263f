/*
 * Wraps a BannerView as a ViewAd. createView attaches the wrapper's own listener, shows the ad and
 * returns that same view, and the view's show and click events then become impression reports and
 * click handling in the base class. release runs the base release and then drops the view
 * reference.
 */
package ads.banner.adcaffe;

import android.content.Context;
import android.view.View;

import com.ad.adcaffe.adview.banner.BannerView;

import ad.core.VendorConfig;
import ad.core.ViewAd;

public class AdcaffeBannerWrapper extends ViewAd {
    public BannerView bannerView;

    public AdcaffeBannerWrapper(VendorConfig config, BannerView adcView) {
        super(config);
        this.bannerView = adcView;
    }

    @Override
    public View createView(Context context) {
        bannerView.setBannerAdListener(bannerListener);
        bannerView.showAd();
        return bannerView;
    }

    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView = null;
        }
    }

    /**
     * Load, fail and no-ad events are ignored by this listener, and only show and click events are
     * passed on to the ViewAd base.
     */
    public BannerView.BannerAdListener bannerListener = new BannerView.BannerAdListener() {
        @Override
        public void onLoaded(BannerView bannerView) {
        }

        @Override
        public void onFail(Exception e) {
        }

        @Override
        public void onNoAdAvailable(BannerView bannerView) {
        }

        @Override
        public void onShow(BannerView bannerView) {
            reportImpression();
        }

        @Override
        public void onClick(BannerView bannerView) {
            handleClick();
        }
    };
}
