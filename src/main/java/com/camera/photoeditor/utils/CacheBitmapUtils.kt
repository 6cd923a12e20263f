/*
 * Caches bitmaps under string keys in three tiers: a strong in-memory map, a soft-reference map
 * that the garbage collector may empty, and PNG files under cacheDir that BitmapStoreTask writes
 * in the background. putBitmap hands out keys, and fetchBitmap reads back through the tiers in
 * that order. A per-key status code kept in MMKV records how far each entry got. When the
 * session-end broadcast arrives, CacheCleanupTask prunes the file tier.
 */
package com.camera.photoeditor.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import app.bitmap.BitmapStoreTask
import com.camera.photoeditor.PhotoApplication
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.ref.SoftReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@Suppress("MemberVisibilityCanBePrivate")
object CacheBitmapUtils {
    @JvmField
    val cacheDir = PhotoApplication.instance.filesDir.toString() + "/cached_bitmap"
    @JvmField
    val softBitmapCache = ConcurrentHashMap<String, SoftReference<Bitmap>>()
    @JvmField
    val bitmapCache = ConcurrentHashMap<String, Bitmap>()
    private val keyStore = MMKV.mmkvWithID("CacheBitmap_keys")

    /**
     * The serial executor runs cleanups queued here one at a time, so two of them do not walk the
     * directory together.
     */
    init {
        PhotoApplication.instance.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AsyncTask.SERIAL_EXECUTOR.execute(CacheCleanupTask)
            }
        }, IntentFilter("hs.app.session.SESSION_END"))
    }

    @JvmStatic
    fun fetchBitmap(key: String): Bitmap {
        Log.d("fetchBitmap", "status: ${getStatus(key).code}")
        // Touching the file marks it as recently used for the cleanup's last-modified ordering.
        // This runs even when the bitmap is then served from memory.
        File(getFilePath(key)).setLastModified(System.currentTimeMillis())
        var bitmap: Bitmap?
        bitmapCache[key]?.let { return it }
        softBitmapCache[key]?.get()?.let { return it }

        // A file in cacheDir is tried first. Otherwise the key itself is tried as a file path, for
        // keys that are already paths to saved images.
        val localFile = getFilePath(key)
        bitmap = if (File(localFile).exists()) {
            //如果本地存在
            BitmapFactory.decodeFile(localFile)
        } else {
            if (File(key).exists()) {
                //临时保存的图片
                BitmapFactory.decodeFile(key)
            } else {
                throw RuntimeException("localBitmap file not exists : $key, status: ${getStatus(key).code}")
            }
        }

        // A decoded bitmap goes into the soft tier only, so later fetches are fast until memory
        // pressure clears it. A null decode ends in the exception below.
        bitmap?.let {
            softBitmapCache[key] = SoftReference(it)
            return it
        }
        throw NullPointerException()
    }

    fun hasCache(key: String): Boolean {
        return when {
            // A soft entry counts even if its bitmap has been collected, so a true result can
            // still leave fetchBitmap falling back to a file.
            bitmapCache.containsKey(key) -> {
                true
            }
            softBitmapCache.containsKey(key) -> {
                true
            }
            File(key).exists() -> {
                true
            }
            File(getFilePath(key)).exists() -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun putBitmap(bitmap: Bitmap, key: String? = null): String {
        // Entries whose bitmaps were collected are dropped first, so the identity search below
        // only sees live bitmaps.
        val needRemove = ArrayList<String>()
        softBitmapCache.forEach {
            if (it.value.get() == null) {
                needRemove.add(it.key)
            }
        }
        needRemove.forEach {
            softBitmapCache.remove(it)
        }

        // Bitmap does not override equals, so this matches the same instance. Putting one bitmap
        // twice returns its first key.
        bitmapCache.forEach {
            if (it.value == bitmap) {
                return it.key
            }
        }
        softBitmapCache.forEach {
            if (it.value.get() == bitmap) {
                return it.key
            }
        }
        // A key supplied by the caller is held only softly and marked SpecialLocal, and no file is
        // written for it.
        key?.let {
            softBitmapCache[it] = SoftReference(bitmap)
            saveStatus(key, CacheStatus.SpecialLocal)
            return it
        }
        // Without a key, a random UUID is used and the bitmap is held strongly, so fetchBitmap can
        // return it while BitmapStoreTask is still writing the PNG.
        val tmpKey = UUID.randomUUID().toString()
        bitmapCache[tmpKey] = bitmap
        saveStatus(tmpKey, CacheStatus.Init)
        AsyncTask.THREAD_POOL_EXECUTOR.execute(BitmapStoreTask(bitmap, tmpKey))
        return tmpKey
    }

    fun saveStatus(key: String, status: CacheStatus) {
        keyStore.encode(key, status.code)
    }

    fun getStatus(key: String): CacheStatus {
        // A missing key reads as -1, and it maps to None just as any unlisted code does.
        return when (keyStore.decodeInt(key, -1)) {
            100 -> {
                CacheStatus.Init
            }
            101 -> {
                CacheStatus.StoreSuccess
            }
            102 -> {
                CacheStatus.StoreFailed
            }
            103 -> {
                CacheStatus.StoreRetry
            }
            200 -> {
                CacheStatus.Cleared
            }
            300 -> {
                CacheStatus.SpecialLocal
            }
            else -> {
                CacheStatus.None
            }
        }
    }

    fun getFilePath(key: String): String {
        // For example, key abc becomes <filesDir>/cached_bitmap/abc.png.
        return "$cacheDir/$key.png"
    }

    enum class CacheStatus(val code: Int) {
        None(-1), Init(100), StoreSuccess(101), StoreFailed(102), StoreRetry(103), Cleared(200), SpecialLocal(300)
    }
}
