/*
 * Ignores every emitted resource; it is used to collect the vote flow.
 */
package app.post.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

internal class FetchPostsCollector : FlowCollector<Resource2<Void?>?> {
    override suspend fun emit(value: Resource2<Void?>?) {
    }
}
