/*
 * Builds, once and on first read, a map from each menu group to its sticker elements, reusing
 * elements already cached in BrataNixEffectManager.brataNixInfos and creating and caching the
 * rest. While it does so it fills stickerGroups with every (tab, item) position at which each
 * element name appears, so that map stays empty until groupedStickers is first read. The group
 * list and the icon URL string come from lazy providers that run once each, and selectedTab keeps
 * the tab choice across view rebuilds.
 */
package app.bratanix

import android.util.Log
import app.tracker.CameraBaseViewModel
import app.collage3.BrataNixEffectManager
import app.config.remote.RemoteConfigs
import app.edit.menu.effect.EditorMenuGroup
import app.edit.menu.effect.NamedItem
import app.edit.menu.effect.NamedList
import app.edit.menu.effect.SimpleNamedElement
import app.sticker.download.BrataNixElement
import com.camera.photoeditor.edit.bean.BrataNixInfo

class BrataNixViewModel : CameraBaseViewModel() {
    /**
     * Maps an element name to all positions where it was placed, so a sticker listed in two groups
     * gets two entries.
     */
    val stickerGroups = mutableMapOf<String, MutableList<BratanixPos>>()
    /**
     * The provider object is invoked once, and its result is kept for the view model's lifetime.
     */
    val allGroups by lazy(AllGroupsProvider)
    val groupedStickers: Map<EditorMenuGroup, List<BrataNixElement>> by lazy {
        buildMap {
            // tabPos is the group's index in allGroups and becomes the tab position stored in new
            // elements and in stickerGroups.
            allGroups.forEachIndexed { tabPos, group ->
                val tabStickers = ArrayList<BrataNixElement>()
                val menuItems = group.items
                // Groups with null or empty items still get an entry in the map, with an empty
                // list.
                if (!menuItems.isNullOrEmpty()) {
                    // A non-empty list under the group's elementName in infoMapInCamera takes
                    // precedence, and an absent or empty one falls back to group.items, which the
                    // check above makes non-null.
                    @Suppress("UNCHECKED_CAST")
                    val sources =
                        (BrataNixEffectManager.infoMapInCamera.value as Map<String, List<NamedItem>>)[group.elementName]?.takeIf { it.isNotEmpty() }
                            ?: group.items!!
                    // ip is the item's index in the chosen source list, and the mapped result is
                    // discarded.
                    sources.mapIndexed { ip, _item ->
                        val infoList = arrayListOf<BrataNixInfo>()
                        // A cached element is reused as it is, so it keeps the tab and item
                        // positions from the group where it was first built.
                        BrataNixEffectManager.brataNixInfos[_item.name]?.let { element ->
                            tabStickers.add(element)
                        } ?: run {
                            // SimpleNamedElement yields one info, NamedList one info per entry; a
                            // built BrataNixInfo is used when getInfoMap has no entry.
                            when (_item) {
                                is SimpleNamedElement -> {
                                    val info =
                                        BrataNixEffectManager.INSTANCE.infoMap[_item.name] ?: BrataNixInfo(
                                            _item.name,
                                            group.elementShowName,
                                            group.elementName,
                                        )
                                    infoList.add(info)
                                }

                                is NamedList -> _item.items.forEach { _it ->
                                    val info =
                                        BrataNixEffectManager.INSTANCE.infoMap[_item.name] ?: BrataNixInfo(
                                            _it,
                                            _item.name,
                                            group.elementName
                                        )
                                    infoList.add(info)
                                }
                            }
                            val element =
                                BrataNixElement(
                                    _item.name,
                                    _item.name,
                                    group.elementName,
                                    tabPos,
                                    ip,
                                    infoList
                                )
                            tabStickers.add(element)
                            // Caching under the item name makes any later group listing the same
                            // name reuse this element.
                            BrataNixEffectManager.brataNixInfos[_item.name] = element
                        }
                    }
                    // Positions are indexes into this group's tabStickers; for example, a group
                    // whose items are A and B records A at (tabPos, 0) and B at (tabPos, 1).
                    tabStickers.forEachIndexed { itemPos, element ->
                        stickerGroups.getOrPut(element.elementName) { ArrayList() }
                            .add(BratanixPos(tabPos, itemPos))
                    }
                }
                put(group, tabStickers)
            }
        }.also {
            Log.d(
                "BrataNixViewModel", ": $stickerGroups"
            )
        }
    }
    /**
     * Read on the first hasIconUrl call.
     */
    val database: String by lazy(DatabaseProvider)
    /**
     * The sticker tab last shown; the panel opens on it again when its view is rebuilt.
     */
    var selectedTab = 0
    fun selectedTabIndex() = selectedTab
    fun hasIconUrl() = database.isNotEmpty()

    /**
     * The cast checks only that the value is a List, and the element type is not checked.
     */
    private object AllGroupsProvider : () -> List<EditorMenuGroup> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke() = BrataNixEffectManager.groupList.value as List<EditorMenuGroup>
    }

    private object DatabaseProvider : () -> String {
        override fun invoke(): String {
            // Takes the CameraBratanix string from the IconUrl entry of the CameraData remote
            // config map.
            return app.ad.express.JsonObject2(RemoteConfigs.getMap("CameraData", "IconUrl")).getString("CameraBratanix")
        }
    }
}
