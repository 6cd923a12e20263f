/*
 * Keeps a four-vertex quadrilateral, draws it, classifies touches against it and moves or scales
 * its vertices. initVertices must run before draw, since it creates the path and sets up the
 * paint. draw builds the outline, calls the overridable edgeHandles and drawBorderLines, then puts
 * a drawable on each vertex handle. hitTest returns codes: 0x100 outside, 0x800 inside, 0x200,
 * 0x400 or 0x1000 ORed with 1 << vertex index, and 0x4000 for the rotate handle; draw reads these
 * back from selectedHandles.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.billing.binding.BillingItem;
import photo.collage.cn.R;

/**
 * Quadrilateral control
 */
public class QuadControl {
	/**
	 * Expected to hold exactly four points: centroid divides by 4 and the line and coordinate
	 * buffers are sized for four.
	 */
	public List<PointF> vertices = new ArrayList<>();

	/**
	 * The selected handle
	 */
	public int selectedHandles;
	/**
	 * Reset on every hit test
	 */
	public float dragOffsetX, dragOffsetY;

	public String label, text;

	public boolean inverted = false;

	public boolean showBorder = true;

	public Context context;

	/**
	 * Created in initVertices; draw calls reset on it, so draw needs initVertices first.
	 */
	public Path path;
	public Paint paint = new Paint();

	/**
	 * Minimum edge length: scaling is only applied while some edge stays longer than this
	 */
	public float minEdgeLength = 100.0f;

	public boolean enabled = true;

	/**
	 * Starts false, so nothing is drawn until it is set; isVisible also requires hidden to be
	 * false.
	 */
	public boolean visible;
	public boolean hidden = false;

	public Drawable rotateDrawable, resizeDrawable, resizeDrawableSide, resizeDrawableEnd, closeDrawable;
	public PointF edgeStart, edgeEnd, currentHandlePoint;
	public boolean hasRotateHandle = false;
	public Drawable currentHandleDrawable;
	public int handleHalfWidth;
	public int handleHalfHeight;
	/**
	 * Reused buffer: getVertexCoords returns this same array each time, overwritten on the next
	 * call.
	 */
	public float[] vertexCoords = new float[8];
	public RectF bounds = new RectF();

	/**
	 * Angle in degrees, in [0, 360), of the direction from {@code anchorPoint} to {@code touchPoint}.
	 *
	 * @param anchorPoint 中心点.
	 * @param touchPoint  触摸点
	 */
	public static double angleBetween(PointF anchorPoint, PointF touchPoint) {
		PointF diff = new PointF(touchPoint.x - anchorPoint.x, touchPoint.y - anchorPoint.y);
		double degrees = 0.0;
		if (touchPoint.x != anchorPoint.x || touchPoint.y != anchorPoint.y) {
			double radians = Math.atan2(diff.y, diff.x);
			// Converts radians to degrees; a touch straight above the anchor gives atan2(-10, 0) =
			// -90, which becomes 270 below.
			degrees = (radians * 57.29577951308232) % 360.0;
			if (degrees < 0.0) {
				degrees += 360.0;
			}
		}
		return degrees;
	}

	public void setSelectedHandles(int value) {
		if (value != selectedHandles) {
			selectedHandles = value;
		}
	}

	public QuadControl(Context context) {
		this.context = context;

		rotateDrawable = context.getResources().getDrawable(R.drawable.reshape_vertex_reshap);
		resizeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
		resizeDrawableSide = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
		resizeDrawableEnd = context.getResources().getDrawable(R.drawable.ic_picture_shape_size_press);
		closeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_close);
	}

	public void initVertices(List<PointF> vertexList) {
		// A list that is null or not exactly four points is ignored, leaving all state unchanged.
		if (vertexList != null && vertexList.size() == 4) {
			// Keeps the caller's list itself, so translate and scale later change that same list.
			vertices = vertexList;
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			path = new Path();
			// 0x100 is the hitTest code for a point outside the shape.
			setSelectedHandles(256);
		}
	}

	public void draw(Canvas canvas) {
		if (isVisible()) {
			path.reset();

			float[] lines = new float[16];
			int cornerLen = vertices.size();
			// Segment i runs from vertex i to vertex i + 1, wrapping to 0, which closes the
			// outline.
			for (int i = 0; i < cornerLen; i++) {
				PointF corner = vertices.get(i);
				PointF start = vertices.get((i + 1) % cornerLen);
				lines[i * 4] = corner.x;
				lines[i * 4 + 1] = corner.y;
				lines[i * 4 + 2] = start.x;
				lines[i * 4 + 3] = start.y;
			}
			paint.setColor(0xffffffff);
			paint.setAlpha(0x88);
			paint.setStrokeWidth(getBorderWidth());
			canvas.drawLines(lines, paint);

			path.reset();
			List<PointF> lineHandles2 = edgeHandles();

			if (showBorder) {
				paint.setColor(0xffffffff);
				paint.setAlpha(0xff);
				paint.setStrokeWidth(getBorderWidth());

				// The base drawBorderLines overwrites the outline coordinates in lines with
				// edge-handle segments.
				drawBorderLines(canvas, lines, cornerLen, lineHandles2);
			}

			if (rotateDrawable != null && closeDrawable != null) {

				for (int i = 0; i < vertices.size(); i++) {

					currentHandlePoint = vertices.get(i);
					currentHandleDrawable = null;

					// True only for vertex 0 when hasRotateHandle is set; that vertex gets
					// closeDrawable.
					if (isRotateHandle(i)) {
						currentHandleDrawable = closeDrawable;
						handleHalfHeight = currentHandleDrawable.getIntrinsicHeight() / 2;
						handleHalfWidth = currentHandleDrawable.getIntrinsicWidth() / 2;
					} else if (isResizeHandle(i)) {
						if (showBorder) {
							// 0x400 marks a pressed resize vertex; selectedHandles 0x404 gives
							// index 2, so vertex 2 draws resizeDrawable and the rest
							// resizeDrawableSide.
							if ((selectedHandles & 0x400) != 0) {
								int pressedIndex = firstSetBitIndex(selectedHandles);
								currentHandleDrawable = i == pressedIndex ? resizeDrawable : resizeDrawableSide;
							} else {
								currentHandleDrawable = resizeDrawableEnd;
							}
							handleHalfHeight = currentHandleDrawable.getIntrinsicHeight() / 2;
							handleHalfWidth = currentHandleDrawable.getIntrinsicWidth() / 2;
						} else {
							currentHandleDrawable = rotateDrawable;

							int pressedIndex = firstSetBitIndex(selectedHandles);
							// A pressed vertex handle takes the size of the pressed drawable
							if ((selectedHandles & 0x400) != 0 && i == pressedIndex) {
								handleHalfHeight = resizeDrawable.getIntrinsicHeight() / 2;
								handleHalfWidth = resizeDrawable.getIntrinsicWidth() / 2;
							} else {
								handleHalfHeight = currentHandleDrawable.getIntrinsicHeight() / 2;
								handleHalfWidth = currentHandleDrawable.getIntrinsicWidth() / 2;
							}
						}
					}
					// With hasRotateHandle set, vertices 1 and 3 are neither kind and get no
					// drawable.
					if (currentHandleDrawable != null) {
						final int x = (int) currentHandlePoint.x;
						final int y = (int) currentHandlePoint.y;
						currentHandleDrawable.setBounds(
								x - handleHalfWidth,
								y - handleHalfHeight,
								x + handleHalfWidth,
								y + handleHalfHeight
						);
						currentHandleDrawable.draw(canvas);
					}
				}
			}
		}
	}

	public int getBorderWidth() {
		return context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_width);
	}

	public void drawBorderLines(Canvas canvas, float[] lines, int cornerLen, List<PointF> lineHandles2) {
		for(int i = 0; i < cornerLen; i++) {
			edgeStart = lineHandles2.get(2 * i);
			edgeEnd = lineHandles2.get((2 * i + 1) % lineHandles2.size());

			lines[i * 4] = edgeStart.x;
			lines[i * 4 + 1] = edgeStart.y;
			lines[i * 4 + 2] = edgeEnd.x;
			lines[i * 4 + 3] = edgeEnd.y;

			canvas.drawCircle(
					edgeStart.x, edgeStart.y,
					context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_center_width) / 2.0f,
					paint
			);
			canvas.drawCircle(
					edgeEnd.x, edgeEnd.y,
					context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_center_width) / 2.0f,
					paint
			);
		}
		// This stroke width stays on the shared paint after return; draw sets it again before each
		// use.
		paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_center_width));
		canvas.drawLines(lines, paint);
	}

	public float handleSize() {
		float left = vertices.get(0).x;
		float top = vertices.get(0).y;
		float right = vertices.get(0).x;
		float bottom = vertices.get(0).y;
		for (int i = 1; i < vertices.size(); i++) {
			left = Math.min(vertices.get(i).x, left);
			top = Math.min(vertices.get(i).y, top);
			right = Math.max(vertices.get(i).x, right);
			bottom = Math.max(vertices.get(i).y, bottom);
		}
		// Bounding-box area times 50 / minEdgeLength² / 4, clamped to [25, 50]; with 100, a 200 ×
		// 100 box gives 25 and a 400 × 300 box gives 150, clamped to 50.
		return Math.min(50, Math.max(25, (right - left) * (bottom - top) * 50 / minEdgeLength / minEdgeLength / 4));
	}

	public PointF centroid() {
		float centerX = 0, centerY = 0;
		for (PointF p : vertices) {
			centerX += p.x;
			centerY += p.y;
		}
		// Divides by 4 whatever the list size, so this is the vertex average only for four
		// vertices.
		return new PointF(centerX / 4, centerY / 4);
	}

	public final List<PointF> copyVertices() {
		List<PointF> v = new ArrayList<>();
		for (int i = 0; i < vertices.size(); i++) {
			v.add(new PointF(vertices.get(i).x, vertices.get(i).y));
		}
		return v;
	}

	public void scale(float value) {
		Matrix matrix = new Matrix();
		PointF center = centroid();
		matrix.postScale(value, value, center.x, center.y);
		// Transforms copies, so the current vertices stay intact if the result is rejected.
		List<PointF> transformed = transformPoints(matrix, copyVertices());
		// Rejected unless some scaled edge is longer than minEdgeLength; a 120 px square scaled by
		// 0.5 has 60 px edges and stays as it was.
		if (!exceedsMaxEdge(transformed)) {
			return;
		}
		vertices.clear();
		vertices.addAll(transformed);
	}

	public void translate(float dx, float dy) {
		for (PointF v : vertices) {
			v.x += dx;
			v.y += dy;
		}
	}

	public final PointF offsetPoint(PointF point, float r, double angle) {
		float dx = (float) (r * Math.cos(Math.toRadians(angle)));
		float dy = (float) (r * Math.sin(Math.toRadians(angle)));
		return new PointF(point.x + dx, point.y + dy);
	}

	public List<PointF> handleCorners(int i, float size) {
		List<PointF> vertexES = edgeHandles();
		PointF v1 = vertexES.get(2 * i);
		PointF v2 = vertexES.get(2 * i + 1);
		// Adding 90 degrees turns the handle segment direction into its perpendicular.
		double angle = angleBetween(v1, v2);
		angle += 90;

		List<PointF> vertexEM = edgeMidpoints();
		PointF center = vertexEM.get(i);
		PointF cwCorner = offsetPoint(center, size, angle);
		PointF ccwCorner = offsetPoint(center, -size, angle);

		List<PointF> corners = new ArrayList<>();
		// v1 and v2 shifted by size along the perpendicular, then against it, in polygon order: a
		// band of width 2 * size around the handle segment.
		corners.add(new PointF(cwCorner.x - center.x + v1.x, cwCorner.y - center.y + v1.y));
		corners.add(new PointF(cwCorner.x - center.x + v2.x, cwCorner.y - center.y + v2.y));
		corners.add(new PointF(ccwCorner.x - center.x + v2.x, ccwCorner.y - center.y + v2.y));
		corners.add(new PointF(ccwCorner.x - center.x + v1.x, ccwCorner.y - center.y + v1.y));

		return corners;
	}

	public boolean isNearRotateHandle(float x, float y) {
		if (hasRotateHandle) {
			PointF first = vertices.get(0);
			// Checks only vertex 0, with a fixed 50 px box rather than handleSize.
			if (Math.abs(first.x - x) < 50
					&& Math.abs(first.y - y) < 50) {
				return true;
			}
		}
		return false;
	}

	public int hitTest(float x, float y) {
		float[] point = new float[] { x, y };
		PointF p = new PointF(point[0], point[1]);
		int result;
		dragOffsetX = 0;
		dragOffsetY = 0;

		boolean contains = BillingItem.BindingHelpers.containsPoint(p, vertices);
		if (contains) {
			result = 0x800;
		} else {
			result = 0x100;
		}

		// edge handles
		float handleSize = handleSize();
		for (int i = 0; i < vertices.size(); i++) {
			// Test if the point is in the area around this edge's handle
			List<PointF> corners = handleCorners(i, handleSize);
			// Later edges overwrite earlier ones, so the highest matching edge index wins; edge 2
			// gives 0x200 | 4 = 0x204.
			if (BillingItem.BindingHelpers.containsPoint(p, corners)) {
				result = 0x200 | (1 << i);
			}
		}

		for (int i = 0; i < vertices.size(); i++) {
			PointF v = vertices.get(i);
			// Vertex squares of half-width handleSize take priority over edges and inside: the
			// first matching vertex in index order returns at once.
			if (Math.abs(v.x - p.x) < handleSize && Math.abs(v.y - p.y) < handleSize) {
				// Near a vertex: falls back to "inside" when no handle kind matches
				int vertexResult = 0x800;
				if (isResizeHandle(i)) {
					// Vertex 2 with hasRotateHandle gives 0x400 | 4 = 0x404; without
					// hasRotateHandle every vertex lands here.
					vertexResult = 0x400 | (1 << i);
				} else if (isRotateHandle(i)) {
					vertexResult = 0x4000;
				} else if (!hasRotateHandle || i == 3) {
					// Reached only with hasRotateHandle set, for vertex 3, giving 0x1008; vertex 1
					// keeps 0x800.
					vertexResult = 1 << i | 0x1000;
				}

				return vertexResult;
			}
		}

		return result;
	}

	public boolean isRotateHandle(int i) {
		return hasRotateHandle && i == 0;
	}

	public boolean isResizeHandle(int i) {
		// Without a rotate handle every vertex is a resize vertex; with one, only vertex 2.
		return !hasRotateHandle || i == 2;
	}

	public float[] getVertexCoords() {
		int size = vertices.size();
		for (int i = 0; i < size; i++) {
			vertexCoords[i * 2] = vertices.get(i).x;
			vertexCoords[i * 2 + 1] = vertices.get(i).y;
		}
		return vertexCoords;
	}

	public int firstSetBitIndex(int bits) {
		// Scans one low bit per vertex and returns -1 when none is set; flag bits such as 0x400
		// sit above them.
		for (int index = 0; index < vertices.size(); index++) {
			if (((bits >> index) & 1) == 1) {
				return index;
			}
		}
		return -1;
	}

	public List<PointF> edgeMidpoints() {
		List<PointF> vertexToES = new ArrayList<>();
		for (int i = 0; i < vertices.size(); i++) {
			PointF v1 = vertices.get(i);
			PointF v2 = vertices.get((i + 1) % vertices.size());
			vertexToES.add(new PointF((v1.x + v2.x) / 2, (v1.y + v2.y) / 2));
		}
		return vertexToES;
	}

	/**
	 * Two points per edge, halfway between each endpoint and the midpoint; entry 2i lies near
	 * vertex i and 2i + 1 near vertex i + 1.
	 */
	public List<PointF> edgeHandles() {
		List<PointF> vertexToESs = edgeMidpoints();
		List<PointF> result = new ArrayList<>();

		// i advances inside the body, once per edge
		for (int i = 0; i < vertices.size(); ) {
			PointF vertexES = vertexToESs.get(i);
			result.add(new PointF((vertices.get(i).x + vertexES.x)/2, (vertices.get(i).y + vertexES.y)/2));
			// The ++i in the x argument runs first, so the y argument reads the same next vertex;
			// at i = 3 both read vertex 0.
			result.add(new PointF((vertices.get(++i % vertices.size()).x + vertexES.x)/2, (vertices.get(i % vertices.size()).y + vertexES.y)/2));
		}

		return result;
	}

	public boolean exceedsMaxEdge(List<PointF> points) {
		for (int i = 0; i < points.size(); i++) {
			PointF p1 = points.get(i);
			PointF p2 = points.get((i + 1) % points.size());
			double dist = BillingItem.BindingHelpers.distance(p1, p2);
			// Returns on the first edge, the closing one included, that is longer than
			// minEdgeLength.
			if (dist > minEdgeLength) {
				return true;
			}
		}
		return false;
	}

	public boolean isVisible() {
		return visible && !hidden;
	}

	public void setVertices(List<? extends PointF> vertices) {
		// Copies each point into the existing list, keeping list identity and not aliasing the
		// caller's points; no size check is made.
		this.vertices.clear();
		for (PointF pointF : vertices) {
			this.vertices.add(new PointF(pointF.x, pointF.y));
		}
	}

	public final List<PointF> transformPoints(Matrix matrix, List<PointF> points) {
		float[] pointArray = new float[points.size() * 2];
		for (int i = 0, c = points.size(); i < c; i++) {
			float x = points.get(i).x;
			float y = points.get(i).y;
			pointArray[i * 2] = x;
			pointArray[i * 2 + 1] = y;
		}
		matrix.mapPoints(pointArray);
		List<PointF> result = new ArrayList<>();
		for (int i = 0, c = pointArray.length; i < c; i++) {
			// ++i reads the y slot, and the loop's own increment then moves to the next pair.
			result.add(new PointF(pointArray[i], pointArray[++i]));
		}
		return result;
	}

}
