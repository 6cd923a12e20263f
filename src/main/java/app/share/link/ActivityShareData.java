/*
 * Share payload for activity-based sharing: the activity, the content URI and a title, plus a soft
 * reference to the same activity.
 */
package app.share.link;

import android.app.Activity;
import android.net.Uri;

import java.lang.ref.SoftReference;

import app.share.ShareContent;
import app.share.ShareData;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityShareData extends ShareData {
    public final Activity activity;
    @NotNull
    public final Uri uri;
    @NotNull
    public final String title;
    @NotNull
    public final SoftReference<Activity> activityRef;

    public ActivityShareData(Activity activity, ShareContent content, Uri uri) {
        // Passes a null title with mask 8, so the title resolves to the empty string.
        this(activity, content, uri, null, 8);
    }

    public ActivityShareData(Activity activity, ShareContent content, Uri uri, String title, int defaultMask) {
        super(content);
        String resolvedTitle;
        // bit 8 of the mask selects the default empty title
        if ((defaultMask & 8) != 0) {
            resolvedTitle = "";
        } else {
            resolvedTitle = title;
        }
        // When the mask bit is clear, a null title throws here, before any field is set.
        if (resolvedTitle == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        }
        this.activity = activity;
        this.uri = uri;
        this.title = resolvedTitle;
        this.activityRef = new SoftReference<>(activity);
    }
}
