/*
 * Quad control whose border marks are single dots at edge midpoints, drawn instead of segments
 * between edge handles.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.List;

import app.bitmap.ScreenMetrics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MidHandleControl extends QuadControl {

	@Override
	public void drawBorderLines(@Nullable Canvas canvas, @Nullable float[] lines, int cornerLen, @Nullable List<PointF> lineHandles2) {
		for(int i = 0; i < cornerLen; i++) {
			// Only edges 1 and 2 get a dot.
			if (i == 0 || i == 3) {
				continue;
			}
			edgeStart = lineHandles2.get(2 * i);
			edgeEnd = lineHandles2.get((2 * i + 1) % lineHandles2.size());
			// The inherited edge handles sit a quarter and three quarters along the edge, so their
			// average is the edge midpoint; the dot radius is 4 dp.
			canvas.drawCircle(
					(edgeEnd.x + edgeStart.x) / 2, (edgeEnd.y + edgeStart.y) / 2,
					ScreenMetrics.dpToPx(4.f),
					paint
			);
		}
	}

	public MidHandleControl(@NotNull Context context) {
		super(context);
	}
}
