/*
 * Logs the user out through the view model's repository, writing each emitted result into
 * selectedUserInfo.
 */
package app.community

import kotlinx.coroutines.CoroutineScope

class LogOutTask(private val viewModel: UserViewModel) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val repository = viewModel.userRepository
		repository.logOut().collect { result -> viewModel.selectedUserInfo.value = result }
	}
}
