/*
 * Keeps the inspiration feed's state in one MMKV store: the picture map parsed lazily from a
 * bundled asset, a persisted shuffled play order with its position, and the pictures the user
 * saved. nextPicture moves the position forward, reshuffles when it runs past the end, and writes
 * newly computed likes and rating onto the picture it returns. computeRate calls computeLikes, so
 * both follow the same seeds and clock. saveBitmap writes picture files to disk on its own.
 */
package app.collage3

import android.graphics.Bitmap
import android.util.Log
import com.beust.klaxon.Converter
import com.beust.klaxon.JsonObject
import com.beust.klaxon.JsonValue
import com.beust.klaxon.Klaxon
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.atan
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * Scheduler and persistence around the bundled inspiration.json list: a shuffled play queue
 * (no repeats within one pass), per-picture like and rating formulas driven by each picture's
 * own stored seeds, and the list of pictures the user saved.
 */
object InspirationManager {

    class PictureConverter : Converter {
        override fun canConvert(clazz: Class<*>): Boolean {
            return clazz == Map::class.java
        }

        /**
         * Only object entries with a string "user" become pictures, keyed by their JSON key; a
         * string "from" is copied when present, and all other entries are dropped.
         */
        override fun fromJson(element: JsonValue): Any? {
            val map = mutableMapOf<String, InspirationPictureInfo>()
            element.obj?.entries?.forEach { entry ->
                val jo = entry.value
                if (jo is JsonObject) {
                    val user = jo.get("user")
                    val from = jo.get("from")
                    if (user is String) {
                        val pic = InspirationPictureInfo(entry.key, user, true)
                        if (from is String) {
                            pic.from = from
                        }
                        map[entry.key] = pic
                    }
                }
            }
            return map
        }

        // Only reading is used
        override fun toJson(value: Any): String {
            throw UnsupportedOperationException()
        }
    }

    private val converter: PictureConverter = PictureConverter()
    /**
     * Holds the play order, the play index, the saved-picture id list, and each saved picture
     * under its pictureId.
     */
    @JvmField val prefs = MMKV.mmkvWithID("inspiration_preferences")

    //整个数据map
    val pictureMap by lazy {
        val stream = PhotoApplication.instance.assets.open("inspiration/inspiration.json")
        // The asset is opened on first access, and a null parse result throws here.
        Klaxon().converter(converter).parse<Map<String, InspirationPictureInfo>>(stream)!!
    }

    //播放顺序
    var playOrder = emptyList<String>()

    //播放进度
    var playIndex = 0

    init {
        val json = prefs.decodeString("inspiration_list_key", "");
        val index = prefs.decodeInt("inspiration_index_key", -1);
        val playList = json?.split(",") ?: emptyList()
        // -1 is the default for a missing index, so it marks a first run with nothing saved.
        if (index == -1) {
            //生成顺序。
            val list = pictureMap.keys.toList()
            val size = list.size
            val idx = BooleanArray(list.size)
            // Each step draws a random slot and moves forward to the next unused one, wrapping
            // around, so the result is a full permutation of the keys. Example with three keys:
            // draws 1, 1, 2 give slots 1, 2 (moved on from the taken 1), then 0.
            playOrder = IntProgression.fromClosedRange(1, minOf(size, list.size), 1).map {
                var id = (Math.random() * list.size).toInt()
                while (idx[id]) {
                    id = (id + 1) % list.size
                }
                idx[id] = true
                list[id]
            }
            playIndex = 0
            savePlayIndex()
            savePlayList()
        } else {
            val size = playList.size
            playOrder = playList
            playIndex = index
            // A restored index past the end is reshuffled at once, so playIndex stays inside
            // playOrder.
            if (index >= size) {
                reshuffle()
            }
        }
    }

    //重新洗牌
    private fun reshuffle() {
        // Permutes the current playOrder rather than pictureMap's keys, so a restored order keeps
        // its own key set.
        val list = playOrder
        val size = list.size
        val idx = BooleanArray(list.size)
        playOrder = IntProgression.fromClosedRange(1, minOf(size, list.size), 1).map {
            var id = (Math.random() * list.size).toInt()
            while (idx[id]) {
                id = (id + 1) % list.size
            }
            idx[id] = true
            list[id]
        }
        playIndex = 0
        savePlayIndex()
        savePlayList()
    }

    //下一张图片
    fun nextPicture(): InspirationPictureInfo {
        // The index moves forward before the read, so a reshuffle, which sets it to 0, makes the
        // first slot of the new order the next picture.
        playIndex++
        if (playIndex < playOrder.size) {
            savePlayIndex()
        } else {
            reshuffle()
        }
        val key = playOrder[playIndex];
        // A key that is not in pictureMap triggers another reshuffle and returns a random picture
        // instead.
        return (pictureMap[key] ?: run {
            reshuffle()
            pictureMap.values.toList()[(Math.random() * pictureMap.size).toInt()]
        }).apply {
            likes = computeLikes(this)
            rate = computeRate(this)
        }
    }

    //模拟真实的点赞增长速度，由每张图片自带的seed控制
    fun computeLikes(info: InspirationPictureInfo): Int {
        //是否来自其他用户
        val from = info.fromOther
        // Pictures from other users get a random count from 500 to 4999 on every call.
        if (from) {
            return ((Math.random() * 4500) + 500).toInt()
        } else {
            val now = System.currentTimeMillis() / 1000
            val elapse = now - info.publishTime
            val delay = info.delayTime
            val seedSpeed = info.speedSeed
            val seedPower = info.powerSeed
            val likes = if (elapse < delay) {
                0
            } else {
                // speed lies in [0.5, 1.5] and maxLikes in [1000, 3000]; elapsed seconds are
                // scaled by speed and rounded down to steps of 5.
                val speed = max(0.0, min(1.0, seedSpeed)) + 0.5
                val maxLikes = (max(0.0, min(1.0, seedPower)).pow(2.0) + 0.5) * 2000
                val x = floor(elapse * speed / 5) * 5.0f
                //432000秒 = 5天，之后达到最大点赞数
                val limit = 432000.0
                if (x >= limit) {
                    maxLikes.toInt()
                } else {
                    // The curve rises fast, then flattens toward maxLikes. Example: speed 1.0,
                    // power seed 0.5 (maxLikes 1500), 43200 s elapsed gives atan(1)/atan(10)·1500
                    // ≈ 800.
                    val scale = 10.0
                    (atan(x * scale / limit) / atan(scale).toFloat() * maxLikes).toInt()
                }
            }
            // likeSelf adds one on top, even before the delay has passed.
            return if (info.likeSelf) likes + 1 else likes
        }
    }

    //评星计算计算
    fun computeRate(info: InspirationPictureInfo): Float {
        val from = info.fromOther
        if (from) {
            // Other users' pictures get a random rating from 1.1 to about 4.6.
            return (Math.random() * 3.5 + 1.1).toFloat()
        }
        val like = computeLikes(info)
        if (like <= 0) {
            return 0f
        }
        val startRate = info.startRate
        val endRate = info.endRate
        val seedSpeed = info.speedSeed
        val seedWave = info.waveSeed
        val seedPower = info.powerSeed
        // Exactly one like, such as only the user's own like, yields startRate as it stands.
        return if (like == 1) {
            startRate.toFloat()
        } else {
            val speed = max(0.0, min(1.0, seedSpeed)) + 0.5
            // The wave seed moves the base within ±0.5 around startRate, and the power seed scales
            // that shift by 0.5 to 1.5.
            val base = (max(0.0, min(1.0, seedWave)) + 0.5 - 1.0) *
                    (max(0.0, min(1.0, seedPower)) + 0.5) + startRate
            val likeCount = like.toFloat()
            // middle moves linearly from base to endRate as likes grow, and reaches endRate at
            // 2000 likes.
            val middle = (endRate - base) * min(1.0f, likeCount / 2000.0f) + base
            // A sine with amplitude 0.3 and a period of 20 likes, shifted by speed, wobbles around
            // middle, and the result is clamped to [1, 5]. Example: 1000 likes, base 3.0, endRate
            // 4.0 and speed 1.0 give middle 3.5 and a sine of 0, so 3.5.
            max(1.0f, min((sin((likeCount / 20.0f + speed) * (2 * Math.PI)) * 0.3 + middle).toFloat(), 5.0f))
        }
    }

    private fun savePlayIndex() {
        prefs.encode("inspiration_index_key", playIndex)
    }

    private fun savePlayList() {
        // Each key is written followed by a comma, and init splits the string back on commas.
        prefs.encode("inspiration_list_key", StringBuffer().apply { playOrder.forEach { append(it).append(",") } }.toString())
        prefs.commit()
    }

    private val selfPictureMap by lazy {
        val list = mutableListOf<InspirationPictureInfo>()
        // Ids come from a comma-separated list, and only ids with a stored entry are decoded. The
        // list is built once and cached, so later savePicture calls do not change it.
        val key = prefs.decodeString("inspiration_self_key")?.split(",") ?: emptyList()
        key.forEach {
            if (prefs.containsKey(it)) {
                val bean = prefs.decodeParcelable(it, InspirationPictureInfo::class.java)
                list.add(bean)
            }
        }
        list
    }

    //保存用户自己提交的图片
    fun savePicture(pic: InspirationPictureInfo): Boolean {
        // The picture is stored under its own pictureId, and commit runs only when encode
        // succeeds.
        if (prefs.encode(pic.pictureId, pic)) {
            prefs.commit()
            return true
        }
        return false
    }

    //加载所有用户提交的图片信息
    fun getSelfPictureList(): List<InspirationPictureInfo> {
        return selfPictureMap
    }

    //保存图片文件
    fun saveBitmap(bitmap: Bitmap, localPath: String): Boolean {
        try {
            val file = File(localPath)
            val parent = file.parentFile
            // Missing parent folders are created first; FileOutputStream creates or overwrites the
            // file itself.
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
                file.createNewFile()
            }
            val outputStream = FileOutputStream(file);
            // Writes a JPEG at quality 100; an IOException is logged and returns false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush()
            outputStream.close()
            return true
        } catch (e:IOException){
            Log.d("inspiration", "saveBitmap: " + e.message)
            return false
        }
    }
}
