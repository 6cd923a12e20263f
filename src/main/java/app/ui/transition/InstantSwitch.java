/*
 * Swaps views without animation: removes the old view, if any, and runs onFinish before returning;
 * the new view is not added here.
 */
package app.ui.transition;

import android.view.View;

import ad.express.view.ExpressAdView;

public class InstantSwitch implements SwitchAnimation {
    @Override
    public void animate(ExpressAdView viewGroup, View from, View to, Runnable onFinish) {
        if (from != null) {
            viewGroup.removeView(from);
        }
        onFinish.run();
    }
}
