/*
 * Two shared static activity lists. getTopActivity treats the last entry of visibleActivities as
 * the top one and returns null when that list is empty.
 */
package ad.core;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    public static ArrayList<Activity> createdActivities = new ArrayList<>();
    public static ArrayList<Activity> visibleActivities = new ArrayList<>();

    public static Activity getTopActivity() {
        if (!visibleActivities.isEmpty()) {
            return visibleActivities.get(visibleActivities.size() - 1);
        } else {
            return null;
        }
    }
}
