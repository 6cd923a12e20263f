package app.feed.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods return Flow<Response<T>> (SuspendCallAdapterFactory, emits the response) or
 * Flow<T> (DeferredCallAdapterFactory, emits the body); any other return type is left to the next
 * factory.
 */
class NetworkCallAdapterFactory(private val unused: Any?) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java || returnType !is ParameterizedType) return null
        val flowType = getParameterUpperBound(0, returnType)
        if (getRawType(flowType) == Response::class.java && flowType is ParameterizedType) {
            return SuspendCallAdapterFactory<Any>(getParameterUpperBound(0, flowType))
        }
        return DeferredCallAdapterFactory<Any>(flowType)
    }
}
