package app.camera.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Turns a CameraX capture into a Bitmap, runs it through the target filter, and reports on the
 * executor.
 */
public class ImageCaptureHandler extends ImageCapture.OnImageCapturedCallback {

    public final CameraFrameSource owner;
    public final GLFramebufferFilter target;
    public final Executor executor;
    public final CameraFrameSource.CaptureListener listener;

    public ImageCaptureHandler(CameraFrameSource owner, GLFramebufferFilter target, Executor executor, CameraFrameSource.CaptureListener listener) {
        this.owner = owner;
        this.target = target;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {
        Bitmap bitmap = null;

        // ImageFormat NV21 (17) and YUY2 (20) are re-encoded to JPEG and then decoded to a Bitmap.
        if (image.getFormat() == 17 || image.getFormat() == 20) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            buffer.rewind();
            byte[] yBytes = new byte[buffer.remaining()];
            buffer.get(yBytes);
            ByteBuffer buffer2 = image.getPlanes()[1].getBuffer();
            buffer2.rewind();
            byte[] uBytes = new byte[buffer2.remaining()];
            buffer2.get(uBytes);
            ByteBuffer buffer3 = image.getPlanes()[2].getBuffer();
            buffer3.rewind();
            byte[] vBytes = new byte[buffer3.remaining()];
            buffer3.get(vBytes);
            // The planes are concatenated as is, in Y, U, V order.
            byte[] yuvBytes = new byte[(yBytes.length + uBytes.length + vBytes.length)];
            System.arraycopy(yBytes, 0, yuvBytes, 0, yBytes.length);
            System.arraycopy(uBytes, 0, yuvBytes, yBytes.length, uBytes.length);
            System.arraycopy(vBytes, 0, yuvBytes, yBytes.length + uBytes.length, vBytes.length);
            YuvImage yuvImage = new YuvImage(yuvBytes, image.getFormat(), image.getWidth(), image.getHeight(), new int[]{image.getPlanes()[0].getPixelStride(), image.getPlanes()[1].getPixelStride(), image.getPlanes()[2].getPixelStride()});
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        } else if (image.getFormat() == 256) {
            // JPEG (256) bytes decode directly.
            ByteBuffer buffer4 = image.getPlanes()[0].getBuffer();
            buffer4.rewind();
            byte[] bytes = new byte[buffer4.remaining()];
            buffer4.get(bytes);

            try {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (OutOfMemoryError e) {
                String message = e.getMessage();
                FlurryAgent.onError("createCaptureBitmap", message == null ? "" : message, e);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        }

        // One-element array lets the converter callback pass the filtered bitmap out. It stays
        // null if decoding failed or no bitmap was stored.
        Bitmap[] bitmapArray = new Bitmap[]{(Bitmap)null};
        if (bitmap != null) {
            (new GlFilterRunner(new BitmapSource(bitmap, image.getImageInfo().getRotationDegrees(), this.owner.frontCamera), this.target, new FramebufferBitmapConverter(new BitmapArrayCallback(bitmapArray)))).process();
        }

        // The listener always hears back on the executor, with either an error or the bitmap.
        if (bitmapArray[0] == null) {
            this.executor.execute(new FrameErrorTask(this.listener));
        } else {
            this.executor.execute(new BitmapDeliveryTask(this.listener, bitmapArray));
        }

        // The base implementation closes the ImageProxy, so this call must come after all plane
        // reads.
        super.onCaptureSuccess(image);
    }

    @Override
    public void onError(@NonNull ImageCaptureException e) {
        // Forwarded through the executor so the listener runs on the same thread as success
        // callbacks.
        this.executor.execute(() -> listener.onCaptureError(e));
        super.onError(e);
    }


}
