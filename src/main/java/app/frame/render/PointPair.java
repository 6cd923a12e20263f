/*
 * Holds a mutable start and end point as a pair.
 */
package app.frame.render;

import android.graphics.PointF;

import org.jetbrains.annotations.NotNull;

public class PointPair {
   @NotNull
   public PointF start;
   @NotNull
   public PointF end;

   public PointPair(@NotNull PointF start, @NotNull PointF end) {
      this.start = start;
      this.end = end;
   }

   @NotNull
   public PointPair copy() {
      // Builds fresh PointF objects, so changing the copy's points leaves this pair untouched.
      return new PointPair(new PointF(this.start.x, this.start.y), new PointF(this.end.x, this.end.y));
   }
}
