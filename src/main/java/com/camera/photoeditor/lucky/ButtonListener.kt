/*
 * Handles clicks on the lucky game screen's four toolbar buttons. The constructor index picks the
 * action, and owner is cast to LuckyActivity on each click. Index 0 closes the screen, 1 shows
 * help, 2 toggles and saves the sound-effect mute flag, and 3 opens the prizes screen; any other
 * index does nothing.
 */
package com.camera.photoeditor.lucky

import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lucky.game.HelpDialogCloseListener
import photo.collage.cn.R

/**
 * owner must be a LuckyActivity, because indexes 0 to 3 cast it and any other object throws
 * ClassCastException.
 */
class ButtonListener(private val index: Int, private val owner: Any): View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0-> (owner as LuckyActivity).finish()
            1-> with(owner as LuckyActivity) {
                // The stub is found only until it is first inflated: making it visible inflates it
                // and removes it from the hierarchy, so later clicks take the else branch and just
                // show help_dialog again.
                if (findViewById<ViewStub>(R.id.stub_help) != null) {
                    findViewById<ViewStub>(R.id.stub_help).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_help_text).movementMethod = ScrollingMovementMethod()
                    findViewById<ImageView>(R.id.iv_help_close).setOnClickListener(HelpDialogCloseListener(this))
                } else {
                    findViewById<ConstraintLayout>(R.id.help_dialog).visibility = View.VISIBLE
                }
            }
            2-> LuckyActivity.getMusicPlayer(owner as LuckyActivity).also {
                // The flag is flipped and saved under lucky_mute_sound_effects, then background
                // music follows it: muted pauses it, unmuted plays it.
                it.muteEffects = !it.muteEffects
                it.preferences.edit().putBoolean("lucky_mute_sound_effects", it.muteEffects).apply()
                if (it.muteEffects) {
                    it.pauseBackground()
                } else {
                    it.playBackground()
                }
                with(owner as LuckyActivity) {
                    // The mute icon's selected state mirrors the new flag, the same way onCreate
                    // sets it up.
                    findViewById<ImageView>(R.id.iv_mute_button).isSelected = LuckyActivity.getMusicPlayer(owner).muteEffects
                }
            }
            3-> (owner as LuckyActivity).startActivity(Intent(owner, LuckyPrizesActivity::class.java))
        }
    }
}
