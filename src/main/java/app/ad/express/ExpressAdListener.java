/*
 * Writes each show and click event from the express ad view to the debug log under the tag
 * expressAdView, with the view's string form appended; it keeps no state.
 */
package app.ad.express;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import ad.express.view.ExpressAdView;

/**
 *  description: express ad listener
 */
public final class ExpressAdListener implements ExpressAdView.ExpressAdListener {
    @Override
    public void onAdShow(@Nullable ExpressAdView adView) {
        Log.d("expressAdView", "onAdShown: " + adView);
    }

    @Override
    public void onAdClicked(@Nullable ExpressAdView adView) {
        Log.d("expressAdView", "onAdClicked: " + adView);
    }
}
