package app.lucky.game;

import android.media.MediaPlayer;

import com.camera.photoeditor.lucky.LuckyMusicPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicPlayerStarter extends Lambda<Unit> implements Function1<MediaPlayer, Unit> {
	public final LuckyMusicPlayer $musicPlayer;

	public MusicPlayerStarter(LuckyMusicPlayer $captured_local_variable$0) {
		super(1);
		this.$musicPlayer = $captured_local_variable$0;
	}

	@Override
	public Unit invoke(MediaPlayer mediaPlayer) {
		// The player is stored before starting, so the music player keeps a reference to the one
		// now playing.
		this.$musicPlayer.setEffectPlayer(mediaPlayer);
		mediaPlayer.start();
		return Unit.INSTANCE;
	}
}
