/*
 * Collects GetEditPhotoListFlow with id and no category, discarding every emission.
 */
package app.post.repository

suspend fun PostViewModel.loadPostFlowSuspend(id: String) {
    GetEditPhotoListFlow(repository, id, null).load().collect(PostFlowCollector())
}
