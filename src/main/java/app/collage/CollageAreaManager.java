/*
 * Lays out the cells of a collage template inside a rectangle. The constructor and setShapes fill
 * the areas list with one ShapePath per template shape. setBounds must run afterwards, because it
 * turns each cell's relative originPoints into pixel points, point-to-point segments and a closed
 * Android Path, and it rebuilds the four outer edges. getCell and getCount index the areas list,
 * and getItems hands out the edges list.
 */
package app.collage;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collage.path.LineSegment;
import app.collage.path.ShapePath;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class CollageAreaManager implements CollageLayout {
    /**
     * Holds the cells in the order the shapes were added, and getCell's position indexes this
     * order; setShapes replaces the cells, while addShapes appends to them.
     */
    public final ArrayList<ShapePath> areas;
    @NotNull
    public final ArrayList<LineSegment> edges;

    @Override
    public void setBounds(@NotNull RectF bounds) {
        if (bounds == null) {
            Intrinsics.checkNotNullParameter(null, "bounds");
            throw null;
        } else {
            PointF leftTop = new PointF(bounds.left, bounds.top);
            PointF rightTop = new PointF(bounds.right, bounds.top);
            PointF leftBottom = new PointF(bounds.left, bounds.bottom);
            PointF rightBottom = new PointF(bounds.right, bounds.bottom);
            LineSegment left = new LineSegment(leftTop, leftBottom);
            LineSegment top = new LineSegment(leftTop, rightTop);
            LineSegment right = new LineSegment(rightTop, rightBottom);
            LineSegment bottom = new LineSegment(leftBottom, rightBottom);
            // Clearing first means repeated calls to setBounds always leave exactly four edges.
            this.edges.clear();
            this.edges.add(left);
            this.edges.add(top);
            this.edges.add(right);
            this.edges.add(bottom);
            Iterator<ShapePath> cellIterator = this.areas.iterator();

            while (cellIterator.hasNext()) {
                ShapePath cell = cellIterator.next();
                // Width and height are truncated to int before scaling, so a relative x of 0.5 in
                // bounds 201.6 wide becomes 100.0, not 100.8; points are scaled from the origin
                // and are not offset by bounds.left or bounds.top.
                int widgetWidth = (int) bounds.width();
                int widgetHeight = (int) bounds.height();
                int index = 0;

                // scale the relative shape points to the given bounds
                for (int count = cell.originPoints.size(); index < count; ++index) {
                    PointF value = cell.originPoints.get(index);
                    if (value == null) {
                        Intrinsics.checkNotNullParameter(null, "pointF");
                        throw null;
                    }

                    PointF pointF = new PointF();
                    pointF.x = widgetWidth * value.x;
                    pointF.y = widgetHeight * value.y;
                    // Writes into the existing PointF at the same index of cell.points, so points
                    // needs at least as many entries as originPoints.
                    cell.points.get(index).x = pointF.x;
                    cell.points.get(index).y = pointF.y;
                }

                // Segments are rebuilt on every call and join consecutive points only, so four
                // points give three segments; the closing side exists only in the Path.
                cell.segments = new ArrayList<>();
                Iterator<PointF> pointIterator = cell.points.iterator();
                // next() on an empty point list throws NoSuchElementException, so every cell needs
                // at least one point.
                PointF last = pointIterator.next();

                while (pointIterator.hasNext()) {
                    PointF point = pointIterator.next();
                    List<LineSegment> segments = cell.segments;
                    if (segments != null) {
                        segments.add(new LineSegment(last, point));
                    }

                    last = point;
                }

                Path path = new Path();
                path.moveTo(cell.points.get(0).x, cell.points.get(0).y);
                int pointIndex = 1;

                for (int size = cell.points.size(); pointIndex < size; ++pointIndex) {
                    path.lineTo(cell.points.get(pointIndex).x, cell.points.get(pointIndex).y);
                }

                // close() adds the side from the last point back to the first, giving the cell a
                // closed outline.
                path.close();
                cell.path = path;
            }
        }
    }

    @Override
    public void setShapes(@NotNull List<CollageTemplateShape> shapes) {
        // Cells added here get pixel points, segments and a path only when setBounds runs again.
        this.areas.clear();
        this.addShapes(shapes);
    }

    public final void addShapes(List<CollageTemplateShape> shapes) {
        Iterator<CollageTemplateShape> shapeIterator = shapes.iterator();

        while (shapeIterator.hasNext()) {
            CollageTemplateShape bean = shapeIterator.next();
            ShapePath cell = new ShapePath(bean.points);
            this.areas.add(cell);
        }

    }

    @Override
    public void clear() {
    }

    @Override
    @NotNull
    public ShapePath getCell(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount() -
        // 1.
        Object cell = this.areas.get(position);
        Intrinsics.checkNotNullExpressionValue(cell, "areas[position]");
        return (ShapePath) cell;
    }

    @Override
    public int getCount() {
        return this.areas.size();
    }

    @Override
    public List getItems() {
        return (List) this.edges;
    }

    @Override
    public void reset() {
    }

    public CollageAreaManager(@NotNull List<CollageTemplateShape> shapes) {
        if (shapes == null) {
            Intrinsics.checkNotNullParameter(null, "shapes");
            throw null;
        } else {
            // Both lists are created before addShapes runs, because it appends to areas.
            this.areas = new ArrayList<>();
            this.edges = new ArrayList<>();
            this.addShapes(shapes);
        }
    }
}
