/*
 * A no-argument Kotlin function that returns a new, empty ThreadLocal on each call;
 * GlFilterRunner's lazy holder invokes it once.
 */
package app.camera.frame;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalFactory extends Lambda implements Function0 {
  public static final ThreadLocalFactory INSTANCE = new ThreadLocalFactory();

  public ThreadLocalFactory() {
    super(0);
  }

  @Override
  @NotNull
  public final ThreadLocal invoke() {
    return new ThreadLocal();
  }
}
