/*
 * Starts with the picture from InspirationManager.nextPicture and keeps a like count fed by two
 * sources: setting pictureInfo resets the count to that picture's likes, and likeTrigger adds the
 * user's like. likesText formats the count with the same singular and plural rule as
 * PictureInfoViewModel.
 */
package app.inspiration

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.collage3.InspirationManager
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import java.text.DecimalFormat

class PictureLikeViewModel: ViewModel() {

    @JvmField
    val pictureInfo = MutableLiveData<InspirationPictureInfo>(InspirationManager.nextPicture())

    val likeTrigger = MutableLiveData<Int>(0)
    val likeCount = MediatorLiveData<Int?>().apply {
        addSource(pictureInfo) {
            value = it.likes
        }

        addSource(likeTrigger) {
            // The initial 0 is ignored; any positive trigger sets likes + 1 instead of
            // incrementing, so a picture with 41 likes shows 42 however often it fires.
            if (it > 0) value = pictureInfo.value!!.likes + 1
        }
    }
    @JvmField
    val likesText = likeCount.map { LikeLabelFunction.instance.apply(it) }
    var selectedPicture: InspirationPictureInfo? = null
    var pageName: String = "home"

    @JvmField
    val mappedPictureInfo: LiveData<Boolean> = pictureInfo.map(InspirationPictureInfo::fromOther)


    private class LikeLabelFunction : Function<Int?, String> {
        override fun apply(count: Int?) = with(count) {
            // 0 and 1 are singular; 1500 gives "1,500 likes".
            if (this != 0 && this != 1)
                DecimalFormat("#,###").format(this!!) + " likes"
            else
                toString() + " like"
        }

        companion object {
            val instance = LikeLabelFunction()
        }
    }
}
