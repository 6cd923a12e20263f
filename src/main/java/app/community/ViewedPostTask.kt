/*
 * Passes postId to the repository's viewedPost call; the task itself produces no result or state
 * change.
 */
package app.community

import kotlinx.coroutines.CoroutineScope

class ViewedPostTask(private val viewModel: UserViewModel, private val postId: String) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val repository = viewModel.userRepository
		repository.viewedPost(postId)
	}
}
