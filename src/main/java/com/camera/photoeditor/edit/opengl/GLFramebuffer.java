package com.camera.photoeditor.edit.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.camera.frame.GlCheckException;
import app.camera.frame.GlThreadContext;

/**
 * A handle on a texture-backed framebuffer of the GL thread's pool. The pooled object itself
 * ({@link GLFramebufferImpl}) is the original handle: it may be drawn into and returned by a filter.
 * {@link #copy()} hands out another, read-only handle on the same texture. Every handle is recycled
 * once; the framebuffer goes back to the pool when its last handle is recycled.
 */
public abstract class GLFramebuffer {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getTextureId();

    public abstract int getFramebufferId();

    /** True for the pooled framebuffer itself, false for a copy. */
    public abstract boolean isOriginal();

    /** Throws once this handle has been recycled. */
    public abstract void checkAlive();

    public abstract void recycle();

    public abstract GLFramebuffer copy();

    /** Binds the framebuffer as the draw target and returns its id. */
    public int bindForDrawing() {
        checkAlive();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFramebufferId());
        return getFramebufferId();
    }

    /** Reads the pixels back into an ARGB_8888 bitmap; the first row read is the bitmap's top row. */
    public Bitmap toBitmap() {
        checkAlive();
        int width = getWidth();
        int height = getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFramebufferId());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GlCheckException.checkError("OpenGL occurs error while reading framebuffer");
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public Bitmap convertToBitmap() {
        return toBitmap();
    }

    /**
     * status: 0 free in the pool, 1 obtained during the current task, 2 held by a Texture.
     */
    public static class GLFramebufferImpl extends GLFramebuffer {
        public final int framebufferId;
        public final int textureId;
        public final int width;
        public final int height;
        public int status = 0;
        public int copies = 0;
        public boolean originalRecycled = false;
        public boolean destroyed = false;

        public GLFramebufferImpl(int framebufferId, int textureId, int width, int height) {
            this.framebufferId = framebufferId;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
        }

        /**
         * Creates an RGBA texture of the given size attached to a new framebuffer. Returns null when
         * GL cannot allocate it.
         */
        public static GLFramebufferImpl create(int width, int height) {
            if (width <= 0 || height <= 0) return null;
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            int texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                GLES20.glDeleteTextures(1, ids, 0);
                return null;
            }
            GLES20.glGenFramebuffers(1, ids, 0);
            int framebuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, texture, 0);
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                return null;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            return new GLFramebufferImpl(framebuffer, texture, width, height);
        }

        @Override public int getWidth() { return width; }

        @Override public int getHeight() { return height; }

        @Override public int getTextureId() { return textureId; }

        @Override public int getFramebufferId() { return framebufferId; }

        @Override public boolean isOriginal() { return true; }

        @Override
        public void checkAlive() {
            if (destroyed || status == 0 || originalRecycled) {
                throw new IllegalStateException("GLFramebuffer is recycled");
            }
        }

        @Override
        public GLFramebuffer copy() {
            if (destroyed || status == 0) throw new IllegalStateException("GLFramebuffer is recycled");
            copies++;
            return new Copy(this);
        }

        /** Drops the original handle. */
        @Override
        public void recycle() {
            checkAlive();
            originalRecycled = true;
            returnToPoolIfUnused();
        }

        /** Back to the pool once the original handle and every copy are recycled. */
        public void returnToPoolIfUnused() {
            if (originalRecycled && copies == 0 && status != 0) {
                status = 0;
                originalRecycled = false;
                GlThreadContext.current().freeFramebuffers.add(this);
            }
        }

        public void destroy() {
            if (destroyed) return;
            destroyed = true;
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /** A read-only handle on a pooled framebuffer, see {@link GLFramebufferImpl#copy()}. */
    public static final class Copy extends GLFramebuffer {
        public final GLFramebufferImpl impl;
        public boolean recycled = false;

        Copy(GLFramebufferImpl impl) {
            this.impl = impl;
        }

        @Override public int getWidth() { return impl.width; }

        @Override public int getHeight() { return impl.height; }

        @Override public int getTextureId() { return impl.textureId; }

        @Override public int getFramebufferId() { return impl.framebufferId; }

        @Override public boolean isOriginal() { return false; }

        @Override
        public void checkAlive() {
            if (recycled || impl.destroyed || impl.status == 0) {
                throw new IllegalStateException("GLFramebuffer copy is recycled");
            }
        }

        @Override
        public GLFramebuffer copy() {
            return impl.copy();
        }

        @Override
        public void recycle() {
            checkAlive();
            recycled = true;
            impl.copies--;
            impl.returnToPoolIfUnused();
        }
    }
}
