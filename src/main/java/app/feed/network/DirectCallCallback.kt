/*
 * Resumes a coroutine with the whole Retrofit Response, including error statuses and null bodies.
 * Only transport failures resume with an exception.
 */
package app.feed.network

import kotlinx.coroutines.CancellableContinuation

class DirectCallCallback<T>(private val continuation: CancellableContinuation<retrofit2.Response<T>>) :
    retrofit2.Callback<T> {
    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(
        call: retrofit2.Call<T>,
        response: retrofit2.Response<T>
    ) {
        continuation.resumeWith(Result.success(response))
    }

}
