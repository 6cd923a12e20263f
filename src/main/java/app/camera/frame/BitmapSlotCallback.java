/*
 * Receives a converted bitmap and stores it in slot 0 of the caller's array, replacing whatever
 * that slot held.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class BitmapSlotCallback implements FramebufferBitmapConverter.BitmapCallback {
  public final Bitmap[] outputHolder;

  public BitmapSlotCallback(Bitmap[] outputHolder) {
    this.outputHolder = outputHolder;
  }

  @Override
  public final void onBitmap(Bitmap bitmap) {
    outputHolder[0] = bitmap;
  }
}
