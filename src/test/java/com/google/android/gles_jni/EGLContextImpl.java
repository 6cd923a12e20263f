package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the platform's EGL context handle (see EGLImpl): the same handle without the
 * native GL10 binding, which the app never asks for (it draws through GLES20).
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override public GL getGL() {
        return null;
    }

    @Override public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
