/*
 * Loads the picked image as a bitmap, publishes it through the fragment's user view model, then
 * routes to the image crop destination.
 */
package app.community.inspiration.personal

import app.bitmap.BitmapLimits
import app.bitmap.NavigationUtils
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment
import photo.collage.cn.R

internal object PersonalAvatarLoader {

    suspend fun load(fragment: PersonalCenterFragment, imageUri: String) {
        // A null bitmap returns early and skips both steps.
        val bitmap = BitmapLimits.utils.loadBitmap(imageUri) ?: return
        fragment.userViewModel.bitmap.value = bitmap
        NavigationUtils.routeToEditor(fragment, R.id.action_personalCenterFragment_to_personalImageCropFragment)
    }
}
