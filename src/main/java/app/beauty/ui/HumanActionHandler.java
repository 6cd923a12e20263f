/*
 * Handles a face detection result for the beauty editor. It stores the result on the fragment's
 * view model and hides the forbid overlay on the UI thread. It enables feature clicks only when at
 * least one face was found, then logs a scan-succeeded event whose parameter key depends on
 * whether this is the first scan. Last, it cancels the blink and move scan animations through the
 * fragment's lifecycle scope, delayed so they run at least one second past startTime.
 */
package app.beauty.ui;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;
import com.flurry.android.FlurryAgent;

import app.facedetect.FaceCallback;
import app.facedetect.FaceResult;

import java.util.LinkedHashMap;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HumanActionHandler implements FaceCallback {
    /**
     * Fragment whose view model, binding, timing fields and scan state this handler reads and
     * writes.
     */
    public final BeautyEditorFragment fragment;
    /**
     * Used only to delay the animation cancel when the scan finished in under one second.
     */
    public final Handler handler;

    @Override // app.facedetect.FaceCallback
    public void onFaceDetected(@NotNull FaceResult faceResult) {
        // A null result throws here, before any fragment state is touched.
        if (faceResult == null) {
            Intrinsics.checkNotNullParameter(null, "humanAction");
            throw null;
        }
        // Stored first, so the rest of this method reads the result back from the view model.
        this.fragment.getViewModel().faceResult = faceResult;
        // post queues the hide on the view's message queue, so the visibility change runs on the
        // UI thread.
        this.fragment.getBinding().forbidView.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                View view = HumanActionHandler.this.fragment.getBinding().forbidView;
                Intrinsics.checkNotNullExpressionValue(view, "mBinding.forbidView");
                view.setVisibility(View.GONE);
            }
        });
        BeautyEditorFragment beautyEditorFragment = this.fragment;
        FaceResult detectedResult = beautyEditorFragment.getViewModel().faceResult;
        if (detectedResult == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // True when the face list has at least one entry and false when it is empty.
        // ScanCancelListener reads a null flag as no result yet, and DetectingTextHider shows the
        // no-face toast on false.
        beautyEditorFragment.featureClickEnabled = Boolean.valueOf(!detectedResult.faces.isEmpty());
        // lastClickTime serves as the scan finish time here. Both the logged duration and the
        // cancel delay are measured from it against startTime.
        this.fragment.lastClickTime = System.currentTimeMillis();
        // firstScan selects the parameter key: time_first for the first successful scan,
        // time_notfirst afterwards. Both branches log the same event name.
        if (!this.fragment.getScanState().firstScan) {
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>("time_notfirst", BeautyEditorFragment.formatTimeRange(this.fragment, this.fragment.lastClickTime - this.fragment.startTime));
            // mapCapacity(1) sizes the map for one entry, and putAll copies the pair into it.
            LinkedHashMap params = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(1));
            kotlin.collections.MapsKt.putAll(params, pairs);
            Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("beauty_face_scan_succeed", params), "FlurryAgent.logEvent(name, params)");
        } else {
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>("time_first", BeautyEditorFragment.formatTimeRange(this.fragment, this.fragment.lastClickTime - this.fragment.startTime));
            LinkedHashMap params = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(1));
            kotlin.collections.MapsKt.putAll(params, pairs);
            Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("beauty_face_scan_succeed", params), "FlurryAgent.logEvent(name, params)");
            // Cleared only after logging, so later results that share this scan state report
            // time_notfirst.
            this.fragment.getScanState().firstScan = false;
        }
        long finishTime = this.fragment.lastClickTime;
        BeautyEditorFragment scanFragment = this.fragment;
        // Let the scan animations run for at least one second before cancelling them
        if (finishTime - scanFragment.startTime < 1000L) {
            // Example: a finish 400 ms after startTime posts the cancel with a 600 ms delay, so it
            // lands one second after the start. At 1000 ms or later, the cancel below launches at
            // once.
            this.handler.postDelayed(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    // Coroutine body that cancels both scan animator sets. create builds a fresh
                    // instance bound to the launching scope, and invoke runs it with Unit.
                    final class DelayedAnimationCancel extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                        public CoroutineScope p$;

                        public DelayedAnimationCancel(Continuation continuation) {
                            super(2, continuation);
                        }

                        @Override
                        @NotNull
                        public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
                            if (continuation != null) {
                                DelayedAnimationCancel cancel = new DelayedAnimationCancel(continuation);
                                cancel.p$ = (CoroutineScope) obj;
                                return (Continuation<Unit>) (Continuation) cancel;
                            }
                            Intrinsics.checkNotNullParameter(null, "completion");
                            throw null;
                        }

                        @Override
                        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                            return ((DelayedAnimationCancel) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        @Nullable
                        public final Object invokeSuspend(@NotNull Object obj) {
                            // Rethrows if the coroutine was resumed with a failure, before any
                            // animator is touched.
                            kotlin.ResultKt.throwOnFailure(obj);
                            BeautyEditorFragment.getMoveAnimatorSet(HumanActionHandler.this.fragment).cancel();
                            BeautyEditorFragment.getBlinkAnimatorSet(HumanActionHandler.this.fragment).cancel();
                            return Unit.INSTANCE;
                        }
                    }
                    // launchWhenStarted holds the body until the fragment's lifecycle is at least
                    // started, so the animators are not cancelled while the fragment is stopped.
                    LifecycleOwnerKt.getLifecycleScope(HumanActionHandler.this.fragment).launchWhenStarted(new DelayedAnimationCancel(null));
                }
            }, 1000L - (finishTime - scanFragment.startTime));
            // Returns so the immediate cancel below is skipped. Exactly one of the two paths runs
            // for each result.
            return;
        }
        // Same cancel body as the delayed path. It runs without delay when the scan already took
        // one second or more.
        final class AnimationCancel extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public CoroutineScope p$;

            public AnimationCancel(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
                if (continuation != null) {
                    AnimationCancel cancel = new AnimationCancel(continuation);
                    cancel.p$ = (CoroutineScope) obj;
                    return (Continuation<Unit>) (Continuation) cancel;
                }
                Intrinsics.checkNotNullParameter(null, "completion");
                throw null;
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((AnimationCancel) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object obj) {
                kotlin.ResultKt.throwOnFailure(obj);
                BeautyEditorFragment.getMoveAnimatorSet(HumanActionHandler.this.fragment).cancel();
                BeautyEditorFragment.getBlinkAnimatorSet(HumanActionHandler.this.fragment).cancel();
                return Unit.INSTANCE;
            }
        }
        // Launched in the fragment's lifecycle scope, so the pending cancel is dropped if that
        // lifecycle is destroyed first.
        LifecycleOwnerKt.getLifecycleScope(scanFragment).launchWhenStarted(new AnimationCancel(null));
    }

    public HumanActionHandler(BeautyEditorFragment beautyEditorFragment, Handler handler) {
        this.fragment = beautyEditorFragment;
        this.handler = handler;
    }
}
