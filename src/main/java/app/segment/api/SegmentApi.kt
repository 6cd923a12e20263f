/*
 * Retrofit endpoint that posts a raw body to the scan path and emits the raw response.
 */
package app.segment.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SegmentApi {

    @POST("photocn/segment/scan")
    fun scan(@Body body: RequestBody): Flowable<ResponseBody>
}
