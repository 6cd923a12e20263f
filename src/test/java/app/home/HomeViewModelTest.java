package app.home;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingRepository;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    /** The A/B home (its empty-state layout) is for users who have not paid; paying turns it off. */
    @Test
    public void theAbHomeIsOffOncePaid() {
        HomeViewModel model = new HomeViewModel(new SavedStateHandle());
        model.isHomeAb.observeForever(value -> { });
        assertEquals(Boolean.TRUE, model.isHomeAb.getValue());

        BillingRepository.getInstance().isVip.setValue(true);
        assertEquals(Boolean.FALSE, model.isHomeAb.getValue());
        BillingRepository.getInstance().isVip.setValue(false);
    }
}
