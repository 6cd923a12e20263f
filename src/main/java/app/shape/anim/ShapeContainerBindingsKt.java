/*
 * Static helpers that pass a QuadControl to an OnReshaperChangedListener; bindControl hands the
 * control to the listener's onShapeReleased.
 */
package app.shape.anim;

import com.camera.photoeditor.widget.shape.ShapeContainerView;

public final class ShapeContainerBindingsKt {

	public static void bindControl(ShapeContainerView.OnReshaperChangedListener listener, QuadControl control, Boolean boolean_value) {
		// The call happens whatever the Boolean holds; a null listener throws
		// NullPointerException.
		listener.onShapeReleased(control);
	}

	public static void onControlDown(ShapeContainerView.OnReshaperChangedListener listener, QuadControl control) {
	}

	public static void onControlMove(ShapeContainerView.OnReshaperChangedListener listener, QuadControl control) {
	}

	public static void onControlUp(ShapeContainerView.OnReshaperChangedListener listener, QuadControl control) {
	}
}
