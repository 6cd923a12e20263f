/*
 * Turns each loaded photo bitmap into a movable sticker on the add-photo screen. onChanged reads
 * the saved photo path and builds a StickerControls, either from the saved sticker_position
 * vertices or from a default rectangle sized by the container and the bitmap's aspect ratio. The
 * control is labelled with the path and paired with a new StickerFilter holding the bitmap. It is
 * then added to the shape container as the selected shape and recorded in stickerFilterMap, and
 * showImg's filter is rebuilt. A null bitmap does nothing.
 */
package output.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.addphoto.AddPhotoEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AddPhotoEditorBinding;
import app.frame.render.StickerFilter;
import app.shape.anim.LockedQuadControl;
import app.shape.anim.MidHandleControl;
import app.shape.anim.PictureShape;
import app.shape.anim.QuadControl;
import app.shape.anim.StickerControls;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StickerBitmapObserver<T> implements Observer<Bitmap> {
    public final AddPhotoEditorFragment fragment;

    public StickerBitmapObserver(AddPhotoEditorFragment addPhotoEditorFragment) {
        this.fragment = addPhotoEditorFragment;
    }

    /**
     * photo_path and sticker_position are both read from the view model's SavedStateHandle.
     * photo_path must be set before a bitmap arrives, while sticker_position is optional.
     */
    public void onChanged(Bitmap bitmap) {
        QuadControl quadControl;
        ShapeContainerView shapeContainerView;
        if (bitmap != null) {
            AddPhotoEditorFragment addPhotoEditorFragment = this.fragment;
            LiveData liveData = addPhotoEditorFragment.getViewModel().getSavedStateHandle().getLiveData("photo_path");
            Intrinsics.checkNotNullExpressionValue(liveData, "savedStateHandle.getLiveData(PHOTO_PATH)");
            Object value = liveData.getValue();
            // A missing photo_path throws a NullPointerException here, before any control is
            // created.
            if (value == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(value, "viewModel.addPhotoPath.value!!");
            String photoPath = (String) value;
            ImageView imageView = ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).shapeContainer;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.shapeContainer");
            // The default rectangle's left edge sits one third of the container's width in, its
            // top one third of the height down, and its width is one third of the container's
            // width.
            float thirdWidth = ((float) imageView.getWidth()) / 3.0f;
            ImageView imageView2 = ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).shapeContainer;
            Intrinsics.checkNotNullExpressionValue(imageView2, "mBinding.shapeContainer");
            float thirdHeight = ((float) imageView2.getHeight()) / 3.0f;
            // The bottom edge: top plus the height that keeps the bitmap's ratio at the chosen
            // width.
            float bottom = ((((float) bitmap.getHeight()) * thirdWidth) / ((float) bitmap.getWidth())) + thirdHeight;
            // Example: a 900 x 1200 container and a 400 x 300 bitmap give thirdWidth 300 and
            // thirdHeight 400, so bottom is 300 * 300 / 400 + 400 = 625 and the rect is (300, 400,
            // 600, 625). If the container has not been laid out, its size is 0 and the rect
            // collapses to (0, 0, 0, 0).
            RectF rectF = new RectF(thirdWidth, thirdHeight, thirdWidth + thirdWidth, bottom);
            OutputListViewModel viewModel = addPhotoEditorFragment.viewModel;
            // viewModel is a late-initialised property; reading it before assignment throws
            // UninitializedPropertyAccessException.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            LiveData liveData1 = viewModel.getSavedStateHandle().getLiveData("sticker_position");
            Intrinsics.checkNotNullExpressionValue(liveData1, "savedStateHandle.getLiveData(STICKER_POSITION)");
            // Saved vertices take priority over the default rectangle, so a sticker restored from
            // saved state keeps its earlier placement and the rect is not used.
            if (liveData1.getValue() != null) {
                shapeContainerView = ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).shapeContainer;
                Intrinsics.checkNotNullExpressionValue(shapeContainerView, "mBinding.shapeContainer");
                OutputListViewModel viewModel2 = addPhotoEditorFragment.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                LiveData liveData2 = viewModel2.getSavedStateHandle().getLiveData("sticker_position");
                Intrinsics.checkNotNullExpressionValue(liveData2, "savedStateHandle.getLiveData(STICKER_POSITION)");
                Object value2 = liveData2.getValue();
                if (value2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(value2, "viewModel.stickerPosition.value!!");
                // The saved value must be a List in the form initVertices accepts; anything else
                // fails this cast with a ClassCastException.
                List list = (List) value2;
                // kClass is StickerControls, so the comparisons below take the branch that builds
                // a StickerControls from the container's context.
                kotlin.reflect.KClass kClass = Reflection.getOrCreateKotlinClass(StickerControls.class);
                QuadControl createdControl;
                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(MidHandleControl.class))) {
                    Context context = shapeContainerView.getContext();
                    createdControl = new MidHandleControl(context);
                    quadControl = (StickerControls) createdControl;
                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(StickerControls.class))) {
                    Context context = shapeContainerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "this.context");
                    quadControl = new StickerControls(context);
                } else {
                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(LockedQuadControl.class))) {
                        Context context = shapeContainerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this.context");
                        createdControl = new LockedQuadControl(context);
                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(PictureShape.class))) {
                        Context context = shapeContainerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this.context");
                        createdControl = new PictureShape(context);
                    } else {
                        Context context = shapeContainerView.getContext();
                        createdControl = new QuadControl(context);
                    }
                    quadControl = (StickerControls) createdControl;
                }
                // Both branches clear the container's dragStarted before giving the new control
                // its vertices.
                shapeContainerView.dragStarted = false;
                quadControl.initVertices(list);
            } else {
                shapeContainerView = ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).shapeContainer;
                Intrinsics.checkNotNullExpressionValue(shapeContainerView, "mBinding.shapeContainer");
                // Same type selection as in the saved-position branch, again yielding a
                // StickerControls.
                kotlin.reflect.KClass kClass2 = Reflection.getOrCreateKotlinClass(StickerControls.class);
                QuadControl createdControl2;
                if (Intrinsics.areEqual(kClass2, Reflection.getOrCreateKotlinClass(MidHandleControl.class))) {
                    Context context = shapeContainerView.getContext();
                    createdControl2 = new MidHandleControl(context);
                    quadControl = (StickerControls) createdControl2;
                } else if (Intrinsics.areEqual(kClass2, Reflection.getOrCreateKotlinClass(StickerControls.class))) {
                    Context context = shapeContainerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "this.context");
                    quadControl = new StickerControls(context);
                } else {
                    if (Intrinsics.areEqual(kClass2, Reflection.getOrCreateKotlinClass(LockedQuadControl.class))) {
                        Context context = shapeContainerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this.context");
                        createdControl2 = new LockedQuadControl(context);
                    } else if (Intrinsics.areEqual(kClass2, Reflection.getOrCreateKotlinClass(PictureShape.class))) {
                        Context context = shapeContainerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this.context");
                        createdControl2 = new PictureShape(context);
                    } else {
                        Context context = shapeContainerView.getContext();
                        createdControl2 = new QuadControl(context);
                    }
                    quadControl = (StickerControls) createdControl2;
                }
                // The corners are listed clockwise on screen: top-left, top-right, bottom-right,
                // bottom-left. With the example above they are (300, 400), (600, 400), (600, 625),
                // (300, 625).
                ArrayList<PointF> arrayList = new ArrayList<>();
                arrayList.add(new PointF(rectF.left, rectF.top));
                arrayList.add(new PointF(rectF.right, rectF.top));
                arrayList.add(new PointF(rectF.right, rectF.bottom));
                arrayList.add(new PointF(rectF.left, rectF.bottom));
                shapeContainerView.dragStarted = false;
                quadControl.initVertices(arrayList);
            }
            // From here both branches share the same steps: the control gets a rotate handle and
            // carries the photo path as its label.
            quadControl.hasRotateHandle = true;
            quadControl.label = photoPath;
            // postInvalidate schedules a redraw and may be called from any thread.
            shapeContainerView.postInvalidate();
            // Each sticker gets its own StickerFilter holding this bitmap, paired with the control
            // through applyStickerFilter before the control joins the container.
            StickerFilter stickerFilter = new StickerFilter();
            stickerFilter.setStickerBitmap(bitmap);
            addPhotoEditorFragment.applyStickerFilter(quadControl, stickerFilter);
            ShapeContainerView container = ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).shapeContainer;
            // The control is appended, not substituted, so earlier stickers remain in shapes;
            // applySelection then makes the new one selected.
            container.shapes.add(quadControl);
            container.applySelection(quadControl, true);
            container.postInvalidate();
            // The control-to-filter entry is stored before buildFilter runs and its result is set
            // on showImg, so keep this order if buildFilter reads stickerFilterMap.
            addPhotoEditorFragment.stickerFilterMap.put(quadControl, stickerFilter);
            ((AddPhotoEditorBinding) addPhotoEditorFragment.getBinding()).showImg.setFilter(addPhotoEditorFragment.buildFilter());
        }
    }
}
