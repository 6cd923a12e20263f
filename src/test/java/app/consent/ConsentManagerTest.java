package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.gdpr.model.ConsentState;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Test
    public void aRegionUserIsAskedAndAgreeingAcceptsAndIsStored() {
        Locale.setDefault(Locale.GERMANY);
        MyPrefs.putInt(ConsentManager.GDPR_USER_STATE_KEY, 1);

        ConsentManager manager = ConsentManager.INSTANCE;
        ShadowLooper.idleMainLooper();
        // The condition MainActivity routes to the GDPR page on.
        assertTrue(manager.getInstance().isUserConsentOpen());
        assertEquals(ConsentState.TO_BE_CONFIRMED, manager.getConsentState());

        // The page's agree button.
        Observable.just(true).filter(GrantedFilter.INSTANCE).subscribe(GrantedConsumer.INSTANCE, GrantedErrorLogger.INSTANCE);
        assertEquals(ConsentState.ACCEPTED, manager.getConsentState());
        assertEquals(1, MyPrefs.getInt(ConsentManager.GRANTED_STATE_KEY));

        // Declining later, as stored by another process, is picked up from the preferences.
        MyPrefs.putInt(ConsentManager.GRANTED_STATE_KEY, 2);
        assertEquals(ConsentState.DECLINED, manager.getConsentStatus());
    }

    @Test
    public void aTurkishPhoneWithAnItalianSimIsInTheGdprRegion() {
        Locale.setDefault(new Locale("tr", "TR"));
        // SIM country codes come in lower case.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("it");

        ConsentManager manager = ConsentManager.INSTANCE;
        manager.refreshConsent();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.getInstance().isUserConsentOpen());
        assertEquals(1, MyPrefs.getInt(ConsentManager.GDPR_USER_STATE_KEY));
    }
}
