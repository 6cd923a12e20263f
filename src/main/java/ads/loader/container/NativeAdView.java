/*
 * A FrameLayout that holds the parts of a native ad: the app's content view, the parts used as
 * click targets, the ad that currently fills it, and an optional corner badge. The fill task reads
 * these fields, swaps currentAd and clickableViews, and rebuilds the children, while the setters
 * let the app hand in its title, body, icon and other views beforehand.
 */
package ads.loader.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ad.core.BaseNativeAd;
import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import photo.collage.cn.R;

public class NativeAdView extends FrameLayout {
    public View actionView;
    public ViewGroup arrowView;
    public View bodyView;
    public ViewGroup choiceView;
    /**
     * Rebuilt by each fill from the chosen keys, holding only views that were non-null.
     */
    public List<View> clickableViews;
    /**
     * When false, no corner is shown whatever the policy says.
     */
    public boolean cornerEnabled = true;
    public ImageView cornerView;
    public View contentView;

    public BaseNativeAd currentAd;
    /**
     * Used with the debug check that rejects filling with a released ad; when false, that check is
     * skipped.
     */
    public boolean enabled = true;
    public AcbNativeAdIconView iconView;
    public AcbNativeAdPrimaryView primaryView;
    public View subTitleView;
    public View titleView;

    public static void showCorner(NativeAdView view) {
        // The corner image is created once and reused. It is added again on each call, so it must
        // not already be a child, which the fill's removeAllViews ensures.
        if (view.cornerView == null) {
            view.cornerView = new ImageView(view.getContext());
            view.cornerView.setImageResource(R.drawable.lib_adcorner_lefttop);
        }
        view.addView(view.cornerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity is set after addView because addView generated FrameLayout layout params for the
        // corner, which the cast relies on.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.cornerView.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        view.cornerView.setLayoutParams(params);
    }

    public View getAdActionView() {
        return this.actionView;
    }

    public void setAdActionView(View actionView) {
        this.actionView = actionView;
    }

    public ViewGroup getAdArrowView() {
        return this.arrowView;
    }

    public void setAdArrowView(ViewGroup arrowView) {
        this.arrowView = arrowView;
    }

    public View getAdBodyView() {
        return this.bodyView;
    }

    public void setAdBodyView(TextView textView) {
        this.bodyView = textView;
    }

    public ViewGroup getAdChoiceView() {
        return this.choiceView;
    }

    public void setAdChoiceView(ViewGroup choiceView) {
        this.choiceView = choiceView;
    }

    public View getAdCornerView() {
        return this.cornerView;
    }

    public AcbNativeAdIconView getAdIconView() {
        return this.iconView;
    }

    public void setAdIconView(AcbNativeAdIconView iconView) {
        this.iconView = iconView;
    }

    public AcbNativeAdPrimaryView getAdPrimaryView() {
        return this.primaryView;
    }

    public void setAdPrimaryView(AcbNativeAdPrimaryView primaryView) {
        this.primaryView = primaryView;
    }

    public View getAdSubTitleView() {
        return this.subTitleView;
    }

    public void setAdSubTitleView(TextView subTitleView) {
        this.subTitleView = subTitleView;
    }

    public View getAdTitleView() {
        return this.titleView;
    }

    public void setAdTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void disableClicks(View view) {
        if (view == null) {
            return;
        }
        // Android's setOnClickListener marks a view clickable, so setClickable(false) must come
        // after it; the method then recurses into every child.
        view.setOnClickListener(null);
        view.setClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                disableClicks(viewGroup.getChildAt(i));
            }
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    public NativeAdView(Context context) {
        super(context);
    }

}
