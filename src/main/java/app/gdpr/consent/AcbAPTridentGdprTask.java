package app.gdpr.consent;

import net.vallara.trident.AcbAPTrident;

/** Hands the app's GDPR consent (granted at start, see FrameworkSetup) to the Trident SDK. */
public class AcbAPTridentGdprTask implements Runnable {
    @Override
    public void run() {
        AcbAPTrident.setGdprConsentGranted(true);
    }
}
