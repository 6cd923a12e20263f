/*
 * Declares what a billing purchase option provides: a SKU label for a count, a title,
 * visible/active/checked states and an added-callback. It also nests a set of static helpers.
 * These helpers fall into data binding adapters referenced from layouts, analytics hooks, geometry
 * and math utilities for matrices, polygons, rectangles and easing, and lookups that turn content
 * types and percentages into display text. The helpers keep no shared state, and none calls
 * another. corners produces the flat x,y-pair layout that boundsOf reads. trackEvent, trackFeature
 * and getBratanixPreviewPath reach the PhotoApplication or BillingRepository singletons.
 */
package app.billing.binding

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.doodle.outline.RoundRectOutline
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.edit.bean.BackgroundInfo
import com.camera.photoeditor.edit.bean.CollageInfo
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.FontInfo
import com.camera.photoeditor.edit.bean.FrameInfo
import com.camera.photoeditor.edit.bean.GlitchInfo
import com.camera.photoeditor.edit.bean.BrataNixInfo
import com.camera.photoeditor.edit.bean.StickerInfo
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.collage.utils.MatrixUtils
import java.util.Collections
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import photo.collage.cn.R

interface BillingItem {

    /**
     * Returns the SKU key for a count; called with no argument, count is 0, which is how
     * BillingViewModel.priceText looks up prices.
     */
    fun labelFor(count: Int = 0): String

    fun getTitle(): String

    fun isVisible(): Boolean

    /**
     * Takes a callback that returns a Boolean; when it is invoked depends on the implementation.
     */
    fun observeAdded(handler: () -> Boolean)

    fun isActive(): Boolean

    fun isChecked(): Boolean

    object BindingHelpers {
        @BindingAdapter("app:backgroundRes")
        @JvmStatic
        fun setBackgroundRes(view: View, res: Int) {
            view.setBackgroundResource(res)
        }

        /**
         * The text colour is set as a side effect inside the when, before the family name is
         * chosen. Selected text becomes white with "sans-serif-medium"; otherwise it uses the
         * tab_not_choose colour and "sans-serif". Both use the NORMAL style.
         */
        @BindingAdapter(value = ["typeface_selected"])
        @JvmStatic
        fun setTypefaceSelected(textView: TextView, isSelected: Boolean) {
            textView.typeface = Typeface.create(
                    when {
                        isSelected -> {
                            textView.setTextColor(textView.resources.getColor(R.color.colorWhite))
                            "sans-serif-medium"
                        }
                        else -> {
                            textView.setTextColor(textView.resources.getColor(R.color.tab_not_choose))
                            "sans-serif"
                        }
                    }, Typeface.NORMAL
            )
        }

        /**
         * Dims a disabled image to 60% opacity and restores it fully when enabled. It also sets
         * isEnabled, so the binding replaces the default handling of android:enabled for
         * ImageView.
         */
        @BindingAdapter(value = ["android:enabled"])
        @JvmStatic
        fun setEnabledAlpha(view: ImageView, enabled: Boolean) {
            view.alpha = if (enabled) 1.0f else 0.6f
            view.isEnabled = enabled
        }

        @BindingAdapter(value = ["android:selected"])
        @JvmStatic
        fun setSelectedState(view: View, selected: Boolean) {
            view.isSelected = selected
        }

        /**
         * Overrides android:src for resource ids. Going through AppCompatResources lets vector
         * drawables load on older API levels.
         */
        @BindingAdapter("android:src")
        @JvmStatic
        fun setImageRes(view: ImageView, @DrawableRes res: Int) {
            view.setImageDrawable(AppCompatResources.getDrawable(view.context, res))
        }

        /**
         * Sends the event to AppsFlyer with the application's base context;
         * PhotoApplication.instance must already be set or the !! throws.
         */
        @JvmStatic
        fun trackEvent(eventID: String, map: Map<String, String>) {
            AppsFlyerLib.getInstance()
                    .trackEvent(PhotoApplication.instance!!.baseContext, eventID, map)
        }

        @JvmStatic
        fun logEvent(eventID: String, map: Map<String, String>) {
        }

        @JvmStatic
        fun trackFeature(featureName: String) {
            if (BillingRepository.getInstance()!!.loadingState.value == true) {
                Collections.singletonMap("Feature", featureName)
            }
        }

        @JvmStatic
        fun toast(fragment: Fragment, msg: String) {
            Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show()
        }

        /**
         * Builds a matrix that scales the drawable uniformly to fit the view and centres it. For
         * example, a 200x100 drawable in a 100x100 view gets scale 0.5 and a 25 px vertical
         * offset. The view must already hold a drawable.
         */
        @JvmStatic
        fun fitCenterMatrix(imageView: ImageView): Matrix {
            val matrix = Matrix()

            val srcRect = RectF(
                    0f,
                    0f,
                    imageView.drawable.intrinsicWidth.toFloat(),
                    imageView.drawable.intrinsicHeight.toFloat()
            )
            // Before layout the view measures 0, so the identity matrix is returned instead of
            // scaling into an empty rectangle.
            if (imageView.width != 0 && imageView.height != 0) {
                val destRect = RectF(
                        0f,
                        0f,
                        imageView.width.toFloat(),
                        imageView.height.toFloat()
                )
                matrix.setRectToRect(srcRect, destRect, Matrix.ScaleToFit.CENTER)
            }
            return matrix
        }

        /**
         * Shows the sticker placeholder while loading. DiskCacheStrategy.DATA keeps the fetched
         * source data on disk, so repeated loads of the same uri skip the network.
         */
        @JvmStatic
        fun loadSticker(imageView: ImageView, uri: String) {
            Glide.with(imageView.context)
                    .load(uri)
                    .placeholder(R.drawable.sticker_image_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView)
        }

        /**
         * Nudges the list so the target item is not flush with an edge, leaving offsetItems
         * neighbours visible beside it. It scrolls only when the target sits at or outside the
         * fully visible window. Example with items 3..7 fully visible and an offset of 1: position
         * 5 does nothing, 2 scrolls to 1, 7 scrolls to 8, and 0 or the last item never scroll.
         */
        @JvmStatic
        fun scrollToPosition(recyclerView: RecyclerView, position: Int, offsetItems: Int = 1) {
            Log.d(
                    "FilterListFragment",
                    "scrollToPost: $position"
            )
            // The cast requires a LinearLayoutManager; any other layout manager throws here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Both positions are -1 when no item is completely visible. Their difference is then
            // 0, so the first branch returns for any positive offset.
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            val aimPosition = when {
                // The window holds too few fully visible items to keep an offset on either side,
                // so nothing is done.
                offsetItems > lastVisibleItem - firstVisibleItem -> {
                    return
                }
                // The target already has at least offsetItems items before it on screen and is not
                // the last visible one, so no scroll is needed.
                firstVisibleItem + offsetItems <= position && lastVisibleItem > position -> {
                    Log.d(
                            "FilterListFragment",
                            "scrollToPost: in $firstVisibleItem - $lastVisibleItem"
                    )
                    return
                }
                // The first and last items are left alone. If the adapter is null, the comparison
                // is against null and never matches.
                position == 0 || position == recyclerView.adapter?.itemCount?.minus(
                        1
                ) -> {
                    Log.d("FilterListFragment", "scrollToPost: is first or last")
                    return
                }
                // The target is at or above the top edge, so the list scrolls back past it by
                // offsetItems.
                position <= firstVisibleItem -> {
                    Log.d("FilterListFragment", "scrollToPost: $position <= $firstVisibleItem")
                    position - offsetItems
                }
                // The target is at or below the bottom edge, so the list scrolls past it by
                // offsetItems.
                position >= lastVisibleItem -> {
                    Log.d("FilterListFragment", "scrollToPost: $position >= $lastVisibleItem")
                    position + offsetItems
                }
                else -> {
                    // Reached when the target lies within offsetItems of the top edge but after
                    // the first visible item; it is left unscrolled.
                    return
                }
            }
            recyclerView.smoothScrollToPosition(aimPosition)
        }

        /**
         * Joins the resource base URL with a fixed path in which the name appears twice. For
         * example, "abc" gives base + "/res/ProductData/NewBratanix/abc/abc_preview.png".
         */
        @JvmStatic
        fun getBratanixPreviewPath(name: String): String {
            return (PhotoApplication.resourceBaseUrl
                    + "/res/ProductData/NewBratanix/"
                    + name + "/" + name
                    + "_preview.png")
        }

        /**
         * Installs a RoundRectOutline with the given corner radius as the view's outline provider.
         */
        @JvmStatic
        fun setOutlineRadius(view: View, radius: Float) {
            view.outlineProvider = RoundRectOutline(radius)
        }

        /**
         * Reads the MSCALE_X entry; under rotation or skew that entry mixes in the rotation and is
         * not the pure horizontal scale.
         */
        @JvmStatic
        fun scaleX(matrix: Matrix): Float {
            return MatrixUtils.getMatrixValue(matrix, Matrix.MSCALE_X)
        }

        @JvmStatic
        fun scaleY(matrix: Matrix): Float {
            return MatrixUtils.getMatrixValue(matrix, Matrix.MSCALE_Y)
        }

        /**
         * Cubic ease-in-out. It returns startValue at time 0, startValue + changeValue / 2 at half
         * the duration, and startValue + changeValue at totalDuration.
         */
        @JvmStatic
        fun easeInOutCubic(
                currentTime: Float,
                startValue: Float,
                changeValue: Float,
                totalDuration: Float
        ): Float {
            // Time is normalised so that the first half of the duration maps to 0..1 and the
            // second half to 1..2.
            var fff = currentTime / (totalDuration / 2f)
            return when {
                // In the first half the value accelerates as a cube: fff 0.5 gives startValue +
                // changeValue / 16.
                fff < 1 -> {
                    changeValue / 2f * fff * fff * fff + startValue
                }
                else -> {
                    // Shifting to the range -1..0 mirrors the curve, so it decelerates into the
                    // end value; fff 2 becomes 0 and gives startValue + changeValue.
                    fff -= 2.0f
                    changeValue / 2f * (fff * fff * fff + 2.0f) + startValue
                }
            }
        }

        /**
         * Euclidean distance between two points; the square root is taken in double and then
         * narrowed back to float.
         */
        @JvmStatic
        fun distance(p1: PointF, p2: PointF): Float {
            val dx = p1.x - p2.x
            val dy = p1.y - p2.y
            return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        }

        /**
         * Ray-casting test: for each edge it counts crossings of a horizontal ray from the point
         * toward +x, and an odd count means inside. The polygon closes from the last vertex back
         * to the first. An empty list returns false. Example with the unit square and the point
         * (0.5, 0.5): only the edge at x = 1 lies to the right, so the result is true.
         */
        @JvmStatic
        fun containsPoint(point: PointF, poly: List<PointF>): Boolean {
            var inside = false
            for (pos in poly.indices) {
                val poly1 = poly[pos]
                val poly2 = poly[(pos + 1) % poly.size]
                // Horizontal edges are skipped because they cannot cross a horizontal ray and
                // would divide by zero below.
                if (poly1.y == poly2.y) {
                    continue
                }
                // The edge's y-range is half-open: the lower end counts and the upper end does
                // not. This way a vertex shared by two edges is counted once, not twice.
                if (point.y < min(poly1.y, poly2.y)) {
                    continue
                }
                if (point.y >= max(poly1.y, poly2.y)) {
                    continue
                }
                // The x at which this edge crosses the point's height, found by linear
                // interpolation along the edge.
                val x = (point.y - poly1.y).toDouble() * (poly2.x - poly1.x) / (poly2.y - poly1.y) + poly1.x
                // Only crossings strictly to the right of the point toggle the result; a point
                // exactly on such an edge does not toggle.
                if (x > point.x) {
                    inside = !inside
                }
            }
            return inside
        }

        // 坐标系从左上角开始
        @JvmStatic
        fun centerPoint(rect: RectF): FloatArray {
            // The result is returned as a two-element array in the order x, y.
            return floatArrayOf(rect.centerX(), rect.centerY())
        }

        /**
         * 返回四个点位，坐标系从左上角开始，顺时针计算
         */
        @JvmStatic
        fun corners(sourceRect: RectF): FloatArray {
            // Eight floats as x,y pairs; the same flat layout boundsOf reads.
            return floatArrayOf(
                    sourceRect.left,
                    sourceRect.top,
                    sourceRect.right,
                    sourceRect.top,
                    sourceRect.right,
                    sourceRect.bottom,
                    sourceRect.left,
                    sourceRect.bottom
            )
        }

        /**
         * 精确到0.1
         */
        @JvmStatic
        fun boundsOf(points: FloatArray): RectF {
            // Returns the axis-aligned rectangle around x,y pairs after rounding each coordinate.
            // For example, 1.26 becomes 1.3. An empty array leaves the infinities in place, and
            // sort then yields (-inf, -inf, +inf, +inf).
            val aimRect = RectF(
                    Float.POSITIVE_INFINITY,
                    Float.POSITIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY
            )
            // Steps over pairs by reading index i - 1 as x and i as y; a trailing unpaired value
            // is ignored.
            for (i in 1 until points.size step 2) {
                // Multiplying by 10, rounding to an Int and dividing by 10f rounds to one decimal
                // place.
                var x = Math.round(points[i - 1] * 10.0f) / 10f
                var y = Math.round(points[i] * 10.0f) / 10f

                val left = aimRect.left
                aimRect.left = when {
                    x < left -> x
                    else -> left
                }

                val top = aimRect.top
                aimRect.top = when {
                    y < top -> y
                    else -> top
                }

                val right = aimRect.right
                aimRect.right = when {
                    x > right -> x
                    else -> right
                }

                val bottom = aimRect.bottom
                aimRect.bottom = when {
                    y > bottom -> y
                    else -> bottom
                }
            }
            // Ensures left <= right and top <= bottom. Once at least one pair has been read this
            // changes nothing, since the min/max updates already keep that order.
            aimRect.sort()
            return aimRect
        }

        /**
         * Linear interpolation with t in percent, so t 0 gives a and 100 gives b. For example,
         * lerp(25, 0f, 8f) = 2f.
         */
        @JvmStatic
        fun lerp(t: Int, a: Float, b: Float): Float {
            // The multiply and divide happen in float because (b - a) is a Float, so t / 100 is
            // not truncated to an Int.
            return a + (b - a) * t / 100
        }

        /**
         * Maps a downloadable's concrete type to its display label; FontInfo reads as "Text", and
         * unknown types give an empty string.
         */
        @JvmStatic
        fun typeName(downloadable: Downloadable): String {
            return when (downloadable) {
                is FilterInfo -> {
                    "Filter"
                }
                is StickerInfo -> {
                    "Sticker"
                }
                is FontInfo -> {
                    "Text"
                }
                is BackgroundInfo -> {
                    "Background"
                }
                is CollageInfo -> {
                    "Collage"
                }
                is GlitchInfo -> {
                    "Glitch"
                }
                is BrataNixInfo -> {
                    "Bratanix"
                }
                is FrameInfo -> {
                    "Frame"
                }
                is TemplateInfo -> {
                    "Template"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Formats a value in tenths of a percent band. It divides by 10 with truncation toward
         * zero: 25 gives "20% ~ 30%", -25 gives "-30% ~ -20%", and 100 to 109 give "100%".
         * Anything at 110 or above, or -110 or below, falls to the final branch.
         */
        @JvmStatic
        fun rangeText(item: Int): String {
            // Kotlin integer division truncates toward zero, so -5 and 5 both give 0; that is why
            // the 0 branch checks the sign of item.
            val result = item / 10
            return when (result) {
                in -9..-1 -> {
                    "-${abs(result * 10 - 10)}% ~ -${abs(result * 10)}%"
                }
                in 1..9 -> {
                    "${result * 10}% ~ ${result * 10 + 10}%"
                }
                // Covers -9..9. A negative item reports the band just below zero, and any other
                // value reports the band just above.
                0 -> {
                    if (item < 0) {
                        "-10% ~ 0%"
                    } else {
                        "0% ~ 10%"
                    }
                }
                -10 -> {
                    "-100%"
                }
                // Covers 100 to 109; the -10 case above likewise covers -109 to -100.
                10 -> {
                    "100%"
                }
                else -> {
                    "0 ~ 10"
                }
            }
        }
    }
}
