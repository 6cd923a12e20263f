/*
 * Turns remote-config JSON into name lists, product maps and unlock sets, and keeps the user's
 * per-key name lists in one SharedPreferences file as comma-joined strings. Every config read goes
 * through createData, and every stored list goes through readStoredList and saveList on the shared
 * lazy preferences. mergeCameraNames and mergeEditNames call the load hooks, which route to
 * pickNames, then reconcile the result with the stored order and write it back, so the stored
 * first name decides the test group on the next call. filterLimitedFree keeps three preference
 * keys per type to give one selection per day. Subclasses supply createProduct and may override
 * the open hooks.
 */
package app.collage3

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.ad.express.JsonArray2
import app.ad.express.JsonObject2
import app.config.remote.RemoteConfigs
import app.extensions.toLogString
import com.camera.photoeditor.PhotoApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

abstract class BaseDataManager {

    /**
     * Reads the casName entry of the camera config and lets pickNames build the list; defaultFlag
     * is the test-group name to keep, or null to pick one at random.
     */
    protected open fun loadCameraNames(defaultFlag: String?, casName: String): List<String> {
        return pickNames(createData(DATA_CAMERA).getJsonObject(casName), defaultFlag)
    }

    /**
     * Same as loadCameraNames, but reads the edit config.
     */
    protected open fun loadEditNames(defaultFlag: String?, casName: String): List<String> {
        return pickNames(getEditData().getJsonObject(casName), defaultFlag)
    }

    protected fun getEditData(): JsonObject2 {
        return createData(DATA_EDIT)
    }

    /**
     * True when one of testGroups is named name.
     */
    protected fun containsTestGroup(testGroups: JsonArray2, name: String?) =
        (0 until testGroups.size).any { testGroups.getObject(it).getString(KEY_NAME) == name }

    /**
     * Builds at most one test-group name, then every nonempty Groups name in config order; when
     * RandomFlag is 1 the whole list, test group included, is shuffled, so the test group is then
     * not necessarily first.
     */
    protected open fun pickNames(entry: JsonObject2, defaultFlag: String?): List<String> {
        val result = mutableListOf<String>()

        val groups = entry.getJsonArray(KEY_GROUP)
        val testGroups = entry.getJsonArray(KEY_TEST_GROUP)
        val random = entry.getInt(KEY_RANDOM)

        val hasTestGroup = testGroups.isNotEmpty()

        if (hasTestGroup) {
            // With no flag, a random test group is taken from index range [0, size); with a flag,
            // it is kept only while it still names a test group, e.g. flag "B" with test groups A
            // and B puts "B" first, while flag "Z" adds no test-group name.
            if (defaultFlag == null) {
                val index = (Math.random() * testGroups.size).toInt()
                testGroups.getObject(index).getString(KEY_NAME).let {
                    if (it.isNotEmpty()) {
                        result.add(it)
                    }
                }
            } else {
                if (containsTestGroup(testGroups, defaultFlag) && defaultFlag.isNotEmpty()) {
                    result.add(defaultFlag)
                }
            }
        }

        for (obj in groups) {
            if (obj !is JsonObject2) continue

            obj.getString(KEY_NAME).let {
                if (it.isNotEmpty()) {
                    result.add(it)
                }
            }
        }

        if (random == 1) {
            // shuffle: pick each remaining index once at random
            val groupCount = result.size
            val tempResult = mutableListOf<String>()

            val tempList = arrayOfNulls<Boolean>(result.size)
            for (s in 0 until min(groupCount, result.size)) {
                var index =  (Math.random() * result.size).toInt()

                // If the random slot is already taken, step forward and wrap with modulo to the
                // next free one; the loop runs result.size times and each pass marks one slot, so
                // a free slot is always left. Example: size 3, slots 0 and 2 taken, random 2 moves
                // to 0 and then to 1.
                while (tempList[index] == true) {
                    index++
                    index %= result.size
                }

                tempList[index] = true
                tempResult.add(result[index])
            }

            return tempResult
        }

        return result
    }

    /**
     * Each object under ProductData[defaultFlag] goes to createProduct; non-objects and null
     * results are skipped, and products are keyed by elementName, so a later product with the same
     * name replaces an earlier one.
     */
    open fun loadAllProducts(defaultFlag: String): Map<String, ElementData> {
        val result = mutableMapOf<String, ElementData>()

        val productData = getProductData().getJsonArray(defaultFlag)
        Log.d("BaseDataManager", "loadAllProductData: type:$defaultFlag  data:${productData.toLogString()}")

        for (obj in productData) {
            if (obj !is JsonObject2) continue

            val product = createProduct(obj, defaultFlag) ?: continue
            result[product.elementName] = product
        }

        return result
    }

    protected fun getProductData(): JsonObject2 {
        return createData(DATA_PRODUCT)
    }

    protected abstract fun createProduct(obj: JsonObject2, casName: String): ElementData?

    protected fun createData(vararg keys: String): JsonObject2 {
        // Wraps the RemoteConfigs.getMap result for the given key path in a JsonObject2.
        return JsonObject2(RemoteConfigs.getMap(*keys))
    }

    /**
     * Keeps the user's stored order for names still in config, drops stored names the config no
     * longer has, and slots new config names in at their config index; the merged list is saved
     * back under dataKey.
     */
    fun mergeCameraNames(casName: String, dataKey: String): List<String> {
        // get from sharedPrefs
        val storeNames = readStoredList(dataKey)
        // The first stored name is passed as the flag, so the test group chosen before is kept
        // while it is still configured; with nothing stored, a fresh random one is picked.
        val sourceNames = if (storeNames.isNotEmpty()) loadCameraNames(storeNames[0], casName) else loadCameraNames(null, casName)
        val resultNames = mutableListOf<String>()

        for (name in storeNames) {
            if (name in sourceNames) {
                resultNames.add(name)
            }
        }

        var index = 0
        // Example: stored [B, A, X], config [C, A, B]: the first loop keeps [B, A]; C at index 0
        // is new and 0 < 2, so it is inserted to give [C, B, A]; a new name whose index is at or
        // past the list size is appended instead.
        for (name in sourceNames) {
            if (name !in resultNames) {
                if (index < resultNames.size) {
                    resultNames.add(index, name)
                } else {
                    resultNames.add(name)
                }
            }
            index++
        }

        // write back to sp
        saveList(resultNames, dataKey)

        return resultNames
    }

    /**
     * Same merge as mergeCameraNames, but over the edit config.
     */
    fun mergeEditNames(casName: String, dataKey: String): List<String> {
        // get from sharedPrefs
        val storeNames = readStoredList(dataKey)
        val defaultName = if (storeNames.isNotEmpty()) storeNames[0] else null
        val sourceNames = loadEditNames(defaultName, casName)
        val resultNames = mutableListOf<String>()

        for (name in storeNames) {
            if (name in sourceNames) {
                resultNames.add(name)
            }
        }

        var index = 0
        for (name in sourceNames) {
            if (name !in resultNames) {
                if (index < resultNames.size) {
                    resultNames.add(index, name)
                } else {
                    resultNames.add(name)
                }
            }

            ++index
        }

        // write back to sp
        saveList(resultNames, dataKey)

        return resultNames
    }

    /**
     * Returns today's limited-free products for this type, or an empty list when the ProFree
     * switch is off. While the date matches, it reuses the stored selection; otherwise it picks
     * FreeEffect[type] names not chosen on earlier days and records them.
     */
    open fun filterLimitedFree(products: List<ElementData>, type: String): List<ElementData> {
        // 1. 读取config, 是否存在free effects
        val subscription = createData(PRODUCT_DET)
            .getJsonObject("Subscription").getJsonObject(PRO_FREE)

        val enable = subscription.getBoolean(ENABLE)
        if (!enable) return emptyList()

        val dayKey = "LimitedFreeDate_" + type
        val selectedKey ="LimitedFreeSelectedList_" + type
        val lastSelectedKey = "LimitedFreeLastSelectedList_" + type

        // 读取本地的free effectType
        val date = preferences.value.getString(dayKey, "")
        val selectedList = readStoredList(selectedKey)
        val lastSelectedList = readStoredList(lastSelectedKey)
        // This value is only compared for equality with the stored string, so any format that
        // changes once per day serves, and both branches give such a string.
        val currentDate = run {
            if (Build.VERSION.SDK_INT >= 24) {
                SimpleDateFormat.getDateInstance().format(Date())
            } else {
                val calendar = Calendar.getInstance()
                "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]}-${calendar[Calendar.DAY_OF_MONTH]}"
            }
        }

        // 如果日期已经改变,需要重复生成 lastSelectedList
        if (lastSelectedList.isNotEmpty() && TextUtils.equals(currentDate, date)) {
            // Same day: the list is rebuilt from the stored names in stored order, and names with
            // no matching product are skipped.
            return mutableListOf<ElementData>().apply {
                lastSelectedList.forEach { target ->
                    products.find { source -> TextUtils.equals(source.elementName, target) }?.let { add(it) }
                }
            }
        }

        // 如果是新的一天或者最后一次选择为空的话
        // 1. 重新生成selectedList, 去掉本地已选的factorType
        // 2. 如果还是为空, 重新生成selectedList
        // 3. 保存到本地

        val totalFactors = mutableListOf<String>().apply {
            products.forEach { product ->
                add(product.elementName)
            }
        }

        // Names not picked on earlier days; selectedList works as the history of past picks.
        val availableTemp = mutableListOf<String>().apply {
            addAll(totalFactors)
            removeAll(selectedList)
        }

        val selectedSnapshot = mutableListOf<String>().apply {
            addAll(selectedList)
        }

        val quantity = subscription.getJsonObject("FreeEffect").getInt(type)
        // Example: products A to D, history [A, B, C], quantity 2: only D is available, so if the
        // pick returns [D], one more is drawn from the history, say B, and the history is cleared
        // and then set to [D, B]. The cast to ArrayList lets those top-up names be appended.
        val newSelected = ListShuffler.instance.pickRandom(availableTemp, quantity) as ArrayList<String>
        // 新选择的数量不足
        if (newSelected.size < quantity) {
            // 1. 从selectedList中随机补足
            ListShuffler.instance.pickRandom(selectedSnapshot, quantity -  newSelected.size).forEach {
                newSelected.add(it)
            }

            // 2. 清空selectedList
            selectedSnapshot.clear()
        }

        selectedSnapshot.addAll(newSelected)

        // 保存本地，更新缓存
        saveList(newSelected, lastSelectedKey)
        // The day key is written after both lists; because saveList returns early on an empty
        // list, an empty selection leaves the earlier stored value in place.
        saveList(selectedSnapshot, selectedKey)
        preferences.value.edit().apply {
            putString(dayKey, currentDate)
            apply()
        }

        // The result follows newSelected order and adds every product whose name matches.
        return mutableListOf<ElementData>().apply {
            newSelected.forEach { elementName ->
                products.forEach {
                    if (TextUtils.equals(elementName, it.elementName)) {
                        add(it)
                    }
                }
            }
        }
    }

    /**
     * Collects unlock names from the ProEffects config for defName: each String inside an array
     * value maps to true, while the entry keys, Boolean values and any other value types are
     * ignored.
     */
    protected open fun proUnlockMap(defName: String): MutableMap<String, Boolean> {
        return mutableMapOf<String, Boolean>().apply {
            createData(PRODUCT_DET, PRO_DATA, PRO_EFFECT).getJsonObject(defName).entries.forEach { (key, config) ->
                when(config) {
                    is JsonArray2 -> {
                        for (e in config) {
                            if (e !is String) continue
                            this += e to true
                        }
                    }
                    is Boolean -> {
                        // nothing
                    }
                }
            }
        }
    }

    /**
     * Splits the comma-joined string that saveList writes, so stored names must not contain
     * commas; a missing key gives an empty list.
     */
    fun readStoredList(key: String): List<String> {
        return preferences.value.getString(key, null)?.split(",") ?: emptyList()
    }

    /**
     * Marks every name in the comma-joined string as true, which is the format saveMap writes.
     */
    protected fun readStoredMap(key: String): ConcurrentHashMap<String, Boolean> {
        val storedList = preferences.value.getString(key, "")?.split(",")
        return ConcurrentHashMap<String, Boolean>().apply {
            storedList?.forEach { elementName ->
                this[elementName] = true
            }
        }
    }

    /**
     * Joins the names with commas and drops the trailing one, e.g. [a, b] becomes "a,b"; an empty
     * list returns before writing, so the key keeps its previous value.
     */
    protected fun saveList(list: List<String>, key: String) {
        if (list.isEmpty()) return

        val builder = StringBuffer()
        list.forEach { elementName ->
            builder.append(elementName).append(",")
        }

        val saveList = builder.substring(0, builder.length - 1)
        preferences.value.edit().apply {
            putString(key, saveList)
            apply()
        }
    }

    /**
     * Stores only entries whose status is true; unlike saveList, it writes an empty string when
     * none are true, which clears the key's previous list.
     */
    protected open fun saveMap(map: Map<String, Boolean>, key: String) {
        val builder = StringBuffer()
        map.forEach { (elementName, status) ->
            if (status) {
                builder.append(elementName).append(",")
            }
        }

        val tempList = if (builder.isNotEmpty()) builder.substring(0, builder.length -1) else ""
        preferences.value.edit().apply {
            putString(key, tempList)
            apply()
        }
    }

    /**
     * Like proUnlockMap, but reads RewardVideo's Config object for defName; each String in an
     * array value maps to true, and every other value is skipped.
     */
    protected open fun rewardUnlockMap(defName: String): MutableMap<String, Boolean> {
        return mutableMapOf<String, Boolean>().apply {
            createData(PRODUCT_DET, REWARD_VIDEO).getJsonObject(VIDEO_CONFIG).getJsonObject(defName).entries.forEach { (key, config) ->
                when(config) {
                    is JsonArray2 -> {
                        for (e in config) {
                            if (e !is String) continue
                            this += e to true
                        }
                    }
                    else -> {
                        // nothing
                    }
                }
            }
        }
    }

    /**
     * Key names inside the remote-config JSON; PRO_DATA and the literal used in filterLimitedFree
     * name the same Subscription key.
     */
    companion object {
        private const val KEY_GROUP = "Groups"
        private const val KEY_TEST_GROUP = "TestGroups"
        private const val KEY_RANDOM = "RandomFlag"
        private const val KEY_NAME  = "Name"

        private const val DATA_CAMERA = "CameraData"
        private const val DATA_EDIT = "EditData"
        private const val DATA_PRODUCT = "ProductData"

        private const val PRODUCT_DET = "ProductDataExtend"
        private const val PRO_FREE = "ProFree"
        private const val PRO_DATA = "Subscription"
        private const val PRO_EFFECT = "ProEffects"
        private const val REWARD_VIDEO = "RewardVideo"
        private const val VIDEO_CONFIG = "Config"

        private const val ENABLE = "Enable"

        /**
         * One preference file is shared by every subclass through the companion and opened from
         * the application's context on first access.
         */
        @JvmStatic
        protected val preferences: Lazy<SharedPreferences> = lazy {
            PhotoApplication.getInstance().baseContext.getSharedPreferences("ConfigSpark", Context.MODE_PRIVATE)
        }
    }
}
