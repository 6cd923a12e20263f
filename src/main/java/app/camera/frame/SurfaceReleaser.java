/*
 * Consumer that ignores its argument and releases the Surface it was built with.
 */
package app.camera.frame;

import android.view.Surface;

import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final Surface surface;

    public SurfaceReleaser(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        this.surface.release();
    }
}
