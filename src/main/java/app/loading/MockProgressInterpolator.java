/*
 * Shared interpolator that logs each input and rounds it down to a whole tenth: 0.75 gives 75 / 10
 * = 7 by integer division, then 0.7; only an input of 1.0 reaches 1.0.
 */
package app.loading;

import android.animation.TimeInterpolator;
import android.util.Log;

public final class MockProgressInterpolator implements TimeInterpolator {
  public static final MockProgressInterpolator INSTANCE = new MockProgressInterpolator();

  @Override
  public final float getInterpolation(float input) {
    Log.d("LoadingDialog", "showMockProgress: " + input);
    // progress advances in steps of 0.1
    return (float) ((int) (input * 100) / 10) / (float) 10;
  }
}
