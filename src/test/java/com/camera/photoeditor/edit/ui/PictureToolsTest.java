package com.camera.photoeditor.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.addphoto.AddPhotoEditorFragment;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;
import com.camera.photoeditor.edit.ui.filter.FilterEditorABFragment;
import com.camera.photoeditor.edit.ui.filter.FilterEditorListFragment;
import com.camera.photoeditor.edit.ui.frame.FrameDetailFragment;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLooper;

import app.beauty.bean.ImageBackgroundItem;
import app.beauty.bean.PhotoBackgroundItem;
import app.databinding.AddPhotoEditorBinding;
import app.databinding.FitEditorBinding3;
import app.databinding.FrameEditorBinding;
import app.databinding.HomeEditorBinding;
import app.databinding.GLZoomFilterBinding;
import app.databinding.ZoomSeekBinding;
import app.collage3.FilterManager;
import app.edit.adapter.FilterItem;
import app.frame.render.LookupFilter;
import app.edit.frame.ColorItem;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.editor.group.ProgressBackgroundItem;
import photo.collage.cn.R;
import standin.ResourceHostBase;
import standin.WindowTap;

/** Frame, fit, add photo and filter, each opened from the editor's tool menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class, PictureToolsTest.ShadowDeviceGles20.class})
public class PictureToolsTest extends ResourceHostBase {

    /** The limits a GL device reports (Robolectric's GLES20 answers 0 to every query). */
    @Implements(GLES20.class)
    public static class ShadowDeviceGles20 extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int name, int[] params, int offset) {
            params[offset] = name == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 8 : 0;
        }
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        return bitmap;
    }

    private static String lastStep(EditorHost host) {
        return host.activity.viewModel.bitmapInfos.get(host.activity.viewModel.bitmapInfos.size() - 1).getEditType();
    }

    /** A tap on the filter where the list shows it: a download, or on a downloaded filter its detail page. */
    private static void tapFilter(FilterEditorListFragment filters, int position) {
        WindowTap.tap(EditorHost.shown(((GLZoomFilterBinding) filters.getMBinding()).itemRecyclerView, position));
    }

    @Test
    @Config(instrumentedPackages = "editor.filter")
    public void aFilterIsDownloadedChosenAndApplied() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FILTER);
        FilterEditorListFragment filters = host.tool(FilterEditorListFragment.class);
        // The catalogue's two groups and their filters, the first not yet downloaded.
        assertEquals(2, filters.getGroupAdapter().getItemCount());
        assertEquals(2, filters.itemAdapter.getItemCount());
        FilterItem warm = filters.getViewModel().getFilterItems().get(0);
        assertFalse(warm.filterInfo.isDownloaded());

        // A tap downloads it.
        tapFilter(filters, 0);
        host.idle(() -> warm.filterInfo.isDownloaded());
        assertTrue(warm.filterInfo.isDownloaded());
        // A second tap, past the double-tap guard, chooses the downloaded filter.
        Thread.sleep(600);
        tapFilter(filters, 0);
        assertEquals(warm.filterInfo.getDownloadItemFilePath(), filters.getFilter().path);
        // The bar sets the filter's intensity (a chosen filter starts at full).
        GLZoomFilterBinding binding = (GLZoomFilterBinding) filters.getMBinding();
        assertEquals(1f, filters.getFilter().renderPass.parameters.get("intensity"));
        filters.onProgressChanged(binding.seekBar, 40);
        assertEquals(0.4f, (Float) filters.getFilter().renderPass.parameters.get("intensity"), 0.001f);

        WindowTap.tap(filters.requireView().findViewById(R.id.editor_title_ok));
        assertEquals("filter", lastStep(host));
    }

    @Test
    @Config(instrumentedPackages = "editor.filterLocked")
    @SuppressWarnings("unchecked")
    public void aRewardLockedFilterOffersTheUnlockDialogInsteadOfADownload() throws Exception {
        // The catalogue's reward-video list holds the second group's filter.
        ((Map<String, Boolean>) FilterManager.getInstance().defaultFlags.getValue()).put("Cool1", true);
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FILTER);
        FilterEditorListFragment filters = host.tool(FilterEditorListFragment.class);
        FilterItem cool = filters.getViewModel().getFilterItems().get(1);

        tapFilter(filters, 1);
        host.idle(() -> host.activity.getSupportFragmentManager().findFragmentByTag("unlock") != null);
        assertNotNull(host.activity.getSupportFragmentManager().findFragmentByTag("unlock"));
        assertFalse(cool.filterInfo.isDownloaded());
        assertEquals(1, host.activity.viewModel.bitmapInfos.size());
    }

    @Test
    @Config(instrumentedPackages = "editor.filterDetail")
    public void aChosenFilterOpensItsDetailPageWhereBackHidesItAndSaveAppliesIt() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FILTER);
        FilterEditorListFragment filters = host.tool(FilterEditorListFragment.class);
        FilterItem warm = filters.getViewModel().getFilterItems().get(0);
        tapFilter(filters, 0);
        host.idle(() -> warm.filterInfo.isDownloaded());

        // Choosing the downloaded filter opens its detail page in the list's detail container, on its LUT.
        Thread.sleep(600);
        tapFilter(filters, 0);
        FilterEditorABFragment detail = (FilterEditorABFragment) filters.getChildFragmentManager().findFragmentByTag("detail");
        assertSame(filters.getView().findViewById(R.id.detail_fragment_container), detail.getView().getParent());
        ZoomSeekBinding page = (ZoomSeekBinding) detail.getMBinding();
        assertEquals(warm.filterInfo.getDownloadItemFilePath(), ((LookupFilter) page.image.getFilter()).path);

        // Back hides the page and stays on the list; choosing the filter again shows it again.
        host.activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isHidden());
        assertSame(filters, host.tool(FilterEditorListFragment.class));
        Thread.sleep(600);
        tapFilter(filters, 0);
        assertFalse(detail.isHidden());

        // Its save applies the filter and goes back to the tool menu.
        WindowTap.tap(page.save);
        assertEquals("filter", lastStep(host));
        host.tool(HomeEditorFragment.class);
    }

    @Test
    @Config(instrumentedPackages = "editor.addPhoto")
    public void aPickedPhotoIsPlacedOnThePhotoAndApplied() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_ADD_PHOTO);
        AddPhotoEditorFragment addPhoto = host.tool(AddPhotoEditorFragment.class);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Bitmap second = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            second.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The picker answers with the chosen photo's path; it is placed as a quad with its sticker filter.
        addPhoto.onActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("key_file_get_pic_path", picked.getAbsolutePath()));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        host.idle(() -> addPhoto.stickerFilterMap.size() == 1);
        AddPhotoEditorBinding binding = (AddPhotoEditorBinding) addPhoto.getMBinding();
        assertEquals(1, binding.shapeContainer.shapes.size());
        assertSame(addPhoto.stickerFilterMap.values().iterator().next(), binding.showImg.getFilter());

        WindowTap.tap(addPhoto.requireView().findViewById(R.id.editor_bottom_apply));
        assertEquals("addphoto", lastStep(host));
        assertEquals(0, binding.shapeContainer.shapes.size());
    }

    @Test
    @Config(instrumentedPackages = "editor.addPhotoCancel")
    public void aCancelledPickLeavesAddPhoto() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_ADD_PHOTO);
        AddPhotoEditorFragment addPhoto = host.tool(AddPhotoEditorFragment.class);
        addPhoto.onActivityResult(103, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.homeEditorFragment, ((NavHostFragment) host.activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController().getCurrentDestination().getId());
        assertEquals(1, host.activity.viewModel.bitmapInfos.size());
    }

    @Test
    @Config(instrumentedPackages = "editor.frameGroup")
    public void aFrameFromItsGroupIsDownloadedAndDrawnRoundThePhoto() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FRAME);
        FrameEditorFragment frame = host.tool(FrameEditorFragment.class);
        FrameDetailFragment detail = (FrameDetailFragment) frame.getChildFragmentManager().findFragmentByTag("detail");
        // The colour row, then the catalogue's one frame.
        assertEquals(2, detail.detailAdapter.getItemCount());

        // The frame, beside the colour row, in the detail row.
        WindowTap.tap(EditorHost.shown(detail.getBinding().frameDetailRecyclerView, 1));
        FrameEditorBinding binding = (FrameEditorBinding) frame.getMBinding();
        host.idle(() -> binding.showImg.getFilter() == frame.borderFilter && !frame.borderFilter.preLayers.isEmpty());
        assertEquals(1, frame.borderFilter.preLayers.size());
        assertEquals(View.GONE, binding.colorRecyclerView.getVisibility());

        WindowTap.tap(frame.requireView().findViewById(R.id.editor_title_ok));
        assertEquals("frames", lastStep(host));
    }

    @Test
    @Config(instrumentedPackages = "editor.frame")
    public void frameColourAndWidthApplyAStep() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FRAME);
        FrameEditorFragment frame = host.tool(FrameEditorFragment.class);
        FrameEditorBinding binding = (FrameEditorBinding) frame.getMBinding();
        // The colour board is on the photo from the start; a swatch tap recolours it.
        assertSame(frame.getSeekParams(), binding.showImg.getFilter());
        int swatch = ((ColorItem) frame.getColorAdapter().getItem(2)).colorData.getColor();
        WindowTap.tap(EditorHost.shown(binding.colorRecyclerView, 2));
        assertEquals(swatch, frame.getSeekParams().color);
        frame.onProgressChanged(binding.seekBar, 50);
        assertEquals(0.5f, frame.getSeekParams().scale, 0.001f);

        WindowTap.tap(frame.requireView().findViewById(R.id.editor_title_ok));
        assertEquals("frames", lastStep(host));
    }

    /** On the tool menu, after an edit, a long press on the picture shows the photo as opened until the finger lifts. */
    @Test
    @Config(instrumentedPackages = "editor.frame")
    public void aLongPressOnTheMenusPictureShowsTheOpenedPhotoUntilTheFingerLifts() throws Exception {
        EditorHost host = EditorHost.start(photo());
        HomeEditorFragment home = host.tool(HomeEditorFragment.class);
        // The picture takes its gestures once it shows the opened photo.
        host.idle(() -> home.imageLoader.gestureDetector != null);
        NavHostFragment.findNavController(home).navigate(home.getDestinationId(MenuType.MENU_FRAME));
        FrameEditorFragment frame = host.tool(FrameEditorFragment.class);
        WindowTap.tap(frame.requireView().findViewById(R.id.editor_title_ok));
        // Back from the tool (the edit is kept) to the menu.
        WindowTap.tap(frame.requireView().findViewById(R.id.editor_title_back));
        WindowTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard));
        host.idle(() -> home.isResumed());
        ImageView picture = ((HomeEditorBinding) home.getBinding()).fourthImage;
        Bitmap opened = host.activity.viewModel.bitmapInfos.get(0).getBitmap();
        Bitmap edited = host.activity.viewModel.getCurrentBitmap().getValue();
        assertNotSame(opened, edited);

        long down = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(opened, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        picture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertSame(edited, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void fitRatioColourBlurredAndDownloadedBackgroundsApplyAStepAndACancelLeavesNone() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FIT);
        FitEditorFragment fit = host.tool(FitEditorFragment.class);
        FitEditorBinding3 binding = (FitEditorBinding3) fit.getMBinding();
        ImageBackgroundItem blur = (ImageBackgroundItem) fit.getViewModel().defaultItems.get(2);
        // The first render gives the board its size; the photo is blurred in the background.
        host.idle(() -> fit.filter.width > 0 && blur.bitmap != null);

        // The ratio tab shows the ratio list; 4:3 keeps the board's width.
        WindowTap.tap(binding.fitSubtitle);
        WindowTap.tap(EditorHost.shown(binding.fitThumbList, 1));
        assertEquals(Math.round(fit.filter.width * 3 / 4f), fit.filter.height);

        // The colour group opens its swatches; a swatch colours the board.
        WindowTap.tap(binding.fitTitle);
        WindowTap.tap(EditorHost.shown(binding.fitPreviewList, 0));
        PhotoBackgroundItem swatch = ((ProgressBackgroundItem) fit.itemAdapter.getItem(2)).data;
        View cell = EditorHost.shown(binding.groupItemRecyclerView, 2);
        assertEquals(swatch.color, ((ColorDrawable) ((ImageView) cell.findViewById(R.id.img)).getDrawable()).getColor());
        WindowTap.tap(cell);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.blue(swatch.color) / 255f, fit.filter.fillColor.z, 0.001f);
        assertEquals(null, fit.filter.texture);

        // Back from the swatches to the groups: the blurred photo group puts the blurred photo behind it.
        WindowTap.tap(binding.fitContainer);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WindowTap.tap(EditorHost.shown(binding.fitPreviewList, 2));
        ShadowLooper.idleMainLooper();
        assertTrue(fit.groupAdapter.isSelected(2));
        assertSame(blur.bitmap, fit.filter.texture.bitmap);

        // The catalogue's image group: its background is downloaded from the resource host and
        // drawn behind the photo.
        WindowTap.tap(EditorHost.shown(binding.fitPreviewList, 3));
        PhotoBackgroundItem wood = ((ProgressBackgroundItem) fit.itemAdapter.getItem(0)).data;
        assertFalse(wood.isDownloaded());
        // A tap past the double-tap guard downloads it.
        Thread.sleep(600);
        WindowTap.tap(EditorHost.shown(binding.groupItemRecyclerView, 0));
        host.idle(() -> fit.filter.texture != null && fit.filter.texture.width == 64);
        assertTrue(wood.downloadable.isDownloaded());
        assertEquals(48, fit.filter.texture.height);

        WindowTap.tap(fit.requireView().findViewById(R.id.editor_bottom_apply));
        assertEquals("fit", lastStep(host));

        // Opened again and cancelled: no step.
        HomeEditorFragment home = host.tool(HomeEditorFragment.class);
        NavHostFragment.findNavController(home).navigate(home.getDestinationId(MenuType.MENU_FIT));
        FitEditorFragment again = host.tool(FitEditorFragment.class);
        WindowTap.tap(again.requireView().findViewById(R.id.editor_bottom_cancel));
        WindowTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard));
        host.tool(HomeEditorFragment.class);
        assertEquals(2, host.activity.viewModel.bitmapInfos.size());
    }
}
