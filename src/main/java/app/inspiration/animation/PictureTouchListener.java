/*
 * Touch handler that swaps the image of an InspirationPictureView. On press it shows normalBitmap.
 * When the gesture ends, is cancelled or lands outside, it shows pressedBitmap and tells the
 * view's listener it finished.
 */
package app.inspiration.animation;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photoeditor.inspiration.view.InspirationPictureView;

public final class PictureTouchListener implements View.OnTouchListener {
  public final InspirationPictureView view;
  public final Bitmap normalBitmap;
  public final Bitmap pressedBitmap;

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.view.showImage(this.view, this.normalBitmap);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        this.view.showImage(this.view, this.pressedBitmap);
        InspirationPictureView.Listener listener = this.view.getListener();
        // The listener may be null; then only the image changes.
        if (listener != null) {
          listener.onFinished();
        }
    }

    // Returning true consumes every event, including ACTION_DOWN, so the rest of the gesture
    // through ACTION_UP keeps arriving here.
    return true;
  }

  public PictureTouchListener(InspirationPictureView view, Bitmap normalBitmap, Bitmap pressedBitmap) {
    this.view = view;
    this.normalBitmap = normalBitmap;
    this.pressedBitmap = pressedBitmap;
  }
}
