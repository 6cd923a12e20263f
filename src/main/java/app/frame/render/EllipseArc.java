/*
 * Builds ellipse geometry from two point segments: the longer one becomes the major axis and the
 * shorter the minor, and each radius is half its segment length. Two control points are then
 * placed from the center of the major axis using the focal distance. All work happens in the
 * constructor, and the results sit in public fields.
 */
package app.frame.render;

import android.graphics.PointF;

import app.bitmap.PointGeometryKt;

import org.jetbrains.annotations.NotNull;

public final class EllipseArc {
   @NotNull
   public PointF majorStart;
   @NotNull
   public PointF majorEnd;
   @NotNull
   public PointF minorStart;
   @NotNull
   public PointF minorEnd;
   public float majorRadius;
   public float minorRadius;
   @NotNull
   public PointF controlStart;
   @NotNull
   public PointF controlEnd;

   public EllipseArc(@NotNull PointF firstStart, @NotNull PointF firstEnd, @NotNull PointF secondStart, @NotNull PointF secondEnd) {
      float r = PointGeometryKt.distance(firstStart, firstEnd);
      // the longer segment becomes the major axis
      if (r >= PointGeometryKt.distance(secondStart, secondEnd)) {
         this.majorStart = firstStart;
         this.majorEnd = firstEnd;
         this.minorStart = secondStart;
         this.minorEnd = secondEnd;
      } else {
         this.majorStart = secondStart;
         this.majorEnd = secondEnd;
         this.minorStart = firstStart;
         this.minorEnd = firstEnd;
      }

      // Radii are half the segment lengths, so endpoints 10 units apart give a radius of 5.
      this.majorRadius = PointGeometryKt.distance(this.majorStart, this.majorEnd) * 0.5F;
      this.minorRadius = PointGeometryKt.distance(this.minorStart, this.minorEnd) * 0.5F;
      PointF center = new PointF((this.majorStart.x + this.majorEnd.x) * 0.5F, (this.majorStart.y + this.majorEnd.y) * 0.5F);
      // distance from the center to the foci: sqrt(a^2 - b^2)
      r = (float)Math.sqrt((double)((float)Math.pow((double)this.majorRadius, (double)2.0F) - (float)Math.pow((double)this.minorRadius, (double)2.0F)));
      // The major radius is never smaller than the minor, so a²−b² is non-negative; radii 5 and 3
      // give a distance of 4 passed here with each major endpoint.
      this.controlStart = PointGeometryKt.pointTowards(center, this.majorStart, r);
      this.controlEnd = PointGeometryKt.pointTowards(center, this.majorEnd, r);
   }
}
