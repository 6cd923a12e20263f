package com.camera.photoeditor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.bratanix.CameraViewModel;

/**
 * The camera screen on Robolectric's camera service: a back and a front lens that CameraX can enumerate.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    @Before
    public void devices() {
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
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(33, new Size(640, 480)).addOutputSize(35, new Size(640, 480))
                    .addOutputSize(34, new Size(640, 480)).build());
            shadowOf(manager).addCamera(String.valueOf(facing), characteristics);
        }
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private CameraHomeFragment open(String from) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CameraActivity.class).putExtra("key_camera_from", from);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraHomeFragment home = (CameraHomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(photo.collage.cn.R.id.fragment_container);
        for (int i = 0; i < 50 && home.cameraProvider == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return home;
    }

    @Test
    public void opensTheCameraWithPermissionsGranted() throws Exception {
        CameraHomeFragment home = open("key_home_filter");
        assertNotNull(home.cameraProvider);
        assertEquals("Filter", home.getCurrentTag());
        assertEquals(Boolean.TRUE, home.getViewModel().getCanSwitchCamera().getValue());
    }

    @Test
    public void gridAndTimerTogglesAreKeptInTheCameraSettings() throws Exception {
        CameraHomeFragment home = open("key_home_filter");
        boolean grid = home.getViewModel().getGridEnabled().getValue();
        home.toggleGrid();
        home.cycleTimer();
        assertEquals(!grid, CameraViewModel.Companion.getConfigStore().decodeBool("grid_enable", grid));
        assertEquals(3, CameraViewModel.Companion.getConfigStore().decodeInt("timer_state", 0));
        home.toggleTouch();
        assertTrue(CameraViewModel.Companion.getConfigStore().decodeBool("touch_enable", false));
    }
}
