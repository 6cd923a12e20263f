package com.camera.photoeditor.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.AdjustEditorFragment;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.blur.BlurEditorFragment;
import com.camera.photoeditor.edit.ui.blur.BlurEraseEditorFragment;
import com.camera.photoeditor.edit.ui.crop.CropEditorFragment;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import ads.AdJobsTest;
import ads.interstitial.InterstitialManager;
import ad.placement.AdPlacementController;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.CropEditorBinding;
import app.databinding.FragmentEditorAdjustBinding;
import app.databinding.ImagePairBinding2;
import app.edit.adapter.CropRatioAdapter;
import app.edit.menu.PhotoOpenTest;
import app.frame.render.FilterGroup;
import photo.collage.cn.R;
import standin.WindowTap;

/** The editor's tools, opened from the editor home through the nav graph as the tool menu does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class})
public class EditToolsTest {

    static EditActivity openPhoto() throws Exception {
        return openEditor().get();
    }

    static ActivityController<EditActivity> openEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FilePath", photo.getAbsolutePath()).putExtra("EditFrom", "album").putExtra("FlurryFrom", "album");
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        for (int i = 0; i < 200 && editor.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return editor;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTool(EditActivity activity, int action) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getNavController().navigate(action);
        ShadowLooper.idleMainLooper();
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String lastStep(EditActivity activity) {
        return activity.viewModel.bitmapInfos.get(activity.viewModel.bitmapInfos.size() - 1).getEditType();
    }

    @Test
    @Config(instrumentedPackages = "editor.adjust")
    public void adjustAppliesAStepAndAPaywalledToolStaysLockedWhileUnpaid() throws Exception {
        EditActivity activity = openPhoto();
        AdjustEditorFragment adjust = openTool(activity, R.id.action_homeEditorFragment_to_adjustEditorFragment);
        CustomSeekBar bar = adjust.requireView().findViewById(R.id.seek_bar);
        RecyclerView tools = adjust.requireView().findViewById(R.id.menu_recycler_view);
        ImagePairBinding2 bottom = ((FragmentEditorAdjustBinding) adjust.getMBinding()).mboundView1; // cancel, apply

        WindowTap.tap(EditorHost.shown(tools, 2)); // Saturation, one of the two paid tools
        adjust.onProgressChanged(bar, 40);
        adjust.onStopTrackingTouch(bar);
        assertTrue(adjust.getProDialog().isShowing());
        WindowTap.tap(bottom.iconSecond);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, activity.viewModel.bitmapInfos.size());

        adjust.onProgressChanged(bar, 0);
        adjust.onStopTrackingTouch(bar);
        WindowTap.tap(EditorHost.shown(tools, 0)); // Brightness
        adjust.onProgressChanged(bar, 30);
        // The zeroed saturation stays in the chain, so two filters run in a group.
        assertTrue(adjust.zoomImageView.getFilter() instanceof FilterGroup);
        WindowTap.tap(bottom.iconFirst); // cancel asks whether to discard
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WindowTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        WindowTap.tap(bottom.iconSecond);
        assertEquals(2, activity.viewModel.bitmapInfos.size());
        assertEquals("adjust", lastStep(activity));
        activity.viewModel.moveIndex(-1);
        assertSame(activity.viewModel.bitmapInfos.get(0).getBitmap(), activity.viewModel.getCurrentBitmap().getValue());
    }

    @Test
    @Config(instrumentedPackages = "editor.saveInterstitial")
    public void savingShowsThePreloadedInterstitialThenOpensTheSaveScreen() throws Exception {
        ActivityController<EditActivity> editor = openEditor();
        EditActivity activity = editor.get();
        AdjustEditorFragment adjust = openTool(activity, R.id.action_homeEditorFragment_to_adjustEditorFragment);
        AdJobsTest.startedAds();
        // The tool preloaded on resume.
        AdJobsTest.waitFor(() -> {
            AdPlacementController placement = InterstitialManager.getInstance().placementCache.placements.get("NormalInterstitial");
            return placement != null && !placement.adPool.isEmpty();
        });
        adjust.showInterstitialThenSave();
        AdJobsTest.settle();
        // the ad's screen starts first; the save screen opens once it is closed
        assertEquals("Ad · toutiao", AdJobsTest.closeFullScreenAd(editor));
        AdJobsTest.settle();
        assertEquals(SavePhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "editor.blur")
    public void blurCircleAppliesTheShapeBlurAndRecordsAStep() throws Exception {
        EditActivity activity = openPhoto();
        BlurEditorFragment blur = openTool(activity, R.id.action_homeEditorFragment_to_blurEditorFragment);
        // The kinds' row: none, circle, linear.
        RecyclerView kinds = blur.getBinding().blurRecyclerView;
        WindowTap.tap(EditorHost.shown(kinds, 2));
        GLZoomImageView image = blur.getBinding().blurView.getBinding().zoomImage;
        assertSame(blur.getBinding().blurView.getFilter(), image.getFilter());
        WindowTap.tap(EditorHost.shown(kinds, 0));
        assertNull(image.getFilter());
        WindowTap.tap(EditorHost.shown(kinds, 1));
        assertSame(blur.getBinding().blurView.getFilter(), image.getFilter());
        WindowTap.tap(blur.requireView().findViewById(R.id.editor_bottom_apply));
        assertEquals("blur", lastStep(activity));
    }

    @Test
    @Config(instrumentedPackages = "editor.blurErase")
    public void blurEraseSwitchesModeAndGoesBackToBlur() throws Exception {
        EditActivity activity = openPhoto();
        openTool(activity, R.id.action_homeEditorFragment_to_blurEditorFragment);
        BlurEraseEditorFragment erase = openTool(activity, R.id.action_blurEditorFragment_to_blurEraseEditorFragment);
        WindowTap.tap(erase.getBinding().blurItemSecond);
        assertEquals("Erase", erase.currentMode);
        assertTrue(erase.getBinding().blurItemSecond.isSelected());

        WindowTap.tap(erase.getBinding().labelSecond);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.blurEditorFragment, host.getNavController().getCurrentDestination().getId());
        // The Erase page left the stack: blur's OK returns to the editor home.
        BlurEditorFragment blur = (BlurEditorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        WindowTap.tap(blur.requireView().findViewById(R.id.editor_bottom_apply));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.homeEditorFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    @Config(instrumentedPackages = "editor.crop")
    public void cropToOneByOneGivesASquareStepAndUndoReturnsThePhoto() throws Exception {
        EditActivity activity = openPhoto();
        CropEditorFragment crop = openTool(activity, R.id.action_homeEditorFragment_to_cropEditorFragment);
        CropEditorBinding binding = (CropEditorBinding) crop.getMBinding();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the first layout pass
        // The ratio row's second item is 1:1.
        WindowTap.tap(((CropRatioAdapter.CropRatioViewHolder) binding.cropRecyclerView.findViewHolderForAdapterPosition(1)).ratioView);
        WindowTap.tap(crop.requireView().findViewById(R.id.editor_title_ok));
        for (int i = 0; i < 200 && activity.viewModel.bitmapInfos.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("crop", lastStep(activity));
        Bitmap square = activity.viewModel.getCurrentBitmap().getValue();
        assertEquals(300, square.getHeight(), 1);
        assertEquals(square.getHeight(), square.getWidth(), 1);
        activity.viewModel.moveIndex(-1);
        assertEquals(400, activity.viewModel.getCurrentBitmap().getValue().getWidth());
    }

    @Test
    @Config(instrumentedPackages = "editor.cropRotate")
    public void aRotateTapWhileTheTurnRunsCountsNoQuarterTurn() throws Exception {
        EditActivity activity = openPhoto();
        CropEditorFragment crop = openTool(activity, R.id.action_homeEditorFragment_to_cropEditorFragment);
        CropEditorBinding binding = (CropEditorBinding) crop.getMBinding();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the first layout pass
        WindowTap.tap(binding.bottomTabRotate);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The rotate entry is the rotate row's second item; the second click comes before the 300 ms turn ends.
        android.view.View rotate = binding.rotateRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        rotate.performClick();
        rotate.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(90f, binding.ucrop.getRotation(), 0.01f);
        assertEquals(1, ((CropRatioAdapter) binding.cropRecyclerView.getAdapter()).rotateCount);
    }
}
