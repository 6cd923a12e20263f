/*
 * Opens the private preferences file named PREFS_AUTOPILOT_SENSITIVITY_TOPIC_ID from the stored
 * context each time it is asked.
 */
package app.topic.meta;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SensitivityPrefs {


    @NonNull
    public final Context context;

    public SensitivityPrefs(@NonNull Context context) {
        this.context = context;
    }

    public final SharedPreferences getPrefs() {
        return context.getSharedPreferences("PREFS_AUTOPILOT_SENSITIVITY_TOPIC_ID", Context.MODE_PRIVATE);
    }
}
