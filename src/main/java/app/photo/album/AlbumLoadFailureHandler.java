/*
 * Provides one shared two-argument callback that reports an album load failure to Flurry with the
 * thrown error and returns Unit, ignoring the Boolean argument.
 */
package app.photo.album;

import com.flurry.android.FlurryAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlbumLoadFailureHandler extends Lambda<Unit> implements Function2<Throwable, Boolean, Unit> {
    public static final AlbumLoadFailureHandler INSTANCE = new AlbumLoadFailureHandler();

    @Override
    public Unit invoke(Throwable error, Boolean loaded) {
        FlurryAgent.onError("Error", "Load albums failed", error);
        return Unit.INSTANCE;
    }

    public AlbumLoadFailureHandler() {
        // Arity 2 matches the two parameters of invoke.
        super(2);
    }
}
