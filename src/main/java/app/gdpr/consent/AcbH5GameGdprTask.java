package app.gdpr.consent;

import net.vallara.h5game.AcbH5GameManager;

/** Hands the app's GDPR consent (granted at start, see FrameworkSetup) to the H5 game SDK. */
public class AcbH5GameGdprTask implements Runnable {
    @Override
    public void run() {
        AcbH5GameManager.setGdprConsentGranted(true);
    }
}
