/*
 * Loads template and template-group products, decides whether each template is locked, and builds
 * shuffled display orders for the full list, for each tag and for groups. The singleton's init
 * forces the reward-template map first, then builds the ordered template list, the tag list and
 * the local asset paths, and finally the group list. Lock state combines three maps persisted
 * through readStoredMap and saveMap, the downloaded flag and the remote subscription list. Several
 * lists are lazily built once per process, while the full template list is reshuffled by every
 * refreshTemplateList call.
 */
package app.collage3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import app.ad.express.JsonObject2
import app.bitmap.SharedPrefs
import app.config.remote.RemoteConfigs
import app.gift.GiftPool
import app.gift.PreviewableGift
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.edit.bean.TemplateTagInfo
import com.camera.photoeditor.edit.bean.TemplateTagListInfo
import com.tencent.mmkv.MMKV
import java.security.MessageDigest
import kotlin.math.min

/**
 * Acts both as the gift pool for reward-video unlocks and as an element source for subscription
 * templates, so locking rules here feed both roles.
 */
object TemplateDataManager : BaseDataManager(), GiftPool, ElementSource {
    @JvmField
    val mmkv = MMKV.mmkvWithID("template_data_manager_mmkv")
    /**
     * Names unlocked by a reward video; add writes to it and persists it under the same key it was
     * read from.
     */
    private val unlockedRewardVideoMap by lazy {
        readStoredMap("unlockedTemplateRewardVideo")
    }

    /**
     * Caches, per template name, whether it was downloaded the first time isUnlocked saw it;
     * rewardVideoTemplates clears the stored copy when the reward list changes.
     */
    private val oldUserUnlockedMap by lazy {
        readStoredMap("oldUserUnLockedTemplateStatus")
    }

    private const val LIST_ALL = "All"
    private const val template = "Template"
    private const val templateCutGroup = "TemplateCutoutGroup"
    private const val templateGroup = "TemplateGroup"
    private const val templateTag = "TemplateTag"
    private const val templateTagShow = "TemplateShow"
    /**
     * Cutout entries are added after plain template entries, so a name present in both takes the
     * cutout value, and insertion order fixes the order of keys that are hashed below.
     */
    val rewardVideoTemplates: Map<String, Boolean> by lazy {
        LinkedHashMap<String, Boolean>().also { map ->
            val videoTemplate = rewardUnlockMap(template)
            if (videoTemplate.isNotEmpty()) {
                Log.d("TemplateDataManager", "all reward video size: ${videoTemplate.size} ")
                map.putAll(videoTemplate)
            }
            val cutOutTemplates = rewardUnlockMap("TemplateCutout")
            if (cutOutTemplates.isNotEmpty()) {
                Log.d("TemplateDataManager", "cut reward video size: ${cutOutTemplates.size} ")
                map.putAll(cutOutTemplates)
            }
            // MD5 of the reward template names; a change resets the old user unlock map
            val digest = MessageDigest.getInstance("MD5")
                .digest(map.keys.toString().toByteArray(Charsets.UTF_8))
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // sign.
            val localUnlockSign = digest.joinToString("") { String.format("%02x", it) }
            Log.d("TemplateDataManager", "checkUpdateLocalUnLockMap: $localUnlockSign")
            // On first run the stored value is the empty default, so the sign never matches and
            // the old-user map starts empty; later, any added, removed or reordered reward name
            // also triggers the reset.
            if (localUnlockSign != SharedPrefs.getString(SharedPrefs.instance, "local_unlock_sign_key", "", 0)) {
                Log.d("TemplateDataManager", "checkUpdateLocalUnLockMap: clean local unlock map")
                SharedPrefs.instance.putString2("local_unlock_sign_key", localUnlockSign)
                saveMap(emptyMap(), "oldUserUnLockedTemplateStatus")
            }
        }
    }

    /**
     * Holds an empty map when loadAllProducts finds no TemplateInfo or ElementGroup values, which
     * leaves the template list and every tag list empty.
     */
    private val templateInfos by lazy {
        loadAllProducts(template) as Map<String, TemplateInfo>
    }

    @JvmField
    val templateList = mutableListOf<TemplateInfo>()

    /**
     * Maps a position in the configured TemplateList array to its template; numeric entries are
     * matched by their string form, and unknown names leave a gap at that position that
     * refreshTemplateList fills from the shuffled rest.
     */
    private val showOrderMap by lazy {
        //初始填充，判断需不需要用有序的填充一部分
        val orderList = getEditData().getJsonObject(templateTagShow).getJsonArray("TemplateList")
        val orderMap = mutableMapOf<Int, TemplateInfo>()
        for (index in 0 until orderList.size) {
            val item = orderList.values[index]
            val value = if (item is String) item else if (item is Number) item.toString() else ""
            val templateInfo = templateInfos[value]
            if (templateInfo != null) {
                orderMap[index] = templateInfo
            }
        }
        orderMap
    }

    /**
     * Names listed under the remote Subscription entry, each mapped to true; isFree and
     * getAllElements read it.
     */
    private val subscriptionMap by lazy {
        proUnlockMap(template)
    }

    private val groupMap by lazy {
        loadAllProducts(templateGroup) as Map<String, ElementGroup>
    }
    /**
     * Shuffled only on first access, so the group order stays fixed for the life of the process.
     */
    val groupList by lazy {
        sortedGroups(groupMap)
    }
    private val cutoutGroupMap by lazy {
        loadAllProducts(templateCutGroup) as Map<String, ElementGroup>
    }
    val cutoutGroupList by lazy {
        sortedGroups(cutoutGroupMap)
    }


    /**
     * Assigned at the start of init before any other step reads it, then filled with tags in
     * weight order, shuffled within equal weights.
     */
    lateinit var tagInfos: MutableList<TemplateTagInfo>
    val localTemplatePaths: MutableMap<String, String> = LinkedHashMap()
    /**
     * Per-tag shuffled lists; a non-empty entry is returned unchanged on later calls, so a tag's
     * order stays stable while the process lives.
     */
    private val tagTemplateCache: MutableMap<String, List<TemplateInfo>> = mutableMapOf()

    init {
        tagInfos = mutableListOf()
        // Forcing this first lets a changed reward list clear the stored old-user map before
        // oldUserUnlockedMap is lazily read.
        rewardVideoTemplates
        refreshTemplateList()
        tagInfos.clear()
        val array = getProductData().getJsonArray(templateTag)
        val tempList: MutableList<TemplateTagInfo> = ArrayList<TemplateTagInfo>()
        for (item in array) {
            (item as? JsonObject2)?.apply {
                val tagName = getString("TagName")
                val tagWeights = getInt("TagWeights")
                val tagEntries = getJsonArray("TagList")
                val tagList = ArrayList<TemplateTagListInfo>()
                for (tagEntry in tagEntries) {
                    (tagEntry as? JsonObject2)?.apply {
                        tagList.add(
                            TemplateTagListInfo(
                                getString("Name"),
                                getInt("Weights")
                            )
                        )
                    }

                }
                tempList.add(TemplateTagInfo(tagName, tagWeights, tagList))
            }
        }
        // Sort tags by weight, then shuffle the tags within each weight group
        val sortedTags = tempList.sortedWith(TemplateTagWeightComparator())

        // Grouping by TagWeights
        val groupedByWeight: MutableMap<Int, MutableList<TemplateTagInfo>> = LinkedHashMap()
        for (tagInfo in sortedTags) {
            val weight: Int = tagInfo.tagWeights
            var group = groupedByWeight[weight]
            if (group == null) {
                group = ArrayList()
            }
            group.add(tagInfo)
            groupedByWeight[weight] = group
        }

        // Randomizing order within each weight group and adding to result
        for (weight in groupedByWeight.keys) {
            val group = groupedByWeight[weight]
            val length = group!!.size
            val shuffled: MutableList<TemplateTagInfo> = ArrayList()
            // Shuffle by probing: pick a random slot and step forward, wrapping around, to the
            // next unchosen slot, so every tag in the group is taken exactly once.
            val choose = arrayOfNulls<Boolean>(group.size)
            for (i in 0 until min(length, group.size)) {
                var index: Int = (Math.random() * group.size).toInt()
                while (choose[index] == true) {
                    index = (index + 1) % group.size
                }
                choose[index] = true
                shuffled.add(group[index])
            }
            tagInfos.addAll(shuffled)
        }
        // A missing folder or failing asset lookup yields null and leaves localTemplatePaths
        // empty.
        val localTemplatePaths: Array<String?>? = try {
            PhotoApplication.instance.assets.list("templateLocal")
        } catch (e: Exception) {
            null
        }
        if (localTemplatePaths != null) {
            for (localTemplatePath in localTemplatePaths) {
                // Keys are bare asset file names; values are the paths relative to the assets
                // root.
                this@TemplateDataManager.localTemplatePaths[localTemplatePath!!] = "templateLocal/$localTemplatePath"
            }
        }
        // Forces the group shuffle during init, once the template data is loaded.
        groupList
    }

    /**
     * Checks only the first value's type; a map whose first value is anything else is replaced by
     * an empty map.
     */
    override fun loadAllProducts(type: String): Map<String, ElementData> {
        val product = super.loadAllProducts(type)
        return if (product.isNotEmpty() && (product.values.first() is TemplateInfo || product.values.first() is ElementGroup)) {
            product
        } else {
            linkedMapOf()
        }
    }

    /**
     * Returns null for any type other than templates or the two group types.
     */
    override fun createProduct(data: JsonObject2, type: String): ElementData? {
        when (type) {
            template -> {
                return TemplateInfo(
                    data.getString("Name"),
                    data.getString("ShowName"),
                    data.getInt("Priority"),
                    data.getBoolean("Portrait"),
                    data.getBoolean("Square"),
                    data.getInt("MinVersion"),
                    data.getString("PreviewColor"),
                    data.getInt("Popularity")
                )
            }

            templateGroup, templateCutGroup -> {
                val groupWeights = data.getInt("GroupWeight")
                val groupName = data.getString("GroupName")
                // Non-string entries in TemplateList are dropped, so numeric template names do not
                // reach the group.
                val groupList: List<String> =
                    data.getJsonArray("TemplateList").filterIsInstance<String>()

                // groupName is passed as both of the first two arguments.
                return ElementGroup(groupName, groupName, groupList, groupWeights)
            }

            else -> {}
        }
        return null
    }

    /**
     * Reports every element as unavailable.
     */
    override fun isAvailable(t: ElementData): Boolean {
        return false
    }

    /**
     * Checks run in order: the first-seen downloaded state, subscription, reward-video unlock,
     * then membership in the reward list; for example, a reward template that was not downloaded
     * when first checked, is not subscribed and was never unlocked by video returns false, while
     * any template absent from the reward list returns true.
     */
    fun isUnlocked(t: TemplateInfo): Boolean {
        Log.d(
            "TemplateDataManager", "isUnLockRewardVideo: "
                    + "info:" + "name: " + t.elementName + "   "
                    + "d:" + t.isDownloaded() + "  "
                    + "lurv:" + unlockedRewardVideoMap[t.elementName] + "   "
                    + "rrv:" + rewardVideoTemplates[t.elementName] + "   "
                    + "ouus:" + oldUserUnlockedMap[t.elementName]
        )

        var oldUserUnlockedRes = oldUserUnlockedMap[t.elementName]
        // The first answer is persisted and reused, so a template first seen as downloaded stays
        // unlocked until the reward list's sign changes.
        if (oldUserUnlockedRes == null) {
            oldUserUnlockedRes = t.isDownloaded()
            oldUserUnlockedMap[t.elementName] = t.isDownloaded()
            saveMap(oldUserUnlockedMap,"oldUserUnLockedTemplateStatus")
        }
        if (oldUserUnlockedRes) {
            return true
        }
        if (isFree(t)) {
            return true
        }
        var reward = unlockedRewardVideoMap[t.elementName]
        if (reward != null) {
            return true
        }
        reward = rewardVideoTemplates[t.elementName]
        return if (reward != null) {
            false
        } else true
    }

    override fun contains2(t: PreviewableGift): Boolean {
        if (t is TemplateInfo) {
            return isUnlocked(t)
        }
        return false
    }

    /**
     * Records a reward-video unlock and saves it right away, so isUnlocked returns true for it
     * from then on.
     */
    override fun add(t: PreviewableGift) {
        if (t is TemplateInfo) {
            unlockedRewardVideoMap[t.elementName] = true
            saveMap(unlockedRewardVideoMap,"unlockedTemplateRewardVideo")
        }
    }

    fun isLocked(t: TemplateInfo): Boolean {
        return !isUnlocked(t)
    }

    /**
     * Only reward entries whose value is true and whose name resolves to a loaded template become
     * gifts.
     */
    override fun getGifts(): List<PreviewableGift> {
        val l = ArrayList<PreviewableGift>()

        for (m in rewardVideoTemplates) {
            if (m.value) {
                getTemplateInfo(m.key)?.let {
                    l.add(it)
                }
            }
        }

        return l
    }

    /**
     * Lists subscription templates in subscription-list order, skipping names missing from the
     * template data.
     */
    override fun getAllElements(): List<ElementData> {
        val list = ArrayList<ElementData>()
        for (entry in subscriptionMap) {
            if (entry.value) {
                templateInfos[entry.key]?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Changes no stored state and returns true only when the template is currently unlocked.
     */
    override fun remove(t: PreviewableGift): Boolean {
        if (t is TemplateInfo) {
            val isLocked = isLocked(t)
            return !isLocked
        }
        return false
    }

    override fun isFree(t: ElementData): Boolean {
        // Names not in the subscription list count as not free.
        return subscriptionMap[t.elementName] ?: false
    }

    fun findTagInfo(tabName: String): TemplateTagInfo {
        for (templateTabInfo in tagInfos) {
            if (templateTabInfo.tagName == tabName) {
                return templateTabInfo
            }
        }
        // An unknown tag yields a placeholder named LIST_ALL with weight 3 and no entries, so
        // per-tag lookups on it give an empty list or weight 0.
        return TemplateTagInfo(LIST_ALL, 3, emptyList())
    }

    fun getTemplateInfo(name: String): TemplateInfo? {
        return templateInfos[name]
    }

    fun getTemplatesByTag(tagName: String): List<TemplateInfo> {
        // The All tag reshuffles on every call and returns the shared templateList, whose contents
        // the next refresh replaces in place.
        if (LIST_ALL == tagName) {
            refreshTemplateList()
            return templateList
        } else {
            val tagInfo = findTagInfo(tagName)
            var tempList = tagTemplateCache.get(tagName)
            // An empty cached list is rebuilt on each call, so a tag whose names match no loaded
            // template is reshuffled every time.
            if (tempList.isNullOrEmpty()) {
                // Sort descending by weight and then randomly shuffle if weights are equal
                val copy = tagInfo.tagList

                // First, sort by weights in descending order
                val sortedList = copy.sortedWith(TagListWeightComparator())

                // Group tags by their weight
                val groupedByWeight: MutableMap<Int, MutableList<String>> = LinkedHashMap()

                // Group names by weight
                for (info in sortedList) {
                    val weight: Int = info.weights
                    var group = groupedByWeight[weight]
                    if (group == null) {
                        group = ArrayList()
                    }
                    group.add(info.name)  // Add only the name
                    groupedByWeight[weight] = group
                }

                // Randomize tags with the same weight and combine in descending weight order
                val randomList = mutableListOf<String>()  // Final list to store names
                tempList = mutableListOf<TemplateInfo>()
                // Weight groups are visited in the descending order set by
                // TagListWeightComparator, and each group uses the same probing shuffle as the
                // init tag shuffle.
                for (weight in groupedByWeight.keys) {
                    val group = groupedByWeight[weight]
                    val length = group!!.size
                    val randomizedGroup: MutableList<String> = ArrayList()
                    val choose = arrayOfNulls<Boolean>(group.size)

                    // Randomly shuffle the group at the same weight level
                    for (i in 0 until min(length, group.size)) {
                        var index: Int = (Math.random() * group.size).toInt()
                        while (choose[index] == true) {
                            index = (index + 1) % group.size
                        }
                        choose[index] = true
                        randomizedGroup.add(group[index])
                    }

                    // Add randomized group to final list
                    randomList.addAll(randomizedGroup)
                }
                randomList.forEach {
                    // Names with no loaded template are skipped, so the result can be shorter than
                    // the tag's list.
                    getTemplateInfo(it)?.let { info -> tempList.add(info) }
                }
                // Update cache with the shuffled templates
                tagTemplateCache[tagName] = tempList
            }
            return tagTemplateCache[tagName] ?: ArrayList()
        }
    }

    /**
     * Returns the weight of the first matching entry, or 0 when the template is not in the tag or
     * the tag is unknown.
     */
    fun getWeightInTag(tagName: String, templateInfo: TemplateInfo): Int {
        val tagInfo = findTagInfo(tagName)
        for (index in 0 until tagInfo.tagList.size) {
            if (tagInfo.tagList[index].name == templateInfo.elementName) {
                return tagInfo.tagList[index].weights
            }
        }
        return 0
    }

    fun previewDrawable(info: TemplateInfo): ColorDrawable {
        val drawable = ColorDrawable()
        val parseColor = try {
            // Color.parseColor throws on a malformed string, so any unparsable previewColor falls
            // back to the fixed color below.
            Color.parseColor(info.previewColor.trim())
        } catch (e: Exception) {
            Color.parseColor("#0F141414")
        }
        drawable.color = parseColor
        return drawable
    }

    fun thumbnailUrlOf(product: TemplateInfo): String {
        return product.thumbnailUrl
    }


    /**
     * Buckets groups by shapeCount, visits buckets from highest to lowest through WeightComparator
     * and shuffles within each bucket; the map key is not used.
     */
    fun sortedGroups(productGroupMap: Map<String, ElementGroup>): List<ElementGroup> {
        val mTempList: MutableList<ElementGroup> = ArrayList<ElementGroup>()
        val priorityGroups: MutableMap<Int, MutableList<ElementGroup>> = HashMap()
        for ((key, elementGroup) in productGroupMap) {
            val priority: Int = elementGroup.shapeCount
            var group: MutableList<ElementGroup>? = priorityGroups.get(priority)
            if (group == null) {
                group = arrayListOf()
            }
            group.add(elementGroup)
            priorityGroups.put(priority, group)
        }
        for (priority in priorityGroups.keys.toMutableList().sortedWith(comparator = WeightComparator())) {
            val group = priorityGroups[priority]
            val length = group!!.size
            val shuffled = ArrayList<ElementGroup>()
            val choose = arrayOfNulls<Boolean>(group.size)
            for (i in 0 until min(length, group.size)) {
                var index = (Math.random() * group.size).toInt()
                while (choose[index] == true) {
                    index = (index + 1) % group.size
                }
                choose[index] = true
                shuffled.add(group[index])
            }
            mTempList.addAll(shuffled)
        }
        return mTempList
    }

    /**
     * Example: with five templates and showOrderMap {0: A, 2: C}, positions 0 and 2 get A and C
     * and positions 1, 3 and 4 take the next templates from the shuffled rest.
     */
    fun refreshTemplateList() {
        val templateList = mutableListOf<TemplateInfo>()

        //走随机列表，处理剩下的
        val restList = mutableListOf<TemplateInfo>()
        //优先级
        val priorityList = mutableMapOf<Int, MutableList<TemplateInfo>>()
        for ((_, templateInfo) in templateInfos) {
            val list =
                priorityList.getOrPut(templateInfo.priority, { mutableListOf<TemplateInfo>() })
            list.add(templateInfo)
        }
        val priorities = priorityList.keys.toMutableList()
        // Priorities ascend, so lower priority values come earlier in the rest list before the
        // probing shuffle inside each bucket.
        priorities.sort()
        for (index in priorities) {
            val list = priorityList[index]!!
            val length = list.size
            val shuffled = ArrayList<TemplateInfo>()
            val choose = arrayOfNulls<Boolean>(list.size)
            for (i in 0 until min(length, list.size)) {
                var index = (Math.random() * list.size).toInt()
                while (choose[index] == true) {
                    index = (index + 1) % list.size
                }
                choose[index] = true
                shuffled.add(list[index])
            }
            restList.addAll(shuffled)
        }
        for ((orderIndex, orderedInfo) in showOrderMap) {
            // A fixed entry at or beyond the list length is left in the rest list, so it still
            // appears at a shuffled position.
            if (orderIndex < templateInfos.size) {
                restList.remove(orderedInfo)
            }
        }
        //先填充有序的列表,原先的列表仍然使用，但需要判断是否在前面出现过
        for (index in 0 until templateInfos.size) {
            showOrderMap[index]?.let {
                templateList.add(it)
            } ?: run {
                templateList.add(restList.first())
                restList.remove(restList.first())
            }
        }
        // Contents are swapped into the existing list rather than assigning a new one, so callers
        // holding templateList see the new order.
        this.templateList.clear()
        this.templateList.addAll(templateList)
        // Marks the current show-order version as applied.
        mmkv.encode(
            getEditData().getJsonObject(templateTagShow).getString("version"),
            true
        )
    }

    private class TagListWeightComparator<T> : Comparator<T> {
        /**
         * Sorts tag entries by weight in descending order.
         */
        override fun compare(p0: T, p1: T): Int {
            return (p1 as TemplateTagListInfo).weights.compareTo((p0 as TemplateTagListInfo).weights)
        }
    }

    private class WeightComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Sorts numeric keys in descending order; the values must be Numbers or the cast
            // fails.
            return (o2 as Number).toInt().compareTo((o1 as Number).toInt())
        }
    }
    /**
     * Non-string entries in the remote array are dropped, and duplicate names collapse to one key.
     */
    override fun proUnlockMap(type: String): MutableMap<String, Boolean> {
        val list = JsonObject2(RemoteConfigs.getMap("ProductDataExtend"))
            .getJsonObject("Subscription")
            .getJsonArray(type).filterIsInstance<String>()
        return LinkedHashMap<String,Boolean>().also { list.forEach { p -> it[p] = true } }
    }
}
