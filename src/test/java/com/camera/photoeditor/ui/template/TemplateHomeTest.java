package com.camera.photoeditor.ui.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.GlStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import app.collage3.TemplateDataManager;
import app.databinding.TemplateHomeBinding;
import app.template.TemplateEditViewModel;
import standin.ResourceHostBase;
import standin.WindowTap;

/**
 * The other version's template editor (TemplateActivity, nav_template): the template zip comes from the resource
 * stand-in, a tap on the picture asks the picker for a photo that goes into the template as an undoable step
 * (two fingers spread on it zoom it),
 * save hands the board to the save screen (or the billing page while the template is locked), close finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "template.home"}, // a sandbox of its own: its own GL read-back
        shadows = {GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                TemplateHomeTest.ShadowBoardCapture.class})
public class TemplateHomeTest extends ResourceHostBase {

    /** The GL read-back of the board (no GL here): a bitmap of the view's size. */
    @Implements(GLImageView.class)
    public static class ShadowBoardCapture extends ShadowViewGroup {
        @Implementation
        protected Bitmap captureBitmap() {
            return Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        }
    }

    private static TemplateHomeFragment open(String name) throws InterruptedException {
        Intent intent = new Intent(PhotoApplication.getInstance(), TemplateActivity.class)
                .putExtra("template_key", name).putExtra("template_from", "photo");
        FragmentActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(photo.collage.cn.R.id.nav_host_fragment);
        TemplateHomeFragment home = (TemplateHomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(home);
        TemplateEditViewModel model = home.getViewModel();
        for (int i = 0; i < 500 && model.getProgress().getValue() != 100 && model.getProgress().getValue() != -1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return home;
    }

    /** One or two fingers at the given x, y pairs of the view, handed to its window as the screen does. */
    private static void touch(android.view.View view, long t, int action, float... xy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i];
            coords[i].y = at[1] + xy[2 * i + 1];
        }
        ((Activity) view.getContext()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    private static void tap(android.view.View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** Two fingers put down on the picture and spread apart. */
    private static void spread(android.view.View view, float y) {
        long t = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, t, MotionEvent.ACTION_DOWN, 100, y);
        touch(view, t, MotionEvent.ACTION_POINTER_DOWN | second, 100, y, 220, y);
        for (int d = 40; d <= 120; d += 40) {
            touch(view, t, MotionEvent.ACTION_MOVE, 100 - d, y, 220 + d, y);
        }
        touch(view, t, MotionEvent.ACTION_POINTER_UP | second, -20, y, 340, y);
        touch(view, t, MotionEvent.ACTION_UP, -20, y);
    }

    @Test
    public void downloadedTemplateTakesAPickedPhotoWithUndoRedoAndSaves() throws Exception {
        // unlocked before (by the reward video its catalogue entry asks for), so no billing dialog comes up
        TemplateDataManager.INSTANCE.add(TemplateDataManager.INSTANCE.getTemplateInfo("Frame1"));
        TemplateHomeFragment home = open("Frame1");
        TemplateEditViewModel model = home.getViewModel();
        assertEquals(100, (int) model.getProgress().getValue());
        assertNotNull(model.getCurrentPipeline().getValue().getPictureLayer());
        TemplateHomeBinding binding = (TemplateHomeBinding) home.getBinding();

        // A tap on the picture asks the picker for a path.
        tap(binding.zoomImage, 5, 5);
        Intent pick = shadowOf(home.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals("com.camera.photoeditor.ui.main.PhotoPickActivity", pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("extra_is_for_get_pic_path", false));
        // Two fingers spread on it zoom it in.
        spread(binding.zoomImage, 60);
        assertTrue(binding.zoomImage.getScale() > 1f);

        File photo = new File(PhotoApplication.getInstance().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.onActivityResult(103, 103, new Intent().putExtra("key_file_get_pic_path", photo.getPath()));
        for (int i = 0; i < 500 && !Boolean.TRUE.equals(model.hasPrevious.getValue()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, (int) model.getCurrentIndex().getValue());

        WindowTap.tap(binding.maskImage);          // undo
        assertEquals(0, (int) model.getCurrentIndex().getValue());
        assertTrue(model.hasNext.getValue());
        WindowTap.tap(binding.previewImage);       // redo
        assertEquals(1, (int) model.getCurrentIndex().getValue());

        WindowTap.tap(binding.nameText);           // save
        Intent save = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals("com.camera.photoeditor.ui.save.SavePhotoActivity", save.getComponent().getClassName());

        // While the template is locked its billing dialog is up, and save opens the billing page instead.
        home.getBillingDialog().show();
        WindowTap.tap(binding.nameText);
        Intent billing = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals("com.camera.photoeditor.billing.view.BillingActivity", billing.getComponent().getClassName());
        assertEquals("Template", billing.getStringExtra("entrance"));

        WindowTap.tap(binding.coverImage);         // close
        assertTrue(home.requireActivity().isFinishing());
    }

    @Test
    public void unknownTemplateShowsFailureAndBackClosesUnchangedEditor() throws Exception {
        TemplateHomeFragment home = open("NoSuchTemplate");
        assertEquals(-1, (int) home.getViewModel().getProgress().getValue());
        Activity activity = home.requireActivity();
        home.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(home.getBillingDialog().isShowing());
    }
}
