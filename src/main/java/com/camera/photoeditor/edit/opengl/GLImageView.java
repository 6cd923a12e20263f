package com.camera.photoeditor.edit.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGLSurface;

import app.camera.frame.BitmapFrameSource;
import app.camera.frame.BitmapPostCallback;
import app.camera.frame.BitmapSlotCallback;
import app.camera.frame.FramebufferBitmapConverter;
import app.camera.frame.FramebufferConsumer;
import app.camera.frame.FramebufferProvider;
import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.GlFilterRunner;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.SetFramebufferSourceTask;
import app.camera.frame.SetTexCoordTask;
import app.camera.frame.SetTransformTask;
import app.camera.frame.SurfaceCreateTask;
import app.camera.frame.SurfaceReleaseTask;
import app.camera.frame.ViewIntSetter;
import app.camera.frame.ViewMatrixSetter;
import app.sticker.gl.VertexBuffer;
import photo.collage.cn.R;

/**
 * Shows a frame source through a filter on a SurfaceView. The source, the filter and the drawing
 * live on the shared GL thread (GlThreadContext); the view keeps the image size and the matrix that
 * places the image in the view (fit-center here, plus the user's zoom in GLZoomImageView).
 */
public class GLImageView extends FrameLayout {

    public static final Companion Companion = new Companion();

    public final SurfaceView surfaceView;
    public final SurfaceRenderer renderer;
    /** The renderer under the name the SurfaceHolder knows it by. */
    public final SurfaceRenderer surfaceCallback;
    public final GlFilterRunner pipeline;
    public GlThreadContext glContext;
    /** Written on the GL thread (ViewIntSetter / ViewMatrixSetter). */
    public int backgroundColor = Color.BLACK;
    public Matrix imageMatrix = new Matrix();

    public int imageWidth;
    public int imageHeight;
    @Nullable public ImageSizeListener imageSizeChangeListener;
    @Nullable public PipelineListener pipelineListener;
    @Nullable private FramebufferProvider source;
    @Nullable private GLFramebufferFilter filter;
    public boolean compareEnabled;
    /** Set by the template editor for its board; the image is placed fit-center either way. */
    public boolean cropToFit;

    public GLImageView(Context context) {
        this(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new SurfaceRenderer(this);
        surfaceCallback = renderer;
        pipeline = new GlFilterRunner(null, null, renderer);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(renderer);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The shared context, made current on its thread when first used by a view. */
    public GlThreadContext glContext() {
        if (glContext == null) {
            glContext = GlThreadContext.getInstance();
            glContext.handler.post(() -> glContext.eglHelper.makeCurrentPbuffer());
        }
        return glContext;
    }

    public static void requestRender(@Nullable SurfaceRenderer renderer) {
        if (renderer != null) renderer.requestRender();
    }

    public void setSource(@Nullable FramebufferProvider source) {
        this.source = source;
        if (source instanceof BitmapFrameSource) {
            Bitmap bitmap = ((BitmapFrameSource) source).bitmap;
            onImageSize(bitmap.getWidth(), bitmap.getHeight());
        }
        glContext().handler.post(new SetFramebufferSourceTask(this, source));
        renderer.requestRender();
    }

    @Nullable
    public FramebufferProvider getSource() {
        return source;
    }

    public void setFilter(@Nullable GLFramebufferFilter filter) {
        this.filter = filter;
        glContext().handler.post(new SetTransformTask(this, filter));
        renderer.requestRender();
    }

    @Nullable
    public GLFramebufferFilter getFilter() {
        return filter;
    }

    /** While disabled the source is shown without the filter. */
    public void setFilterDisabled(boolean disabled) {
        pipeline.skipRecycle = disabled;
        renderer.requestRender();
    }

    /** Pressing the view shows the unfiltered source until the finger lifts. */
    public void setCompareEnabled(boolean enabled) {
        compareEnabled = enabled;
    }

    public void setPipelineListener(@Nullable PipelineListener listener) {
        pipelineListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        glContext().handler.post(new ViewIntSetter(this, color));
        renderer.requestRender();
    }

    /** Renders the source through the filter on the GL thread and waits for the bitmap. */
    @Nullable
    public Bitmap captureBitmap() {
        Bitmap[] holder = new Bitmap[1];
        renderer.addDrawTask(() -> new GlFilterRunner(pipeline.getSource(), pipeline.getTransform(),
                new FramebufferBitmapConverter(new BitmapSlotCallback(holder))).process());
        return holder[0];
    }

    @Nullable
    public Bitmap getBitmap() {
        return captureBitmap();
    }

    /** Renders another source through the current filter; the callback runs on the main thread. */
    public void renderToBitmap(FramebufferProvider otherSource, BitmapCallback callback) {
        glContext().handler.post(() -> new GlFilterRunner(otherSource, pipeline.getTransform(),
                new FramebufferBitmapConverter(new BitmapPostCallback(this, callback))).process());
    }

    /** Renders the current source through another filter; the callback runs on the main thread. */
    public void requestBitmap(GLFramebufferFilter otherFilter, BitmapCallback callback) {
        glContext().handler.post(() -> new GlFilterRunner(pipeline.getSource(), otherFilter,
                new FramebufferBitmapConverter(new BitmapPostCallback(this, callback))).process());
    }

    /** The matrix that maps image pixels to view pixels. */
    public void getDisplayMatrix(Matrix out) {
        out.set(computeDisplayMatrix());
    }

    /** Where the image lies in the view, in view pixels. */
    public void getDisplayRect(RectF out) {
        out.set(0, 0, imageWidth, imageHeight);
        computeDisplayMatrix().mapRect(out);
    }

    public void copyImageMatrix(Matrix out) {
        getDisplayMatrix(out);
    }

    public Matrix computeDisplayMatrix() {
        Matrix matrix = new Matrix();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
            matrix.postScale(scale, scale);
            matrix.postTranslate((viewWidth - imageWidth * scale) / 2f, (viewHeight - imageHeight * scale) / 2f);
        }
        return matrix;
    }

    /** Hands the current display matrix to the GL thread and redraws. */
    public void updateImageMatrix() {
        glContext().handler.post(new ViewMatrixSetter(this, computeDisplayMatrix()));
        renderer.requestRender();
    }

    public void onImageSize(int width, int height) {
        if (width == imageWidth && height == imageHeight) return;
        imageWidth = width;
        imageHeight = height;
        updateImageMatrix();
        if (imageSizeChangeListener != null) imageSizeChangeListener.onImageSizeChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (compareEnabled) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                setFilterDisabled(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setFilterDisabled(false);
            }
        }
        return super.dispatchTouchEvent(event) || compareEnabled;
    }

    public interface BitmapCallback {
        default void onBitmap(@Nullable Bitmap bitmap) {
            if (bitmap != null) onBitmapReady(bitmap);
        }

        default void onBitmapReady(Bitmap bitmap) {
        }
    }

    public interface ImageSizeListener {
        void onImageSizeChanged();
    }

    public interface PipelineListener {
        void onFrameRendered();
    }

    public static final class Companion {
        public void requestRender(@Nullable SurfaceRenderer renderer) {
            GLImageView.requestRender(renderer);
        }

        /** Draws a frame now and returns once it is on screen. */
        public void requestRenderAndWait(@Nullable GLImageView view) {
            if (view != null) view.renderer.getGlContext().runOnGlThread(view.renderer::drawFrame);
        }
    }

    /**
     * Owns the window surface of the SurfaceView on the GL thread and draws the pipeline's output
     * there, at most once per vsync.
     */
    public static class SurfaceRenderer implements SurfaceHolder.Callback, Choreographer.FrameCallback,
            FramebufferConsumer {
        public final GLImageView owner;
        public final GlProgram program = new GlProgram(R.raw.single_input_v, R.raw.pass_through_f);
        public Choreographer choreographer;
        public EGLSurface eglSurface;
        public int width;
        public int height;
        public volatile boolean framePending;

        public SurfaceRenderer(GLImageView owner) {
            this.owner = owner;
        }

        public GlThreadContext getGlContext() {
            return owner.glContext();
        }

        public static void requestRender(@Nullable SurfaceRenderer renderer) {
            GLImageView.requestRender(renderer);
        }

        /** Asks for one frame at the next vsync of the GL thread; repeated asks share it. */
        public void requestRender() {
            if (framePending) return;
            framePending = true;
            getGlContext().handler.post(() -> {
                if (choreographer != null) {
                    choreographer.postFrameCallback(this);
                } else {
                    framePending = false;
                }
            });
        }

        /** Runs the task on the GL thread and returns when it is done. */
        public void addDrawTask(Runnable task) {
            getGlContext().runOnGlThread(task);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            framePending = false;
            drawFrame();
        }

        public void drawFrame() {
            GlThreadContext ctx = getGlContext();
            if (eglSurface == null) return;
            GlThreadContext.EglHelper egl = ctx.eglHelper;
            egl.egl.eglMakeCurrent(egl.display, eglSurface, eglSurface, egl.context);
            owner.pipeline.process();
            egl.egl.eglSwapBuffers(egl.display, eglSurface);
            egl.makeCurrentPbuffer();
            PipelineListener listener = owner.pipelineListener;
            if (listener != null) owner.post(listener::onFrameRendered);
        }

        /** Draws the pipeline's output into the window surface with the view's image matrix. */
        @Override
        public void onFramebuffer(@Nullable GLFramebuffer framebuffer) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
            int color = owner.backgroundColor;
            GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f,
                    Color.blue(color) / 255f, Color.alpha(color) / 255f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (framebuffer == null) return;
            int fbWidth = framebuffer.getWidth();
            int fbHeight = framebuffer.getHeight();
            if (fbWidth != owner.imageWidth || fbHeight != owner.imageHeight) {
                owner.post(() -> owner.onImageSize(fbWidth, fbHeight));
            }
            // Image corners in quad order (bottom-left, bottom-right, top-left, top-right), mapped
            // to view pixels and then to clip space; y grows downwards in the view.
            float[] corners = {0, owner.imageHeight, owner.imageWidth, owner.imageHeight, 0, 0, owner.imageWidth, 0};
            owner.imageMatrix.mapPoints(corners);
            for (int i = 0; i < corners.length; i += 2) {
                corners[i] = corners[i] * 2f / Math.max(width, 1) - 1f;
                corners[i + 1] = 1f - corners[i + 1] * 2f / Math.max(height, 1);
            }
            program.parameters.put("position", new VertexBuffer(corners));
            program.parameters.put("inputImageTexture", framebuffer);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            program.draw(0, width, height, GLES20.GL_TRIANGLE_STRIP, 4);
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            GlThreadContext ctx = getGlContext();
            ctx.handler.post(new SurfaceCreateTask(this, width, height, holder));
            ctx.handler.post(new SetTexCoordTask(this));
            framePending = false;
            requestRender();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            getGlContext().runOnGlThread(new SurfaceReleaseTask(this));
        }
    }
}
