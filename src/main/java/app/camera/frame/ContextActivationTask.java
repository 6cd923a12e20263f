/*
 * Binds a GlThreadContext to the thread that runs this task: it records the context in
 * GlThreadContext.currentContext and then makes the context's EGL pbuffer current.
 */
package app.camera.frame;

import java.util.Objects;

public final class ContextActivationTask implements Runnable {
    public final GlThreadContext glContext;

    public ContextActivationTask(GlThreadContext glContext) {
        super();
        this.glContext = glContext;
    }

    @Override
    public final void run() {
        final GlThreadContext glContext = this.glContext;
        // A null context throws here, before anything is recorded or made current.
        Objects.requireNonNull(glContext);
        // Set this context as current.
        GlThreadContext.currentContext.set(glContext);
        glContext.eglHelper.makeCurrentPbuffer();
    }
}
