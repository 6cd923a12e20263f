package app.community

class LikePostJob(private val viewModel: UserViewModel, private val postId: String) {
    suspend fun run() {
        // Runs in the caller's coroutine; any failure from likePost reaches the caller.
        viewModel.userRepository.likePost(postId)
    }
}
