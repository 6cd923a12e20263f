/*
 * User profile that Gson maps from snake_case JSON keys and that can be passed in Parcels. Only
 * the name and portrait can be changed after creation.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfo(
    @field:SerializedName("user_id") val id: String?,
    @field:SerializedName("user_name") var name: String?,
    @field:SerializedName("user_portrait") var portrait: String?,
    @field:SerializedName("user_token") val token: String?,
    @field:SerializedName("social_accounts") val accounts: List<SocialAccount>?,
) : Parcelable {
    companion object {
        /**
         * Its token is empty, so isEmpty() is true for it.
         */
        val EMPTY_USER_INFO = UserInfo("", "", "", "", null)
    }
    fun isEmpty(): Boolean {
        return token.isNullOrEmpty()
    }
    /**
     * This depends on linked social accounts, not on the token, so a user with a token but no
     * accounts is not logged in.
     */
    fun isLogin(): Boolean {
        return accounts?.isNotEmpty() ?: false
    }
}
