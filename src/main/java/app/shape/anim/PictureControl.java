/*
 * Quad control for pictures, with edge handles closer to each edge midpoint and border marks sized
 * from picture dimensions. The base draw calls edgeHandles and drawBorderLines, so these overrides
 * change the drawn marks and, through handleCorners, the hit zones hitTest uses for edge handles.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.PointGeometryKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class PictureControl extends QuadControl {

    /**
     * Read once in the constructor, so getBorderWidth avoids a resource lookup on every draw.
     */
    public final int borderWidth;

	@Override
	public int getBorderWidth() {
		return borderWidth;
	}

    @Override
    public void drawBorderLines(@NotNull Canvas canvas, @Nullable float[] lines, int cornerLen, @NotNull List<PointF> touchLines) {
        // Each drawn edge fills four floats at i * 4, start point then end point.
        float[] touchPoints = new float[16];
        for(int i = 0; i < cornerLen; i++) {
            // Only edges 1 and 2 get marks.
            if (i == 0 || i == 3) {
                continue;
			}
            this.edgeStart = touchLines.get(2 * i);
            this.edgeEnd = touchLines.get((2 * i + 1) % touchLines.size());

            touchPoints[i * 4] = this.edgeStart.x;
            touchPoints[i * 4 + 1] = this.edgeStart.y;
            touchPoints[i * 4 + 2] = this.edgeEnd.x;
            touchPoints[i * 4 + 3] = this.edgeEnd.y;

            canvas.drawCircle(
                    this.edgeStart.x, this.edgeStart.y,
                    context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width) / 2.0f,
                    paint
            );
            canvas.drawCircle(
                    this.edgeEnd.x, this.edgeEnd.y,
                    context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width) / 2.0f,
                    paint
            );
        }
        // The stroke width applies to drawLines; the base draw sets it again before drawing the
        // outline next time.
        paint.setStrokeWidth(this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width));
        canvas.drawLines(touchPoints, this.paint);
    }

    @NotNull
    @Override
    public List<PointF> edgeHandles() {
        List<PointF> edgeCenterList = edgeMidpoints();
        List<PointF> touchPointList = new ArrayList<>();
        int vertexCount = vertices.size();
        for (int i = 0; i < vertexCount; i++) {
            PointF edgeCenter = edgeCenterList.get(i);
            PointF vertex = vertices.get(i);
            // A sixth of the edge length, since the vertex-to-midpoint distance is half of it; a
            // 300 px edge gives 150 / 3 = 50.
            float value = PointGeometryKt.distance(vertex, edgeCenter) / ((float) 3);

            PointF pt1 = PointGeometryKt.pointTowards(edgeCenter, vertices.get(i), value);
            PointF pt2 = PointGeometryKt.pointTowards(edgeCenter, vertices.get((i + 1) % vertices.size()), value);

            // Two points per edge, the one toward vertex i first, keeping the 2i and 2i + 1 order
            // that drawBorderLines and handleCorners index by.
            touchPointList.add(pt1);
            touchPointList.add(pt2);
        }
        return touchPointList;
    }

	public PictureControl(@NotNull Context context) {
		super(context);
        borderWidth = context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_width);
        resizeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
        resizeDrawableSide = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
        // Shares one Drawable instance with resizeDrawableSide; this holds up because draw sets
        // bounds right before each draw call.
        resizeDrawableEnd = resizeDrawableSide;
        this.closeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_close);
	}
}
