/*
 * Creates the Flurry logger and, once remote config finishes loading, stores a one-time random
 * yes/no flag through provider-backed preferences.
 */
package u0.a.i.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Random;

import app.config.remote.RemoteConfigs;
import u0.a.i.analytics.flurry.FlurryLogger;
import app.prefs2.ProviderPreferences;
import app.cache.sync.DensityUtils;

public class AnalyticsInitializer {
    public FlurryLogger flurryLogger;

    public AnalyticsInitializer(Context context, boolean debuggable) {

        flurryLogger = new FlurryLogger(context, debuggable);

        {
            IntentFilter filter = new IntentFilter("hs.commons.config.CONFIG_LOAD_FINISHED");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The flag is drawn only while absent, so later config broadcasts keep the
                    // first result. nextInt(100) yields 0 to 99: with probability 30 a draw of 42
                    // stores false, and the default of 100 always stores true.
                    if (!ProviderPreferences.getInstance().containsFromProvider("com.tormerio.should.send.flyer")) {
                        Random rand = new Random(System.currentTimeMillis());
                        int result = rand.nextInt(100);
                        int sendProbability = RemoteConfigs.optInt(100, "libCommons", "Analytics", "FlyerSendProbability");
                        ProviderPreferences.getInstance().putBooleanFromProvider("com.tormerio.should.send.flyer", result < sendProbability);
                    }
                }
            }, filter, DensityUtils.getBroadcastPermission(context), null);
        }
    }

}
