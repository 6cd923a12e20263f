/*
 * A no-argument Kotlin function that returns the calling thread's GL context and throws if the
 * thread has none; GlFilterRunner uses it for its lazy context.
 */
package app.camera.frame;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class GlContextLookup extends Lambda implements Function0 {
  public static final GlContextLookup INSTANCE = new GlContextLookup();

  public GlContextLookup() {
    super(0);
  }

  @Override
  @NotNull
  public final GlThreadContext invoke() {
    return GlThreadContext.current();
  }
}
