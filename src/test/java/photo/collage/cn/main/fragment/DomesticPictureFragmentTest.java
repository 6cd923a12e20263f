package photo.collage.cn.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.permission.RxPermissionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.timeline.viewmodel.TimelineViewModelTest;
import photo.collage.cn.R;
import photo.collage.cn.setting.DomesticSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class DomesticPictureFragmentTest {

    /** One photo on the device, which the photo tab lists, and the storage permissions granted. */
    public static void aPhotoOnTheDevice() {
        aPhotoOnTheDevice("/sdcard/DCIM/a.jpg");
    }

    /** The same, the photo's file at that path. */
    public static void aPhotoOnTheDevice(String path) {
        Robolectric.setupContentProvider(TimelineViewModelTest.MediaTable.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bucket_id", "camera");
        values.put("datetaken", 1_700_000_000_000L);
        values.put("mime_type", "image/jpeg");
        values.put("_data", path);
        values.put("title", "a.jpg");
        values.put("_display_name", "a.jpg");
        PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(PhotoApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void thePhotosAreListedAndATapOpensTheEditor() throws Exception {
        aPhotoOnTheDevice();

        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        DomesticPictureFragment tab = new DomesticPictureFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        for (int i = 0; i < 500 && tab.getMBinding().recyclerView.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The date header, then the photo; the permission panel is hidden.
        assertEquals(2, tab.getMBinding().recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.getMBinding().clPermission.getVisibility());

        // With no interstitial to show, the tap goes straight on to the editor.
        net.vallara.AcbAds.getInstance().fakeAdMode = "all_no_fill";
        standin.WindowTap.tap(com.camera.photoeditor.edit.EditorHost.shown(tab.getMBinding().recyclerView, 1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", started.getStringExtra("FilePath"));
        assertEquals("home_photo", started.getStringExtra("EditFrom"));
        assertEquals("photo", started.getStringExtra("FlurryFrom"));

        // The tools row: its first tool opens the picker routed to the frame tool.
        standin.WindowTap.tap(com.camera.photoeditor.edit.EditorHost.shown(tab.getMBinding().tabRecyclerView, 0));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.camera.photoeditor.ui.main.PhotoPickActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(app.edit.menu.effect.MenuType.MENU_FRAME, picker.getSerializableExtra("auto_route"));
        assertEquals("Interstitial_Select_Photo", picker.getStringExtra("extra_ad_chance"));
        net.vallara.AcbAds.getInstance().fakeAdMode = System.getProperty("ads.fake.mode");
    }

    @Test
    public void withoutStorageThePanelShowsAndThePermissionIsAskedUntilGranted() {
        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        DomesticPictureFragment tab = new DomesticPictureFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, tab.getMBinding().clPermission.getVisibility());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The user refuses: the panel stays, and its button asks again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tab.getMBinding().clPermission.getVisibility());
        // The panel's OK, at least 48 dp to touch.
        org.junit.Assert.assertTrue(tab.getMBinding().avatarImage.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        standin.WindowTap.tap(tab.getMBinding().avatarImage);
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertNotSame(request, shadowOf(activity).getLastRequestedPermission());

        // The user allows it: the answer as the screen's permission fragment gets it.
        shadowOf(PhotoApplication.getInstance()).grantPermissions(request.requestedPermissions);
        ((RxPermissionsFragment) tab.getChildFragmentManager().findFragmentByTag("RxPermissionsFragment"))
                .onRequestPermissionsResult(RxPermissionsFragment.PERMISSIONS_REQUEST_CODE, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tab.getMBinding().clPermission.getVisibility());
    }
}
