/*
 * Receives one Glide bitmap load for the add-photo screen and hands the bitmap to
 * OutputListViewModel, where observers of getBitmap() pick it up.
 */
package output.viewmodel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes the loaded bitmap to bitmap. onLoadCleared does nothing, so the last bitmap stays
 * in the LiveData.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final OutputListViewModel viewModel;

    public BitmapTarget(OutputListViewModel outputListViewModel) {
        this.viewModel = outputListViewModel;
    }

    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    public void onResourceReady(Bitmap bitmap, Transition transition) {
        // A null resource fails the Kotlin parameter check and throws, so no null reaches the view
        // model.
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
        // Glide calls onResourceReady on the main thread, so setValue runs there.
        this.viewModel.getBitmap().setValue(bitmap);
    }
}
