/*
 * Base control for a sticker's quad. draw outlines the vertices as a closed loop of translucent
 * white lines and lets drawHandles mark edges when showBorder is set. It then centers a drawable
 * on each corner according to that corner's role. Subclasses change the look through
 * getBorderWidth and drawHandles. Corner drawables need both rotateDrawable and closeDrawable to
 * be set, and the line buffer limits the quad to at most four vertices.
 */
package app.shape.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import java.util.List;

import photo.collage.cn.R;

public class StickerControls extends QuadControl {
    public Drawable editIcon;

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            this.path.reset();

            // Holds four segments of x1, y1, x2, y2; more than four vertices would overrun it.
            float[] lines = new float[16];
            int n = this.vertices.size();
            for (int i = 0; i < n; i++) {
                PointF p1 = this.vertices.get(i);
                // The modulo closes the loop: with four vertices, i = 3 joins vertex 3 back to
                // vertex 0.
                PointF p2 = this.vertices.get((i + 1) % n);
                int lineIndex = i * 4;
                lines[lineIndex] = p1.x;
                lines[lineIndex + 1] = p1.y;
                lines[lineIndex + 2] = p2.x;
                lines[lineIndex + 3] = p2.y;
            }

            this.paint.setColor(Color.WHITE);
            // Alpha 136 of 255 makes the outline about half opaque. A drawHandles override that
            // does not set alpha draws with this value.
            this.paint.setAlpha(136);
            this.paint.setStrokeWidth((float) getBorderWidth());
            canvas.drawLines(lines, this.paint);
            this.path.reset();
            this.edgeHandles();
            if (this.showBorder) {
                this.drawHandles(canvas);
            }

            // Corners are drawn only when both the rotate and close drawables exist.
            if (this.rotateDrawable != null && this.closeDrawable != null) {
                for (int i = 0; i < this.vertices.size(); i++) {
                    this.currentHandlePoint = this.vertices.get(i);
                    this.currentHandleDrawable = null;
                    // The corner that isRotateHandle picks shows closeDrawable.
                    if (this.isRotateHandle(i)) {
                        this.currentHandleDrawable = this.closeDrawable;
                        this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                        this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                    } else if (this.isResizeHandle(i)) {
                        // With the border shown and bit 1024 of selectedHandles set, the corner at
                        // firstSetBitIndex(selectedHandles) gets resizeDrawable and the other
                        // resize corners get resizeDrawableSide. Without that bit, all resize
                        // corners get resizeDrawableEnd.
                        if (this.showBorder) {
                            if ((this.selectedHandles & 1024) != 0) {
                                if (i == this.firstSetBitIndex(this.selectedHandles)) {
                                    this.currentHandleDrawable = this.resizeDrawable;
                                } else {
                                    this.currentHandleDrawable = this.resizeDrawableSide;
                                }
                            } else {
                                this.currentHandleDrawable = this.resizeDrawableEnd;
                            }

                            this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                            this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                        } else {
                            // Without the border, resize corners show rotateDrawable, and the
                            // selected corner is sized to resizeDrawable's intrinsic size instead
                            // of its own.
                            this.currentHandleDrawable = rotateDrawable;
                            int index = firstSetBitIndex(this.selectedHandles);

                            if ((this.selectedHandles & 1024) != 0 && i == index) {
                                this.handleHalfHeight = this.resizeDrawable.getIntrinsicHeight() / 2;
                                this.handleHalfWidth = this.resizeDrawable.getIntrinsicWidth() / 2;
                            } else {
                                this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                                this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                            }
                        }
                    } else if (this.hasRotateHandle && i != 3 ? false : true) {
                        this.currentHandleDrawable = this.editIcon;
                        int index = firstSetBitIndex(this.selectedHandles);
                        if ((this.selectedHandles & 1024) != 0 && i == index) {
                            this.handleHalfHeight = this.editIcon.getIntrinsicHeight() / 2;
                            this.handleHalfWidth = this.editIcon.getIntrinsicWidth() / 2;
                        } else {
                            this.handleHalfHeight = this.currentHandleDrawable.getIntrinsicHeight() / 2;
                            this.handleHalfWidth = this.currentHandleDrawable.getIntrinsicWidth() / 2;
                        }
                    }

                    // Corners that no branch claimed stay null and are skipped.
                    if (this.currentHandleDrawable != null) {
                        // Bounds are centered on the point after truncating it to int: a 48 x 48
                        // icon at (100.7, 50.2) gets left 76, top 26, right 124, bottom 74.
                        int left = (int) this.currentHandlePoint.x - this.handleHalfWidth;
                        int top = (int) this.currentHandlePoint.y - this.handleHalfHeight;
                        int right = (int) this.currentHandlePoint.x + this.handleHalfWidth;
                        int bottom = (int) this.currentHandlePoint.y + this.handleHalfHeight;
                        this.currentHandleDrawable.setBounds(left, top, right, bottom);
                        this.currentHandleDrawable.draw(canvas);
                    }
                }
            }
        }

    }

    public StickerControls(Context context) {
        super(context);
        this.editIcon = context.getDrawable(R.drawable.ic_base_shape_edit);
        this.enabled = false;
    }
    public void drawHandles(Canvas canvas) {
        // Base handles are plain fully opaque dots at the centers of edges 1 and 2, which needs at
        // least three midpoints.
        List<PointF> mids = this.edgeMidpoints();
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(255);

        PointF c1 = mids.get(1);
        PointF c2 = mids.get(2);

        // getDimensionPixelSize returns an int, and / 2 is integer division before widening, so 9
        // px gives radius 4.
        canvas.drawCircle(c1.x, c1.y, this.context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_center_width) / 2, this.paint);
        canvas.drawCircle(c2.x, c2.y, this.context.getResources().getDimensionPixelSize(R.dimen.sticker_control_border_center_width) / 2, this.paint);
    }

}
