/*
 * Plays looping background music for a lifecycle owner and also releases an optional effect
 * player. Registering with the Lifecycle in init ties playback to it: ON_START starts or resumes
 * the music, ON_STOP pauses it, and ON_DESTROY stops and releases both players. The music player
 * is created asynchronously on the first start, and the callback keeps only the first player
 * created.
 */
package com.camera.photoeditor.lucky

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import app.lucky.game.MusicPlayerCreator
import photo.collage.cn.R
import org.jetbrains.anko.doAsync

class LuckyMusicPlayer(val context: Context, val lifecycle: Lifecycle) : LifecycleObserver {

    private var musicPlayer : MediaPlayer? = null
    var effectPlayer: MediaPlayer? = null

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Read once at construction; setting it later affects only the next ON_START and never stops
     * music that is already playing.
     */
    var muteEffects = preferences.getBoolean("lucky_mute_sound_effects", false)

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun playBackground() {
        if (muteEffects) return

        val player = musicPlayer
        // A player kept from an earlier start is resumed rather than recreated, so the track
        // continues from where pauseBackground left it.
        if (player != null) {
            player.start()
        }else {
            doAsync(null, MusicPlayerCreator(this, R.raw.lucky_background_music) {
                // A start while the first player was still being created asks for another; that
                // one would play alongside the first and never be released.
                if (musicPlayer != null) {
                    it.release()
                } else {
                    it.isLooping = true
                    musicPlayer = it
                    it.start()
                }
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun pauseBackground() {
        musicPlayer?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        musicPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            // Clearing the field means a later ON_START builds a fresh player instead of reusing a
            // released one.
            musicPlayer = null
        }

        effectPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            effectPlayer = null
        }
    }
}
