/*
 * Takes decoded photo bitmaps and adds each one to the fragment's puzzle view as an anti-aliased
 * BitmapDrawable. When exactly one photo is selected, that bitmap is repeated once per shape of
 * the layout, so every cell gets a drawable. With any other selection size, each incoming bitmap
 * adds a single drawable. Drawables are appended in arrival order.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.camera.photoeditor.ui.collage.CollageDealFragment;
import com.camera.photoeditor.ui.collage.PuzzleView;

import java.util.ArrayList;
import java.util.Objects;


import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PuzzleBitmapConsumer<T> implements Consumer<Bitmap> {
    public final CollageDealFragment fragment;
    public final ShapeJsonReader layout;

    public PuzzleBitmapConsumer(CollageDealFragment fragment, ShapeJsonReader shapeJsonReader) {
        this.fragment = fragment;
        this.layout = shapeJsonReader;
    }

    @Override
    public final void accept(Bitmap it) {
        Object value = this.fragment.getEditViewModel().getSelectedItems().getValue();
        if (value == null) {
            // A null selection list raises a Kotlin NullPointerException before the size check.
            Intrinsics.throwNpe();
        }
        if (((ArrayList) value).size() == 1) {
            // Example: one photo and a four-shape layout give four drawables, all wrapping the
            // same bitmap.
            int itemCount = this.layout.getShapes().size();
            for (int i = 0; i < itemCount; i++) {
                PuzzleView puzzleView = this.fragment.getBinding().puzzleView;
                Objects.requireNonNull(puzzleView);
                BitmapDrawable drawable = new BitmapDrawable(puzzleView.getResources(), it);
                // Anti-aliasing smooths the bitmap's edges when it is drawn scaled or rotated.
                drawable.setAntiAlias(true);
                puzzleView.addDrawable(drawable);
            }
        } else {
            PuzzleView puzzleView = this.fragment.getBinding().puzzleView;
            Objects.requireNonNull(puzzleView);
            BitmapDrawable drawable = new BitmapDrawable(puzzleView.getResources(), it);
            drawable.setAntiAlias(true);
            puzzleView.addDrawable(drawable);
        }
    }
}
