/*
 * A native test ad with fixed texts, bundled icon and image drawables, and empty URLs.
 * registerClickableViews records which views may be clicked and builds a listener. bindContentView
 * later attaches that listener to those of the container's title, body, action, icon and primary
 * views that are in the recorded set, then hands off to the base binding. A new registration
 * silences listeners from earlier ones, and unregistering silences the current one.
 */
package app.ui.fakead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import photo.collage.cn.R;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ads.loader.container.NativeAdView;

public class FakeNativeAd extends BaseNativeAd {
    /**
     * A copy of the views passed to registerClickableViews; it stays null until the first
     * registration, and bindContentView treats null as allowing every view.
     */
    public Set<View> clickableViews;
    /**
     * The current click listener; listeners compare themselves to this field by identity, so stale
     * instances ignore clicks.
     */
    public View.OnClickListener clickListener;

    public FakeNativeAd(VendorConfig config) {
        super(config);
    }

    @Override
    public String getPackageName() {
        return "GartaTia Test Ad";
    }

    @Override
    public String getAdvertiserName() {
        return "GartaTia Test Ad";
    }

    @Override
    public void fillIconView(Context context, AcbNativeAdIconView view) {
        ImageView testIcon = new ImageView(context);
        testIcon.setImageResource(R.drawable.gartatia_test_ad_icon);
        testIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clearing first keeps exactly one image child after repeated fills; fillPrimaryView does
        // the same.
        view.removeAllViews();
        view.addView(testIcon);
    }

    @Override
    public void fillPrimaryView(Context context, AcbNativeAdPrimaryView view) {
        ImageView testImage = new ImageView(context);
        testImage.setImageResource(R.drawable.gartatia_test_ad_image);
        testImage.setScaleType(ImageView.ScaleType.FIT_XY);
        view.removeAllViews();
        view.addView(testImage);
    }

    @Override
    public boolean hasCustomClickHandler(NativeAdView container) {
        return false;
    }

    @Override
    public View bindContentView(NativeAdView container, Context context, View content) {
        // A view is wired only when the container has it and either nothing has been registered or
        // it is in the recorded set; registering only the action view leaves title and body
        // untouched. The listener used is the one held now, so binding before any registration
        // makes the views clickable with a null listener.
        if (container.getAdTitleView() != null) {
            if (clickableViews == null || clickableViews.contains(container.getAdTitleView())) {
                container.getAdTitleView().setClickable(true);
                container.getAdTitleView().setOnClickListener(clickListener);
            }
        }
        if (container.getAdBodyView() != null) {
            if (clickableViews == null || clickableViews.contains(container.getAdBodyView())) {
                container.getAdBodyView().setClickable(true);
                container.getAdBodyView().setOnClickListener(clickListener);
            }
        }
        if (container.getAdActionView() != null) {
            if (clickableViews == null || clickableViews.contains(container.getAdActionView())) {
                container.getAdActionView().setClickable(true);
                container.getAdActionView().setOnClickListener(clickListener);
            }
        }
        if (container.getAdIconView() != null) {
            // For the icon, membership is checked on the icon container but the listener goes on
            // its inner image view, and nothing is wired when that image view is null.
            if (clickableViews == null || clickableViews.contains(container.getAdIconView())) {
                if (container.getAdIconView().getImageView() != null) {
                    container.getAdIconView().getImageView().setClickable(true);
                    container.getAdIconView().getImageView().setOnClickListener(clickListener);
                }
            }
        }
        if (container.getAdPrimaryView() != null) {
            if (clickableViews == null || clickableViews.contains(container.getAdPrimaryView())) {
                // As with the icon, the primary view's normal image view gets the listener, not
                // the primary view itself.
                ImageView primaryImageView = container.getAdPrimaryView().getNormalImageView();
                if (primaryImageView != null) {
                    primaryImageView.setClickable(true);
                    primaryImageView.setOnClickListener(clickListener);
                }
            }
        }
        return super.bindContentView(container, context, content);
    }

    @Override
    public String getTitle() {
        return "This is a test ad.";
    }

    @Override
    public String getDescription() {
        return "This is a test ad.";
    }

    @Override
    public String getActionText() {
        return "Click";
    }

    @Override
    public void registerClickableViews(View container, List<View> clickableViews) {
        // Copying into a set makes the membership tests in bindContentView constant time and
        // ignores later changes to the caller's list.
        this.clickableViews = new HashSet<>(clickableViews);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After another registration or an unregister replaces the field, this instance is
                // no longer current and its clicks are ignored.
                if (clickListener == this) {
                    handleClick();
                }
            }
        };
    }

    @Override
    public void unregisterClickableViews() {
        // Only the listener field is dropped. The clickable set stays, and views already bound
        // keep the old listener, which then ignores clicks.
        clickListener = null;
    }

    @Override
    public String getIconUrl() {
        // An empty URL makes NativeAdPresenter.bindViews hide the icon view, so the icon is not
        // bound through the presenter.
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }
}
