/*
 * Swaps the image in beautyShowImage between two bitmaps. owner supplies both the binding and the
 * view models, and must be a BeautyEditorFragment or the casts fail. The touch event is only
 * checked for null and is not read further.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.databinding.BeautyEditorBinding;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Touch callbacks for BeautyEditorFragment. Kind 0 shows the editor's current bitmap in
 * iconImage, and kind 1 shows the beauty preview bitmap.
 */
public final class BeautyTouchLambda extends Lambda<Unit> implements Function1<MotionEvent, Unit> {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public BeautyTouchLambda(int kind, Object owner) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Unit invoke(MotionEvent arg) {
      switch(this.kind) {
      case 0:
         // A null event fails Kotlin's parameter check, reported under the name "it", before the
         // binding is touched.
         if(arg == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            ImageView iconImage = ((BeautyEditorBinding)((BeautyEditorFragment)this.owner).getBinding()).beautyShowImage;
            Object value = ((BeautyEditorFragment)this.owner).getActivityViewModel().getCurrentBitmap().getValue();
            // Unlike kind 1, a null current bitmap is not passed on. throwNpe raises a
            // NullPointerException and the image stays unchanged.
            if(value != null) {
               iconImage.setImageBitmap((Bitmap)value);
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwNpe();
               throw null;
            }
         }
      // The source bitmap goes straight to setImageBitmap without a null check, so a null value
      // reaches the view as it is.
      case 1:
         if(arg == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            ((BeautyEditorBinding)((BeautyEditorFragment)this.owner).getBinding()).beautyShowImage.setImageBitmap(((BeautyEditorFragment)this.owner).getViewModel().getSourceBitmap().getValue());
            return Unit.INSTANCE;
         }
      default:
         throw null;
      }
   }
}
