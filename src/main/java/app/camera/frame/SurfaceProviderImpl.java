/*
 * Answers the camera preview's surface requests with a Surface built on the camera source's
 * SurfaceTexture. The texture's buffer is sized to the requested resolution first, and the Surface
 * is released by SurfaceReleaser once the request reports its result on the main executor.
 */
package app.camera.frame;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

import com.camera.photoeditor.PhotoApplication;

import java.util.concurrent.Executor;

public final class SurfaceProviderImpl implements Preview.SurfaceProvider {
    public final CameraFrameSource source;

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        CameraFrameSource cameraFrameSource = this.source;

        Size resolution = surfaceRequest.getResolution();
        // Sizing the buffer before wrapping it makes the camera write frames at the resolution it
        // asked for.
        cameraFrameSource.surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = new Surface(cameraFrameSource.surfaceTexture);

        PhotoApplication instance = PhotoApplication.getInstance();

        Executor mainExecutor = ContextCompat.getMainExecutor(instance.getBaseContext());

        // Each request gets a new Surface, and that Surface is released when its result arrives.
        surfaceRequest.provideSurface(surface, mainExecutor, new SurfaceReleaser(surface));
    }

    public SurfaceProviderImpl(CameraFrameSource cameraFrameSource) {
        this.source = cameraFrameSource;
    }
}
