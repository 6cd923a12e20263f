/*
 * Animates an ImageView's image matrix from one Matrix to another over 500 ms, then clears the
 * animation from the view when it ends. Each frame blends the nine stored entries and builds a
 * fresh Matrix from them.
 */
package app.crop.anim;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.helpers.AppHelpers;

public class MatrixAnimation extends Animation implements Animation.AnimationListener {

    public final ImageView imageView;

    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];

    public final float[] currentValues = new float[9];

    public MatrixAnimation(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;

        // getValues copies the entries, so later changes to the passed matrices do not alter the
        // animation.
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);

        setDuration(500);
        setFillAfter(true);
        setAnimationListener(this);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Each entry, including the perspective ones, is blended on its own from its start and end
        // value; no rotation or scale is pulled out.
        for (int i = 0; i < currentValues.length; i++) {
            currentValues[i] = AppHelpers.scaleOffset(endValues[i] , startValues[i], interpolatedTime, startValues[i]);
        }
        Matrix newMatrix = new Matrix();
        newMatrix.setValues(currentValues);
        this.imageView.setImageMatrix(newMatrix);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.imageView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
