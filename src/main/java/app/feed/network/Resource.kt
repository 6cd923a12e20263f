package app.feed.network

/**
 * The result of a server call as the screens see it: Success with the body, Error with a message
 * (and any body), Loading while it runs, Empty when a call brings no data back.
 */
sealed class Resource<T>(val data: T? = null, val msg: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)
    class Error<T>(msg: String, data: T? = null) : Resource<T>(data, msg)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Empty<T>(msg: String) : Resource<T>(null, msg)

    val message: String? get() = msg
}
