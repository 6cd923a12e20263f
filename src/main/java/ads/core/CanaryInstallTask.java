/*
 * Runnable that calls Canary.install with the application and two fixed arguments when run;
 * AdsInitTask starts it in the background once the config has loaded.
 */
package ads.core;

import android.app.Application;

import net.vallara.AcbAds;
import net.vallara.canary.Canary;

public class CanaryInstallTask implements Runnable {
    public final Application application;
    public CanaryInstallTask(AcbAds ads, Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        Canary.install(application, "5.14.5.cn.special02", 1610959340804L);
    }
}
