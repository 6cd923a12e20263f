/*
 * Holds one pick item: two pictures, their vote counts, and its author and tag. It can be built
 * from JSON, is passed between screens as a Parcelable, and derives vote percentages and resource
 * URLs from its fields. ERROR_ITEM and GUIDE_ITEM are shared fixed instances.
 */
package com.camera.photoeditor.picpick

import android.os.Parcelable
import com.camera.photoeditor.PhotoApplication
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class PicPickItem(
        val itemId: String,
        val user: String = "",
        val text: String = "",
        val votes: Int = 0,
        val leftVotes: Int = 0,
        val rightVotes: Int = 0,
        val tag: String = ""): Parcelable {

    /**
     * optString and optInt give "" and 0 for missing keys, so partial JSON still builds an item.
     */
    constructor(itemId: String, jsonObject: JSONObject) :
            this(itemId, jsonObject.optString("user"),
                    jsonObject.optString("text"), jsonObject.optInt("votes"),
                    jsonObject.optInt("left_votes"), jsonObject.optInt("right_votes"),
                    jsonObject.optString("tag"))

    companion object {

        @JvmField
        val ERROR_ITEM = PicPickItem("error", text = "error")
        // Not a data class, so equality is identity: only this instance matches GUIDE_ITEM, not a
        // copy restored from a Parcel.
        @JvmField
        val GUIDE_ITEM = PicPickItem("guide", "mapleriver",
                 "Italy or France",796, 422, 374, "travel")
    }

    /**
     * Integer division rounds down. For 422 left and 374 right votes, 42200 / 796 gives 53, and
     * the right side gets 47. With no votes, both sides show 50.
     */
    fun getLeftPercent(): Int {
        val allVotes = leftVotes + rightVotes
        return if (allVotes > 0) leftVotes * 100 / allVotes else 50
    }

    fun getRightPercent(): Int = 100 - getLeftPercent()

    fun getLeftPercentString(): String = "${getLeftPercent()} %"

    fun getRightPercentString(): String = "${getRightPercent()} %"

    /**
     * All three URLs share the base URL and itemId directory and differ only in the file name.
     */
    fun getLeftPicUrl(): String = "${PhotoApplication.resourceBaseUrl}/res/PicpickWebp/${itemId}/left.webp"

    fun getRightPicUrl(): String = "${PhotoApplication.resourceBaseUrl}/res/PicpickWebp/${itemId}/right.webp"

    fun getUserAvatarUrl(): String = "${PhotoApplication.resourceBaseUrl}/res/PicpickWebp/${itemId}/avatar.webp"
}
