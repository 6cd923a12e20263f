/*
 * Binds an inflated native interstitial layout to a NativeAdView. Views found by the ids in
 * LayoutIds are registered as title, body, action, choice, icon and image slots when they are
 * present and of the right type. The image scale is chosen per vendor, and a call-to-action flash
 * can start after layout. Content is then filled by a task posted to the main handler, so the
 * container is returned before it is filled. Two nested enums map lowercase names to close button
 * images and to effect layout pairs.
 */
package ads.interstitial.nativead.effect;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButton;
import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButtonForEffect7;

import photo.collage.cn.R;

import ad.core.BaseNativeAd;
import ads.loader.container.ContentFillTask;
import ads.loader.container.LayoutIds;
import ads.loader.container.NativeAdView;
import ads.interstitial.nativead.NativeInterstitialAd;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class NativeAdBinder {

    /**
     * Both nativeView and the wrapped native ad are required, because they are used directly
     * below.
     */
    public static NativeAdView bind(Activity activity, View nativeView, final LayoutIds xml, final NativeInterstitialAd nativeInterstitial) {
        NativeAdView container = new NativeAdView(activity);
        // A view that already has a parent is not taken as contentView. A message is logged, and
        // the slot lookups below still run on that view.
        if (nativeView != null && nativeView.getParent() != null) {
            Logger.logInfo("one Container can just one content, and content view shouldn't with parent");
        } else {
            container.contentView = nativeView;
        }
        // Each slot is optional: a missing id or a view of another type leaves that slot unset.
        View adTitleView = nativeView.findViewById(xml.titleId);
        if (adTitleView != null && adTitleView instanceof TextView) {
            container.setAdTitleView((TextView) adTitleView);
        }
        View adSubtitleView = nativeView.findViewById(xml.bodyId);
        if (adSubtitleView != null && adSubtitleView instanceof TextView) {
            container.setAdSubTitleView((TextView) adSubtitleView);
        }
        BaseNativeAd baseNativeAd = nativeInterstitial.nativeAd;

        // 正文为空时，副标题视图改作正文视图
        if (TextUtils.isEmpty(baseNativeAd.getDescription()) || TextUtils.isEmpty(baseNativeAd.getDescription().trim())) {
            container.setAdBodyView((TextView) adSubtitleView);
            container.setAdSubTitleView(null);
        }
        // The action slot takes any view type, which lets the flash buttons below act as the call
        // to action.
        View callToActionView = nativeView.findViewById(xml.actionId);
        if (callToActionView != null) {
            container.setAdActionView(callToActionView);
        }
        View choiceView = nativeView.findViewById(xml.cornerId);
        if (choiceView != null && choiceView instanceof ViewGroup) {
            container.setAdChoiceView((ViewGroup) choiceView);
        }

        View iconView = nativeView.findViewById(xml.iconId);
        if (iconView != null && iconView instanceof AcbNativeAdIconView) {
            container.setAdIconView((AcbNativeAdIconView) iconView);
        }

        View primaryView = nativeView.findViewById(xml.imageId);
        if (primaryView != null && primaryView instanceof AcbNativeAdPrimaryView) {
            container.setAdPrimaryView((AcbNativeAdPrimaryView) primaryView);
        }
        // The one vendor named in this comparison, matched ignoring case, gets FIT_CENTER so the
        // whole image shows. Every other vendor gets CENTER_CROP, which fills the view and may
        // trim the edges.
        if (primaryView != null && primaryView instanceof AcbNativeAdPrimaryView) {
            boolean _facebook = baseNativeAd.getVendorConfig().adInfo.name.equalsIgnoreCase("facebooknative");
            ((AcbNativeAdPrimaryView) primaryView).setImageViewScaleType( _facebook ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
        // The vendor flag must be on, and only the two flash button types get an effect.
        if (nativeInterstitial.getVendorConfig().flashEnable) {
            // 按钮闪光效果
            if (callToActionView instanceof FlashButton) {
                final FlashButton flashButton = (FlashButton) callToActionView;
                // Started from a global layout callback so the button is laid out first. Count and
                // interval come from the vendor config, the first flash runs 1000 ms later, and
                // FlashEndListener drives the repeats.
                container.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int count = nativeInterstitial.getVendorConfig().flashCount;
                                long interval = nativeInterstitial.getVendorConfig().flashInterval;
                                flashButton.flashCount = count;
                                flashButton.flashInterval = interval;
                                flashButton.handler.postDelayed(flashButton.flashRunnable, 1000);
                            }
                        }
                );
            } else if (callToActionView instanceof FlashButtonForEffect7) {
                // 模板七支持的按钮闪光效果
                final FlashButtonForEffect7 effect = (FlashButtonForEffect7) callToActionView;
                container.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The flag stops later layout passes from starting a second
                                // animator. Clearing it later makes Effect7RepeatListener cancel
                                // this animator at its next repeat.
                                if (!effect.isFlashing) {
                                    effect.isFlashing = true;
                                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                                    animator.addUpdateListener(new Effect7UpdateListener(effect));
                                    animator.addListener(new Effect7RepeatListener(effect));
                                    // Each cycle restarts from 0 and lasts 1000 * 1.45 = 1450 ms.
                                    // The linear interpolator keeps the fraction in step with
                                    // time, which the sweep window in Effect7UpdateListener relies
                                    // on.
                                    animator.setRepeatCount(effect.repeatCount);
                                    animator.setRepeatMode(ValueAnimator.RESTART);
                                    animator.setDuration((long) (1000 * 1.45f)).setInterpolator(new LinearInterpolator());
                                    animator.start();
                                }
                            }
                        }
                );
            }
        }
        container.cornerEnabled = false;
        String sizeInfo = nativeInterstitial.extraInfo;
        // Filling is posted rather than run inline, so it happens on the main thread after bind
        // has returned.
        ThreadHelper.Holder.instance.mainHandler.post(new ContentFillTask(container, baseNativeAd, false, sizeInfo));
        return container;
    }

    /**
     * Close button styles keyed "type_0" to "type_3". TYPE_0 carries 0 instead of a drawable id,
     * and the others point at close button images.
     */
    public enum CloseButtonType {
        TYPE_0(0),
        TYPE_1(R.mipmap.acb_native_interstitial_closebutton_translucent),
        TYPE_2(R.mipmap.acb_native_interstitial_closebutton),
        TYPE_3(R.mipmap.acb_native_interstitial_closebutton_gray),
        ;

        public final static HashMap<String, CloseButtonType> byName = new HashMap<>();

        static {
            for (CloseButtonType type : CloseButtonType.values()) {
                byName.put(type.toString().toLowerCase(Locale.ENGLISH), type);
            }
        }

        public int resId = 0;

        CloseButtonType(int res) {
            this.resId = res;
        }
    }

    /**
     * 原生插屏效果的布局及其内容布局，按小写名称查找
     */
    public enum NativeEffectLayout {
        EFFECT_4(R.layout.acb_native_interstitial_effect_4, R.layout.acb_native_interstitial_effect_4_content),
        EFFECT_5(R.layout.acb_native_interstitial_effect_5, R.layout.acb_native_interstitial_effect_5_content),
        EFFECT_6(R.layout.acb_native_interstitial_effect_6, R.layout.acb_native_interstitial_effect_6_content),
        EFFECT_7(R.layout.acb_native_interstitial_effect_7, R.layout.acb_native_interstitial_effect_7_content),
        EFFECT_388_690_C(R.layout.acb_native_interstitial_effect_388_690_c, R.layout.acb_native_interstitial_effect_388_690_c_content),
        EFFECT_LAND(R.layout.acb_native_interstitial_effect_land, R.layout.acb_native_interstitial_effect_land_content),
        ;

        public final static HashMap<String, NativeEffectLayout> byName = new HashMap<>();

        static {
            for (NativeEffectLayout effect : NativeEffectLayout.values()) {
                // EFFECT_388_690_C is stored as "effect_388_690_c". The English locale keeps
                // lowercasing independent of the device locale.
                byName.put(effect.toString().toLowerCase(Locale.ENGLISH), effect);
            }
        }

        public int layoutRes = 0;
        public int contentLayoutRes = 0;

        NativeEffectLayout(int res, int contentRes) {
            this.layoutRes = res;
            this.contentLayoutRes = contentRes;
        }
    }
}
