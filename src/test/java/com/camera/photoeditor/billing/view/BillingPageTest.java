package com.camera.photoeditor.billing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingRepository;
import app.databinding.BillingBinding;
import app.databinding.BillingBinding2;
import app.databinding.FragmentEditorAdjustBinding;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.adjust.AdjustEditorFragment;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photo.collage.cn.R;
import standin.WindowTap;

/** The billing page opens unpaid; buying through it leaves pro locked, and a restore finds nothing. */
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
    public void pageShowsUnpaidABuyTapLeavesItLockedAndARestoreFindsNothing() {
        BillingActivity activity = open("Adjust");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof BillingPage);
        BillingBinding binding = (BillingBinding) ((BillingPage) page).getBinding();
        assertEquals(View.VISIBLE, binding.btnYear.getVisibility());
        // The offer names the store's yearly price.
        String offer = binding.tvJoinProContent.getText().toString();
        assertTrue(offer, offer.matches(".*\\$\\d+\\.\\d\\d per year.*"));

        // The buy button (the binding's btnYear; footerText is the restore text): the page waits, then
        // the store's answer (unpaid) hides the wait again.
        WindowTap.tap(binding.btnYear);
        assertEquals(View.VISIBLE, binding.mask.getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertFalse(BillingRepository.getInstance().loadingState.getValue());
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertFalse(activity.isFinishing());

        // Restore: the store owns nothing for the user, and the page tells so.
        WindowTap.tap(binding.footerText);
        assertEquals(activity.getString(R.string.subscribe_restore_no_sku), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingRepository.getInstance().loadingState.getValue());
    }

    @Test
    public void aRecommendationEntranceOpensTheFeaturePageWhoseTrialStaysUnpaidAndWhoseCloseLeaves() throws InterruptedException {
        BillingActivity activity = open("GlitchRecommendation");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof BillingFeaturePage);
        BillingBinding2 binding = (BillingBinding2) ((BillingFeaturePage) page).getBinding();

        WindowTap.tap(binding.priceText);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(BillingRepository.getInstance().loadingState.getValue());
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertFalse(activity.isFinishing());

        // The close button is the binding's first image; it shows once the page's 3 s countdown (a real-time timer) ends.
        for (int i = 0; i < 100 && binding.iconImage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        WindowTap.tap(binding.iconImage);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity", "billing.fromAdjust"},
            shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                     GlStandIns.ShadowGLImageView.class})
    public void theAdjustToolsLockedItemOpensThePageWhereBuyingLeavesTheItemLocked() throws Exception {
        EditorHost editor = EditorHost.open(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888), MenuType.MENU_ADJUST);
        AdjustEditorFragment adjust = editor.tool(AdjustEditorFragment.class);
        CustomSeekBar bar = adjust.requireView().findViewById(R.id.seek_bar);
        WindowTap.tap(EditorHost.shown(adjust.requireView().findViewById(R.id.menu_recycler_view), 2)); // Saturation, a paid item
        adjust.onProgressChanged(bar, 40);
        adjust.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();

        // The pro popup over the tool opens the billing page.
        WindowTap.tap(adjust.getProDialog().getContentView());
        Intent page = shadowOf(editor.activity).getNextStartedActivity();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        BillingBinding binding = (BillingBinding) ((BillingPage) billing.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getBinding();
        WindowTap.tap(binding.btnYear);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(BillingRepository.getInstance().loadingState.getValue());

        // Back in the tool, applying the paid item still leads to the billing page and nothing is applied.
        WindowTap.tap(((FragmentEditorAdjustBinding) adjust.getMBinding()).mboundView1.iconSecond);
        assertEquals(BillingActivity.class.getName(), shadowOf(editor.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, editor.activity.viewModel.bitmapInfos.size());
    }
}
