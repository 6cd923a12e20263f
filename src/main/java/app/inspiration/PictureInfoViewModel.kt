/*
 * Holds one picture's info and derives two display strings that update whenever pictureInfo is
 * set: a likes label and the rating with one decimal. Both mappings run through two shared
 * LikeCountFormatter instances that differ only by kind.
 */
package app.inspiration

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import java.text.DecimalFormat

class PictureInfoViewModel: ViewModel() {

    val pictureInfo = MutableLiveData<InspirationPictureInfo>()

    @JvmField
    val likesText = pictureInfo.map { LikeCountFormatter.likesFormatter.apply(it) }

    // 只取1位小数
    val rateText = pictureInfo.map { LikeCountFormatter.rateFormatter.apply(it) }

    private class LikeCountFormatter private constructor(private val kind: Int) : Function<InspirationPictureInfo, String> {

        override fun apply(info: InspirationPictureInfo): String {
            when (kind) {
                0 -> {
                    val likeCount = info.likes
                    // 0 and 1 take the singular label; larger counts are grouped, e.g. 1234 gives
                    // "1,234 likes" with the default locale's separator.
                    return if (likeCount == 0 || likeCount == 1) {
                        likeCount.toString() + " like"
                    } else {
                        DecimalFormat("#,###").format(likeCount) + " likes"
                    }
                }

                1 -> {
                    // Rounds to one decimal, e.g. 4.56 gives "4.6" in a locale that uses a dot.
                    return "%.1f".format(info.rate)
                }

                else -> throw NullPointerException()
            }
        }

        companion object {

            val likesFormatter =
                LikeCountFormatter(0)

            val rateFormatter =
                LikeCountFormatter(1)
        }
    }
}
