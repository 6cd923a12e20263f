/*
 * A bitmap callback that writes each delivered bitmap into index 0 of the array given at
 * construction, overwriting any earlier result.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class BitmapSlotCallbackB implements FramebufferBitmapConverter.BitmapCallback {
  public final Bitmap[] outputHolder;

  public BitmapSlotCallbackB(Bitmap[] outputHolder) {
    this.outputHolder = outputHolder;
  }

  @Override
  public final void onBitmap(Bitmap bitmap) {
    outputHolder[0] = bitmap;
  }
}
