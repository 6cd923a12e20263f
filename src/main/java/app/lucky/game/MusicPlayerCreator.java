/*
 * Creates a MediaPlayer for a raw resource inside an Anko async context, then hands it to
 * LifecycleMusicStarter on the UI thread, which passes it to the ready callback or releases it.
 */
package app.lucky.game;

import android.media.MediaPlayer;

import com.camera.photoeditor.lucky.LuckyMusicPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MusicPlayerCreator extends Lambda<Unit> implements Function1<org.jetbrains.anko.AnkoAsyncContext<LuckyMusicPlayer>, Unit> {
	public final LuckyMusicPlayer musicPlayer;
	public final int resId;
	public final Function1<MediaPlayer, Unit> onReady;

	public MusicPlayerCreator(LuckyMusicPlayer musicPlayer, int resId, Function1<MediaPlayer, Unit> onReady) {
		super(1);
		this.musicPlayer = musicPlayer;
		this.resId = resId;
		this.onReady = onReady;
	}

	@Override
	public Unit invoke(org.jetbrains.anko.AnkoAsyncContext<LuckyMusicPlayer> asyncContext) {
		// MediaPlayer.create returns null when the resource cannot be opened or prepared; in that
		// case nothing is posted and onReady never runs.
		MediaPlayer player = MediaPlayer.create(this.musicPlayer.getContext(), this.resId);
		if (player != null) {
			// The lifecycle check and hand-over run inside LifecycleMusicStarter, given to
			// AsyncKt.uiThread with the async context.
			org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new LifecycleMusicStarter(this, player));
		}
		return Unit.INSTANCE;
	}
}
