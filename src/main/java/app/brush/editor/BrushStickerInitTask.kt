/*
 * On the IO dispatcher, gets the sticker for one BrushInfo from the fragment's repository and
 * builds its bitmaps from the brush's resource path.
 */
package app.brush.editor

import kotlinx.coroutines.Dispatchers
import com.camera.photoeditor.edit.bean.BrushInfo
import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment
import kotlinx.coroutines.withContext

/**
 * 笔刷初始化任务, 读取笔刷文件并初始化贴纸位图
 */
internal class BrushStickerInitTask(
    private val fragment: BrushEditorFragment, private val info: BrushInfo
) {

    suspend fun execute() =
        withContext(Dispatchers.IO) {
            val viewModel: BrushStickerRepository = fragment.stickerViewModel
            val sticker = viewModel.getSticker(info)
            // A null sticker (no brush.json) is skipped, and a sticker already marked inited is
            // left as it is.
            if (null != sticker && !sticker.inited) {
                sticker.initBitmaps(fragment, info.resourcePath)
            }
        }
}
