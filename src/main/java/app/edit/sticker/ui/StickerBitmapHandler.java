/*
 * Runs once a sticker bitmap has loaded and places it on the editor canvas as a new, selected
 * shape. It sizes a box from the shape container's dimensions and the bitmap's aspect ratio, and
 * builds a shape on those four corners. It attaches a StickerFilter that carries the bitmap and
 * adds the shape to the container. It records the filter against the shape, refreshes the
 * preview's filter, and stores the sticker item by name in the fragment.
 */
package app.edit.sticker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import java.util.ArrayList;
import java.util.Map;

import app.databinding.StickerEditorBinding;
import app.edit.menu.effect.EffectItem;
import app.edit.menu.effect.StickerInfoItem;
import app.frame.render.StickerFilter;
import app.shape.anim.LockedQuadControl;
import app.shape.anim.MidHandleControl;
import app.shape.anim.PictureShape;
import app.shape.anim.QuadControl;
import app.shape.anim.StickerControls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class StickerBitmapHandler extends Lambda implements Function1 {
    public final StickerLoadObserver observer;
    public final StickerInfoItem sticker;

    @Override
    public Object invoke(Object value) {
        Bitmap it = (Bitmap) value;

        StickerEditorFragment editorFragment = this.observer.fragment;

        String name = this.sticker.name;
        int stickerIndex = StickerEditorFragment.INITIAL_POSITION;
        ImageView widthView = ((StickerEditorBinding) editorFragment.getBinding()).shapeContainer;
        // The box starts one third of the way across and down the container, is one third of the
        // container's width wide, and keeps the bitmap's aspect ratio for its height. For a
        // 900x1200 container and a 200x100 bitmap: left is 300, top is 400, right is 600, and
        // bottom is 100*300/200+400 = 550.
        float left = (float) widthView.getWidth() / 3.0F;
        ImageView heightView = ((StickerEditorBinding) editorFragment.getBinding()).shapeContainer;
        float top = (float) heightView.getHeight() / 3.0F;
        float bottom = (float) it.getHeight() * left / (float) it.getWidth() + top;
        RectF bounds = new RectF(left, top, left + left, bottom);
        ShapeContainerView container = ((StickerEditorBinding) editorFragment.getBinding()).shapeContainer;
        // create the shape for the requested shape type
        KClass shapeType = Reflection.getOrCreateKotlinClass(MidHandleControl.class);
        QuadControl created;
        MidHandleControl shape;
        if (!Intrinsics.areEqual(shapeType, Reflection.getOrCreateKotlinClass(StickerControls.class))) {
            if (Intrinsics.areEqual(shapeType, Reflection.getOrCreateKotlinClass(MidHandleControl.class))) {
                Context context = container.getContext();
                shape = new MidHandleControl(context);
            } else {
                if (Intrinsics.areEqual(shapeType, Reflection.getOrCreateKotlinClass(LockedQuadControl.class))) {
                    Context context = container.getContext();
                    created = new LockedQuadControl(context);
                } else if (Intrinsics.areEqual(shapeType, Reflection.getOrCreateKotlinClass(PictureShape.class))) {
                    Context context = container.getContext();
                    created = new PictureShape(context);
                } else {
                    Context context = container.getContext();
                    created = new QuadControl(context);
                }
                shape = (MidHandleControl) created;
            }
        } else {
            Context context = container.getContext();
            created = new StickerControls(context);
            shape = (MidHandleControl) created;
        }

        // Corners go in screen-clockwise order from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        ArrayList<PointF> vertices = new ArrayList<>();
        float pointX = bounds.left;
        float pointY = bounds.top;
        vertices.add(new PointF(pointX, pointY));
        pointX = bounds.right;
        pointY = bounds.top;
        vertices.add(new PointF(pointX, pointY));
        pointX = bounds.right;
        pointY = bounds.bottom;
        vertices.add(new PointF(pointX, pointY));
        pointX = bounds.left;
        pointY = bounds.bottom;
        vertices.add(new PointF(pointX, pointY));
        container.animationEnabled = false;
        shape.initVertices(vertices);
        shape.hasRotateHandle = true;
        shape.label = name;
        container.postInvalidate();
        StickerFilter stickerFilter = new StickerFilter();
        stickerFilter.setStickerBitmap(it);
        editorFragment.applyFilterToShape(shape, stickerFilter);
        ShapeContainerView shapeContainer = ((StickerEditorBinding) editorFragment.getBinding()).shapeContainer;
        // The shape gets its filter before it joins the container's list, and is then selected
        // there.
        shapeContainer.shapes.add(shape);
        shapeContainer.applySelection(shape, true);
        shapeContainer.postInvalidate();
        // The map is keyed by shape, so each placed shape maps to the filter holding its own
        // bitmap.
        editorFragment.stickerFilterMap.put(shape, stickerFilter);
        ((StickerEditorBinding) editorFragment.getBinding()).showImg.setFilter(editorFragment.getFilter());
        // Items are keyed by name, so a later sticker with the same name replaces the earlier map
        // entry, while the earlier shape stays on the canvas.
        Map stickerItems = this.observer.fragment.stickerItems;

        EffectItem item = this.sticker;
        String itemName = item.name;
        stickerItems.put(itemName, item);
        // Unit satisfies the Function1 contract; BitmapTarget discards it.
        return Unit.INSTANCE;
    }

    public StickerBitmapHandler(StickerLoadObserver observer, StickerInfoItem sticker) {
        // Arity 1 matches the single Bitmap argument that invoke takes.
        super(1);
        this.observer = observer;
        this.sticker = sticker;
    }
}
