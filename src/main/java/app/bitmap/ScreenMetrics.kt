/*
 * Holds the display's real size and density, read once through WindowManager.getRealMetrics when
 * the object is first used; that initializer needs PhotoApplication.instance to be available.
 */
package app.bitmap

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.cache.sync.DensityUtils
import com.camera.photoeditor.PhotoApplication

object ScreenMetrics {
    @JvmField
    var screenWidth = 0
    @JvmField
    var screenHeight = 0
    @JvmField
    var density = 1F
    @JvmField
    var densityDpi = DisplayMetrics.DENSITY_LOW

    /**
     * getRealMetrics counts the full display, including the system bars.
     */
    init {
        val windowManager = PhotoApplication.instance
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        density = metrics.density
        densityDpi = metrics.densityDpi
    }

    // 将dp转为像素(px)
    @JvmStatic
    fun dpToPx(dp: Float): Int = DensityUtils.dp2px(PhotoApplication.instance, dp)
}
