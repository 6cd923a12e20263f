package output.viewmodel;

import com.bumptech.glide.Glide;
import com.camera.photoeditor.PhotoApplication;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after the delay set by PhotoPathObserver and loads the photo at path into the view model's
 * photoBitmap.
 */
public final class BitmapLoader implements Runnable {
    public final PhotoPathObserver observer;
    public final String path;

    public BitmapLoader(PhotoPathObserver photoPathObserver, String str) {
        this.observer = photoPathObserver;
        this.path = str;
    }

    public final void run() {
        OutputListViewModel viewModel = this.observer.fragment.getViewModel();
        String str = this.path;
        Intrinsics.checkNotNullExpressionValue(str, "path");
        Objects.requireNonNull(viewModel);
        PhotoApplication photoApplication = PhotoApplication.instance;

        // Glide is bound to the application context, not the fragment, so the load's lifetime is
        // not tied to the fragment.
        Glide.with(PhotoApplication.getInstance()).asBitmap().load(str).into(new BitmapTarget(viewModel));
    }
}
