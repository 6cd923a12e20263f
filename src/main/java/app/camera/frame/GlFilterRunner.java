/*
 * Runs one pass of a framebuffer pipeline on the GL thread: it takes a framebuffer from the
 * source, optionally passes it through the filter, and hands the result to the sink. While process
 * runs, the runner is published in a shared thread-local so that code inside the source or filter
 * can reach the source through Companion.requireSource. After the sink returns, process closes the
 * task for the GL context and checks that every framebuffer obtained during it was recycled.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.edit.opengl.GLFramebuffer.GLFramebufferImpl;

import java.lang.ref.SoftReference;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.LazyKt;

/**
 * 链式转换：从数据源获取framebuffer，经转换器处理后交给输出。
 */

public final class GlFilterRunner {

  public static final Companion companion = new Companion(null);
  /**
   * All runners share one ThreadLocal, which is created once, under a lock, on first use.
   */
  public final static Lazy threadLocalHolder =
    LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThreadLocalFactory.INSTANCE);
  public final Lazy glContextLazy;
  public FramebufferProvider source;
  public GLFramebufferFilter transform;
  public FramebufferConsumer sink;
  /**
   * When this flag is set, process skips the filter and passes the source framebuffer straight to
   * the sink; it is volatile so another thread can set it.
   */
  public volatile boolean skipRecycle;

  public GlFilterRunner(
    @Nullable FramebufferProvider source,
    @Nullable GLFramebufferFilter transform, @NotNull FramebufferConsumer sink) {
    this.source = source;
    this.transform = transform;
    this.sink = sink;
    // The context is looked up on first use, so the first getter or process call must run on a GL
    // thread, and the runner then stays bound to that context.
    this.glContextLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, GlContextLookup.INSTANCE);
  }

  public final GlThreadContext getGlContext() {
    return (GlThreadContext) glContextLazy.getValue();
  }

  @Nullable public final GLFramebufferFilter getTransform() {
    GlThreadContext.checkOnGlThread(getGlContext());
    return this.transform;
  }


  @Nullable public final FramebufferProvider getSource() {
    GlThreadContext.checkOnGlThread(getGlContext());
    return this.source;
  }

  @SuppressWarnings("unchecked")
  public final void process() {
    GlThreadContext.checkOnGlThread(getGlContext());
    ((ThreadLocal<GlFilterRunner>) threadLocalHolder.getValue()).set(this);
    GLFramebuffer buffer = source != null ? source.getFramebuffer() : null;
    if ((buffer != null) && (transform != null) && !skipRecycle) {
      GLFramebufferFilter filter = transform;
      buffer = filter != null ? filter.apply(buffer) : null;
    }

    FramebufferConsumer consumer = sink;
    if (consumer != null) {
      // A null result still reaches the sink; the runner recycles the buffer itself only when no
      // sink is set.
      consumer.onFramebuffer(buffer);
    } else if (buffer != null) buffer.recycle();

    GlThreadContext ctx = getGlContext();
    GlThreadContext.checkOnGlThread(ctx);
    // Framebuffers freed during the task become softly reachable, so the garbage collector may
    // drop them, while findCachedFramebuffer can still reuse any that survive.
    for (GLFramebufferImpl temp : ctx.freeFramebuffers) {
      ctx.softFreeFramebuffers.add(new SoftReference<>(temp));
    }
    ctx.freeFramebuffers.clear();
    for (GLFramebufferImpl temp : ctx.boundFramebuffers) {
      // Status 1 is what obtainFramebuffer sets, so a framebuffer still carrying it was obtained
      // in this task and never recycled.
      if (temp.status == 1) {
        StringBuilder builder = new StringBuilder("Must call recycle before finalize.\n");
        GlFilterRunner runner = ((ThreadLocal<GlFilterRunner>) threadLocalHolder.getValue()).get();
        GLFramebufferFilter filter = runner != null ? runner.transform : null;
        if (filter != null) {
          throw new RuntimeException(builder.append(filter.toString()).toString());
        }
        throw null;
      }
    }
    ctx.boundFramebuffers.clear();

    ((ThreadLocal<GlFilterRunner>) threadLocalHolder.getValue()).set(null);
  }

  public final static class Companion {
    public Companion(DefaultConstructorMarker constructorMarker) {
    }

    @SuppressWarnings("unchecked")
    @NotNull public final ThreadLocal<GlFilterRunner> threadLocal() {
      return (ThreadLocal<GlFilterRunner>) threadLocalHolder.getValue();
    }

    /**
     * This only succeeds while process is running on the current thread and that runner has a
     * non-null source; otherwise it throws.
     */
    @NotNull public final FramebufferProvider requireSource() {
      GlFilterRunner runner = threadLocal().get();
      FramebufferProvider framebufferProvider = runner != null ? runner.source : null;
      if (framebufferProvider != null) {
        return framebufferProvider;
      }
      throw null;
    }
  }
}
