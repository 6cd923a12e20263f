/*
 * Parcelable test post parsed by Gson, holding a histogram of star votes whose five counters are
 * mutable so that a local vote can be applied. changeResultByVote records the user's score and
 * bumps one counter. showTotalVotes, totalPercent, starList and votesDenominator are recomputed
 * from the counters on every read, so they reflect such a vote at once.
 */
package com.camera.photoeditor.edit.ui.post.repository.bean

import android.graphics.Bitmap
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.math.roundToInt

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TestPostContent(
    @SerializedName("test_id") val test_id: String?,
    @SerializedName("test_url") val test_url: String?,
    @SerializedName("is_pgc") val is_pgc: Boolean = false,
    @SerializedName("title") val title: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("created") val created: Int = 0,
    @SerializedName("one_star") var one_star: Int = 0,
    @SerializedName("two_star") var two_star: Int = 0,
    @SerializedName("three_star") var three_star: Int = 0,
    @SerializedName("four_star") var four_star: Int = 0,
    @SerializedName("five_star") var five_star: Int = 0,
    @SerializedName("audit") val audit: Int = 0,
) : Parcelable {

    /**
     * 我给出的分数
     * */
    var voteStar: Int = 0
    /**
     * 是否已经评分过了
     * */
    var hasEvaluation: Boolean = false

    var localBitmap: Bitmap? = null

    /**
     *根据用户的投票去修改结果
     */
    fun changeResultByVote(vote: Int) {
        voteStar = vote
        // Only votes 1 to 5 bump a counter, while any other value still overwrites voteStar;
        // hasEvaluation is not changed here.
        when (vote) {
            1 -> one_star++
            2 -> two_star++
            3 -> three_star++
            4 -> four_star++
            5 -> five_star++
        }
    }

    /**
     * Audit codes 2 and 4 count as audited, and the getter is named getIsAudit for Java callers.
     */
    @get:JvmName("getIsAudit")
    val isAudit get() = audit == 2 || audit == 4

    val showTotalVotes: String
        get() {
            val stars = (one_star + two_star + three_star + four_star + five_star)
            // The singular "vote" is used for 0 or 1, so no votes reads "0 vote".
            return StringBuilder()
                .append(stars)
                .append(if (stars <= 1) {
                    " vote"
                } else {
                    " votes"
                })
                .toString()
        }

    /**
     * 保留1位小数
     */
    val totalPercent: Float
        get() = ((one_star + two_star * 2 + three_star * 3 + four_star * 4 + five_star * 5) * 1 / votesDenominator * 10f).roundToInt() * 1f / 10f

    /**
     * Counts run from five stars down to one, the reverse of the field order.
     */
    val starList
        get() = listOf(five_star, four_star, three_star, two_star, one_star)

    /**
     * This is the sum of all counts, floored to 1 so totalPercent never divides by zero; with one
     * 1-star and two 5-star votes, totalPercent gives 11 / 3 = 3.67, which is rounded to 3.7.
     */
    val votesDenominator: Float
        get() = (one_star + two_star + three_star + four_star + five_star).toFloat().let {
            if (it <= 0) 1f else it
        }
}
