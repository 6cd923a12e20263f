/*
 * Runnable that reports a capture failure to the listener as a fixed "capture failed with openGL"
 * exception.
 */
package app.camera.frame;

public final class FrameErrorTask implements Runnable {
    public final CameraFrameSource.CaptureListener listener;

    public FrameErrorTask(CameraFrameSource.CaptureListener captureListener) {
        this.listener = captureListener;
    }

    @Override
    public final void run() {
        this.listener.onCaptureError(new Exception("capture failed with openGL"));
    }
}
