/*
 * Retrofit endpoint declarations for posts, each returning a Flow of Retrofit Response, so callers
 * read the status and body themselves. Every call except loginByAnonymity sends the
 * X-PhotoEditor-Token header.
 */
package app.post.repository

import retrofit2.Response
import com.camera.photoeditor.edit.ui.post.repository.bean.PostPhotoResult
import com.camera.photoeditor.edit.ui.post.repository.bean.PostUserInfo
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface for postRepository with retrofit
 */
interface PostApi {

    /**
     * editLastToken goes out as the "token" query parameter, separate from the token header;
     * Retrofit omits a null query, so a null token or category drops that parameter.
     */
    @GET("test/flow")
    fun loadPostFlow(
        @Header("X-PhotoEditor-Token") token: String,
        @Query("limit") limit: Int,
        @Query("token") editLastToken: String?,
        @Query("category") category: String?
    ): Flow<Response<TestPostResult>>

    @GET("test/mine")
    fun loadMinePosts(
        @Header("X-PhotoEditor-Token") token: String
    ): Flow<Response<TestPostResult>>

    @POST("test/view/{test_id}")
    fun viewPost(
        @Header("X-PhotoEditor-Token") token: String,
        @Path("test_id") id: String
    ): Flow<Response<Void>>

    @DELETE("test/delete/{test_id}")
    fun deletePost(
        @Header("X-PhotoEditor-Token") token: String,
        @Path("test_id") id: String
    ): Flow<Response<Void>>

    /**
     * A null testId leaves test_id out of the query, while star is always sent.
     */
    @POST("test/vote")
    fun votePost(
        @Header("X-PhotoEditor-Token") token: String,
        @Query("test_id") testId: String?,
        @Query("star") star: Int
    ): Flow<Response<Void>>

    @POST("user/login")
    fun loginByAnonymity(@Body params: Map<String, String>): Flow<Response<PostUserInfo>>

    /**
     * Sent as a multipart form: isPgc, title and category are named parts, and Retrofit leaves out
     * a null file part.
     */
    @Multipart
    @POST("test/post")
    fun publishPost(
        @Header("X-PhotoEditor-Token") token: String,
        @Part("is_pgc") isPgc: Boolean,
        @Part("title") title: String,
        @Part("category") category: String,
        @Part file: MultipartBody.Part?
    ): Flow<Response<PostPhotoResult>>
}
