/*
 * Builds and holds the glitch-effect menu: the group list, a flat list of GlitchItem rows,
 * per-effect slider settings and a cache of created filters. The group list is computed lazily on
 * first use, and the item list is then built from it, so the group and item indices given to rows
 * match positions in getGroups(). The current item is published through glitchLiveData, which
 * combinedLiveData pairs with the billing loading state.
 */
package app.photoeditor.glitch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bitmap.NavigationUtils
import app.billing.BillingRepository
import app.collage3.GlitchEffectManager
import app.edit.adapter.GlitchItem
import app.edit.menu.effect.MenuOption
import app.edit.menu.effect.NameTriple
import app.edit.menu.effect.OriginalElement
import app.filter.glitch.GlitchFilterFactory
import app.filter.glitch.GlitchHelper
import app.frame.render.ParamFilter
import app.loading.CombinedLiveData
import com.camera.photoeditor.edit.bean.GlitchInfo
import photo.collage.cn.R

class GlitchViewModel : ViewModel() {
    var dirty: Boolean = false
    @JvmField
    val glitchLiveData = MutableLiveData<GlitchItem>()
    var selectedColor: String? = null

    /**
     * lazy takes GroupListFactory.instance as its initializer, so NONE, RGB and the manager's
     * groups are gathered once, on first access, and that one list backs every lookup below.
     */
    private val groupList by lazy(GroupListFactory.instance)

    /**
     * Combines the current item with the billing loading state through VisibilityPredicate, which
     * yields false while loading is not known to be finished or no item is set.
     */
    @JvmField
    val combinedLiveData = CombinedLiveData(
        glitchLiveData,
        BillingRepository.getInstance().loadingState,
        VisibilityPredicate.instance
    )
    /**
     * Built on first access and fixed afterwards, so indexOfItem and the row indices stay in step
     * for the ViewModel's lifetime.
     */
    private val glitchItemList by lazy {
        createItemsFrom(getGroups())
    }

    /**
     * Filters keyed by element name, filled on demand by getFilter.
     */
    private val filterCache = HashMap<String, ParamFilter>()
    /**
     * Slider settings per element name, each NameTriple holding three label and value pairs;
     * putSeekBarInfo can replace entries, and names missing here fall back to NameTriple.DEFAULT.
     */
    private var seekBarInfoMap: HashMap<String, NameTriple> =
        hashMapOf("rgb" to NameTriple(horizontalLabel, 20, rotateLabel, 0, intensityLabel, 100),
            "rg" to NameTriple(horizontalLabel, 20, verticalLabel, 0, intensityLabel, 100),
            "rb" to NameTriple(horizontalLabel, 20, verticalLabel, 0, intensityLabel, 100),
            "gr" to NameTriple(horizontalLabel, 30, verticalLabel, 0, intensityLabel, 100),
            "gb" to NameTriple(horizontalLabel, 30, verticalLabel, 0, intensityLabel, 100),
            "neon1" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "neon2" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "tv" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "signal1" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "signal2" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "signal3" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "steam1" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "steam2" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "steam3" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "steam4" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "vhs1" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "vhs2" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "vhs3" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "vhs4" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "vhs5" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "glitch1" to NameTriple("Slice", 3, "RGB", 10, intensityLabel, 100),
            "glitch2" to NameTriple(horizontalLabel, 50, verticalLabel, 50, intensityLabel, 100),
            "glitch3" to NameTriple("Interfere", 50, "RGB", 100, intensityLabel, 100),
            "glitch4" to NameTriple("", 0, "", 0, intensityLabel, 100),
            "glitch5" to NameTriple("", 0, "Stretch", 40, intensityLabel, 100))

    /**
     * Produces rows in display order: the no-glitch row, the five fixed RGB-family rows, then one
     * row per known element of each group in list. Head and tail flags mark the first and last row
     * of a group, so the single no-glitch row carries both.
     */
    private fun createItemsFrom(list: List<MenuOption>): List<GlitchItem> {
        val result = ArrayList<GlitchItem>()
        result.add(
            createGlitchItem(
                GlitchInfo.NO_GLITCH,
                0,
                0,
                true,
                true,
                OriginalElement.ORIGINAL.barColor,
                selectedColor
            )
        )
        // The RGB rows form group 1 with item indices 0 to 4; only the first has a head and only
        // the last (GR) a tail.
        result.add(
            createGlitchItem(
                GlitchInfo.RGB_GLITCH,
                1,
                0,
                true,
                false,
                "#12cec3",
                selectedColor = selectedColor
            )
        )
        result.add(
            createGlitchItem(
                GlitchInfo.RG_GLITCH,
                1,
                1,
                false,
                false,
                "#12cec3",
                selectedColor = selectedColor
            )
        )
        result.add(
            createGlitchItem(
                GlitchInfo.RB_GLITCH,
                1,
                2,
                false,
                false,
                "#12cec3",
                selectedColor = selectedColor
            )
        )
        result.add(
            createGlitchItem(
                GlitchInfo.GB_GLITCH,
                1,
                3,
                false,
                false,
                "#12cec3",
                selectedColor = selectedColor
            )
        )
        result.add(
            createGlitchItem(
                GlitchInfo.GR_GLITCH,
                1,
                4,
                false,
                true,
                "#12cec3",
                selectedColor = selectedColor
            )
        )
        list.forEachIndexed { groupIndex, menuOption ->
            val manager = GlitchEffectManager.getInstance()
            // Counts only names the manager knows, so the tail lands on the last surviving row:
            // for items a, b, c with b unknown, presentCount is 2, a gets index 0 and a head, c
            // gets index 1 and a tail.
            val presentCount = menuOption.items.count { manager.getGlitchInfoMap()[it] != null }
            result.addAll(
                menuOption.items.mapNotNull { elementName ->
                    manager.getGlitchInfoMap()[elementName]
                }
                    .map {
                        // Rebuilt with the menu option's name as its group, so findGroup and
                        // groupIndex can resolve the row's group later.
                        GlitchInfo(it.elementName, it.elementShowName, menuOption.elementName)
                    }.mapIndexed { innerIndex, glitchInfo ->
                        createGlitchItem(
                            glitchInfo,
                            groupIndex,
                            innerIndex,
                            innerIndex == 0,
                            innerIndex == presentCount - 1,
                            menuOption.barColor,
                            selectedColor
                        )
                    })
        }
        return result
    }

    private fun createGlitchItem(
        info: GlitchInfo,
        groupIndex: Int,
        itemIndex: Int,
        hasHead: Boolean,
        hasTail: Boolean,
        barColor: String = "#2b2e3d",
        selectedColor: String?
    ) = GlitchItem(
        info, groupIndex, itemIndex, hasHead,
        hasTail, barColor
    )

    fun putSeekBarInfo(
        glitchInfo: GlitchInfo,
        seekBarGroupInfo: NameTriple
    ) {
        seekBarInfoMap[glitchInfo.elementName] = seekBarGroupInfo
    }

    fun indexOfItem(info: GlitchItem) = glitchItemList.indexOf(info)
    /**
     * Gives a 1-based position: the third name in its group gives 3, and a name not in the group
     * gives 0 because indexOf returns -1.
     */
    fun positionInGroup(info: GlitchItem) =
        1 + findGroup(info.glitchInfo.elementGroupName).items.indexOf(info.glitchInfo.elementName)

    fun getGroups(): List<MenuOption> {
        return groupList
    }

    /**
     * An unknown group name resolves to the first group through findGroup, giving 0.
     */
    fun groupIndex(info: GlitchInfo) = groupList.indexOf(findGroup(info.elementGroupName))
    fun isThirdGroup(info: GlitchInfo): Boolean {
        val index = groupIndex(info)
        // Index 2 is the first group supplied by the manager, after NONE and RGB.
        return index == 2
    }

    fun isVhsPrimary(info: GlitchInfo): Boolean {
        return info.elementName == "vhs1"
    }

    /**
     * Returns the first group, which is always NONE, for an unknown name instead of failing.
     */
    fun findGroup(groupName: String): MenuOption {
        getGroups().forEach {
            if (groupName == it.elementName) {
                return it
            }
        }
        return getGroups()[0]
    }

    /**
     * Returns the shared NameTriple.DEFAULT instead of null for unknown names.
     */
    fun getSeekBarInfo(glitchInfo: GlitchInfo) =
        seekBarInfoMap.getOrElse(glitchInfo.elementName) { NameTriple.DEFAULT }

    /**
     * Creates a filter only on a cache miss; when the factory returns null nothing is stored, so
     * this call returns null and the next one tries again. Infos sharing an element name share one
     * filter.
     */
    fun getFilter(info: GlitchInfo): ParamFilter? {
        if (filterCache.containsKey(info.elementName).not()) {
            GlitchFilterFactory.createFilter(GlitchHelper.createFilter(info)).let {
                if (it != null) {
                    filterCache.put(info.elementName, it)
                }
            }
        }
        return filterCache.get(info.elementName)
    }

    fun getGlitchItems(): List<GlitchItem> {
        return glitchItemList
    }

    companion object {
        /**
         * Flags per element name, using the same names as seekBarInfoMap; get returns null for a
         * name not listed.
         */
        val colorGlitchFlags =
            hashMapOf(
                "rgb" to true,
                "rg" to true,
                "rb" to true,
                "gr" to true,
                "gb" to true,
                "neon1" to false,
                "neon2" to false,
                "tv" to false,
                "signal1" to false,
                "signal2" to false,
                "signal3" to false,
                "steam1" to false,
                "steam2" to false,
                "steam3" to false,
                "steam4" to false,
                "vhs1" to false,
                "vhs2" to false,
                "vhs3" to false,
                "vhs4" to false,
                "vhs5" to false,
                "glitch1" to true,
                "glitch2" to false,
                "glitch3" to false,
                "glitch4" to false,
                "glitch5" to false
            )
        /**
         * Labels are looked up once, when the companion is initialized, and reused by every
         * seekBarInfoMap.
         */
        val intensityLabel = NavigationUtils.getStringRes(R.string.text_intensity)
        val verticalLabel = NavigationUtils.getStringRes(R.string.text_vertical)
        val horizontalLabel = NavigationUtils.getStringRes(R.string.text_horizontal)
        val rotateLabel = NavigationUtils.getStringRes(R.string.text_rotate)
    }
}
