/*
 * Loads the photo album in pages of 60 on the IO dispatcher, putting a date header entry before
 * each run of photos from the same day, and hands the mixed list to a callback. The last header
 * label is kept between calls so that a page continuing the previous day adds no new header. Pages
 * should therefore be requested in order, starting from 0. It also holds a fixed list of editing
 * tools.
 */
package app.timeline.viewmodel

import androidx.lifecycle.viewModelScope
import app.photo.album.PhotoAlbumLoader
import app.photo.model.MediaItem
import app.photo.model.TimeEntry
import app.template.tool.ToolItem
import app.tracker.CameraBaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 时间线 数据
 */
class TimelineViewModel : CameraBaseViewModel() {
    init {
        Calendar.getInstance()
    }

    /**
     * Day-level key: photos taken on the same calendar day format to the same string.
     */
    private val dateFormat = SimpleDateFormat("MM月dd日 E")

    /**
     * 保存一下最近一次的日期内容
     */
    var lastDateLabel: String? = null
    /**
     * Seven tool singletons, kept in this order.
     */
    val filters = arrayListOf(
        ToolItem.AddFrameTool.INSTANCE,
        ToolItem.ChangeBackgroundTool.INSTANCE,
        ToolItem.TemplateTool.INSTANCE,
        ToolItem.AddTextTool.INSTANCE,
        ToolItem.CropTool.INSTANCE,
        ToolItem.FilterTool.INSTANCE,
        ToolItem.StickersTool.INSTANCE
    )

    /**
     * @param pageIndex 当前页数
     */
    fun loadPage(
        pageIndex: Int,
        onSuccess: (List<MediaItem>, Boolean) -> Unit,
        OnError: (Throwable, Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val list = arrayListOf<MediaItem>()
                    // Page n reads 60 entries from offset n*60, e.g. page 2 covers offsets 120 to
                    // 179.
                    val photoEntryList = PhotoAlbumLoader.loadPhotoPage(null, pageIndex * 60, 60)
                    // Page 0 starts the list again, so its first date gets its header too.
                    var label = if (pageIndex == 0) null else lastDateLabel
                    for (item in photoEntryList) {
                        var format = dateFormat.format(item.dateTaken)
                        format = format.replace("周", "星期")
                        // 日期变化时插入一个日期标题项
                        if (label != format) {
                            label = format
                            list.add(TimeEntry(format))
                        }
                        list.add(item)
                    }
                    // Stored so the next page adds no header when its first photo falls on this
                    // page's last day.
                    lastDateLabel = label
                    return@withContext list
                }
                // The flag is false only for page 0; the error callback gets the same flag.
                onSuccess.invoke(result, pageIndex != 0)
            } catch (error: Exception) {
                OnError.invoke(Throwable(error), pageIndex != 0)
            }
        }
    }
}
