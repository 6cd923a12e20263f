/*
 * Shows the view with its stored switch reason, then resets reason and trigger to None so that the
 * next switch starts without stale values.
 */
package ad.express.view;

public class ExpressResetTask implements Runnable {
    public final ExpressAdView view;

    public ExpressResetTask(ExpressAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ExpressAdView.doShow(view, view.switchReason);
        view.switchReason = ExpressAdView.SwitchReason.None;
        view.switchTrigger = ExpressAdView.SwitchTrigger.None;
    }
}
