/*
 * A Runnable, posted by PhotoPathObserver, that loads the image at path with Glide and hands the
 * result to the add-photo view model through a BitmapTarget.
 */
package output.viewmodel;

import com.bumptech.glide.Glide;
import com.camera.photoeditor.PhotoApplication;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader implements Runnable {
    public final PhotoPathObserver observer;
    public final String path;

    public BitmapLoader(PhotoPathObserver photoPathObserver, String path) {
        this.observer = photoPathObserver;
        this.path = path;
    }

    public final void run() {
        OutputListViewModel viewModel = this.observer.fragment.getViewModel();
        String path = this.path;
        Intrinsics.checkNotNullExpressionValue(path, "path");
        Objects.requireNonNull(viewModel);

        // Using the application instance ties the Glide request to the application's lifetime
        // rather than to the fragment.
        Glide.with(PhotoApplication.getInstance()).asBitmap().load(path).into(new BitmapTarget(viewModel));
    }
}
