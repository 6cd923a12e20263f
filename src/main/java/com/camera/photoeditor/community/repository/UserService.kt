/*
 * Declares the Retrofit interface for the community backend, covering login and account binding,
 * profile reads and edits, ranking and own-post queries, like, dislike, view and report actions,
 * and uploading and deleting posts. Every method except anonymous login sends a session token in
 * the header named by x_token. Most methods return a Flow of the Retrofit Response, so callers get
 * the HTTP status along with the parsed body.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response as ApiResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Collections

interface UserService {
    @GET("query/post/{post_id}")
    suspend fun queryPost(
        @Header(x_token) token: String,
        @Path("post_id") postId: String
    )

    /**
     * preToken goes out as the "token" query parameter, which is separate from the session token
     * in the header; limit defaults to 20.
     */
    @GET("query/ranking")
    fun loadAllPosts(
        @Header(x_token) token: String,
        @Query("limit") limit: Int = 20,
        @Query("token") preToken: String = ""
    ): Flow<ApiResponse<CommunityPosts>>

    /**
     * This is the only method with no token header, and its default body is a one-entry map of
     * platform to anonymity; it posts to the same endpoint as loginServer.
     */
    @POST("user/login")
    fun loginByAnonymity(@Body params: Map<String, String> = Collections.singletonMap("platform", "anonymity")): Flow<ApiResponse<UserInfo>>

    /**
     * The token may be null, and Retrofit leaves a null header out of the request.
     */
    @POST("user/login")
    fun loginServer(
        @Header(x_token) token: String?,
        @Body loginRequestBody: LoginRequestBody
    ): Flow<ApiResponse<UserInfo>>

    @POST("user/bind")
    fun bindServer(
        @Header(x_token) token: String,
        @Body loginRequestBody: LoginRequestBody
    ): Flow<ApiResponse<UserInfo>>

    @GET("query/my_posts")
    fun loadUserPosts(@Header(x_token) token: String): Flow<ApiResponse<Posts>>

    /**
     * Void means no response body is read; success is judged from the Response status alone.
     */
    @PUT("action/like")
    fun putLikePost(
        @Header(x_token) token: String,
        @Body postId: PostIdsBody
    ): Flow<ApiResponse<Void>>

    @PUT("action/dislike")
    fun putPostDisliked(
        @Header(x_token) token: String,
        @Body postId: PostIdsBody
    ): Flow<ApiResponse<Void>>

    @PUT("action/view")
    fun putPostView(
        @Header(x_token) token: String,
        @Body postId: PostIdsBody
    ): Flow<ApiResponse<Void>>

    @PUT("action/report/{post_id}")
    fun reportPost(
        @Header(x_token) token: String,
        @Path("post_id") postId: String
    ): Flow<ApiResponse<Void>>

    @GET("user/profile")
    fun loadUserInfo(@Header(x_token) token: String): Flow<ApiResponse<UserInfo>>

    @Multipart
    @POST("action/post")
    fun postPost(
        @Header(x_token) token: String,
        @Part("type") type: String = "ptu",
        @Part("edit_step") editStep: String? = null,
        @Part original: MultipartBody.Part,
        @Part retouched: MultipartBody.Part
    ): Flow<ApiResponse<Post>>

    /**
     * Both parts are optional and null parts are left out, so the name or the portrait can be
     * updated on its own.
     */
    @Multipart
    @PUT("user/profile")
    fun putProfile(
        @Header(x_token) token: String,
        @Part("user_name") name: String? = null,
        @Part portrait: MultipartBody.Part? = null
    ): Flow<ApiResponse<UserInfo>>

    @DELETE("action/delete/{post_id}")
    fun deletePost(
        @Header(x_token) token: String,
        @Path("post_id") postId: String
    ): Flow<ApiResponse<Void>>

    companion object {
        // Every @Header annotation here uses this name, and it must stay const to be usable inside
        // an annotation.
        const val x_token = "X-PhotoEditor-Token"
    }
}
