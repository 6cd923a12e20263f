/*
 * Quad control variant that draws nothing and never reports a touch near the rotate handle.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LockedQuadControl extends QuadControl {

	@Override
	public boolean isNearRotateHandle(float x, float y) {
		return false;
	}

	@Override
	public void draw(@Nullable Canvas canvas) {/*Do nothing*/}

	@Override
	public int hitTest(float x, float y) {
		// 0x800 matches the base class inside-the-shape code, returned wherever the touch lands.
		return 2048;
	}

	public LockedQuadControl(@NotNull Context context) {
		super(context);
	}
}
