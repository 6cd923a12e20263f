/*
 * Base binding that forwards the binding component, root and local field count to ViewDataBinding
 * and keeps no view fields of its own.
 */
package app.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GlSurfaceBinding extends ViewDataBinding {
    public GlSurfaceBinding(Object _bindingComponent, View _root, int _localFieldCount, GLSurfaceView mGlSurfaceView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
