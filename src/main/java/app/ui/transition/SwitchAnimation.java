/*
 * A strategy for swapping ad views; from may be null, and onFinish marks completion.
 */
package app.ui.transition;

import android.view.View;

import ad.express.view.ExpressAdView;

public interface SwitchAnimation {
    void animate(ExpressAdView viewGroup, View from, View to, Runnable onFinish);
}
