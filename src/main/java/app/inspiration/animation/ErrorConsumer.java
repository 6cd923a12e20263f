/*
 * RxJava error handler that swallows every Throwable, shared through one INSTANCE.
 */
package app.inspiration.animation;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

  @Override
  public void accept(Throwable throwable) {
    // errors are ignored
  }
}
