/*
 * An Rx consumer that calls saveFreezeFrame on the fragment when the incoming Boolean is true;
 * false does nothing.
 */
package app.bratanix;

import com.camera.photoeditor.camera.FreezeFrameFragment;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FreezeFrameResultListener<T> implements Consumer<Boolean> {
    public final FreezeFrameFragment frame;

    @Override
    public void accept(Boolean bool) {
        // A null result fails Kotlin's null check under the name "result" before it is unboxed.
        Intrinsics.checkExpressionValueIsNotNull(bool, "result");
        if (bool.booleanValue()) {
            this.frame.saveFreezeFrame();
        }
    }

    public FreezeFrameResultListener(FreezeFrameFragment freezeFrameFragment) {
        this.frame = freezeFrameFragment;
    }
}
