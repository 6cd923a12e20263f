package com.camera.photoeditor.billing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingRepository;
import app.databinding.BillingBinding;
import app.databinding.BillingBinding2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;

/** The billing page opens unpaid; buying through it leaves pro locked. */
@RunWith(RobolectricTestRunner.class)
public class BillingPageTest {

    private static BillingActivity open(String entrance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class)
                .putExtra("entrance", entrance);
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pageShowsUnpaidAndABuyTapLeavesItLocked() {
        BillingActivity activity = open("Adjust");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof BillingPage);
        BillingBinding binding = (BillingBinding) ((BillingPage) page).getBinding();
        assertEquals(View.VISIBLE, binding.btnYear.getVisibility());

        // The buy button (the binding's footerText; btnYear is the restore text): the page waits, then
        // the store's answer (unpaid) hides the wait again.
        binding.footerText.performClick();
        assertEquals(View.VISIBLE, binding.mask.getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertFalse(BillingRepository.getInstance().loadingState.getValue());
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecommendationEntranceOpensTheFeaturePageWhoseTrialStaysUnpaidAndWhoseCloseLeaves() {
        BillingActivity activity = open("GlitchRecommendation");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof BillingFeaturePage);
        BillingBinding2 binding = (BillingBinding2) ((BillingFeaturePage) page).getBinding();

        binding.priceText.performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(BillingRepository.getInstance().loadingState.getValue());
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertFalse(activity.isFinishing());

        // The close button is the binding's first image.
        binding.iconImage.performClick();
        assertTrue(activity.isFinishing());
    }
}
