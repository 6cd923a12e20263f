/*
 * Owns one GL thread with its EGL context and per-context caches: linked programs, GL limits, and
 * a pool of framebuffers keyed by exact size. Work reaches the thread through runOnGlThread or
 * execute, which are both synchronous, and current() with checkOnGlThread ties each GL call to the
 * thread whose thread-local holds this context. obtainFramebuffer hands out pooled or new
 * framebuffers that fit the maximum texture size and records them; GlFilterRunner.process later
 * moves freed ones to soft references and checks that the recorded ones were recycled. Errors that
 * do not stop work go to a static listener.
 */
package app.camera.frame;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.camera.photoeditor.edit.opengl.GLFramebuffer.GLFramebufferImpl;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.jetbrains.annotations.NotNull;

import app.sticker.gl.Vec4;

public class GlThreadContext implements Executor {

  /**
   * Only the first task posted by the constructor sets this, so current() succeeds only on
   * GLThread and only after that task has run.
   */
  public static final ThreadLocal<GlThreadContext> currentContext = new ThreadLocal<>();
  /**
   * 缓存的可被回收的framebuffer,在glThread执行完一次任务后转为软引用。
   */
  public final List<GLFramebufferImpl> freeFramebuffers = new ArrayList<>();
  /**
   * 保存被回收,但是还未被释放的framebuffer（软引用）。
   */
  public final List<SoftReference<GLFramebufferImpl>> softFreeFramebuffers = new ArrayList<>();
  /**
   * 保存在一次任务中生成的framebuffer，需要在执行完一次任务后检查是正常结束，未recycle会抛出异常。
   */
  public final List<GLFramebufferImpl> boundFramebuffers = new ArrayList<>();
  /**
   * For cacheProgram
   */
  public final Map<String, Integer> programCache = new HashMap<>();
  /**
   * This handler runs on GLThread's looper; runOnGlThread compares its looper with the caller's to
   * detect calls that are already on GLThread.
   */
  public final Handler handler;
  public final EglHelper eglHelper;
  /**
   * These are null until first queried on GLThread, then cached for the lifetime of the context.
   */
  public int[] maxTextureUnits = null;
  public int[] maxTextureSize = null;

  /**
   * The EGL display, config, context and pbuffer are created on the calling thread; the first
   * posted task makes the context current on GLThread.
   */
  public GlThreadContext() {
    HandlerThread thread = new HandlerThread("GLThread", Process.THREAD_PRIORITY_DISPLAY);
    thread.start();
    handler = new Handler(thread.getLooper());
    eglHelper = new EglHelper();
    handler.post(() -> {
      currentContext.set(this);
      eglHelper.makeCurrentPbuffer();
    });
  }

  /**
   * 获取Framebuffer。
   * 用后需要回收，否则任务结束时会抛出一个异常。
   *
   * @param width  framebuffer的宽度
   * @param height framebuffer的高度
   */
  public GLFramebufferImpl obtainFramebuffer(int width, int height) {
    // The pool lists are not synchronized, so every call must come from GLThread.
    checkOnGlThread(this);
    // Size is packed into one key: width in the high 32 bits, height in the low 32 bits
    final long scratchKey = (long) width << 32 | height;
    width = (int) (scratchKey >> 32);
    height = (int) (scratchKey & 0xffffffffL);
    if (width > getMaxTextureSize() || height > getMaxTextureSize()) {
      int maxTextureSize = getMaxTextureSize();
      // A 5000x3000 request with a 4096 limit keeps the longer side at the limit and scales the
      // other: height = 3000*4096/5000 = 2457, rounded up to the even 2458, and width = 4096.
      if (width > height) {
        height = height * maxTextureSize / width;
        if ((height & 1) != 0) {
          height += 1;
        }
        width = maxTextureSize;
      } else {
        width = width * maxTextureSize / height;
        if ((width & 1) != 0) {
          width += 1;
        }
        height = maxTextureSize;
      }
      long sizeKey = (long) width << 32 | height;
      width = (int) (sizeKey >> 32);
      height = (int) (sizeKey & 0xffffffffL);
    }

    // The pool only returns a framebuffer whose width and height match exactly.
    GLFramebufferImpl ret = findCachedFramebuffer(width, height);
    if (ret == null) {
      ret = GLFramebufferImpl.create(width, height);
      // A null result starts recovery: destroy every pooled framebuffer, request GC and retry at
      // the same size, then try half size (4096x2458 becomes 2048x1229) from the pool or by
      // creating one, and throw if that also fails.
      if (ret == null) {
        checkOnGlThread(this);
        for (GLFramebufferImpl temp : freeFramebuffers) {
          temp.destroy();
        }
        freeFramebuffers.clear();
        for (SoftReference<GLFramebufferImpl> temp : softFreeFramebuffers) {
          GLFramebufferImpl glFramebuffer = temp.get();
          if (glFramebuffer != null) {
            glFramebuffer.destroy();
          }
        }
        softFreeFramebuffers.clear();
        System.gc();
        ret = GLFramebufferImpl.create(width, height);
        String errorString = null;
        if (ret != null) {
          errorString = "Create framebuffer success after clear cache";
        } else {
          int scaledWidth = width / 2;
          int scaledHeight = height / 2;
          ret = findCachedFramebuffer(scaledWidth, scaledHeight);
          if (ret == null) {
            ret = GLFramebufferImpl.create(scaledWidth, scaledHeight);
            if (ret == null) {
              errorString = "Create framebuffer failed " + width + "X" + height;
              throw new RuntimeException(errorString);
            } else {
              errorString =
                "Create framebuffer success after reduce size " + scaledWidth + "X" + scaledHeight;
            }
          }
        }
        // A successful recovery is reported to the listener, except a half-size hit in the pool,
        // which leaves errorString null.
        if (errorString != null) reportError(new RuntimeException(errorString));
      }
    }
    // GlFilterRunner.process throws at the end of the task for any recorded framebuffer still at
    // status 1.
    ret.status = 1;
    ret.checkAlive();
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ret.framebufferId);
    // Clearing to transparent black means a reused framebuffer carries no earlier content.
    GLES20.glClearColor(0F, 0F, 0F, 0F);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GlCheckException.checkError("OpenGL occurs error while clear framebuffer");
    boundFramebuffers.add(ret);
    return ret;
  }

  /**
   * 查找一个可以使用的FrameBuffer,并且清除颜色.
   */
  public GLFramebufferImpl obtainClearedFramebuffer(int width, int height, Vec4 clearColor) {
    // obtainFramebuffer has already cleared to transparent black; this clears again with the
    // caller's color.
    final GLFramebufferImpl ret = obtainFramebuffer(width, height);
    ret.checkAlive();
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ret.framebufferId);
    GLES20.glClearColor(clearColor.x, clearColor.y, clearColor.z, clearColor.w);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    return ret;
  }

  /**
   * 查找一个可用的FrameBuffer
   *
   * @param width  frameBuffer的宽度
   * @param height frameBuffer的高度
   * @return 缓存列表中没有找到可使用的framebuffer返回null
   */
  public final GLFramebufferImpl findCachedFramebuffer(int width, int height) {
    // The search runs newest first, and the match is removed so the same framebuffer is never
    // handed out twice.
    for (int i = freeFramebuffers.size() - 1; i >= 0; i--) {
      GLFramebufferImpl temp = freeFramebuffers.get(i);
      if ((temp.width == width) && (temp.height == height)) {
        freeFramebuffers.remove(i);
        return temp;
      }
    }
    for (int i = softFreeFramebuffers.size() - 1; i >= 0; i--) {
      SoftReference<GLFramebufferImpl> reference = softFreeFramebuffers.get(i);
      GLFramebufferImpl temp = reference.get();
      // Cleared soft references are pruned as they are met; iterating backwards keeps the
      // remaining indices valid during removal.
      if (temp == null) {
        softFreeFramebuffers.remove(i);
      } else if ((temp.width == width) && (temp.height == height)) {
        softFreeFramebuffers.remove(i);
        return temp;
      }
    }
    return null;
  }

  public static void checkOnGlThread(GlThreadContext ctx) {
    // current() already throws when the thread has no context, so this also catches a GL thread
    // that belongs to another context.
    if (ctx != current()) throw new IllegalThreadStateException("Run on wrong thread!");
  }

  public static volatile GlThreadContext instance;

  public static GlThreadContext getInstance() {
    // Double-checked locking on the volatile field creates one instance on the first call, and the
    // EGL setup runs on that caller's thread.
    if (instance == null) {
      synchronized (GlThreadContext.class) {
        if (instance == null) instance = new GlThreadContext();
      }
    }
    return instance;
  }

  public static GlThreadContext current() {
    GlThreadContext ret = currentContext.get();
    if (ret == null) throw new IllegalThreadStateException("Must run on opengl thread");
    return ret;
  }

  /**
   * Runs inline when already on GLThread, because posting and then waiting would deadlock.
   * Otherwise it blocks the caller until the task has run, also when the caller is interrupted.
   */
  public void runOnGlThread(Runnable runnable) {
    if (handler.getLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      // The semaphore starts with no permits and is released in finally, so the caller wakes even
      // if the task throws; the exception itself surfaces on GLThread, not in the caller.
      Semaphore lock = new Semaphore(0);
      handler.post(() -> {
        try {
          runnable.run();
        } finally {
          lock.release();
        }
      });
      // Waits through an interrupt so the task has run on return; the interrupt stays set.
      lock.acquireUninterruptibly();
    }
  }

  public void destroySurface(EGLSurface surface) {
    checkOnGlThread(this);
    EglHelper helper = eglHelper;
    // A null surface or EGL_NO_SURFACE is ignored.
    if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
      // Switch back to the pbuffer before destroying the surface that is current
      if (surface.equals(helper.egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
        helper.makeCurrentPbuffer();
      }
      helper.egl.eglDestroySurface(helper.display, surface);
    }
  }

  public int getMaxTextureSize() {
    checkOnGlThread(this);
    // The maximum size is queried once per context; obtainFramebuffer calls this several times per
    // request, and only the first call reaches GL.
    if (maxTextureSize == null) {
      maxTextureSize = new int[1];
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    }
    return maxTextureSize[0];
  }

  // -------------------------- ERROR HANDLING ----------------------------

  public static ErrorListener errorListener;

  /**
   * Without a listener, errors are dropped, and a listener runs on whichever thread reports the
   * error.
   */
  public static void reportError(final Throwable exception) {
    ErrorListener listener = errorListener;
    if (listener != null) listener.onError(exception);
  }

  public interface ErrorListener {
    void onError(Throwable t);
  }

  /**
   * Synchronous: returns only after the command has run.
   */
  @Override public void execute(@NotNull Runnable command) {
    runOnGlThread(command);
  }

  public static class EglException extends RuntimeException {
    public EglException(String msg, int error) {
      // The EGL error code is appended in hex after the message.
      super(new StringBuilder(msg).append(String.format(" Error code:0x%x", error)).toString());
    }
  }

  /**
   * Sets up the default EGL display, an RGBA8888 OpenGL ES 2.0 config with no depth or stencil
   * buffer, a context shared with no other, and a 1x1 pbuffer so the context can be current
   * without a window.
   */
  public static class EglHelper {
    public final EGL10 egl;
    public final EGLDisplay display;
    public final EGLConfig config;
    public final EGLContext context;
    public EGLSurface pbufferSurface;

    public EglHelper() {
      egl = (EGL10) EGLContext.getEGL();
      display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      if (display == EGL10.EGL_NO_DISPLAY) {
        throw new EglException("eglGetDisplay failed.", egl.eglGetError());
      }

      // init display
      int[] version = new int[2];
      if (!egl.eglInitialize(display, version)) {
        throw new EglException("eglInitialize failed.", egl.eglGetError());
      }

      // choose config
      int[] config_ = {
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_DEPTH_SIZE, 0,
        EGL10.EGL_STENCIL_SIZE, 0,
        EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE
      };
      int[] num_configs = new int[1];
      //num_configs用于接收满足config_属性的数量
      if (!egl.eglChooseConfig(display, config_, null, 0, num_configs)) {
        throw new EglException("eglChooseConfig failed.", egl.eglGetError());
      }

      int numConfigs = num_configs[0];

      if (numConfigs <= 0) {
        throw new EglException("No configs match configSpec.", egl.eglGetError());
      }

      EGLConfig[] configs = new EGLConfig[numConfigs];
      //再次调用eglChooseConfig，这次才会将满足条件的config返回
      if (!egl.eglChooseConfig(
        display, config_, configs, numConfigs, num_configs)) {
        throw new EglException("eglChooseConfig#2 failed.", egl.eglGetError());
      }
      if (configs[0] == null) {
        throw new EglException("No config chosen.", egl.eglGetError());
      }
      // When several configs match, the first one is used.
      config = configs[0];

      // create context
      int[] context_ = {
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
        EGL10.EGL_NONE
      };
      // EGL_CONTEXT_CLIENT_VERSION 2 requests an OpenGL ES 2.0 context, matching the GLES20 calls
      // used elsewhere.
      context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, context_);
      if (context == null || context == EGL10.EGL_NO_CONTEXT) {
        throw new EglException("create context failed.", egl.eglGetError());
      }

      //create default pbuffer surface，use to attach context
      int[] pbuffer_ = {
        EGL14.EGL_WIDTH, 1,
        EGL14.EGL_HEIGHT, 1,
        EGL10.EGL_NONE
      };
      EGLSurface surface = egl.eglCreatePbufferSurface(display, config, pbuffer_);
      if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
        throw new EglException("create pbuffer surface failed.", egl.eglGetError());
      }

      pbufferSurface = surface;
    }

    public final void makeCurrentPbuffer() {
      // A failure here is reported rather than thrown, so the posted task that called this keeps
      // running.
      if (!egl.eglMakeCurrent(display, pbufferSurface, pbufferSurface, this.context)) {
        reportError(new EglException("attachPbufferSurface failed.", egl.eglGetError()));
      }
    }
  }
}
