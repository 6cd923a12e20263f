/*
 * Per-tick handler for an InspirationPictureAnimationView animation. Each frame number becomes a
 * progress fraction, the view is redrawn, and the callback fires from the last frame onward.
 */
package app.inspiration.animation;

import com.camera.photoeditor.inspiration.view.InspirationPictureAnimationView;

import java.util.Objects;
import java.util.UUID;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class PictureUpdateConsumer<T> implements Consumer<Long> {
  @Override
  public void accept(Long frame) {
    // only the animation started with this key updates the view
    if (Objects.equals(this.key, this.view.animationId)) {
      float frameValue = frame.longValue();
      // With a 1000 ms duration and a 20 ms interval, frame 25 gives 25 * 20 / 1000 = 0.5.
      this.view.progress = frameValue * this.view.frameIntervalMs / this.view.durationMs;
      this.view.invalidate();
      // With those numbers the last frame is 1000 / 20 - 1 = 49, at progress 0.98; any later frame
      // invokes the callback again.
      if (frame >= this.view.durationMs / this.view.frameIntervalMs - 1L) {
        this.callback.invoke();
      }
    }

  }

  public final InspirationPictureAnimationView view;
  public final UUID key;
  public final Function0 callback;

  public PictureUpdateConsumer(InspirationPictureAnimationView view, UUID key, Function0 callback) {
    this.view = view;
    this.key = key;
    this.callback = callback;
  }
}
