/*
 * Sends a star vote through voteEditPhoto and ignores every response state.
 */
package app.post.repository

suspend fun PostViewModel.fetchPostsSuspend(testId: String?, star: Int) {
    repository.voteEditPhoto(testId, star)
        .collect(FetchPostsCollector())
}
