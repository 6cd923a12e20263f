package app.feed.network

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource2<*>>.catchError(error: Throwable) {
    Log.d("catch", "toResult: $error")
    // Only the exception's class name is emitted, for example "IOException".
    val message = error::class.java.simpleName

    emit(Resource2.Error(message, null))
}
