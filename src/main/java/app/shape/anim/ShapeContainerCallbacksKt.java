/*
 * Static entry points pairing a ReshaperEventListener with shape events: touch down, scroll,
 * release, single and double tap, selection change and selection clearing. Their bodies hold no
 * statements, so calling them leaves all state unchanged.
 */
package app.shape.anim;

import com.camera.photoeditor.widget.shape.ShapeContainerView;

public final class ShapeContainerCallbacksKt {
	public static void onShapeTouchDown(ShapeContainerView.ReshaperEventListener listener, QuadControl control) {
	}

	public static void onShapeScrolled(ShapeContainerView.ReshaperEventListener listener, QuadControl control) {
	}

	public static void onShapeUp(ShapeContainerView.ReshaperEventListener listener, QuadControl control) {
	}

	public static void onShapeSingleTapped(ShapeContainerView.ReshaperEventListener listener, QuadControl control) {
	}

	public static void onShapeDoubleTapped(ShapeContainerView.ReshaperEventListener listener, QuadControl control) {
	}

	/**
	 * The previously selected control comes first, the newly selected one second.
	 */
	public static void onSelectionChanged(ShapeContainerView.ReshaperEventListener listener, QuadControl oldSelectedControl, QuadControl newSelectedControl) {

	}

	/**
	 * Takes only the listener, with no control argument.
	 */
	public static void onSelectionCleared(ShapeContainerView.ReshaperEventListener listener) {

	}
}
