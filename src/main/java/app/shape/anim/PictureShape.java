/*
 * Draws a four-sided picture slot on a canvas and answers taps on its handles. Each draw pass
 * rebuilds the slot's working state: vertex references, the center point, the midpoint of the
 * first edge, and the on-screen rects for the "change photo" label and the delete icon. When the
 * slot is not visible, only an add-photo icon is drawn at the center. In the changing-photo state,
 * the label and delete icon fade or shrink as they overflow the bounds, and once they overflow
 * they are redrawn in a row near the top of the bounds. hitTest and isNearRotateHandle then read
 * the rects that the last draw stored, so draw must run before taps are tested.
 */
package app.shape.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.PointGeometryKt;
import app.utils.ResourceUtils;
import app.bitmap.ScreenMetrics;
import app.billing.binding.BillingItem;
import app.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Builds on QuadControl, whose vertices, bounds, paint, path and handle fields it reads and
 * overwrites. Vertex 2 is its single resize handle.
 */
public final class PictureShape extends QuadControl {

    /**
     * Center of the change-photo label, written in draw from centerPoint and edgeMidPoint, then
     * used for both drawing the label and measuring its overflow.
     */
    public final PointF changePhotoCenter;
    /**
     * Midpoint of the diagonal from vertex 0 to vertex 2, recomputed at the start of every draw.
     */
    public final PointF centerPoint;
    /**
     * Midpoint of the edge from vertex 0 to vertex 1, recomputed on each draw after the outline is
     * drawn.
     */
    public final PointF edgeMidPoint;

    // 图片变换有关的信息
    public final Matrix transformMatrix;

    /**
     * Every Drawable loaded through context.getDrawable is checked in the constructor, which
     * throws NullPointerException when the lookup returns null.
     */
    public final Drawable mirrorDrawable;
    /**
     * Drawn centered on centerPoint when the shape is not visible and no photo change is in
     * progress.
     */
    public final Bitmap addPhotoBitmap;
    /**
     * Drawn centered with the "choose photo" text whenever the photo is not being changed; its
     * height also fixes scale.
     */
    public final Bitmap innerInfoBitmap;
    /**
     * The label image drawn by drawChangePhoto, both on the shape and in the row near the top of
     * the bounds.
     */
    public final Bitmap changePhotoBitmap;
    public final Drawable chooseDrawable;
    public final Drawable chooseDropDrawable;
    /**
     * The icon at the left of that row, which takes over the delete tap area while the row is
     * shown.
     */
    public final Drawable closeDropDrawable;
    /**
     * Minimum edge length for exceedsMaxEdge, equal to 2.5 times the info bitmap's height; for
     * example, a 40 px bitmap gives 100 px.
     */
    public final float scale;

    /**
     * 处于更换图片状态
     */
    public boolean isChangingPhoto;

    /**
     * Set true by draw when neither the delete icon nor the label overflows the bounds, and false
     * when they overflow and the row is shown.
     */
    public boolean isAtTarget;
    public boolean showChangePhotoLabel;

    /**
     * firstVertex, secondVertex and thirdVertex are reassigned to the vertex list's own PointF
     * objects at the start of draw, not copied.
     */
    @NotNull
    public PointF firstVertex;
    @NotNull
    public PointF secondVertex;
    @NotNull
    public PointF thirdVertex;
    /**
     * Tap area of the row's icon while the row is shown. It is emptied whenever everything fits,
     * and it is read only while isChangingPhoto is true.
     */
    public RectF deleteRect;
    /**
     * Axis-aligned screen bounds of the change-photo label, rebuilt each draw from the rotated
     * bitmap, or replaced by the rect returned from drawChangePhoto when the label moves into the
     * row.
     */
    @NotNull
    public RectF changePhotoRect;

    /**
     * Loads every icon once. innerInfoBitmap must be decoded before scale is computed from its
     * height.
     */
    public PictureShape(@NotNull Context context) {
        super(context);
        Drawable drawable = context.getDrawable(R.drawable.ic_picture_shape_mirror);
        if (drawable == null) {
            throw new NullPointerException();
        }
        this.mirrorDrawable = drawable;
        this.innerInfoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_picture_shape_inner_info);
        Drawable drawable2 = context.getDrawable(R.drawable.ic_picture_shape_choose);
        if (drawable2 == null) {
            throw new NullPointerException();
        }
        this.chooseDrawable = drawable2;
        this.changePhotoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_picture_shape_change_photo);
        this.addPhotoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_template_add_photo);

        Drawable drawable3 = context.getDrawable(R.drawable.ic_picture_shape_close_drop);
        if (drawable3 == null) {
            throw new NullPointerException();
        }
        this.closeDropDrawable = drawable3;
        Drawable drawable4 = context.getDrawable(R.drawable.ic_picture_shape_choose_drop);
        if (drawable4 == null) {
            throw new NullPointerException();
        }
        this.chooseDropDrawable = drawable4;

        this.transformMatrix = new Matrix();
        this.centerPoint = new PointF(0.0f, 0.0f);
        this.changePhotoCenter = new PointF(0.0f, 0.0f);
        this.edgeMidPoint = new PointF(0.0f, 0.0f);
        this.firstVertex = new PointF(0.0f, 0.0f);
        this.secondVertex = new PointF(0.0f, 0.0f);
        this.thirdVertex = new PointF(0.0f, 0.0f);
        this.deleteRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.changePhotoRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        // Worked example: an inner-info bitmap 32 px high gives 32 * 2.5 = 80 px.
        this.scale = ((float) this.innerInfoBitmap.getHeight()) * 2.5f;
        Resources resources = context.getResources();
        // Pressed-state resize icon, shown on the resize vertex when a hit has set bit 1024 of
        // selectedHandles.
        this.resizeDrawable = resources.getDrawable(R.drawable.ic_picture_shape_size_press);

        Resources resources2 = context.getResources();
        this.resizeDrawableEnd = resources2.getDrawable(R.drawable.ic_picture_shape_size_unpress);
        // Both fields refer to the same Drawable object, so bounds set through one apply to the
        // other.
        this.resizeDrawableSide = this.resizeDrawableEnd;

        // Used as the delete icon on each vertex for which isRotateHandle is true.
        this.closeDrawable = context.getResources().getDrawable(R.drawable.ic_picture_shape_close);
    }

    /**
     * 点加上 drawable 一半尺寸后超出边界的最大距离
     */
    public final float getEdgeOverflow(PointF point, Drawable drawable) {

        // The int division happens before the cast, so odd sizes round down; a 47 px icon gives a
        // half height of 23.
        float height = (float) (drawable.getIntrinsicHeight() / 2);
        float width = (float) (drawable.getIntrinsicWidth() / 2);

        // 上边越界
        float topDistance = point.y <= bounds.top + height ? (bounds.top - (point.y - height)) : 0f;
        // 左边越界
        float leftDistance = point.x <= bounds.left + width ? (bounds.left - (point.x - width)) : 0f;
        // 右边越界
        float rightDistance = point.x >= bounds.right - width ? Math.abs(point.x + width - bounds.right) : 0f;
        // 底部越界
        float bottomDistance = point.y >= bounds.bottom - height ? Math.abs(point.y + height - bounds.bottom) : 0f;

        // The result is the largest overflow on any side and is never negative; zero means the
        // icon fits. Example: bounds left 0, a 48 px wide icon and point x 10 give left overflow 0
        // - (10 - 24) = 14.
        return RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(topDistance, leftDistance), rightDistance), bottomDistance);
    }

    /**
     * 计算以 point 为中心的矩形超出边界的最大距离，回调 (按对应半边长归一化的距离, 最大距离)
     */
    public final void reportDistances(PointF point, int halfWidth, int halfHeight, Function2<? super Float, ? super Float, Unit> callback) {
        // Uses the same side tests as getEdgeOverflow, but with caller-supplied half sizes, and
        // passes the result to a callback instead of returning it.
        float height = (float) halfHeight;
        float width = (float) halfWidth;

        float topDistance = point.y <= bounds.top + height ? (bounds.top - (point.y - height)) : 0f;
        float leftDistance = point.x <= bounds.left + width ? (bounds.left - (point.x - width)) : 0f;
        float rightDistance = point.x >= bounds.right - width ? Math.abs(point.x + width - bounds.right) : 0f;
        float bottomDistance = point.y >= bounds.bottom - height ? Math.abs(point.y + height - bounds.bottom) : 0f;

        // Example: with half height 20 and point y 5 px below bounds.top, top overflow is 15, and
        // a top maximum is reported as 15 / 20 = 0.75.
        float maxDistance = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(topDistance, leftDistance), rightDistance), bottomDistance);
        Log.d("PictureShape", "getPointDistance: topDistance " + topDistance + " leftDistance " + leftDistance
                + " rightDistance " + rightDistance + " maxDistance " + maxDistance);
        // Top and bottom overflows are divided by the half height; left and right overflows are
        // divided by the half width. A zero half size gives an infinite or NaN ratio.
        callback.invoke((maxDistance == topDistance || maxDistance == bottomDistance) ? maxDistance / height : maxDistance / width, maxDistance);
    }

    @Override
    @NotNull
    public List<PointF> edgeHandles() {
        // For each vertex i, places two handles on edge i, one on each side of that edge's
        // midpoint. Each handle is offset by a third of the distance from the vertex to the
        // midpoint. The handles for edge i sit at list positions 2i and 2i+1, which is how
        // drawBorderLines reads them.
        int size;
        List<PointF> allEdgeMidpoint = edgeMidpoints();
        List<PointF> resultHandlePoints = new ArrayList<>();
        int vertexCount = this.vertices.size();
        int i = 0;
        while (i < vertexCount) {
            PointF edgeMidPoint = allEdgeMidpoint.get(i);
            PointF pointF = this.vertices.get(i);

            // 顶点到边中点距离 / 3 作为 handle 的偏移距离
            float edgeOffset = PointGeometryKt.distance(pointF, edgeMidPoint) / 3;
            PointF startHandle = PointGeometryKt.pointTowards(edgeMidPoint, this.vertices.get(i), edgeOffset);
            List<PointF> vertices = this.vertices;
            // The modulo wraps the last edge back to vertex 0.
            PointF endHandle = PointGeometryKt.pointTowards(edgeMidPoint, vertices.get((i + 1) % vertices.size()), edgeOffset);
            resultHandlePoints.add(startHandle);
            resultHandlePoints.add(endHandle);
            size = i + 1;
            i = size;
        }
        return resultHandlePoints;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Needs at least three vertices. The 16-float lines array holds four edges of four floats
        // each, so at most four vertices fit.
        this.firstVertex = this.vertices.get(0);
        this.secondVertex = this.vertices.get(1);
        this.thirdVertex = this.vertices.get(2);
        // Example: vertices 0 at (0,0) and 2 at (200,100) give centerPoint (100,50).
        this.centerPoint.x = (this.firstVertex.x + this.thirdVertex.x) / 2.0f;
        this.centerPoint.y = (this.firstVertex.y + this.thirdVertex.y) / 2.0f;

        // An invisible shape returns early, skipping the outline, handles and labels; it shows the
        // add-photo icon only when no photo change is in progress.
        if (!this.isVisible()) {
            if (!this.isChangingPhoto) {
                this.transformMatrix.reset();
                // Moves the bitmap's center to the origin, then onto centerPoint; a 64x64 bitmap
                // at center (300,400) lands with its top-left corner at (268,368).
                this.transformMatrix.postTranslate(-((float) this.addPhotoBitmap.getWidth()) / 2.0f, -((float) this.addPhotoBitmap.getHeight()) / 2.0f);
                this.transformMatrix.postTranslate(this.centerPoint.x, this.centerPoint.y);
                canvas.drawBitmap(this.addPhotoBitmap, this.transformMatrix, null);
            }
            return;
        }
        // 画框先画线
        this.path.reset();
        int size = this.vertices.size();
        float[] lines = new float[16];

        // Each entry is one edge, from vertex i to the next vertex, wrapping to close the outline.
        for (int i = 0; i < size; i++) {
            PointF start = this.vertices.get(i);
            PointF end = this.vertices.get((i + 1) % size);
            int index = i * 4;
            lines[index] = start.x;
            lines[index + 1] = start.y;
            lines[index + 2] = end.x;
            lines[index + 3] = end.y;
        }
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_width));
        canvas.drawLines(lines, this.paint);
        this.path.reset();

        if (this.showBorder) {
            this.paint.setColor(Color.WHITE);
            this.paint.setAlpha(255);
            this.paint.setStrokeWidth(this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_width));
            // Border marks are drawn from the handle points returned by edgeHandles.
            this.drawBorderLines(canvas, lines, size, this.edgeHandles());
        }
        this.edgeMidPoint.x = (this.firstVertex.x + this.secondVertex.x) / 2.0f;
        this.edgeMidPoint.y = (this.firstVertex.y + this.secondVertex.y) / 2.0f;

        if (this.isChangingPhoto) {
            // 计算信息点中心的位置
            float distance = PointGeometryKt.distance(this.centerPoint, this.edgeMidPoint);

            PointGeometryKt.moveTowardsInto(this.centerPoint, this.edgeMidPoint, distance, this.changePhotoCenter);

            // angleBetween returns radians; converting to degrees lets postRotate turn the label
            // to follow the edge from vertex 0 to vertex 1.
            double degrees = PointGeometryKt.angleBetween(this.firstVertex, this.secondVertex) * 180 / Math.PI;
            float rotationDegree = (float) degrees;

            float bitmapWidth = (float) this.changePhotoBitmap.getWidth();
            float bitmapHeight = (float) this.changePhotoBitmap.getHeight();

            // Mapping the bitmap's rect through the same center, rotate and move steps gives the
            // label's axis-aligned bounding box on screen.
            this.changePhotoRect = new RectF(0.0f, 0.0f, bitmapWidth, bitmapHeight);

            this.transformMatrix.reset();
            this.transformMatrix.postTranslate(-((float) this.changePhotoBitmap.getWidth()) / 2.0f, -((float) this.changePhotoBitmap.getHeight()) / 2.0f);
            this.transformMatrix.postRotate(rotationDegree);
            this.transformMatrix.postTranslate(this.changePhotoCenter.x, this.changePhotoCenter.y);
            this.transformMatrix.mapRect(this.changePhotoRect);

            Log.d("PictureShape", "bitmapRect: " + this.changePhotoRect);

            PointF pointF = this.vertices.get(0);
            Drawable deleteDrawable = this.closeDrawable;

            int halfDeleteWidth = deleteDrawable.getIntrinsicWidth() / 2;
            Drawable drawable = this.closeDrawable;

            float deleteOverflow = getEdgeOverflow(pointF, drawable);
            Ref.FloatRef changePhotoAlphaRef = new Ref.FloatRef();
            // Alpha falls linearly as the delete icon overflows. Example: half width 24 and
            // overflow 6 give (1 - 0.25) * 255 = 191.25, which becomes 191. An overflow of 24 or
            // more gives zero or below, and the label is not drawn.
            changePhotoAlphaRef.element = (1 - (deleteOverflow / ((float) halfDeleteWidth))) * 255.0f;

            Ref.FloatRef changePhotoAlignEdgeRef = new Ref.FloatRef();
            changePhotoAlignEdgeRef.element = 0f;

            // The callback object is given both refs, so it may overwrite the alpha computed above
            // before that alpha is cast to an int.
            reportDistances(this.changePhotoCenter, ((int) (this.changePhotoRect.right - this.changePhotoRect.left)) / 2, ((int) (this.changePhotoRect.bottom - this.changePhotoRect.top)) / 2, new AlphaPositionUpdater(changePhotoAlphaRef, changePhotoAlignEdgeRef));

            // The larger of the delete icon's overflow and the value the callback stored decides
            // whether anything overflows.
            float maxOverflow = RangesKt.coerceAtLeast(deleteOverflow, changePhotoAlignEdgeRef.element);

            // Only when selectedHandles is exactly 256, with no other bit set, does any overflow
            // hide the label at once.
            if (this.selectedHandles == 256 && maxOverflow != 0.0f) {
                changePhotoAlphaRef.element = 0.0f;
            }
            int changePhotoAlpha = (int) changePhotoAlphaRef.element;

            AppHelpers.logDebugInt("getChangePhotoAlpha: ", changePhotoAlpha, "PictureShape");

            // A zero or negative alpha skips the label entirely.
            if (changePhotoAlpha > 0) {
                PointF pointf = this.changePhotoCenter;
                Bitmap bitmap = this.changePhotoBitmap;

                drawChangePhoto(canvas, pointf, bitmap, rotationDegree, changePhotoAlpha);

            }
        }
        // Vertex icons are drawn only when both the rotate and close drawables exist.
        if (!(this.rotateDrawable == null || this.closeDrawable == null)) {
            int vertexCount = this.vertices.size();
            for (int i = 0; i < vertexCount; i++) {

                // Clearing currentHandleDrawable means a vertex that is neither a rotate handle
                // nor a resize handle gets no icon.
                this.currentHandlePoint = this.vertices.get(i);
                this.currentHandleDrawable = null;
                // 删除/旋转图标
                if (this.isRotateHandle(i)) {
                    // 删除icon
                    this.currentHandleDrawable = this.closeDrawable;
                    this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                    this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                } else if (this.isResizeHandle(i)) {
                    // 尺寸规格的图标
                    if (!this.showBorder) {
                        // Without a border, the resize vertex shows rotateDrawable. Its size comes
                        // from resizeDrawable only when bit 1024 is set and firstSetBitIndex of
                        // selectedHandles equals this vertex. hitTest stores 4 | 1024 = 1028 for
                        // vertex 2.
                        this.currentHandleDrawable = this.rotateDrawable;

                        int firstHandleIndex = firstSetBitIndex(this.selectedHandles);

                        if ((this.selectedHandles & 1024) == 0 || i != firstHandleIndex) {
                            this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                            this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                        } else {
                            this.handleHalfHeight = this.resizeDrawable.getIntrinsicHeight() / 2;
                            this.handleHalfWidth = this.resizeDrawable.getIntrinsicWidth() / 2;
                        }
                    } else {
                        // With a border, the selected resize vertex shows the pressed icon, other
                        // vertices show resizeDrawableSide, and with no resize selection
                        // resizeDrawableEnd is used.
                        if ((this.selectedHandles & 1024) != 0) {
                            if (i == firstSetBitIndex(this.selectedHandles)) {
                                this.currentHandleDrawable = this.resizeDrawable;
                            } else {
                                this.currentHandleDrawable = resizeDrawableSide;
                            }
                        } else {
                            this.currentHandleDrawable = this.resizeDrawableEnd;
                        }

                        this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                        this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                    }
                }

                // While a photo change is in progress, the delete vertex either keeps a full-size
                // icon, or shrinks it and moves the delete target and the label into the row.
                if (this.isChangingPhoto && this.isRotateHandle(i)) {

                    // Stores the row's icon rect and label rect into deleteRect and
                    // changePhotoRect, so the next tap test sees them.
                    final class BitmapRectUpdater extends Lambda<Unit> implements Function2<RectF, RectF, Unit> {
                        @Override
                        public Unit invoke(RectF _left, RectF _right) {
                            deleteRect = _left;
                            changePhotoRect = _right;
                            Log.d("PictureShape", " doAnimationCase2 bitmapRect: " + PictureShape.this.changePhotoRect);
                            return Unit.INSTANCE;
                        }

                        public BitmapRectUpdater() {
                            super(2);
                        }
                    }

                    PointF anchorPoint = this.vertices.get(0);
                    Drawable deleteDrawable = this.closeDrawable;

                    BitmapRectUpdater bitmapRectUpdater = new BitmapRectUpdater();

                    int intrinsicHeightDn = deleteDrawable.getIntrinsicHeight() / 2;
                    int intrinsicWidthDn = deleteDrawable.getIntrinsicWidth() / 2;

                    float anchorEdge = getEdgeOverflow(anchorPoint, deleteDrawable);

                    Ref.FloatRef alignEdgeRef = new Ref.FloatRef();
                    alignEdgeRef.element = 0f;
                    // changePhotoRect here is the rect mapped from the rotated label earlier in
                    // this same draw.
                    reportDistances(this.changePhotoCenter, ((int) (this.changePhotoRect.right - this.changePhotoRect.left)) / 2, ((int) (this.changePhotoRect.bottom - this.changePhotoRect.top)) / 2, new FloatRefSetter(alignEdgeRef));

                    Log.d("PictureShape", "doAnimationCase2: pointF " + anchorPoint + " intrinsicWidth " + intrinsicWidthDn);
                    Log.d("PictureShape", "doAnimationCase2: doubleInfoCenter " + this.changePhotoCenter + " bitmapRect " + this.changePhotoRect);
                    Log.d("PictureShape", "doAnimationCase2: distance1: " + anchorEdge + " distance2 " + alignEdgeRef.element);

                    float md = RangesKt.coerceAtLeast(anchorEdge, alignEdgeRef.element);
                    // In the exact 256 state, any overflow is treated as a full 30 dp. This makes
                    // the row fully opaque and shrinks the delete icon by 30 dp.
                    if (this.selectedHandles == 256 && md != 0f) {
                        md = (float) ScreenMetrics.dpToPx(30f);
                    }
                    // Zero overflow restores the full-size delete icon and empties deleteRect, so
                    // taps fall back to the parent's delete test.
                    if (md == 0f) {
                        this.handleHalfHeight = deleteDrawable.getIntrinsicHeight() / 2;
                        this.handleHalfWidth = deleteDrawable.getIntrinsicWidth() / 2;
                        this.isAtTarget = true;
                        this.deleteRect.setEmpty();
                    } else {

                        // The icon shrinks by the overflow in pixels, clamped at zero. Example:
                        // half size 24 and overflow 10.7 give a half size of 14, and an overflow
                        // of 24 or more hides the icon.
                        int mdi = (int) md;
                        this.handleHalfHeight = intrinsicHeightDn - mdi;
                        if (this.handleHalfHeight <= 0) {
                            this.handleHalfHeight = 0;
                        }
                        this.handleHalfWidth = intrinsicWidthDn - mdi;
                        if (this.handleHalfWidth <= 0) {
                            this.handleHalfWidth = 0;
                        }
                        this.isAtTarget = false;

                        Drawable dropDrawable = this.closeDropDrawable;
                        float lineY = this.bounds.top + ScreenMetrics.dpToPx(30f);
                        float lineLeft = this.bounds.left;
                        PointF lineFirstStart = new PointF(lineLeft, lineY);
                        float lineRight = this.bounds.right;
                        PointF lineFirstEnd = new PointF(lineRight, lineY);
                        PointF lineSecondStart = this.edgeMidPoint;
                        PointF lineSecondEnd = this.centerPoint;

                        // 两条直线的交点，bit 0 / bit 1 表示第一 / 第二条线不是竖直线
                        float firstStartX = lineFirstStart.x;
                        // The first line spans bounds.left to bounds.right at a single y, so
                        // unless the bounds have zero width its slope is 0 and bit 0 is set.
                        float firstEndX = lineFirstEnd.x;
                        float firstSlope;
                        int slopeFlags;
                        if (firstStartX != firstEndX) {
                            firstSlope = (lineFirstEnd.y - lineFirstStart.y) / (firstEndX - firstStartX);
                            slopeFlags = 1;
                        } else {
                            firstSlope = 0.0f;
                            slopeFlags = 0;
                        }
                        float secondStartX = lineSecondStart.x;
                        float secondEndX = lineSecondEnd.x;
                        float secondSlope;
                        if (secondStartX != secondEndX) {
                            secondSlope = (lineSecondEnd.y - lineSecondStart.y) / (secondEndX - secondStartX);
                            slopeFlags |= 2;
                        } else {
                            secondSlope = 0.0f;
                        }
                        PointF intersection;
                        // Two vertical lines have no single crossing, so the origin is used.
                        if (slopeFlags == 0) {
                            if (firstStartX == secondStartX) {
                                intersection = new PointF(0.0f, 0.0f);
                            } else {
                                intersection = new PointF(0.0f, 0.0f);
                            }
                        } else if (slopeFlags == 1) {
                            // Only the first line is sloped, so the crossing lies on the vertical
                            // second line at x = secondStartX; y is the first line's y at that x.
                            float intersectY = (firstStartX - secondStartX) * -firstSlope + lineFirstStart.y;
                            intersection = new PointF(secondStartX, intersectY);
                        } else if (slopeFlags == 2) {
                            // Mirrors the case above, with the second line sloped and the first
                            // line vertical.
                            float intersectY = (secondStartX - firstStartX) * -secondSlope + lineSecondStart.y;
                            intersection = new PointF(firstStartX, intersectY);
                        } else if (slopeFlags == 3) {
                            // Parallel sloped lines fall back to the origin.
                            if (firstSlope == secondSlope) {
                                intersection = new PointF(0.0f, 0.0f);
                            } else {
                                // Solves m1(x - x1) + y1 = m2(x - x2) + y2 for x. Example: first
                                // line y = 100 with slope 0, and second line through (200,300)
                                // with slope 2: x = (0 - 400 - 100 + 300) / (0 - 2) = 100, giving
                                // the crossing (100,100).
                                float firstOffset = firstStartX * firstSlope;
                                float startY = lineFirstStart.y;
                                float intersectX = (firstOffset - secondStartX * secondSlope - startY + lineSecondStart.y) / (firstSlope - secondSlope);
                                intersection = new PointF(intersectX, firstSlope * intersectX - firstOffset + startY);
                            }
                        } else {
                            intersection = new PointF(0.0f, 0.0f);
                        }

                        // Only x is clamped, keeping the row's center at least 68 dp inside the
                        // left and right bounds.
                        int edgeMargin = ScreenMetrics.dpToPx(68f);
                        float intersectionX = intersection.x;
                        float maxX = this.bounds.right - ((float) edgeMargin);
                        if (intersectionX > maxX) {
                            intersection.x = maxX;
                        } else {
                            float minX = this.bounds.left + ((float) edgeMargin);
                            if (intersectionX < minX) {
                                intersection.x = minX;
                            }
                        }
                        int spacing = ScreenMetrics.dpToPx(12f);
                        // The row holds the drop icon, a 12 dp gap and the label, centered on the
                        // crossing x. Example: 48 + 36 + 120 = 204 px, so each half is 102 px.
                        int totalWidth = this.changePhotoBitmap.getWidth() + dropDrawable.getIntrinsicWidth() + spacing;
                        Log.d("PictureShape", "totalWidth: " + totalWidth);
                        canvas.save();
                        // Row opacity grows with the overflow and is capped at 255. Example: a 45
                        // px overflow against a 90 px (30 dp) reference gives 127.
                        int dropAlpha = (int) (md / ScreenMetrics.dpToPx(30f) * 255);
                        if (dropAlpha >= 255) {
                            dropAlpha = 255;
                        }
                        dropDrawable.setAlpha(dropAlpha);
                        int halfTotalWidth = totalWidth / 2;
                        float dropTop = ((int) intersection.y) - dropDrawable.getIntrinsicHeight() / 2;
                        float dropRight = dropDrawable.getIntrinsicWidth() + (((int) intersection.x) - halfTotalWidth);
                        float dropBottom = dropDrawable.getIntrinsicHeight() / 2 + ((int) intersection.y);
                        // The drop icon occupies the row's left end, its own width wide,
                        // vertically centered on the crossing y.
                        RectF maybeReplaceRect = new RectF(((int) intersection.x) - halfTotalWidth, dropTop, dropRight, dropBottom);
                        Rect rect = new Rect();
                        maybeReplaceRect.roundOut(rect);
                        dropDrawable.setBounds(rect);
                        dropDrawable.draw(canvas);
                        // Places the label so its right edge ends the row. Example: crossing x
                        // 540, half 102 and label width 120 give a center of 582, a label span of
                        // 522 to 642, and an icon span of 438 to 486, leaving the 36 px gap.
                        float changePhotoX = intersection.x + halfTotalWidth - this.changePhotoBitmap.getWidth() / 2;
                        PointF changePhotoPoint = new PointF(changePhotoX, intersection.y);
                        // The drop icon rect becomes deleteRect, so taps on it count as delete in
                        // isNearRotateHandle, and the label rect replaces changePhotoRect.
                        // deleteRect is emptied again once everything fits.
                        bitmapRectUpdater.invoke(maybeReplaceRect, drawChangePhoto(canvas, changePhotoPoint, this.changePhotoBitmap, 0.0f, dropAlpha));
                        canvas.restore();
                    }
                    // closeDrawable is left fully opaque after the delete vertex is handled.
                    deleteDrawable.setAlpha(255);
                }

                // Bounds are centered on the vertex using the half sizes chosen above, so a half
                // size of zero draws nothing.
                Drawable cur = this.currentHandleDrawable;
                if (cur != null) {
                    // 设置handle的位置
                    PointF handlePoint = this.currentHandlePoint;
                    int centerX = (int) handlePoint.x;
                    int halfWidth = this.handleHalfWidth;
                    int centerY = (int) handlePoint.y;
                    int halfHeight = this.handleHalfHeight;
                    cur.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                    this.currentHandleDrawable.draw(canvas);
                }
            }
        }
        // 画信息展示 doubleClickInnerInfoBitmap
        if (!this.isChangingPhoto) {
            // Shows the info bitmap and the "choose photo" text, both centered on centerPoint,
            // whenever the photo is not being changed.
            this.transformMatrix.reset();
            this.transformMatrix.postTranslate(-((float) this.innerInfoBitmap.getWidth()) / 2.0f, -((float) this.innerInfoBitmap.getHeight()) / 2.0f);
            this.transformMatrix.postTranslate(this.centerPoint.x, this.centerPoint.y);
            canvas.drawBitmap(this.innerInfoBitmap, this.transformMatrix, null);

            String string = ResourceUtils.getStringRes(R.string.template_choose_photo);

            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setTextSize((float) ScreenMetrics.dpToPx(16));
            paint.setFakeBoldText(true);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textCenterY = this.centerPoint.y;
            float textBottom = fontMetrics.bottom;
            // The baseline sits at centerY + (bottom - top) / 2 - bottom, which centers the text
            // box vertically. Example: top -20 and bottom 5 put the baseline at centerY + 7.5.
            canvas.drawText(string, this.centerPoint.x - (paint.measureText(string) / 2.0f), (((textBottom - fontMetrics.top) / 2.0f) - textBottom) + textCenterY, paint);
        }
    }

    @Override
    public void drawBorderLines(@NotNull Canvas canvas, @NotNull float[] lines, int vertSize, @NotNull List<PointF> list) {
        // Fills only the slots for edges 1 and 2, the two edges meeting at vertex 2. Handle pairs
        // are read from positions 2i and 2i+1 of list, and a dot is drawn at each handle.
        float[] borderLines = new float[16]; // 2 * 2 * 4

        for (int i = 0; i < vertSize; i++) {
            if (i != 0 && i != 3) {
                this.edgeStart = list.get(2 * i);
                this.edgeEnd = list.get((2 * i + 1) % list.size());
                int index = i * 4;
                float startX = this.edgeStart.x;
                borderLines[index] = startX;
                float startY = this.edgeStart.y;
                borderLines[index + 1] = startY;
                borderLines[index + 2] = this.edgeEnd.x;
                borderLines[index + 3] = this.edgeEnd.y;
                float startDiameter = (float) this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width);
                // The dot radius is half the border-center-width dimension, and the dot uses the
                // stroke settings paint already holds.
                canvas.drawCircle(startX, startY, startDiameter / 2.0f, this.paint);

                PointF pointF = this.edgeEnd;
                float endDiameter = (float) this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width);

                canvas.drawCircle(pointF.x, pointF.y, endDiameter / 2.0f, this.paint);
            }
        }
        Paint paint = this.paint;

        // This stroke width stays on the shared paint until draw sets the border width again.
        paint.setStrokeWidth((float) this.context.getResources().getDimensionPixelSize(R.dimen.picture_control_border_center_width));
        canvas.drawLines(borderLines, this.paint);
    }

    @Override
    public int hitTest(float x, float y) {
        // The parent's result is kept unless a vertex or the delete target matches.
        int hitTest = super.hitTest(x, y);

        int intruesStart = hitTest;

        PointF pointF = new PointF(x, y);

        List<PointF> handleList = vertices;

        int size = handleList.size();

        for (int i = 0; i < size; i++) {
            // A vertex matches when the tap is within handleSize on both axes.
            if (!(Math.abs(this.vertices.get(i).x - pointF.x) < handleSize() && Math.abs(this.vertices.get(i).y - pointF.y) < handleSize())) {
                continue;
            }

            if (this.isResizeHandle(i)) {
                intruesStart = (1 << i) | 1024;
            }

            // The first matching vertex ends the search, even when it is not the resize vertex.
            break;
        }

        // 点中删除icon 时优先返回
        return this.isNearRotateHandle(x, y) ? 16384 : intruesStart;
    }

    @Override
    public boolean exceedsMaxEdge(@NotNull List<PointF> list) {

        // Returns true only when every edge, including the closing one from the last vertex to the
        // first, is at least scale long. An empty list also returns true. Example: with scale 100,
        // edges 150 and 90 give false.
        int size = list.size();

        boolean flag = true;

        for (int i = 0; i < size; i++) {
            if (BillingItem.BindingHelpers.distance(list.get(i), list.get((i + 1) % list.size())) < this.scale) {
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * 删除icon 或者 旋转icon
     */
    @Override
    public boolean isNearRotateHandle(float pointX, float pointY) {
        // deleteRect, written during the last draw, takes part only while isChangingPhoto is true;
        // otherwise the parent's test decides.
        Log.d("PictureShape", "isDeleteTapped: " + this.deleteRect);
        if (this.isChangingPhoto && this.deleteRect.contains(pointX, pointY)) {
            return true;
        } else {
            return super.isNearRotateHandle(pointX, pointY);
        }
    }

    @Override
    public boolean isResizeHandle(int index) {
        // Index 2 is the only resize handle; every other index returns false.
        boolean isResize = true;
        if (index != 2) {
            isResize = false;
        }
        return isResize;
    }

    public final RectF drawChangePhoto(Canvas canvas, PointF pointF, Bitmap bitmap, float rotation, int maybeReplaceChangePhotoValue2) {
        // Alpha is capped at 255. Both calls in draw pass changePhotoBitmap, so the rect measured
        // from bitmap matches the image drawn.
        if (maybeReplaceChangePhotoValue2 >= 255) {
            maybeReplaceChangePhotoValue2 = 255;
        }
        Log.d("PictureShape", "drawChangePhotoOnIntersect: validAlpha: " + maybeReplaceChangePhotoValue2);

        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());

        canvas.save();

        // Reuses the shared transformMatrix; draw does not read that matrix again after this call.
        this.transformMatrix.reset();
        this.transformMatrix.postTranslate(-((float) bitmap.getWidth()) / 2.0f, -((float) bitmap.getHeight()) / 2.0f);
        this.transformMatrix.postRotate(rotation);
        this.transformMatrix.postTranslate(pointF.x, pointF.y);
        this.transformMatrix.mapRect(rectF);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAlpha(maybeReplaceChangePhotoValue2);
        bitmapPaint.setAntiAlias(true);
        canvas.drawBitmap(this.changePhotoBitmap, this.transformMatrix, bitmapPaint);
        canvas.restore();

        canvas.save();
        // The text is drawn in a moved and rotated canvas, so it turns with the label image around
        // the same center.
        canvas.translate(pointF.x, pointF.y);
        canvas.rotate(rotation);

        String string = ResourceUtils.getStringRes(R.string.template_change_photo);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize((float) ScreenMetrics.dpToPx(10));
        paint.setFakeBoldText(true);
        paint.setAlpha(maybeReplaceChangePhotoValue2);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float height = bottom - fontMetrics.top;

        // Shifts left by half the text width and adjusts the baseline so the text box's middle
        // lands on the label center. Example: top -12 and bottom 3 put the baseline at 4.5.
        canvas.translate(-(paint.measureText(string) / 2.0f), -(bottom - (height / 2.0f)));
        canvas.drawText(string, 0.0f, 0.0f, paint);

        canvas.restore();
        // The returned rect is the label's screen bounding box, which draw keeps as the label's
        // tap area.
        return rectF;
    }

    /** The template editor's state of this picture: replaced by the user, waiting for a tap to be replaced, its bitmap. */
    public boolean hasChanged;
    public boolean clickToChange;
    public String bitmapKey;
}
