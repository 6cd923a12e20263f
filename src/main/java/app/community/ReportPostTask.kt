/*
 * Reports the post with the given id through the repository and drains the returned flow into a
 * collector that discards every value.
 */
package app.community

import app.feed.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ReportPostTask(private val viewModel: UserViewModel, private val postId: String) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val repository = viewModel.userRepository
		// The report result is collected but not used
		repository.reportPost(postId).collect(ReportCollector())
	}

	/**
	 * Because emit is empty, collecting only runs the report flow to its end.
	 */
	class ReportCollector : FlowCollector<Resource<*>> {

		override suspend fun emit(value: Resource<*>) {

		}
	}
}
