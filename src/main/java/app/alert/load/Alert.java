/*
 * Holds one named alert's configuration map and opens the shared alert screen for it. setData
 * stores the map and keeps its "Alert" section. getRegionalSection looks under "Conditions" for
 * the first "Regional" entry whose "Regions" list holds the device country, and otherwise falls
 * back to the "Default" entry. Subclasses supply the condition, and show starts AlertActivity with
 * the alert's name as an extra.
 */
package app.alert.load;

import android.content.Intent;

import com.tormerio.app.alerts.impl.AlertActivity;
import com.tormerio.app.framework.HSApplication;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.alert.AlertCondition;
import app.cache.sync.DensityUtils;

public abstract class Alert implements AlertCondition {

    /**
     * The whole map for this alert, null until setData runs; the loader skips an alert whose map
     * is null or empty.
     */
    public Map<String, ?> data;
    public Map<String, ?> alertSection;
    /**
     * The loader shows an alert only when shown and locked are both false; nothing in this class
     * changes either flag.
     */
    public boolean shown;
    public boolean locked = false;
    public String name;

    public Alert(String name) {
        this.name = name;
    }

    /**
     * @return regional content for this alert specified in its data
     */
    public Map<String, ?> getRegionalSection() {
        // The country code is matched exactly against each Regions list, so a list written in a
        // different case will not match.
        String country = Locale.getDefault().getCountry();

        Map<String, ?> conditionSection = DensityUtils.getMap(data, "Conditions");
        if (conditionSection == null) {
            return null;
        }

        List<?> regionalSections = DensityUtils.getList(conditionSection, "Regional");
        if (regionalSections != null) {
            for (Object regionalSection : regionalSections) {
                if (!(regionalSection instanceof Map)) {
                    continue;
                }

                // Entries that are not maps, or that lack a Regions list, are skipped rather than
                // ending the search.
                Map<String, ?> subSection = (Map<String, ?>) regionalSection;
                List<?> regionList = DensityUtils.getList(subSection, "Regions");
                if (regionList == null) {
                    continue;
                }

                if (regionList.contains(country)) {
                    return subSection;
                }
            }
        }

        Map<String, ?> defaultSection = DensityUtils.getMap(conditionSection, "Default");
        if (defaultSection == null) {
            return null;
        }
        return defaultSection;
    }

    public void show() {
        Intent intent = new Intent(HSApplication.appContext, AlertActivity.class);
        // Starting an activity from a context that is not an activity requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AlertName", name);
        HSApplication.appContext.startActivity(intent);
    }

    public void setData(Map<String, ?> data) {
        this.data = data;
        // The "Alert" part is looked up once here so callers need not look it up again;
        // getRegionalSection reads data instead.
        alertSection = DensityUtils.getMap(data, "Alert");
    }
}
