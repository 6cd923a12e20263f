package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in for the device's EGL driver. The platform class is all native and Robolectric
 * loads javax.microedition.khronos.egl (which creates it) outside its sandbox, so no shadow can
 * reach it; this class (and EGLContextImpl, whose platform copy starts the native GL binding) comes
 * first on the test classpath instead. It hands out plain handles,
 * keeps the current surface per thread and draws nothing. The app's code is unchanged.
 */
public class EGLImpl implements EGL10 {

    private final EGLDisplay display = new EGLDisplayImpl(1);
    private long handles = 1;
    private final ThreadLocal<Object[]> current = new ThreadLocal<>();

    @Override public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) configs[0] = new EGLConfigImpl(1);
        count[0] = 1;
        return true;
    }

    @Override public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return true;
    }

    @Override public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new EGLContextImpl(++handles);
    }

    @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return new EGLSurfaceImpl(++handles);
    }

    @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return new EGLSurfaceImpl(++handles);
    }

    @Override public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return new EGLSurfaceImpl(++handles);
    }

    @Override public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        return eglChooseConfig(display, null, configs, size, count);
    }

    @Override public EGLContext eglGetCurrentContext() {
        Object[] now = current.get();
        return now == null ? EGL_NO_CONTEXT : (EGLContext) now[2];
    }

    @Override public EGLDisplay eglGetCurrentDisplay() {
        return current.get() == null ? EGL_NO_DISPLAY : display;
    }

    @Override public EGLSurface eglGetCurrentSurface(int readdraw) {
        Object[] now = current.get();
        return now == null ? EGL_NO_SURFACE : (EGLSurface) now[readdraw == EGL_READ ? 1 : 0];
    }

    @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    @Override public int eglGetError() {
        return EGL_SUCCESS;
    }

    @Override public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        current.set(context == EGL_NO_CONTEXT ? null : new Object[]{draw, read, context});
        return true;
    }

    @Override public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return true;
    }

    @Override public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    @Override public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    @Override public boolean eglReleaseThread() {
        current.remove();
        return true;
    }

    @Override public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override public boolean eglWaitGL() {
        return true;
    }

    @Override public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
