/*
 * Holds the camera's GL filter chain and the state behind sticker, beauty and menu choices. The
 * nine filters are created as fields, added to filterList in a fixed order, and wrapped by
 * getFilter into one FilterGroup. The loader is given the same lookup, sticker and blend filter
 * instances as the chain, so loading a sticker changes filters that are already in it. setBrataNix
 * resets those effects and applies the chosen element's first entry through applySticker, which
 * also records the sticker parameters; setBeautyValue routes one intensity to its filter and keeps
 * display text and the set of active types.
 */
package app.bratanix

import androidx.lifecycle.ViewModel
import app.bitmap.SingleLiveEvent
import app.beauty.ui.BeautyType
import app.camera.frame.GLFramebufferFilter
import app.frame.render.BlendFilter
import app.frame.render.FilterGroup
import app.frame.render.LookupFilter
import app.beauty.filter.EyeEnlarge
import app.beauty.filter.FaceLift
import app.beauty.filter.LipSizeFilter
import app.beauty.filter.SkinSmoothFilter
import app.beauty.filter.TeethWhitenFilter
import app.beauty.filter.WhitenFilter
import app.effect.live.BrataNixFilter
import app.effect.live.BrataNixLoader
import app.sticker.live.BrataNixInfo2
import app.face.sticker.StickerInfo2
import app.sticker.filter.Filter
import app.sticker.download.BrataNixElement
import app.billing.binding.BillingItem.BindingHelpers
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.BrataNixInfo

class CameraViewModel2() : ViewModel() {
    /**
     * Set by setBrataNix, and the camera gesture listener cycles through its elements on tap.
     */
    var selectedSticker: BrataNixElement? = null

    val filterList = mutableListOf<GLFramebufferFilter>()
    val lookupFilter: LookupFilter = LookupFilter(null)
    val brataNixFilter: BrataNixFilter = BrataNixFilter()
    val faceLift: FaceLift = FaceLift()
    val whitenFilter: WhitenFilter = WhitenFilter()
    val lipSizeFilter: LipSizeFilter = LipSizeFilter()
    val teethWhitenFilter: TeethWhitenFilter = TeethWhitenFilter()
    val eyeEnlarge: EyeEnlarge = EyeEnlarge()
    val skinSmoothFilter: SkinSmoothFilter = SkinSmoothFilter()
    val menuList = mutableListOf<String>()
    val blendFilter = BlendFilter()

    /**
     * Property initializers and init blocks run in source order, so the filters above exist before
     * they are added here.
     */
    init {
        filterList.add(skinSmoothFilter)
        filterList.add(faceLift)
        filterList.add(whitenFilter)

        filterList.add(lipSizeFilter)

        filterList.add(teethWhitenFilter)
        filterList.add(eyeEnlarge)
        filterList.add(lookupFilter)
        filterList.add(brataNixFilter)
        filterList.add(blendFilter)
    }

    /**
     * Built after the init block, with the instances already in filterList, so loading changes the
     * live chain.
     */
    val brataNixLoader = BrataNixLoader(
        lookupFilter,
        brataNixFilter,
        blendFilter,
    )

    fun getFilter(): GLFramebufferFilter? {
        // With the nine filters from init in the list, each call builds a new FilterGroup.
        return if (filterList.size == 1) filterList[0]
        else FilterGroup(filterList, null)
    }

    val menuEvent = SingleLiveEvent<String>()

    val paramsByType = mutableMapOf<String, MutableMap<String, String>>()
    /**
     * A read-only view of paramsByType itself, so later changes show through it.
     */
    val paramView: Map<String, Map<String, String>>
        get() = paramsByType

    val beautyTypes = HashSet<BeautyType>()

    val defaultParams = mutableMapOf<String, String>()
    /**
     * SMOOTH and LIGHTEN take intensity / 100 (e.g. 50 → 0.5); the other types receive the raw
     * intensity.
     */
    fun setBeautyValue(beautyType: BeautyType, intensity: Float) {
        when (beautyType) {
            BeautyType.SMOOTH -> {
                skinSmoothFilter.setLevel(intensity / 100.0f)
            }
            BeautyType.FACE_LIFT -> {
                faceLift.setFaceLiftLevel(intensity)
            }
            BeautyType.LIGHTEN -> {
                whitenFilter.setLevel(intensity / 100f)
            }
            BeautyType.ENLARGE -> {
                eyeEnlarge.setLevel(intensity)
            }
            BeautyType.SIZE -> {
                lipSizeFilter.setMouthSize(intensity)
            }
            BeautyType.WHITEN -> {
                teethWhitenFilter.setIntensity(intensity)
            }
        }
        // Display text is keyed by the lowercase label; beautyTypes holds exactly the types whose
        // last intensity was non-zero.
        defaultParams[beautyType.label.lowercase()] = BindingHelpers.rangeText(intensity.toInt())
        // Setting a type back to 0 removes it from the active set but keeps its text, for example
        // "0", in defaultParams.
        if (intensity != 0.0f) beautyTypes.add(beautyType)
        else beautyTypes.remove(beautyType)
    }

    fun applySticker(stickerInfo: BrataNixInfo) {
        // Loads the element's JSON and downloaded files into the shared loader.
        BrataNixLoader.LoadTask(
            stickerInfo.brataNixJson, stickerInfo.downloadItemFilePath, brataNixLoader
        ).execute()
        // Each apply replaces the previous bratanix parameters.
        paramsByType["bratanix"] = mutableMapOf(
            "type" to stickerInfo.elementGroupName, "item_name" to stickerInfo.elementName
        )
    }

    fun setBrataNix(brataNixInfo: BrataNixElement?) {
        selectedSticker = brataNixInfo
        // Lookup, sticker and overlay effects are cleared before any new sticker loads, so passing
        // null leaves the chain without a sticker effect.
        brataNixLoader.lookupFilter.setPath(FilterInfo.NO_FILTER.lutUri)
        brataNixLoader.lookupFilter.setIntensity(0.0f)
        brataNixLoader.brataNixFilter.stickerInfo = BrataNixInfo2(
            arrayListOf<StickerInfo2>(),
            arrayListOf<Filter>(),
            0.0.toDouble(),
            false
        )
        brataNixLoader.overlayFilter.setIntensity(0.0f)
        brataNixInfo?.run {
            // Only the first element is applied here; later ones are reached by taps in the
            // gesture listener.
            applySticker(elements[0])
        } ?: run {
            // With no sticker, its parameters are dropped as well.
            paramsByType.remove("bratanix")
        }
    }

    /**
     * Known menus map to lowercase labels and unknown names are ignored; menuList keeps every
     * selection in order, repeats included.
     */
    fun selectMenu(menu: String) {
        when (menu) {
            "Sticker" -> "sticker"
            "camera" -> "camera"
            "Filter" -> "filter"
            "Beauty" -> "beauty"
            else -> null

        }?.let {
            menuList.add(it)
        }
    }
}
