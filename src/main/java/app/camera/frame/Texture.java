/*
 * Wraps an image source (a Bitmap, an existing framebuffer, or a clear color with a size) and
 * turns it into a GL framebuffer on the first getFramebuffer call. The glContext field decides the
 * path. While it is null, getFramebuffer obtains a framebuffer from the current GlThreadContext,
 * uploads any pending bitmap and sets status 2. Once it is set, getFramebuffer only checks that
 * the caller is on that context's thread. BitmapTexture adds a released flag that guards reads and
 * release.
 */
package app.camera.frame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.util.Size;

import app.sticker.gl.Vec4;
import app.log.CrashLogger;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.microsoft.appcenter.crashes.Crashes;


public class Texture {
    /**
     * Pixels waiting to be uploaded; set to null after a successful upload.
     */
    public Bitmap bitmap;
    /**
     * When non-null, getFramebuffer obtains a framebuffer cleared to this color instead of a plain
     * one.
     */
    public Vec4 clearColor;
    public int width;
    public int height;
    public GLFramebuffer.GLFramebufferImpl framebuffer;
    /**
     * Null until a framebuffer has been obtained or adopted; getFramebuffer allocates only while
     * it is null.
     */
    public GlThreadContext glContext;
    
    public Texture(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        Bitmap frameBitmap = this.bitmap;
        // A bitmap whose getConfig() returns null gets its creation stack trace pushed to
        // CrashLogger, and construction still goes ahead.
        if((frameBitmap != null) && (frameBitmap.getConfig() == null)) {
            // Log the current stack trace.
            final String traceString = Log.getStackTraceString(new Throwable());
            CrashLogger.pushMessage("bitmap create path:==>" + traceString);
        }
    }
    
    /**
     * Adopts an existing framebuffer: it takes the calling thread's current context and sets
     * status 2, so getFramebuffer never allocates for this texture.
     */
    public Texture(GLFramebuffer.GLFramebufferImpl framebuffer) {
        this.glContext = GlThreadContext.current();
        (this.framebuffer = framebuffer).status = 2;
        this.width = this.framebuffer.width;
        this.height = this.framebuffer.height;
    }
    
    /**
     * Reached only through Builder; the resulting texture gets a cleared framebuffer of this size
     * on first use.
     */
    private Texture(final Vec4 clearColor, final Size size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
        this.clearColor = clearColor;
    }

    /**
     * Returns null for a null bitmap, where the constructor would throw on getWidth.
     */
    public static Texture fromBitmap(Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
        return new Texture(bitmap);
    }

    public static class Builder extends Texture {
        public Builder(Vec4 color, Size size) {
            super(color, size);
        }
    }

    public static class BitmapTexture extends Texture {
        /**
         * Set by release; after that, every size or framebuffer read throws.
         */
        public boolean released = false;
        
        public BitmapTexture(Bitmap bitmap) {
            super(bitmap);
        }
        
        public BitmapTexture(final GLFramebuffer.GLFramebufferImpl framebufferImpl) {
            super(framebufferImpl);
        }
        
        public static BitmapTexture wrap(final GLFramebuffer.GLFramebufferImpl framebufferImpl) {
            return new BitmapTexture(framebufferImpl);
        }

        @Override
        public int getHeight() {
            this.checkAlive();
            return super.getHeight();
        }

        @Override
        public int getWidth() {
            this.checkAlive();
            return super.getWidth();
        }

        @Override
        public GLFramebuffer getFramebuffer() {
            this.checkAlive();
            return super.getFramebuffer();
        }
        
        public final void checkAlive() {
            if(this.released) {
                throw new RuntimeException("GLRecycleBitmap is dead");
            }
        }
        
        /**
         * A second release throws from checkAlive. The framebuffer is recycled before the flag is
         * set, so a recycle that throws leaves the texture still alive.
         */
        public void release() {
            this.checkAlive();
            if(this.framebuffer != null) {
                this.framebuffer.recycle();
            }
            this.released = true;
        }
    }


    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Always returns framebuffer.copy() rather than the field itself.
     */
    public GLFramebuffer getFramebuffer() {
        if(this.glContext == null) {
            this.glContext = GlThreadContext.current();
            Object framebufferImpl;
            if(this.clearColor != null) {
                framebufferImpl = this.glContext.obtainClearedFramebuffer(this.width, this.height, this.clearColor);
            }
            else {
                framebufferImpl = this.glContext.obtainFramebuffer(this.width, this.height);
            }
            this.framebuffer = (GLFramebuffer.GLFramebufferImpl)framebufferImpl;
            if(this.bitmap != null) {
                this.framebuffer.checkAlive();
                Bitmap bitmap = this.bitmap;
                // Scales the bitmap to the framebuffer size when the two differ. Example: a
                // 200x100 bitmap with a 400x400 framebuffer gets postScale(2.0, 4.0) and becomes
                // 400x400.
                if(this.framebuffer.width != bitmap.getWidth() || this.framebuffer.height != bitmap.getHeight()) {
                    final int width = this.framebuffer.width;
                    final int height = this.framebuffer.height;
                    final int bitmapWidth = bitmap.getWidth();
                    final int bitmapHeight = bitmap.getHeight();
                    final Matrix matrix = new Matrix();
                    matrix.postScale(width / (float)bitmapWidth, height / (float)bitmapHeight);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                }
                // texSubImage2D writes into whatever texture is bound, so the framebuffer's
                // texture is bound first.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.framebuffer.textureId);
                try {
                    GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
                }
                catch(Exception exception) {
                    // Reported to the crash reporter as a handled error.
                    Crashes.trackError(new Throwable(new StringBuilder("bitmap error:bitmapConfig").append(bitmap.getConfig()).append(" GLType: ").append(GLUtils.getType(bitmap)).append(" GLFormat:").append(GLUtils.getInternalFormat(this.bitmap)).append(" bitmapSize: ").append(this.framebuffer.width).append("X").append(this.framebuffer.height).toString()));
                    // The framebuffer is recycled and glContext cleared, so a later call allocates
                    // and uploads again.
                    this.framebuffer.recycle();
                    this.framebuffer = null;
                    this.glContext = null;
                    throw new RuntimeException(exception);
                }
                Log.d("GLFramebufferImpl", new StringBuilder("GLFramebuffer ").append(this.framebuffer.textureId).append(" attach bitmap:").append(this.framebuffer.width).append("X").append(this.framebuffer.height).toString());
                // Status 2 is set before the GL error check, so it stays set even when checkError
                // throws.
                this.framebuffer.status = 2;
                GlCheckException.checkError("OpenGL occurs error while set bitmap to framebuffer");
                // Releases the reference once uploaded; any scaled copy was only a local variable.
                this.bitmap = null;
            }
            else {
                this.framebuffer.status = 2;
            }
        }
        else {
            // A framebuffer already exists, so this only verifies that the caller is on the thread
            // of the context that owns it.
            GlThreadContext.checkOnGlThread(this.glContext);
        }
        return this.framebuffer.copy();
    }
}
