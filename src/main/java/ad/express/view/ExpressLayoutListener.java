/*
 * One-shot global layout listener that starts the switch animation once the new ad container has
 * been laid out. The animation runs from the previous container's layout, or from the view's
 * defaultView when holder is null, to the new container's layout, and is handed action.
 */
package ad.express.view;

import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.transition.SwitchStyle;

public class ExpressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExpressAdView view;
    public final SwitchStyle callback;
    public final ExpressAdView.AdContainer holder;
    public final Runnable action;

    public ExpressLayoutListener(ExpressAdView view, SwitchStyle callback, ExpressAdView.AdContainer holder, Runnable action) {
        this.view = view;
        this.callback = callback;
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because global layout callbacks fire on every layout pass and the
        // animation must start only once.
        view.adContainer.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View oldView = holder == null ? view.defaultView : holder.layout;
        callback.animation.animate(
                view,
                oldView,
                view.adContainer.layout,
                action);
    }
}
