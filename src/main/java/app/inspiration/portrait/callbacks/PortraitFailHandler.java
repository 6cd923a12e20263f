/*
 * One-argument callback for a failed portrait detection that receives the failure reason. It
 * builds a map with result fail, a bucket of the elapsed time and the reason. It then launches
 * PortraitFailCoroutine with launchWhenStarted, so the dialog waits until the fragment is at least
 * started.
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitFailHandler extends Lambda implements Function1 {
    public final InspirationPortraitFragment fragment;
    public final Bitmap bitmap;

    @Override
    public Object invoke(Object obj) {
        String reason = (String) obj;
        // A null reason throws before any map is built or coroutine launched.
        if (reason == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        Map singletonMap = Collections.singletonMap("result", "fail");
        Intrinsics.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");
        TemplateStats instance = TemplateStats.instance;
        // Elapsed time runs from the fragment's startTimeMillis; a start 2500 ms ago passes 2500
        // to getFineSecondsBucket.
        String fineSecondsBucket = TemplateStats.getFineSecondsBucket(System.currentTimeMillis() - this.fragment.startTimeMillis);
        kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.plus(singletonMap, new Pair<>("fail_time", fineSecondsBucket)), new Pair<>("reason", reason));

        // The coroutine reaches the fragment and bitmap through this handler and uses the reason
        // as its dialog message.
        LifecycleOwnerKt.getLifecycleScope(this.fragment).launchWhenStarted(new PortraitFailCoroutine(this, reason, null));
        return Unit.INSTANCE;
    }

    public PortraitFailHandler(InspirationPortraitFragment portraitFragment, Bitmap bitmap) {
        super(1);
        this.fragment = portraitFragment;
        this.bitmap = bitmap;
    }
}
