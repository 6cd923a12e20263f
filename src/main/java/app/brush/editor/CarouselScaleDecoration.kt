/*
 * Before the items draw, scales and fades each visible row of a vertical LinearLayoutManager list
 * by its distance from the list's vertical center, which gives a carousel look.
 */
package app.brush.editor

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 实现 RecyclerView 缩放及透明度渐变效果
 */
internal class CarouselScaleDecoration : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager as LinearLayoutManager
        var firstVisiblePos = lm.findFirstVisibleItemPosition()
        val lastVisiblePos = lm.findLastVisibleItemPosition()

        val rvCenterY = parent.height / 2

        // 完全显示时与中心的最大距离
        val maxGap = parent.height / 7

        // Walks the visible positions from first to last; NO_POSITION (an empty list) skips the
        // loop.
        while (firstVisiblePos != RecyclerView.NO_POSITION && firstVisiblePos <= lastVisiblePos) {
            // The !! expects every position in the visible range to have a laid-out view.
            val child: View = lm.findViewByPosition(firstVisiblePos)!!

            val childCenterY = child.top + (child.bottom - child.top) / 2

            // 与 RecyclerView 中心的距离
            val distance = abs(rvCenterY - childCenterY)

            val alpha: Float

            // Rows within maxGap of the center are drawn at full size and opacity.
            if (distance <= maxGap) {
                alpha = 1f
                child.scaleX = 1f
                child.scaleY = 1f
            } else if (distance <= maxGap * 3) {
                val opaqueDistance = (maxGap * 3 - distance).toFloat()

                // Example: with height 700, maxGap is 100. At distance 200, opaqueDistance is 100,
                // giving scale 0.75 and alpha 0.5. At distance 300, scale is 0.5 and alpha is 0.
                val scale = 0.5f + 0.5f * opaqueDistance / (maxGap * 2)
                child.scaleX = scale
                child.scaleY = scale

                alpha = opaqueDistance / (maxGap * 2)
            } else {
                // Past 3 * maxGap only alpha is set; the row keeps whatever scale it had last.
                alpha = 0.0f
            }

            child.alpha = alpha

            if (firstVisiblePos != lastVisiblePos)
                ++firstVisiblePos
            else
                break
        }

        super.onDraw(c, parent, state)
    }

}
