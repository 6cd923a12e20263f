/*
 * Supplies a view-type test ad whose view is one image that fills its parent, stretched with
 * FIT_XY to the parent's exact bounds. Clicks on it are reported through the base class's
 * handleClick.
 */
package app.ui.fakead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import photo.collage.cn.R;

import ad.core.VendorConfig;
import ad.core.ViewAd;

public class FakeImageAd extends ViewAd {
    public FakeImageAd(VendorConfig config) { super(config); }

    @Override
    public View createView(Context context) {
        ViewGroup.LayoutParams params4Image = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params4Image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.gartatia_test_ad_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap on the image counts as an ad click; no other view in this ad reports
                // clicks.
                handleClick();
            }
        });
        return imageView;
    }
}
