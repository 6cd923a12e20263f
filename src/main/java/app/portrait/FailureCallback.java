/*
 * One-argument Kotlin function run with a failure message from the portrait select flow. It marks
 * the view model not ready, shows the message in a dialog whose OK button runs
 * DismissClickListener, pairs up the result, a bucket of the time elapsed since startTime and the
 * reason, and finally clears the processing flag.
 */
package app.portrait;

import android.content.Context;

import app.bitmap.TemplateStats;
import app.helpers.AppHelpers;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class FailureCallback extends Lambda implements Function1 {
    public final PortraitSelectFragment fragment;

    @Override
    public Object invoke(Object message) {
        this.invoke((String) message);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
        }

        this.fragment.getViewModel().isReady().setValue(Boolean.FALSE);
        PortraitSelectFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // Without a context, e.g. once the fragment has detached, no dialog is shown, but the
        // state updates below still run.
        if (context != null) {
            AppHelpers.createMessageDialog(context, it, false)
                    .setPositiveButton("OK", new DismissClickListener(fragment, it)).create().show();
        }


        Pair[] events = new Pair[3];
        events[0] = new Pair<>("result", "fail");
        String failTime = TemplateStats.getFineSecondsBucket(System.currentTimeMillis() - this.fragment.startTime);
        events[1] = new Pair<>("fail_time", failTime);
        events[2] = new Pair<>("reason", it);
        kotlin.collections.MapsKt.mapOf(events);



        this.fragment.getViewModel().setProcessing(false);
    }

    public FailureCallback(PortraitSelectFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
