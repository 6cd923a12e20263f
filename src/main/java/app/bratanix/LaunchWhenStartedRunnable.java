/*
 * A Runnable that starts CameraProviderInitTask in the fragment's lifecycle scope;
 * launchWhenStarted holds the task until the fragment is at least started.
 */
package app.bratanix;

import androidx.lifecycle.LifecycleOwnerKt;

import com.camera.photoeditor.camera.CameraHomeFragment;

import java.util.Objects;

public final class LaunchWhenStartedRunnable implements Runnable {
    public final CameraHomeFragment $fragment;

    public LaunchWhenStartedRunnable(CameraHomeFragment cameraHomeFragment) {
        this.$fragment = cameraHomeFragment;
    }

    @Override
    public final void run() {
        CameraHomeFragment cameraHomeFragment = this.$fragment;
        Objects.requireNonNull(cameraHomeFragment);
        // The null continuation only fills the constructor; when the scope runs the task, invoke
        // builds a new instance with the real continuation.
        LifecycleOwnerKt.getLifecycleScope(cameraHomeFragment).launchWhenStarted(new CameraProviderInitTask(cameraHomeFragment, null));
    }
}
