/*
 * An alert that qualifies only during the app's first session. Before opening the alert screen, it
 * logs an analytics event carrying the manager's current segment name.
 */
package app.alert.load;

import u0.a.i.analytics.Analytics;
import app.device.id.AppVersionInfo;

public class FirstLaunchAlert extends Alert {
    public FirstLaunchAlert() {
        super("FirstLaunchAlert");
    }

    @Override
    public boolean isSatisfied() {
        return AppVersionInfo.isFirstSession();
    }

    @Override
    public void show() {
        Analytics.logEventWithPairs("HSFirstLaunchAlert_Showed", "AlertSegmentName", AlertManager.getInstance().segmentName);
        super.show();
    }
}
