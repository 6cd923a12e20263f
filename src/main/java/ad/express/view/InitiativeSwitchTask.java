/*
 * Asks the view to switch ads with trigger App and reason InitiativeSwitch when run.
 */
package ad.express.view;

public class InitiativeSwitchTask implements Runnable {
    public final ExpressAdView view;

    public InitiativeSwitchTask(ExpressAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.switchAd(ExpressAdView.SwitchTrigger.App, ExpressAdView.SwitchReason.InitiativeSwitch);
    }
}
