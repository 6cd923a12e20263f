package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying pro from the billing page: the store answers unpaid, so pro stays locked. */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

    @Test
    public void purchaseDoesNotGoThroughAndThePaidStateStaysOff() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BillingRepository billing = BillingRepository.getInstance();
        List<BillingRepository.PurchaseResult> results = new ArrayList<>();

        billing.purchase(page, "year2999.7day.photoeditora.pro", page, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });

        assertEquals(1, results.size());
        assertEquals(BillingRepository.PurchaseResult.USER_ERROR, results.get(0));
        assertFalse(billing.loadingState.getValue());
        assertFalse(billing.isVip.getValue());
    }
}
