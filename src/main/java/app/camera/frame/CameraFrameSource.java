/*
 * Feeds CameraX frames into the GL pipeline and into a face tracker. The constructor binds
 * preview, still capture and half-resolution analysis use cases to the lifecycle owner. The first
 * getFramebuffer call, which must run on a GL thread, creates the external texture and
 * SurfaceTexture and records that thread; later calls latch the newest preview frame and draw it
 * through the orientation-aware shader into a framebuffer. getFaceData attaches analysis only
 * after that thread is known, and when an analysis image is pending it packs the image into a
 * planar buffer for tracking. finalize hands texture deletion back to the recorded GL thread.
 */
package app.camera.frame;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import app.facedetect.FaceResult;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.facedetect.ILFaceDetector;
import com.flurry.android.FlurryAgent;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public class CameraFrameSource implements FramebufferProvider, FaceDataProvider {

    public Preview preview;
    public ImageAnalysis analysis;
    public ImageCapture imageCapture;
    public final int width;
    public final int height;
    public boolean frontCamera;
    public final Orientation orientation;
    public final GlProgram shaderProgram;
    public final int outputWidth;
    public final int outputHeight;
    /**
     * When true, getFaceData expects latestImage to hold a frame: it tracks faces in it, then
     * closes and clears it. The field is volatile so that writes from another thread are seen
     * here.
     */
    public volatile boolean hasPendingImage = false;
    /**
     * Makes getFaceData call loadSession exactly once, just before the first trackFaces call.
     */
    public volatile boolean needsDetectorInit = true;
    /**
     * May be null; it is passed as is to setOnFrameAvailableListener on the first getFramebuffer
     * call.
     */
    public final SurfaceTexture.OnFrameAvailableListener frameListener;
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public Camera camera;
    public GlThreadContext glSource;
    public HandlerThread frameThread;
    public ImageProxy latestImage;
    public FrameAnalyzer frameAnalyzer = new FrameAnalyzer();
    public FrameAnalyzer.AnalyzerListener analyzer;
    /**
     * Starts empty so that getFaceData returns a non-null result before any frame has been
     * tracked.
     */
    public FaceResult faceResult = new FaceResult();
    public float scale = 0.0F;
    /**
     * Limits Flurry reporting of updateTexImage failures to the first one per instance. Later
     * failures go only to the debug log.
     */
    public boolean errorLogPending = true;
    /**
     * Reusable buffers that are reallocated only when a frame's packed size or its plane-0 row
     * stride changes. The one-byte initial arrays force allocation on the first frame.
     */
    public byte[] resultData = new byte[1];
    public byte[] rowData = new byte[1];

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (frameThread != null) {
            frameThread.quitSafely();
        }

        if (glSource != null) {
            // Detaching the listener first keeps late frames from calling back into a source that
            // is being torn down.
            this.surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener)null);
            GlThreadContext context = this.glSource;
            TextureDeleteTask deleteTask = new TextureDeleteTask(this);
            context.handler.post(deleteTask);
        }

    }

    public CameraFrameSource(@NonNull ProcessCameraProvider provider, @NonNull LifecycleOwner owner, @NonNull CameraSelector cameraSelector, int flash, Size imageSize, @Nullable SurfaceTexture.OnFrameAvailableListener listener) {
        Preview previewUseCase = (new Preview.Builder()).setTargetResolution(imageSize).build();
        ImageCapture captureUseCase = (new ImageCapture.Builder()).setTargetResolution(imageSize).build();
        captureUseCase.setFlashMode(flash);
        // Analysis runs at half width and half height, e.g. 1920x1080 gives 960x540, a quarter of
        // the preview's pixels.
        ImageAnalysis analysisUseCase = (new ImageAnalysis.Builder()).setBackpressureStrategy(0).setTargetResolution(new Size(imageSize.getWidth() / 2, imageSize.getHeight() / 2)).build();
        this.preview = previewUseCase;
        this.analysis = analysisUseCase;
        this.imageCapture = captureUseCase;
        // Clears any earlier bindings on the shared provider before binding this source's three
        // use cases to the owner's lifecycle.
        provider.unbindAll();
        this.camera = provider.bindToLifecycle(owner, cameraSelector, previewUseCase, captureUseCase, analysisUseCase);
        this.frameListener = listener;
        this.width = imageSize.getWidth();
        this.height = imageSize.getHeight();
        // Compared by reference against DEFAULT_FRONT_CAMERA; any other selector instance leaves
        // frontCamera false.
        this.frontCamera = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA;
        int degrees = this.camera.getCameraInfo().getSensorRotationDegrees();
        // Sensor rotation sets the texture orientation, mirrored for the front camera. Its
        // coordinates are stored as the shader's inputTextureCoordinate, so every draw applies
        // them.
        this.orientation = Orientation.Companion.fromRotation(degrees).mirrored(this.frontCamera ? 1 : 0);
        this.shaderProgram = new GlProgram(R.raw.single_input_v, R.raw.external_texture_f);
        app.helpers.AppHelpers.putFloatsEntry(this.orientation.getTextureCoordinates(), this.shaderProgram.parameters, "inputTextureCoordinate");
        // The output size equals the requested capture size, so drawn framebuffers and the
        // tracker's output coordinates share the same dimensions.
        this.outputWidth = this.width;
        this.outputHeight = this.height;
        ILFaceDetector detector = ILFaceDetector.INSTANCE;
    }

    @Override
    public GLFramebuffer getFramebuffer() {
        GlThreadContext glThread = glSource;
        // A null glSource means this is the first call. All GL and SurfaceTexture setup happens
        // here, lazily, because it needs the calling thread's GL context.
        if (glThread == null) {
            glSource = GlThreadContext.current();
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            // A SurfaceTexture can only be sampled through the external OES target. Linear
            // filtering and edge clamping avoid wrap artifacts at the frame borders.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            textureId = textures[0];
            // The SurfaceTexture wraps the new texture, and its frame-available callbacks go to a
            // dedicated handler thread rather than to the GL or main thread.
            surfaceTexture = new SurfaceTexture(textureId);
            frameThread = new HandlerThread("frame-refresh");
            frameThread.start();
            Handler mainHandler =  new Handler(frameThread.getLooper());
            surfaceTexture.setOnFrameAvailableListener(frameListener, mainHandler);
            (new Handler(Looper.getMainLooper())).post(new CameraPreviewBinder(this));
        } else {
            // Every later call must come from the same GL thread that was recorded on the first
            // call.
            GlThreadContext.checkOnGlThread(glThread);
        }

        try {
            // Latches the newest camera frame into the texture. Failures are logged and swallowed,
            // so the draw below still runs with whatever the texture last held.
            this.surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            String errorMessage = e.getLocalizedMessage();
            if (errorMessage == null) {
                errorMessage = "updateTexImage error";
            }
            Log.d("xxxx", errorMessage);
            if (errorLogPending) {
                FlurryAgent.onError("GLSourceCamera", errorMessage, "");
                errorLogPending = false;
            }
        }

        // The framebuffer is obtained from the current GL context at outputWidth by outputHeight.
        // After the shader draws the external texture into it, it is returned to the caller.
        GLFramebuffer.GLFramebufferImpl framebuffer = GlThreadContext.current().obtainFramebuffer(this.outputWidth, this.outputHeight);
        this.shaderProgram.drawFramebuffer(framebuffer, 5, 4);
        return framebuffer;
    }

    @Override
    @NotNull
    public FaceResult getFaceData() {
            // Analysis is attached once, on the first call after getFramebuffer has recorded the
            // GL thread. The analyzer then runs on that thread, which serves as its executor, and
            // reports through a listener bound to this source.
            if (analyzer == null && this.analysis != null && this.glSource != null) {
                FrameAnalyzer.AnalyzerListener listener = analyzer = new FrameAnalyzerListener(this);
                this.frameAnalyzer.listener = listener;
                this.analysis.setAnalyzer(this.glSource, this.frameAnalyzer);
            }

        if (hasPendingImage) {
            int width = this.latestImage.getCropRect().width();
            // The packed size is bits per pixel times crop area, divided by eight. For a
            // 12-bit-per-pixel format and a 960x540 crop, that is 12 * 518400 / 8 = 777600 bytes.
            int flags = ImageFormat.getBitsPerPixel(this.latestImage.getFormat()) * (width * this.latestImage.getCropRect().height()) / 8;
            if (this.resultData.length != flags) {
                this.resultData = new byte[flags];
            }

            // The scratch row is sized to the luma plane's row stride. It is used only for planes
            // whose pixelStride is above one.
            int planeStride = this.latestImage.getPlanes()[0].getRowStride();
            if (rowData.length != planeStride) {
                this.rowData = new byte[planeStride];
            }
            ImageProxy image = this.latestImage;
            byte[] result = this.resultData;
            byte[] row = this.rowData;
            // Copy the cropped YUV_420_888 planes one after another into the result buffer
            if (image.getFormat() == 35) {
                Rect cropRect = image.getCropRect();
                int cropWidth = cropRect.width();
                int cropHeight = cropRect.height();
                ImageProxy.PlaneProxy[] planes = image.getPlanes();
                int planeCount = planes.length;
                int offset = 0;
                for (int planeIndex = 0; planeIndex < planeCount; planeIndex++) {
                    if (planeIndex == 0) {
                        offset = 0;
                    } else if (planeIndex == 1) {
                        offset = cropWidth * cropHeight;
                    } else if (planeIndex == 2) {
                        // The layout is planar: Y starts at 0, U after w*h bytes, and V a quarter
                        // of that later. For a 960x540 crop, U starts at 518400 and V at 648000.
                        offset = (int) (cropWidth * cropHeight * 1.25);
                    }
                    ByteBuffer buffer = planes[planeIndex].getBuffer();
                    int rowStride = planes[planeIndex].getRowStride();
                    int pixelStride = planes[planeIndex].getPixelStride();
                    // chroma planes are subsampled by two in both directions
                    int shift = planeIndex == 0 ? 0 : 1;
                    int planeWidth = cropWidth >> shift;
                    int planeHeight = cropHeight >> shift;
                    // Each plane starts at the crop's top-left corner, with the crop origin halved
                    // for the chroma planes.
                    buffer.position((cropRect.left >> shift) * pixelStride + (cropRect.top >> shift) * rowStride);
                    for (int rowIndex = 0; rowIndex < planeHeight; rowIndex++) {
                        int readLength;
                        if (pixelStride == 1) {
                            buffer.get(result, offset, planeWidth);
                            offset += planeWidth;
                            readLength = planeWidth;
                        } else {
                            // Interleaved rows are read only up to their last sample, and every
                            // pixelStride-th byte is kept. For example, 480 samples with
                            // pixelStride 2 need 959 bytes.
                            readLength = (planeWidth - 1) * pixelStride + 1;
                            buffer.get(row, 0, readLength);
                            for (int column = 0; column < planeWidth; column++) {
                                result[offset] = row[column * pixelStride];
                                offset++;
                            }
                        }
                        // The skip to the next row is applied only between rows, so the read never
                        // goes past the end of the plane's last row, which can be shorter than
                        // rowStride.
                        if (rowIndex < planeHeight - 1) {
                            buffer.position(buffer.position() + rowStride - readLength);
                        }
                    }
                }
            }
            if (this.resultData != null) {
                if (needsDetectorInit) {
                    needsDetectorInit = false;
                    ILFaceDetector.INSTANCE.loadSession();
                }
                // Tracking receives the full image size, the output size used to map results, the
                // frame's rotation and the front-camera flag. The pending flag is cleared only
                // after tracking has run.
                faceResult = ILFaceDetector.INSTANCE.trackFaces(this.resultData, this.latestImage.getWidth(), this.latestImage.getHeight(), this.outputWidth, this.outputHeight, this.latestImage.getImageInfo().getRotationDegrees(), this.frontCamera);
                this.hasPendingImage = false;
            }

            // Closing the ImageProxy releases it back to CameraX, which delivers no further
            // analysis frames until it is closed.
            this.latestImage.close();
            this.latestImage = null;
        }

        return this.faceResult;
    }

    /** Lets the analyzer hand each new frame to its owner. */
    public static final class FrameAnalyzerListener implements FrameAnalyzer.AnalyzerListener {
        public final CameraFrameSource owner;

        public FrameAnalyzerListener(CameraFrameSource owner) {
            this.owner = owner;
        }
    }

    /**
     * Receives a finished capture as a bitmap, or the exception that prevented one.
     * ImageCaptureHandler invokes onCaptureError on its executor.
     */
    public interface CaptureListener {
        void onCaptureSuccess(@NonNull Bitmap bitmap);

        void onCaptureError(@NonNull Exception exception);
    }
}
