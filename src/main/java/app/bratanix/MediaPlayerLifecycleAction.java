/*
 * The UI-thread step of BratanixSoundAction. It checks the fragment's lifecycle and either gives
 * the prepared MediaPlayer to the sound action's block or releases it.
 */
package app.bratanix;

import android.media.MediaPlayer;

import androidx.lifecycle.Lifecycle;

import com.camera.photoeditor.camera.CameraHomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPlayerLifecycleAction extends Lambda implements Function1 {
    public final MediaPlayer $player;
    public final BratanixSoundAction $this_invoke;

    @Override
    public Object invoke(Object obj) {
        CameraHomeFragment cameraHomeFragment = (CameraHomeFragment) obj;
        if (cameraHomeFragment != null) {
            // Uses the fragment held by the sound action; the argument is only null-checked.
            Lifecycle lifecycle = this.$this_invoke.$fragment.getLifecycle();
            Intrinsics.checkExpressionValueIsNotNull(lifecycle, "lifecycle");
            // only start playback while the fragment is at least started
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.$this_invoke.$block.invoke(this.$player);
            } else {
                // Below STARTED, such as a fragment that stopped while the player was being
                // created, no block takes the player, so it is released here.
                this.$player.release();
            }
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }

    public MediaPlayerLifecycleAction(BratanixSoundAction bratanixSoundAction, MediaPlayer mediaPlayer) {
        super(1);
        this.$this_invoke = bratanixSoundAction;
        this.$player = mediaPlayer;
    }
}
