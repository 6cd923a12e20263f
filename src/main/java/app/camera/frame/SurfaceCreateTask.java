/*
 * Runs on the GL thread to attach a renderer to a new SurfaceHolder. It records the new size and
 * the thread's Choreographer, destroys the renderer's old window surface, then creates an EGL
 * window surface for the holder that renders to the back buffer. A creation failure is reported to
 * the error listener rather than thrown. The new surface is only created here, not made current,
 * and depth testing is turned off on the context.
 */
package app.camera.frame;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.view.Choreographer;
import android.view.SurfaceHolder;

import com.camera.photoeditor.edit.opengl.GLImageView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public final class SurfaceCreateTask implements Runnable {
  public final GLImageView.SurfaceRenderer renderer;
  public final int width;
  public final int height;
  public final SurfaceHolder surfaceHolder;

  public SurfaceCreateTask(GLImageView.SurfaceRenderer renderer, int width, int height, SurfaceHolder surfaceHolder) {
    this.renderer = renderer;
    this.width = width;
    this.height = height;
    this.surfaceHolder = surfaceHolder;
  }

  @Override public final void run() {
    // Choreographer.getInstance returns the instance for the calling thread's looper, which here
    // is GLThread's.
    renderer.choreographer = Choreographer.getInstance();
    renderer.width = width;
    renderer.height = height;
    // Replace the previous window surface with one for the new holder
    EGLSurface oldSurface = renderer.eglSurface;
    if (oldSurface != null) {
      // destroySurface first switches back to the pbuffer if the old surface is current, so the
      // context is never left bound to a destroyed surface.
      renderer.getGlContext().destroySurface(oldSurface);
    }
    GlThreadContext glContext = renderer.getGlContext();
    GlThreadContext.checkOnGlThread(glContext);
    GlThreadContext.EglHelper eglHelper = glContext.eglHelper;
    EGLSurface surface = eglHelper.egl.eglCreateWindowSurface(
      eglHelper.display, eglHelper.config, surfaceHolder,
      new int[]{EGL14.EGL_RENDER_BUFFER, EGL14.EGL_BACK_BUFFER, EGL10.EGL_NONE});
    if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
      GlThreadContext.reportError(
        new GlThreadContext.EglException("eglCreateWindowSurface failed.", eglHelper.egl.eglGetError()));
    }
    renderer.eglSurface = surface;
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
  }
}
