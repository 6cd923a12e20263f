/*
 * Defines the callbacks through which a gesture handler reports the start, progress and end of
 * matrix changes, plus the end of a whole gesture.
 */
package app.loading.morph;

import android.graphics.Matrix;

import org.jetbrains.annotations.NotNull;

public interface MatrixListener {
   void onMatrixUpdate(@NotNull Matrix matrix,@NotNull  TouchEvent event);

   void onMatrixEnd(@NotNull  Matrix matrix, @NotNull TouchEvent event);

   void onMatrixStart(@NotNull  Matrix matrix, @NotNull TouchEvent event);

   void onGestureEnd();
}
