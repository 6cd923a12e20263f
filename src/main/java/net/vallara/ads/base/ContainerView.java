package net.vallara.ads.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The slots of a native ad container that show the ad's pictures: the icon and the primary
 * (cover) view. Vendors that draw their own media replace the children; otherwise a (url) loads
 * the picture into the slot's image view, at the target size when one is set.
 */
public final class ContainerView {

    private ContainerView() {
    }

    /** Shared by both slots: an image view filling the slot, a target size and bitmap config. */
    static class ImageSlot extends FrameLayout {
        public final ImageView imageView;
        public int targetWidth;
        public int targetHeight;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        ImageSlot(Context context, AttributeSet attrs) {
            super(context, attrs);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setTargetSizePX(int width, int height) {
            targetWidth = width;
            targetHeight = height;
        }

        public void setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
        }

        /** Loads the picture at url into the image view; an empty url leaves the slot as it is. */
        public void loadImage(Context context, String url) {
            if (url == null || url.isEmpty()) {
                return;
            }
            if (imageView.getParent() == null) {
                addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (targetWidth > 0 && targetHeight > 0) {
                Glide.with(context).load(url).override(targetWidth, targetHeight).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }

    public static class AcbNativeAdIconView extends ImageSlot {
        public AcbNativeAdIconView(Context context) {
            super(context, null);
        }

        public AcbNativeAdIconView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    public static class AcbNativeAdPrimaryView extends ImageSlot {
        public WebView webView;
        public ImageView progressBar;

        public AcbNativeAdPrimaryView(Context context) {
            super(context, null);
        }

        public AcbNativeAdPrimaryView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ImageView getNormalImageView() {
            return imageView;
        }

        public void setImageViewScaleType(ImageView.ScaleType scaleType) {
            imageView.setScaleType(scaleType);
        }

        /** A web view over the picture, for ads whose creative is markup; made on first use. */
        public WebView getWebView() {
            if (webView == null) {
                webView = new WebView(getContext());
                addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return webView;
        }

        /** A loading picture in the middle of the slot, shown while the creative loads; made on first use. */
        public ImageView getProgressBar() {
            if (progressBar == null) {
                progressBar = new ImageView(getContext());
                addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            return progressBar;
        }
    }
}
