/*
 * Body for an Anko async call. It creates a MediaPlayer for the given raw resource id, then passes
 * it to the UI thread through MediaPlayerLifecycleAction. That action either gives the player to
 * the stored block or releases it, depending on the fragment's lifecycle.
 */
package app.bratanix;

import android.media.MediaPlayer;

import com.camera.photoeditor.camera.CameraHomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class BratanixSoundAction extends Lambda<Unit> implements Function1<AnkoAsyncContext<CameraHomeFragment>, Unit> {
    /**
     * Receives the created player on the UI thread, and only while the fragment is at least
     * started.
     */
    public final Function1 $block;
    public final CameraHomeFragment $fragment;
    public final int $resId;

    @Override
    public Unit invoke(AnkoAsyncContext<CameraHomeFragment> asyncContext) {
        if (asyncContext != null) {
            // MediaPlayer.create returns null when the resource can't be prepared; in that case
            // nothing is posted to the UI thread and no sound plays.
            MediaPlayer player = MediaPlayer.create(this.$fragment.getContext(), this.$resId);
            if (player != null) {
                AsyncKt.uiThread(asyncContext, new MediaPlayerLifecycleAction(this, player));
            }
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }

    public BratanixSoundAction(CameraHomeFragment cameraHomeFragment, int resId, Function1 block) {
        super(1);
        this.$fragment = cameraHomeFragment;
        this.$resId = resId;
        this.$block = block;
    }
}
