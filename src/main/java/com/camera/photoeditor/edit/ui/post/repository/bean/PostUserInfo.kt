/*
 * Parcelable user record that Gson fills from the user_* and social_accounts keys; name and
 * portrait are var, so they can be reassigned after parsing.
 */
package com.camera.photoeditor.edit.ui.post.repository.bean

import android.os.Parcelable

import com.camera.photoeditor.community.repository.SocialAccount
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostUserInfo(
    @SerializedName("user_id") val id: String?,
    @SerializedName("user_name") var name: String?,
    @SerializedName("user_portrait") var portrait: String?,
    @SerializedName("user_token") val token: String?,
    @SerializedName("social_accounts") val accounts: List<SocialAccount>?,
) : Parcelable {

    companion object {
        /**
         * Exposed as a static field for Java callers; its token is empty, so isEmpty() returns
         * true for it.
         */
        @JvmField
        val EMPTY_USER_INFO = PostUserInfo("", "", "", "", null)
    }

    /**
     * Emptiness depends on token alone, so a null or empty token counts as empty even when id or
     * name are set.
     */
    fun isEmpty(): Boolean = token.isNullOrEmpty()
}
