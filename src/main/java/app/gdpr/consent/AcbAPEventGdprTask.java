package app.gdpr.consent;

import net.vallara.apevent.AcbAPEvent;

/** Hands the app's GDPR consent (granted at start, see FrameworkSetup) to the AP event SDK. */
public class AcbAPEventGdprTask implements Runnable {
    @Override
    public void run() {
        AcbAPEvent.setGdprConsentGranted(true);
    }
}
