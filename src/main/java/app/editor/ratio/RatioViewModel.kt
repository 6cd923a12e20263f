package app.editor.ratio

import androidx.lifecycle.ViewModel

class RatioViewModel : ViewModel() {
    /**
     * Keys are plain strings. Only the numeric entries read as width:height, and the rest are
     * named presets.
     */
    val ratios = arrayListOf(
        "free", // 自由比例
        "1:1",
        "3:4",
        "4:3",
        "3:2",
        "ins_square", // instagram 1:1
        "ins_portrait", // instagram
        "ins_story", // instagram story
        "fb_post", // facebook Post
        "fb_cover", // facebook Cover
        "pin_post", // pinterest Post
        "twit_post", // twitter Post
        "twit_header", // twitter Header
        "youtube"
    )
}
