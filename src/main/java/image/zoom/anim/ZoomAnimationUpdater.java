/*
 * Drives the view from two float animators by passing it, on each frame, the change in X and Y
 * since the previous frame, then asking for a redraw on the next animation frame.
 */
package image.zoom.anim;

import android.animation.ValueAnimator;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ZoomAnimationUpdater
        implements ValueAnimator.AnimatorUpdateListener
{

    // 被母体
    public final ImageViewTouchBase view;

    // 动画价值
    public final ValueAnimator animatorX;
    public final ValueAnimator animatorY;

    // 位移的偏移量
    public float lastX = 0f;
    public float lastY = 0f;


    public ZoomAnimationUpdater(ImageViewTouchBase view, ValueAnimator animatorX, ValueAnimator animatorY)
    {
        this.view       = view;
        this.animatorX  = animatorX;
        this.animatorY  = animatorY;
    }

    /**
     * Both animators are read whichever one fired, and their values must be Floats or the casts
     * fail. The view gets deltas, not totals: X values 30, 70 and 100 on three frames give 30, 40
     * and 30. The first delta is measured from 0, since lastX and lastY start there.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        //得到当前的值
        float currentX = (float) this.animatorX.getAnimatedValue();
        float currentY = (float) this.animatorY.getAnimatedValue();

        // 计算偏移量
        float toMoveX = currentX - this.lastX;
        float toMoveY = currentY - this.lastY;

        // 移动母体
        this.view.k(toMoveX, toMoveY);

        // 执行母体刷新
        this.view.postInvalidateOnAnimation();

        // 保存偏移
        this.lastX = currentX;
        this.lastY = currentY;

    }

}
