/*
 * Rx mapping step that turns a stroke path into the area the view model's paint would cover.
 * Paint.getFillPath converts the stroke's width and caps into a fillable shape.
 */
package app.cutout;

import android.graphics.Path;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class FillPathMapper<T, R> implements Function<T, R> {
    public final PortraitCutoutTask task;

    public FillPathMapper(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        Path path = (Path) obj;
        if (path != null) {
            Path fillPath = new Path();
            this.task.cutoutViewModel.paint.getFillPath(path, fillPath);
            return fillPath;
        }
        // A null path is never mapped; it fails Kotlin's null-parameter check.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
