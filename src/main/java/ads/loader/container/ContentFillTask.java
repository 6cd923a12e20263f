/*
 * Fills a NativeAdView with a native ad. It detaches the app's content view, unregisters any
 * previous ad, chooses clickable views from the vendor's extras, clears the container and decides
 * on the ad corner. It then records the ad chance and show time, lets the ad prepare and register
 * its views, and adds the view the ad builds from the content view. The container's currentAd,
 * clickableViews and children are replaced on each run that gets past the content view check, so a
 * run without a content view leaves the previous ad in place.
 */
package ads.loader.container;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helpers.AppHelpers;
import app.common.CommonUtils;
import ad.tracking.event.Logger;
import ad.core.AdConfig;
import ad.core.BaseNativeAd;
import app.ads.util.AdHelper;

public class ContentFillTask implements Runnable {
    public final NativeAdView container;
    public final BaseNativeAd ad;
    public final boolean fromCache;
    public final String adChance;

    public ContentFillTask(NativeAdView container, BaseNativeAd ad, boolean fromCache, String adChance) {
        this.container = container;
        this.ad = ad;
        this.fromCache = fromCache;
        this.adChance = adChance;
    }

    @Override
    public void run() {
        if (Logger.isDebuggable() && ad.released && this.container.enabled) {
            // In debug builds, filling an enabled container with a released ad throws. The cause
            // is the throwable from getLocationThrowable.
            throw new RuntimeException(AppHelpers.appendTwoAndReturn(new StringBuilder(), ad.getVendor().name, " has released"), ad.getLocationThrowable());
        }
        View adcontent = this.container.contentView;
        // Without a content view nothing is shown and the previous ad stays. A fresh load posts an
        // ad_show_failed event with a reason, while a fill from cache returns silently.
        if (adcontent == null) {
            Logger.logInfo("fill ad need content view");
            if (!this.fromCache) {
                Map<String, String> map = AdHelper.getPlacementParams(ad.getVendorConfig());
                map.put("reason", "appContentView is empty");
                AdHelper.postEmptyLoop("ad_show_failed", map, 1);
                return;
            }
            return;
        }
        // The content view is passed to createAdView below. Detaching it first keeps it free to be
        // placed under the new ad view, since an Android view can have only one parent.
        if (adcontent.getParent() != null && this.container.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.container.contentView.getParent()).removeView(this.container.contentView);
        }
        // The previous ad is unregistered and every click listener in the content view's tree is
        // cleared, so clicks do not reach the old ad.
        if (this.container.currentAd != null) {
            this.container.currentAd.unregisterView();
            this.container.disableClicks(this.container.contentView);
        }
        this.container.currentAd = this.ad;
        ArrayList<String> clickableViews = new ArrayList<String>();
        Map<?, ?> clickableMap = CommonUtils.getMap(this.container.currentAd.getVendorConfig().extras, "clickableViews");
        // There are three cases. No clickableViews map, or an empty one, selects all seven keys
        // including content. An "all" value of true selects the same seven. Otherwise each of the
        // six other keys is on unless set to false, and content is never chosen. For example,
        // {title: false} gives image, icon, body, subtitle and callToAction.
        if (clickableMap == null || clickableMap.size() <= 0) {
            clickableViews = new ArrayList<String>();
            clickableViews.add("image");
            clickableViews.add("icon");
            clickableViews.add("title");
            clickableViews.add("body");
            clickableViews.add("subtitle");
            clickableViews.add("callToAction");
            clickableViews.add("content");
        } else if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, false, "clickableViews", "all")) {
            clickableViews.add("image");
            clickableViews.add("icon");
            clickableViews.add("title");
            clickableViews.add("body");
            clickableViews.add("subtitle");
            clickableViews.add("callToAction");
            clickableViews.add("content");
        } else {
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "image")) {
                clickableViews.add("image");
            }
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "icon")) {
                clickableViews.add("icon");
            }
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "title")) {
                clickableViews.add("title");
            }
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "body")) {
                clickableViews.add("body");
            }
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "subtitle")) {
                clickableViews.add("subtitle");
            }
            if (CommonUtils.getBoolean(this.container.currentAd.getVendorConfig().extras, true, "clickableViews", "callToAction")) {
                clickableViews.add("callToAction");
            }
        }
        // Keys map to the container's views in list order; a key whose view is null adds nothing
        // and falls through to the next iteration.
        this.container.clickableViews = new ArrayList();
        Iterator<String> it = clickableViews.iterator();
        while (true) {
            if (it.hasNext()) {
                String clickableViewKey = it.next();
                if (!"image".equals(clickableViewKey) || this.container.primaryView == null) {
                    if (!"title".equals(clickableViewKey) || this.container.titleView == null) {
                        if (!"subtitle".equals(clickableViewKey) || this.container.subTitleView == null) {
                            if (!"body".equals(clickableViewKey) || this.container.bodyView == null) {
                                if (!"icon".equals(clickableViewKey) || this.container.iconView == null) {
                                    if (!"callToAction".equals(clickableViewKey) || this.container.actionView == null) {
                                        if ("content".equals(clickableViewKey) && this.container.contentView != null) {
                                            this.container.clickableViews.add(this.container.contentView);
                                            continue;
                                        }
                                    } else {
                                        this.container.clickableViews.add(this.container.actionView);
                                        continue;
                                    }
                                } else {
                                    this.container.clickableViews.add(this.container.iconView);
                                    continue;
                                }
                            } else {
                                this.container.clickableViews.add(this.container.bodyView);
                                continue;
                            }
                        } else {
                            this.container.clickableViews.add(this.container.subTitleView);
                            continue;
                        }
                    } else {
                        this.container.clickableViews.add(this.container.titleView);
                        continue;
                    }
                } else {
                    this.container.clickableViews.add(this.container.primaryView);
                    continue;
                }
            } else {
                break;
            }
        }
        // Removing all children drops the previous ad view and any corner before they are rebuilt
        // below.
        this.container.removeAllViews();
        boolean cornerShow = false;
        // cornerEnabled false shows no corner. With no policy or POLICY mode, the ad decides
        // through shouldShowAdCorner; ALLSHOW shows the corner; ALLHIDE leaves it hidden.
        if (this.container.cornerEnabled) {
            if (this.container.currentAd.getVendorConfig().owner.policy == null || this.container.currentAd.getVendorConfig().owner.policy.adCornerMode == AdConfig.AdCornerMode.POLICY) {
                cornerShow = this.container.currentAd.shouldShowAdCorner();
            } else if (this.container.currentAd.getVendorConfig().owner.policy.adCornerMode == AdConfig.AdCornerMode.ALLSHOW) {
                cornerShow = true;
            }
        }
        if (cornerShow) {
            NativeAdView.showCorner(this.container);
        }
        NativeAdView nativeAdView = this.container;
        BaseNativeAd baseNativeAd = nativeAdView.currentAd;
        List<View> views = nativeAdView.clickableViews;
        // The ad chance, ui tag and show time are recorded on the ad and its placement params
        // before prepareShow runs.
        baseNativeAd.extraInfo = adChance;
        Map<String, String> params = AdHelper.getPlacementParams(baseNativeAd.getVendorConfig());
        params.put("ui_tag", baseNativeAd.uiTag);
        params.put("ad_chance", adChance);
        baseNativeAd.showTimestamp = System.currentTimeMillis();
        baseNativeAd.prepareShow(nativeAdView);
        View contView = nativeAdView.getContentView();
        // The policy toast appears only in debug builds with TOAST mode.
        if (baseNativeAd.isPolicyViolated(nativeAdView) && baseNativeAd.getVendorConfig().owner.policy != null && baseNativeAd.getVendorConfig().owner.policy.nativeReminderMode == AdConfig.NativeReminderMode.TOAST && Logger.isDebuggable()) {
            Toast.makeText(contView.getContext(), baseNativeAd.getVendor().name + "元素显示不全，不符合Policy", Toast.LENGTH_SHORT).show();
        }
        // Views are registered with the ad before createAdView runs.
        baseNativeAd.registerViews(contView, views);
        String vendorTag = baseNativeAd.getVendor().name.toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(vendorTag) && vendorTag.endsWith("native")) {
            HashMap hashMap = new HashMap();
            hashMap.put(baseNativeAd.getVendorConfig().placement, "");
        }
        // The layout params are read before createAdView. The ad view gets the content view's
        // width and height, or WRAP_CONTENT when there are none.
        ViewGroup.LayoutParams layoutParams = this.container.contentView.getLayoutParams();
        NativeAdView nativeAdView2 = this.container;
        // createAdView receives the container, its context and the content view; its result
        // becomes the container's only child besides a shown corner.
        View remoteView = nativeAdView2.currentAd.createAdView(nativeAdView2, nativeAdView2.getContext(), this.container.contentView);
        this.container.addView(remoteView, layoutParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutParams.width, layoutParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutParams.height);
        // The ad view is added after the corner, so the corner is raised to stay above it.
        if (this.container.cornerView != null) {
            this.container.cornerView.bringToFront();
        }
    }
}
