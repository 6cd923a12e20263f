/*
 * Callback that MusicPlayerCreator posts to the UI thread with a newly created MediaPlayer; it
 * either hands the player to the ready callback or releases it.
 */
package app.lucky.game;

import android.media.MediaPlayer;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LifecycleMusicStarter extends Lambda implements Function1 {
	public final MusicPlayerCreator creator;
	public final MediaPlayer player;

	public LifecycleMusicStarter(MusicPlayerCreator creator, MediaPlayer player) {
		super(1);
		this.creator = creator;
		this.player = player;
	}

	@Override
	public Object invoke(Object obj) {
		// Only hand the player over while the owner is at least started
		if (this.creator.musicPlayer.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			this.creator.onReady.invoke(this.player);
		} else {
			// Released when the owner is below STARTED, so a player created after the screen
			// stopped is freed instead of kept.
			this.player.release();
		}
		return Unit.INSTANCE;
	}
}
