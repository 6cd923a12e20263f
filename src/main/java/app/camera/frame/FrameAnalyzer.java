package app.camera.frame;

import android.graphics.ImageFormat;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.camera.photoeditor.facedetect.ILFaceDetector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps only the newest YUV frame for the camera source. A frame it replaces is closed at once.
 */
public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    @Nullable
    public AnalyzerListener listener;

    @Override
    public void analyze(@NotNull ImageProxy image) {
        // Without a listener the image is closed right away.
        if(this.listener == null) {
            image.close();
            return;
        }

        // Get the image format.
        final int format = image.getFormat();
        // Analyze the specific type of image.
        if(format != ImageFormat.YUV_420_888) {
            // Only close the image.
            if (format == ImageFormat.JPEG) {
                // JPEG frames are only logged and then dropped like any other format.
                Log.d("imageformat", "jpge");
            }
            image.close();
        } else {
            // Hand the frame to the camera source.
            final AnalyzerListener current = this.listener;
            // The listener is read again into a local, so a listener cleared in between skips the
            // hand-off.
            if(current != null) {
                // Any AnalyzerListener other than CameraFrameSource.FrameAnalyzerListener throws
                // ClassCastException here.
                final CameraFrameSource.FrameAnalyzerListener frameAnalyzerListener = (CameraFrameSource.FrameAnalyzerListener)current;
                // Get the last image.
                final ImageProxy latestImage = frameAnalyzerListener.owner.latestImage;
                // Close the last image if it is not null.
                if(latestImage != null) {
                    // Each frame is either closed here or held as latestImage, so none is left
                    // open without an owner.
                    latestImage.close();
                }

                // Set the latest frame.
                frameAnalyzerListener.owner.latestImage = image;

                // Make sure an image is marked as pending.
                frameAnalyzerListener.owner.hasPendingImage = true;
            }
        }
    }

    public FrameAnalyzer() {
        // Reading the field initializes the face detector class.
        final ILFaceDetector instance = ILFaceDetector.INSTANCE;
    }
    
    public interface AnalyzerListener {
    }
}
