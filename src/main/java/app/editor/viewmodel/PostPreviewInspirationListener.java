/*
 * Listener for the inspiration picture view on the post preview page; when the view finishes, it
 * builds a single-entry parameter map naming the post preview page as the source.
 */
package app.editor.viewmodel;

import com.camera.photoeditor.inspiration.view.InspirationPictureView;

import java.util.Collections;
import java.util.Map;

/**
 * Listener of the inspiration picture view on the post preview page.
 */
public final class PostPreviewInspirationListener implements InspirationPictureView.Listener {
    @Override
    public void onFinished() {
        Map params = Collections.singletonMap("from", "post_preview_page");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
    }

    public PostPreviewInspirationListener() {
    }
}
