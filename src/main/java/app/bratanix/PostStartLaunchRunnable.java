/*
 * A Runnable posted after the camera permission is granted. It starts CameraProviderInitTask in
 * the lifecycle scope of the listener's fragment, and launchWhenStarted holds the task until that
 * fragment is started.
 */
package app.bratanix;

import androidx.lifecycle.LifecycleOwnerKt;

import com.camera.photoeditor.camera.CameraHomeFragment;

import java.util.Objects;

public final class PostStartLaunchRunnable implements Runnable {
    /**
     * Holds the permission listener, not a fragment; the fragment is read from the listener when
     * run is called.
     */
    public final CameraPermissionResultListener $fragment;

    public PostStartLaunchRunnable(CameraPermissionResultListener cameraPermissionResultListener) {
        this.$fragment = cameraPermissionResultListener;
    }

    @Override
    public final void run() {
        CameraHomeFragment cameraHomeFragment = this.$fragment.fragment;
        Objects.requireNonNull(cameraHomeFragment);
        // The null continuation only fills the constructor; invoke builds the running instance
        // with the scope's continuation.
        LifecycleOwnerKt.getLifecycleScope(cameraHomeFragment).launchWhenStarted(new CameraProviderInitTask(cameraHomeFragment, null));
    }
}
