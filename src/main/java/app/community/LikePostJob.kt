/*
 * Suspend function object that likes one post through the view model's repository, ignoring the
 * scope.
 */
package app.community

import kotlinx.coroutines.CoroutineScope

class LikePostJob(private val viewModel: UserViewModel, private val postId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.userRepository.likePost(postId)
    }
}
