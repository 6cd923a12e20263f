/*
 * Three-argument Kotlin function run when portrait processing reports back with a bitmap, a scan
 * time and a flag. When the flag is true it hides the person tab and selects all, as
 * DismissClickListener does; when false it stores the bitmap as the person cover, sets the cover
 * mode to PERSON and copies the current cover bitmap into the result. Either way it then marks the
 * view model not ready, pairs up timing buckets and clears the processing flag.
 */
package app.portrait;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import app.bitmap.TemplateStats;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SuccessCallback extends Lambda implements Function3 {
    public final PortraitSelectFragment fragment;

    @Override
    public Object invoke(Object bitmap, Object scanTime, Object success) {
        // Bridge casts: scanTime may be any Number and is narrowed to long, and a null flag throws
        // when unboxed.
        this.invoke((Bitmap) bitmap, ((Number) scanTime).longValue(), ((Boolean) success).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Bitmap bitmap, long scanTime, boolean success) {
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "bitmap");
        }

        if (success) {
            TextView personTab = this.fragment.getBinding().textFour;
            Intrinsics.checkExpressionValueIsNotNull(personTab, "mBinding.tvPerson");
            personTab.setVisibility(View.GONE);
            this.fragment.selectAll();
        } else {
            PortraitCoverViewModel wrapViewModel = this.fragment.getCoverViewModel();
            SelectMode selectMode = SelectMode.PERSON;
            wrapViewModel.getPersonCoverBitmap().setValue(bitmap);
            wrapViewModel.getCoverMode().setValue(selectMode);
            wrapViewModel.getResultBitmap().setValue(wrapViewModel.getCoverBitmap());
        }

        this.fragment.getViewModel().isReady().setValue(Boolean.FALSE);
        Pair[] events = new Pair[3];
        events[0] = new Pair<>("result", "success");
        // Total time since startTime uses the coarse bucket, while the scan time uses the fine
        // bucket that FailureCallback uses for fail_time.
        String successTime = TemplateStats.getCoarseDurationBucket(System.currentTimeMillis() - this.fragment.startTime);
        events[1] = new Pair<>("success_time", successTime);
        String successScanTime = TemplateStats.getFineSecondsBucket(scanTime);
        events[2] = new Pair<>("success_scan_time", successScanTime);
        kotlin.collections.MapsKt.mapOf(events);


        this.fragment.getViewModel().setProcessing(false);
    }

    public SuccessCallback(PortraitSelectFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
