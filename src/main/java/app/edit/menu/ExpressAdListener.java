package app.edit.menu;

import android.util.Log;

import ad.express.view.ExpressAdView;

import org.jetbrains.annotations.Nullable;

/**
 * Only logs show and click events under the expressAdView tag. No state changes.
 */
public final class ExpressAdListener implements ExpressAdView.ExpressAdListener {
    @Override
    public void onAdClicked(@Nullable ExpressAdView expressAdView) {
        Log.d("expressAdView", "onAdClicked: " + expressAdView);
    }

    @Override
    public void onAdShow(@Nullable ExpressAdView expressAdView) {
        Log.d("expressAdView", "onAdShown: " + expressAdView);
    }
}
