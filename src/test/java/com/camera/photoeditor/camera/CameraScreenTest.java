package com.camera.photoeditor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;
import android.opengl.GLES20;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;


import app.beauty.ui.BeautyType;
import app.bratanix.BeautyPrefs;
import app.bratanix.CameraViewModel;
import app.camera.frame.CameraFrameSource;
import app.camera.frame.GlThreadContext;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import app.bratanix.CameraViewModel2;
import app.databinding.FilterViewBinding;
import app.edit.adapter.EffectViewHolder;
import app.edit.adapter.FilterItem;
import app.bratanix.PreviewCropViewModel;
import com.camera.photoeditor.MainActivity;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.PictureToolsTest;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import com.camera.photoeditor.utils.CacheBitmapUtils;
import com.camera.photoeditor.permission.RxPermissionsFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import app.databinding.CameraHomeBinding;
import app.databinding.ViewPagerBinding;
import app.edit.menu.effect.DownloadAction;
import app.bratanix.StickerListAdapter;
import app.filter.tab.BrataNixGroupItem;
import app.filter.tab.StickerListItem;
import app.sticker.download.BrataNixElement;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import standin.ResourceHostBase;
import standin.WindowTap;

/**
 * The camera screen on Robolectric's camera service: a back and a front lens that CameraX can
 * enumerate. The GL view finder runs on the test stand-in EGL driver (com.google.android.gles_jni).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest extends ResourceHostBase {

    private ActivityController<CameraActivity> controller;
    private boolean granted;

    @Before
    public void devices() {
        CameraViewModel.Companion.getConfigStore().clearAll();
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[]{CameraMetadata.LENS_FACING_BACK, CameraMetadata.LENS_FACING_FRONT}) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
            shadow.set(CameraCharacteristics.LENS_FACING, facing);
            shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
            shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            // internal formats: 33 BLOB (still), 35 YUV (analysis), 34 PRIVATE (preview)
            StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
            for (Size size : new Size[]{new Size(1280, 960), new Size(640, 480), new Size(320, 240), new Size(176, 144)}) {
                sizes.addOutputSize(33, size).addOutputSize(35, size).addOutputSize(34, size);
            }
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            shadowOf(manager).addCamera(String.valueOf(facing), characteristics);
        }
    }

    private void grant() {
        granted = true;
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private CameraHomeFragment open(String from) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CameraActivity.class).putExtra("key_camera_from", from);
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraHomeFragment home = (CameraHomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(photo.collage.cn.R.id.fragment_container);
        for (int i = 0; i < 50 && granted && home.cameraUseCase == null; i++) {
            idle(100);
        }
        return home;
    }

    /** Lets real time and the main looper's clock run together (the countdown reads the wall clock). */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void opensTheCameraAndBindsThePreviewToTheViewFinder() throws Exception {
        grant();
        CameraHomeFragment home = open("key_home_filter");
        assertNotNull(home.cameraProvider);
        assertNotNull(home.cameraUseCase);
        assertSame(home.cameraUseCase, home.getBinding().viewFinder.getSource());
        // preview, still capture and the analysis stream are bound to the screen's lifecycle
        assertTrue(home.cameraProvider.isBound(home.cameraUseCase.preview));
        assertTrue(home.cameraProvider.isBound(home.cameraUseCase.imageCapture));
        assertTrue(home.cameraProvider.isBound(home.cameraUseCase.analysis));
        assertEquals("Filter", home.getCurrentTag());
        assertEquals(Boolean.TRUE, home.getViewModel().getCanSwitchCamera().getValue());
    }

    @Test
    public void gridTouchAndTimerTogglesAreKeptInTheCameraSettings() throws Exception {
        grant();
        CameraHomeBinding binding = open("home camera").getBinding();
        boolean grid = CameraViewModel.Companion.getConfigStore().decodeBool("grid_enable", false);
        // the toggles are in the top bar's "more" menu
        WindowTap.tap(binding.button5);
        WindowTap.tap(binding.layout3);
        WindowTap.tap(binding.layout4);
        WindowTap.tap(binding.layout5);
        assertEquals(!grid, CameraViewModel.Companion.getConfigStore().decodeBool("grid_enable", grid));
        assertEquals(3, CameraViewModel.Companion.getConfigStore().decodeInt("timer_state", 0));
        assertTrue(CameraViewModel.Companion.getConfigStore().decodeBool("touch_enable", false));
    }

    @Test
    public void lensAndFlashSwitchRebindTheCamera() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        assertTrue(home.cameraUseCase.frontCamera);
        WindowTap.tap(home.getBinding().button4);
        assertFalse(home.cameraUseCase.frontCamera);
        assertSame(home.cameraUseCase, home.getBinding().viewFinder.getSource());
        // auto (the default) -> off -> on
        WindowTap.tap(home.getBinding().button3);
        assertEquals(ImageCapture.FLASH_MODE_OFF, home.cameraUseCase.imageCapture.getFlashMode());
        WindowTap.tap(home.getBinding().button3);
        assertEquals(ImageCapture.FLASH_MODE_ON, home.cameraUseCase.imageCapture.getFlashMode());
    }

    @Test
    public void shutterWithTheThreeSecondTimerCountsDownThenCaptures() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        CameraHomeBinding binding = home.getBinding();
        binding.layout4.performClick();
        WindowTap.tap(binding.imageView1);
        assertEquals("3", binding.cameraMessageView.getText().toString());
        assertEquals(View.VISIBLE, binding.cameraMessageView.getVisibility());
        for (int i = 0; i < 40 && !home.isFrozen(); i++) {
            idle(100);
        }
        assertTrue(home.isFrozen());
        assertEquals(View.GONE, binding.cameraMessageView.getVisibility());
        assertEquals("3s", home.getStateViewModel().getExtraParams().get("output_timer"));
        // a second press while frozen takes no second picture
        binding.layout4.performClick();
        binding.layout4.performClick();
        WindowTap.tap(binding.imageView1);
        assertEquals("3s", home.getStateViewModel().getExtraParams().get("output_timer"));
    }

    @Test
    public void touchToShootTapsTheShutterOtherwiseATapReturnsToTheMenu() throws Exception {
        grant();
        CameraHomeFragment home = open("key_home_filter");
        CameraHomeBinding binding = home.getBinding();
        tap(binding.viewFinder);
        assertEquals("Menu", home.getCurrentTag());
        assertFalse(home.isFrozen());
        binding.layout5.performClick();
        tap(binding.viewFinder);
        assertTrue(home.isFrozen());
    }

    private static void tap(View view) {
        tap(view, 40, 40);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deniedCameraPermissionShowsTheScreensOwnRequestDialog() throws Exception {
        CameraHomeFragment home = open("home camera");
        RxPermissionsFragment asker = (RxPermissionsFragment) home.getChildFragmentManager()
                .findFragmentByTag("RxPermissionsFragment");
        asker.onRequestPermissionsResult(RxPermissionsFragment.PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertNull(home.cameraUseCase);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(photo.collage.cn.R.string.text_request_camera_permissions),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** The capture listener's hand-off: the frame and the freeze screen on top of the camera. */
    private FreezeFrameFragment freeze(CameraHomeFragment home, Bitmap frame) {
        PreviewCropViewModel state = home.getStateViewModel();
        state.setPreviewBitmap(frame);
        state.setHasCapture(true);
        state.isLoading().setValue(true);
        FreezeFrameFragment freeze = new FreezeFrameFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(photo.collage.cn.R.id.fragment_container, freeze).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        return freeze;
    }

    @Test
    public void freezeFrameSavesTheCapturedPhotoOrGoesBack() throws Exception {
        grant();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CameraActivity.class).putExtra("key_camera_from", "home camera")
                .putExtra("key_take_photo", true);
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraHomeFragment home = (CameraHomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(photo.collage.cn.R.id.fragment_container);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);

        // back: the freeze screen closes and the camera can shoot again
        FreezeFrameFragment freeze = freeze(home, frame);
        assertSame(frame, freeze.getFrozenBitmap());
        WindowTap.tap(freeze.getBinding().leftButton);
        assertFalse(freeze.isAdded());
        assertEquals(Boolean.FALSE, home.getStateViewModel().isLoading().getValue());

        // save: a JPEG is written and its path handed back to the caller
        freeze = freeze(home, frame);
        WindowTap.tap(freeze.getBinding().centerButton);
        for (int i = 0; i < 30 && !controller.get().isFinishing(); i++) {
            idle(100);
        }
        assertTrue(controller.get().isFinishing());
        String path = shadowOf(controller.get()).getResultIntent().getStringExtra("key_bitmap_take_photo");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(64, saved.getWidth());
    }

    @Test
    public void freezeFrameFromTheHomeHandsThePhotoToTheSaveScreen() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        WindowTap.tap(freeze(home, frame).getBinding().centerButton);
        Intent save = null;
        for (int i = 0; i < 30 && save == null; i++) {
            idle(100);
            save = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(SavePhotoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("camera", save.getStringExtra("from_key"));
        assertEquals(64, CacheBitmapUtils.fetchBitmap(save.getStringExtra("bitmap_key")).getWidth());
    }

    @Test
    public void bottomPanelsSwitchAndTheAlbumOpensThePicker() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        assertEquals("Menu", home.getCurrentTag());
        CameraMenuFragment menu = (CameraMenuFragment) home.getChildFragmentManager().findFragmentByTag("Menu");
        WindowTap.tap(menu.getBinding().optionThird);
        assertEquals("Filter", home.getCurrentTag());
        home.switchBottomFragment("Menu");
        ShadowLooper.idleMainLooper();
        WindowTap.tap(menu.getBinding().optionSecond);
        assertEquals("Beauty", home.getCurrentTag());
        home.switchBottomFragment("Menu");
        ShadowLooper.idleMainLooper();
        WindowTap.tap(menu.getBinding().optionFourth);
        assertEquals("Sticker", home.getCurrentTag());
        ShadowLooper.idleMainLooper();
        assertTrue(home.getChildFragmentManager().findFragmentByTag("Sticker").isAdded());
        // back goes to the menu first
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Menu", home.getCurrentTag());

        ShadowLooper.idleMainLooper();
        WindowTap.tap(menu.getBinding().coverImage);
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), picker.getComponent().getClassName());
    }

    /** The camera's filter groups (CameraData "FilterShow") list the catalogue's filters, served by the resource stand-in. */
    @Test
    public void pickingAFilterInThePanelDownloadsItAndAppliesItToThePreviewAndTheCapture() throws Exception {
        grant();
        CameraHomeFragment home = open("key_home_filter");
        FilterListFragment panel = (FilterListFragment) home.getChildFragmentManager().findFragmentByTag("Filter");
        FilterItem item = panel.getFilterItems().get(1);
        assertEquals("Warm1", item.filterInfo.getElementName());
        assertFalse(item.filterInfo.isDownloaded());
        // The panel shows its groups' tabs and the filters' rows.
        View tab = panel.getBinding().rightRecycler.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(tab.getGlobalVisibleRect(new Rect()));
        assertEquals("Warm", ((TextView) tab.findViewById(photo.collage.cn.R.id.filter_group_name)).getText().toString());
        RecyclerView filters = panel.getBinding().leftRecycler;
        EffectViewHolder<?> row = (EffectViewHolder<?>) filters.findViewHolderForAdapterPosition(1);
        assertTrue(row.itemView.getGlobalVisibleRect(new Rect()));
        assertEquals(item.filterInfo.getElementShowName(), ((FilterViewBinding) row.getBinding()).filterView.binding.filterShowName.getText().toString());
        // A tap on the row downloads once the item's preview is in the image cache; the finished download selects it.
        showPreview(item.preViewUri);
        tap(filters, row.itemView.getLeft() + row.itemView.getWidth() / 2f, row.itemView.getTop() + 10);
        for (int i = 0; i < 50 && home.getViewModel().getSelectedFilter().getValue() != item.filterInfo; i++) {
            idle(100);
        }
        assertTrue(item.filterInfo.isDownloaded());
        assertSame(item.filterInfo, home.getViewModel().getSelectedFilter().getValue());
        assertEquals(item.filterInfo.getElementShowName(), home.getBinding().tvFilterName.getText().toString());
        CameraViewModel2 capture = home.getCaptureViewModel();
        assertEquals(item.filterInfo.getLutUri(), capture.getLookupFilter().path);
        assertEquals(1f, capture.getLookupFilter().renderPass.parameters.get("intensity"));
        assertEquals(item.filterInfo.getElementName(), capture.getParamsByType().get("lookup").get("item_name"));
        // The bar sets the intensity, kept for the filter when the drag ends.
        drag(panel.getBinding().seekBar, 40);
        assertEquals(0.4f, (Float) capture.getLookupFilter().renderPass.parameters.get("intensity"), 0.001f);
        assertEquals(40, BeautyPrefs.store.decodeInt("Warm1", -1));
    }

    /** The item's preview as its panel shows it: loaded from the resource host into the image cache. */
    private void showPreview(String uri) throws InterruptedException {
        FutureTarget<Bitmap> preview = Glide.with(controller.get()).asBitmap().load(uri).submit();
        for (int i = 0; i < 50 && !preview.isDone(); i++) {
            idle(100);
        }
    }

    /** The live-sticker groups (CameraData "NewBratanixShow"); a tapped sticker is downloaded, then worn. */
    @Test
    public void tappingALiveStickerDownloadsItAndSelectsIt() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        WindowTap.tap(((CameraMenuFragment) home.getChildFragmentManager().findFragmentByTag("Menu")).getBinding().optionFourth);
        ShadowLooper.idleMainLooper();
        ViewPagerBinding panel = ((BrataNixListFragment) home.getChildFragmentManager().findFragmentByTag("Sticker")).getBinding();
        FlexibleAdapter<?> tabs = (FlexibleAdapter<?>) panel.list.getAdapter();
        assertEquals(2, tabs.getItemCount());
        assertEquals("Mask", ((BrataNixGroupItem) tabs.getItem(1)).brataNixGroupInfo.elementShowName);
        FlexibleAdapter<?> hats = ((StickerListAdapter) panel.pager.getAdapter()).getAdapters().get(0);
        BrataNixElement hat = ((StickerListItem) hats.getItem(0)).getElement();
        assertEquals("Hat1", hat.getElementName());
        assertFalse(hat.isDownloaded());
        showPreview(hat.preViewUri);
        hats.mItemClickListener.onItemClick(null, 0);
        CameraViewModel2 capture = home.getCaptureViewModel();
        for (int i = 0; i < 50 && !capture.getBrataNixFilter().stickerInfo.allLayersSupported; i++) {
            idle(100);
        }
        assertTrue(hat.isDownloaded());
        assertSame(hat, capture.getSelectedSticker());
        assertEquals("Hat1", capture.getParamsByType().get("bratanix").get("item_name"));
        // The downloaded sticker's layer and its frame are loaded for the face tracker.
        assertEquals(1, capture.getBrataNixFilter().stickerInfo.layers.size());
    }

    @Test
    public void aLiveStickerWhoseDownloadFailsOffersTheDownloadAgain() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        WindowTap.tap(((CameraMenuFragment) home.getChildFragmentManager().findFragmentByTag("Menu")).getBinding().optionFourth);
        ShadowLooper.idleMainLooper();
        ViewPagerBinding panel = ((BrataNixListFragment) home.getChildFragmentManager().findFragmentByTag("Sticker")).getBinding();
        FlexibleAdapter<?> hats = ((StickerListAdapter) panel.pager.getAdapter()).getAdapters().get(0);
        BrataNixElement hat = ((StickerListItem) hats.getItem(0)).getElement();
        // A folder in the place of the download's part file makes the download fail.
        File part = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Resource/Bratanix/Hat1/Hat1.zip.part");
        assertTrue(part.mkdirs());
        showPreview(hat.preViewUri);
        hats.mItemClickListener.onItemClick(null, 0);
        for (int i = 0; i < 50 && part.exists(); i++) {
            idle(100);
        }
        idle(100);
        assertFalse(part.exists());
        assertFalse(hat.isDownloaded());
        assertTrue(hat.getEffectState() instanceof DownloadAction);
    }

    @Test
    public void beautyBarSetsTheSelectedTypeForPreviewAndCapture() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        home.switchBottomFragment("Beauty");
        BeautyListFragment panel = (BeautyListFragment) home.getChildFragmentManager().findFragmentByTag("Beauty");
        CustomSeekBar bar = panel.getBinding().viewCustomSeekbar2;
        Set<BeautyType> types = home.getCaptureViewModel().getBeautyTypes();
        drag(bar, 0);
        Set<BeautyType> before = new HashSet<>(types);
        drag(bar, 60);
        Set<BeautyType> added = new HashSet<>(types);
        added.removeAll(before);
        assertEquals(1, added.size());
        BeautyType type = added.iterator().next();
        assertEquals(60, BeautyPrefs.store.decodeInt(type.label, -1));
        // a capture reports the active types
        home.takePicture();
        assertEquals(type.label.toLowerCase(),
                home.getStateViewModel().getNestedParams().get("beauty").get("feature"));
    }

    private static void drag(CustomSeekBar bar, int progress) {
        bar.setProgress(progress);
        bar.getListener().onProgressChanged(bar, progress);
        bar.getListener().onStopTrackingTouch(bar);
    }

    @Test
    public void faceTrackingReadsTheLatestAnalysisFrame() throws Exception {
        grant();
        CameraFrameSource source = open("home camera").cameraUseCase;
        // the first view finder frame sets the GL thread; the analyzer is attached on the next ask
        source.glSource = GlThreadContext.getInstance();
        source.getFaceData();
        assertNotNull(source.frameAnalyzer.listener);
        YuvFrame first = new YuvFrame(16, 8);
        YuvFrame latest = new YuvFrame(16, 8);
        source.frameAnalyzer.analyze(first);
        source.frameAnalyzer.analyze(latest);
        assertTrue(first.closed);
        // FaceDetect-lib is absent: no face is the detector's own answer
        assertTrue(source.getFaceData().faces.isEmpty());
        assertTrue(latest.closed);
        assertFalse(source.hasPendingImage);
        assertEquals(16 * 8 * 3 / 2, source.resultData.length);
    }

    /** One YUV_420_888 analysis frame as CameraX hands it over. */
    private static class YuvFrame implements ImageProxy, ImageInfo {
        final int width;
        final int height;
        boolean closed;

        YuvFrame(int width, int height) {
            this.width = width;
            this.height = height;
        }

        private PlaneProxy plane(int w, int h) {
            ByteBuffer bytes = ByteBuffer.allocate(w * h);
            return new PlaneProxy() {
                @Override public int getRowStride() {
                    return w;
                }

                @Override public int getPixelStride() {
                    return 1;
                }

                @Override public ByteBuffer getBuffer() {
                    return bytes;
                }
            };
        }

        @Override public void close() {
            closed = true;
        }

        @Override public Rect getCropRect() {
            return new Rect(0, 0, width, height);
        }

        @Override public void setCropRect(Rect rect) {
        }

        @Override public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override public int getHeight() {
            return height;
        }

        @Override public int getWidth() {
            return width;
        }

        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{plane(width, height), plane(width / 2, height / 2), plane(width / 2, height / 2)};
        }

        @Override public ImageInfo getImageInfo() {
            return this;
        }

        @Override public Image getImage() {
            return null;
        }

        @Override public TagBundle getTagBundle() {
            return TagBundle.emptyBundle();
        }

        @Override public long getTimestamp() {
            return 0;
        }

        @Override public int getRotationDegrees() {
            return 90;
        }

        @Override public void populateExifData(ExifData.Builder builder) {
        }
    }

    @Test
    public void backFromTheMenuLeavesAndReturnsHomeAfterACapture() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        home.getStateViewModel().setHasCapture(true);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The device's still: CameraX hands the capture callback a JPEG on the executor the screen gave it. */
    @Implements(ImageCapture.class)
    public static class ShadowStillCapture {
        static Executor executor;
        static ImageCapture.OnImageCapturedCallback callback;

        @Implementation
        protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
            ShadowStillCapture.executor = executor;
            ShadowStillCapture.callback = callback;
        }
    }

    /** A GL device's limits, and the shader text each pass hands the driver. */
    @Implements(GLES20.class)
    public static class ShadowShaderSources extends PictureToolsTest.ShadowDeviceGles20 {
        static final List<String> sources = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.add(source);
        }
    }

    /**
     * The view finder gets its window surface as a device gives it; its frames and the capture's
     * filter pass run on the GL stand-ins (placeholder shader sources: nothing drawn).
     */
    @Test
    @Config(instrumentedPackages = {"camera.firstFrame", "app.camera.frame", "androidx.camera.core"},
            shadows = {ShadowShaderSources.class, GlStandIns.ShadowEncryptedResourceLoader.class, ShadowStillCapture.class})
    public void theViewFinderDrawsItsFirstFrameAndACapturedStillReachesTheFreezeFrame() throws Exception {
        grant();
        CameraHomeFragment home = open("home camera");
        CameraFrameSource source = home.cameraUseCase;
        SurfaceView surface = home.getBinding().viewFinder.surfaceView;
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, 320, 426);
        }
        // The first frame opens the camera's texture on the GL thread.
        for (int i = 0; i < 30 && source.surfaceTexture == null; i++) {
            idle(100);
        }
        assertSame(GlThreadContext.getInstance(), source.glSource);
        assertNotNull(source.surfaceTexture);
        // Each pass, the view's own pass-through too, compiles the hidden shader sources (empty here), no text of its own.
        assertFalse(ShadowShaderSources.sources.isEmpty());
        assertEquals(Collections.singleton(""), new HashSet<>(ShadowShaderSources.sources));

        WindowTap.tap(home.getBinding().imageView1);
        assertSame(source.glSource, ShadowStillCapture.executor);
        Bitmap still = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        still.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowStillCapture.executor.execute(() -> ShadowStillCapture.callback.onCaptureSuccess(new JpegStill(jpeg.toByteArray())));
        for (int i = 0; i < 30 && controller.get().getSupportFragmentManager().getFragments().size() < 2; i++) {
            idle(100);
        }
        FreezeFrameFragment freeze = (FreezeFrameFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
        // Turned by the still's 90 degrees.
        assertEquals(48, freeze.getFrozenBitmap().getWidth());
    }

    /** A 64x48 still, turned 90 degrees, as the camera delivers a JPEG capture. */
    private static final class JpegStill extends YuvFrame {
        final byte[] bytes;

        JpegStill(byte[] bytes) {
            super(64, 48);
            this.bytes = bytes;
        }

        @Override public int getFormat() {
            return ImageFormat.JPEG;
        }

        @Override public PlaneProxy[] getPlanes() {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return new PlaneProxy[]{new PlaneProxy() {
                @Override public int getRowStride() {
                    return 0;
                }

                @Override public int getPixelStride() {
                    return 0;
                }

                @Override public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }
}
