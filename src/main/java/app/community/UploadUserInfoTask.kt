/*
 * Uploads the given name and avatar, either possibly null, through the repository and logs the
 * resulting user. Two hand-written flows wrap the upload: FilterSuccessFlow passes on only
 * Resource.Success values, and UserInfoMapFlow unwraps each one to its data. As a result, only
 * successful uploads reach the log. Neither wrapper does any work until the final collect pulls
 * values through.
 */
package app.community

import android.graphics.Bitmap
import android.util.Log
import app.feed.network.Resource
import com.camera.photoeditor.community.repository.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadUserInfoTask(private val viewModel: UserViewModel, private val name: String?, private val avatar: Bitmap?) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val repository = viewModel.userRepository
		// Filtering sits inside mapping, so non-Success states are dropped before any unwrapping
		// happens.
		UserInfoMapFlow(
			FilterSuccessFlow(
				repository.uploadUserInfo(name, avatar)
			)
		).collect { user ->
			Log.d("CommunityVM", "uploadUserInfo: $user")
		}
	}

	class UserInfoMapFlow(private val upstream: Flow<Resource<UserInfo>>) : Flow<UserInfo?> {

		override suspend fun collect(collector: FlowCollector<UserInfo?>) {
			upstream.collect(UserInfoMapCollector(collector))
		}

		class UserInfoMapCollector(private val downstream: FlowCollector<UserInfo?>) : FlowCollector<Resource<UserInfo>> {

			override suspend fun emit(value: Resource<UserInfo>) {
				// data can still be null, which is why the element type is the nullable UserInfo?.
				downstream.emit(value.data)
			}
		}
	}

	class FilterSuccessFlow(private val upstream: Flow<Resource<UserInfo>>) : Flow<Resource<UserInfo>> {

		override suspend fun collect(collector: FlowCollector<Resource<UserInfo>>) {
			upstream.collect(FilterSuccessCollector(collector))
		}

		class FilterSuccessCollector(private val downstream: FlowCollector<Resource<UserInfo>>) : FlowCollector<Resource<UserInfo>> {

			override suspend fun emit(value: Resource<UserInfo>) {
				if (value is Resource.Success) {
					downstream.emit(value)
				}
			}
		}
	}
}
