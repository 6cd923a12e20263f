/*
 * Runnable that attaches a new SurfaceProviderImpl for the camera source to its preview use case,
 * so camera frames reach that source's texture.
 */
package app.camera.frame;

import androidx.camera.core.Preview;

import com.flurry.android.FlurryAgent;

public final class CameraPreviewBinder implements Runnable {
    public final CameraFrameSource camera;

    public CameraPreviewBinder(CameraFrameSource cameraFrameSource) {
        this.camera = cameraFrameSource;
    }

    @Override
    public final void run() {
        CameraFrameSource cameraFrameSource = this.camera;

        try {
            Preview preview = cameraFrameSource.preview;
            SurfaceProviderImpl surfaceProviderImpl = new SurfaceProviderImpl(cameraFrameSource);
            preview.setSurfaceProvider(surfaceProviderImpl);
        } catch (NullPointerException e) {
            String errorMessage = e.getLocalizedMessage();
            if (errorMessage == null) {
                errorMessage = "No camera attached to use case";
            }
            FlurryAgent.onError("GLSourceCamera", errorMessage, "");
        }
    }
}
