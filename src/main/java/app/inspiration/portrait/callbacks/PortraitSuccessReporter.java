/*
 * Three-argument callback for a finished portrait detection that receives the result bitmap, the
 * scan time in milliseconds and a no-portrait flag. It builds a map with result success and
 * buckets for the total elapsed time and the scan time. It then launches PortraitMaskCoroutine
 * with launchWhenStarted, so the result is applied only once the fragment is at least started.
 */
package app.inspiration.portrait.callbacks;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwnerKt;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;

import java.util.Collections;
import java.util.Map;

import app.bitmap.TemplateStats;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitSuccessReporter extends Lambda implements Function3 {
    public final InspirationPortraitFragment fragment;
    public final Bitmap bitmap;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Bitmap result = (Bitmap) obj;
        // The second and third arguments are unboxed at once, so a null scan time or flag throws
        // NullPointerException even before the null check on the result.
        long scanTime = ((Number) obj2).longValue();
        boolean noPortrait = ((Boolean) obj3).booleanValue();
        if (result == null) {
            Intrinsics.checkNotNullParameter(null, "result");
            throw null;
        }
        Map singletonMap = Collections.singletonMap("result", "success");
        Intrinsics.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");
        TemplateStats instance = TemplateStats.instance;
        // success_time uses the coarse bucket on the time since the fragment's startTimeMillis,
        // while success_scan_time uses the fine bucket on the reported scan time.
        String coarseDurationBucket = TemplateStats.getCoarseDurationBucket(System.currentTimeMillis() - this.fragment.startTimeMillis);
        Map timedMap = kotlin.collections.MapsKt.plus(singletonMap, new Pair<>("success_time", coarseDurationBucket));
        String fineSecondsBucket = TemplateStats.getFineSecondsBucket(scanTime);
        kotlin.collections.MapsKt.plus(timedMap, new Pair<>("success_scan_time", fineSecondsBucket));
        // Both bitmaps reach the coroutine: this reporter's own through owner, and the detection
        // result directly.
        LifecycleOwnerKt.getLifecycleScope(this.fragment).launchWhenStarted(new PortraitMaskCoroutine(this, noPortrait, result, null));
        return Unit.INSTANCE;
    }

    public PortraitSuccessReporter(InspirationPortraitFragment portraitFragment, Bitmap bitmap) {
        super(3);
        this.fragment = portraitFragment;
        this.bitmap = bitmap;
    }
}
