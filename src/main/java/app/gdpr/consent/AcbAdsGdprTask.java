package app.gdpr.consent;

import android.app.Application;

import ads.core.GdprPreferenceTask;
import net.vallara.AcbAds;

/**
 * Sets the ad framework's consent type (4 marks a GDPR user) and whether consent is granted
 * (status 1), then writes both to the ads provider through GdprPreferenceTask.
 */
public class AcbAdsGdprTask implements Runnable {
    public final Application application;
    public final int consentType;
    public final int consentStatus;

    public AcbAdsGdprTask(Application application, int consentType, int consentStatus) {
        this.application = application;
        this.consentType = consentType;
        this.consentStatus = consentStatus;
    }

    @Override
    public void run() {
        AcbAds ads = AcbAds.getInstance();
        synchronized (ads) {
            ads.consentType = consentType;
        }
        ads.gdprConsentGranted = consentStatus == 1;
        new GdprPreferenceTask(ads).run();
    }
}
