package app.post.repository

/**
 * Suspends until the flow completes. PostFlowCollector discards every emitted value.
 */
suspend fun PostViewModel.loadPostFlowSuspend(id: String) {
    repository.getPostFlow(id).collect(PostFlowCollector())
}
