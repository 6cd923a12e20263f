/*
 * A one-argument Kotlin function that takes a ready MediaPlayer, stores it in the fragment's
 * countdownPlayer field and starts playback, returning Unit.
 */
package app.bratanix;

import android.media.MediaPlayer;

import com.camera.photoeditor.camera.CameraHomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundPlayerStartAction extends Lambda implements Function1 {
    public final CameraHomeFragment $fragment;

    @Override
    public Object invoke(Object obj) {
        MediaPlayer mediaPlayer = (MediaPlayer) obj;
        if (mediaPlayer != null) {
            // Storing the player before starting it lets the fragment reach it later through
            // countdownPlayer; each call replaces the field with the newest player.
            this.$fragment.countdownPlayer = mediaPlayer;
            mediaPlayer.start();
            return Unit.INSTANCE;
        }
        // A null player fails Kotlin's parameter check with NullPointerException naming "it".
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }

    public BackgroundPlayerStartAction(CameraHomeFragment cameraHomeFragment) {
        super(1);
        this.$fragment = cameraHomeFragment;
    }
}
