package app.alert.load;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.storage.RemoteConfigUpdater;

/**
 * Holds the alerts, the alert file (a local copy kept fresh by updater, else the asset of the same
 * name) and the segment the file put this user in. loadAlerts reads the file off the main thread;
 * AlertFileLoader then shows the first alert whose condition holds.
 */
public class AlertManager {
    public static final AlertManager instance = new AlertManager();
    public static String alertFileName = "alerts.conf";
    /** A segment key such as "100-199" once its spaces are removed. */
    public static final Pattern segmentRangePattern = Pattern.compile("\\d+-\\d+");

    public File alertFile;
    public RemoteConfigUpdater updater;
    public String segmentName = "";
    public final List<Alert> alerts = new ArrayList<>();
    public Alert currentAlert;

    private AlertManager() {
        alerts.add(new FirstLaunchAlert());
    }

    public static AlertManager getInstance() {
        return instance;
    }

    public Alert findAlert(String name) {
        for (Alert alert : alerts) {
            if (alert.name.equals(name)) {
                return alert;
            }
        }
        return null;
    }

    public void loadAlerts() {
        new Thread(new AlertFileLoader(new AlertLoader(this), alertFile, new Handler(Looper.getMainLooper()))).start();
    }

    public static class AlertLoader {
        public final AlertManager owner;

        public AlertLoader(AlertManager owner) {
            this.owner = owner;
        }
    }
}
