/*
 * Turns template and post data into fixed label strings: duration buckets from milliseconds, a
 * first/not-first use tag, and post category and tag text. Three of the duration methods truncate
 * milliseconds to whole seconds before bucketing, while getRangeBucket divides as a float.
 * seenKeys is static state shared by every getFirstUseTag call for the life of the process.
 */
package app.bitmap;

import com.camera.photoeditor.community.repository.UserPost;
import com.camera.photoeditor.edit.bean.TemplateInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.helpers.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateStats {

    public static final TemplateStats instance = null;
    /**
     * Only grows; entries are never removed, and contains scans the list linearly.
     */
    public static final ArrayList<String> seenKeys = new ArrayList<>();

    @NotNull
    public static final String getCoarseDurationBucket(long millis) {
        // Integer division drops the remainder: 3999 ms counts as 3 s and gives "(0s-3s]", while
        // 4000 ms gives "(4s-6s]".
        long seconds = millis / 1000;
        return seconds <= 3 ? "(0s-3s]" : seconds <= 6 ? "(4s-6s]" : seconds <= 9 ? "(7s-9s]" : seconds <= 20 ? "(10s-20s]" : seconds <= 30 ? "(20s-30s]" : "(30s+]";
    }

    @NotNull
    public static final String getDurationBucket(long millis) {
        long seconds = millis / 1000;
        // 60999 ms truncates to 60 s and gives "(50s-60s]"; 61000 ms gives "(60s+]".
        return seconds <= 5 ? "(0s-5s]" : seconds <= 10 ? "(5s-10s]" : seconds <= 20 ? "(10s-20s]" : seconds <= 30 ? "(20s-30s]" : seconds <= 40 ? "(30s-40s]" : seconds <= 50 ? "(40s-50s]" : seconds <= 60 ? "(50s-60s]" : "(60s+]";
    }

    @NotNull
    public static final String getFineSecondsBucket(long millis) {
        long seconds = millis / 1000;
        if (seconds <= 10) {
            // Picks the first i with seconds <= i, so 0 s gives "(0,1]" and 5 s gives "(4,5]". The
            // loop stops at 9, so exactly 10 s falls through to the final label along with
            // anything longer.
            for (int i = 1; i < 10; i++) {
                if (seconds <= i) {
                    StringBuilder builder = AppHelpers.newBuilderChar('(');
                    builder.append(i - 1);
                    builder.append(',');
                    builder.append(i);
                    builder.append(']');
                    return builder.toString();
                }
            }
        }
        return "{10+]";
    }

    @NotNull
    public static final String getRangeBucket(long millis) {
        // The float division keeps fractions: 10500 ms is 10.5 and gives "(10,20]", where
        // getDurationBucket puts it in "(5s-10s]". 0 ms gives "(0,10]", and anything over 120 s
        // gives "(120+]".
        return RangeFormatKt.formatRangeLabel(((float) millis) / 1000.0f, 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120);
    }

    @NotNull
    public static final String getFirstUseTag(@NotNull TemplateInfo templateInfo, @NotNull TemplateEvent templateGroupInfo) {
        if (templateInfo == null) {
            Intrinsics.checkNotNullParameter(null, "templateInfo");
            throw null;
        }
        // The key joins the element name with templateGroupInfo.toString(); only the first call
        // for a given key returns "first".
        String key = AppHelpers.newBuilderString(templateInfo.getElementName()).append(templateGroupInfo.toString()).toString();
        if (seenKeys.contains(key)) {
            return "notfirst";
        }
        seenKeys.add(key);
        return "first";
    }

    @NotNull
    public static final String getPostCategory(@NotNull UserPost userPost) {
        boolean isNew = userPost.isNew();
        boolean isPgc = userPost.isPgc();
        // isNew chooses new or old, and isPgc chooses pgc or ugc.
        return isNew ? isPgc ? "pgc_new" : "ugc_new" : isPgc ? "pgc_old" : "ugc_old";
    }

    @NotNull
    public static final String getPostTags(@NotNull UserPost userPost) {
        // Only the first tag is used; an empty tag list gives "".
        String tagText = kotlin.collections.CollectionsKt.firstOrNull(userPost.getTags());
        return tagText == null ? "" : tagText;
    }
}
