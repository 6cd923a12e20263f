/*
 * Wraps one ByteDance mediation TTNativeAd as a BaseNativeAd and serves its text and image fields,
 * with each getter falling back once doRelease has nulled the ad. fillPrimaryView picks one of two
 * paths from the ad's image mode. Mode 5 renders an express view asynchronously and swaps it into
 * the primary view when rendering succeeds; other modes use the base primary-view fill with the
 * normal image stretched. Both paths install a listener that forwards clicks to handleClick and
 * shows to reportImpression. registerClickableViews hands the root and the clickable views to the
 * SDK.
 */
package ad.toutiao.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import photo.collage.cn.R;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ads.loader.container.NativeAdView;
import ad.tracking.event.Logger;

public class ToutiaoNativeAd extends BaseNativeAd {
    public TTNativeAd nativeAd;

    public ToutiaoNativeAd(VendorConfig config, final TTNativeAd nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // Destroys the SDK object and drops the reference.
        if(nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public String getPackageName() {
        if(nativeAd == null)
            return "";
        return nativeAd.getPackageName();
    }

    @Override
    public void renderAdChoice(NativeAdView view) {
        // Once the base class has rendered, the choice container is cleared and made visible, then
        // given a single wrap-content ImageView with the bundled choice icon; a null container
        // leaves the base result as it was.
        super.renderAdChoice(view);
        ViewGroup choiceGroup = view.getAdChoiceView();
        if(choiceGroup != null) {
            choiceGroup.removeAllViews();
            choiceGroup.setVisibility(View.VISIBLE);

            ImageView img = new ImageView(view.getContext());
            img.setImageResource(R.drawable.tt_choice_ic);
            choiceGroup.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public String getDescription() {
        if(nativeAd == null)
            return "";
        return nativeAd.getDescription();
    }

    @Override
    public String getActionText() {
        // The fixed fallback label is returned both after release and when the SDK gives a null or
        // empty action text, so this method never returns an empty label.
        if(nativeAd == null)
            return "开始下载";
        String ret = nativeAd.getActionText();
        if(TextUtils.isEmpty(ret))
            ret = "开始下载";
        return ret;
    }

    @Override
    public String getIconUrl() {
        if(nativeAd == null)
            return "";
        return nativeAd.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        if(nativeAd == null)
            return "";
        // image mode 5 is shown through the express view, not a plain image
        if (nativeAd.getAdImageMode() == 5) {
            return "";
        }
        return nativeAd.getImageUrl();
    }

    public String getVideoUrl() {
        // Always empty, whatever the wrapped ad holds.
        return "";
    }

    public boolean isCustomAdChoice(NativeAdView nativeAdView) {
        return false;
    }

    @Override
    public String getTitle() {
        if(nativeAd == null)
            return "";
        return nativeAd.getTitle();
    }

    /**
     * Holds the express view fetched in onRenderSuccess; it is assigned only on the mode 5 path
     * and is not cleared by doRelease.
     */
    public View expressView;
    @Override
    public void fillPrimaryView(final Context context, final AcbNativeAdPrimaryView primaryView) {
        // A released ad (null nativeAd) takes neither branch, so primaryView is left untouched.
        if (nativeAd != null && nativeAd.getAdImageMode() == 5){
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.listitem_ad_native_express, primaryView, false);
            final FrameLayout container = (FrameLayout) layout.findViewById(R.id.iv_listitem_express);
            // The listener is set before render() below, because render success and failure arrive
            // through this same listener.
            nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onAdClicked");
                    handleClick();
                }

                @Override
                public void onAdShow() {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onAdShow");
                    reportImpression();
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onRenderFail");
                }

                @Override
                public void onRenderSuccess(View view, float renderWidth, float renderHeight) {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onRenderSuccess");
                    // Rendering completes asynchronously, so the ad may have been released by now;
                    // this check keeps the callback from touching a destroyed ad.
                    if (nativeAd == null)
                        return;
                    expressView = nativeAd.getExpressView();
                    if (expressView != null) {
                        ViewParent viewParent = expressView.getParent();
                        // An express view still attached elsewhere is detached first, since
                        // Android rejects adding a view that already has a parent; a parent that
                        // is not a ViewGroup skips placement entirely.
                        if (viewParent == null || viewParent instanceof ViewGroup) {
                            if (viewParent != null && viewParent instanceof ViewGroup) {
                                ViewGroup parentView = (ViewGroup) viewParent;
                                parentView.removeView(expressView);
                            }
                            nativeAd.getExpressView();
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // The values -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, so they
                            // are kept as-is. Any other size is scaled to screen width by the SDK
                            // aspect ratio. For example, width 1080 with renderWidth 640 and renderHeight 360
                            // gives a height of 607.
                            if(renderWidth == -1 && renderHeight == -2) {
                                // keep match_parent / wrap_content
                            } else {
                                width = UIUtils.getScreenWidth(context);
                                height =(int) (width*renderHeight/renderWidth);
                            }
                            FrameLayout.LayoutParams adViewLP = new FrameLayout.LayoutParams(width, height);
                            // Both the inner container and the primary view are cleared first, so
                            // a repeated success callback replaces the views rather than stacking
                            // them.
                            container.removeAllViews();
                            container.addView(expressView, adViewLP);
                            primaryView.removeAllViews();
                            primaryView.addView(container);
                        }
                    }
                }
            });
            nativeAd.render();
        }else if (nativeAd != null){
            // Non-express ads reuse the base fill, and their listener needs only click and show
            // forwarding.
            super.fillPrimaryView(context, primaryView);
            nativeAd.setTTNativeAdListener(new TTNativeAdListener() {

                @Override
                public void onAdClick() {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onAdClicked");
                    handleClick();
                }

                @Override
                public void onAdShow() {
                    Logger.printLog(Log.DEBUG, "AcbToutiaomdNativeAd", "onShow");
                    reportImpression();
                }

            });

            ImageView imgView = primaryView.getNormalImageView();
            if(imgView != null) {
                // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    @Override
    public void registerClickableViews(View view, List<View> clickableViews) {
        if(nativeAd == null) {
            return;
        }
        // The root view is passed as the only container and a copy of clickableViews as the click
        // list, with null as the last argument; the cast requires view to be a ViewGroup, and a
        // released ad returns before registering.
        List<View> containerList = new ArrayList<>();
        containerList.add(view);
        List<View> clickList = new ArrayList<>();
        clickList.addAll(clickableViews);
        nativeAd.registerView((ViewGroup) view, containerList, clickList, null);
    }

    @Override
    public void unregisterClickableViews() {
    }
}
