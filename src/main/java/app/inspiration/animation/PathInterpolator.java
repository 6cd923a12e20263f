package app.inspiration.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bézier curve from (0,0) to (1,1) with two control points.
 */
public final class PathInterpolator implements Interpolator {
  public final PointF controlPoint1 = new PointF();
  public final PointF controlPoint2 = new PointF();
  /**
   * The search step where the last call stopped. Searches resume here, so inputs are expected to
   * rise until the curve ends.
   */
  public int currentIndex;

  @Override
  public float getInterpolation(float t) {
    int index = this.currentIndex;
    // The curve parameter is sampled in steps of 1/4096.
    int steps = 4096;
    float x = t;

    // search, starting at the last position, for the curve parameter whose x reaches the input
    for (; index < steps; ++index) {
      x = (float) index * 1.0F / (float) steps;
      double p = (double) x;
      double q = 1 - p;
      double pSquare = p * p;
      double qSquare = q * q;
      // x(p) = 3q²p·x1 + 3qp²·x2 + p³. The term for the start point is always zero.
      double curveX = pSquare * p * 1.0D + (3.0D * q * pSquare * (double) this.controlPoint2.x
          + (qSquare * 3.0D * p * (double) this.controlPoint1.x + qSquare * q * 0.0D));
      // If no step reaches t, x keeps the last sampled value, 4095/4096.
      if (curveX >= (double) t) {
        this.currentIndex = index;
        break;
      }
    }

    double p = (double) x;
    double q = 1 - p;
    double pSquare = p * p;
    double qSquare = q * q;
    double curveY = pSquare * p * 1.0D + (3.0D * q * pSquare * (double) this.controlPoint2.y
        + (qSquare * 3.0D * p * (double) this.controlPoint1.y + qSquare * q * 0.0D));
    // Outputs above 0.999 are snapped to exactly 1.
    if (curveY > 0.999D) {
      // end of the curve reached: the next search starts from the beginning
      this.currentIndex = 0;
      curveY = 1.0D;
    }

    return (float) curveY;
  }

  /**
   * Control points as in a CSS-style cubic-bezier(x1, y1, x2, y2).
   */
  public PathInterpolator(float x1, float y1, float x2, float y2) {
    this.controlPoint1.x = x1;
    this.controlPoint1.y = y1;
    this.controlPoint2.x = x2;
    this.controlPoint2.y = y2;
  }
}
