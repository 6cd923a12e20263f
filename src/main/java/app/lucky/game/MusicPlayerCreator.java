package app.lucky.game;

import android.media.MediaPlayer;

import com.camera.photoeditor.lucky.LuckyMusicPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicPlayerCreator extends Lambda<Unit> implements Function1<org.jetbrains.anko.AnkoAsyncContext<LuckyMusicPlayer>, Unit> {
	public final LuckyMusicPlayer $musicPlayer;
	public final int $resId;
	public final Function1<MediaPlayer, Unit> $onReady;

	public MusicPlayerCreator(LuckyMusicPlayer $captured_local_variable$0, int $captured_local_variable$1, Function1<MediaPlayer, Unit> $captured_local_variable$2) {
		super(1);
		this.$musicPlayer = $captured_local_variable$0;
		this.$resId = $captured_local_variable$1;
		this.$onReady = $captured_local_variable$2;
	}

	@Override
	public Unit invoke(org.jetbrains.anko.AnkoAsyncContext<LuckyMusicPlayer> asyncContext) {
		// MediaPlayer.create returns null when the resource can't be prepared; in that case the
		// ready callback never runs.
		MediaPlayer create = MediaPlayer.create(this.$musicPlayer.getContext(), this.$resId);
		if (create != null) {
			// The lifecycle check and hand-over run inside LifecycleMusicStarter, given to
			// AsyncKt.uiThread with the async context.
			org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new LifecycleMusicStarter(this, create));
		}
		return Unit.INSTANCE;
	}
}
