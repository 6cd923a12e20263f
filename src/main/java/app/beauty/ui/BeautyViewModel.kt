/*
 * Holds the state of the beauty-editing screen: the source and result bitmaps as LiveData, the
 * detected face, an inside-shown flag, and the menu entries that pair an icon, a BeautyType and a
 * label. Effect strengths live in a companion-object map keyed by effect name, so every instance
 * shares them and they outlive any one ViewModel. BeautyEffect maps the same name strings to a
 * filter, and resetLevels sets every shared strength back to zero.
 */
package app.beauty.ui

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.beauty.filter.EyeEnlarge
import app.beauty.filter.FaceLift
import app.beauty.filter.LipSizeFilter
import app.beauty.filter.SkinSmoothFilter
import app.beauty.filter.TeethWhitenFilter
import app.beauty.filter.WhitenFilter
import app.bitmap.NavigationUtils
import app.edit.menu.effect.EffectEntry
import app.facedetect.FaceResult
import app.frame.render.BaseFilter
import photo.collage.cn.R

class BeautyViewModel : ViewModel() {
    companion object {
        /**
         * Keys must match the strings checked in BeautyEffect's init; all six start at 0.
         */
        val beautyLevels: HashMap<String, Float> = hashMapOf(
                "Smooth" to 0f,
                "Facelift" to 0f,
                "Lighten" to 0f,
                "Enlarge" to 0f,
                "Size" to 0f,
                "Whiten" to 0f
        )
        /**
         * Held in the companion, so the list persists across ViewModel instances.
         */
        var beautyEffects: ArrayList<BeautyEffect> = arrayListOf()
    }


    val sourceBitmap = MutableLiveData<Bitmap>()
    val resultBitmap = MutableLiveData<Bitmap>()
    /**
     * Labels are resolved through NavigationUtils once, when the ViewModel is created.
     */
    val effectEntries = arrayListOf(
            EffectEntry(R.drawable.ic_smooth, BeautyType.SMOOTH, NavigationUtils.getStringRes(R.string.beauty_text_smooth)),
            EffectEntry(R.drawable.ic_facelift, BeautyType.FACE_LIFT, NavigationUtils.getStringRes(R.string.beauty_text_facelift)),
            EffectEntry(R.drawable.ic_enlarge, BeautyType.ENLARGE, NavigationUtils.getStringRes(R.string.beauty_text_enlarge)),
            EffectEntry(R.drawable.ic_size, BeautyType.SIZE, NavigationUtils.getStringRes(R.string.text_size)),
            EffectEntry(R.drawable.ic_whiten, BeautyType.WHITEN, NavigationUtils.getStringRes(R.string.beauty_text_whiten)),
            EffectEntry(R.drawable.ic_lighten, BeautyType.LIGHTEN, NavigationUtils.getStringRes(R.string.beauty_text_lighten))
    )
    @JvmField
    var faceResult: FaceResult? = null
    var insideShown = MutableLiveData<Boolean>(false)


    /**
     * The type string picks the filter; any string other than the six listed leaves filter null.
     * progress starts at 0.
     */
    class BeautyEffect internal constructor(val type: String) {
        var filter: BaseFilter? = null
        var progress = 0

        init {
            when (type) {
                "Smooth" -> filter = SkinSmoothFilter()
                "Whiten" -> filter = TeethWhitenFilter()
                "Size" -> filter = LipSizeFilter()
                "Enlarge" -> filter = EyeEnlarge()
                "Facelift" -> filter = FaceLift()
                "Lighten" -> filter = WhitenFilter()
            }
        }
    }

    //Reset all beauty type level to ZERO
    fun resetLevels() {
        // Only values are replaced and the key set stays the same, so iterating keys while
        // assigning is allowed; beautyEffects is not touched.
        for (key in beautyLevels.keys) {
            beautyLevels[key] = 0f
        }
    }
}
