/*
 * Variant of StickerControls with its own border width, handle style and drawables. edgeHandles
 * places two points on each edge near its edge center. drawHandles joins the pair on edges 1 and 2
 * with a line and marks both ends with dots. StickerControls.draw calls drawHandles only when the
 * border is shown.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.PointGeometryKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class EdgeBorderControl extends StickerControls {
    /**
     * Stroke width that StickerControls.draw uses for the outline, read from
     * sticker_control_border_width.
     */
    public final int borderWidth;

    @Override
    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    @NotNull
    public List<PointF> edgeHandles() {
        // Expects one midpoint per vertex, in vertex order. The result holds 2n points, and
        // entries 2i and 2i+1 belong to edge i.
        List<PointF> mids = edgeMidpoints();
        List<PointF> handles = new ArrayList<>();
        List<PointF> vertes = vertices;
        Intrinsics.checkNotNullExpressionValue(vertes, "vertes");
        int n = vertes.size();
        for (int i = 0; i < n; i++) {
            PointF c = mids.get(i);
            PointF v1 = vertices.get(i);
            Intrinsics.checkNotNullExpressionValue(v1, "vertes[i]");
            Intrinsics.checkNotNullExpressionValue(c, "edgeCenter");
            // The handle offset is a sixth of the vertex-to-center distance, so a vertex 60 px
            // from its center gives 10 px.
            float length = PointGeometryKt.distance(v1, c) / 6;
            PointF h1 = PointGeometryKt.pointTowards(c, vertices.get(i), length);
            // The modulo wraps the last edge back to vertex 0.
            PointF h2 = PointGeometryKt.pointTowards(c, vertices.get((i + 1) % vertices.size()), length);
            handles.add(h1);
            handles.add(h2);
        }
        return handles;
    }

    @Override
    public void drawHandles(@NotNull Canvas canvas) {
        // 16 floats hold four segments, so at most four vertices fit; the slots for edges 0 and 3
        // stay zero.
        float[] lines = new float[16];
        int n = vertices.size();

        for (int i = 0; i < n; i++) {
            // Only the edges between the middle vertices get handles
            if (i != 0 && i != 3) {
                // Example with four vertices: i = 1 joins handles 2 and 3, and i = 2 joins handles
                // 4 and 5.
                int handleIndex = i * 2;
                edgeStart = (edgeHandles().get(handleIndex));
                edgeEnd = (edgeHandles().get((handleIndex + 1) % edgeHandles().size()));
                int lineIndex = i * 4;
                lines[lineIndex] = (edgeStart.x);
                lines[lineIndex + 1] = (edgeStart.y);
                lines[lineIndex + 2] = (edgeEnd.x);
                lines[lineIndex + 3] = (edgeEnd.y);
                // The radius is half the dimension as a float, so 9 px gives 4.5. Colour and alpha
                // are whatever the paint holds, which is white at alpha 136 when called from draw.
                canvas.drawCircle(edgeStart.x, edgeStart.y, (float) context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width) / (float) 2, paint);
                canvas.drawCircle(edgeEnd.x, edgeEnd.y, (float) context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width) / (float) 2, paint);
            }
        }

        Paint outlinePaint = paint;
        Intrinsics.checkNotNullExpressionValue(outlinePaint, "outlinePaint");
        // The stroke width is set after the dots, so here it only affects the lines; draw sets it
        // again on the next frame.
        outlinePaint.setStrokeWidth((float) context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width));
        canvas.drawLines(lines, paint);
    }

    public EdgeBorderControl(@NotNull Context context) {
        super(context);
        this.borderWidth = context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_width);
        this.resizeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
        // End and side share one Drawable object, so bounds set for one apply to the other; draw
        // sets bounds right before each use.
        this.resizeDrawableEnd = this.resizeDrawableSide = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
        this.closeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_close);
        // Replaces the edit icon that StickerControls loaded from the same resource.
        this.editIcon = context.getResources().getDrawable(R.drawable.ic_base_shape_edit);
    }
}
