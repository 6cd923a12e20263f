/*
 * Holds the collage screen's state: a loading flag that starts true, a disposable container
 * released in onCleared, and a lookup that turns a photo count into new CollageInfo objects built
 * from the registered entries.
 */
package collage.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.collage3.CollageManager
import app.collage3.ElementGroup
import com.camera.photoeditor.edit.bean.CollageInfo
import io.reactivex.disposables.CompositeDisposable

class CollageViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    var loading: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Returns null when no group is registered for count, and an empty list when none of the
     * group's element names has a CollageInfo. elementGroupName is set on a new CollageInfo built
     * from each match, not on the map's own instance.
     */
    fun getCollageInfos(count: Int): List<CollageInfo>? {
        var list: MutableList<CollageInfo>? = null
        val groupData: ElementGroup? = CollageManager.getInstance().collageGroupIdMap.get(count)
        if (null != groupData) {
            val collageManager: CollageManager = CollageManager.getInstance()
            list = ArrayList()
            for (elementName in groupData.elements) {
                val collageInfo: CollageInfo? = collageManager.getCollageInfoMap().get(elementName)
                if (collageInfo != null) {
                    val info = CollageInfo(collageInfo)
                    info.elementGroupName = groupData.elementName
                    list.add(info)
                }
            }
        }
        return list
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
