package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.permission.RxPermissionsFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The camera screen asks for camera and storage the way CameraHomeFragment.ensurePermissions does:
 * TRIGGER through PermissionsTransformer, one Permission per name, in the order asked.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionRequestTest {

    @Test
    public void deniedCameraIsReportedAndAHeldPermissionIsAnsweredWithoutAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "camera").commitNow();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<Permission> results = new ArrayList<>();
        Observable.just(PermissionRequester.TRIGGER)
                .compose(new PermissionsTransformer<Object, Permission>(new PermissionRequester(host),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .subscribe(results::add);
        // Nothing is answered until the system dialog returns for the camera.
        assertTrue(results.isEmpty());

        RxPermissionsFragment asker = (RxPermissionsFragment) host.getChildFragmentManager()
                .findFragmentByTag(PermissionRequester.TAG);
        assertEquals(1, asker.getPendingSubjects().size());
        asker.onRequestPermissionsResult(RxPermissionsFragment.PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(2, results.size());
        assertEquals(Manifest.permission.CAMERA, results.get(0).name);
        assertFalse(results.get(0).granted);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, results.get(1).name);
        assertTrue(results.get(1).granted);
        assertTrue(asker.getPendingSubjects().isEmpty());
    }
}
