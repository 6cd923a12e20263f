/*
 * Serializes the edit steps to JSON, sends them with both bitmaps through the repository, and
 * publishes each emitted result to postLiveData.
 */
package app.community

import android.graphics.Bitmap
import android.util.Log
import app.feed.network.Resource
import com.camera.photoeditor.edit.bean.EditFeatureInfo
import com.camera.photoeditor.edit.bean.EditFeatureSteps
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

class SendPostTask(
		private val viewModel: UserViewModel,
		private val steps: List<EditFeatureInfo>,
		private val baseBitmap: Bitmap?,
		private val overlayBitmap: Bitmap?
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val json = if (steps.isNotEmpty()) {
			Gson().toJson(EditFeatureSteps(steps))
		} else {
			Gson().toJson(EditFeatureSteps(emptyList()))
		}
		Log.d("UserViewModel", "sendPost: " + Thread.currentThread().name)
		Log.d("UserViewModel", "sendPost: $json")
		val repository = viewModel.userRepository
		// Both bitmaps are preconditions: if either is null, NullPointerException is thrown before
		// the request is made.
		repository.sendPost(baseBitmap!!, overlayBitmap!!, json).collect { result ->
			if (result.data == null) {
				viewModel.postLiveData.value = Resource.Empty("empty")
			} else {
				viewModel.postLiveData.value = result
			}
			Log.d("CommunityVM", "sendPost: ${result.data}")
		}
	}
}
