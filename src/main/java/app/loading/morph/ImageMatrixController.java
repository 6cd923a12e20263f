/*
 * Wires an ImageView to drag, pinch and long-press gestures and shows the result as the view's
 * image matrix. setup records the view's fit-center matrix as a base and builds a ScaleTransformer
 * limited to scale factors from 1 to 5. It wraps the transformer in one TouchProcessor shared by
 * every detector and attaches a GestureDispatcher that tries the extended gesture detector first,
 * then drag, then scale and zoom. Every matrix the transformer produces goes to applyMatrix, which
 * draws the base matrix followed by that gesture matrix. When the transformer reports a gesture
 * end, matrixEndCallback is told if it is set.
 */
package app.loading.morph;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.billing.binding.BillingItem;
import app.doodle.touch.CompositeTouchDetector;
import app.doodle.touch.DoodleZoomDetector;
import app.doodle.touch.DragGestureDetector;
import app.doodle.touch.ExtendedGestureDetector;
import app.doodle.touch.ScaleDetector;
import app.doodle.touch.TouchDetector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageMatrixController {
    @Nullable
    public ExtendedGestureDetector gestureDetector;
    @Nullable
    public TouchProcessor touchProcessor;
    @Nullable
    public MatrixEndCallback matrixEndCallback;

    /**
     * Reused buffer for the base followed by the gesture matrix; each applyMatrix call overwrites
     * it.
     */
    public final Matrix outputMatrix = new Matrix();
    /**
     * Fit-center matrix of the view at the time setup ran; applyMatrix places every gesture matrix
     * after it.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * Copy of the most recent gesture matrix, without the base, kept so it can be applied again.
     */
    public final Matrix lastMatrix = new Matrix();

    public final void setup(
            @NotNull final ImageView imageView,
            @NotNull final Function1<? super MotionEvent, Unit> onLongPress,
            @NotNull final Function1<? super MotionEvent, Unit> onTouchEnd) {
        final Context context = imageView.getContext();

        final Matrix centerMatrix = BillingItem.BindingHelpers.fitCenterMatrix(imageView);
        this.baseMatrix.set(centerMatrix);

        // When a gesture ends, a scale factor above 5 is pulled back to 5 and one below 1 back to
        // 1.
        ScaleTransformer transformer = new ScaleTransformer(imageView, 5.0f, 1.0f) {
            @Override
            public void applyFinalMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touch) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                if (matrix == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
                    throw null;
                }
                if (touch == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "touchEvent");
                    throw null;
                }
                // The settled matrix and the in-gesture matrix are drawn the same way.
                ImageMatrixController.this.applyMatrix((ImageView)view, matrix);
            }

            @Override
            public void applyMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touch) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                if (matrix == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
                    throw null;
                }
                if (touch == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "touchEvent");
                    throw null;
                }

                ImageMatrixController.this.applyMatrix((ImageView)view, matrix);
            }

            @Override
            public void onScaleReset() {
                MatrixEndCallback callback = ImageMatrixController.this.matrixEndCallback;
                if (callback != null) {
                    callback.onTransformEnd();
                }
            }
        };

        // This single processor is given to every detector below, so they all feed the same
        // transformer.
        this.touchProcessor = new TouchProcessor(transformer);

        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        this.gestureDetector = new ExtendedGestureDetector(
                context,
                new ExtendedGestureDetector.TouchEndListener() {
                    @Override
                    public void onLongPress(@Nullable MotionEvent event) {
                        if (event != null) {
                            ExtendedGestureDetector gestureDetector = ImageMatrixController.this.gestureDetector;
                            if (gestureDetector != null) {
                                // Marks the detector as having an end pending before the caller's
                                // long-press handler runs; onTouchEnd clears the mark.
                                gestureDetector.endPending = true;
                            }
                            onLongPress.invoke(event);
                        }
                    }

                    @Override
                    public void onTouchEnd(@NotNull MotionEvent event) {
                        ExtendedGestureDetector gestureDetector = ImageMatrixController.this.gestureDetector;
                        if (gestureDetector != null) {
                            gestureDetector.endPending = false;
                        }
                        onTouchEnd.invoke(event);
                    }
                }
        );

        TouchProcessor processor = this.touchProcessor;
        if (processor == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        ScaleDetector scaleDetector = new ScaleDetector(context, processor);
        TouchProcessor dragProcessor = this.touchProcessor;
        if (dragProcessor == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        DragGestureDetector dragDetector = new DragGestureDetector(context, dragProcessor);
        TouchProcessor touchProcessor = this.touchProcessor;
        if (touchProcessor == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // Scale and zoom form one entry, placed last, so the extended and drag detectors get the
        // first chance to claim a gesture.
        CompositeTouchDetector compositeTouchDetector = new CompositeTouchDetector(
                kotlin.collections.CollectionsKt.listOf(new TouchDetector[]{
                        scaleDetector,
                        new DoodleZoomDetector(context, touchProcessor)
                })
        );
        TouchProcessor dispatcherProcessor = this.touchProcessor;
        if (dispatcherProcessor == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        GestureDispatcher.Builder builder = new GestureDispatcher.Builder(dispatcherProcessor);

        ExtendedGestureDetector extendedDetector = this.gestureDetector;
        if (extendedDetector == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        builder.addDetector(extendedDetector);
        builder.addDetector(dragDetector);
        builder.addDetector(compositeTouchDetector);
        GestureDispatcher viewGestureDispatcher = builder.build();

        // Makes the view clickable and sends all of its touch events through the dispatcher.
        viewGestureDispatcher.attachTo(imageView);
    }

    public interface MatrixEndCallback {
        void onTransformEnd();
    }

    /**
     * Example: with a base that scales by 0.5 and a gesture matrix that scales by 2 about the
     * origin, the image is drawn at its intrinsic size.
     */
    public final void applyMatrix(@NotNull ImageView imageView, @NotNull Matrix matrix) {
        if (imageView == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (matrix == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        }

        // postConcat applies the gesture matrix after the base, in view coordinates, so gesture
        // focus points and translations are in view pixels.
        this.outputMatrix.set(this.baseMatrix);
        this.outputMatrix.postConcat(matrix);
        imageView.setImageMatrix(this.outputMatrix);
        this.lastMatrix.set(matrix);
    }

    /**
     * When bit value 2 is set in mask, the given matrix is ignored and lastMatrix is applied
     * again: mask 2 redraws the last gesture over the current base, while mask 0 uses the matrix
     * as passed.
     */
    public static void applyMatrix$default(ImageMatrixController imageMatrixController, ImageView imageView, Matrix matrix, int mask) {
        imageMatrixController.applyMatrix(imageView, (mask & 2) != 0 ? imageMatrixController.lastMatrix : matrix);
    }
}
