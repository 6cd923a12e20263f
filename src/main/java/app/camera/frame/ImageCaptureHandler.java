/*
 * Turns a captured CameraX image into a Bitmap and runs it through the given GL filter with the
 * image's rotation and the owner's front-camera flag. The outcome goes to a CaptureListener
 * through the given executor. NV21 and YUY2 captures are repacked as needed and compressed to a
 * full-quality JPEG before decoding, while JPEG captures are decoded directly. Any other format, a
 * failed decode or a filter pass with no output ends with FrameErrorTask run on the executor.
 */
package app.camera.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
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

public class ImageCaptureHandler extends ImageCapture.OnImageCapturedCallback {

    public final CameraFrameSource owner;
    /**
     * The filter chain applied to the captured bitmap before delivery.
     */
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
        // Stays null for formats other than NV21, YUY2 and JPEG, which leads to the error path
        // below.
        Bitmap bitmap = null;

        if (image.getFormat() == ImageFormat.NV21 || image.getFormat() == ImageFormat.YUY2) {
            ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
            // Rewinding makes each plane read from its start, whatever its earlier position.
            yBuffer.rewind();
            byte[] yBytes = new byte[yBuffer.remaining()];
            yBuffer.get(yBytes);
            byte[] uBytes = new byte[0];
            byte[] vBytes = new byte[0];
            // Chroma planes are copied only when the image has more than two planes; otherwise U
            // and V stay empty.
            if (image.getPlanes().length > 2) {
                ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
                uBuffer.rewind();
                uBytes = new byte[uBuffer.remaining()];
                uBuffer.get(uBytes);
                ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
                vBuffer.rewind();
                vBytes = new byte[vBuffer.remaining()];
                vBuffer.get(vBytes);
            }
            int yRowStride = image.getPlanes()[0].getRowStride();
            byte[] yuvBytes;
            int[] strides;
            if (image.getFormat() == ImageFormat.NV21) {
                // NV21 is the full Y plane followed by interleaved V and U samples.
                int chromaWidth = (image.getWidth() + 1) / 2;
                int chromaHeight = (image.getHeight() + 1) / 2;
                // The Y section keeps the source row stride, so padding bytes stay in place, and
                // YuvImage is given that same stride.
                int ySize = yRowStride * image.getHeight();
                int uRowStride = image.getPlanes()[1].getRowStride();
                int uPixelStride = image.getPlanes()[1].getPixelStride();
                int vRowStride = image.getPlanes()[2].getRowStride();
                int vPixelStride = image.getPlanes()[2].getPixelStride();
                yuvBytes = new byte[ySize + chromaWidth * 2 * chromaHeight];
                // Copies the smaller of the Y buffer and ySize so that neither array is overrun.
                // If the buffer is shorter, the rest of the Y section stays zero.
                System.arraycopy(yBytes, 0, yuvBytes, 0, Math.min(yBytes.length, ySize));
                int offset = ySize;
                for (int row = 0; row < chromaHeight; row++) {
                    for (int col = 0; col < chromaWidth; col++) {
                        // Samples are read by row stride and pixel stride. Both interleaved and
                        // planar chroma sources therefore yield V then U for each position.
                        yuvBytes[offset++] = vBytes[row * vRowStride + col * vPixelStride];
                        yuvBytes[offset++] = uBytes[row * uRowStride + col * uPixelStride];
                    }
                }
                strides = new int[]{yRowStride, chromaWidth * 2};
            } else {
                // YUY2 is a single packed plane.
                yuvBytes = yBytes;
                strides = new int[]{yRowStride};
            }
            YuvImage yuvImage = new YuvImage(yuvBytes, image.getFormat(), image.getWidth(), image.getHeight(), strides);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compresses the whole frame at quality 100 and decodes it back, so the platform
            // performs the YUV to RGB conversion.
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        } else if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer jpegBuffer = image.getPlanes()[0].getBuffer();
            jpegBuffer.rewind();
            byte[] bytes = new byte[jpegBuffer.remaining()];
            jpegBuffer.get(bytes);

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

        // A one-slot array serves as an out parameter that the converter callback fills. The check
        // below reads it right after process returns.
        Bitmap[] bitmapArray = new Bitmap[]{(Bitmap)null};
        if (bitmap != null) {
            (new GlFilterRunner(new BitmapSource(bitmap, image.getImageInfo().getRotationDegrees(), this.owner.frontCamera), this.target, new FramebufferBitmapConverter(new BitmapArrayCallback(bitmapArray)))).process();
        }

        // A null slot covers unsupported formats, failed decodes and a filter pass that produced
        // no bitmap.
        if (bitmapArray[0] == null) {
            this.executor.execute(new FrameErrorTask(this.listener));
        } else {
            this.executor.execute(new BitmapDeliveryTask(this.listener, bitmapArray));
        }

        // The base callback is called last, after every plane read has finished.
        super.onCaptureSuccess(image);
    }

    @Override
    public void onError(@NonNull ImageCaptureException e) {
        // Errors are forwarded through the same executor, so success and failure both reach the
        // listener on it.
        this.executor.execute(() -> listener.onCaptureError(e));
        super.onError(e);
    }


}
