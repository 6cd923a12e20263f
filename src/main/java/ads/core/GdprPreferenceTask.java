/*
 * Sends two GDPR flags, whether the user counts as a GDPR user and whether consent is granted, to
 * the AcbAdsProvider content URI through CommonUtils.callWithRetry.
 */
package ads.core;

import android.content.Context;
import android.os.Bundle;

import app.common.CommonUtils;
import ad.tracking.event.GlobalState;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

public class GdprPreferenceTask implements Runnable {
    public final AcbAds ads;
    public GdprPreferenceTask(AcbAds ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();

        // consent type 4 marks a GDPR user
        boolean isGdpr;
        // consentType is read under the lock on ads; isGdprConsentGranted below is called after
        // that lock is released.
        synchronized (ads) {
            isGdpr = ads.consentType == 4;
        }
        bundle.putBoolean("isGdprUser", isGdpr);
        bundle.putBoolean("isGdprConsentGranted", ads.isGdprConsentGranted());

        Context context = GlobalState.context;
        CommonUtils.callWithRetry(context, AcbAdsProvider.getContentUri(context),
                "METHOD_WRITE_IAB_GDPR_PREFERENCE", null, bundle);
    }
}
