package app.feed.network

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource2<*>>.catchError(error: Throwable) {
    Log.d("catch", "toResult: $error")
    // Only the exception's class name is emitted, for example "IOException".
    val message = error::class.java.simpleName

    emit(Resource2.Error(message, null))
}

/**
 * The catchError step as a value for Flow.catch: the failure becomes a Resource2.Error.
 */
class CatchErrorLambda<T> : suspend (FlowCollector<Resource2<T>>, Throwable) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Resource2<T>>, error: Throwable) {
        (collector as FlowCollector<Resource2<*>>).catchError(error)
    }
}
