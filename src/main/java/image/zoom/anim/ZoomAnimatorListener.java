/*
 * When its animator ends, asks the view's c method for a rect and passes that rect's left and top
 * to the view's k method unless both are zero; start, cancel and repeat do nothing.
 */
package image.zoom.anim;

import android.animation.Animator;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ZoomAnimatorListener
        implements Animator.AnimatorListener
{

    public final ImageViewTouchBase view;

    public ZoomAnimatorListener(ImageViewTouchBase view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    /**
     * A cancelled Animator also reaches onAnimationEnd, so this runs after a cancel too.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        // 矫正图片
        RectF currentRect = this.view.c(this.view.b, true, true);
        if (currentRect.left != 0 || currentRect.top != 0)
        {
            this.view.k(currentRect.left, currentRect.top);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

}
