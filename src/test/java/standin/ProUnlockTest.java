package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import com.camera.photoeditor.ui.dialog.UnlockDialogType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingRepository;
import app.collage3.CollageGiftSource;
import app.dialog.DownloadCallback;
import kotlin.Unit;
import photo.collage.cn.R;

/**
 * The unlock dialog's "go pro" way: the billing page opens; while the store answers unpaid the item stays
 * locked; a paying store (set here, in the tests only) makes the dialog unlock it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.ProUnlockTest")
public class ProUnlockTest {

    @After
    public void unpaidAgain() {
        StoreBilling.store = sku -> false;
        BillingRepository.getInstance().loadingState.setValue(false);
    }

    @Test
    public void goingProUnlocksOnlyWhenThePurchaseGoesThrough() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageInfo collage = new CollageInfo("Heart15", "Heart15", "Heart", "grid", 2, false);
        UnlockDialog dialog = UnlockDialog.Companion.newInstance(collage, "file:///preview.png", "", UnlockDialogType.DialogCenter);
        List<String> started = new ArrayList<>();
        dialog.setDownloadCallback(new DownloadCallback() {
            @Override
            public boolean canDownload(Downloadable element) {
                return false;
            }

            @Override
            public void startDownload(Downloadable element) {
                started.add(element.getDownloadName());
            }
        });
        dialog.show(editor.getSupportFragmentManager(), "unlock");
        shadowOf(Looper.getMainLooper()).idle();

        // its "Get Pro" button
        WindowTap.tap(dialog.requireView().findViewById(R.id.card_first));
        Intent billing = shadowOf(editor).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());

        List<BillingRepository.PurchaseResult> results = new ArrayList<>();
        BillingRepository.getInstance().purchase(editor, "year2999.7day.photoeditora.pro", editor, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingRepository.PurchaseResult.USER_ERROR, results.get(0));
        assertTrue(dialog.isAdded());
        assertFalse(CollageGiftSource.getInstance().contains2(collage));
        assertEquals("[]", started.toString());

        StoreBilling.store = sku -> true;
        BillingRepository.getInstance().purchase(editor, "year2999.7day.photoeditora.pro", editor, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingRepository.PurchaseResult.SUCCESS, results.get(1));
        assertFalse(dialog.isAdded());
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals("[Heart15]", started.toString());
    }
}
