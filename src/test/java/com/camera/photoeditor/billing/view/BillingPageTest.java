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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;

/** The billing page opens unpaid; buying through it leaves pro locked. */
@RunWith(RobolectricTestRunner.class)
public class BillingPageTest {

    @Test
    public void pageShowsUnpaidAndABuyTapLeavesItLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class)
                .putExtra("entrance", "Adjust");
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof BillingPage);
        BillingBinding binding = (BillingBinding) ((BillingPage) page).getBinding();
        assertEquals(View.VISIBLE, binding.btnYear.getVisibility());

        binding.btnYear.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(BillingRepository.getInstance().loadingState.getValue());
        assertEquals(View.VISIBLE, binding.btnYear.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
