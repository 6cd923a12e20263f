/*
 * When the picture view reports that it has finished, builds a one-entry map that tags the event
 * source as com_page.
 */
package app.community.inspiration;

import com.camera.photoeditor.inspiration.view.InspirationPictureView;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class ComPageAnalyticsListener implements InspirationPictureView.Listener {
    @Override
    public void onFinished() {
        Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "com_page"), "java.util.Collections.si\u2026(pair.first, pair.second)");
    }
}
