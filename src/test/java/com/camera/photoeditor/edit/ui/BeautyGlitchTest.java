package com.camera.photoeditor.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;
import com.camera.photoeditor.edit.ui.beauty.BeautyInsideFragment;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorABFragment;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;
import com.camera.photoeditor.edit.ui.glitch.widget.CustomSeekBarGroupView;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.camera.photoeditor.ui.dialog.UnlockDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.beauty.filter.SkinSmoothFilter;
import app.databinding.DialogBottomUnlockBinding;
import app.camera.frame.BitmapFrameSource;
import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.TextureCoordinateMapper;
import app.beauty.ui.BeautyType;
import app.beauty.ui.HumanActionHandler;
import app.edit.adapter.GlitchItem;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.facedetect.FaceResult;
import app.facedetect.Landmarks;
import app.photoeditor.glitch.GlitchViewModel;
import photo.collage.cn.R;
import standin.WindowTap;

/** The beauty and glitch tools, opened from the editor home through the nav graph as the tool menu does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                GlStandIns.ShadowGLImageView.class,
                BeautyGlitchTest.ShadowTextureCoordinateMapper.class})
public class BeautyGlitchTest {

    /** Opens a tool by the route a tap on its menu item (or an AutoRoute) takes. */
    private static <T extends Fragment> T menuTool(EditActivity activity, MenuType tool) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeEditorFragment home = (HomeEditorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return EditToolsTest.openTool(activity, home.getDestinationId(tool));
    }

    /** Opens beauty and lets the face scan (no face without the native detector) and its animations finish. */
    private static BeautyEditorFragment openBeauty(EditActivity activity) throws Exception {
        BeautyEditorFragment beauty = menuTool(activity, MenuType.MENU_BEAUTY);
        for (int i = 0; i < 200 && beauty.featureClickEnabled == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        return beauty;
    }

    /** A tap on the feature where the beauty tool's row shows it; its page shows 200 ms later. */
    private static void tapFeature(BeautyEditorFragment beauty, BeautyType type) {
        int position = 0;
        while (beauty.getViewModel().getEffectEntries().get(position).group != type) position++;
        WindowTap.tap(EditorHost.shown(beauty.getBinding().beautyRecyclerView, position));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A GL pass run for a result bitmap (the glitch list's small photo copy) has no GL here: its input comes back. */
    @Implements(TextureCoordinateMapper.class)
    public static class ShadowTextureCoordinateMapper {
        @Implementation
        protected static Bitmap processSync(Bitmap bitmap, GLFramebufferFilter filter) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Test
    @Config(instrumentedPackages = "editor.beautyNoFace")
    public void beautyWithoutAFaceShowsTheToastAndOpensNoFeature() throws Exception {
        EditActivity activity = EditToolsTest.openPhoto();
        BeautyEditorFragment beauty = openBeauty(activity);
        assertEquals(Boolean.FALSE, beauty.featureClickEnabled);
        assertEquals(activity.getString(R.string.edit_beauty_toast), ShadowToast.getTextOfLatestToast());

        int shown = beauty.getNoFaceCount();
        tapFeature(beauty, BeautyType.SMOOTH);
        assertEquals(shown + 1, beauty.getNoFaceCount());
        assertNull(beauty.getChildFragmentManager().findFragmentByTag("inside"));
    }

    @Test
    @Config(instrumentedPackages = "editor.beautyFace")
    public void beautySmoothAppliesAStepAndAPaidFeatureGoesToBillingWhileUnpaid() throws Exception {
        EditActivity activity = EditToolsTest.openPhoto();
        BeautyEditorFragment beauty = openBeauty(activity);
        FaceResult face = new FaceResult();
        face.faces.add(new Landmarks(0));
        new HumanActionHandler(beauty, new Handler(Looper.getMainLooper())).onFaceDetected(face);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, beauty.featureClickEnabled);

        // Lip size is paid: the slider shows the billing popup and apply opens billing instead.
        tapFeature(beauty, BeautyType.SIZE);
        BeautyInsideFragment inside = (BeautyInsideFragment) beauty.getChildFragmentManager().findFragmentByTag("inside");
        inside.onProgressChanged(inside.getBinding().seekBar, 40);
        inside.onStopTrackingTouch(inside.getBinding().seekBar);
        WindowTap.tap(inside.getBinding().confirmButton);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        WindowTap.tap(inside.getBinding().backButton);
        assertTrue(inside.isHidden());

        // The face's mouth is closed (no gap between the lip landmarks): teeth whitening stays off.
        tapFeature(beauty, BeautyType.WHITEN);
        assertEquals("Teeth undetected. Please try another photo to whiten your teeth.", ShadowToast.getTextOfLatestToast());
        inside.onProgressChanged(inside.getBinding().seekBar, 30);
        assertNull(inside.getBinding().imageView.getFilter());
        WindowTap.tap(inside.getBinding().backButton);

        tapFeature(beauty, BeautyType.SMOOTH);
        assertFalse(inside.isHidden());
        inside.onProgressChanged(inside.getBinding().seekBar, 50);
        assertTrue(inside.getBinding().imageView.getFilter() instanceof SkinSmoothFilter);
        WindowTap.tap(inside.getBinding().confirmButton);
        assertTrue(inside.isHidden());
        assertEquals("Smooth", beauty.getFeatureOperations().get(0).getName());
        assertEquals(50f, beauty.getFeatureOperations().get(0).getProgress(), 0f);

        WindowTap.tap(beauty.getBinding().labelText);
        assertEquals(2, activity.viewModel.bitmapInfos.size());
        assertEquals("beauty", activity.viewModel.bitmapInfos.get(1).getEditType());
    }

    @Test
    @Config(instrumentedPackages = "editor.glitch")
    public void glitchItemOpensItsDetailAndAppliesAndAProItemAsksToUnlockWhileUnpaid() throws Exception {
        EditActivity activity = EditToolsTest.openPhoto();
        GlitchEditorListFragment list = menuTool(activity, MenuType.MENU_GLITCH);
        GlitchViewModel viewModel = list.getViewModel();
        GlitchItem rgb = viewModel.getGlitchItems().get(1);
        GlitchItem pro = viewModel.getGlitchItems().stream().filter(item -> item.glitchInfo.getElementName().equals("glitch1")).findFirst().get();

        // The pro item opens, but apply offers the unlock dialog and records nothing.
        tap(list, pro);
        GlitchEditorABFragment detail = list.getDetailFragment();
        assertSame(pro, viewModel.glitchLiveData.getValue());
        assertEquals(Boolean.TRUE, viewModel.combinedLiveData.getValue());
        WindowTap.tap(detail.getBinding().menuButton);
        UnlockDialog unlock = (UnlockDialog) activity.getSupportFragmentManager().findFragmentByTag("unlock");
        assertNotNull(unlock);
        assertEquals(1, activity.viewModel.bitmapInfos.size());
        // Its "Get Pro" button opens the billing page.
        WindowTap.tap(((DialogBottomUnlockBinding) DataBindingUtil.getBinding(unlock.requireView())).topView);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first VHS item, downloaded (its overlay and colour table unpacked), draws its caption on a copy of
        // the photo (a CPU step: real pixels).
        for (String name : new String[] {"vhs1_overlay1.png", "vhs1_lut1.png"}) {
            File file = new File(activity.getFilesDir(), "Resource/Glitch/vhs/vhs1/vhs1/" + name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        viewModel.glitchLiveData.setValue(viewModel.getGlitchItems().stream().filter(item -> item.glitchInfo.getElementName().equals("vhs1")).findFirst().get());
        ShadowLooper.idleMainLooper();
        Bitmap caption = ((BitmapFrameSource) detail.getBinding().zoomImage.getSource()).bitmap;
        int white = 0;
        for (int x = 0; x < caption.getWidth() / 2; x++) {
            for (int y = 0; y < caption.getHeight() / 8; y++) {
                if (caption.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue(white > 0);

        // A free item: its three sliders show its values, a moved slider is kept for it, cancel hides the detail.
        tap(list, rgb);
        assertSame(rgb, viewModel.glitchLiveData.getValue());
        CustomSeekBarGroupView bars = detail.getBinding().seekBarGroup;
        assertEquals(20, bars.getFirstValue());
        bars.binding.seekBarFirst.setProgress(60);
        detail.onProgressChanged(bars.binding.seekBarFirst, 60);
        detail.onStopTrackingTouch(bars.binding.seekBarFirst);
        assertEquals(60, viewModel.getSeekBarInfo(rgb.glitchInfo).firstValue);
        WindowTap.tap(detail.getBinding().backButton);
        assertTrue(detail.isHidden());

        tap(list, rgb);
        assertFalse(detail.isHidden());
        WindowTap.tap(detail.getBinding().menuButton);
        assertEquals(2, activity.viewModel.bitmapInfos.size());
        assertEquals("glitch", activity.viewModel.bitmapInfos.get(1).getEditType());
    }

    private static void tap(GlitchEditorListFragment list, GlitchItem item) throws InterruptedException {
        Thread.sleep(510); // taps closer than 500 ms are dropped
        list.getItemClickListener().onItemClick(null, list.indexOfItem(item));
        ShadowLooper.idleMainLooper();
    }
}
