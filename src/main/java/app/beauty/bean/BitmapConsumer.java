/*
 * Final step of BlurBitmapTask's stream, run on the Android main thread. It stores the blurred
 * bitmap on the view model's third default item, then publishes the bitmap as previewBitmap.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapConsumer<T> implements io.reactivex.functions.Consumer<Bitmap> {
    public final BlurBitmapTask task;

    public BitmapConsumer(BlurBitmapTask blurBitmapTask) {
        this.task = blurBitmapTask;
    }

    public void accept(Bitmap bitmap) {
        BackgroundListViewModel backgroundListViewModel = this.task.viewModel;
        Intrinsics.checkNotNullExpressionValue(bitmap, "it");
        // Index 2 is fixed; if that entry is some other item type, only previewBitmap is updated.
        BeautyEffectItem beautyEffectItem = (BeautyEffectItem) backgroundListViewModel.defaultItems.get(2);
        if (beautyEffectItem instanceof ImageBackgroundItem) {
            ((ImageBackgroundItem) beautyEffectItem).bitmap = bitmap;
        }
        this.task.viewModel.previewBitmap.setValue(bitmap);
    }
}
