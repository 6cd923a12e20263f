package app.lucky.game;

import android.media.MediaPlayer;

import com.camera.photoeditor.lucky.LuckyMusicPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicPlayerStarter extends Lambda<Unit> implements Function1<MediaPlayer, Unit> {
	public final LuckyMusicPlayer musicPlayer;

	public MusicPlayerStarter(LuckyMusicPlayer musicPlayer) {
		super(1);
		this.musicPlayer = musicPlayer;
	}

	@Override
	public Unit invoke(MediaPlayer mediaPlayer) {
		// A click while the first click player was still being created asks for another; that
		// one would replace it and the first would never be released.
		MediaPlayer existing = this.musicPlayer.getEffectPlayer();
		if (existing != null) {
			mediaPlayer.release();
			existing.start();
			return Unit.INSTANCE;
		}
		// The player is stored before starting, so the music player keeps a reference to the one
		// now playing.
		this.musicPlayer.setEffectPlayer(mediaPlayer);
		mediaPlayer.start();
		return Unit.INSTANCE;
	}
}
