package app.template;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CoverTouchListener implements View.OnTouchListener {
    public final RectF bounds;
    public final TemplateHomeFragment fragment;
    public final Ref.BooleanRef touchState;

    public CoverTouchListener(TemplateHomeFragment templateHomeFragment, Ref.BooleanRef booleanRef, RectF rectF) {
        this.fragment = templateHomeFragment;
        this.touchState = booleanRef;
        this.bounds = rectF;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // A tap counts only when ACTION_DOWN and ACTION_UP both land inside bounds. Other actions
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchState.element = this.bounds.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (this.touchState.element && this.bounds.contains(event.getX(), event.getY())) {
                    this.fragment.openImagePicker();
                    // event parameters are built, the resulting map is not used
                    Pair[] pairs = new Pair[2];
                    // The value is "some" when there is history or the focus changed, otherwise
                    // "none".
                    pairs[0] = new Pair<>("before", (this.fragment.getViewModel().getHasHistory() || this.fragment.getViewModel().focusChanged) ? "some" : "none");
                    pairs[1] = new Pair<>("chance", "first");
                    kotlin.collections.MapsKt.mapOf(pairs);
                }
                // This resets on every release, so an up without a fresh in-bounds down does
                // nothing.
                this.touchState.element = false;
                break;
        }
        // The touch goes on to the zoom view, which pinches and pans the picture.
        return false;
    }
}
